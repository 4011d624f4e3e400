/*
 * Exercises the expense entry screen under Robolectric against the backend the harness starts
 * fresh before each test. setUp starts the server and writes the static session fields the screens
 * read, and both tests depend on them. Each test opens screens through the harness, which waits
 * for requests to settle before the assertions read the view tree. One test walks from the home
 * drawer to the form and checks each field the server supplies for width, box style and typing.
 * The other checks what the form shows for a refused user, for no active network and for an
 * unreachable server.
 */
package com.ixdelio.esensesfas;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ixdelio.esensesfas.Expense.CreateExpenseActivity;
import com.ixdelio.esensesfas.layout.UserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expense entry form. The session is set directly as LoginActivity sets it (the job
 * under test is not sign-in): E1005, a TSI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpenseTest {

    @Before
    public void setUp() throws Exception {
        // startServer stops any server left by an earlier test, reloads the seed data and points
        // the app's base URL at the new port, so it must run before any screen is opened.
        Harness.startServer();
        // The session fields are static and shared by every screen, so each test sets them here
        // rather than relying on values an earlier test left behind.
        ConstantCode.userName = "E1005";
        ConstantCode.designation = "TSI";
        ConstantCode.empName = "Arjun Patel";
    }

    @Test
    public void expenseFormBuildsOneOutlinedFieldPerServerFieldAndTakesTyping() throws Exception {
        UserHomeActivity home = Harness.open(UserHomeActivity.class);
        Harness.click(drawerItem(home, "Expense"));
        // follow opens whatever the home screen started last and fails unless it is the expense
        // form.
        CreateExpenseActivity form = Harness.follow(home, CreateExpenseActivity.class);

        List<TextInputLayout> fields = fields(form);
        List<String> hints = new ArrayList<String>();
        for (TextInputLayout f : fields) {
            // laid out and still empty, the field is wide enough for its whole label
            EditText edit = f.getEditText();
            // The needed width is the hint's text width in the field's own paint plus both
            // paddings; a hint measuring 90 px with 16 px of padding each side needs a field at
            // least 122 px wide.
            float label = edit.getPaint().measureText(String.valueOf(f.getHint())) + edit.getTotalPaddingLeft() + edit.getTotalPaddingRight();
            assertTrue(f.getHint() + ": " + edit.getWidth() + " < " + label, edit.getWidth() >= label);
            hints.add(String.valueOf(f.getHint()));
            // the outlined box is what the field draws around its text
            assertEquals(TextInputLayout.BOX_BACKGROUND_OUTLINE, f.getBoxBackgroundMode());
            assertEquals("CutoutDrawable", f.getEditText().getBackground().getClass().getSimpleName());
            // typed as the keyboard types: through the field's input connection
            f.getEditText().requestFocus();
            // hints.size() has already grown for this field, so the first field gets 110, the
            // second 120 and so on, and each value differs from the others.
            f.getEditText().onCreateInputConnection(new EditorInfo()).commitText("1" + hints.size() + "0", 1);
            assertEquals("1" + hints.size() + "0", f.getEditText().getText().toString());
        }
        // The hint order follows the child order of main_linear_layout, which fields() reads from
        // top to bottom.
        assertEquals(Arrays.asList("Travel Fare", "Daily Allowance", "Hotel Bill", "Phone Bill"), hints);
        // A showing dialog would mean the form reported an error while it loaded.
        assertTrue(Harness.dialog() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the labels float up
        Harness.snapshot(form, "expense-form");
    }

    @Test
    public void expenseFormShowsRefusalNoNetworkAlertAndServerError() {
        // the server refuses an unknown user: its msg
        ConstantCode.userName = "E9999";
        CreateExpenseActivity form = Harness.open(CreateExpenseActivity.class);
        // The toast carries the server's own message, and the form builds no fields for the
        // refused user.
        assertEquals("No user found with ID E9999.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fields(form).size());

        // no network: the connectivity check finds no active network and the request fails
        ConstantCode.userName = "E1005";
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network and the server stopped, the request fails whether or not the app
        // checks connectivity first.
        shadowOf(cm).setActiveNetworkInfo(null);
        Harness.server.stop();
        form = Harness.open(CreateExpenseActivity.class);
        assertTrue(Harness.screen(form), Harness.texts(form).contains("No internet connection available."));
        assertEquals(0, fields(form).size());

        // a network but no server: the request's own error text
        shadowOf(cm).setActiveNetworkInfo(network);
        // The network is back but the server is still stopped, so the request fails with a
        // connection error whose text names the loopback host.
        Harness.open(CreateExpenseActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    /**
     * Matches the exact label among the children of the drawer's first child and throws instead of
     * returning null, so a failure names the missing entry; every row is cast to TextView.
     */
    private static View drawerItem(UserHomeActivity home, String label) {
        ViewGroup list = (ViewGroup) ((ViewGroup) home.findViewById(R.id.left_drawer)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(((TextView) list.getChildAt(i)).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no drawer entry " + label);
    }

    /**
     * Casts every child of the main layout to TextInputLayout; an empty layout yields an empty
     * list, which the refusal test uses to show that no fields were built.
     */
    private static List<TextInputLayout> fields(CreateExpenseActivity form) {
        ViewGroup main = (ViewGroup) form.findViewById(R.id.main_linear_layout);
        List<TextInputLayout> out = new ArrayList<TextInputLayout>();
        for (int i = 0; i < main.getChildCount(); i++) out.add((TextInputLayout) main.getChildAt(i));
        return out;
    }
}
