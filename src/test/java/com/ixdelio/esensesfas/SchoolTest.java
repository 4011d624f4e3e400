package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;

import com.ixdelio.esensesfas.layout.EployeeListActivity;
import com.ixdelio.esensesfas.layout.SchoolListActivity;
import com.ixdelio.esensesfas.layout.UserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: schools, the school detail menu, check-in and check-out with a selfie, the school
 * profile, contacts and the KYC dashboard. Sign-in is not under test here: each test sets what
 * LoginActivity sets for a signed-in employee of the seed.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    static void signIn(String empcode, String name, String designation) {
        ConstantCode.userName = empcode;
        ConstantCode.empName = name;
        ConstantCode.designation = designation;
    }

    /** The texts of a list's rows, as the adapter draws them. */
    static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> t = texts(row(list, i));
            sb.append(i == 0 ? "" : " | ").append(String.join(" ", t));
        }
        return sb.toString();
    }

    @Test
    public void schoolListFromHome() {
        signIn("E1002", "Anita Shah", "ASM");
        UserHomeActivity home = open(UserHomeActivity.class);
        home.btnClicked(home.findViewById(R.id.btnSchool));
        SchoolListActivity list = follow(home, SchoolListActivity.class);
        ListView schools = list.findViewById(R.id.simpleListView);
        assertTrue(schools.getAdapter() == null || schools.getAdapter().getCount() == 0);

        // the ASM picks the TSM below them: the server returns the TSM's team's schools
        click(list, R.id.txtEmpSchool);
        EployeeListActivity picker = follow(list, EployeeListActivity.class);
        ListView emps = picker.findViewById(R.id.empListView);
        assertTrue(rows(emps), rows(emps).contains("Priya Nair"));
        pick(emps, 1);
        result(picker, list);
        assertEquals("Priya Nair", ((android.widget.TextView) list.findViewById(R.id.txtEmpSchool)).getText().toString());
        assertEquals(rows(schools), 5, schools.getAdapter().getCount());

        ((SearchView) list.findViewById(R.id.searchView_school)).setQuery("pune", false);
        settle();
        assertEquals("Green Valley School Check IN Check OUT | Sunrise Public School Check IN Check OUT | City Model School Check IN Check OUT", rows(schools));

        // the header's right button opens the customer-status filter
        click(list, R.id.btnHeaderRight);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView statuses = (ListView) popup.getContentView();
        assertEquals("ALL | Customer | Prospect", rows(statuses));
        pick(statuses, 2);
        assertEquals("Sunrise Public School Check IN Check OUT | Navjeevan Vidyalaya Check IN Check OUT", rows(schools));
    }
}
