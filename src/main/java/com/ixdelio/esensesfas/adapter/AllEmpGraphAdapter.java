/*
 * Draws one row per AllGraph entry: the employee name and four horizontal bars with labels for
 * week, month, quarter and year percentages. getView parses each percentage string to a float and
 * takes the largest as the full bar width given in the constructor. It then sizes every bar in
 * proportion by giving it new RelativeLayout params. Labels show the original string followed by "
 * %". Row views are reused through a holder kept in the view's tag.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.AllGraph;

import java.util.ArrayList;
import java.util.List;

public class AllEmpGraphAdapter extends ArrayAdapter<AllGraph> {
	private Context mContext;
	private List<AllGraph> targetList = new ArrayList<AllGraph>();
	private int width = 0;

	/**
	 * screenDetail is the pixel width the largest bar receives; the list goes to ArrayAdapter,
	 * which getItem reads from.
	 */
	public AllEmpGraphAdapter(Context context, ArrayList<AllGraph> list, int screenDetail) {
		super(context, R.layout.all_graph_row, list);
		mContext = context;
		targetList = list;
		width = screenDetail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder viewHolder = null;
		if (row == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(R.layout.all_graph_row, parent, false);
			viewHolder.txtTeamEmp = (TextView) row.findViewById(R.id.txtEmp_name_all);
			viewHolder.txtPecentWeek = (TextView) row.findViewById(R.id.txtEmp_percentage1);
			viewHolder.txtPecentMonth = (TextView) row.findViewById(R.id.txtEmp_percentage2);
			viewHolder.txtPecentQuarter = (TextView) row.findViewById(R.id.txtEmp_percentage3);
			viewHolder.txtPecentYear = (TextView) row.findViewById(R.id.txtEmp_percentage4);
			viewHolder.linearBarWeek = (LinearLayout) row.findViewById(R.id.linearBar1);
			viewHolder.linearBarMonth = (LinearLayout) row.findViewById(R.id.linearBar2);
			viewHolder.linearBarQuarter = (LinearLayout) row.findViewById(R.id.linearBar3);
			viewHolder.linearBarYear = (LinearLayout) row.findViewById(R.id.linearBar4);
			row.setTag(viewHolder);
		} else {
			// convertView and row are the same reference here.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AllGraph tempGraph = getItem(position);
		// parseFloat throws NumberFormatException for non-numeric text and NullPointerException
		// for null, so each percentage must be a plain number string.
		float week = Float.parseFloat(tempGraph.getPercentageWeek());
		float month = Float.parseFloat(tempGraph.getPercentageMonth());
		float quarter = Float.parseFloat(tempGraph.getPercentageQuarter());
		float year = Float.parseFloat(tempGraph.getPercentageYear());

		// Largest of the four percentages, used to scale the bars
		float totalPercentage = 0;
		// When all four are 0 the divisor stays 0, each width is NaN and casts to 0, so every bar
		// gets zero width.
		if (totalPercentage < week) {
			totalPercentage = week;
		}
		if (totalPercentage < month) {
			totalPercentage = month;
		}
		if (totalPercentage < quarter) {
			totalPercentage = quarter;
		}
		if (totalPercentage < year) {
			totalPercentage = year;
		}

		// Example: width 600 with week 30, month 60, quarter 45 and year 20 gives a maximum of 60
		// and widths 300, 600, 450 and 200; the int cast truncates fractions. The new params
		// replace any margins or rules set in the row layout.
		RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams((int) (week * width / totalPercentage), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams((int) (month * width / totalPercentage), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams((int) (quarter * width / totalPercentage), RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParam4 = new RelativeLayout.LayoutParams((int) (year * width / totalPercentage), RelativeLayout.LayoutParams.MATCH_PARENT);
		viewHolder.linearBarWeek.setLayoutParams(layoutParam1);

		viewHolder.txtTeamEmp.setText(tempGraph.getEmpName());
		viewHolder.txtTeamEmp.setTypeface(UtilHelper.getFont(mContext));
		// The label uses the raw string, so "30" shows as "30 %" whatever its bar width.
		viewHolder.txtPecentWeek.setText(tempGraph.getPercentageWeek() + " %");
		viewHolder.txtPecentWeek.setTypeface(UtilHelper.getFont(mContext));

		viewHolder.linearBarMonth.setLayoutParams(layoutParam2);
		viewHolder.txtPecentMonth.setText(tempGraph.getPercentageMonth() + " %");
		viewHolder.txtPecentMonth.setTypeface(UtilHelper.getFont(mContext));

		viewHolder.linearBarQuarter.setLayoutParams(layoutParam3);
		viewHolder.txtPecentQuarter.setText(tempGraph.getPercentageQuarter() + " %");
		viewHolder.txtPecentQuarter.setTypeface(UtilHelper.getFont(mContext));

		viewHolder.linearBarYear.setLayoutParams(layoutParam4);
		viewHolder.txtPecentYear.setText(tempGraph.getPercentageYear() + " %");
		viewHolder.txtPecentYear.setTypeface(UtilHelper.getFont(mContext));
		return row;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView txtTeamEmp;
		TextView txtPecentWeek;
		TextView txtPecentMonth;
		TextView txtPecentQuarter;
		TextView txtPecentYear;
		LinearLayout linearBarWeek;
		LinearLayout linearBarMonth;
		LinearLayout linearBarQuarter;
		LinearLayout linearBarYear;
	}
}
