/*
 * Shared steps for the farmer-related form tests. Some records are seeded straight into the test
 * server's entry endpoint, so a test can start from existing data. Other steps drive views the way
 * a user does: picking spinner items by leading text, ticking multi-select rows by name, and
 * feeding a photo field from the gallery or the camera. The photo helpers deliver a small
 * generated PNG through the started intent's result, then idle the main looper so the activity's
 * handling runs before the caller asserts. fillFarmer sets every required farmer field, waiting
 * for replies wherever the form fetches data.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.lorralix.honeycomb.activity.FarmerActivity;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** Helpers of the farmer, farmer visit, demo and field day tests. */
public abstract class FarmerJobsTest extends AppTest {

    /** A farmer of mdo1 saved earlier, deciding himself. */
    protected void savedFarmer(String name, String mobile) throws IOException {
        // Registers the farmer through the server endpoint without using the form. The decision
        // maker is the farmer himself, with the same name and number.
        post("entryMaster.php", "userId", "1", "requestName", "FARMER_MASTER_ENTRY", "farmerName", name, "fatherName", "Mohan Patel",
                "mobileNumber", mobile, "decisionMakerSelf", "Yes", "decisionMakerName", name, "decisionMakerNumber", mobile,
                "villageName", "Kamrej", "pinCode", "395007", "state", "Gujarat", "city", "Surat", "cropOne", "Cotton");
    }

    /** A demo saved earlier for farmer 1. */
    protected void savedDemo(String crop) throws IOException {
        // farmerId "1" is the first farmer saved on the server, so a test seeds that farmer before
        // this demo.
        post("entryMaster.php", "userId", "1", "requestName", "DEMO_MASTER_ENTRY", "farmerId", "1", "demoName", "Bollworm trial",
                "demoDate", "2024-11-02", "cropOne", crop, "product", "Vantaguard", "village", "Kamrej", "followUpFlag", "N");
    }

    /** A retailer of mdo1 saved earlier. */
    protected void savedRetailer() throws IOException {
        // Seeds the retailer directly, so forms that list mdo1's retailers have one to offer.
        post("entryMaster.php", "userId", "1", "requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA", "outletName", "Shree Agro",
                "ownerName", "Mahesh", "mobileNumber", "9898989898");
    }

    /** Picks the first item of a spinner whose text starts with this. */
    protected void pick(View spinner, String text) {
        // Matching is by prefix on toString, so "1990" picks the first item starting with it. If
        // nothing matches, the error lists every item.
        List<?> items = ((SmartMaterialSpinner<?>) spinner).getItem();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toString().startsWith(text)) {
                pick(spinner, i);
                return;
            }
        }
        throw new AssertionError(text + " not in " + items);
    }

    protected static String selected(View spinner) {
        // Returns the text of the spinner's current selection; an empty spinner gives whatever
        // String.valueOf makes of its null.
        return String.valueOf(((SmartMaterialSpinner<?>) spinner).getSelectedItem());
    }

    /** Ticks these entries of the open multi-select dialog and taps its OK. */
    protected void choose(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        for (String name : names) {
            int i = 0;
            // Each name is found by exact text from the top of the list. The row is then clicked
            // as a tap would, so ticking one that is already ticked may untick it.
            while (!list.getItemAtPosition(i).toString().equals(name)) {
                i++;
            }
            list.performItemClick(null, i, i);
        }
        dialog.findViewById(R.id.lblOk).performClick();
        // The OK click posts work to the main looper, so idling it lets the dialog close and the
        // field update before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo field's camera icon and the gallery in the options, and picks a picture. */
    protected void galleryPhoto(Activity activity, int layout) throws IOException {
        photoOptions(activity, layout).findViewById(R.id.imgGallery).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The gallery is opened through a chooser, so the wrapped GET_CONTENT intent is the one
        // checked.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The layout id goes into the URI, so each photo field gets its own picture address within
        // one test.
        Uri picture = Uri.parse("content://media/external/images/media/" + layout);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(png);
        // The content resolver serves the PNG bytes for that URI, so the activity can open it as
        // if it were on the device.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo field's camera icon and the camera in the options; the camera writes its picture. */
    protected void cameraPhoto(Activity activity, int layout) throws IOException {
        photoOptions(activity, layout).findViewById(R.id.imgCamera).performClick();
        Intent capture = shadowOf(app).getNextStartedActivity();
        // The app chooses where the camera writes, through EXTRA_OUTPUT. The helper writes the
        // picture to that path, making the directories first.
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture(out);
        }
        // The result carries no data, because the picture is already in the file the app named.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog photoOptions(Activity activity, int layout) {
        // The camera icon is the end icon of the photo field's text input layout, and tapping it
        // opens the options dialog.
        activity.findViewById(layout).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void picture(OutputStream out) {
        // An 8×8 PNG at quality 100 is enough for the app to decode a real image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /** Taps the button and returns the warning it raises, then closes it. */
    protected String warningOn(Activity activity, int button) {
        // Only for buttons that raise an alert. If none shows, alert() has nothing to read.
        tap(activity, button);
        String message = alert();
        confirmAlert();
        return message;
    }

    /** Fills every required field of the farmer form the way a user would, decision maker someone else. */
    protected void fillFarmer(FarmerActivity farmer, String name, String mobile) {
        // The form's first replies must arrive before its spinners have items to pick.
        awaitReplies();
        type(farmer, R.id.txtFarmer, name);
        // The birth date is set through the three spinners, year, month and day, by leading text.
        pick(farmer.findViewById(R.id.spYear), "1990");
        pick(farmer.findViewById(R.id.spMonth), "02");
        pick(farmer.findViewById(R.id.spDay), "28");
        type(farmer, R.id.txtMobileNumber, mobile);
        // A decision maker different from the farmer needs a name and number of their own.
        type(farmer, R.id.txtDecisionMakerName, "Suresh Patel");
        type(farmer, R.id.txtDecisionMakerNumber, "9812345679");
        type(farmer, R.id.txtFarmerVillageName, "Kamrej");
        type(farmer, R.id.txtPinCode, "395007");
        // The pin code triggers a lookup whose reply must arrive before later fields are filled.
        awaitReplies();
        type(farmer, R.id.txtLandAcre, "10");
        // Focus moves to the irrigated field before typing, as a user's tap would.
        farmer.findViewById(R.id.txtLandIrrigated).requestFocus();
        type(farmer, R.id.txtLandIrrigated, "3.5");
        tap(farmer, R.id.txtCrop);
        // Crops come from a multi-select dialog opened by tapping the crop field.
        choose("Cotton", "Wheat");
    }
}
