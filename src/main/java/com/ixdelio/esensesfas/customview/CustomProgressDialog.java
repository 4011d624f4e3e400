package com.ixdelio.esensesfas.customview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's "please wait" dialog: a spinner with a message.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
