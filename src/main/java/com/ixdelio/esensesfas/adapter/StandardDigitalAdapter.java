/*
 * Lists pairs of standard and provider, each row with a delete icon. getView recycles rows through
 * a ViewHolder, binds the two names and stores the row position in the delete icon's tag. Tapping
 * the icon removes the entry at that position from ActivitySchoolAllDetail's static providerList
 * and asks this adapter to refresh.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.ActivitySchoolAllDetail;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.SchoolAllDetail;

import java.util.ArrayList;
import java.util.List;

public class StandardDigitalAdapter extends ArrayAdapter<SchoolAllDetail.Provider_Details> {

    private Context mContext;
    /**
     * Holds the same list object passed to the constructor, which is also the list the superclass
     * displays.
     */
    private List<SchoolAllDetail.Provider_Details> providerList = new ArrayList<>();

    public StandardDigitalAdapter(Context context, ArrayList<SchoolAllDetail.Provider_Details> list) {
        super(context, R.layout.provider_row, list);
        mContext = context;
        providerList = list;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SchoolAllDetail.Provider_Details currentEmployee = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.provider_row, parent, false);

            viewHolder.txtStad = (TextView) convertView.findViewById(R.id.txtStad);
            viewHolder.txtProvider = (TextView) convertView.findViewById(R.id.txtProvide);
            viewHolder.imvDelete = (ImageView) convertView.findViewById(R.id.imvDelete);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is rewritten on every bind because recycled rows move between positions;
        // the listener reads it from the tag rather than from the bind-time variable.
        viewHolder.imvDelete.setTag(position);
        viewHolder.txtStad.setText(currentEmployee.getStd_Name());
         viewHolder.txtStad.setTypeface(UtilHelper.getFont(mContext));

        viewHolder.txtProvider.setText(currentEmployee.getProvider());
        viewHolder.txtProvider.setTypeface(UtilHelper.getFont(mContext));


        // A new listener replaces the previous one on each bind, so each icon has exactly one.
        viewHolder.imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by index from ActivitySchoolAllDetail.providerList, then redraws from
                // the list given to the constructor; the index only picks the tapped entry when
                // both lists hold the same entries in the same order.
                int position = Integer.parseInt(view.getTag().toString());
                ActivitySchoolAllDetail.providerList.remove(position);
                StandardDigitalAdapter.this.notifyDataSetChanged();

            }
        });


        return convertView;
    }

    private static class ViewHolder {
        TextView txtStad;
        TextView txtProvider;
        ImageView imvDelete;



    }

}
