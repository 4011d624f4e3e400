/*
 * Draws each team member as a horizontal bar whose width is scaled from the member's achievement
 * percentage, with labels for name, target and percentage. The constructor fixes the pixel width
 * and the base value that define the scale, plus a flag for whether the P1 and P2 figures are
 * shown. getView recycles rows through a ViewHolder. On every bind it rebuilds the bar's layout
 * params and rewrites all four labels.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.TeamEmployee;

import java.util.ArrayList;
import java.util.List;

public class TargateTeamAdapter extends ArrayAdapter<TeamEmployee> {

    private Context mContext;
    private List<TeamEmployee> targetList = new ArrayList<>();
    /**
     * Width and base set the bar scale: a percentage equal to base draws a bar exactly width
     * pixels wide.
     */
    private int width=0;
    private int base=0;
    private boolean isShow;

    public TargateTeamAdapter(Context context, ArrayList<TeamEmployee> list, int width, int base, boolean isshow) {
        super(context, R.layout.bargraph_row, list);
        mContext = context;
        targetList = list;
        this.width=width;
        this.base=base;
        this.isShow=isshow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TeamEmployee currentEmployee = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.bargraph_row, parent, false);

            viewHolder.txtTeamEmp = (TextView) convertView.findViewById(R.id.txtEmp_team_name);
            viewHolder.txtTeamTarget = (TextView) convertView.findViewById(R.id.txtEmp_team_target);
            viewHolder.txtTeamPercentage = (TextView) convertView.findViewById(R.id.txtEmp_percentage);
            viewHolder.txtTeamP1 = (TextView) convertView.findViewById(R.id.txtTeamP1);
            viewHolder.linearBar = (LinearLayout) convertView.findViewById(R.id.linearBar);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int bar_graph_width = 0;

        // Multiplies the percentage by width and divides by base in float, then truncates: "75.5"
        // with width 400 and base 100 gives 302. A non-numeric string throws
        // NumberFormatException. A base of 0 with a positive percentage gives float infinity,
        // which the cast turns into Integer.MAX_VALUE.
        bar_graph_width = (int)(Float.parseFloat(currentEmployee.getAchivement_per()) *width/base);
        // New params are built on each bind, so the height stays MATCH_PARENT and only the width
        // follows the value.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(bar_graph_width, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewHolder.linearBar.setLayoutParams(linearParams);

        viewHolder.txtTeamEmp.setText(currentEmployee.getTempname());
        viewHolder.txtTeamEmp.setTypeface(UtilHelper.getFont(mContext));

        viewHolder.txtTeamTarget.setText("Target :- "+currentEmployee.getTarget());
        viewHolder.txtTeamTarget.setTypeface(UtilHelper.getFont(mContext));

        viewHolder.txtTeamPercentage.setText(currentEmployee.getAchivement_per()+" %");
        viewHolder.txtTeamPercentage.setTypeface(UtilHelper.getFont(mContext));

        // When isShow is set, the P1 and P2 figures are appended to the target line, e.g. "Target
        // :- 50    P1 :- 10  P2 :- 5"; otherwise only the target appears.
        if(isShow){

            viewHolder.txtTeamP1.setText("Target :- "+currentEmployee.getTarget()+"    P1 :- "+currentEmployee.getPotential()+"  P2 :- "
                    +currentEmployee.getPossible());

        }else{
            viewHolder.txtTeamP1.setText("Target :- "+currentEmployee.getTarget());

        }

        viewHolder.txtTeamP1.setTypeface(UtilHelper.getFont(mContext));


        return convertView;
    }

    private static class ViewHolder {
        TextView txtTeamEmp;
        TextView txtTeamTarget;
        TextView txtTeamPercentage;
        TextView txtTeamP1;
        LinearLayout linearBar;

    }

}
