package com.ixdelio.esensesfas.util;

import android.content.Context;

import com.ixdelio.esensesfas.request.CheckConnection;

/**
 * The screens' name for CheckConnection's network check.
 */
public class NetworkUtil {

    public static boolean getConnectivityStatusString(Context context) {
        return CheckConnection.isOnline();
    }
}
