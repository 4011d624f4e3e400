/*
 * Reports internet reachability in two steps. isOnline asks ConnectivityManager for an active
 * network. Only when that succeeds does checkNet open an HTTP connection to ConstantCode.domainUrl
 * and map the outcome to a NetStatus value.
 */
package com.ixdelio.esensesfas.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.eSenseSFASApp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CheckConnection {

    public enum NetStatus {NONET, FAULTYURL, NETOK, CONN_MISSING}

    public CheckConnection() {

    }

    /**
     * Blocks for up to 10 seconds each to connect and to read, so it must run off the main thread.
     */
    public static NetStatus checkNet() {
        final URL url;
        HttpURLConnection urlc = null;
        if (!isOnline()) {
            return NetStatus.CONN_MISSING;
        }
        try {
            url = new URL(ConstantCode.domainUrl);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(10000);
            urlc.setReadTimeout(10000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                return NetStatus.NETOK;
            }
        } catch (MalformedURLException e) {
            return NetStatus.FAULTYURL;
        } catch (IOException e) {
            return NetStatus.NONET;
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }

        // Reached for any response code other than 200, which is therefore also reported as NETOK.
        return NetStatus.NETOK;
    }

    public static boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) eSenseSFASApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True whenever an active network exists, without checking whether it is connected.
        if (netInfo != null) {
            return true;
        } else {
            return false;
        }
    }

}
