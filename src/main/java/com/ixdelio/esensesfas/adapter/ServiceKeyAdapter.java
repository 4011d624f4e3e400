/*
 * Backs an expandable list of service key requests. Each ServiceKey.Lstdata record is one group,
 * headed by its Ohedtxt text, and every group has exactly one child row showing that same record's
 * details. getChildView fills the child row, shows or hides optional sections based on the record,
 * and wires five action links. Each link stores the group position in its tag, so its click
 * handler can find the record again. The handlers either start OrderStatusActivity,
 * PendingAprovmetnActivity or ImageViewActivity with extras, or call getOrderDetail on the hosting
 * activity, so ctx must be a ServiceKeyListActivity for the detail and history links.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.ImageViewActivity;
import com.ixdelio.esensesfas.layout.OrderStatusActivity;
import com.ixdelio.esensesfas.layout.PendingAprovmetnActivity;
import com.ixdelio.esensesfas.layout.ServiceKeyListActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ServiceKey;

import java.util.ArrayList;
import java.util.List;

public class ServiceKeyAdapter extends BaseExpandableListAdapter {

    private Context ctx;
    /**
     * One record per group. A null or empty list produces zero groups.
     */
    private List<ServiceKey.Lstdata> catList;

    public ServiceKeyAdapter(List<ServiceKey.Lstdata> catList, Context ctx) {
        this.catList = catList;
        this.ctx = ctx;
    }

    /**
     * childPosition is ignored because a group's only child is the group's own record. A null or
     * empty list returns a boxed Integer 0.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (catList != null && catList.size() > 0) {
            return catList.get(groupPosition);
        }
        return 0;
    }

    /**
     * The id is the record's hashCode, which is 0 when the list is empty. hasStableIds returns
     * true on the strength of these ids.
     */
    public long getChildId(int groupPosition, int childPosition) {
        if (catList != null && catList.size() > 0) {
            return (long) catList.get(groupPosition).hashCode();
        }

        return 0;
    }

    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is offered. Every view lookup below is
        // still repeated on each bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.server_key_row, parent, false);
        }

        TextView txtSchool_key = (TextView) convertView.findViewById(R.id.txtSchool_key);
        TextView txtDate_key = (TextView) convertView.findViewById(R.id.txtDate_key);
        TextView txtReason_key = (TextView) convertView.findViewById(R.id.txtReason_key);
        TextView txtOrderId_key = (TextView) convertView.findViewById(R.id.txtOrderId_key);
        TextView txtVeiwDetail = (TextView) convertView.findViewById(R.id.txtViewDetail);
        TextView txtView_image = (TextView) convertView.findViewById(R.id.txtViewImage);

        TextView lblSchool_key = (TextView) convertView.findViewById(R.id.lblSchool_key);
        TextView lblDate_key = (TextView) convertView.findViewById(R.id.lblDate_key);
        TextView lblReason_key = (TextView) convertView.findViewById(R.id.lblReason_key);
        TextView lblOrderId_key = (TextView) convertView.findViewById(R.id.lblOrderId_key);
        TextView lblReason_oldDw = (TextView) convertView.findViewById(R.id.lblReason_oldDw);
        TextView lblReason_newDw = (TextView) convertView.findViewById(R.id.lblReason_newDw);
        TextView txtAprrove_key = (TextView) convertView.findViewById(R.id.txtAprrove_key);
        TextView txtStatus_key = (TextView) convertView.findViewById(R.id.txtStatus_key);
        TextView txtDEtail_key = (TextView) convertView.findViewById(R.id.txtDEtail_key);
        TextView lblServiceId_key = (TextView) convertView.findViewById(R.id.lblServiceId_key);
        TextView txtServiceId_key = (TextView) convertView.findViewById(R.id.txtServiceId_key);
        TextView lblStatus_key = (TextView) convertView.findViewById(R.id.lblStatus_key);
        TextView txtStatusD_key = (TextView) convertView.findViewById(R.id.txtStatusD_key);
        TextView txtNumber_request = (TextView) convertView.findViewById(R.id.txtnumber_request);
        TextView txtRef_id = (TextView) convertView.findViewById(R.id.txtRef_id);
        TextView txtOrginal_dw = (TextView) convertView.findViewById(R.id.txtOrginal_dw);
        LinearLayout linear_key_burron = (LinearLayout) convertView.findViewById(R.id.linearKey_burron);
        LinearLayout linear_ref = (LinearLayout) convertView.findViewById(R.id.linearRef);
        LinearLayout linear_dw = (LinearLayout) convertView.findViewById(R.id.linearDw);

        // Each click handler parses this tag back to an int and uses it to pick its record from
        // catList.
        txtAprrove_key.setTag(groupPosition);
        txtDEtail_key.setTag(groupPosition);
        txtStatus_key.setTag(groupPosition);
        txtVeiwDetail.setTag(groupPosition);
        txtView_image.setTag(groupPosition);

        ServiceKey.Lstdata lstdata = catList.get(groupPosition);

        // The approve link is hidden only when the flag equals "No" in any letter case. "no" hides
        // it, while "Yes" or "" shows it.
        if (lstdata.getApprove_flag().equalsIgnoreCase("No")) {
            txtAprrove_key.setVisibility(View.GONE);
        } else {
            txtAprrove_key.setVisibility(View.VISIBLE);
        }


        // The image link appears only when the record has at least one image.
        if (lstdata.getListimg() != null && lstdata.getListimg().size() > 0) {
            txtView_image.setVisibility(View.VISIBLE);
        } else {
            txtView_image.setVisibility(View.GONE);
        }


        // The redirect and download sections show only when the redirect order id has more than
        // one character. For example, "7" hides them and "17" shows them.
        if (lstdata.getRedirectOrderId() != null && lstdata.getRedirectOrderId().length() > 1) {
            linear_dw.setVisibility(View.VISIBLE);
            linear_ref.setVisibility(View.VISIBLE);
            txtRef_id.setText(lstdata.getRedirectOrderId());
            if (lstdata.getOriginalRefOrder_Download() != null) {
                txtOrginal_dw.setText(lstdata.getOriginalRefOrder_Download());
            }
        } else {
            linear_dw.setVisibility(View.GONE);
            linear_ref.setVisibility(View.GONE);
        }

        txtSchool_key.setText(lstdata.getRemark());
        txtDate_key.setText(lstdata.getServiceKeyDate());
        txtReason_key.setText(lstdata.getReason());
        txtOrderId_key.setText(lstdata.getOrderId());
        txtServiceId_key.setText(lstdata.getServiceid());
        // The two download values and the request count are shown behind fixed captions.
        lblReason_newDw.setText("Requested Download : " + lstdata.getRequested_Download());
        lblReason_oldDw.setText("Original Download : " + lstdata.getOld_Download());
        txtStatusD_key.setText(lstdata.getStatus());
        txtNumber_request.setText("No Of Servicekey Request : " + lstdata.getTotNoOfRequest());




        // The font is fetched and applied on every bind, for both value and label views.
        txtSchool_key.setTypeface(UtilHelper.getFont(ctx));
        txtDate_key.setTypeface(UtilHelper.getFont(ctx));
        txtReason_key.setTypeface(UtilHelper.getFont(ctx));
        txtOrderId_key.setTypeface(UtilHelper.getFont(ctx));
        txtAprrove_key.setTypeface(UtilHelper.getFont(ctx));
        txtDEtail_key.setTypeface(UtilHelper.getFont(ctx));
        txtStatus_key.setTypeface(UtilHelper.getFont(ctx));
        txtVeiwDetail.setTypeface(UtilHelper.getFont(ctx));
        txtServiceId_key.setTypeface(UtilHelper.getFont(ctx));
        txtStatusD_key.setTypeface(UtilHelper.getFont(ctx));
        txtNumber_request.setTypeface(UtilHelper.getFont(ctx));
        txtView_image.setTypeface(UtilHelper.getFont(ctx));

        lblSchool_key.setTypeface(UtilHelper.getFont(ctx));
        lblDate_key.setTypeface(UtilHelper.getFont(ctx));
        lblReason_key.setTypeface(UtilHelper.getFont(ctx));
        lblOrderId_key.setTypeface(UtilHelper.getFont(ctx));
        lblServiceId_key.setTypeface(UtilHelper.getFont(ctx));
        lblStatus_key.setTypeface(UtilHelper.getFont(ctx));

        // Proceeds only when the order id is non-null. It then opens OrderStatusActivity with the
        // service id under "sfas_order_id" and param_type "servicekey".
        txtStatus_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceKey.Lstdata pobj = catList.get(Integer
                        .parseInt(view.getTag().toString()));
                if (pobj.getOrderId() != null) {
                    Intent i = new Intent(ctx, OrderStatusActivity.class);
                    i.putExtra("sfas_order_id", pobj.getServiceid());
                    i.putExtra("param_type", "servicekey");
                    ctx.startActivity(i);
                }
            }
        });

        // Opens PendingAprovmetnActivity with the service id as "commitment_id" and Type_Code
        // "sevicekey", and only when the service id is non-null.
        txtAprrove_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceKey.Lstdata pobj = catList.get(Integer
                        .parseInt(view.getTag().toString()));
                if (pobj.getServiceid() != null) {
                    Intent intent = new Intent(ctx, PendingAprovmetnActivity.class);
                    intent.putExtra("commitment_id", pobj.getServiceid());
                    intent.putExtra("Type_Code", "sevicekey");
                    ctx.startActivity(intent);
                }
            }
        });

        // Asks the host activity for the order's "Detail" view. The cast fails unless ctx is a
        // ServiceKeyListActivity.
        txtVeiwDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceKey.Lstdata pobj = catList.get(Integer
                        .parseInt(view.getTag().toString()));
                if (pobj.getOrderId() != null) {
                    ((ServiceKeyListActivity) ctx).getOrderDetail(pobj.getOrderId(), "Detail");
                }
            }
        });

        txtView_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceKey.Lstdata pobj = catList.get(Integer
                        .parseInt(view.getTag().toString()));

                if (pobj.getOrderId() != null) {

                    // Builds two lists that stay aligned by index: image paths and their ids.
                    // Images with a null path are skipped, and a null id becomes "". For example,
                    // (a, id1), (null, id2), (c, null) gives paths [a, c] and ids [id1, ""].
                    ArrayList<String> imgs = new ArrayList<String>();
                    ArrayList<String> imgIds = new ArrayList<String>();
                    for (int i = 0; i < pobj.getListimg().size(); i++) {
                        if (pobj.getListimg().get(i).getImagepath() != null) {
                            imgs.add(pobj.getListimg().get(i).getImagepath());
                            if (pobj.getListimg().get(i).getImgId() != null) {
                                imgIds.add(pobj.getListimg().get(i).getImgId());
                            } else {
                                imgIds.add("");
                            }
                        }
                    }


                    // The viewer opens read-only at the first image: both delete and add are "no",
                    // and the order id is empty.
                    Intent i = new Intent(ctx, ImageViewActivity.class);
                    i.putExtra("sfas_order_id", "");
                    i.putExtra("pos", 0);
                    i.putExtra("allow_delete_image", "no");
                    i.putExtra("allow_add_image", "no");
                    i.putStringArrayListExtra("imgUrls", imgs);
                    i.putStringArrayListExtra("imgIds", imgIds);
                    ctx.startActivity(i);
                }
            }
        });

        // Same host call as the detail link, but requests the "History" view.
        txtDEtail_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceKey.Lstdata pobj = catList.get(Integer
                        .parseInt(view.getTag().toString()));
                if (pobj.getOrderId() != null) {
                    ((ServiceKeyListActivity) ctx).getOrderDetail(pobj.getOrderId(), "History");
                }

            }
        });


        return convertView;
    }

    /**
     * Every group has exactly one child. The print only logs the list size.
     */
    public int getChildrenCount(int groupPosition) {
        System.out.println("Child for group [" + groupPosition + "] is ["
                + catList.size() + "]");
        return 1;
    }

    /**
     * There is no null check here. Callers ask only for positions below getGroupCount, which is 0
     * for a null list.
     */
    public Object getGroup(int groupPosition) {
        return catList.get(groupPosition);
    }

    public int getGroupCount() {
        if (catList != null && catList.size() > 0) {
            return catList.size();
        }
        return 0;
    }

    public long getGroupId(int groupPosition) {
        if (catList != null && catList.size() > 0) {
            return (long) catList.get(groupPosition).hashCode();
        }
        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mtp_list_item_group, parent, false);
        }

        TextView group_view = (TextView) convertView.findViewById(R.id.groupname);
        // The header text is set only while the list has entries.
        if (catList != null && catList.size() > 0) {
            group_view.setText(catList.get(groupPosition).getOhedtxt());
            group_view.setTypeface(UtilHelper.getFont(ctx));
        }

        return convertView;
    }

    /**
     * Ids come from record hashCodes in getGroupId and getChildId.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
