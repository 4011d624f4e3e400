/*
 * Shows subordinates as a checkable RecyclerView list and keeps the shared selection in
 * EmployeeFilterActivity.empList in step with the checkboxes. Each item is labelled "name (id)",
 * and that same label string is what gets stored in empList, so the list holds labels rather than
 * Listsubordinate objects. onBindViewHolder reads empList to set each checkbox. The holder's
 * checkbox listener writes back to empList whenever the checked state changes, whether the user
 * taps it or binding sets it.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.EmployeeFilterActivity;
import com.ixdelio.esensesfas.vo.Subordinate;

import java.util.List;

public class EmployeeFilterAdapter extends RecyclerView.Adapter<EmployeeFilterAdapter.ViewHolder> {

    private Context context;
    private List<Subordinate.Listsubordinate> filterList;

    public EmployeeFilterAdapter(List<Subordinate.Listsubordinate> filterList, Context context) {
        this.filterList = filterList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions index straight into filterList, the list given to the constructor.
        // getItemCount reports its size.
        final Subordinate.Listsubordinate singleItem = filterList.get(position);

        // The label is set before setChecked below for a reason. setChecked can fire the holder's
        // listener, which reads this label, so on a recycled holder the previous item's label
        // would otherwise be added or removed.
        holder.schoolName.setText(singleItem.getEmpname() + " (" + singleItem.getEmpid() + ")");

        // The selected flag is rebuilt from empList on every bind. For example, an item shown as
        // "Name (42)" is checked only while empList holds exactly that string, so the selection
        // survives scrolling and recycling.
        if(EmployeeFilterActivity.empList.contains(singleItem.getEmpname() + " (" + singleItem.getEmpid() + ")")) {
            singleItem.setSelected(true);
        } else {
            singleItem.setSelected(false);
        }


        // Calling setChecked with the box's current state does not fire the listener. When the
        // state does change, the listener adds or removes this same label, which already matches
        // empList.
        if (singleItem.isSelected()) {
            holder.selectionState.setChecked(true);
        } else {
            holder.selectionState.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView schoolName;
        public CheckBox selectionState;

        public ViewHolder(View itemView) {
            super(itemView);
            schoolName = (TextView) itemView.findViewById(R.id.schoolName_name);
            selectionState = (CheckBox) itemView.findViewById(R.id.school_select);
            itemView.setOnClickListener(this);

            // The shown "name (id)" is the key; the reports read the id from inside the brackets.
            selectionState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // The contains check keeps a label from being added twice. remove drops
                        // one matching entry and does nothing if the label is absent.
                        if(!EmployeeFilterActivity.empList.contains(schoolName.getText().toString())) {
                            EmployeeFilterActivity.empList.add(schoolName.getText().toString());
                        }
                    } else {
                        EmployeeFilterActivity.empList.remove(schoolName.getText().toString());
                    }

                }
            });


        }

        @Override
        public void onClick(View view) {
        }
    }


}
