package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ixdelio.esensesfas.layout.ActivityGuid;
import com.ixdelio.esensesfas.layout.CommitmentCollectionActivity;
import com.ixdelio.esensesfas.layout.PaymentHistoryActivity;
import com.ixdelio.esensesfas.layout.SendCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sfasbackend.Store;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collections and commitments (issue 11). Sign-in is not under test: each test sets what
 * LoginActivity sets. The seed: TSI E1005's approved order 503 (S201, 55000) has commitments 901
 * (30000 by cheque in 10 days) and 902 (15000 by NEFT in 40 days, a change of it waiting since 50
 * days) and collection 951 (10000 in cash yesterday); his pending order 501 (90000) has none. The
 * TSM E1004 is above him.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are decoded and compressed for real
public class CollectionTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        signIn("E1005");
    }

    private static void signIn(String empcode) {
        Map<String, Object> emp = server.store.employee(empcode);
        ConstantCode.userName = empcode;
        ConstantCode.empName = (String) emp.get("empname");
        ConstantCode.designation = (String) emp.get("designation");
    }

    private static String date(int days) {
        return Store.format(LocalDate.now().plusDays(days));
    }

    /** Order 503's payments, opened as its detail screen opens them (it sets the school first). */
    private static CommitmentCollectionActivity payments() {
        ConstantCode.schId = "S201";
        ConstantCode.schNm = "Green Valley School";
        return open(CommitmentCollectionActivity.class, new Intent().putExtra("sfas_order_id", "503").putExtra("Total_Amount", "55000")
                .putExtra("emp_name", "Arjun Patel (E1005)").putExtra("school", "Green Valley School (S201)")
                .putExtra("OrderStatus", "Approved").putExtra("AllowCollection", "True"));
    }

    /** Takes a photo: the camera fills the file the screen gave it. */
    private static void photo(Activity a) throws Exception {
        click(((ViewGroup) a.findViewById(R.id.relCaptureView)).getChildAt(1));
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** The group titles and, expanded, the rows of an expandable list. */
    private static String rows(Activity a, int listId) {
        ExpandableListView list = a.findViewById(listId);
        List<String> out = new ArrayList<String>();
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            out.add(String.join(" ", texts(list.getExpandableListAdapter().getGroupView(i, false, null, list))));
            out.add(String.join(" ", texts(list.getExpandableListAdapter().getChildView(i, 0, true, null, list))));
        }
        return String.join(" | ", out);
    }

    /** The stored commitments or collections of an order: date, amount, mode. */
    private static String payments(String table, String order) {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> p : server.store.all(table, "SFAS_OrderId", order)) out.add(p.get("coldate") + " " + p.get("amount") + " " + p.get("payturm"));
        return String.join(", ", out);
    }

    @Test
    public void recordCollectionAgainstOrder() throws Exception {
        CommitmentCollectionActivity payments = payments();
        click(payments, R.id.txtCollection);
        click(payments, R.id.fabAddcollection);
        SendCollectionActivity send = follow(payments, SendCollectionActivity.class);
        assertTrue(screen(send), screen(send).contains("Ravi Joshi 9822300201 | Neha Gupta 9822300202"));
        select(send, R.id.spnrPaymentMode, "Cheque");
        click(send, R.id.btnHeaderRight);
        assertTrue(screen(send), screen(send).endsWith("Please enter amount. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(send, R.id.editAmount, "20000");
        type(send, R.id.editBankName, "HDFC Bank");
        type(send, R.id.editBankBranchName, "Kothrud");
        type(send, R.id.editChequeNumber, "118822");
        pickDate(send, R.id.btnChequeDate, LocalDate.now().plusDays(3));
        type(send, R.id.editRemark, "Second instalment");
        clickItem(send, R.id.listContact, "Ravi Joshi 9822300201");
        photo(send);
        click(send, R.id.btnHeaderRight);
        String sms = "Dear Sir/Madam, we have received Rs. 20000 by Cheque No. 118822 dated " + date(3) + " from Green Valley School on "
                + date(0) + " against order 503. Thank you. Arjun Patel";
        assertTrue(screen(send), screen(send).endsWith(sms + " | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        ActivityGuid guide = follow(send, ActivityGuid.class);
        assertTrue(screen(guide), screen(guide).contains("Collection for Order : 503 is added."));

        Map<String, Object> stored = server.store.find("collections", "remark", "Second instalment");
        assertEquals("20000|Cheque|HDFC Bank|[9822300201]|" + sms, stored.get("amount") + "|" + stored.get("payturm") + "|"
                + stored.get("bankname") + "|" + stored.get("smsto") + "|" + stored.get("smstext"));
        String image = (String) ((Map<?, ?>) ((List<?>) stored.get("listimg")).get(0)).get("imagename");
        assertTrue(image + server.store.uploads.keySet() + server.store.table("uploads"), server.store.uploads.containsKey(image));

        resume(payments);
        assertTrue(rows(payments, R.id.expListView_detail), rows(payments, R.id.expListView_detail)
                .contains(date(0) + " || Amt : 20000 || Payment Mode : Cheque"));
        PaymentHistoryActivity history = open(PaymentHistoryActivity.class, new Intent().putExtra("sfas_order_id", "503"));
        assertTrue(rows(history, R.id.expListView), rows(history, R.id.expListView).contains("Green Valley School | Collection Date: " + date(0)
                + " School Name: Green Valley School TSI Name: Arjun Patel Amount: 20000 School ID: S201 Pay Flag: Collection SAP Collection: No Remarks: Second instalment"));
    }

    @Test
    public void recordCommitmentsThenEditCollection() throws Exception {
        ConstantCode.schId = "S201";
        ConstantCode.schNm = "Green Valley School";
        // order 501 has been entered and its images sent: the guide's commitment step
        ActivityGuid guide = open(ActivityGuid.class, new Intent().putExtra("sfas_order_id", "501").putExtra("Total_Amount", 90000f)
                .putExtra("Tag", "Commitment"));
        click(guide, R.id.imvNextGuid);
        SendCollectionActivity send = follow(guide, SendCollectionActivity.class);
        pickDate(send, R.id.btnCollectionDate, LocalDate.now().plusDays(15));
        type(send, R.id.editAmount, "50000");
        select(send, R.id.spnrPaymentMode, "Cheque");
        click(send, R.id.btnAdd);
        assertTrue(screen(send), screen(send).endsWith("Commitment is added.  \n\nRemaining Commitment is : 40000.0 | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        pickDate(send, R.id.btnCollectionDate, LocalDate.now().plusDays(45));
        type(send, R.id.editAmount, "40000");
        select(send, R.id.spnrPaymentMode, "NEFT");
        click(send, R.id.btnAdd);
        press(AlertDialog.BUTTON_POSITIVE);
        click(send, R.id.btnHeaderRight);
        assertTrue(screen(send), screen(send).endsWith("Commitment is Submitted. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(date(15) + " 50000 Cheque, " + date(45) + " 40000 NEFT", payments("commitments", "501"));
        guide = follow(send, ActivityGuid.class);
        assertTrue(screen(guide), screen(guide).contains("STEP : 4 of 4 for Order 501"));
        click(guide, R.id.imvNextGuid);

        // the same screen now takes the collection: cash, the number typed in, a photo
        assertTrue(screen(send), screen(send).contains("Payment Type: | Collection"));
        pickDate(send, R.id.btnCollectionDate, LocalDate.now());
        type(send, R.id.editAmount, "10000");
        select(send, R.id.spnrPaymentMode, "Cash");
        type(send, R.id.editBankName, "HDFC Bank");
        type(send, R.id.editBankBranchName, "Kothrud");
        type(send, R.id.editMobileNo, "9822399999");
        photo(send);
        click(send, R.id.btnHeaderRight);
        press(AlertDialog.BUTTON_POSITIVE);
        guide = follow(send, ActivityGuid.class);
        assertTrue(screen(guide), screen(guide).contains("Order : 501\nHas been Successfully Created."));

        // its payment history; Edit: another amount, the old photo kept and a new one
        PaymentHistoryActivity history = open(PaymentHistoryActivity.class, new Intent().putExtra("sfas_order_id", "501"));
        ExpandableListView list = history.findViewById(R.id.expListView);
        click(list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.txtEditPayment));
        SendCollectionActivity edit = follow(history, SendCollectionActivity.class);
        assertTrue(screen(edit), screen(edit).contains("SFAS Order ID: | 501 | Payment Type: | Collection | Date: | " + date(0)));
        type(edit, R.id.editAmount, "12000");
        type(edit, R.id.editBankName, "HDFC Bank");
        type(edit, R.id.editBankBranchName, "Kothrud");
        clickItem(edit, R.id.listContact, "Neha Gupta 9822300202");
        photo(edit);
        click(edit, R.id.btnHeaderRight);
        assertTrue(screen(edit), edit.isFinishing());
        assertEquals(date(0) + " 12000 Cash", payments("collections", "501"));
        assertEquals(2, ((List<?>) server.store.find("collections", "SFAS_OrderId", "501").get("listimg")).size());
        history = open(PaymentHistoryActivity.class, new Intent().putExtra("sfas_order_id", "501"));
        assertTrue(rows(history, R.id.expListView), rows(history, R.id.expListView).contains("Amount: 12000"));
    }
}
