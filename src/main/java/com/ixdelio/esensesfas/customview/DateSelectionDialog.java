/*
 * Opens a platform date picker and reports the result through DateSetListener: onDateSelected gets
 * the formatted date when one is set, and onCancel runs when the dialog is cancelled. Both limits
 * use the moment the dialog opens, and any maxDate or minDate value other than MAX or MIN leaves
 * that side open.
 */
package com.ixdelio.esensesfas.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.ixdelio.esensesfas.eSenseSFASApp;

import java.util.Calendar;

/**
 * A date picker that opens on today and gives the picked date as dd/MM/yyyy. "MAX" as maxDate
 * allows no day after today; "MIN" as minDate allows no day before today.
 */
public class DateSelectionDialog {

    public interface DateSetListener {
        void onDateSelected(String date);

        void onCancel();
    }

    public static void show(Context context, final DateSetListener listener, String maxDate, String minDate) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month comes zero-based from DatePicker (January is 0) and goes to
                // getFormatedDate unchanged.
                listener.onDateSelected(eSenseSFASApp.getFormatedDate(dayOfMonth, month, year));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Calling equalsIgnoreCase on the literal accepts null and any case, so "max" also sets
        // the cap and null sets none.
        if ("MAX".equalsIgnoreCase(maxDate)) {
            dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        }
        if ("MIN".equalsIgnoreCase(minDate)) {
            dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        }
        // Without this listener, the caller would get no callback at all when the picker is
        // cancelled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onCancel();
            }
        });
        dialog.show();
    }
}
