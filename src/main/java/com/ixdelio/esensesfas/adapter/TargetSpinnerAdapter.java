/*
 * Supplies spinner rows for Period items, each showing the period's name in the UtilHelper font.
 * The closed spinner and its drop-down entries both go through getCustomView, so they look the
 * same.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Period;

import java.util.ArrayList;

public class TargetSpinnerAdapter extends ArrayAdapter<Period> {

	private Context mContext;

	/**
	 * textViewResourceId only reaches ArrayAdapter; the rows shown are built from
	 * spinner_sheet_row in getCustomView.
	 */
	public TargetSpinnerAdapter(Context context, int textViewResourceId,
			ArrayList<Period> testSizesList) {
		super(context, textViewResourceId, testSizesList);
		mContext = context;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * A fresh row is inflated on every call and convertView is ignored, so no recycled view is
	 * reused.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		Period schoolType = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rowView = inflater.inflate(R.layout.spinner_sheet_row, parent,
				false);
		TextView txtType = (TextView) rowView
				.findViewById(R.id.txtSipnner_title);
		txtType.setText(schoolType.getPeriod_name());
		txtType.setTypeface(UtilHelper.getFont(mContext));

		return rowView;
	}
}
