/*
 * List adapter that renders each OrderListing.Listpord product line of an order into a
 * list_item_order_product row. getView caches the row's TextViews in a holder kept in the row's
 * tag, then copies the product's fields as text on every call. A product key, when present, is
 * passed through UtilHelper.Decrypt with ConstantCode.secretKey and shown, and otherwise the key
 * view is hidden. getItem and getItemId both return the position, not a record.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.util.ArrayList;

public class ProductOrderAdapter extends BaseAdapter{
	
	/**
	 * The inflater belongs to this instance and is taken from the activity passed in.
	 */
	private LayoutInflater inflater = null;
	private Activity activity;
	/**
	 * The caller's list is read directly by getCount and getView.
	 */
	private ArrayList<OrderListing.Listpord> arryProduct = null;

	public ProductOrderAdapter(Activity a,
			ArrayList<OrderListing.Listpord> arryProduct2) {
		this.activity = a;
		arryProduct = arryProduct2;
		// The inflater is fetched once here from the activity and reused for every inflated row.
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arryProduct.size();

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Row views share the holder type of OrderProductListAdapter
		OrderProductListAdapter.ViewHolder holder = new OrderProductListAdapter.ViewHolder();
		// A fresh holder is made on every call but kept only when a new row is inflated; for a
		// recycled row it is replaced by the holder stored in the row's tag.
		if (convertView == null) {

			// Inflated with a null parent, so layout parameters on the XML root are not applied.
			vi = inflater.inflate(R.layout.list_item_order_product, null);
			
			holder.txtDetailID = (TextView) vi
					.findViewById(R.id.txtDetailID);
			
			holder.txtCategory = (TextView) vi
					.findViewById(R.id.txtCategory);
			
			holder.txtBoard = (TextView) vi
					.findViewById(R.id.txtBoard);
			
			holder.txtMedium = (TextView) vi
					.findViewById(R.id.txtMedium);
			
			holder.txtStandard = (TextView) vi
					.findViewById(R.id.txtStandard);
			
			holder.txtSubject = (TextView) vi
					.findViewById(R.id.txtSubject);
			
			holder.txtYear = (TextView) vi
					.findViewById(R.id.txtYear);
			
			holder.txtDownload = (TextView) vi
					.findViewById(R.id.txtDownload);
			
			holder.txtPrice = (TextView) vi
					.findViewById(R.id.txtPrice);
			
			holder.txtNegotiatedPrice = (TextView) vi
					.findViewById(R.id.txtNegotiatedPrice);
			
			holder.txtExpiryDate = (TextView) vi
					.findViewById(R.id.txtExpiryDate);
			
			holder.txtDiscount = (TextView) vi
					.findViewById(R.id.txtDiscount);
			
			holder.txtProductKey = (TextView) vi
					.findViewById(R.id.txtProductKey);

			holder.txtNode = (TextView) vi
					.findViewById(R.id.txtNode);

			// The tag keeps the looked-up views so a recycled row skips the findViewById calls.
			vi.setTag(holder);
		} else {
			holder = (OrderProductListAdapter.ViewHolder) vi.getTag();
		}
		
		// Every field is set on each call, so a recycled row shows only this product's values.
		holder.txtDetailID.setText(arryProduct.get(position)
				.getSfas_order_detailID());
		
		holder.txtCategory.setText(arryProduct.get(position)
				.getCatname());
		
		holder.txtBoard.setText(arryProduct.get(position)
				.getBoardname());
		
		holder.txtMedium.setText(arryProduct.get(position)
				.getMediumname());
		
		holder.txtStandard.setText(arryProduct.get(position)
				.getStandardText());
		
		holder.txtSubject.setText(arryProduct.get(position)
				.getSubjectname());
		
		holder.txtYear.setText(arryProduct.get(position)
				.getYearUse());
		
		holder.txtDownload.setText(arryProduct.get(position)
				.getDownload());
		
		holder.txtPrice.setText(arryProduct.get(position)
				.getPrice());
		
		holder.txtNegotiatedPrice.setText(arryProduct.get(position)
				.getNegotiat_price());
		
		holder.txtExpiryDate.setText(arryProduct.get(position)
				.getExpirydate());
		
		holder.txtDiscount.setText(arryProduct.get(position)
				.getDiscount());
		
		holder.txtNode.setText(arryProduct.get(position)
				.getNode_per_server());
		
		
		String sEncPassword=null;
		// A null or zero-length key hides the key view; any other value is decrypted and shown.
		if(arryProduct.get(position).getProduct_key()!=null && arryProduct.get(position).getProduct_key().length()>0){
			sEncPassword=arryProduct.get(position).getProduct_key();
			try {

				sEncPassword = UtilHelper.Decrypt(sEncPassword,
						ConstantCode.secretKey);
				

			} catch (Exception e) {
				// If decryption throws, the key view is still shown, with empty text.
				sEncPassword = "";
				e.printStackTrace();
			}
			holder.txtProductKey.setText(sEncPassword);
			holder.txtProductKey.setVisibility(View.VISIBLE);
		}
		else{
			holder.txtProductKey.setVisibility(View.GONE);
		}
		
		
		
		return vi;
	}

	/**
	 * Holds one row's TextViews so each lookup happens once per inflated row.
	 */
	public static class ViewHolder {
		
		public TextView txtDetailID;
		
		public TextView txtDownload;
		
		public TextView  txtPrice;
		
		public TextView  txtNegotiatedPrice;
		
		public TextView  txtExpiryDate;
		
		public TextView  txtDiscount;
		
		public TextView  txtCategory;
		
		public TextView  txtBoard;
		
		public TextView  txtMedium;
		
		public TextView  txtStandard;
		
		public TextView  txtSubject;
		
		public TextView  txtYear;
		
		public TextView  txtProductKey;
		
		
	}
}
