/*
 * Supplies fee names to a spinner, using the spinner_row layout for both the closed view and the
 * drop-down list. getView and getDropDownView both call rowview, which inflates a row only when no
 * recycled view is given and caches its title TextView in a holder kept in the row's tag. Because
 * getItem returns the position, callers look up the chosen fee in arrValue themselves.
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

public class SchoolFeeAdapter extends BaseAdapter {

    // Declare Variables
        private Activity activity;
        /**
         * This inflater belongs to this adapter instance. Each constructor call and each newly
         * inflated row set it from this adapter's activity.
         */
        private LayoutInflater inflater = null;
        private ArrayList<SchoolOtherDetail.ListFees> arrValue = null;
        Boolean isImage = false;
        boolean showArrow = true;

    class viewHolder {
        TextView txtTitle;
    }

    /**
     * The two-argument constructor calls this one with showArrow true.
     */
    public SchoolFeeAdapter(Activity a, ArrayList<SchoolOtherDetail.ListFees> mListWeblink, boolean showArrow) {

        this.activity = a;
        this.arrValue = mListWeblink;
        this.showArrow = showArrow;
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }
    public SchoolFeeAdapter(Activity a, ArrayList<SchoolOtherDetail.ListFees> mListWeblink) {

        this(a, mListWeblink, true);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return rowview(convertView, position, parent);
    }

    @Override
    public int getCount() {
        // Same as returning size() directly; a null list throws.
        if (arrValue.size() > 0)
            return arrValue.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the fee, so a spinner's selected item is an
        // Integer index into arrValue.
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
            // Inflating against the parent without attaching applies its layout parameters and
            // leaves attaching to the spinner.
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);
            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txtSpinnerValue);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Each bind overwrites the text, so a recycled row never keeps the earlier fee's name.
        holder.txtTitle.setText(arrValue.get(position).getName());
        holder.txtTitle.setTypeface(UtilHelper.getFont(activity));

        return convertView;
    }
}
