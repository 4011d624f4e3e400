/*
 * Binds EmpoyeeDetail rows into eployee_detail_row views, one row per period. getView either
 * reuses a recycled view, reading its TextViews from the ViewHolder stored in its tag, or inflates
 * the layout and stores a new holder there. Each bound row shows four values, all in the font from
 * UtilHelper.getFont: the period type above the period, the target, the achievement and the
 * achievement percentage.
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
import com.ixdelio.esensesfas.vo.EmpoyeeDetail;

import java.util.ArrayList;
import java.util.List;

public class EmployeeDEtailAdapter extends ArrayAdapter<EmpoyeeDetail> {
    private Context mContext;
    private Employee nextTarget;
    private List<EmpoyeeDetail> targetList = new ArrayList<EmpoyeeDetail>();

    /**
     * The list is handed to ArrayAdapter, so getItem(position) in getView reads from this same
     * list.
     */
    public EmployeeDEtailAdapter(Context context, ArrayList<EmpoyeeDetail> list) {
        super(context, R.layout.eployee_detail_row, list);
        mContext = context;
        targetList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final EmpoyeeDetail row = getItem(position);

        // findViewById runs only once for each inflated view. Later binds of that view get the
        // same TextViews back through setTag and getTag.
        if(convertView == null) {
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.eployee_detail_row, parent, false);
            viewHolder.txtPeriod = (TextView) convertView.findViewById(R.id.txtPeriod);
            viewHolder.txtTarget = (TextView) convertView.findViewById(R.id.txtTarget);
            viewHolder.txtAchivment = (TextView) convertView.findViewById(R.id.txtAchivment);
            viewHolder.txtPecent = (TextView) convertView.findViewById(R.id.txtPercent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When getItem returns null, nothing is bound and the view is returned with whatever text
        // it last held.
        if (row != null) {
            // Period type and period share one TextView on two lines, e.g. "Quarter" and "Q2"
            // become "Quarter\nQ2".
            viewHolder.txtPeriod.setText(row.getPeriodtype() + "\n" + row.getPeriod());
            viewHolder.txtPeriod.setTypeface(UtilHelper.getFont(mContext));
            viewHolder.txtTarget.setText(row.getTarget());
            viewHolder.txtTarget.setTypeface(UtilHelper.getFont(mContext));
            viewHolder.txtAchivment.setText(row.getAchivement());
            viewHolder.txtAchivment.setTypeface(UtilHelper.getFont(mContext));
            // String.valueOf turns whatever getAchivement_per returns into text, e.g. 87.5 shows
            // as "87.5".
            viewHolder.txtPecent.setText(String.valueOf(row.getAchivement_per()));
            viewHolder.txtPecent.setTypeface(UtilHelper.getFont(mContext));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView txtPeriod;
        TextView txtTarget;
        TextView txtAchivment;
        TextView txtPecent;
    }
}
