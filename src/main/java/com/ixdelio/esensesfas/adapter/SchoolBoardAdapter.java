/*
 * Shows board options as rows, each with a name and a checkbox that mirrors the item's selected
 * flag, and writes a summary of the choice into a TextView supplied by the caller. getView only
 * reads the flags; nothing here handles checkbox clicks, so the caller must update the flags.
 * setText builds the summary from the count given at construction plus the current flags and keeps
 * the result for getSelected.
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

public class SchoolBoardAdapter extends BaseAdapter

{
    // Declare Variables
    private ArrayList<SchoolOtherDetail.ListBoard> mListItems;
    private LayoutInflater mInflater;
    /**
     * The TextView outside the list that setText writes the summary into.
     */
    private TextView mSelectedItems;
    /**
     * Set only by the constructor, so setText always works from the count the caller passed in.
     */
    private int selectedCount = 0;
    /**
     * Static, so it is shared across instances; when no item is flagged, setText reuses whatever
     * name was stored last.
     */
    private static String firstSelected = "";
    /**
     * Reassigned on every getView call, so it refers only to the row currently being bound.
     */
    private ViewHolder holder;
    /**
     * The last summary setText built; it stays unchanged when the count is 0, because that branch
     * only sets the TextView.
     */
    private String selected = "";

    private class ViewHolder
    {
        TextView tv;
        CheckBox chkbox;
    }

    public SchoolBoardAdapter(Context context, ArrayList<SchoolOtherDetail.ListBoard> mListItems, TextView mSelectedItems, int selectedCount)
    {
        this.mListItems = mListItems;
        mInflater = LayoutInflater.from(context);
        this.mSelectedItems = mSelectedItems;
        this.selectedCount = selectedCount;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public int getCount()
    {
        return mListItems.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns no item and id 0, so callers must index mListItems themselves.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        if (view == null)
        {
            view = mInflater.inflate(R.layout.drop_down_list_row, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.SelectOption);
            holder.chkbox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv.setText(mListItems.get(position).getName());
        // The position is stored as an Integer so a checkbox listener set elsewhere can find the
        // matching item.
        holder.chkbox.setTag(Integer.valueOf(position));
        // Both states are set because a recycled row would otherwise keep the previous item's
        // check.
        if ( mListItems.get(position).isSelected() ) {
            holder.chkbox.setChecked(true);
        }
        else {
            holder.chkbox.setChecked(false);
        }
        return view;
    }

    public void setText()
    {
        // Example: a count of 3 with "Board A" as the first flagged item gives "Board A & 2 more";
        // a count of 0 gives "Select".
        if (selectedCount == 0)
        {
            mSelectedItems.setText("Select");
        }
        else if (selectedCount == 1)
        {
            for (int i = 0; i < mListItems.size(); i++)
            {
                if (mListItems.get(i).isSelected())
                {
                    firstSelected = mListItems.get(i).getName();
                    break;
                }
            }
            mSelectedItems.setText(firstSelected);
            setSelected(firstSelected);
        }
        else if (selectedCount > 1)
        {
            for (int i = 0; i < mListItems.size(); i++)
            {
                if (mListItems.get(i).isSelected())
                {
                    firstSelected = mListItems.get(i).getName();
                    break;
                }
            }
            mSelectedItems.setText(firstSelected + " & " + (selectedCount - 1) + " more");
            setSelected(firstSelected + " & " + (selectedCount - 1) + " more");
        }
    }
}
