/*
 * Shows target figures as colored cards, one per period. The type string given to the constructor
 * decides which figure is the large number and which the small one. getView recycles cards through
 * a ViewHolder and colors each card from the color list at the same position. It then writes the
 * period title and fills the two figure labels according to type.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Target;

import java.util.ArrayList;
import java.util.List;

public class TargetAdapter extends ArrayAdapter<Target> {

    private Context mContext;
    private List<Target> targetList = new ArrayList<>();
    /**
     * Color strings indexed by row position. There must be at least as many as targets, each in a
     * form Color.parseColor accepts, such as "#FF8800", or binding throws.
     */
    private List<String> colorCode = new ArrayList<String>();
    /**
     * Matched exactly and case-sensitively against five values in getView; any other value leaves
     * both figure labels as the inflated or recycled view had them.
     */
    private String type;

    public TargetAdapter(Context context, ArrayList<Target> list, ArrayList<String> listColor, String type) {
        super(context, R.layout.row_target_new, list);
        mContext = context;
        targetList = list;
        colorCode = listColor;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Target currentTarget = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_target_new, parent, false);

            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtSection_title);
            viewHolder.txtAchivment = (TextView) convertView.findViewById(R.id.txtAchivement_small);
            viewHolder.txtPecent = (TextView) convertView.findViewById(R.id.txtAchivement_percent);
            viewHolder.card_vie_detail = (CardView) convertView.findViewById(R.id.card_vie_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The color comes from the parallel list rather than from the target, so reordering the
        // targets without the colors changes which period gets which color.
        viewHolder.card_vie_detail.setCardBackgroundColor(Color.parseColor(colorCode.get(position)));
        // The period and its value are shown on two lines, one above the other.
        viewHolder.txtTitle.setText(currentTarget.getPeriod() + "\n" + currentTarget.getPeriod_val());
        viewHolder.txtTitle.setTypeface(UtilHelper.getFont(mContext));

        // For "% Achievment" the percentage is the large figure and the raw achievement the small
        // one.
        if (type.equals("% Achievment")) {
            viewHolder.txtPecent.setText(currentTarget.getAchivement_percent() + " %");
            viewHolder.txtPecent.setTypeface(UtilHelper.getFont(mContext));
            viewHolder.txtAchivment.setText(String.valueOf(currentTarget.getAchivement()));
            viewHolder.txtAchivment.setTypeface(UtilHelper.getFont(mContext));
        } else if (type.equals("Achievment")) {
            // "Achievment" swaps the two: the raw achievement is large and the percentage small.
            viewHolder.txtPecent.setText(String.valueOf(currentTarget.getAchivement()));
            viewHolder.txtPecent.setTypeface(UtilHelper.getFont(mContext));
            viewHolder.txtAchivment.setText(currentTarget.getAchivement_percent() + " %");
            viewHolder.txtAchivment.setTypeface(UtilHelper.getFont(mContext));
        } else if (type.equals("Target")) {
            // For "Target" the large figure is the target, and the small one is still the
            // percentage.
            viewHolder.txtPecent.setText(String.valueOf(currentTarget.getTarget()));
            viewHolder.txtPecent.setTypeface(UtilHelper.getFont(mContext));
            viewHolder.txtAchivment.setText(currentTarget.getAchivement_percent() + " %");
            viewHolder.txtAchivment.setTypeface(UtilHelper.getFont(mContext));
        } else if (type.equals("Above Line")) {
            // For the two line types only one figure is shown, and the small label is set to GONE.
            viewHolder.txtPecent.setText(String.valueOf(currentTarget.getAbove_line()));
            viewHolder.txtPecent.setTypeface(UtilHelper.getFont(mContext));
            viewHolder.txtAchivment.setVisibility(View.GONE);

        } else if (type.equals("Below Line")) {
            viewHolder.txtPecent.setText(String.valueOf(currentTarget.getBelow_line()));
            viewHolder.txtPecent.setTypeface(UtilHelper.getFont(mContext));
            viewHolder.txtAchivment.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView txtTitle;
        TextView txtAchivment;
        TextView txtPecent;
        CardView card_vie_detail;

    }

}
