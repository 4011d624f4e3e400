package com.ixdelio.esensesfas.util;

import android.content.Context;
import android.content.DialogInterface;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;

/**
 * A message under the app's name with one Ok button.
 */
public class AlertHelper {

    public static void showAlert(Context context, String message) {
        showAlert(context, message, null);
    }

    /**
     * listener, when given, runs when Ok is pressed.
     */
    public static void showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        CustomAlertDialog.showAlert(context, ConstantCode.APP_NAME, message, ConstantCode.BTN_OK, null, null, listener);
    }
}
