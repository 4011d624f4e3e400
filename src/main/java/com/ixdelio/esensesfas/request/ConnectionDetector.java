package com.ixdelio.esensesfas.request;

import android.content.Context;

/**
 * The request classes' name for CheckConnection's network check.
 */
public class ConnectionDetector extends CheckConnection {

    public ConnectionDetector(Context context) {
    }

    public boolean isConnectingToInternet() {
        return isOnline();
    }
}
