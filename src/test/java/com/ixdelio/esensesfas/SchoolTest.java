/*
 * Drives the school screens under Robolectric against the harness's local server, and checks both
 * what they draw and what the server's store holds afterwards. Each test signs in by setting
 * ConstantCode's static fields, reaches a screen through the school list, the detail grid, the
 * drawer or the KYC dashboard, and acts through clicks, pickers and dialogs. Check-ins go through
 * a popup whose selfie comes from SelfieActivity and a camera intent started for a result.
 * locate() sets the GPS position the screens read. Store tables such as checkins, schools,
 * contacts and uploads, and the server's request counter, show what each action sent.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.ixdelio.esensesfas.layout.ActivityKYC;
import com.ixdelio.esensesfas.layout.ActivitySchoolAllDetail;
import com.ixdelio.esensesfas.layout.AddNewContactActivity;
import com.ixdelio.esensesfas.layout.AllContactListActivity;
import com.ixdelio.esensesfas.layout.CreateNewOrderActivity;
import com.ixdelio.esensesfas.layout.DigitalLearningProviderActivity;
import com.ixdelio.esensesfas.layout.EployeeListActivity;
import com.ixdelio.esensesfas.layout.NatureofWorkSchoolListActivity;
import com.ixdelio.esensesfas.layout.NewOrderActivity;
import com.ixdelio.esensesfas.layout.OrderCommitmentActivity;
import com.ixdelio.esensesfas.layout.SapInvoiceActivity;
import com.ixdelio.esensesfas.layout.SapReceiptActivity;
import com.ixdelio.esensesfas.layout.SchoolDetailActivity;
import com.ixdelio.esensesfas.layout.SchoolListActivity;
import com.ixdelio.esensesfas.layout.SchoolListContactActivity;
import com.ixdelio.esensesfas.layout.SelfieActivity;
import com.ixdelio.esensesfas.layout.UserHomeActivity;
import com.ixdelio.esensesfas.util.JSONFormator;
import com.ixdelio.esensesfas.vo.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Schools, the school detail menu, check-in and check-out with a selfie, the school
 * profile, contacts and the KYC dashboard. Sign-in is not under test here: each test sets what
 * LoginActivity sets for a signed-in employee of the seed.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        // Work-entry state and the three image lists are static, so each is emptied before every
        // test and a previous test's entries do not stay in them.
        Constant.cleareWorkEntry();
        SchoolListActivity.imageDetailModelList.clear();
        SchoolDetailActivity.imageDetailModelList.clear();
        NatureofWorkSchoolListActivity.imageDetailModelList.clear();
    }

    /** The phone's GPS is on and knows where it is. */
    static void locate(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both switches are set: location as a whole and the GPS provider.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known GPS location carries the given coordinates and the current time.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** In the showing check-in popup: takes a selfie (the camera fills the file it was given), comes back, submits. */
    static String submitWithSelfie(Activity screen) throws Exception {
        // The selfie area of the check-in popup opens SelfieActivity, which then starts the camera
        // for a result.
        click(dialog().findViewById(R.id.ll_image_for_selfi));
        SelfieActivity selfie = follow(screen, SelfieActivity.class);
        ShadowActivity.IntentForResult camera = shadowOf(selfie).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is taken from the Uri the camera was told to write to, and the file is
        // placed in the app's external DCIM folder.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), output.getLastPathSegment());
        try (FileOutputStream os = new FileOutputStream(file)) {
            // A 40x40 bitmap, compressed to JPEG at quality 90, fills that file as the camera
            // would before RESULT_OK is delivered.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(selfie).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
        // SelfieActivity is expected to finish once the result arrives, returning to the screen
        // whose popup is still showing.
        assertTrue(selfie.isFinishing());
        resume(screen);
        // Submit in the same popup sends the check-in. The file name is returned so callers can
        // match it to the stored listimage and uploads.
        click(dialog().findViewById(R.id.btnSubmitSelfie));
        return file.getName();
    }

    /** The title and message of the alert showing now; closes it with its button. */
    static String alert() {
        AlertDialog d = (AlertDialog) dialog();
        // The window's texts are the title, the message and, last, the button label, which subList
        // drops. [title, message, button] gives the first two joined. An alert with no text would
        // make subList(0, -1) throw.
        List<String> t = texts(d.getWindow().getDecorView());
        String msg = String.join(" ", t.subList(0, t.size() - 1));
        // The alert is closed before returning, so the next dialog() call finds whatever shows
        // next.
        press(AlertDialog.BUTTON_POSITIVE);
        return msg;
    }

    /** The list in the drop-down popup showing now. */
    static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The list is looked up by id inside the most recent popup, so a drop-down must have been
        // opened just before.
        return popup.getContentView().findViewById(R.id.dropDownList);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A page's reply as RequestHelper hands it to a screen. */
    @SuppressWarnings("unchecked")
    static HashMap<String, Object> post(String page, String json) throws Exception {
        // POSTs the JSON body to the page under domainUrl and parses the reply with the app's
        // JSONFormator. The top-level value is cast to a map.
        HttpURLConnection c = (HttpURLConnection) new URL(ConstantCode.domainUrl + page).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return (HashMap<String, Object>) JSONFormator.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A pie chart's slices: label and value. */
    static String slices(Activity a, int id) {
        PieDataSet set = ((PieChart) a.findViewById(id)).getData().getDataSet();
        List<String> out = new ArrayList<String>();
        // Each value is cut to an int, so 2.0 reads as "2".
        for (int i = 0; i < set.getEntryCount(); i++) out.add(set.getEntryForIndex(i).getLabel() + " " + (int) set.getEntryForIndex(i).getY());
        return String.join(", ", out);
    }

    static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = server.store.table(table);
        // The newest row is the last one; an empty table makes get(-1) throw.
        return rows.get(rows.size() - 1);
    }

    static void signIn(String empcode, String name, String designation) {
        // Only the three static ConstantCode fields are set, as after sign-in.
        ConstantCode.userName = empcode;
        ConstantCode.empName = name;
        ConstantCode.designation = designation;
    }

    /** The texts of a list's rows, as the adapter draws them. */
    static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        // getAdapter() is used without a null check, so the list must already have an adapter.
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
        // btnClicked is called directly with the school button as its view.
        home.btnClicked(home.findViewById(R.id.btnSchool));
        SchoolListActivity list = follow(home, SchoolListActivity.class);
        ListView schools = list.findViewById(R.id.simpleListView);
        // Before an employee is picked, the list is empty or has no adapter yet.
        assertTrue(schools.getAdapter() == null || schools.getAdapter().getCount() == 0);

        // the ASM picks the TSM below them: the server returns the TSM's team's schools
        click(list, R.id.txtEmpSchool);
        EployeeListActivity picker = follow(list, EployeeListActivity.class);
        ListView emps = picker.findViewById(R.id.empListView);
        assertTrue(rows(emps), rows(emps).contains("Priya Nair"));
        // Row 1 of the picker is expected to be the TSM, whose name the list screen then shows.
        pick(emps, 1);
        result(picker, list);
        assertEquals("Priya Nair", ((TextView) list.findViewById(R.id.txtEmpSchool)).getText().toString());
        // All five of the team's schools are listed.
        assertEquals(rows(schools), 5, schools.getAdapter().getCount());

        ((SearchView) list.findViewById(R.id.searchView_school)).setQuery("pune", false);
        settle();
        // The "pune" query leaves three of the five.
        assertEquals("Green Valley School Check IN Check OUT | Sunrise Public School Check IN Check OUT | City Model School Check IN Check OUT", rows(schools));

        // the header's right button opens the customer-status filter
        click(list, R.id.btnHeaderRight);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView statuses = (ListView) popup.getContentView();
        assertEquals("ALL | Customer | Prospect", rows(statuses));
        // Row 2 of the status popup is Prospect, which leaves two schools.
        pick(statuses, 2);
        assertEquals("Sunrise Public School Check IN Check OUT | Navjeevan Vidyalaya Check IN Check OUT", rows(schools));

        // the KYC dashboard's Platinum list: the ASM picks Arjun Patel (two schools), then Meena Iyer (none); no old rows stay to tap
        ActivityKYC kyc = open(ActivityKYC.class);
        // Tile 0 of the classification grid is Platinum, as the dashboard rows checked in
        // kycDashboardFromTheDrawer show.
        pick((AdapterView<?>) kyc.findViewById(R.id.gridClassification), 0);
        SchoolListActivity platinum = follow(kyc, SchoolListActivity.class);
        ListView platinumSchools = platinum.findViewById(R.id.simpleListView);
        // Rows 2 and 3 of the employee picker are tried in turn. The count falls from 2 to 0 on
        // the second pick, so the first employee's rows are not kept.
        for (int emp : new int[]{2, 3}) {
            click(platinum, R.id.txtEmpSchool);
            EployeeListActivity team = follow(platinum, EployeeListActivity.class);
            pick((ListView) team.findViewById(R.id.empListView), emp);
            result(team, platinum);
            assertEquals(emp == 2 ? 2 : 0, platinumSchools.getAdapter().getCount());
        }
        // The label shows the last employee picked, and the latest toast reports that no school
        // was found.
        assertEquals("Meena Iyer No school found.", text(platinum, R.id.txtEmpSchool) + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schoolDetailTilesAndLocation() {
        signIn("E1005", "Arjun Patel", "TSI");
        SchoolListActivity list = open(SchoolListActivity.class);
        // Row 0 of E1005's school list is S201.
        pick((ListView) list.findViewById(R.id.simpleListView), 0);
        SchoolDetailActivity detail = follow(list, SchoolDetailActivity.class);
        assertTrue(screen(detail), screen(detail).contains("Green Valley School"));
        GridView grid = detail.findViewById(R.id.grid_school);
        // Tiles 0-7 in order; tiles 2 and 3 both lead to OrderCommitmentActivity.
        Class<?>[] tiles = {CreateNewOrderActivity.class, NewOrderActivity.class, OrderCommitmentActivity.class, OrderCommitmentActivity.class,
                SapInvoiceActivity.class, SapReceiptActivity.class, SchoolListContactActivity.class, ActivitySchoolAllDetail.class};
        for (int i = 0; i < tiles.length; i++) {
            pick(grid, i);
            // Each tile is checked by the class of the next started activity, so none of these
            // screens is actually opened.
            assertEquals(tiles[i].getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }

        locate(18.5204, 73.8567);
        // Tile 8 sends the current position as the school's location, and the alert repeats it.
        pick(grid, 8);
        assertEquals("Customer Location Location of Green Valley School updated (18.5204, 73.8567).", alert());
        Map<String, Object> school = server.store.find("schools", "schid", "S201");
        // The store keeps latitude and longitude as strings with the same digits.
        assertEquals("18.5204", school.get("latitude"));
        assertEquals("73.8567", school.get("longitude"));
    }

    @Test
    public void checkInAndOutWithSelfie() throws Exception {
        signIn("E1005", "Arjun Patel", "TSI");
        locate(18.5204, 73.8567);
        // from the school list: check in at Green Valley School with a selfie
        SchoolListActivity list = open(SchoolListActivity.class);
        ListView schools = list.findViewById(R.id.simpleListView);
        // Row 0's check-in button opens the selfie popup on the list screen itself.
        click(row(schools, 0).findViewById(R.id.btnCheckIn));
        String photo = submitWithSelfie(list);
        String msg = alert();
        assertTrue(msg, msg.startsWith("Customer Visit ! Checked in at Green Valley School at ") && msg.endsWith(" with 1 photo(s)."));
        Map<String, Object> in = last("checkins");
        // The stored check-in has flag IN, school S201, the position, and the one photo name as
        // listimage.
        assertEquals("IN S201 18.5204 73.8567 [" + photo + "]", in.get("in_out_flag") + " " + in.get("schid") + " " + in.get("lat") + " " + in.get("log") + " " + in.get("listimage"));
        // The photo file itself reaches the server's uploads under the same name.
        assertTrue(server.store.uploads.containsKey(photo));

        // from the school detail: twice check out, then check in again with a selfie; each
        // check-in uploads only its own selfie
        pick(schools, 0);
        SchoolDetailActivity detail = follow(list, SchoolDetailActivity.class);
        GridView grid = detail.findViewById(R.id.grid_school);
        List<String> photos = new ArrayList<String>(Arrays.asList(photo));
        for (int visit = 0; visit < 2; visit++) {
            // Tile 10 checks out and tile 9 checks in. The loop starts with a check-out because
            // the school is already checked in from the list.
            pick(grid, 10);
            assertTrue(alert().startsWith("Customer Visit ! Checked out of Green Valley School at "));
            pick(grid, 9);
            photos.add(submitWithSelfie(detail));
            assertTrue(alert().contains("Checked in at Green Valley School at "));
            // listimage holds only the newest selfie, one name, not every photo taken so far.
            assertEquals("[" + photos.get(photos.size() - 1) + "]", String.valueOf(last("checkins").get("listimage")));
        }
        List<String> uploaded = new ArrayList<String>();
        for (Map<String, Object> u : server.store.all("uploads", "un", "E1005")) uploaded.add((String) u.get("name"));
        // E1005's uploads, in order, match the three photos taken, so no selfie is sent twice.
        assertEquals(photos, uploaded);

        // from the nature-of-work list: check out of Green Valley, in and out at St. Mary Convent
        NatureofWorkSchoolListActivity work = open(NatureofWorkSchoolListActivity.class);
        ListView workSchools = work.findViewById(R.id.simpleListView);
        click(row(workSchools, 0).findViewById(R.id.btnCheckOut));
        assertTrue(alert().contains("Checked out of Green Valley School"));
        // On this screen each row has its own check-in and check-out buttons, so a second school
        // can be visited without opening its detail.
        click(row(workSchools, 1).findViewById(R.id.btnCheckIn));
        submitWithSelfie(work);
        assertTrue(alert().contains("Checked in at St. Mary Convent at "));
        click(row(workSchools, 1).findViewById(R.id.btnCheckOut));
        assertTrue(alert().contains("Checked out of St. Mary Convent"));
        // Eight check-in rows: 1 from the list, 2 x (out + in) = 4 from the detail, and out, in,
        // out = 3 here.
        assertEquals(8, server.store.all("checkins", "un", "E1005").size());
        assertEquals("OUT", last("checkins").get("in_out_flag"));
    }

    @Test
    public void schoolProfileSavedAndShownAgain() {
        signIn("E1005", "Arjun Patel", "TSI");
        SchoolListActivity list = open(SchoolListActivity.class);
        pick((ListView) list.findViewById(R.id.simpleListView), 0);
        SchoolDetailActivity detail = follow(list, SchoolDetailActivity.class);
        // Tile 7 opens the school profile.
        pick((GridView) detail.findViewById(R.id.grid_school), 7);
        ActivitySchoolAllDetail profile = follow(detail, ActivitySchoolAllDetail.class);
        String shown = screen(profile);
        for (String v : new String[]{"Green Valley School", "office@greenvalley.example", "Sunita Kulkarni", "Principal", "Platinum", "Private", "CBSE", "English"}) {
            assertTrue(v + " in " + shown, shown.contains(v));
        }
        // The school-name field is disabled, so the name cannot be edited here.
        assertFalse(profile.findViewById(R.id.edit_SchoolName).isEnabled());

        // a mandatory field left empty is refused; the board gets a second choice
        type(profile, R.id.edit_AddOne, "");
        type(profile, R.id.edit_Mobile, "9822000299");
        click(profile, R.id.spinnerBoard);
        // Item 1 of the board drop-down is added to the board already chosen, which shows as "CBSE
        // & 1 more".
        pick(popupList(), 1);
        assertEquals("CBSE & 1 more", text(profile, R.id.spinnerBoard));
        click(profile, R.id.btnUpdate);
        assertEquals("Please Enter Address1..!", ShadowToast.getTextOfLatestToast());
        // The refused update left the store unchanged: it still has the old mobile number.
        assertEquals("9822000201", server.store.find("schools", "schid", "S201").get("Mobile_no"));

        // two standards get a digital learning provider
        click(profile, R.id.edit_Provider);
        DigitalLearningProviderActivity providers = follow(profile, DigitalLearningProviderActivity.class);
        click(providers, R.id.spinerStandard);
        // Items 1 and 2 are ticked in the standard drop-down. One provider name is added for both,
        // giving one list row per standard.
        pick(popupList(), 1);
        pick(popupList(), 2);
        type(providers, R.id.edit_Provider, "SmartClass Co");
        click(providers, R.id.btnAddProvider);
        assertEquals("1 SmartClass Co | 2 SmartClass Co", rows((ListView) providers.findViewById(R.id.listProv)));
        click(providers, R.id.btnSubmit);
        assertTrue(providers.isFinishing());
        // The profile field shows how many providers were set, not their names.
        assertEquals("2 Provider Selected", text(profile, R.id.edit_Provider));

        type(profile, R.id.edit_AddOne, "14 Lake Road");
        click(profile, R.id.btnUpdate);
        assertEquals("Alert ! Details of Green Valley School updated.", alert());
        Map<String, Object> school = server.store.find("schools", "schid", "S201");
        // The update stores the new address and mobile and keeps the decision maker's designation.
        assertEquals("14 Lake Road 9822000299 Principal 1", school.get("address1") + " " + school.get("Mobile_no") + " "
                + school.get("Decision_making_designation") + " " + school.get("classification_id"));
        // Provider_Details holds one entry per standard.
        assertEquals(2, ((List<?>) school.get("Provider_Details")).size());

        // The profile is opened again with the same intent, so the fields are reloaded and must
        // show the saved values.
        ActivitySchoolAllDetail again = open(ActivitySchoolAllDetail.class, profile.getIntent());
        assertEquals("14 Lake Road", text(again, R.id.edit_AddOne));
        assertEquals("9822000299", text(again, R.id.edit_Mobile));
        assertEquals("CBSE & 1 more", text(again, R.id.spinnerBoard));
        assertEquals("2 Provider Selected", text(again, R.id.edit_Provider));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactsAddedEditedDeleted() throws Exception {
        signIn("E1005", "Arjun Patel", "TSI");
        ConstantCode.schId = "S201";
        ConstantCode.schNm = "Green Valley School";
        SchoolDetailActivity detail = open(SchoolDetailActivity.class);
        // Tile 6 opens the school's contact list.
        pick((GridView) detail.findViewById(R.id.grid_school), 6);
        SchoolListContactActivity schoolContacts = follow(detail, SchoolListContactActivity.class);
        assertEquals("Sunita Kulkarni (Principal) Mobile: 9822100201 Landline: 02024450201 | Ravi Joshi (Coordinator) Mobile: 9822300201"
                + " | Neha Gupta (Teacher) Mobile: 9822300202 Landline: 02024450202", rows((ListView) schoolContacts.findViewById(R.id.listContact)));

        // the work entry's contact list, as NewWorkVisitActivity loads it for the chosen school
        Constant.WORK_SCHOOL_ID = "S201";
        Constant.WORK_CONTACT_PERSON = (ArrayList<HashMap<String, Object>>) post("View_SchoolContact_Authority_Detail.aspx",
                "{\"req\":\"55\",\"un\":\"E1005\",\"schid\":\"S201\"}").get("listContact");
        // The contact screen is opened only after WORK_CONTACT_PERSON is set from the page's
        // listContact reply.
        AllContactListActivity all = open(AllContactListActivity.class);
        ListView contacts = all.findViewById(R.id.listContact);
        ((SearchView) all.findViewById(R.id.searchView)).setQuery("Neha", false);
        settle();
        // The "Neha" query leaves one row. The query is then emptied so that later row indexes
        // count the full list.
        assertEquals(1, contacts.getAdapter().getCount());
        ((SearchView) all.findViewById(R.id.searchView)).setQuery("", false);
        settle();

        click(all, R.id.fab);
        AddNewContactActivity add = follow(all, AddNewContactActivity.class);
        type(add, R.id.editCname, "Kavita Rao");
        ((Spinner) add.findViewById(R.id.spinnerCdesignation)).setSelection(4);
        type(add, R.id.editCmobile, "9822300299");
        click(add, R.id.btnAdd_contact);
        assertTrue(screen(add), add.isFinishing());
        resume(all);
        // After the screen resumes, the new contact is listed last.
        assertTrue(rows(contacts), rows(contacts).endsWith("| Kavita Rao (Trustee) Mobile: 9822300299 Delete"));

        // Row 2 is the contact just added: two rows remain after the later delete, so there are
        // three here.
        click(row(contacts, 2).findViewById(R.id.txt_contact_item));
        AddNewContactActivity edit = follow(all, AddNewContactActivity.class);
        assertEquals("Kavita Rao", text(edit, R.id.editCname));
        assertEquals("Trustee", String.join("", texts(edit.findViewById(R.id.spinnerCdesignation))));
        ((Spinner) edit.findViewById(R.id.spinnerCdesignation)).setSelection(3);
        type(edit, R.id.editCmobile, "9822300300");
        click(edit, R.id.btnAdd_contact);
        assertTrue(screen(edit), edit.isFinishing());
        resume(all);
        assertTrue(rows(contacts), rows(contacts).endsWith("| Kavita Rao (Director) Mobile: 9822300300 Delete"));

        click(row(contacts, 0).findViewById(R.id.btnRemoveContact));
        // The delete takes effect only after the confirm dialog's positive button.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Contact Deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals("Neha Gupta (Teacher) Mobile: 9822300202 Landline: 02024450202 Delete | Kavita Rao (Director) Mobile: 9822300300 Delete",
                rows(contacts));
        // The contacts table keeps two rows for S201 after the delete.
        assertEquals(2, server.store.all("contacts", "schid", "S201").size());

        // Reopening the school's contact list with its first intent reloads it, and the reloaded
        // list shows both the delete and the edit.
        SchoolListContactActivity again = open(SchoolListContactActivity.class, schoolContacts.getIntent());
        assertEquals("Sunita Kulkarni (Principal) Mobile: 9822100201 Landline: 02024450201 | Neha Gupta (Teacher) Mobile: 9822300202"
                + " Landline: 02024450202 | Kavita Rao (Director) Mobile: 9822300300", rows((ListView) again.findViewById(R.id.listContact)));
    }

    @Test
    public void kycDashboardFromTheDrawer() {
        signIn("E1005", "Arjun Patel", "TSI");
        UserHomeActivity home = open(UserHomeActivity.class);
        ViewGroup menu = home.findViewById(R.id.left_drawer);
        // The drawer item is found by its text "KYC" among the drawer's touchable views.
        for (View item : menu.getTouchables()) {
            if (item instanceof TextView && "KYC".contentEquals(((TextView) item).getText())) click(item);
        }
        ActivityKYC kyc = follow(home, ActivityKYC.class);
        AdapterView<?> kycTiles = kyc.findViewById(R.id.gridKYC);
        // Each tile reads as its label, a newline, then its count.
        assertEquals("KYC Done\n1 | KYC Pending\n1", rows(kycTiles));
        assertEquals("Platinum\n2 | Gold\n0 | Silver\n0", rows((AdapterView<?>) kyc.findViewById(R.id.gridClassification)));
        assertEquals("Customer\n2 | Prospect\n0", rows((AdapterView<?>) kyc.findViewById(R.id.gridCustomer)));
        // The charts leave out any slice whose count is 0, so Gold, Silver and Prospect are
        // missing.
        assertEquals("KYC Done 1, KYC Pending 1", slices(kyc, R.id.kyc_chart));
        assertEquals("Platinum 2", slices(kyc, R.id.detail_chart));
        assertEquals("Customer 2", slices(kyc, R.id.customer_chart));

        // the pending tile lists the school whose profile is still to be saved; saving it moves it to done
        pick(kycTiles, 1);
        SchoolListActivity pending = follow(kyc, SchoolListActivity.class);
        ListView schools = pending.findViewById(R.id.simpleListView);
        assertEquals("St. Mary Convent Check IN Check OUT", rows(schools));
        pick(schools, 0);
        ActivitySchoolAllDetail profile = follow(pending, ActivitySchoolAllDetail.class);
        // email and website are marked mandatory by the server, so each is asked for in turn
        click(profile, R.id.btnUpdate);
        assertEquals("Please Enter Email..!", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.edit_Email, "office@stmary.example");
        click(profile, R.id.btnUpdate);
        assertEquals("Please Enter Website..!", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.edit_Website, "stmary.example");
        click(profile, R.id.btnUpdate);
        assertEquals("Please select School Board..!", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.spinnerBoard);
        pick(popupList(), 1);
        click(profile, R.id.btnUpdate);
        assertEquals("Alert ! Details of St. Mary Convent updated.", alert());
        // Resuming the dashboard reloads its counts: one school moves from pending to done.
        resume(kyc);
        assertEquals("KYC Done\n2 | KYC Pending\n0", rows(kycTiles));
        assertEquals("KYC Done 2", slices(kyc, R.id.kyc_chart));
    }

    @Test
    public void visitAndLocationRefusalsShown() {
        signIn("E1005", "Arjun Patel", "TSI");
        ConstantCode.schId = "S201";
        ConstantCode.schNm = "Green Valley School";
        SchoolDetailActivity detail = open(SchoolDetailActivity.class);
        GridView grid = detail.findViewById(R.id.grid_school);
        // location off: the settings are offered and nothing is sent
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both the GPS and network providers are off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The server's request counter is read before and after, to show that the refusal sent
        // nothing.
        int sent = server.received.get();
        pick(grid, 10);
        assertTrue(alert().startsWith("GPS settings GPS is not enabled. Do you want to go to the settings menu?"));
        assertEquals(sent, server.received.get());

        // A position of 0, 0 is reported as no location.
        locate(0, 0);
        pick(grid, 8);
        assertEquals("Customer Location Location not found. Please try again.", alert());
        locate(18.5204, 73.8567);
        // Checking out before any check-in is refused.
        pick(grid, 10);
        assertEquals("Customer Visit ! Please check in at Green Valley School first.", alert());
        pick(grid, 9);
        // Submitting without taking a selfie still checks in.
        click(dialog().findViewById(R.id.btnSubmitSelfie));
        assertTrue(alert().startsWith("Customer Visit ! Checked in at Green Valley School at "));
        // A second check-in at the same school is refused while the first is open, so the store
        // keeps one row.
        pick(grid, 9);
        click(dialog().findViewById(R.id.btnSubmitSelfie));
        assertTrue(alert().startsWith("Customer Visit ! You are already checked in at Green Valley School since "));
        assertEquals(1, server.store.all("checkins", "un", "E1005").size());
    }

    @Test
    public void contactRulesShown() {
        signIn("E1004", "Priya Nair", "TSM");
        ConstantCode.schNm = "City Model School";
        // The school id comes in the intent's SchoolId extra; S205 has no contacts.
        Intent intent = new Intent().putExtra("SchoolId", "S205");
        SchoolListContactActivity none = open(SchoolListContactActivity.class, intent);
        assertEquals("No contact found for City Model School.", ShadowToast.getTextOfLatestToast());

        Constant.WORK_SCHOOL_ID = "S205";
        AddNewContactActivity add = open(AddNewContactActivity.class);
        type(add, R.id.editCname, "K");
        ((Spinner) add.findViewById(R.id.spinnerCdesignation)).setSelection(1);
        int sent = server.received.get();
        click(add, R.id.btnAdd_contact);
        assertTrue(screen(add), screen(add).contains("Please add Name and Designation"));
        assertEquals(sent, server.received.get());
        assertTrue(server.store.all("contacts", "schid", "S205").isEmpty());

        // a designation is chosen, then "Select" again: ADD is refused as with none
        type(add, R.id.editCname, "Kavita Rao");
        // select() picks a spinner item by its text.
        select(add, R.id.spinnerCdesignation, "Trustee");
        select(add, R.id.spinnerCdesignation, "Select");
        // Returning to "Select" counts as no designation.
        click(add, R.id.btnAdd_contact);
        assertTrue(screen(add), screen(add).contains("Please add Name and Designation") && !add.isFinishing());
        assertEquals(sent, server.received.get());
        assertTrue(server.store.all("contacts", "schid", "S205").isEmpty());
    }
}
