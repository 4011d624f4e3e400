/*
 * Drives the image and deposit screens from start to finish under Robolectric with native
 * graphics, against the harness's backend, and checks both what the screens show and what the
 * server stored. Each photo is a solid-colour JPEG handed to a screen as a camera or gallery
 * result. It is later identified by decoding the centre pixel of the stored upload or of the shown
 * page and comparing colours within a tolerance. Shared paths sit in helpers: guideUpload goes
 * through the order guide's image step, detail opens an order from the order list, and viewer and
 * loaded wait until the viewer's pages hold decoded pictures. Each test starts from a freshly
 * loaded server and session.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixdelio.esensesfas.layout.ActivityGuid;
import com.ixdelio.esensesfas.layout.ActivtiyEditOrderImage;
import com.ixdelio.esensesfas.layout.CommitmentCollectionActivity;
import com.ixdelio.esensesfas.layout.ImageUploadActivity;
import com.ixdelio.esensesfas.layout.ImageViewActivity;
import com.ixdelio.esensesfas.layout.NewOrderActivity;
import com.ixdelio.esensesfas.layout.OrderReportDetailActivity;
import com.ixdelio.esensesfas.layout.SearchDepositActivity;
import com.ixdelio.esensesfas.layout.SendDepositSlipActivity;
import com.ixdelio.esensesfas.vo.OrderListing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Images and deposits: images added to an order after the order guide's step, to a
 * collection and to a deposit slip; the image viewer (swipe, share, delete, add more); an order's
 * images edited; deposit slips found by date. The session is set as LoginActivity sets it (sign-in
 * is not the job here): E1005 (TSI, Arjun Patel), whose order 501 is pending and 503 approved
 * (collection 951); deposits 801 (his, 6 days ago) and 802 (E1006's, 2 days ago).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // photos are decoded, scaled, compressed and shown for real
public class ImageTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        // signIn reads the employee from the server's store, so the server must be started first.
        signIn("E1005");
    }

    /** Adds a photo of one colour on an add-images screen: from the camera (into the file it asked for) or the gallery. */
    private static void photo(Activity a, boolean camera, int color) throws Exception {
        click(a, R.id.btnAddPhoto);
        ((AlertDialog) dialog()).getListView().performItemClick(null, camera ? 0 : 1, 0);
        // For the camera, the intent the screen started for a result carries the output Uri that
        // the picture has to be written to.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // A camera photo goes into the DCIM file named by the last segment of EXTRA_OUTPUT, where
        // the screen looks for it; a gallery photo goes into a pictures file named after its
        // colour.
        File file = camera ? new File(a.getExternalFilesDir(Environment.DIRECTORY_DCIM),
                ((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment())
                : new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo" + color + ".jpg");
        // A single colour over the whole 400 by 300 picture means any later scaling still leaves
        // that colour at the centre.
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // A camera result carries no data because the picture is already in the requested file; a
        // gallery result carries the file's Uri.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** The number of thumbnails an add-images screen shows. */
    private static int thumbnails(Activity a) {
        LinearLayout rows = a.findViewById(R.id.linImageView);
        int n = 0;
        // The thumbnail container holds rows, each a LinearLayout of thumbnails, so the count sums
        // the rows' children; rows of 2 and 1 give 3.
        for (int i = 0; i < rows.getChildCount(); i++) n += ((LinearLayout) rows.getChildAt(i)).getChildCount();
        return n;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> images(String table, String key, String id) {
        // A record without a listimg entry yields an empty list, so size checks read 0 instead of
        // failing on null.
        List<Map<String, Object>> list = (List<Map<String, Object>>) server.store.find(table, key, id).get("listimg");
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    /** The colour at the middle of a picture the server holds. */
    private static int color(Map<String, Object> image) {
        // The image's stored name is the key of its uploaded bytes in the server's store.
        byte[] b = server.store.uploads.get((String) image.get("imagename"));
        Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
        return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
    }

    /** True when the colours are the same up to JPEG noise. */
    private static boolean near(int a, int b) {
        // Sums the absolute differences of the three channels; decoded blue at (3, 1, 250) against
        // (0, 0, 255) gives 9 and passes, while red against blue gives 510.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    /** From the order guide's image step (as a new order opens it), uploads photos of these colours and confirms. */
    private static ImageUploadActivity guideUpload(String orderId, int... colors) throws Exception {
        // The extras follow those a new order passes when it opens the guide, here for the image
        // step.
        ActivityGuid guide = open(ActivityGuid.class, new Intent().putExtra("sfas_order_id", orderId).putExtra("Total_Amount", 80000f)
                .putExtra("Tag", "ImageActivity"));
        click(guide, R.id.imvNextGuid);
        ImageUploadActivity upload = follow(guide, ImageUploadActivity.class);
        // Even indexes come from the camera and odd ones from the gallery, so both routes are
        // used; with three colours, the first and third are taken by camera.
        for (int i = 0; i < colors.length; i++) photo(upload, i % 2 == 0, colors[i]);
        click(upload, R.id.btnSubmitImages);
        // screen joins the texts with " | ", so the alert's title and message appear next to each
        // other.
        assertTrue(screen(upload), screen(upload).contains("Image upload | Image upload completed.!"));
        // Dismissing the alert lets the upload screen start the next guide screen, which callers
        // then follow.
        press(AlertDialog.BUTTON_POSITIVE);
        return upload;
    }

    /** The order's detail, from the order list's All tab. */
    private static OrderReportDetailActivity detail(String orderId) {
        NewOrderActivity list = open(NewOrderActivity.class);
        // The All tab lists orders of every status, so both pending and approved orders can be
        // found.
        click(list, R.id.txtAll);
        ExpandableListView orders = list.findViewById(R.id.expListView_CMT);
        for (int g = 0; g < orders.getExpandableListAdapter().getGroupCount(); g++) {
            // Only the group whose order id matches is expanded, so the first txtViewMore found
            // below belongs to that order.
            if (orderId.equals(((OrderListing.Listorder) orders.getExpandableListAdapter().getGroup(g)).getSfas_orderID())) orders.expandGroup(g);
        }
        // Settling lays out the expanded children before their views are searched.
        settle();
        click(orders.findViewById(R.id.txtViewMore));
        return follow(list, OrderReportDetailActivity.class);
    }

    /** Opens the viewer that from started and waits until its pages show their pictures. */
    private static ImageViewActivity viewer(Activity from) throws Exception {
        return loaded(follow(from, ImageViewActivity.class));
    }

    /** Waits until the viewer's pages show their pictures (the image loader fetches them on threads of its own). */
    private static ImageViewActivity loaded(ImageViewActivity viewer) throws Exception {
        ViewPager pager = viewer.findViewById(R.id.pagerImgList);
        // Polls for up to 10 seconds; on timeout it returns anyway, and the later colour or text
        // assertions report the failure.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            boolean shown = true;
            for (int i = 0; i < pager.getChildCount(); i++) {
                shown &= ((ImageView) pager.getChildAt(i).findViewById(R.id.imgView)).getDrawable() != null;
            }
            if (shown) break;
            Thread.sleep(50);
            // Running the main looper delivers results the loader's threads posted, so the
            // drawables can appear.
            settle();
        }
        return viewer;
    }

    /** The page of the viewer at position. */
    private static View page(ImageViewActivity viewer, int position) {
        ViewPager pager = viewer.findViewById(R.id.pagerImgList);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are matched by the position stored as the image view's tag, because the
            // pager's child order need not follow page positions.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).findViewById(R.id.imgView).getTag())) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + position);
    }

    /** The colour in the middle of the picture a page shows. */
    private static int shown(View page) {
        // The shown drawable is assumed to be a BitmapDrawable, so its bitmap's centre pixel can
        // be read.
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((ImageView) page.findViewById(R.id.imgView)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Swipes the viewer one page on, as a finger dragging it leftwards. */
    private static void swipe(ImageViewActivity viewer) {
        ViewPager pager = viewer.findViewById(R.id.pagerImgList);
        pager.beginFakeDrag();
        // Six drags of a tenth of the width move the page 60 percent to the left, past the halfway
        // point, so endFakeDrag settles on the next page.
        for (int i = 0; i < 6; i++) pager.fakeDragBy(-pager.getWidth() / 10f);
        pager.endFakeDrag();
        settle();
    }

    @Test
    public void addImagesToAnOrderAfterTheGuideStep() throws Exception {
        ImageUploadActivity upload = guideUpload("501", Color.BLUE, Color.RED);
        // Once the upload is confirmed, the guide reopens at its third step for the same order.
        assertTrue(screen(follow(upload, ActivityGuid.class)).contains("STEP : 3 of 4 for Order 501"));
        List<Map<String, Object>> stored = images("orders", "sfas_orderID", "501");
        assertEquals(2, stored.size());
        // Stored images keep upload order: blue from the camera first, then red from the gallery.
        assertTrue(near(Color.BLUE, color(stored.get(0))) && near(Color.RED, color(stored.get(1))));

        OrderReportDetailActivity detail = detail("501");
        // The grid cell's label contains a line break, so the text matched includes it.
        clickItem(detail, R.id.gridMore, "View \n PO");
        ImageViewActivity viewer = viewer(detail);
        assertTrue(screen(viewer), screen(viewer).contains("View Images | 1 of 2"));
        assertTrue(near(Color.BLUE, shown(page(viewer, 0))) && near(Color.RED, shown(page(viewer, 1))));
    }

    @Test
    public void addImagesToACollection() throws Exception {
        // its first slip: the add-images screen in collection mode, as the viewer's add action
        // (its header button, which the viewer keeps hidden) would open it
        ConstantCode.schId = "S201";
        ConstantCode.colId = "951";
        ImageUploadActivity.SENDER = ConstantCode.REQ_SEND_COLLECTION_IMGES_ID;
        ImageUploadActivity.redictToCollection = false;
        ImageUploadActivity upload = open(ImageUploadActivity.class);
        photo(upload, true, Color.GREEN);
        click(upload, R.id.btnSubmitImages);
        assertTrue(screen(upload), screen(upload).contains("Image upload completed.!"));
        // The upload reaches the collection's record on the server, not the order's.
        assertEquals(1, images("collections", "colid", "951").size());

        // more from the collection's viewer, in the order's payments
        OrderReportDetailActivity detail = detail("503");
        clickItem(detail, R.id.gridMore, "Payment \n Commitment");
        CommitmentCollectionActivity payments = follow(detail, CommitmentCollectionActivity.class);
        click(payments, R.id.txtCollection);
        ExpandableListView list = payments.findViewById(R.id.expListView_detail);
        // The child row is built by the adapter outside the screen, and its image button is tapped
        // to open the viewer.
        click(list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.imvImage));
        ImageViewActivity viewer = viewer(payments);
        assertTrue(screen(viewer), screen(viewer).contains("View Images | 1 of 1"));
        click(viewer, R.id.fabAddImage);
        ActivtiyEditOrderImage edit = follow(viewer, ActivtiyEditOrderImage.class);
        photo(edit, false, Color.YELLOW);
        click(edit, R.id.btnSubmitImages);
        press(AlertDialog.BUTTON_POSITIVE);
        List<Map<String, Object>> stored = images("collections", "colid", "951");
        assertEquals(2, stored.size());
        // The added picture is stored second, and its name starts with the collection prefix and
        // the signed-in employee code.
        assertTrue(stored.get(1).get("imagename").toString().startsWith("Collection-E1005-"));
        assertTrue(near(Color.YELLOW, color(stored.get(1))));

        // the order's detail opens anew, and the collection's viewer shows both
        OrderReportDetailActivity again = follow(edit, OrderReportDetailActivity.class);
        clickItem(again, R.id.gridMore, "Payment \n Commitment");
        payments = follow(again, CommitmentCollectionActivity.class);
        click(payments, R.id.txtCollection);
        list = payments.findViewById(R.id.expListView_detail);
        click(list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.imvImage));
        viewer = viewer(payments);
        assertTrue(screen(viewer), screen(viewer).contains("View Images | 1 of 2"));
        assertTrue(near(Color.YELLOW, shown(page(viewer, 1))));
    }

    @Test
    public void imageViewerSwipesSharesDeletesAndAddsMore() throws Exception {
        // Blue and green come from the camera and red from the gallery, stored in that order.
        guideUpload("501", Color.BLUE, Color.RED, Color.GREEN);
        OrderReportDetailActivity detail = detail("501");
        clickItem(detail, R.id.gridMore, "View \n PO");
        ImageViewActivity viewer = viewer(detail);
        assertTrue(screen(viewer), screen(viewer).contains("1 of 3"));

        // The counter moves to the second page only if the drag passed the halfway point.
        swipe(viewer);
        assertTrue(screen(viewer), screen(viewer).contains("2 of 3"));
        click(viewer, R.id.imvNext);
        loaded(viewer);
        assertTrue(screen(viewer), screen(viewer).contains("3 of 3"));
        // The next arrow is hidden on the last page.
        assertEquals(View.GONE, viewer.findViewById(R.id.imvNext).getVisibility());
        click(viewer, R.id.imvPrev);
        assertTrue(screen(viewer), screen(viewer).contains("2 of 3"));

        // share the red one with another app, which gets it as a picture file
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.imgBtnShare).getVisibility());
        // Share and delete both show because order 501 is still pending.
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.imgBtnDelete).getVisibility());
        click(page(viewer, 1).findViewById(R.id.imgBtnShare));
        // Sharing starts a chooser for a result, and the SEND intent sits inside it as
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(viewer).getNextStartedActivityForResult();
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream opens through the content resolver and decodes to the red picture, so
        // the file itself is handed over and not only its name.
        try (InputStream in = viewer.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertTrue(near(Color.RED, sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2)));
        }
        // A successful result from the chooser makes the viewer show its toast.
        shadowOf(viewer).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("Successfully shared", ShadowToast.getTextOfLatestToast());

        // delete the red one: the server forgets it and the viewer shows the other two
        String red = (String) images("orders", "sfas_orderID", "501").get(1).get("imagename");
        // The red image's name was read beforehand, so the check below can show that its bytes
        // left the server too.
        click(page(viewer, 1).findViewById(R.id.imgBtnDelete));
        loaded(viewer);
        assertEquals(2, images("orders", "sfas_orderID", "501").size());
        assertFalse(server.store.uploads.containsKey(red));
        assertTrue(screen(viewer), screen(viewer).contains("2 of 2"));
        assertTrue(near(Color.BLUE, shown(page(viewer, 0))) && near(Color.GREEN, shown(page(viewer, 1))));

        // add more: the order's image editor
        click(viewer, R.id.fabAddImage);
        ActivtiyEditOrderImage edit = follow(viewer, ActivtiyEditOrderImage.class);
        // The editor gets the order id and the PO type, so added images go to this order's PO
        // list.
        assertEquals("501", edit.getIntent().getStringExtra("sfas_order_id"));
        assertEquals("PO", edit.getIntent().getStringExtra("type"));
    }

    @Test
    public void editAnOrdersImages() throws Exception {
        // The order starts this test with one blue image.
        guideUpload("501", Color.BLUE);
        OrderReportDetailActivity detail = detail("501");
        clickItem(detail, R.id.gridMore, "View \n PO");
        ImageViewActivity first = viewer(detail);
        click(first, R.id.fabAddImage);
        ActivtiyEditOrderImage edit = follow(first, ActivtiyEditOrderImage.class);
        // Red by camera, green from the gallery, magenta by camera; the newest thumbnail is placed
        // first.
        photo(edit, true, Color.RED);
        photo(edit, false, Color.GREEN);
        photo(edit, true, Color.MAGENTA);
        assertEquals(3, thumbnails(edit));
        // the newest comes first: take the magenta one off again
        click(((LinearLayout) ((LinearLayout) edit.findViewById(R.id.linImageView)).getChildAt(0)).getChildAt(0).findViewById(R.id.btnDeletImg));
        // Removing the first thumbnail takes magenta off, leaving red and green to send.
        assertEquals(2, thumbnails(edit));
        click(edit, R.id.btnSubmitImages);
        assertTrue(screen(edit), screen(edit).contains("Image upload | Image upload completed.!"));
        press(AlertDialog.BUTTON_POSITIVE);

        List<Map<String, Object>> stored = images("orders", "sfas_orderID", "501");
        // Three images are stored: the earlier blue one, then red and green in the order they were
        // added.
        assertEquals(3, stored.size());
        assertTrue(near(Color.RED, color(stored.get(1))) && near(Color.GREEN, color(stored.get(2))));
        OrderReportDetailActivity again = follow(edit, OrderReportDetailActivity.class);
        clickItem(again, R.id.gridMore, "View \n PO");
        ImageViewActivity viewer = viewer(again);
        assertTrue(screen(viewer), screen(viewer).contains("1 of 3"));
    }

    @Test
    public void depositSlipWithImagesFoundByDate() throws Exception {
        SearchDepositActivity search = open(SearchDepositActivity.class);
        // The add button has no id of its own, so it is tapped by its text.
        click(search, "Add");
        SendDepositSlipActivity slip = follow(search, SendDepositSlipActivity.class);
        type(slip, R.id.editBankName, "Canara Bank");
        type(slip, R.id.editAmount, "18500");
        // The deposit date is set through the picker to yesterday, which day(-1) later writes in
        // the app's and the server's format.
        pickDate(slip, R.id.btnDepositDate, LocalDate.now().minusDays(1));
        type(slip, R.id.editRemark, "Green Valley advance");
        click(slip, "Submit");
        // Submitting the slip opens the add-images screen for the new deposit.
        ImageUploadActivity upload = follow(slip, ImageUploadActivity.class);
        photo(upload, true, Color.BLUE);
        photo(upload, false, Color.RED);
        click(upload, R.id.btnSubmitImages);
        assertTrue(screen(upload), screen(upload).contains("Image upload completed.!"));
        // ConstantCode.depId holds the new slip's id after submission, and the stored record is
        // looked up by it.
        Map<String, Object> stored = server.store.find("deposits", "depositid", ConstantCode.depId);
        // Joining the five stored fields with "|" lets one assertion compare them all and show
        // every value on failure.
        assertEquals("Canara Bank|18500|" + day(-1) + "|Green Valley advance|Arjun Patel", String.join("|", (String) stored.get("bankname"),
                (String) stored.get("amount"), (String) stored.get("depositdate"), (String) stored.get("remark"), (String) stored.get("tsinm")));
        assertEquals(2, images("deposits", "depositid", ConstantCode.depId).size());

        // The search screen that opened the slip is used again; a from-date three days back takes
        // in yesterday's slip.
        pickDate(search, R.id.btnFromDate, LocalDate.now().minusDays(3));
        click(search, "Get Report");
        click(search, "Expand All");
        assertTrue(screen(search), screen(search).contains("Canara Bank | Deposit Date: " + day(-1) + " | TSI Name: Arjun Patel | Amount: 18500 | Deposit ID: "
                + ConstantCode.depId + " | Remarks: Green Valley advance"));
        ExpandableListView list = search.findViewById(R.id.expListView);
        // With every group expanded, flat position 1 is the first child row under the first group,
        // which opens that slip's viewer.
        list.performItemClick(list.getChildAt(1), 1, 0);
        ImageViewActivity viewer = viewer(search);
        assertTrue(screen(viewer), screen(viewer).contains("Deposit Detail | Deposit Date: " + day(-1) + " | TSI Name: Arjun Patel | Amount: 18500 | Deposit ID: "
                + ConstantCode.depId + " | Remarks: Green Valley advance | 1 of 2"));
        assertTrue(near(Color.BLUE, shown(page(viewer, 0))) && near(Color.RED, shown(page(viewer, 1))));
    }

    @Test
    public void depositSlipNeedsBankAndAmountAndTheServerRefusesZero() {
        SendDepositSlipActivity slip = open(SendDepositSlipActivity.class);
        click(slip, "Submit");
        // Bank name is checked before amount, so each alert must be dismissed before the next
        // field is tried.
        assertTrue(screen(slip), screen(slip).contains("Alert ! | Please enter Bank name."));
        press(AlertDialog.BUTTON_POSITIVE);
        type(slip, R.id.editBankName, "Canara Bank");
        click(slip, "Submit");
        assertTrue(screen(slip), screen(slip).contains("Alert ! | Please enter amount."));
        press(AlertDialog.BUTTON_POSITIVE);
        type(slip, R.id.editAmount, "0");
        click(slip, "Submit");
        // Zero passes the screen's own checks and is refused by the server, whose message is
        // shown.
        assertTrue(screen(slip), screen(slip).contains("The amount must be more than 0."));
        assertEquals(null, shadowOf(slip).getNextStartedActivity());
        // Neither an image screen was started nor a row added, so the deposits table still holds
        // its two seeded slips.
        assertEquals(2, server.store.table("deposits").size());
    }

    @Test
    public void depositSearchByDatesAndTeamAndASlipWithoutImages() throws Exception {
        // Signed in as E1004, a seven-day range returns both seeded deposits, and a three-day
        // range returns only the one from two days ago.
        signIn("E1004");
        SearchDepositActivity search = open(SearchDepositActivity.class);
        pickDate(search, R.id.btnFromDate, LocalDate.now().minusDays(7));
        click(search, "Get Report");
        assertTrue(screen(search), screen(search).contains("Expand All | HDFC Bank | State Bank of India"));
        pickDate(search, R.id.btnFromDate, LocalDate.now().minusDays(3));
        click(search, "Get Report");
        assertTrue(screen(search), screen(search).contains("Expand All | State Bank of India") && !screen(search).contains("HDFC Bank"));

        // The session is static, so the next request goes out as E1005 without reopening the
        // screen; with the three-day range his six-day-old deposit is left out.
        signIn("E1005");
        click(search, "Get Report");
        assertTrue(screen(search), screen(search).contains("No deposit found."));
        press(AlertDialog.BUTTON_POSITIVE);
        pickDate(search, R.id.btnFromDate, LocalDate.now().minusDays(7));
        click(search, "Get Report");
        assertTrue(screen(search), screen(search).contains("Expand All | HDFC Bank") && !screen(search).contains("State Bank of India"));
        click(search, "Expand All");
        ExpandableListView list = search.findViewById(R.id.expListView);
        list.performItemClick(list.getChildAt(1), 1, 0);
        ImageViewActivity viewer = viewer(search);
        // Deposit 801 has no images, so the viewer shows its details with a placeholder text.
        assertTrue(screen(viewer), screen(viewer).contains("Deposit ID: 801 | Remarks: Collections of last week | Image Not Available"));
    }

    @Test
    public void addImagesNeedsAPhotoAndAsksBeforeLeavingUnsentOnes() throws Exception {
        // The statics put the add-images screen in deposit mode for deposit 801 before it opens.
        ConstantCode.depId = "801";
        ImageUploadActivity.SENDER = ConstantCode.REQ_SEND_DEPOSIT_IMGES_ID;
        ImageUploadActivity.redictToCollection = false;
        ImageUploadActivity upload = open(ImageUploadActivity.class);
        click(upload, R.id.btnSubmitImages);
        // Submitting with no photo gives an alert and sends nothing.
        assertTrue(screen(upload), screen(upload).contains("Please select 1 or more images!"));
        press(AlertDialog.BUTTON_POSITIVE);
        // a capture given up adds nothing
        click(upload, R.id.btnAddPhoto);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        // A cancelled camera result carries no picture, so no thumbnail is added.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, thumbnails(upload));
        photo(upload, true, Color.BLUE);
        assertEquals(1, thumbnails(upload));
        click(upload, R.id.imvNextImg);
        // Leaving with an unsent thumbnail asks for confirmation first.
        assertTrue(screen(upload), screen(upload).contains("Image is not Submitted | Added Image is not Submitted.!\nAre you sure want to go to next step?"));
        // Nothing reached the server, because only the next-step prompt was shown.
        assertEquals(0, images("deposits", "depositid", "801").size());
    }

    @Test
    public void viewerDeletesOnlyWhileTheOrderIsEditable() throws Exception {
        guideUpload("501", Color.BLUE, Color.RED);
        // Order 503 is already approved, while 501 is pending.
        guideUpload("503", Color.GREEN);
        OrderReportDetailActivity approved = detail("503");
        clickItem(approved, R.id.gridMore, "View \n PO");
        ImageViewActivity viewer = viewer(approved);
        assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.imgBtnShare).getVisibility());
        // For the approved order, sharing is offered but deleting is hidden.
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.imgBtnDelete).getVisibility());

        OrderReportDetailActivity pending = detail("501");
        clickItem(pending, R.id.gridMore, "View \n PO");
        viewer = viewer(pending);
        // The order is approved on the server after the viewer opened, so the delete button is
        // still showing and only the server can refuse.
        server.store.find("orders", "sfas_orderID", "501").put("Approved_status", "Approved"); // meanwhile its superior approves it
        click(page(viewer, 0).findViewById(R.id.imgBtnDelete));
        assertTrue(screen(viewer), screen(viewer).contains("Only your own pending order's images can be changed; order 501 is Approved."));
        assertTrue(screen(viewer), screen(viewer).contains("1 of 2"));
        // The refusal leaves both the viewer's count and the stored images unchanged.
        assertEquals(2, images("orders", "sfas_orderID", "501").size());
    }
}
