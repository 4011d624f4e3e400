/*
 * Shows a list of plain strings, one per emp_row view, in the font from UtilHelper.getFont. Rows
 * are reused through a SimpleListAdapter.ViewHolder stored in each view's tag. The text is set
 * again on every call, so a recycled row shows its current string.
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

public  class ListAdapter extends BaseAdapter {
    private Activity  activity;
    private ArrayList<String> arrKeyValueMap = null;
    private LayoutInflater inflater = null;
    Boolean isImage=false;
    public ListAdapter(Activity  a, ArrayList<String> d) {

        activity = a;
        this.arrKeyValueMap = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
       return arrKeyValueMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the string; the string is arrKeyValueMap.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleListAdapter.ViewHolder holder=new SimpleListAdapter.ViewHolder();
        if (convertView==null) {
            // With a null root, the layout_ attributes on emp_row's root element are not turned
            // into layout params during inflation.
            convertView = inflater.inflate(R.layout.emp_row,null);
            holder.text = (TextView) convertView.findViewById(R.id.txt_emp_item);
            convertView.setTag(holder);
        } else {
            // Views reaching this branch were inflated above, so their tag holds the
            // SimpleListAdapter.ViewHolder set there.
            holder = (SimpleListAdapter.ViewHolder) convertView.getTag();
        }
        holder.text.setText(arrKeyValueMap.get(position));
        holder.text.setTypeface(UtilHelper.getFont(activity));
        return convertView;
    }

    public static class ViewHolder {

        public TextView text;

    }
}
