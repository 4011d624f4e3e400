/*
 * Shows schools in a RecyclerView, each row with an "id name" text and a checkbox.
 * onBindViewHolder writes the text, sets the item's flag from whether that text is in
 * SchoolFilterActivity.schoolList, and checks the box to match. The checkbox listener in
 * ViewHolder adds or removes the row's current text in that same list, so checking a box is the
 * only way selection changes here.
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
import com.ixdelio.esensesfas.layout.SchoolFilterActivity;
import com.ixdelio.esensesfas.vo.SchoolResponce;

import java.util.List;

/**
 * School checklist. Selection is kept as the shown "id name" texts in the static
 * SchoolFilterActivity.schoolList, not in this adapter.
 */
public class SchoolFilterRecyclerViewAdapter extends RecyclerView.Adapter<SchoolFilterRecyclerViewAdapter.ViewHolder> {

    private List<SchoolResponce.Listsch> filterList;
    private Context context;


    /**
     * The list reference is held as given; getItemCount and binding read it directly.
     */
    public SchoolFilterRecyclerViewAdapter(List<SchoolResponce.Listsch> filterList, Context context) {
        this.filterList = filterList;
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView schoolName;
        public CheckBox selectionState;

        public ViewHolder(View itemView) {
            super(itemView);
            schoolName = (TextView)itemView.findViewById(R.id.schoolName_name);
            selectionState = (CheckBox) itemView.findViewById(R.id.school_select);
            itemView.setOnClickListener(this);
            // Attached once per holder, the listener reads schoolName when it fires, so it acts on
            // whichever school the holder shows at that moment.
            selectionState.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The contains check keeps each text in the list at most once.
                        if (!SchoolFilterActivity.schoolList.contains(schoolName.getText().toString()))
                            SchoolFilterActivity.schoolList.add(schoolName.getText().toString());
                    } else {
                        // Removing a text that is not in the list does nothing.
                        SchoolFilterActivity.schoolList.remove(schoolName.getText().toString());
                    }
                }
            });
        }

        /**
         * Tapping the row outside the checkbox changes nothing; selection goes only through the
         * checkbox.
         */
        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_list_item,parent,false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SchoolResponce.Listsch filterObj = filterList.get(position);
        // The text must be set before the checkbox, because setChecked can fire the listener,
        // which reads this text. For example, a recycled row unchecked for a new unselected school
        // then removes that new text, which is absent, instead of the previous school's text.
        holder.schoolName.setText(filterObj.getSchid() + " " + filterObj.getSchnm());

        // The shared list overwrites each item's own flag on every bind. The reports read the
        // school id from the text before the first space.
        if (SchoolFilterActivity.schoolList.contains(filterObj.getSchid() + " " + filterObj.getSchnm()))
            filterObj.setSelected(true);
        else
            filterObj.setSelected(false);

            // setChecked fires the listener only when the state changes, and since the state
            // equals list membership, that call neither adds nor removes a selection.
            if ( filterObj.isSelected()) {
            holder.selectionState.setChecked(true);
        }else{
            holder.selectionState.setChecked(false);
        }

    }



    @Override
    public int getItemCount() {
        return filterList.size();
    }


}
