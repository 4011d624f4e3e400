/*
 * Fills a list of ordered product rows from maps of field values, keeping the row's TextViews in a
 * ViewHolder stored on the view tag. Each map key is copied into its matching TextView, and an
 * encrypted product key is decrypted for display when present.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderProductListAdapter extends BaseAdapter {
	private  Activity activity;
	/**
	 * Each map must hold non-null values for all the displayed keys except product_key, because
	 * toString is called on them directly.
	 */
	private  ArrayList<HashMap<String, Object>> arrKeyValueMap = null;
	/**
	 * Per instance, set by the constructor.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Caches the view lookups for a recycled row. txtNode is declared but never bound in getView.
	 */
	public static class ViewHolder {
		public TextView txtDetailID;
		public TextView txtNode;
		public TextView txtCategory;
		public TextView txtBoard;
		public TextView txtMedium;
		public TextView txtStandard;
		public TextView txtSubject;
		public TextView txtYear;
		public TextView txtDownload;
		public TextView txtPrice;
		public TextView txtNegotiatedPrice;
		public TextView txtExpiryDate;
		public TextView txtDiscount;
		public TextView txtProductKey;
	}

	public OrderProductListAdapter(Activity activity,
			ArrayList<HashMap<String, Object>> arrKeyValueMap) {
		this.activity = activity;
		this.arrKeyValueMap = arrKeyValueMap;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrKeyValueMap.size();
	}

	/**
	 * Returns the position itself, not the row's map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final ViewHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, so the layout's root parameters are not
			// applied from a parent.
			vi = inflater.inflate(R.layout.list_item_order_product, null);
			holder = new ViewHolder();

			holder.txtDetailID = (TextView) vi.findViewById(R.id.txtDetailID);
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
			holder.txtYear = (TextView) vi.findViewById(R.id.txtYear);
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
			
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		holder.txtDetailID.setText(arrKeyValueMap.get(position)
				.get("sfas_order_detailID").toString());
		
		holder.txtCategory.setText(arrKeyValueMap.get(position).get("catname").toString());
		holder.txtBoard.setText(arrKeyValueMap.get(position).get("boardname").toString());
		holder.txtMedium.setText(arrKeyValueMap.get(position).get("mediumname").toString());
		holder.txtStandard.setText(arrKeyValueMap.get(position).get("standardText").toString());
		holder.txtSubject.setText(arrKeyValueMap.get(position).get("subjectname").toString());
		holder.txtYear.setText(arrKeyValueMap.get(position).get("yearUse").toString());
		holder.txtDownload.setText(arrKeyValueMap.get(position).get("download").toString());
		holder.txtPrice.setText(arrKeyValueMap.get(position).get("price").toString());
		holder.txtNegotiatedPrice.setText(arrKeyValueMap.get(position).get("negotiat_price").toString());
		holder.txtExpiryDate.setText(arrKeyValueMap.get(position).get("expirydate").toString());
		holder.txtDiscount.setText(arrKeyValueMap.get(position).get("discount").toString());		
		// The key row shows only when product_key is non-null and non-empty. Otherwise it is
		// hidden, which recycled rows need.
		if(arrKeyValueMap.get(position).get("product_key") != null && arrKeyValueMap.get(position).get("product_key").toString().length() > 0){
			String keyText="";
			String encryptedData = arrKeyValueMap.get(position).get("product_key").toString();
			// The value is decrypted with the shared key constant. If decryption throws, the stack
			// trace is printed and the key row is still shown, with empty text.
			try {
				keyText = UtilHelper.Decrypt(encryptedData, ConstantCode.secretKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.txtProductKey.setText(keyText);
			holder.txtProductKey.setVisibility(View.VISIBLE);
		}
		else{
			holder.txtProductKey.setVisibility(View.GONE);
		}
		return vi;
	}
}
