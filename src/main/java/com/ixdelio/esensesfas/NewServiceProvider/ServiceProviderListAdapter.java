/*
 * Adapter for a list of school products, where each row shows a product name and an action label
 * taken from the data. The rows come from service_provider_list_row, and a ViewHolder kept in the
 * view tag reuses their two TextViews. The action label's text also picks the row's button
 * background, so a row's look follows its data on every bind.
 */
package com.ixdelio.esensesfas.NewServiceProvider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.Service_ProductList;

import java.util.ArrayList;

public class ServiceProviderListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Per-adapter inflater; it is reassigned by the constructor and by every new row.
     */
    private LayoutInflater inflater = null;
    private ArrayList<Service_ProductList.ListSchoolProduct> arrValue = null;
    boolean showArrow = true;
    Boolean isImage = false;

    /**
     * Two-argument form; showArrow defaults to true.
     */
    public ServiceProviderListAdapter(Activity a, ArrayList<Service_ProductList.ListSchoolProduct> values) {
        this(a, values, true);
    }

    public ServiceProviderListAdapter(Activity a, ArrayList<Service_ProductList.ListSchoolProduct> values, boolean showArrow) {
        activity = a;
        this.arrValue = values;
        this.showArrow = showArrow;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return rowview(view, i, parent);
    }

    @Override
    public int getCount() {
        // Equivalent to the list size; no products means no rows.
        if (arrValue.size() > 0)
            return arrValue.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ListSchoolProduct; the activity reads rows from its own
        // list by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        return rowview(convertView, i, parent);
    }

    private View rowview(View convertView, int i, ViewGroup parent) {

        viewHolder holder;
        // The holder is built only when a row is first inflated; recycled rows fetch both
        // TextViews from their tag.
        if (convertView == null) {
            holder = new viewHolder();
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.service_provider_list_row, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtProductName);
            holder.btnOpp = (TextView) convertView.findViewById(R.id.btnOpp);
            convertView.setTag(holder);
        } else
            holder = (viewHolder) convertView.getTag();

        // Both texts and their fonts are written on each bind so a recycled row doesn't keep the
        // previous product's values.
        holder.txtTitle.setText(arrValue.get(i).getProduct());
        holder.txtTitle.setTypeface(UtilHelper.getFont(activity));

        holder.btnOpp.setText(arrValue.get(i).getButtonText());
        holder.btnOpp.setTypeface(UtilHelper.getFont(activity));

        // Case-insensitive test: "ADD" or "add" gets the blue border, and any other label, such as
        // "EDIT", gets list_border_back. Both branches set a background because recycled rows keep
        // their previous one.
        if (arrValue.get(i).getButtonText().equalsIgnoreCase("ADD")) {
            holder.btnOpp.setBackground(activity.getResources().getDrawable(R.drawable.list_border_blue));
        } else {
            holder.btnOpp.setBackground(activity.getResources().getDrawable(R.drawable.list_border_back));
        }

        return convertView;
    }

    private class viewHolder {
        TextView txtTitle, btnOpp;
    }
}
