/*
 * Shows contact entries held as string-keyed maps, one row each, with the name and designation
 * plus mobile and landline rows that appear only when the number is non-empty. Every tappable view
 * carries its row position as a tag. Number rows open the dialer, the name opens
 * AddNewContactActivity with that position, and the delete button stores the position and asks for
 * confirmation. Yes captures that row's map and sends a delete request with its contact code
 * through RequestHelper. On a reply of "1" the listener removes the captured map from the shared
 * list and refreshes.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.layout.AddNewContactActivity;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.UtilHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AllContactAdapter extends BaseAdapter {

	private Activity activity;

	private LayoutInflater inflater = null;
	/**
	 * Position of the row whose delete button was pressed last. The Yes handler reads it to
	 * pick the row whose deletion is sent.
	 */
	int selected;
	/** Row whose deletion was last sent; the delete response removes this row. */
	private HashMap<String, Object> deletingRow;
	private ArrayList<HashMap<String, Object>> arrKeyValueMap = null;

	public AllContactAdapter(
			Activity a,
			ArrayList<HashMap<String, Object>> arrKeyValueMap
	) {
		activity = a;
		this.arrKeyValueMap = arrKeyValueMap;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	public int getCount() {

		// The caller's list is used in place, so deletions here also change it; a null list
		// throws.
		return arrKeyValueMap.size();

	}


	public Object getItem(int position) {
		// Returns the position, not the map; entries are read from arrKeyValueMap by index.
		return position;

	}


	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {

		TextView text;
		TextView txtMob;
		TextView txtLand;
		LinearLayout linearMob;
		LinearLayout linearLand;
		Button btnDelete;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call but is replaced by the tagged one when a view is
		// recycled.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			// With a null parent, the layout attributes of the row's root are not turned into
			// layout params.
			convertView = inflater.inflate(R.layout.contact_row, null);

			holder.text = (TextView) convertView.findViewById(R.id.txt_contact_item);
			holder.txtMob = (TextView) convertView.findViewById(R.id.txtPhMob);
			holder.txtLand = (TextView) convertView.findViewById(R.id.txtPhLand);

			holder.linearMob = (LinearLayout) convertView.findViewById(R.id.linearMobile);
			holder.linearLand = (LinearLayout) convertView.findViewById(R.id.linearLand);
			holder.btnDelete = (Button) convertView.findViewById(R.id.btnRemoveContact);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Tags are rewritten on each bind because a recycled view still carries the previous row's
		// position, which the click handlers read.
		holder.text.setTag(position);
		holder.linearLand.setTag(position);
		holder.linearMob.setTag(position);
		holder.btnDelete.setTag(position);
		// Yields "Name (Desig)"; a missing ContactPName or ContactPDesig key makes toString throw
		// NullPointerException.
		String strName = arrKeyValueMap.get(position).get("ContactPName").toString() + " (" + arrKeyValueMap.get(position).get("ContactPDesig").toString() + ")";
		holder.text.setText(strName);
		holder.text.setTypeface(UtilHelper.getFont(activity));
		// Visibility is set in both branches, so a recycled row hidden for an earlier contact is
		// shown again when this one has a mobile number.
		if (!arrKeyValueMap.get(position).get("ContactPMobNo").toString().equals("")) {
			holder.linearMob.setVisibility(View.VISIBLE);
			holder.txtMob.setText(arrKeyValueMap.get(position).get("ContactPMobNo").toString());
			holder.txtMob.setTypeface(UtilHelper.getFont(activity));
		} else {
			holder.linearMob.setVisibility(View.GONE);
		}

		if (arrKeyValueMap.get(position).get("ContactPLandNo").toString().equals("")
				|| arrKeyValueMap.get(position).get("ContactPLandNo").toString() == null) {
			holder.linearLand.setVisibility(View.GONE);
		} else {
			holder.linearLand.setVisibility(View.VISIBLE);
			holder.txtLand.setText(arrKeyValueMap.get(position).get("ContactPLandNo").toString());
			holder.txtLand.setTypeface(UtilHelper.getFont(activity));
		}

		// ACTION_DIAL only opens the dialer with the number filled in and places no call; a
		// failure such as no app to handle it is shown as a toast.
		holder.linearMob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int tagPosition = (int) v.getTag();
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					String mobNo = arrKeyValueMap.get(tagPosition).get("ContactPMobNo").toString();
					callIntent.setData(Uri.parse("tel:" + mobNo));
					activity.startActivity(callIntent);
				} catch (Exception e) {
					String strMsg = e.getLocalizedMessage().toString();
					Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});

		holder.linearLand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int tagPosition = (int) v.getTag();
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					String landNo = arrKeyValueMap.get(tagPosition).get("ContactPLandNo").toString();
					callIntent.setData(Uri.parse("tel:" + landNo));
					activity.startActivity(callIntent);
				} catch (Exception e) {
					String strMsg = e.getLocalizedMessage().toString();
					Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});

		holder.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The edit screen receives the row index as Selected_Position, not the contact
				// code.
				int selectedPosition = (int) v.getTag();
				Intent editContactIntent = new Intent(activity, AddNewContactActivity.class);
				editContactIntent.putExtra("Selected_Position", selectedPosition);
				activity.startActivity(editContactIntent);
			}
		});

		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Overwritten on each press, so Yes acts on the most recently pressed row.
				selected = (int) v.getTag();
				CustomAlertDialog.showDeleteAlert(activity, ConstantCode.APP_NAME, "Are you sure want to delete contact?", ConstantCode.BTN_YES, ConstantCode.BTN_NO, btnYes, btnNo);
			}
		});

		return convertView;

	}

	private DialogInterface.OnClickListener btnYes = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The map is captured now so the reply removes this contact even if selected changes
			// before it arrives.
			deletingRow = arrKeyValueMap.get(selected);
			String code = deletingRow.get("ContactPCode").toString();

			HashMap<String, Object> data = new HashMap<>();
			data.put("req", ConstantCode.REQ_DELETE_CONTACT);
			data.put("un", ConstantCode.userName);
			// Only the contact code identifies the contact; the user name comes from
			// ConstantCode.userName.
			data.put("contectcode", code);

			RequestHelper req = new RequestHelper(activity, requestListener);
			req.executeRequest(ConstantCode.REQ_DELETE_CONTACT_URL, data);
			// The dialog is dismissed right after the request starts; the outcome arrives later in
			// requestListener.
			dialog.dismiss();
		}
	};

	private DialogInterface.OnClickListener btnNo = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	private final RequestHelperListener requestListener = new RequestHelperListener() {

		@Override
		public void onRequestComplete(String _url, HashMap _resp) {
			try {
				// Only a "1" for the delete request removes the row sent for deletion and refreshes the
				// list. Any other reply leaves the list unchanged.
				if (_url.equalsIgnoreCase(ConstantCode.REQ_DELETE_CONTACT_URL)) {
					if (_resp.get("resp").equals("1")) {
						Toast.makeText(activity, "Contact Deleted!", Toast.LENGTH_SHORT).show();
						// remove(Object) drops the first map equal in content to deletingRow,
						// since HashMap equality compares entries.
						arrKeyValueMap.remove(deletingRow);
						notifyDataSetChanged();

					}
				}
			} catch (Exception e) {
				// Errors such as a missing resp entry, which makes equals throw
				// NullPointerException, surface as an alert with the exception message.
				CustomAlertDialog.showAlert(activity, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
			}
		}
	};
}
