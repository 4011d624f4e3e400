/*
 * Feeds a spinner whose drop-down rows show each name with a check box and whose closed face sums
 * up the selection. Both views read the name and selected flag of items in the list the caller
 * passed in, and the adapter never writes those flags. A caller that toggles flags and then
 * redraws the spinner therefore changes what both views show. The closed summary counts checked
 * items only from index 2 on.
 */
package com.ixdelio.esensesfas.NewServiceProvider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ServiceProvider_All;

import java.util.ArrayList;

/**
 * Multi-select spinner adapter for the category, brand, standard and subject lists of
 * ServiceProvider_All. Row 0 is the "select" placeholder and row 1 "Select All", as
 * CreateServiceProviderActivity builds each list. The drop-down shows each row with its check
 * mark (none on row 0); the closed spinner shows the checked entries, or row 0 while none is
 * checked.
 */
public class ServiceItemAdapter<T extends ServiceProvider_All.Item> extends BaseAdapter {
    private Activity activity;
    /**
     * Holds the caller's own list, not a copy, so flag changes made elsewhere show on the next
     * redraw.
     */
    private ArrayList<T> arrValue = null;

    public ServiceItemAdapter(Activity a, ArrayList<T> values) {
        activity = a;
        this.arrValue = values;
    }

    @Override
    public int getCount() {
        return arrValue.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the element, so callers must look the item up in
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Closed spinner: "select" with nothing checked, the name with one, "Name & 2 more" with three.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtSpinnerValue);
        String firstSelected = "";
        int selectedCount = 0;
        // Starting at 2 leaves the placeholder and Select All rows out of the count, so if only
        // Select All is checked, the closed spinner still shows the placeholder.
        for (int k = 2; k < arrValue.size(); k++) {
            if (arrValue.get(k).isSelected()) {
                if (selectedCount == 0) {
                    firstSelected = arrValue.get(k).getName();
                }
                selectedCount++;
            }
        }
        if (selectedCount == 0) {
            // With nothing checked, the spinner shows the name at index 0, so the list must hold
            // that row.
            txtTitle.setText(arrValue.get(0).getName());
        } else if (selectedCount == 1) {
            txtTitle.setText(firstSelected);
        } else {
            // For example, checked rows at indexes 2, 4, 5 and 8 give selectedCount 4 and "name of
            // row 2 & 3 more".
            txtTitle.setText(firstSelected + " & " + (selectedCount - 1) + " more");
        }
        txtTitle.setTypeface(UtilHelper.getFont(activity));
        return convertView;
    }

    @Override
    public View getDropDownView(int i, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drop_down_list_row, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.SelectOption);
            holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else
            holder = (viewHolder) convertView.getTag();

        holder.txtTitle.setText(arrValue.get(i).getName());
        holder.txtTitle.setTypeface(UtilHelper.getFont(activity));
        // INVISIBLE keeps the box's space, so the placeholder row stays aligned with the others
        // while showing no box.
        holder.chkbox.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
        // Set on every bind because rows are recycled; without it, a reused row would show the
        // previous item's check state.
        holder.chkbox.setChecked(arrValue.get(i).isSelected());
        return convertView;
    }

    private class viewHolder {
        TextView txtTitle;
        CheckBox chkbox;
    }
}
