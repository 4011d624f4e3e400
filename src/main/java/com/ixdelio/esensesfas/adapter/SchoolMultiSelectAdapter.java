/*
 * Lists selectable items with check boxes and, on request, writes a one-line summary of the
 * checked ones into a TextView the caller supplies. The adapter only reads each item's selected
 * flag. Whoever toggles flags must call setText to update the summary and refresh the list to
 * update the boxes.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

/**
 * Multi-select list of a school profile popup (timing, medium, section). Each item keeps its own
 * selected flag, and setText writes a summary of the selected items into the TextView passed in.
 */
public class SchoolMultiSelectAdapter<T extends SchoolOtherDetail.SelectableItem> extends BaseAdapter {

    private ArrayList<T> mListItems;
    private LayoutInflater mInflater;
    private TextView mSelectedItems;
    /**
     * setText sets it back to 0 before counting, so the constructor's value only lasts until the
     * first setText call.
     */
    private int selectedCount = 0;

    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
    }

    public SchoolMultiSelectAdapter(Context context, ArrayList<T> mListItems, TextView mSelectedItems, int selectedCount) {
        this.mListItems = mListItems;
        mInflater = LayoutInflater.from(context);
        this.mSelectedItems = mSelectedItems;
        this.selectedCount = selectedCount;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId carry no data; callers read items from their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so layout parameters on the XML root are not applied to
            // the row.
            view = mInflater.inflate(R.layout.drop_down_list_row, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.SelectOption);
            holder.chkbox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv.setText(mListItems.get(position).getName());
        // Set on every bind because rows are recycled, so a reused row never keeps the previous
        // item's check.
        holder.chkbox.setChecked(mListItems.get(position).isSelected());
        return view;
    }

    /**
     * "Select" with nothing selected, the first selected name with one, "Name & 2 more" with three.
     */
    public void setText() {
        String firstSelected = "";
        // Every row from index 0 is counted, with none held back as a placeholder. For example,
        // items 1 and 4 checked give "name of item 1 & 1 more".
        selectedCount = 0;
        for (int i = 0; i < mListItems.size(); i++) {
            if (mListItems.get(i).isSelected()) {
                if (selectedCount == 0) {
                    firstSelected = mListItems.get(i).getName();
                }
                selectedCount++;
            }
        }
        if (selectedCount == 0) {
            mSelectedItems.setText("Select");
        } else if (selectedCount == 1) {
            mSelectedItems.setText(firstSelected);
        } else {
            mSelectedItems.setText(firstSelected + " & " + (selectedCount - 1) + " more");
        }
    }
}
