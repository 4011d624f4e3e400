/*
 * Builds a scrollable vertical list of text entries in code and opens the matching screen when an
 * entry is tapped. LABELS and SCREENS are parallel arrays: each entry's tag is its index, which
 * picks both its label and its activity class. Two labels open the same collection report screen
 * and are told apart by setting the static CollectionReportActivity.REPORT_TYPE before the start.
 * Sign Out clears the stored login flag and the static user fields, then starts the login screen
 * in a fresh task.
 */
package com.ixdelio.esensesfas.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.Expense.CreateExpenseActivity;
import com.ixdelio.esensesfas.layout.ActivityKYC;
import com.ixdelio.esensesfas.layout.CallAnalysisActivity;
import com.ixdelio.esensesfas.layout.CollectionReportActivity;
import com.ixdelio.esensesfas.layout.LoginActivity;
import com.ixdelio.esensesfas.layout.MJPView;
import com.ixdelio.esensesfas.layout.MessagesActivity;
import com.ixdelio.esensesfas.layout.MigrationSchoolActivity;
import com.ixdelio.esensesfas.layout.NotificationActivity;
import com.ixdelio.esensesfas.layout.OrderReportActivity;
import com.ixdelio.esensesfas.layout.ReportDetailActivity;
import com.ixdelio.esensesfas.layout.SFASOrderActivity;
import com.ixdelio.esensesfas.layout.SchoolListActivity;
import com.ixdelio.esensesfas.layout.SearchDepositActivity;
import com.ixdelio.esensesfas.layout.TargetAnalysis;
import com.ixdelio.esensesfas.layout.UpCommingCommitmentActivity;
import com.ixdelio.esensesfas.layout.UpdateData;
import com.ixdelio.esensesfas.layout.UserHomeActivity;
import com.ixdelio.esensesfas.layout.WorkEntryActivity;
import com.ixdelio.esensesfas.util.UtilHelper;

/**
 * The drawer menu of the DrawerActivity screens: one entry per top-level screen, and Sign Out.
 * An entry opens its screen and then tells the click listener (the drawer closes).
 */
public class MenuView extends ScrollView {

    private static final String SEARCH_COLLECTION_REPORT = "Search Collection Report";
    private static final String SAP_COLLECTION_REPORT = "SAP Collection Report";
    private static final String SIGN_OUT = "Sign Out";

    /**
     * The array order is the menu order and must match SCREENS index for index; both hold 20
     * entries. The constructor loops over LABELS.length, so a label added without a class would
     * throw when it is tapped.
     */
    private static final String[] LABELS = {"Home", "Schools", "Reports", "Deposits", "MJP", "SFAS Orders",
            "Messages", "Work Entry", "Upcoming Commitments", "Call Analysis", "KYC", "Notifications",
            "Target Analysis", "Migration", SEARCH_COLLECTION_REPORT, SAP_COLLECTION_REPORT, "Order Report",
            "Update Product Data", "Expense", SIGN_OUT};

    /**
     * Indexes 14 and 15 both open CollectionReportActivity; the tapped label decides the report
     * type.
     */
    private static final Class<?>[] SCREENS = {UserHomeActivity.class, SchoolListActivity.class,
            ReportDetailActivity.class, SearchDepositActivity.class, MJPView.class, SFASOrderActivity.class,
            MessagesActivity.class, WorkEntryActivity.class, UpCommingCommitmentActivity.class,
            CallAnalysisActivity.class, ActivityKYC.class, NotificationActivity.class, TargetAnalysis.class,
            MigrationSchoolActivity.class, CollectionReportActivity.class, CollectionReportActivity.class,
            OrderReportActivity.class, UpdateData.class, CreateExpenseActivity.class, LoginActivity.class};

    /**
     * Null until setClickListener is called; taps still open screens without it.
     */
    private View.OnClickListener clickListener;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        // 16 dp converted to pixels for the device density and used on all four sides of each
        // entry.
        int padding = UtilHelper.convertDiptoPix(16, context);
        for (int i = 0; i < LABELS.length; i++) {
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(Color.BLACK);
            item.setTypeface(UtilHelper.getFont(context));
            item.setPadding(padding, padding, padding, padding);
            // The tag holds the boxed index, which lets one shared listener serve every entry.
            item.setTag(i);
            item.setOnClickListener(itemClickListener);
            list.addView(item);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it, even though it is declared further down.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            Context context = getContext();
            Intent intent = new Intent(context, SCREENS[index]);
            // The two collection entries are matched by label text rather than by index, so moving
            // them in both arrays keeps the right report type.
            if (SEARCH_COLLECTION_REPORT.equals(LABELS[index])) {
                // Set before startActivity so the value is already in place when the screen
                // starts. It stays as set until another collection entry is tapped.
                CollectionReportActivity.REPORT_TYPE = ConstantCode.REQ_SEARCH_COLL_REPORT_ID;
            } else if (SAP_COLLECTION_REPORT.equals(LABELS[index])) {
                CollectionReportActivity.REPORT_TYPE = ConstantCode.REQ_SEARCH_SAP_COLL_REPORT_ID;
            } else if (SIGN_OUT.equals(LABELS[index])) {
                // "isLogin" lets a notification open screens without a login; the remembered name
                // and password stay for the login form.
                context.getSharedPreferences("Login_prefrence", Context.MODE_PRIVATE).edit().remove("isLogin").apply();
                // The in-memory user fields are cleared along with the preference flag, so screens
                // opened later no longer have the signed-in user's details.
                ConstantCode.userName = "";
                ConstantCode.password = "";
                ConstantCode.empName = "";
                ConstantCode.designation = "";
                // CLEAR_TASK with NEW_TASK removes every screen of the task, so Back from the
                // login form cannot return to a signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
            // The host is told only after the start, so it can close the drawer with the new
            // screen already launched.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    };
}
