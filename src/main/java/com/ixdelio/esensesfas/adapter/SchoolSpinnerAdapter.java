/*
 * Shows a single-choice list of named items in a spinner and draws the closed face and each
 * drop-down row the same way through rowview. Rows are recycled with a view holder kept in the
 * view's tag, and each bind sets the item's name and the app font. getItem returns the position,
 * so the host resolves the chosen item from its own list.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

/**
 * Spinner adapter for a school profile list (classification, management type, standard). The
 * closed view and the drop-down rows both use spinner_row.
 */
public class SchoolSpinnerAdapter<T extends SchoolOtherDetail.Item> extends BaseAdapter {

    private Activity activity;
    /**
     * Holds the caller's list, not a copy; changes to it show once the spinner redraws.
     */
    private ArrayList<T> arrValue = null;

    class viewHolder {
        TextView txtTitle;
    }

    public SchoolSpinnerAdapter(Activity a, ArrayList<T> arrValue) {
        this.activity = a;
        this.arrValue = arrValue;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position, parent);
    }

    @Override
    public int getCount() {
        return arrValue.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position, parent);
    }

    /**
     * getView and getDropDownView both come here, and every view this method inflates carries a
     * viewHolder tag, so the cast on reuse holds for either kind.
     */
    private View rowview(View convertView, int position, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtSpinnerValue);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.txtTitle.setText(arrValue.get(position).getName());
        // The font is set on each bind, not only on inflation, so recycled rows keep it as well.
        holder.txtTitle.setTypeface(UtilHelper.getFont(activity));
        return convertView;
    }
}
