/*
 * Sends a named web-service call as a JSON POST through AsyncUrlRequest and turns its raw result
 * into either a parsed map for RequestHelperListener or an alert dialog. executeRequest appends
 * the call name to ConstantCode.domainUrl, and the same name comes back in onTaskComplete so the
 * listener can tell calls apart. The progress flag must be set before executeRequest. The alert
 * and reload flags must be set before the response arrives.
 */
package com.ixdelio.esensesfas.request;

import android.content.Context;
import android.util.Log;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.util.JSONFormator;

import java.util.HashMap;

public class RequestHelper implements AsyncUrlRequestListener<String> {

    private final String tag = "RequestHelper";
    private RequestHelperListener callBack;
    private Context mContext = null;
    private Boolean showProgressDialog = true;
    private Boolean showAlertDialog = true;
    private Boolean isReload = false;

    public RequestHelper(Context context, RequestHelperListener callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    public void setShowProgressDialog(Boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    public void setShowAlertDialog(Boolean showAlertDialog) {
        this.showAlertDialog = showAlertDialog;
    }

    public void reloadData(Boolean reloadData) {
        this.isReload = reloadData;
    }

    public void executeRequest(String webserviceCb, HashMap<String, Object> paramValues) {
        
        boolean isMultiPartData = true;
        // Always a POST; the multipart flag is passed through to the request object, which builds
        // the body as JSON either way.
        AsyncUrlRequest request = new AsyncUrlRequest(mContext, this, webserviceCb, paramValues, AsyncUrlRequest.REQUEST_METHOD_POST, isMultiPartData);
        request.setShowProgressDialog(showProgressDialog);
        String URL = ConstantCode.domainUrl + webserviceCb;
        request.execute(URL);
    }

    @Override
    public void onTaskComplete(int status, String result, String webserviceCb) {
        Log.d(tag, "onTaskComplete >>>>> webserviceCb : " + webserviceCb + ", result : " + result);
        try {
            if (status == AsyncUrlRequest.COMPLETED) {
                if(!result.equalsIgnoreCase("")) {
                    HashMap map = (HashMap) JSONFormator.parse(result);
                    // Success means the parsed map's resp entry equals RESPONSE_SUCCESS, ignoring
                    // case. A missing resp key throws and ends in the generic error alert below.
                    if(map.get("resp").toString().equalsIgnoreCase(ConstantCode.RESPONSE_SUCCESS)) {
                        callBack.onRequestComplete(webserviceCb, map);
                    } else {
                        if(showAlertDialog) {
                            CustomAlertDialog.showAlert(mContext, ConstantCode.APP_NAME, map.get("msg").toString(),
                                    ConstantCode.BTN_OK, null, null, null);
                        }

                        // With reload set, failed responses still reach the listener after the
                        // optional alert, carrying the returned map.
                        if(isReload) {
                            callBack.onRequestComplete(webserviceCb, map);
                        }
                    }
                } else {
                    CustomAlertDialog.showAlert(mContext, ConstantCode.APP_NAME, "No Record found.!",
                            ConstantCode.BTN_OK, null, null, null);
                }
            } else {
                // Non-COMPLETED results land here, including the no-connection text from
                // onCancelled and exception messages, which may be null.
                CustomAlertDialog.showAlert(mContext, ConstantCode.APP_NAME, result,
                        ConstantCode.BTN_OK, null, null,null);
            }
        } catch (Exception e) {
            Log.e(tag,"Exception: " + e);
            CustomAlertDialog.showAlert(mContext, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(),
                    ConstantCode.BTN_OK, null, null,null);
        }
    }
}
