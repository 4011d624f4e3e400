/*
 * Shows pending commitment entries in both the spinner's closed view and its dropdown. Both
 * methods delegate to getCustomView, which inflates a fresh row on every call, numbers it by
 * position and fills in the date, amount, employee and payment term.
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
import com.ixdelio.esensesfas.vo.PendingCommitment;

import java.util.List;

public class CommitmentDEtailAdapter extends
		ArrayAdapter<PendingCommitment.Lstdata.Listnew> {
	private Context mContext;

	public CommitmentDEtailAdapter(Context mContext, int resourceId,
			List<PendingCommitment.Lstdata.Listnew> items) {

		super(mContext, resourceId, items);
		this.mContext = mContext;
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
	 * convertView is ignored and replaced by a fresh inflation, so no row is ever reused.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		PendingCommitment.Lstdata.Listnew order = getItem(position);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		convertView = inflater.inflate(R.layout.comitmentdetail_item, parent,
				false);
		TextView txtCmt_id = (TextView) convertView
				.findViewById(R.id.txtCmt_id);
		TextView txtCmt_date = (TextView) convertView
				.findViewById(R.id.txtCmt_date);
		TextView txtCmt_price = (TextView) convertView
				.findViewById(R.id.txtCmt_price);
		TextView lblCmt_emp = (TextView) convertView
				.findViewById(R.id.lblCmt_emp);
		TextView txtCmt_emp = (TextView) convertView
				.findViewById(R.id.txtCmt_emp);
		TextView txtCmt_type = (TextView) convertView
				.findViewById(R.id.txtCmt_type);
		// The displayed serial number is one-based: position 0 shows "1" and position 4 shows "5".
		txtCmt_id.setText(String.valueOf(position + 1));
		// A null field leaves the TextView with whatever text the layout defines, instead of
		// showing "null".
		if (order.getNcoldate() != null)
			txtCmt_date.setText(order.getNcoldate());

		if (order.getNamount() != null)
			txtCmt_price.setText(order.getNamount());

		if (order.getNtsinm() != null)
			txtCmt_emp.setText(order.getNtsinm());

		if (order.getNpayturm() != null)
			txtCmt_type.setText(order.getNpayturm());

		txtCmt_id.setTypeface(UtilHelper.getFont(mContext));
		txtCmt_date.setTypeface(UtilHelper.getFont(mContext));
		txtCmt_price.setTypeface(UtilHelper.getFont(mContext));
		// The employee label has no data of its own; it only gets the app font, so it matches the
		// value beside it.
		lblCmt_emp.setTypeface(UtilHelper.getFont(mContext));
		txtCmt_emp.setTypeface(UtilHelper.getFont(mContext));
		txtCmt_type.setTypeface(UtilHelper.getFont(mContext));

		return convertView;

	}

}
