/*
 * Receives the call name and the parsed JSON response map from RequestHelper.
 */
package com.ixdelio.esensesfas.request;

import java.util.HashMap;

public interface RequestHelperListener {

    public void onRequestComplete(String webserviceCb, HashMap reponse);
}
