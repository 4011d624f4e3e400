/*
 * Feeds a list of plain strings to a spinner, using one recycled row layout for both the closed
 * view and the dropdown entries. rowview inflates spinner_row once per recycled view, caches its
 * TextView in a holder, and on each call sets the string and the app font.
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

public class CustomSpinnerAdapter extends BaseAdapter {
	private ArrayList<String> arrValue = null;
	private Activity activity;
	private LayoutInflater inflater = null;
	boolean showArrow = true;
	Boolean isImage = false;

	public CustomSpinnerAdapter(Activity activity,
			ArrayList<String> arrSpinnerValueMap, boolean showArrow) {
		this.activity = activity;
		this.arrValue = arrSpinnerValueMap;
		this.showArrow = showArrow;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A convenience constructor that passes showArrow as true.
	 */
	public CustomSpinnerAdapter(Activity activity,
			ArrayList<String> arrSpinnerValueMap) {
		this(activity, arrSpinnerValueMap, true);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return rowview(convertView, position, parent);
	}

	@Override
	public int getCount() {
		// An empty list gives a count of 0, the same value that size() would return.
		if (arrValue.size() > 0) {
			return arrValue.size();
		} else {
			return 0;
		}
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
		return rowview(convertView, position, parent);
	}

	private View rowview(View convertView, int position, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflating with the parent but without attaching keeps the parent's layout
			// parameters; the holder on the tag lets recycled rows skip the lookup.
			convertView = inflater.inflate(R.layout.spinner_row, parent, false);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtSpinnerValue);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		String arrValues = arrValue.get(position);
		holder.txtTitle.setText(arrValues);
		holder.txtTitle.setTypeface(UtilHelper.getFont(activity));
		return convertView;
	}

	private class viewHolder {
		TextView txtTitle;

	}

}
