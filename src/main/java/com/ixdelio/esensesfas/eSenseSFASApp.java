/*
 * Application subclass holding process-wide state and static helpers. The constructor stores the
 * application context in a static field; onCreate then shares it with AppSession, starts
 * Crashlytics and image loading, and opens the "upreference" SharedPreferences that the static
 * preference helpers depend on. The date helpers build new formatters per call and work in the
 * device's default time zone and locale. getProductData loads the product list and fills
 * ConstantCode's shared lists with one entry per category code.
 */
package com.ixdelio.esensesfas;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TimePicker;

import com.crashlytics.android.Crashlytics;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.ImageLazyLoadingConfig;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class eSenseSFASApp extends Application {

    private TimePicker timepicker;
    /**
     * Shared dd/MM/yyyy pattern used by the formatters and parsers below; months appear 1-based in
     * the text.
     */
    private static String dateFormate = "dd/MM/yyyy";
    /**
     * Null until onCreate runs; the preference helpers catch the resulting NullPointerException
     * and log instead of failing.
     */
    private static SharedPreferences preferences;
    private static Context applicationContext;

    public eSenseSFASApp() {
        // Set in the constructor, which runs before onCreate, so getAppContext returns a value as
        // soon as the application object exists.
        applicationContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("eSenseSFASApp", "onCreate...");
        //Share the application context with AppSession
        AppSession.setAppContext(this);
        //Crashlytics kit initialisation
        Fabric.with(this, new Crashlytics());
        ImageLazyLoadingConfig.init(getApplicationContext());
        // MODE_PRIVATE restricts the file to this app; every setPreference and getPreference call
        // goes through this one instance.
        preferences = getSharedPreferences("upreference", Context.MODE_PRIVATE);
    }

    //Getting the application context
    public static Context getAppContext() {
        return eSenseSFASApp.applicationContext;
    }

    //To get the version of the App
    public static String getAppVersionName(Context ctx) {
        String ret = "UNKNOWN";
        try {
            PackageInfo packageInfo =
                    ctx.getPackageManager().getPackageInfo(
                            ctx.getPackageName(), 0);
            ret = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException nex) {
            // Failing to find the app's own package is treated as fatal and rethrown as an
            // unchecked exception.
            throw new RuntimeException("Could not get package name: " + nex);
        }
        return ret;
    }

    //To store all keys as Preference
    public static void setPreference(String key, String value) {
        try {
            SharedPreferences.Editor ed;
            ed = preferences.edit();
            ed.putString(key, value);
            ed.putString(key, value);
            // apply updates memory at once and writes to disk in the background, so getPreference
            // sees the new value immediately.
            ed.apply();
        } catch (NullPointerException exe) {
            Log.e("eSenseSFASApp", "setToPreference " + exe.toString());
        }
    }

    //To get data from shared Preference from given KEY
    public static String getPreference(String key) {
        String returnValue = null;
        try {
            // A missing key yields the empty string; null is returned only when preferences has
            // not been set yet.
            returnValue = preferences.getString(key, "");
        } catch (NullPointerException exe) {
            Log.e("eSenseSFASApp", "getFromPreference " + exe.toString());
        }
        return returnValue;
    }

    public static String getCurrentDate() {
        // SimpleDateFormat is not thread-safe, so each helper creates its own instance rather than
        // sharing one.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
        Date today = new Date();
        String returnVal = formatter.format(today);
        return returnVal;
    }

    //To get First Date of current month
    public static String getfirstDate() {
        String returnVal = "";
        Calendar c = Calendar.getInstance();
        // The actual minimum of DATE is day 1, so only the day changes and the current month and
        // year stay.
        c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
        returnVal = formatter.format(c.getTime());
        return returnVal;
    }

    //Get first day of Week
    public static String getFirstDayofWeek() {
        String returnVal = "";
        Calendar c = Calendar.getInstance();
        // Moves to the start of the current week, which depends on the default locale's first
        // weekday; the time of day is kept.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
        returnVal = formatter.format(c.getTime());
        return returnVal;
    }

    //Get first date of current quater
    public static String getFirstDateofQuater() {
        Date today = new Date();
        String returnVal = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        int currentMonth = cal.get(Calendar.MONTH);
        int requiredCurrentMonth = 0;
        // Integer division then multiplication floors to the quarter's first month: month index 7
        // gives 7 / 3 = 2, and 2 * 3 = 6.
        requiredCurrentMonth = currentMonth / 3;
        requiredCurrentMonth = requiredCurrentMonth * 3;
        cal.set(Calendar.MONTH, requiredCurrentMonth);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
        returnVal = formatter.format(cal.getTime());
        return returnVal;
    }

    //30 days after date
    public static String getDateAfter30days() {
        String returnVal = "";
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        // add rolls over month and year boundaries, so the result can fall in the next month or
        // year.
        c.add(Calendar.DATE, 30);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
        returnVal = formatter.format(c.getTime());

        return returnVal;
    }

    //30 days before date
    public static String getDateBefor30days() {
        Date today = new Date();
        String returnVal = "";
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -30);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
        returnVal = formatter.format(c.getTime());
        return returnVal;
    }

    //first date of Financial year i.e. 1 April
    public static String getFicsalDate() {
        String returnVal = "";
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12; months 1 to 3 belong to the fiscal
        // year that started in the previous April.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        System.out.println("Financial month : " + currentMonth);
        Calendar cal = Calendar.getInstance();
        if (currentMonth < 4) {
            cal.set(Calendar.YEAR, currentYear - 1);
            // Month index 3 is April in Calendar's 0-based numbering.
            cal.set(Calendar.MONTH, 3);
            cal.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            cal.set(Calendar.YEAR, currentYear);
            cal.set(Calendar.MONTH, 3);
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
        returnVal = formatter.format(cal.getTime());
        return returnVal;
    }

    /**
     * Returns true when the second date is the same day as or earlier than the first, and false
     * when it is later; either string failing to parse logs the error and returns false.
     */
    public static boolean CompareDates(String strDate1, String strDate2) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);

        try {
            Date date1 = sdf.parse(strDate1);
            Date date2 = sdf.parse(strDate2);


            if (date2.before(date1)) {
                return true;
            } else if (date2.equals(date1)) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getCurrentDateWithDay(String oldStringDate) {
        // Expects dd/MM/yyyy input; if parsing fails, the input string is returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        String newDate = oldStringDate;
        try {
            date = sdf.parse(oldStringDate);
            // Appends a comma, a space and the full weekday name in the default locale.
            newDate = oldStringDate + ", " + (String) DateFormat.format("EEEE", date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDate;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMonth() {
        // 0-based month as Calendar reports it; getFormatedDate adds the 1 back.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Negative days move backward; any parse failure leaves the result equal to startDate.
     */
    public static String incrementDate(String startDate, int days) {
        String endDate = startDate;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
            Calendar c = Calendar.getInstance();
            c.setTime(formatter.parse(startDate));
            c.add(Calendar.DATE, days);
            endDate = formatter.format(c.getTime());
        } catch (Exception e) {
            //doing nothing here..
        }
        return endDate;
    }

    /**
     * Assembles dd/MM/yyyy by hand from a 0-based month: day 5 with month index 0 yields "05/01/"
     * followed by the year, and a year below 10 is zero-padded to two digits.
     */
    public static String getFormatedDate(int day, int month, int year) {
        String commonDate = "";
        if (String.valueOf(day).length() < 2) {
            commonDate = commonDate + "0" + String.valueOf(day) + "/";
        } else {
            commonDate = commonDate + String.valueOf(day) + "/";
        }

        if (String.valueOf(month + 1).length() < 2) {
            commonDate = commonDate + "0" + String.valueOf(month + 1) + "/";
        } else {
            commonDate = commonDate + String.valueOf(month + 1) + "/";
        }

        if (String.valueOf(year).length() < 2) {
            commonDate = commonDate + "0" + String.valueOf(year);
        } else {
            commonDate = commonDate + String.valueOf(year);
        }

        return commonDate;
    }

    /**
     * Same padding rules without a day, producing MM/yyyy from a 0-based month.
     */
    public static String getFormatedDate(int month, int year) {
        String commonDate = "";

        if (String.valueOf(month + 1).length() < 2) {
            commonDate = commonDate + "0" + String.valueOf(month + 1) + "/";
        } else {
            commonDate = commonDate + String.valueOf(month + 1) + "/";
        }

        if (String.valueOf(year).length() < 2) {
            commonDate = commonDate + "0" + String.valueOf(year);
        } else {
            commonDate = commonDate + String.valueOf(year);
        }

        return commonDate;
    }

    /**
     * Fires a background request with no return value; its only effect is replacing
     * ConstantCode.arrDataList and arrProductList when the response arrives.
     */
    public static void getProductData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("req", "32");
        params.put("un", ConstantCode.userName);

        RequestHelper helper = new RequestHelper(applicationContext, new RequestHelperListener() {
            @Override
            public void onRequestComplete(String identifier, HashMap result) {
                try {
                    // Only a response tagged with the identifier passed to executeRequest below is
                    // handled.
                    if (identifier.equalsIgnoreCase(ConstantCode.REQ_UPDATE_SFAS_PRODUCT_URL)) {
                        ConstantCode.arrDataList = (ArrayList<HashMap<String, Object>>) result.get("listprod");
                        // Recreated on each response, so repeated calls do not pile up entries.
                        ConstantCode.arrProductList = new ArrayList<>();
                        String catCodeID = "";
                        for (int i = 0; i < ConstantCode.arrDataList.size(); i++) {
                            HashMap hashDatas = (HashMap) ConstantCode.arrDataList.get(i);
                            // An entry is kept only when its catcode does not already appear as a
                            // whole code in the comma-joined string of codes kept so far.
                            if (!(catCodeID + ",").contains(", " + hashDatas.get("catcode").toString() + ",")) {
                                // Example with catcode values 7, 17, 7: the first 7 builds ", 7";
                                // 17 checks ", 17," against ", 7," and is kept; the second 7 finds
                                // ", 7," in ", 7, 17," and is skipped.
                                catCodeID += ", " + hashDatas.get("catcode");
                                ConstantCode.arrProductList.add(hashDatas);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A missing listprod or catcode ends the loop here, leaving arrProductList
                    // with whatever was added before the failure.
                    Log.e("Tag", "Exception: " + e);
                }
            }
        });
        // Set before executeRequest so no progress dialog appears for this background load.
        helper.setShowProgressDialog(false);
        helper.executeRequest(ConstantCode.REQ_UPDATE_SFAS_PRODUCT_URL, params);
    }

}
