/*
 * Lists product entries, each held as a map of field names to values, as numbered rows with a
 * multi-line detail text. Product, purpose, outcome and status are always shown. Amount, teacher
 * demo date, the teacher, student, distributed and registration counts, and remark are added only
 * when their value is not an empty string. Rows are recycled through a ViewHolder kept in each
 * row's tag.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class NonScrollableAdapter extends BaseAdapter {

	/**
	 * Per instance, from the adapter's own activity.
	 */
	private LayoutInflater inflater = null;

	private Activity activity;
	private ArrayList<HashMap<String, Object>> arrKeyValueMap = null;

	public NonScrollableAdapter(Activity activity,
			ArrayList<HashMap<String, Object>> arrKeyValueMap) {
		this.activity = activity;
		this.arrKeyValueMap = arrKeyValueMap;
		// The inflater is fetched once here and reused by each getView call.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrKeyValueMap.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public TextView txtNum, txt_detail;
	}

	Boolean isImage = false;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder = new ViewHolder();
		// A recycled row already carries its holder in the tag, which replaces the holder created
		// above; only new rows look up their TextViews.
		if (convertView == null) {
			// Inflated without a parent, so the row root gets no layout params from a parent.
			vi = inflater.inflate(R.layout.product_detail_row, null);
			holder.txtNum=(TextView) vi.findViewById(R.id.txtProduct_num);
			holder.txt_detail = (TextView) vi.findViewById(R.id.txtProductDetail);

			
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		
		StringBuilder prodDtl = new StringBuilder();
		HashMap<String, Object> hashMap = arrKeyValueMap.get(position);
		// Each map must hold these four keys with non-null values, because toString is called on
		// each one. Later lines are indented with spaces to sit under the product line.
		prodDtl.append(String.format(
				"Product: %s\n      Purpose: %s\n      Outcome: %s\n      Status: %s",
				hashMap.get("productname").toString(), hashMap.get("purposename").toString(), 
				hashMap.get("outcomename").toString(),hashMap.get("statusname").toString()));

		
		// Each optional key must also be present, since equals is called on its value. An empty
		// value omits the line; any other value adds an indented line, e.g. Amount "500" adds
		// "Amount: 500".
		if(!hashMap.get("Amount").equals("")){
			prodDtl.append("\n  ");
			prodDtl.append("Amount: "+ hashMap.get("Amount"));
		}
		if(!hashMap.get("teacherdemodate").equals("")){
			prodDtl.append("\n  ");
			prodDtl.append("Teacher Demo Date: "+ hashMap.get("teacherdemodate"));
		}
		if(!hashMap.get("noofteacher").equals("")){
			prodDtl.append("\n  ");
			prodDtl.append("No of Teacher: "+ hashMap.get("noofteacher"));
		}
		if(!hashMap.get("noofstudent").equals("")){
			prodDtl.append("\n  ");
			prodDtl.append("No of Student: "+ hashMap.get("noofstudent"));
		}
		if(!hashMap.get("noofdistributed").equals("")){
			prodDtl.append("\n  ");
			prodDtl.append("No of Distributed: "+ hashMap.get("noofdistributed"));
		}if(!hashMap.get("noofregistration").equals("")){
			prodDtl.append("\n  ");
			prodDtl.append("No of Registration: "+ hashMap.get("noofregistration"));
		}if(!hashMap.get("Remark").equals("")){
			prodDtl.append("\n  ");
			prodDtl.append("Remark: "+ hashMap.get("Remark"));
		}
		
		holder.txt_detail.setTypeface(UtilHelper.getFont(activity));
		holder.txt_detail.setText(prodDtl.toString());
		
		// The row number is one-based, so position 0 shows 1.
		holder.txtNum.setText(String.valueOf(position+1));
		holder.txtNum.setTypeface(UtilHelper.getFont(activity));
		
		
		return vi;
	}

}
