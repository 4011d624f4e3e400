/*
 * Fills service_provider_row views for a list of SchoolAllDetail.Service_Provider_Details, showing
 * category, brand, provider and the provider's standards joined by " | ". Rows reuse inflated
 * views through a ViewHolder stored in the row's tag. The delete icon carries its row position as
 * a tag. Tapping it removes that index from the static ActivitySchoolAllDetail.serviceList, calls
 * checkCat on the hosting ServiceProviderActivity, then refreshes, so mContext must be that
 * activity.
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
import com.ixdelio.esensesfas.layout.ServiceProviderActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.SchoolAllDetail;

import java.util.ArrayList;
import java.util.List;

public class ServiceProviderAdapter extends ArrayAdapter<SchoolAllDetail.Service_Provider_Details> {


  /**
   * Holds the constructor's list reference. getView reads items through ArrayAdapter's getItem
   * instead.
   */
  private List<SchoolAllDetail.Service_Provider_Details> providerList = new ArrayList<>();
  private Context mContext;
  // View lookup cache

  private static class ViewHolder {
    TextView txtCat;
    TextView txtBrand;
    TextView txtProvider;
    TextView txtStd;
    ImageView imvDelete;

  }

  public ServiceProviderAdapter(Context context, ArrayList<SchoolAllDetail.Service_Provider_Details> data) {
    super(context, R.layout.service_provider_row, data);
    this.mContext = context;
    this.providerList = data;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {


    // Reads the row's data from the list handed to the ArrayAdapter constructor.
    SchoolAllDetail.Service_Provider_Details data = getItem(position);


    ViewHolder viewHolder;

    // The first bind of a row inflates it and caches its views in a ViewHolder stored as the tag.
    // Later binds reuse those views without lookups.
    if (convertView == null) {

      viewHolder = new ViewHolder();
      LayoutInflater inflater = LayoutInflater.from(getContext());
      convertView = inflater.inflate(R.layout.service_provider_row, parent, false);
      viewHolder.txtCat = (TextView) convertView.findViewById(R.id.txtCat);
      viewHolder.txtBrand = (TextView) convertView.findViewById(R.id.txtBrand);
      viewHolder.txtProvider = (TextView) convertView.findViewById(R.id.txtProvide);
      viewHolder.txtStd = (TextView) convertView.findViewById(R.id.txtStd);
      viewHolder.imvDelete = (ImageView) convertView.findViewById(R.id.imvDelete);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // The position is rewritten on every bind, so a recycled icon always points at its current
    // row.
    viewHolder.imvDelete.setTag(position);

    viewHolder.txtCat.setText(data.getCategoryName());
    viewHolder.txtCat.setTypeface(UtilHelper.getFont(mContext));


    viewHolder.txtBrand.setText(data.getBrandName());
    viewHolder.txtBrand.setTypeface(UtilHelper.getFont(mContext));

    viewHolder.txtProvider.setText(data.getProviderName());
    viewHolder.txtProvider.setTypeface(UtilHelper.getFont(mContext));

    String std="";

    // The first name is added alone and later ones get a " | " prefix, so ["I","II","III"] gives
    // "I | II | III". An empty list leaves the text "".
    for(int i=0;i<data.getCategory_Std().size();i++) {

      if (std.equalsIgnoreCase("")) {
        std = std + data.getCategory_Std().get(i).getStdName();
      } else {
        std = std + " | " + data.getCategory_Std().get(i).getStdName();
      }
    }

    viewHolder.txtStd.setText(std);
    viewHolder.txtStd.setTypeface(UtilHelper.getFont(mContext));



    viewHolder.imvDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The removal happens before checkCat runs, and notifyDataSetChanged then redraws the
        // rows.
        int pos = Integer.parseInt(view.getTag().toString());
        ActivitySchoolAllDetail.serviceList.remove(pos);
        ((ServiceProviderActivity)mContext).checkCat(pos);
        notifyDataSetChanged();
      }
    });


    // Return the completed view to render on screen
    return convertView;
  }
}
