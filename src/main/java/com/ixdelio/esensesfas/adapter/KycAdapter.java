/*
 * Fills a grid with KYC detail cells. Each cell is a simple_grid_row TextView showing an item's
 * name above its count on a coloured background. The caller's FrameLayout.LayoutParams are applied
 * to every cell's text view, so all cells take the size it carries. A recycled cell keeps its
 * holder in the view tag, and text, size, colour and font are all set again on each call.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.KYCDetail;

import java.util.ArrayList;

public  class KycAdapter extends BaseAdapter {
    private Activity  activity;
    private ArrayList<KYCDetail.Listdetail> arrKeyValueMap = null;
    private LayoutInflater inflater = null;
    Boolean isImage=false;
    FrameLayout.LayoutParams lp;
    public KycAdapter(Activity  a, ArrayList<KYCDetail.Listdetail> d, final FrameLayout.LayoutParams layoutparam) {

        activity = a;
        this.arrKeyValueMap = d;
        this.lp = layoutparam;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
       return arrKeyValueMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the KYCDetail.Listdetail entry; entries are read from
        // arrKeyValueMap by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type is SimpleListAdapter.ViewHolder, not this class's own ViewHolder, and
        // the cast below has to match it. The instance made here is replaced by the tagged one
        // when a view is reused.
        SimpleListAdapter.ViewHolder holder=new SimpleListAdapter.ViewHolder();
        if (convertView==null) {
            convertView = inflater.inflate(R.layout.simple_grid_row,null);
            holder.text = (TextView) convertView.findViewById(R.id.txt_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (SimpleListAdapter.ViewHolder) convertView.getTag();
        }
        // Name and count go on two lines, e.g. name "Pending" and count 5 give "Pending\n5".
        String value = arrKeyValueMap.get(position).getName()+"\n"+ arrKeyValueMap.get(position).getCount();
        holder.text.setText(value);
        // The same lp object is given to every cell, so all cells share one set of layout
        // parameters.
        holder.text.setLayoutParams(lp);
        // Only values containing '#' go to Color.parseColor, e.g. "#FF8800", because it throws on
        // formats it does not know. Otherwise the background is set back to the layout's own
        // colour, so a recycled cell does not keep an earlier color.
        if(arrKeyValueMap.get(position).getColor_code()!=null&&arrKeyValueMap.get(position).getColor_code().contains("#")) {
            holder.text.setBackgroundColor(Color.parseColor(arrKeyValueMap.get(position).getColor_code()));
        } else {
            holder.text.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        }
        holder.text.setTypeface(UtilHelper.getFont(activity));
        return convertView;
    }

    public static class ViewHolder {
        public TextView text;
    }
}
