/*
 * Binds each SchoolDetail to a two-line list row: school code and name on the first line, and
 * city, district and region description joined by " | " on the second. getView reuses recycled
 * rows through a ViewHolder kept in the row's tag, so the findViewById lookups run only when a row
 * is first inflated. Both lines get the UtilHelper font on every bind.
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
import com.ixdelio.esensesfas.vo.SchoolDetail;

import java.util.ArrayList;
import java.util.List;

public class TargetSchoolAdapter extends ArrayAdapter<SchoolDetail> {

	private Context mContext;
	private List<SchoolDetail> targetList = new ArrayList<SchoolDetail>();

	/**
	 * The list goes to ArrayAdapter, so getItem(position) in getView reads from this same list.
	 */
	public TargetSchoolAdapter(Context context, ArrayList<SchoolDetail> list) {
		super(context, R.layout.target_school_row, list);
		mContext = context;
		targetList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolDetail schoolDetail = getItem(position);
		ViewHolder viewHolder; // view lookup cache stored in tag

		// Inflate only when the list offers no recycled row; attachToRoot is false because the
		// list view attaches the row itself.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.target_school_row, parent,
					false);
			viewHolder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtSchoolDetail_target);
			viewHolder.txtaddress = (TextView) convertView
					.findViewById(R.id.txtSchoolDetail_target_address);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Code and name are separated by two spaces, so code "S01" and name "Alpha" show as "S01
		// Alpha".
		viewHolder.txtTitle.setText(schoolDetail.getSchoolcode() + "  "
				+ schoolDetail.getSchoolname());
		viewHolder.txtTitle.setTypeface(UtilHelper.getFont(mContext));
		viewHolder.txtaddress.setText(schoolDetail.getCity() + " | "
				+ schoolDetail.getDistrict() + " | "
				+ schoolDetail.getRegiondesc());
		viewHolder.txtaddress.setTypeface(UtilHelper.getFont(mContext));

		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter; it caches the two TextViews of one
	 * row.
	 */
	private static class ViewHolder {
		TextView txtTitle;
		TextView txtaddress;
	}

}
