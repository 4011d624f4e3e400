/*
 * Supplies HQStatus.ListHQ entries to a spinner-style view, showing each entry's HQStatus_Text in
 * a spinner_row layout. Both the closed view (getView) and the drop-down (getDropDownView) go
 * through rowview, so the two show identical rows. rowview inflates a row only when no view is
 * recycled, and keeps the row's TextView in a viewHolder tag for reuse.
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
import com.ixdelio.esensesfas.vo.HQStatus;

import java.util.ArrayList;

public  class HQstatusAdapter extends BaseAdapter {
    boolean showArrow = true;
    private Activity  activity;
    private ArrayList<HQStatus.ListHQ> arrValue = null;
    /**
     * Held per instance, so it lives no longer than this adapter. The constructor sets it, and
     * rowview fetches it again from the activity before inflating.
     */
    private LayoutInflater inflater = null;
    Boolean isImage=false;
    public HQstatusAdapter(Activity  a, ArrayList<HQStatus.ListHQ> d) {
        // The two-argument form passes true for showArrow.
        this(a, d, true);
    }

    public HQstatusAdapter(Activity a, ArrayList<HQStatus.ListHQ> d, boolean showarrow) {
        activity = a;
        this.arrValue = d;
        this.showArrow = showarrow;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position, parent);
    }

    @Override
    public int getCount() {

        // Both branches give the list size; an empty list yields 0 rows.
        if (arrValue.size() > 0) {
            return arrValue.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the ListHQ at that position. The entry itself is
        // reached through arrValue.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position, parent);
    }

    private class viewHolder {
        TextView txtTitle;

    }

    private View rowview(final View convertView, final int position, ViewGroup parent) {
        viewHolder holder;
        // A non-null convertView was produced by this method earlier, so its tag is a viewHolder
        // and the cast below holds.
        View rowView=convertView;
        if (rowView==null) {
            holder=new viewHolder();
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.spinner_row,parent,false);
            holder.txtTitle = (TextView) rowView.findViewById(R.id.txtSpinnerValue);
            rowView.setTag(holder);

        } else {
            holder = (viewHolder) rowView.getTag();
        }
        // The text and font are set on every call, new or reused, so a recycled row always shows
        // the entry for this position.
        holder.txtTitle.setText(arrValue.get(position).getHQStatus_Text());
        holder.txtTitle.setTypeface(UtilHelper.getFont(activity));
        return rowView;
    }
}
