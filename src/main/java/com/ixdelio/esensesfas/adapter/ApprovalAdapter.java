/*
 * Turns a list of ApprovalTab rows into list rows that show a title, an "all" count and a
 * "current" count, and opens a screen when either count area is tapped. getView binds each row and
 * stores the row position as a tag on the clickable views. Each click listener reads that tag back
 * to find the tab, matches the tab's name against five fixed labels, and starts NewOrderActivity,
 * ServiceKeyListActivity or OrderCommitmentActivity. The "Appoval" extra is "all" or "current"
 * depending on which area was tapped.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.NewOrderActivity;
import com.ixdelio.esensesfas.layout.OrderCommitmentActivity;
import com.ixdelio.esensesfas.layout.ServiceKeyListActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ApprovalTab;

import java.util.ArrayList;

/**
 * Keeps the caller's list and the hosting Activity; the Activity supplies the inflater, the font
 * and the context used to start screens.
 */
public class ApprovalAdapter extends BaseAdapter {
	private ArrayList<ApprovalTab> arrKeyValueMap = null;
	private Activity activity;
	private LayoutInflater inflater = null;
	FrameLayout.LayoutParams lp;

	public ApprovalAdapter(Activity activity,
			ArrayList<ApprovalTab> arrKeyValueMap) {
		this.activity = activity;
		this.arrKeyValueMap = arrKeyValueMap;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrKeyValueMap.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A null convertView means no recycled row is available, so a row is inflated and its
		// views are cached in a holder on its tag; recycled rows reuse that holder.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.approval_count_row, null);
			holder.textTitle = (TextView) convertView
					.findViewById(R.id.txt_tab_item);
			holder.txtcurrentCount = (TextView) convertView
					.findViewById(R.id.txt_current_item);
			holder.txtallCount = (TextView) convertView
					.findViewById(R.id.txt_all_item);
			holder.linearAll = (LinearLayout) convertView
					.findViewById(R.id.linearAll);
			holder.linearCurrent = (LinearLayout) convertView
					.findViewById(R.id.linearCurrent);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		ApprovalTab importanceMap = arrKeyValueMap.get(position);

		// Setting all values in listview
		holder.linearAll.setTag(position);
		holder.linearCurrent.setTag(position);
		holder.txtallCount.setTag(position);
		holder.txtcurrentCount.setTag(position);
		holder.textTitle.setText(importanceMap.getName());
		holder.textTitle.setTypeface(UtilHelper.getFont(activity));
		holder.txtallCount.setText(importanceMap.getAll_count());
		holder.txtallCount.setTypeface(UtilHelper.getFont(activity));
		holder.txtcurrentCount.setText(importanceMap.getCurrnt_count());
		holder.txtcurrentCount.setTypeface(UtilHelper.getFont(activity));

		// The listener is replaced on every bind. Because it reads the position from the tag, it
		// does not keep a stale position from an earlier bind.
		holder.linearAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tag was set from an int in getView, so parsing its string form gives back
				// the position; for example, tag 2 selects the third tab.
				ApprovalTab keyValueMap = arrKeyValueMap
						.get(Integer.parseInt(v.getTag().toString()));

				// Names are compared ignoring case, so "normal order" also matches. A name that
				// matches none of the five labels starts no screen.
				if (keyValueMap.getName().equalsIgnoreCase("Normal Order")) {
					Intent intent = new Intent(activity,
							NewOrderActivity.class);
					intent.putExtra("Appoval", "all");
					intent.putExtra("type", "Normal");
					activity.startActivity(intent);
				} else if (keyValueMap.getName().equalsIgnoreCase("Demo Order")) {
					Intent intent = new Intent(activity,
							NewOrderActivity.class);
					intent.putExtra("Appoval", "all");
					intent.putExtra("type", "Demo");
					activity.startActivity(intent);
				} else if (keyValueMap.getName().equalsIgnoreCase("Renewal")) {
					Intent intent = new Intent(activity,
							NewOrderActivity.class);
					intent.putExtra("Appoval", "all");
					intent.putExtra("type", "Renewal");
					activity.startActivity(intent);
				} else if (keyValueMap.getName().equalsIgnoreCase("Service Key")) {
					Intent intent = new Intent(activity,
							ServiceKeyListActivity.class);
					intent.putExtra("Appoval", "all");
					activity.startActivity(intent);
				} else if (keyValueMap.getName().equalsIgnoreCase(
						"Change Commitment")) {

					Intent intent = new Intent(activity,
							OrderCommitmentActivity.class);
					intent.putExtra("Appoval", "all");
					intent.putExtra("View_Type", "Change Commitment");
					activity.startActivity(intent);
				}

			}
		});
		// This block repeats the routing of the "all" listener with the same name checks and
		// targets; the only difference is that "Appoval" is "current".
		holder.linearCurrent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ApprovalTab keyValueMap = arrKeyValueMap
						.get(Integer.parseInt(v.getTag().toString()));

				if (keyValueMap.getName().equalsIgnoreCase("Normal Order")) {
					Intent intent = new Intent(activity,
							NewOrderActivity.class);
					intent.putExtra("Appoval", "current");
					intent.putExtra("type", "Normal");
					activity.startActivity(intent);
				} else if (keyValueMap.getName().equalsIgnoreCase("Demo Order")) {
					Intent intent = new Intent(activity,
							NewOrderActivity.class);
					intent.putExtra("Appoval", "current");
					intent.putExtra("type", "Demo");
					activity.startActivity(intent);
				} else if (keyValueMap.getName().equalsIgnoreCase("Renewal")) {
					Intent intent = new Intent(activity,
							NewOrderActivity.class);
					intent.putExtra("Appoval", "current");
					intent.putExtra("type", "Renewal");
					activity.startActivity(intent);
				} else if (keyValueMap.getName().equalsIgnoreCase("Service Key")) {
					Intent intent = new Intent(activity,
							ServiceKeyListActivity.class);
					intent.putExtra("Appoval", "current");
					activity.startActivity(intent);
				} else if (keyValueMap.getName().equalsIgnoreCase(
						"Change Commitment")) {

					Intent intent = new Intent(activity,
							OrderCommitmentActivity.class);
					intent.putExtra("Appoval", "current");
					intent.putExtra("View_Type", "Change Commitment");
					activity.startActivity(intent);

				}

			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView textTitle;
		TextView txtallCount;
		TextView txtcurrentCount;
		LinearLayout linearAll, linearCurrent;
	}

}
