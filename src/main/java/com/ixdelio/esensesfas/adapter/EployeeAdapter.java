/*
 * Binds Employee rows into employee_row views showing name, target, designation and percentage. A
 * divider under each row is coloured to mark where the designation changes. getView first puts the
 * neighbouring item into the nextTarget field, then inflates or reuses the view through its
 * ViewHolder tag, then compares designations to choose the divider colour. nextTarget is written
 * at the start of each getView and read later in the same call, so its value only holds for the
 * row being bound.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Employee;

import java.util.ArrayList;
import java.util.List;

public class EployeeAdapter extends ArrayAdapter<Employee> {
    private Context mContext;
    private Employee nextTarget;
    private List<Employee> targetList = new ArrayList<Employee>();

    public EployeeAdapter(Context context, ArrayList<Employee> list) {
        super(context, R.layout.employee_row, list);
        mContext = context;
        targetList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final Employee row = getItem(position);

        // nextTarget is a field and is set to the following item when one exists. On the last
        // position it is the row itself, so that row's divider is black.
        if (position < targetList.size() - 1)
            nextTarget = getItem(position + 1);
        else
            nextTarget = row;

        if(convertView == null) {
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.employee_row, parent, false);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtEmpName);
            viewHolder.txtTarget = (TextView) convertView.findViewById(R.id.txtEmpTarget);
            viewHolder.txtAchivment = (TextView) convertView.findViewById(R.id.txtEmpAchivment);
            viewHolder.txtPecent = (TextView) convertView.findViewById(R.id.txtEmpPercentage);
            viewHolder.viewDevider = convertView.findViewById(R.id.viewDevider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (row != null) {
            if(nextTarget!=null) {
                // The divider is black when the next row has an equal designation and matRed when
                // it differs. For example, designations A, A, B give black, red, black, the last
                // being compared with itself. equals is called on this row's designation, so that
                // value has to be non-null.
                if (row.getDesignation().equals(nextTarget.getDesignation())) {
                    viewHolder.viewDevider.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                } else {
                    viewHolder.viewDevider.setBackgroundColor(mContext.getResources().getColor(R.color.matRed));
                }
            }

            viewHolder.txtTitle.setText(row.getName());
            viewHolder.txtTitle.setTypeface(UtilHelper.getFont(mContext));
            viewHolder.txtTarget.setText(row.getTarget());
            viewHolder.txtTarget.setTypeface(UtilHelper.getFont(mContext));
            // The txtAchivment view shows the designation in brackets, e.g. " (Manager)", not an
            // achievement figure.
            viewHolder.txtAchivment.setText(" (" + row.getDesignation() + ")");
            viewHolder.txtAchivment.setTypeface(UtilHelper.getFont(mContext));
            // String.valueOf renders whatever type getPercentage returns, e.g. 75 shows as "75".
            viewHolder.txtPecent.setText(String.valueOf(row.getPercentage()));
            viewHolder.txtPecent.setTypeface(UtilHelper.getFont(mContext));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView txtTitle;
        TextView txtTarget;
        TextView txtAchivment;
        TextView txtPecent;
        View viewDevider;
    }
}
