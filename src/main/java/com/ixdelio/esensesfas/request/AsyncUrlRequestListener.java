package com.ixdelio.esensesfas.request;

/**
 * Called on the UI thread. webserviceCb echoes the identifier given to the request so replies can
 * be told apart.
 */
public interface AsyncUrlRequestListener<T> {

    /**
     * callback after the background thread is done
     */
    public void onTaskComplete(int status, T result, T webserviceCb);

}
