/*
 * Runs one HTTP GET or POST on an AsyncTask worker thread while a non-cancelable progress dialog
 * is shown, then hands the status and body text to an AsyncUrlRequestListener. onPreExecute shows
 * the dialog and checks connectivity. doInBackground builds a client from httpsClient and sends
 * the request, or cancels itself when offline. onPostExecute or onCancelled then dismisses the
 * dialog before calling the listener. The status and responseString fields carry the outcome from
 * the worker thread to those UI-thread callbacks. Parameters go into the URL for GET and into a
 * JSON body for POST.
 */
package com.ixdelio.esensesfas.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.TlsSniSocketFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class AsyncUrlRequest extends AsyncTask<String, Void, String> {

    /** The async request status codes **/
    public static final int CANCELED = 101;
    public static final int COMPLETED = 102;
    public static final int ERROR = 103;

    /**
     * Equal to ERROR and used as the initial status, so a response without an entity still reports
     * 103, with an empty string.
     */
    public static final int NO_NETWORK = 103;

    public static final int REQUEST_METHOD_GET = 1;
    public static final int REQUEST_METHOD_POST = 2;

    private String TAG = "AsyncUrlRequest";
    private ConnectionDetector checkConnection;

    /**
     * Created in the constructor and dismissed in whichever of onPostExecute or onCancelled runs.
     */
    private CustomProgressDialog progressDialog = null;
    private String responseString = "";
    private String webserviceCb = "";
    private HashMap<String, Object> paramValues = null;
    public int status = NO_NETWORK;
    private HttpClient httpClient;
    private HttpGet httpget;
    private HttpPost httpPost;
    private HttpResponse response;
    public boolean isMultiPartData = false;
    private Boolean isNetAvailable = false;
    private Boolean showProgressDialog = true;
    private int requestMethod = REQUEST_METHOD_GET;

    private static final String CRLF = "\r\n";
    private static final String twoHyphens = "--";
    private static final String boundary =  "---------------------------";

    private AsyncUrlRequestListener<String> callback = null;

    public AsyncUrlRequest(Context context, AsyncUrlRequestListener<String> callback,
                           String webserviceCb, HashMap<String, Object> paramValues,
                           int requestMethod, boolean isMultiPartData) {
        this.callback = callback;
        this.webserviceCb = webserviceCb;
        if(paramValues != null) {
            this.paramValues = paramValues;
        }
        this.requestMethod = requestMethod;
        this.isMultiPartData = isMultiPartData;
        // showProgressDialog still holds its initial true here, because the setter can only run
        // after construction. The dialog is therefore always created, and the setter only controls
        // whether onPreExecute shows it.
        if(showProgressDialog) {
            progressDialog = new CustomProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        checkConnection = new ConnectionDetector(context);
    }

    public void setShowProgressDialog(Boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    public AsyncUrlRequest(Context context, AsyncUrlRequestListener<String> callback,
                           String webserviceCb, HashMap<String, Object> paramValues) {
        this(context, callback, webserviceCb, paramValues, REQUEST_METHOD_GET, false);
    }

    public AsyncUrlRequest(Context context, AsyncUrlRequestListener<String> callback,
                           String webserviceCb, HashMap<String, Object> paramValues, int requestMethod) {
        this(context, callback, webserviceCb, paramValues, requestMethod, false);
    }

    @Override
    protected void onPreExecute(){
        // Runs on the UI thread before the worker, so the dialog is visible for the whole request
        // and the connectivity result is fixed before doInBackground reads it.
        if(progressDialog != null && showProgressDialog) {
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }
        isNetAvailable = checkConnection.isConnectingToInternet();

    }

    @Override
    protected String doInBackground(String... params){
        if(isNetAvailable) {
            try {
                String strUrl = params[0];
                // A new client with its own connection manager is built for each request and is
                // not shared between tasks.
                httpClient = httpsClient();


                if (requestMethod == REQUEST_METHOD_GET) {
                    //Call Service via HTTP Get
                    if (paramValues != null) {
                        List<String> keys = new ArrayList<String>(paramValues.keySet());
                        for (String key : keys) {
                            // Each value must be a String with JSON object text; it is reparsed,
                            // URL-encoded and appended as key=value&, keeping a trailing '&'. With
                            // a URL ending in '?', key q and value {}, the result ends ?q=%7B%7D&.
                            // Other value types throw, and the catches turn that into ERROR.
                            strUrl += key + "=" + URLEncoder.encode(
                                    new JSONObject((String) paramValues.get(key)).toString(), "UTF-8") + "&";
                        }
                    }
                    Log.d(TAG, "strUrl: " + strUrl);
                    //create HttpGet
                    httpget = new HttpGet(strUrl);
                    //set timeout period
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                    //Making GET request
                    response = httpClient.execute(httpget);

                } else {
                    //Call Service via HTTP Post
                    //create HttpPost
                    httpPost = new HttpPost(strUrl);
                    //set timeout period
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                    // add JSON body
                    if (paramValues != null && paramValues.size() > 0) {
                        JSONObject jsonRequest = null;
                        // A json_data entry must be a JSONObject and replaces the whole body, so
                        // other keys are dropped; without it the map is serialised as is. A null
                        // or empty map sends no body.
                        if(paramValues.containsKey("json_data")) {
                            jsonRequest = (JSONObject) paramValues.get("json_data");
                        } else {
                            jsonRequest = new JSONObject(paramValues);
                        }

                        Log.d(TAG, "===============>REQUEST: " + jsonRequest.toString());
                        StringEntity entity = new StringEntity(jsonRequest.toString(), HTTP.UTF_8);
                        entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                        httpPost.setEntity(entity);
                    }
                    //Making POST request
                    response = httpClient.execute(httpPost);
                }
                HttpEntity en = response.getEntity();
                if (en != null) {

                    InputStream in = en.getContent();
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        String line;
                        StringBuilder result = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            // A newline follows every line, the last included. An empty entity
                            // gives an empty string but still sets COMPLETED.
                            result.append(line + "\n");
                        }
                        //set status completed
                        status = COMPLETED;
                        responseString = result.toString();
                    } finally {
                        in.close();
                    }
                }
            } catch (UnknownHostException e) {
                Log.e(TAG, " doInBackground > UnknownHostException : " + e, e);
                responseString = e.getMessage();
                status = ERROR;
            } catch (ConnectTimeoutException e) {
                // Thrown when the 10-second connection timeout set above expires; the listener
                // gets a fixed message instead of the exception text.
                Log.e(TAG, " doInBackground > UnknownHostException : " + e, e);
                responseString = "Connect Error: Timed out!" ;
                status = ERROR;
            } catch (Exception e) {
                Log.e(TAG, " doInBackground > Exception : " + e, e);
                responseString = e.getMessage();
                status = ERROR;
            }

        } else {
            status = ERROR;
            // isNetAvailable is false on this branch, so this is cancel(false); AsyncTask then
            // runs onCancelled rather than onPostExecute.
            cancel(isNetAvailable);
            return null;
        }
        return responseString;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        //Cancel dialog
        try {
            if(progressDialog != null) {
                // Any dismiss failure is ignored so the listener below is still reached. Unlike in
                // AsyncSilentUrlRequest, exceptions from the listener itself are not caught.
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        callback.onTaskComplete(status, result, webserviceCb);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        try {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Called after any cancellation, including the offline branch, where status is ERROR; this
        // message replaces the null result.
        callback.onTaskComplete(status, "No Internet Connection is available."+
                "Please Check your Internet Connection.", webserviceCb);
    }

    /**
     * Builds a client whose scheme registry maps http to plain sockets on port 80 and https to
     * TlsSniSocketFactory on port 443. Connections are managed by SingleClientConnManager, which
     * holds one connection at a time, and each task builds its own client.
     */
    private DefaultHttpClient httpsClient() {
        DefaultHttpClient ret= null;

        SchemeRegistry schemeRegistry= new SchemeRegistry();

        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        schemeRegistry.register(new Scheme("https",
                new TlsSniSocketFactory(), 443));

        HttpParams params= new BasicHttpParams();

        params.setParameter("http.conn-manager.max-total", Integer.valueOf(30));
        params.setParameter("http.conn-manager.max-per-route",
                new ConnPerRouteBean(Integer.valueOf(30)));
        // Disables Expect: 100-continue, so POST bodies are sent without first waiting for an
        // interim response from the server.
        params.setParameter("http.protocol.expect-continue", Boolean.valueOf(false));

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        SingleClientConnManager cm= new SingleClientConnManager(params, schemeRegistry);

        ret= new DefaultHttpClient(cm, params);

        return ret;
    }

    protected void onProgressUpdate() {
    }

    protected void onProgressUpdate(Integer... values) {
    }
}
