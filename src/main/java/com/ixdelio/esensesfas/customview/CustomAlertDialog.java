package com.ixdelio.esensesfas.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's message dialogs. A button with null text is left out; every shown button closes the
 * dialog and then tells the listener (if any) which button it was.
 */
public class CustomAlertDialog {

    public static void showAlert(Context context, String title, String message, String positiveText,
                                 String negativeText, String neutralText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, listener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, listener);
        }
        builder.create().show();
    }

    /**
     * A yes / no question with a listener for each answer.
     */
    public static void showDeleteAlert(Context context, String title, String message, String yesText, String noText,
                                       DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(yesText, yesListener);
        builder.setNegativeButton(noText, noListener);
        builder.create().show();
    }
}
