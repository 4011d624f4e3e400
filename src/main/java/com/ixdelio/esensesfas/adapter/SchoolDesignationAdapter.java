/*
 * Supplies designation names to a spinner, using the same spinner_row layout for the closed view
 * and the drop-down. getView and getDropDownView both go through rowview, which inflates a row
 * only when none is recycled and keeps its title TextView in a holder stored in the row's tag.
 * getItem returns the position itself, so callers must read arrValue to get the chosen
 * designation.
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
import com.ixdelio.esensesfas.vo.SchoolContactDesignation;

import java.util.ArrayList;

public class SchoolDesignationAdapter extends BaseAdapter {

    // Declare Variables
        private Activity activity;
        /**
         * This inflater belongs to this instance. The constructor and every new row
         * reassign it from this adapter's activity.
         */
        private LayoutInflater inflater = null;
        private ArrayList<SchoolContactDesignation.ListDesig> arrValue = null;
        Boolean isImage = false;
        boolean showArrow = true;

    class viewHolder {
        TextView txtTitle;
    }

    /**
     * The two-argument constructor delegates here with showArrow set to true.
     */
    public SchoolDesignationAdapter(Activity a, ArrayList<SchoolContactDesignation.ListDesig> mListWeblink, boolean showArrow) {

        this.activity = a;
        this.arrValue = mListWeblink;
        this.showArrow = showArrow;
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }
    public SchoolDesignationAdapter(Activity a, ArrayList<SchoolContactDesignation.ListDesig> mListWeblink) {

        this(a, mListWeblink, true);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return rowview(convertView, position, parent);
    }

    @Override
    public int getCount() {
        // Gives the same result as size(); a null list throws here.
        if (arrValue.size() > 0)
            return arrValue.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the designation, so a spinner's selected item is
        // an Integer.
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

    private View rowview(View convertView, final int position, ViewGroup parent) {

        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attach set to false applies its layout parameters while
            // leaving the spinner to attach the row itself.
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);
            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txtSpinnerValue);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.txtTitle.setText(arrValue.get(position).getDesig());
        // The font is reapplied on every bind, so recycled rows keep the same typeface.
        holder.txtTitle.setTypeface(UtilHelper.getFont(activity));

        return convertView;
    }
}
