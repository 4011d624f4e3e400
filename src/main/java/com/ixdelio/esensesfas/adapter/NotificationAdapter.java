/*
 * Binds notification entries to card rows in a list. When a card is tapped, it marks that
 * notification read on the server, then opens a screen chosen from the entry's subtype and its
 * first report detail. getView fills a cached ViewHolder for each row, picks the icon and
 * background from the entry, and stores the row position on the card so the shared click handler
 * can look the entry up again. readNotification sends the read request asynchronously and
 * navigates only inside its response callback; a failed call only shows a toast.
 * AnimateFirstDisplayListener fades in an image the first time its URI loads, tracking URIs in the
 * shared ImageLazyLoadingConfig.displayedImages collection.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.MJPSubordinateActivity;
import com.ixdelio.esensesfas.layout.NewOrderActivity;
import com.ixdelio.esensesfas.layout.OrderCommitmentActivity;
import com.ixdelio.esensesfas.layout.ServiceKeyListActivity;
import com.ixdelio.esensesfas.layout.UpCommingCommitmentActivity;
import com.ixdelio.esensesfas.layout.UserHomeActivity;
import com.ixdelio.esensesfas.util.ImageLazyLoadingConfig;
import com.ixdelio.esensesfas.vo.Listdata;
import com.ixdelio.esensesfas.vo.ResponseString;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends ArrayAdapter<Listdata> 
{
		/**
		 * Assigned the list passed to the constructor; rows themselves are read through getItem.
		 */
		private List<Listdata>  notList = new ArrayList<Listdata>(); 
		private Context mContext;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		
		/**
		 * Caches a row's child views so findViewById runs only when the row is first inflated; the
		 * holder is stored as the inflated view's tag and read back when a recycled view is passed
		 * in.
		 */
		private  static class ViewHolder
		{
			TextView txtNotiMsg, txtNotiTtl, txtDate;
			ImageView imgNotiImage, imgAttIcon;
			CardView cardView;
		}
		
		private final String tag = "NotificationListAct";
		
		/**
		 * Uses notification_list_row as the row layout; the context is kept separately for
		 * resources, toasts and starting activities.
		 */
		public NotificationAdapter(Context context, ArrayList<Listdata> notList) 
		{
			super(context, R.layout.notification_list_row, notList);
			this.mContext = context;
			this.notList = notList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final Listdata objNotification = getItem(position);
			final ViewHolder viewHolder; 
		
			if (convertView == null) 
			{  
		           viewHolder = new ViewHolder(); 
		           LayoutInflater inflater = LayoutInflater.from(getContext());
		           convertView = inflater.inflate(R.layout.notification_list_row, parent, false);
		           viewHolder.txtNotiMsg = (TextView) convertView.findViewById(R.id.descriptionText);
		           viewHolder.txtNotiTtl = (TextView) convertView.findViewById(R.id.notificationText);
		           viewHolder.txtDate = (TextView) convertView.findViewById(R.id.dateTimeText);
		           viewHolder.imgNotiImage = (ImageView) convertView.findViewById(R.id.notificationImage);
		           viewHolder.imgAttIcon = (ImageView) convertView.findViewById(R.id.imgStatus);
		           viewHolder.cardView = (CardView) convertView.findViewById(R.id.cardView);
		            convertView.setTag(viewHolder); 
		     }
		    else 
		     {  
		            // A recycled row reuses its cached views, so every field below is set again on
		            // each bind and nothing from the previously shown entry survives.
		            viewHolder = (ViewHolder) convertView.getTag(); 
		     }
		    
			    // The click listener reads this position back at tap time, so a recycled card
			    // resolves to the entry it currently shows, not the one it was first inflated for.
			    viewHolder.cardView.setTag(position);
			    viewHolder.txtNotiMsg.setText(objNotification.getMessage());
			    viewHolder.txtNotiTtl.setText(objNotification.getTitle());
			    viewHolder.txtDate.setText(objNotification.getNotifydate());
			    
			    // Sets the default icon first, so subtypes the chain below does not match (for
			    // example "1") keep this logo and a recycled view never keeps the previous row's
			    // icon.
			    viewHolder.imgNotiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.esense_logo));
			    
			    // A read flag of "Y" in any letter case gives the read background; null or any
			    // other value gives white, which also resets recycled cards.
			    if(objNotification.getRead_flag() != null && objNotification.getRead_flag().equalsIgnoreCase("Y"))
			    {
			    	viewHolder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.read_notification));
			    }
			    else
			    {
			    	viewHolder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
			    }
			    
			    
			    // The subtype id picks the icon, and 6, 8 and 9 share the commitment icon. The
			    // comparison is on strings, so "04" would not match "4".
			    if(objNotification.getNotesubtypeid().equalsIgnoreCase("2"))
			    {
			    	viewHolder.imgNotiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification_announcement));
			    }
			    else if(objNotification.getNotesubtypeid().equalsIgnoreCase("3"))
			    {
			    	viewHolder.imgNotiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification_news));
			    }
			    else if(objNotification.getNotesubtypeid().equalsIgnoreCase("4"))
			    {
			    	viewHolder.imgNotiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification_order));
			    }
			    else if(objNotification.getNotesubtypeid().equalsIgnoreCase("5"))
			    {
			    	viewHolder.imgNotiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification_plan));
			    }
				else if(objNotification.getNotesubtypeid().equalsIgnoreCase("6")
						|| (objNotification.getNotesubtypeid().equalsIgnoreCase("8"))
						|| (objNotification.getNotesubtypeid().equalsIgnoreCase("9"))
					)
				{
					viewHolder.imgNotiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification_commitment));
				}
			    else if(objNotification.getNotesubtypeid().equalsIgnoreCase("7"))
			    {
			    	viewHolder.imgNotiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification_key));
			    }
			    else if(objNotification.getNotesubtypeid().equalsIgnoreCase("10"))
			    {
			    	viewHolder.imgNotiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification_target));
			    }
			    
			    // The primary colour tint is applied to whichever icon was chosen, the default
			    // logo included.
			    viewHolder.imgNotiImage.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary));
			    		
				viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						// Looks the entry up from the card's tag rather than the captured
						// objNotification, so the tap uses the position set by the latest bind.
						final Listdata objNotification = getItem(Integer.parseInt(v.getTag().toString()));
						
						// Entries without a report detail list send no request and do nothing on
						// tap; readNotification reads the first element of that list once the
						// response arrives.
						if(objNotification.getLstReportDetail() != null)
						{
							readNotification(objNotification);
						}

					}
				});
			
			    return convertView;
	
			
		}
		
		
		/**
		 * Sends the read request for this notification, then in onResponse opens the screen that
		 * matches its subtype and the fields present in its first report detail. The branches are
		 * tried in order and only the first match starts an activity; if none matches, nothing
		 * opens. Navigation does not depend on the server's result code, since a resp other than
		 * "1" only adds a toast.
		 */
		private void readNotification(final Listdata objNotification)
		{
			HashMap<String, Object> queryMap = new HashMap<>();
			// The query carries the request id constant, the current user name from ConstantCode,
			// and the two ids that identify which notification entry to mark read.
			queryMap.put("req", ConstantCode.REQ_NOTIFICATION_READ_ID);
			queryMap.put("un", ConstantCode.userName);
			queryMap.put("notificationId", objNotification.getNotificationid());
			queryMap.put("notification_detailid", objNotification.getNotification_detailid());

			Call<ResponseString> call = ApiClient.getClient().create(ApiInterface.class).readNotificationList(queryMap);
			// enqueue runs the request off the calling thread; on Android, Retrofit by default
			// delivers onResponse and onFailure on the main thread, so toasts and startActivity
			// run directly in them.
			call.enqueue(new Callback<ResponseString>() 
			{
				@Override
				public void onResponse(Call<ResponseString> call, Response<ResponseString> response) 
				{
					ResponseString objectResponseString = response.body();
					
					// A missing body skips the toast but still falls through to navigation below;
					// any resp other than "1" shows the server's message.
					if (objectResponseString != null && !objectResponseString.getResp().equalsIgnoreCase("1"))
					{
						Toast.makeText(mContext, objectResponseString.getMsg(), Toast.LENGTH_SHORT).show();
					}
					
					if(((objNotification.getLstReportDetail().get(0).getOrderid() != null))
							&& objNotification.getNotesubtypeid().equalsIgnoreCase("4"))
					{
						// Resets the static position field on NewOrderActivity to 0 before
						// launching it, because static state outlives earlier instances of that
						// activity.
						NewOrderActivity.exp_Position = 0;  
						
						// Every branch sets FLAG to "FromNotification" and passes the detail's
						// user under the exact key "UsenName".
						Intent intent = new Intent(mContext,NewOrderActivity.class);
						intent.putExtra("FLAG", "FromNotification");
						intent.putExtra("OrderId", objNotification.getLstReportDetail().get(0).getOrderid());
						intent.putExtra("UsenName", objNotification.getLstReportDetail().get(0).getUn());
						intent.putExtra("OrderTyp", objNotification.getLstReportDetail().get(0).getOrder_type());
						intent.putExtra("OrderStatus", objNotification.getLstReportDetail().get(0).getOrder_status());
						mContext.startActivity(intent);
					}
					else if(((objNotification.getLstReportDetail().get(0).getColid() != null))
							&& objNotification.getNotesubtypeid().equalsIgnoreCase("6") )
					{
						OrderCommitmentActivity.exp_position = 0;
						
						Intent intent = new Intent(mContext,OrderCommitmentActivity.class);
						intent.putExtra("FLAG", "FromNotification");
						intent.putExtra("Colid", objNotification.getLstReportDetail().get(0).getColid());
						intent.putExtra("UsenName", objNotification.getLstReportDetail().get(0).getUn());
						intent.putExtra("OrderStatus", objNotification.getLstReportDetail().get(0).getCommit_status());
						mContext.startActivity(intent);
					}
					else if(((objNotification.getLstReportDetail().get(0).getServiceid() != null))
							&& objNotification.getNotesubtypeid().equalsIgnoreCase("7"))
					{
						ServiceKeyListActivity.exp_position = 0;
						
						Intent intent = new Intent(mContext,ServiceKeyListActivity.class);
						intent.putExtra("FLAG", "FromNotification");
						intent.putExtra("ServiceId", objNotification.getLstReportDetail().get(0).getServiceid());
						intent.putExtra("UsenName", objNotification.getLstReportDetail().get(0).getUn());
						intent.putExtra("OrderStatus", objNotification.getLstReportDetail().get(0).getOrder_status());
						mContext.startActivity(intent);
					}
					else if((objNotification.getLstReportDetail().get(0).getUn() != null) 
							&& (objNotification.getLstReportDetail().get(0).getFromDate() == null) 
							&& (objNotification.getLstReportDetail().get(0).getToDate() == null)
							&& objNotification.getNotesubtypeid().equalsIgnoreCase("10"))
					{
						
						Intent intent = new Intent(mContext,UserHomeActivity.class);
						intent.putExtra("FLAG", "FromNotification");
						intent.putExtra("UsenName", objNotification.getLstReportDetail().get(0).getUn());
						mContext.startActivity(intent);
					}
					else if((objNotification.getLstReportDetail().get(0).getFromDate() != null) 
							&& (objNotification.getLstReportDetail().get(0).getToDate() != null)
							&& (objNotification.getLstReportDetail().get(0).getSubordinateId() == null)
							&& (objNotification.getNotesubtypeid().equalsIgnoreCase("8") || objNotification.getNotesubtypeid().equalsIgnoreCase("9")))
					{
						ServiceKeyListActivity.exp_position = 0;
						
						Intent intent = new Intent(mContext,UpCommingCommitmentActivity.class);
						intent.putExtra("FLAG", "FromNotification");
						intent.putExtra("FromDate", objNotification.getLstReportDetail().get(0).getFromDate());
						intent.putExtra("UsenName", objNotification.getLstReportDetail().get(0).getUn());
						intent.putExtra("ToDate", objNotification.getLstReportDetail().get(0).getToDate());
						mContext.startActivity(intent);
					}
					else if((objNotification.getLstReportDetail().get(0).getSubordinateId() != null) 
							&& (objNotification.getLstReportDetail().get(0).getFromDate() != null)
							&& (objNotification.getLstReportDetail().get(0).getToDate() != null)
							&& objNotification.getNotesubtypeid().equalsIgnoreCase("5")
							)
					{
						Intent intent = new Intent(mContext,MJPSubordinateActivity.class);
						intent.putExtra("FLAG", "FromNotification");
						intent.putExtra("FromDate", objNotification.getLstReportDetail().get(0).getFromDate());
						intent.putExtra("UsenName", objNotification.getLstReportDetail().get(0).getUn());
						intent.putExtra("ToDate", objNotification.getLstReportDetail().get(0).getToDate());
						intent.putExtra("SubOrdinateId", objNotification.getLstReportDetail().get(0).getSubordinateId());
						mContext.startActivity(intent);
					}
						
				}
					
				

				@Override
				public void onFailure(Call<ResponseString> call, Throwable t) 
				{
					// A network or conversion failure shows only the error text and opens no
					// screen.
					Toast.makeText(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		
		
		/**
		 * Static, so it holds no reference to the adapter. Fades an image in over 500 ms the first
		 * time its URI finishes loading; later loads of the same URI, in any list that shares
		 * ImageLazyLoadingConfig.displayedImages, show without animation.
		 */
		public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// A null bitmap leaves nothing to animate and its URI is not recorded, so a later
				// successful load of that URI still fades in.
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !ImageLazyLoadingConfig.displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 500);
						ImageLazyLoadingConfig.displayedImages.add(imageUri);
					}
				}
			}
		}
}
