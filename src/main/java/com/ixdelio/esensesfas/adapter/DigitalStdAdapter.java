/*
 * Backs a multi-select list of standards. Each row shows a standard's name and a checkbox that
 * mirrors the item's isSelected flag. setText summarizes the selection in an external TextView and
 * in the selected string, using the count given at construction: "Select" for none, the first
 * selected name for one, and "name & N more" for several.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

public class DigitalStdAdapter extends BaseAdapter {
	/**
	 * Public and shared with the caller; the selection flags on these items drive both the
	 * checkboxes and setText.
	 */
	public ArrayList<SchoolOtherDetail.ListStandard> mListItems;
	private LayoutInflater mInflater;
	private TextView mSelectedItems;
	/**
	 * Static, so every instance shares it. If no item is marked selected when setText runs, the
	 * last value found by any instance stays in place.
	 */
	private static String firstSelected = "";

	/**
	 * Only the constructor sets this, so setText reflects the count given at creation and not the
	 * current flags.
	 */
	private int selectedCount = 0;
	private ViewHolder holder;

	private String selected = "";

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public DigitalStdAdapter(Context context,
			ArrayList<SchoolOtherDetail.ListStandard> listItems,
			TextView selectetItems, int count) {
		mListItems = listItems;
		mInflater = LayoutInflater.from(context);
		mSelectedItems = selectetItems;
		selectedCount = count;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed; callers read mListItems directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drop_down_list_row, null);

			holder = new ViewHolder();

			holder.tv = (TextView) convertView.findViewById(R.id.SelectOption);

			holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions are tagged on both the checkbox and the label, so code outside this adapter
		// can map a tapped view back to its item.
		holder.chkbox.setTag(position);
		holder.tv.setTag(position);
		holder.tv.setText(mListItems.get(position).getName());

		// Both states are set explicitly, because a recycled row may still hold the check state of
		// the item it last showed.
		if (mListItems.get(position).isSelected()) {
			holder.chkbox.setChecked(true);
		} else {
			holder.chkbox.setChecked(false);
		}

		return convertView;
	}

	public void setText() {
		if (selectedCount == 0) {
			mSelectedItems.setText("Select");
		} else if (selectedCount == 1) {
			// Finds the first flagged item in list order and stops there.
			for (int i = 0; i < mListItems.size(); i++) {
				if (mListItems.get(i).isSelected()) {
					firstSelected = mListItems.get(i).getName();
					break;
				}
			}
			mSelectedItems.setText(firstSelected);

			setSelected(firstSelected);
		} else if (selectedCount > 1) {
			for (int i = 0; i < mListItems.size(); i++) {
				if (mListItems.get(i).isSelected()) {
					firstSelected = mListItems.get(i).getName();
					break;
				}
			}
			mSelectedItems.setText(firstSelected + " & " + (selectedCount - 1)
					+ " more");
			setSelected(firstSelected + " & " + (selectedCount - 1) + " more");

		}
	}

	private class ViewHolder {
		TextView tv;
		CheckBox chkbox;
	}
}
