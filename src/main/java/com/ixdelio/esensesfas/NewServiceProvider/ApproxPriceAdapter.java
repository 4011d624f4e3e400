/*
 * Spinner adapter that lists ApproxPrice.ListPrice names, one TextView row per entry inflated from
 * spinner_row. The closed view and the dropdown view both go through rowview, so they look the
 * same.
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
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ApproxPrice;

import java.util.ArrayList;

public class ApproxPriceAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Per instance; the constructor and each newly inflated row reassign it.
     */
    private LayoutInflater inflater = null;
    private ArrayList<ApproxPrice.ListPrice> arrValue = null;
    boolean showArrow = true;
    Boolean isImage = false;

    /**
     * Shorter form; showArrow defaults to true.
     */
    public ApproxPriceAdapter(Activity a, ArrayList<ApproxPrice.ListPrice> values) {
        this(a, values, true);
    }

    public ApproxPriceAdapter(Activity a, ArrayList<ApproxPrice.ListPrice> values, boolean showArrow) {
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
        // Amounts to the list size, so an empty list gives a spinner with no rows.
        if (arrValue.size() > 0)
            return arrValue.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ListPrice; callers index their own copy of the list
        // to get the element.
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
        // A new row is inflated only when none is recycled; its holder travels in the view tag, so
        // findViewById runs once per inflated row.
        if (convertView == null) {
            holder = new viewHolder();
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtSpinnerValue);
            convertView.setTag(holder);
        } else
            holder = (viewHolder) convertView.getTag();

        // Text and font are set on every bind because a recycled row still shows the values from
        // its previous position.
        holder.txtTitle.setText(arrValue.get(i).getName());
        holder.txtTitle.setTypeface(UtilHelper.getFont(activity));

        return convertView;
    }

    private class viewHolder {
        TextView txtTitle;
    }
}
