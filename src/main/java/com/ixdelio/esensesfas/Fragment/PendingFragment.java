/*
 * Shows a grid of pending approval counts, one tile per order category, and refreshes it each time
 * the fragment resumes. onCreateView inflates the grid and fills attList with five category
 * labels; onResume then calls LoadPending, which asks the server for counts asynchronously and
 * turns each label into an ApprovalTab bound through ApprovalAdapter. Once the count call returns
 * a body, loadCodlist runs a second request whose status list is stored in the static
 * ConstantCode.CodeList, which other code can read. Failures show a toast or a no-connection
 * alert, but only while the fragment is still attached.
 */
package com.ixdelio.esensesfas.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ApprovalAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.ApporvCount;
import com.ixdelio.esensesfas.vo.ApprovalTab;
import com.ixdelio.esensesfas.vo.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingFragment extends android.app.Fragment {
    View view;
    GridView reportGrid;
    ApporvCount objCount;
    ArrayList<ApporvCount> countList = new ArrayList<ApporvCount>();
    /**
     * Category labels in display order; each label picks which pair of count getters fills its
     * tile, so the grid order follows this list.
     */
    ArrayList<String> attList = new ArrayList<String>();
    /**
     * Rows given to ApprovalAdapter, rebuilt from scratch on every successful count response.
     */
    ArrayList<ApprovalTab> approvalList = new ArrayList<ApprovalTab>();
    StatusCode objStatus;

    public PendingFragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.pending_fragment, container, false);
        reportGrid = (GridView) view.findViewById(R.id.grid_manager);

        // Cleared first so that inflating the view again keeps five labels instead of appending a
        // second set of five.
        attList.clear();
        attList.add("Normal Order");
        attList.add("Demo Order");
        attList.add("Renewal");
        attList.add("Service Key");
        attList.add("Change Commitment");
        return view;

    }

    public void LoadPending() {

        approvalList.clear();
        final HashMap<String, Object> params = new HashMap<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The user name is sent twice, as both "un" and "empcode".
        params.put("req", ConstantCode.REQ_COUNT_ID);
        params.put("un", ConstantCode.userName);
        params.put("empcode", ConstantCode.userName);

        apiInterface.getCount(params).enqueue(new Callback<ApporvCount>() {
            public void onResponse(Call<ApporvCount> call, Response<ApporvCount> response) {

                // A missing body is dropped without notice: the grid is not rebuilt and status
                // codes are not requested.
                if (response != null && response.body() != null) {
                    objCount = response.body();
                    // Only a resp of "1" rebuilds the grid; any other value skips to the
                    // status-code request.
                    if (objCount.getResp().equals("1")) {

                        approvalList.clear();
                        // One tab per label, so five tabs; a label that matched no branch would
                        // still be added, with no name or counts set.
                        for (int i = 0; i < attList.size(); i++) {
                            ApprovalTab approval = new ApprovalTab();
                            String attName = attList.get(i);
                            // Labels match case-insensitively; for example "Renewal" takes its
                            // total from getRenewal_allcount and its current count from
                            // getRenewal_monthcount.
                            if (attName.equalsIgnoreCase("Normal Order")) {
                                approval.setName(attName);
                                approval.setAll_count(objCount.getNormal_allcount());
                                approval.setCurrnt_count(objCount.getNormal_monthcount());
                            } else if (attName.equalsIgnoreCase("Demo Order")) {
                                approval.setName(attName);
                                approval.setAll_count(objCount.getDemo_allcount());
                                approval.setCurrnt_count(objCount.getDemo_monthcount());
                            } else if (attName.equalsIgnoreCase("Renewal")) {
                                approval.setName(attName);
                                approval.setAll_count(objCount.getRenewal_allcount());
                                approval.setCurrnt_count(objCount.getRenewal_monthcount());
                            } else if (attName.equalsIgnoreCase("Service Key")) {
                                approval.setName(attName);
                                approval.setAll_count(objCount.getServicekey_allcount());
                                approval.setCurrnt_count(objCount.getServicekey_monthcount());
                            } else if (attName.equalsIgnoreCase("Change Commitment")) {
                                approval.setName(attName);
                                approval.setAll_count(objCount.getChangereq_allcount());
                                approval.setCurrnt_count(objCount.getChangereq_monthcount());
                            }

                            approvalList.add(approval);
                        }

                        // The callback can arrive after the fragment has detached, when
                        // getActivity returns null; binding is skipped then because the adapter
                        // needs a context.
                        if (getActivity() != null) {
                            ApprovalAdapter adapter = new ApprovalAdapter(getActivity(), approvalList);
                            reportGrid.setAdapter(adapter);
                        }

                        // Chained inside the count callback, so status codes are fetched only
                        // after the count call has returned a body.
                        final HashMap<String, Object> paramsCode = new HashMap<>();
                        paramsCode.put("req", ConstantCode.REQ_STATUS_ID);
                        paramsCode.put("un", ConstantCode.userName);

                        loadCodlist(apiInterface, paramsCode);

                    } else {
                        final HashMap<String, Object> paramsCode = new HashMap<>();
                        paramsCode.put("req", ConstantCode.REQ_STATUS_ID);
                        paramsCode.put("un", ConstantCode.userName);

                        loadCodlist(apiInterface, paramsCode);
                    }
                }

            }

            public void onFailure(Call<ApporvCount> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Separates a failure while connected, which shows the exception text, from a
                // failure with no connectivity, which shows the alert dialog.
                if (NetworkUtil.getConnectivityStatusString(getActivity())) {
                    Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(getActivity(), "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }

            }
        });
    }

    /**
     * Stores the returned status list in the static ConstantCode.CodeList only when resp is "1";
     * on any other outcome the earlier list stays in place.
     */
    public void loadCodlist(ApiInterface apiInterface, HashMap<String, Object> params) {
        apiInterface.getStatusCode(params).enqueue(new Callback<StatusCode>() {
            public void onResponse(Call<StatusCode> call, Response<StatusCode> response) {
                if (response.body() != null) {
                    objStatus = response.body();
                    if (objStatus.getResp().equals("1")) {
                        // Raw cast, so element types are not checked here.
                        ConstantCode.CodeList = (ArrayList) objStatus.getLstdata();
                    }
                }
            }

            public void onFailure(Call<StatusCode> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * LoadPending runs before super.onResume, so the counts are fetched again every time the
     * fragment comes back to the front.
     */
    @Override
    public void onResume() {
        LoadPending();
        super.onResume();
    }

}
