/*
 * Shows notifications grouped into type tabs, and loads more items from the server in lots as the
 * user scrolls. onCreate requests the type list, and setupTypeTabLayout adds one tab per type and
 * selects the first. Selecting a tab runs typeSelectedListener, which fills the shared
 * notificAtionList from that type's bundled items and records the selected type and subtype ids.
 * When scrolling stops at the end of the list, getNotificationList asks for lot lotNumber of size
 * lotSize for that type. shouldLoadMore controls paging: 1 allows a request, 2 is set while one is
 * pending, and 0 is set after a non-success reply.
 */
package com.ixdelio.esensesfas.layout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.NotificationAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.vo.Listdata;
import com.ixdelio.esensesfas.vo.NotificationItem;
import com.ixdelio.esensesfas.vo.NotificationType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends DrawerActivity {

    private final String tag = "NotificationListAct";
    /**
     * Backing list shared with the adapter. It is changed in place with clear/addAll followed by
     * notifyDataSetChanged, so assigning a new list to this field would leave the adapter showing
     * the old one.
     */
    ArrayList<Listdata> notificAtionList = new ArrayList<Listdata>();
    TabLayout tabNotificationType;
    NotificationType notificationTab;
    NotificationItem notifications;
    /**
     * Stays null until a tab has been selected; getNotificationList does nothing while
     * selNotiTypeId is null.
     */
    String selNotiTypeId,selSubTypeId;
    NotificationAdapter adapter;
    CustomProgressDialog progressDialog;
    private ListView notificationListView = null;
    private ImageLoader imageLoader;

    //pagination
    private int lotNumber = 1, lotSize = 10, shouldLoadMore = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Notification");

        tabNotificationType = (TabLayout) findViewById(R.id.tabTypeLayout);
        tabNotificationType.addOnTabSelectedListener(typeSelectedListener);

        notificationListView = (ListView) findViewById(R.id.simpleListView);
        adapter = new NotificationAdapter(this, notificAtionList);
        notificationListView.setAdapter(adapter);

        HashMap<String, Object> notificationHashMap = new HashMap<>();
        notificationHashMap.put("req", ConstantCode.REQ_NOTIFICATION_ID);
        notificationHashMap.put("un", ConstantCode.userName);

        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

        //progressDialog
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        // The dialog can't be cancelled by the user; it is dismissed in onTabSelected once the
        // type tabs are built, or as soon as no tabs can be built.
        progressDialog.show();

        Call call = ai.getNotification(notificationHashMap);

        call.enqueue(new Callback<NotificationType>() {
            @Override
            public void onResponse(Call<NotificationType> call, Response<NotificationType> response) {
                notificationTab = response.body();
                // Tabs are built only when the body carries a type list. Otherwise the dialog is
                // closed here, because no tab selection will close it, and the server's message is
                // shown if there is a body at all.
                if (notificationTab != null && notificationTab.getListtype() != null) {
                    setupTypeTabLayout(notificationTab);
                } else {
                    progressDialog.cancel();
                    if (notificationTab != null) {
                        Toast.makeText(NotificationActivity.this, notificationTab.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<NotificationType> call, Throwable t) {
                Toast.makeText(NotificationActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }
        });

        notificationListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next lot once scrolling stops at the end of the list
                if (scrollState == 0) {
                    // scrollState 0 is the idle state. Header and footer rows are subtracted so
                    // that only adapter rows count. Example: 10 items, no headers or footers, last
                    // visible position 9 gives 9 >= 9, so a load starts. With an empty adapter the
                    // right side is -1, so any idle scroll qualifies.
                    if ((notificationListView.getLastVisiblePosition()- notificationListView.getHeaderViewsCount() - notificationListView.getFooterViewsCount()) >= (adapter.getCount()-1)) {
                        // Blocks a second request while one is pending (2) and stops paging after
                        // a non-success reply (0).
                        if(shouldLoadMore == 1){
                            getNotificationList();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Tabs are added in the same order as getListtype(), so a tab's position can index that list
     * in onTabSelected.
     */
    private void setupTypeTabLayout(NotificationType notificationList) {
        for (int i = 0; i < notificationList.getListtype().size(); i++) {
            tabNotificationType.addTab(tabNotificationType.newTab().setText(notificationList.getListtype().get(i).getNotesubtypename()));
        }
        // Selecting the first tab runs typeSelectedListener, which fills the list and closes the
        // dialog. With no tabs nothing else would close it, so it is cancelled here.
        if (tabNotificationType.getTabCount() > 0) {
            tabNotificationType.getTabAt(0).select();
        } else {
            progressDialog.cancel();
        }
    }

    /*
     * On tab selected listener
     * */
    TabLayout.OnTabSelectedListener typeSelectedListener = new TabLayout.OnTabSelectedListener() {
        public void onTabSelected(TabLayout.Tab tab) {
            Log.d(tag, "onPageSelected > tab.getPosition: " + tab.getPosition());
            int position = tab.getPosition();
            // Resets paging to lot 1 for the newly chosen type. The list is first filled with the
            // type's bundled items, and the first paged reply replaces them if it has any items.
            if (notificationTab.getListtype() != null) {
                lotNumber = 1;
                selNotiTypeId = notificationTab.getListtype().get(position).getNotetypeid();
                selSubTypeId = notificationTab.getListtype().get(position).getNotesubtypeid();
                notificAtionList.clear();
                notificAtionList.addAll(notificationTab.getListtype().get(position).getListdata());
                adapter.notifyDataSetChanged();
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }

        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Requests the next lot for the selected type and subtype. On success it appends the items and
     * advances lotNumber, so after lots 1 and 2 succeed the next call sends lotno "3" with lotsize
     * "10".
     */
    public void getNotificationList() {
        if(selNotiTypeId != null){
            // Opens a new dialog only when none is showing. The field is reassigned so that the
            // callbacks below cancel the dialog that is actually visible.
            if(!progressDialog.isShowing() ){
                progressDialog = new CustomProgressDialog(NotificationActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
            }
            HashMap<String, Object> notificationHashMap = new HashMap<>();
            notificationHashMap.put("req", ConstantCode.REQ_NOTIFICATION_MORE_ID);
            notificationHashMap.put("un", ConstantCode.userName);
            notificationHashMap.put("notetypeid", selNotiTypeId);
            notificationHashMap.put("notesubtypeid", selSubTypeId);
            notificationHashMap.put("lotno", String.valueOf(lotNumber));
            notificationHashMap.put("lotsize", String.valueOf(lotSize));

            // Set before enqueueing so that scroll events arriving during the request cannot start
            // a duplicate load.
            shouldLoadMore = 2;
            Call notificationResponseCall = ApiClient.getClient().create(ApiInterface.class).getNotificationList(notificationHashMap);

            notificationResponseCall.enqueue(new Callback<NotificationItem>() {
                @Override
                public void onResponse(Call<NotificationItem> call, Response<NotificationItem> response) {
                    if (response != null) {
                        notifications = new NotificationItem();
                        notifications = response.body();
                        // A null body or a non-success code sets shouldLoadMore to 0, which stops
                        // all further scroll loads.
                        if (notifications != null && notifications.getResp().equalsIgnoreCase(ConstantCode.RESPONSE_SUCCESS)) {
                            // On lot 1 the list still holds the tab's bundled items. They are
                            // cleared only when the reply has items, so an empty first lot leaves
                            // them on screen.
                            if ( lotNumber == 1) {
                                if (notifications.getListdata().size() > 0) {
                                    notificAtionList.clear();
                                }
                            }

                            if (notifications != null && notifications.getListdata().size() > 0) {
                                notificAtionList.addAll(notifications.getListdata());
                                adapter.notifyDataSetChanged();
                            }
                            lotNumber++;
                            shouldLoadMore = 1;
                        }else{
                            shouldLoadMore = 0;
                        }
                    }
                    // Runs for every response, including a null body or a non-success code.
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<NotificationItem> call, Throwable t) {
                    Toast.makeText(NotificationActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            });
        }

    }
}
