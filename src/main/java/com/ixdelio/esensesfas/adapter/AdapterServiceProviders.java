/*
 * Supplies spinner rows for a list of provider entries, following the same path for closed and
 * drop-down views. rowview inflates spinner_row when there is no view to reuse, keeps the text
 * view in a holder set as the view's tag, and fills it with the entry's name in the UtilHelper
 * font. The count follows the list size, while getItem and getItemId return only the position, so
 * consumers index the list they supplied.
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
import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

public class AdapterServiceProviders extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	private ArrayList<SchoolOtherDetail.ListProvider> arrValue = null;
	Boolean isImage = false;
	boolean showArrow = true;

	public AdapterServiceProviders(Activity a, ArrayList<SchoolOtherDetail.ListProvider> arr) {
		// Passes true for showArrow when the caller gives no value.
		this(a, arr, true);
	}

	public AdapterServiceProviders(Activity a, ArrayList<SchoolOtherDetail.ListProvider> arr, boolean showArrow) {
		activity = a;
		arrValue = arr;
		this.showArrow = showArrow;

		/***********Layout inflater to call external xml layout () **********************/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return rowview(convertView, position, parent);
	}

	public int getCount() {
		// An empty list gives 0 rows; a null one throws on size().
		if (arrValue.size() <= 0) {
			return 0;
		}
		return arrValue.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return rowview(convertView, position, parent);

	}

	/*********
	 * Create a holder Class to contain inflated xml file elements
	 *********/
	private class viewHolder {

		public TextView txtTitle;
	}

	private View rowview(View convertView, int position, ViewGroup parent) {

		viewHolder holder;
		if (convertView == null) {

			holder = new viewHolder();

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.spinner_row, parent, false);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtSpinnerValue);


			// The holder is saved as the tag so reuse skips findViewById; the else branch expects
			// every recycled view to have come through here.
			convertView.setTag(holder);

		} else
			holder = (viewHolder) convertView.getTag();

		// The name comes from the entry at position; an index past the end throws
		// IndexOutOfBoundsException.
		holder.txtTitle.setText(arrValue.get(position).getName());
		holder.txtTitle.setTypeface(UtilHelper.getFont(activity));

		return convertView;
	}
}
