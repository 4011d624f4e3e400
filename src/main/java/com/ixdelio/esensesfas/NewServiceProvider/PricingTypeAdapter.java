/*
 * Spinner adapter for ServiceProvider_All.ListProductPriceType entries, showing each entry's name
 * in a spinner_row TextView. getView and getDropDownView both delegate to rowview, so the selected
 * item and the open list share one layout.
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
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ServiceProvider_All;

import java.util.ArrayList;

public class PricingTypeAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Per instance; the constructor and every fresh inflation overwrite it.
     */
    private LayoutInflater inflater = null;
    private ArrayList<ServiceProvider_All.ListProductPriceType> arrValue = null;
    boolean showArrow = true;
    Boolean isImage = false;

    /**
     * Delegates to the full constructor with showArrow set to true.
     */
    public PricingTypeAdapter(Activity a, ArrayList<ServiceProvider_All.ListProductPriceType> values) {
        this(a, values, true);
    }

    public PricingTypeAdapter(Activity a, ArrayList<ServiceProvider_All.ListProductPriceType> values, boolean showArrow) {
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
        // Same as returning the list size; an empty list yields zero rows.
        if (arrValue.size() > 0)
            return arrValue.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives back the index rather than the price-type object, so the selection must be looked
        // up in the caller's list by position.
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
        // Holder pattern: lookups happen only on inflation, and later binds read the TextView from
        // the tag of the recycled row.
        if (convertView == null) {
            holder = new viewHolder();
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtSpinnerValue);
            convertView.setTag(holder);
        } else
            holder = (viewHolder) convertView.getTag();

        // Always rebinds the name and the typeface, since recycled rows keep whatever they showed
        // at their earlier position.
        holder.txtTitle.setText(arrValue.get(i).getName());
        holder.txtTitle.setTypeface(UtilHelper.getFont(activity));

        return convertView;
    }

    private class viewHolder {
        TextView txtTitle;
    }
}
