/*
 * Lists subordinates as single text rows of employee id and name, built on simple_list_item.
 * getView recycles rows through a ViewHolder that keeps the text view, and binds text only when
 * the item at the position is non-null.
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
import com.ixdelio.esensesfas.vo.Subordinate;

import java.util.ArrayList;
import java.util.List;

public class SubordinateAdapter extends ArrayAdapter<Subordinate.Listsubordinate> {

    private Context mContext;
    private List<Subordinate.Listsubordinate> targetList = new ArrayList<>();

    /**
     * The list goes to the superclass and is also kept in targetList; rows are read through
     * getItem.
     */
    public SubordinateAdapter(Context context, ArrayList<Subordinate.Listsubordinate> list) {
        super(context, R.layout.simple_list_item, list);
        mContext = context;
        targetList = list;

    }
    private Employee nextTarget;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Subordinate.Listsubordinate currentEmployee = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.simple_list_item, parent, false);

            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtListValue_spinner);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a null item nothing is set, so a recycled view keeps the text of the row it last
        // showed.
        if(currentEmployee != null){
        // Id and name are joined by two spaces: id "12" and name "Sales" give "12  Sales".
        viewHolder.txtTitle.setText(currentEmployee.getEmpid()+"  "+currentEmployee.getEmpname());
        viewHolder.txtTitle.setTypeface(UtilHelper.getFont(mContext));}


        return convertView;
    }

    private static class ViewHolder {
        TextView txtTitle;
    }

}
