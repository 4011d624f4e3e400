/*
 * Renders each service key request as a row in a list or dropdown, and opens follow-up screens
 * from two tappable labels in that row. getView and getDropDownView both hand off to
 * getCustomView. getCustomView inflates a new row and shows or hides sections according to the
 * item's approval flag, image list and redirect order id. It then fills the text fields and
 * attaches click listeners. Each listener reads the row's position back from its view tag, looks
 * the item up again through getItem, and starts either the approval screen or the image viewer
 * with extras taken from that item.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.ImageViewActivity;
import com.ixdelio.esensesfas.layout.PendingAprovmetnActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ServiceKey;

import java.util.ArrayList;
import java.util.List;

public class ServicekeyListadapter extends ArrayAdapter<ServiceKey.Lstdata>{

    /**
     * Context used for fonts and for starting activities from the click listeners; it is the same
     * object handed to the superclass.
     */
    private Context mContext;

    /**
     * resourceId goes only to the superclass; rows are always built from server_key_row in
     * getCustomView, whatever id is passed here.
     */
    public ServicekeyListadapter(Context context, int resourceId, List<ServiceKey.Lstdata> items) {

        super(context, resourceId, items);

        mContext = context;

    }

    /**
     * Dropdown rows use the same layout and binding as the main rows, so an open dropdown shows
     * the full row too.
     */
    @Override

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);

    }
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);

    }



    /**
     * Inflates a fresh row on every call and ignores the recycled convertView, so no state carries
     * over between rows and the listeners below are attached anew each time. The item and its
     * approval flag must be non-null, since both are dereferenced directly.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        ServiceKey.Lstdata rowItem = getItem(position);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        convertView = mInflater.inflate(R.layout.server_key_row, parent, false);
        TextView txtSchool = (TextView) convertView.findViewById(R.id.txtSchool_key);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate_key);
        TextView txtReason = (TextView) convertView.findViewById(R.id.txtReason_key);
        TextView txtViewImage = (TextView) convertView.findViewById(R.id.txtViewImage);
        TextView txtSchoolheader = (TextView) convertView.findViewById(R.id.lblSchool_key);
        TextView txtDateheader = (TextView) convertView.findViewById(R.id.lblDate_key);
        TextView txtReasonheader = (TextView) convertView.findViewById(R.id.lblReason_key);


        TextView lblReasonOldDw = (TextView) convertView.findViewById(R.id.lblReason_oldDw);
        TextView lblReasonNewDw = (TextView) convertView.findViewById(R.id.lblReason_newDw);

        TextView txtAprrove = (TextView) convertView.findViewById(R.id.txtAprrove_key);

        TextView txtOrderId = (TextView) convertView.findViewById(R.id.txtOrderId_key);
        TextView lblServiceid = (TextView) convertView.findViewById(R.id.lblServiceId_key);
        TextView txtServiceid = (TextView) convertView.findViewById(R.id.txtServiceId_key);

        TextView txtViewDetail = (TextView) convertView.findViewById(R.id.txtViewDetail);

        TextView lblStatusDown = (TextView) convertView.findViewById(R.id.lblStatus_key);
        TextView txtStatusDown = (TextView)convertView.findViewById(R.id.txtStatusD_key);
        TextView txtNumber_Request = (TextView)convertView.findViewById(R.id.txtnumber_request);
        TextView txtRef_id = (TextView)convertView.findViewById(R.id.txtRef_id);
        TextView txtOrginal_Download = (TextView)convertView.findViewById(R.id.txtOrginal_dw);
        TextView lblRefkey = (TextView) convertView.findViewById(R.id.lblRef_id);
        TextView lblOrginalDw = (TextView) convertView.findViewById(R.id.lblOrginal_dw);
        LinearLayout linearKey = (LinearLayout)convertView.findViewById(R.id.linearKey_burron);
        LinearLayout linearRef = (LinearLayout)convertView.findViewById(R.id.linearRef);
        LinearLayout linearDw = (LinearLayout)convertView.findViewById(R.id.linearDw);

        // The position is kept in each clickable view's tag so the listeners can read it back with
        // Integer.parseInt and fetch the item through getItem, instead of using the local rowItem.
        txtAprrove.setTag(position);
        txtViewImage.setTag(position);


        // The comparison ignores case, so "no" and "NO" also hide the approve container; any other
        // value shows it.
        if(rowItem.getApprove_flag().equalsIgnoreCase("No")){
            linearKey.setVisibility(View.GONE);
         }else{
            linearKey.setVisibility(View.VISIBLE);
        }
        // The image link appears only when the item has at least one image; an empty or null list
        // hides it.
        if(rowItem.getListimg() != null  && rowItem.getListimg().size() > 0){
            txtViewImage.setVisibility(View.VISIBLE);
         }else {
            txtViewImage.setVisibility(View.GONE);
        }




        // A redirect id counts only when it is longer than one character: "R5" shows the download
        // section, while an empty string or a single character such as "5" hides it. The reference
        // section is hidden in both branches.
        if(rowItem.getRedirectOrderId() != null && rowItem.getRedirectOrderId().length() > 1 ){
            linearDw.setVisibility(View.VISIBLE);
            linearRef.setVisibility(View.GONE);
            txtRef_id.setText(rowItem.getRedirectOrderId());
            // Without an original download value, this text view keeps whatever text the freshly
            // inflated layout defines.
            if(rowItem.getOriginalRefOrder_Download() != null){
                txtOrginal_Download.setText(rowItem.getOriginalRefOrder_Download());
            }
          }else{
            linearDw.setVisibility(View.GONE);
            linearRef.setVisibility(View.GONE);
        }
        txtViewDetail.setVisibility(View.GONE);


        txtSchool.setText(rowItem.getRemark());
        txtDate.setText(rowItem.getServiceKeyDate());
        txtReason.setText(rowItem.getReason());
        txtOrderId.setText(rowItem.getOrderId());
        txtServiceid.setText(rowItem.getServiceid());

        // The labels are built by string concatenation, so a null value appears as the text
        // "null".
        lblReasonNewDw.setText("Requested Download : "+rowItem.getRequested_Download());
        lblReasonOldDw.setText("Original Download : "+rowItem.getOld_Download());
        txtNumber_Request.setText("No Of Servicekey Request : "+rowItem.getTotNoOfRequest());

        txtStatusDown.setText(rowItem.getStatus());



        txtSchool.setTypeface(UtilHelper.getFont(mContext));
        txtDate.setTypeface(UtilHelper.getFont(mContext));
        txtReason.setTypeface(UtilHelper.getFont(mContext));
        txtOrderId.setTypeface(UtilHelper.getFont(mContext));
        txtServiceid.setTypeface(UtilHelper.getFont(mContext));
        txtStatusDown.setTypeface(UtilHelper.getFont(mContext));
        txtNumber_Request.setTypeface(UtilHelper.getFont(mContext));
        txtOrginal_Download.setTypeface(UtilHelper.getFont(mContext));
        txtRef_id.setTypeface(UtilHelper.getFont(mContext));
        txtSchoolheader.setTypeface(UtilHelper.getFont(mContext));
        txtDateheader.setTypeface(UtilHelper.getFont(mContext));
        txtReasonheader.setTypeface(UtilHelper.getFont(mContext));
        lblServiceid.setTypeface(UtilHelper.getFont(mContext));
        lblStatusDown.setTypeface(UtilHelper.getFont(mContext));
         lblOrginalDw.setTypeface(UtilHelper.getFont(mContext));
        lblRefkey.setTypeface(UtilHelper.getFont(mContext));
        txtViewImage.setTypeface(UtilHelper.getFont(mContext));


        txtAprrove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag was set to the row position at bind time; toString followed by parseInt
                // turns the boxed Integer back into an index.
                int pos = Integer.parseInt(view.getTag().toString());
                ServiceKey.Lstdata item = getItem(pos);
                // Nothing happens when the service id is null; otherwise the approval screen
                // receives it as commitment_id, together with the fixed type code.
                if(item.getServiceid()!=null){
                    Intent intent = new Intent(mContext, PendingAprovmetnActivity.class);
                    intent.putExtra("commitment_id", item.getServiceid());
                    intent.putExtra("Type_Code", "sevicekey");
                    mContext.startActivity(intent);
                }
            }
        });

        txtViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());
                ServiceKey.Lstdata item = getItem(pos);
                // The viewer opens only when the item has an order id, even though the URLs come
                // from the image list.
                if(item.getOrderId()!=null) {
                    // Always 0, so the viewer starts at the first collected image.
                    int pos1 = 0;
                    ArrayList<String> imgUrls = new ArrayList<String>();
                    ArrayList<String> imgIds = new ArrayList<String>();
                    if (item.getListimg() != null) {
                        for (int j = 0; j < item.getListimg().size(); j++) {

                            // Images without a path are skipped entirely, and a missing id becomes
                            // an empty string. This keeps imgUrls and imgIds the same length and
                            // aligned by index: three images where the second lacks a path yield
                            // two URLs and two ids.
                            if (item.getListimg().get(j).getImagepath() != null) {
                                imgUrls.add(item.getListimg().get(j).getImagepath());
                                if (item.getListimg().get(j).getImgId() != null) {
                                    imgIds.add(item.getListimg().get(j).getImgId());
                                } else {
                                    imgIds.add("");
                                }
                            }
                        }
                    }

                    Intent intent = new Intent(mContext, ImageViewActivity.class);
                    intent.putExtra("sfas_order_id", item.getOrderId());
                    intent.putExtra("pos", pos1);
                    // Both permission extras are passed as "no" from this screen, and the service
                    // id goes along as key_id.
                    intent.putExtra("allow_delete_image", "no");
                    intent.putExtra("allow_add_image", "no");
                    intent.putStringArrayListExtra("imgUrls", imgUrls);
                    intent.putStringArrayListExtra("imgIds", imgIds);
                    intent.putExtra("sender", "Service_Key");
                    intent.putExtra("type", "SERVICEKEY");
                    intent.putExtra("key_id", item.getServiceid());
                    mContext.startActivity(intent);
                }
            }
        });


        return convertView;

    }






}
