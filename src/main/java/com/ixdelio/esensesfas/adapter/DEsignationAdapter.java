/*
 * Renders Designation items in a spinner and highlights one chosen position. Each call inflates a
 * new designation_row, and the selected position gets inverted colors: app_bg text on
 * colorPrimary, while every other row gets colorPrimary text on app_bg.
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
import com.ixdelio.esensesfas.vo.Designation;

import java.util.ArrayList;

public class DEsignationAdapter extends ArrayAdapter<Designation> {
	private Context mContext;
	/**
	 * Starts at 0, so the first item is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition=0;

	public DEsignationAdapter(Context context, int resource, ArrayList<Designation> item_data) {
		super(context, resource, item_data);
		this.mContext = context;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {

		Designation order = getItem(position);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		convertView = inflater.inflate(R.layout.designation_row, parent, false);
		TextView txtDesignation = (TextView) convertView.findViewById(R.id.txtDesignation);

		// For example, with selectedPosition 2, only the third row shows the inverted colors.
		if(position==selectedPosition) {
			txtDesignation.setTextColor(mContext.getResources().getColor(R.color.app_bg));
			txtDesignation.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
		}else{
			txtDesignation.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
			txtDesignation.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
		}
		txtDesignation.setText(order.getDesignation());
		txtDesignation.setTypeface(UtilHelper.getFont(mContext));
		
		return convertView;

	}

	/**
	 * Only stores the index. The highlight moves on screen after the adapter's views are redrawn,
	 * for example through notifyDataSetChanged.
	 */
	public void setSelectedPosition(int pos){
		selectedPosition= pos;
	}


}
