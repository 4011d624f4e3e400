/*
 * Renders SchoolDesignation.ListDesig items in a spinner. The closed view and the dropdown both
 * call getCustomView, which inflates spinner_row fresh each time, shows the item's designation
 * text and applies the app font.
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
import com.ixdelio.esensesfas.vo.SchoolDesignation;

import java.util.ArrayList;

public class DesignationSchoolAdapter extends
		ArrayAdapter<SchoolDesignation.ListDesig> {
	private Context mContext;

	public DesignationSchoolAdapter(Context context, int resource,
			ArrayList<SchoolDesignation.ListDesig> item_data) {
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

		SchoolDesignation.ListDesig order = getItem(position);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The resource passed to the constructor goes only to the superclass; rows here always use
		// spinner_row.
		convertView = inflater.inflate(R.layout.spinner_row, parent, false);
		TextView txtDesignation = (TextView) convertView.findViewById(R.id.txtSpinnerValue);
		txtDesignation.setText(order.getDesig());
		txtDesignation.setTypeface(UtilHelper.getFont(mContext));
		return convertView;

	}

}
