/*
 * Covers finding a retailer by mobile number, registering one, updating one and logging a visit,
 * each test starting from a checked-in Home. Helpers drive the screens as a user would: search
 * types a number and awaits the reply, fill completes the form and marks the location by hand,
 * distributors ticks rows in the picker dialog, and save returns the first warning shown.
 * Retailers made outside the UI are posted straight to the server with registered, and what the
 * app saved is read back as JSON text with retailerDetails.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.lorralix.honeycomb.activity.RetailerActivity;
import com.lorralix.honeycomb.activity.RetailerVisitActivity;
import com.lorralix.honeycomb.activity.details.DetailsMasterDetActivity;
import com.lorralix.honeycomb.activity.details.DetailsMasterListActivity;
import com.lorralix.honeycomb.activity.retailer.RetailerUpdateActivity;
import com.lorralix.honeycomb.activity.retailer.RetailerVerification;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;

/** J11, J12a, J12b, J19a: find a retailer by mobile number, register, update and visit one. */
public class RetailerTest extends AppTest {

    /**
     * Stays null until searchScreen runs; only the update test reads it, to reach the Details
     * Master tile.
     */
    private HomeActivity home;

    /** From the start: checked in, Home's Retailer tile opens the search screen. */
    private RetailerVerification searchScreen() {
        home = checkedIn();
        tap(home, R.id.imgRetailer);
        return next(RetailerVerification.class);
    }

    private void search(RetailerVerification screen, String mobile) {
        type(screen, R.id.txtMobileNumberS, mobile);
        tap(screen, R.id.btnSearch);
        // The search result comes from the server, so the screen is checked only after replies
        // arrive.
        awaitReplies();
    }

    private RetailerActivity newRetailer(RetailerVerification screen) {
        tap(screen, R.id.btnNew);
        RetailerActivity form = next(RetailerActivity.class);
        // The form fetches its prefilled values on opening; the wait lets them land before any
        // field is typed.
        awaitReplies();
        return form;
    }

    /** Fills the required fields but the distributors; the location gave no pin, so it tags by hand. */
    private void fill(RetailerActivity form, String mobile) {
        type(form, R.id.txtOutletName, "Shiv Krushi");
        type(form, R.id.txtOwnerName, "Mahesh Desai");
        type(form, R.id.txtMobileNumber, mobile);
        type(form, R.id.txtAddress, "Main Road, Kamrej");
        type(form, R.id.txtPinCode, "395007");
        // Typing the pin code starts a lookup whose reply sets the state and city, which the first
        // test checks right after fill.
        awaitReplies();
        tap(form, R.id.imgGeoTag);
    }

    /** Opens the distributor dialog, ticks these rows and taps OK. */
    private Dialog distributors(RetailerActivity form, int... rows) {
        tap(form, R.id.txtDistributor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        for (int row : rows) {
            // Each click toggles that row's tick; clicking a ticked row again unticks it, as the
            // five-distributor test relies on.
            shadowOf(list).performItemClick(row);
        }
        dialog.findViewById(R.id.lblOk).performClick();
        // Idling the main looper runs whatever OK queued there, so the dialog and the form's page
        // are settled before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Taps Save and returns the warning it shows, dismissed. */
    private String save(RetailerActivity form) {
        tap(form, R.id.btnSave);
        String message = alert();
        // Dismissing the alert leaves the form ready for the next field to be typed and saved
        // again.
        confirmAlert();
        return message;
    }

    /** A retailer registered earlier by this user, as the app's form posts it. */
    private void registered(String userId, String mobile, String outlet, String territory, String region, String code) throws IOException {
        // The server answers RETAILER_CREATED on success; distributorDet is a JSON array holding
        // one distributor code, and the location is sent as typed coordinates with
        // locationByGeoTag N.
        assertEquals("RETAILER_CREATED", post("entryMaster.php", "requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA",
                "userId", userId, "outletName", outlet, "ownerName", "Kiran Shah", "mobileNumber", mobile, "email", "NA",
                "routeName", "Surat - Kamrej", "address", "Station Road", "pinCode", "390001", "city", "Vadodara",
                "territory", territory, "state", "Gujarat", "region", region, "zone", "West", "latitude", "21.17",
                "longitude", "72.83", "locationByGeoTag", "N", "geoLocation", "NA", "geoPinCode", "NA",
                "distributorDet", "[{\"DISTRIBUTOR_CODE\":\"" + code + "\"}]"));
    }

    private String retailerDetails(String id) throws IOException {
        // Asks as user 1 for one saved row; the tests search the returned JSON text directly.
        return post("entryMasterDetails.php", "requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA_DET", "userId", "1", "rowId", id);
    }

    @Test
    public void searchThenRegisterRetailerAndFindItByNumber() throws IOException {
        // Code D10 is a prefix of D101 and D103, which is why the final check looks for the quoted
        // "D10" rather than the bare text.
        server.rows("distributors").add(0, Map.of("DISTRIBUTOR_CODE", "D10", "DISTRIBUTOR_NAME", "Agency D10", "USER_ID", "1"));
        RetailerVerification screen = searchScreen();
        // Warnings come in this order: an empty number, then a nine-digit one, then an unknown
        // ten-digit one, which shows a message on the screen instead of an alert.
        tap(screen, R.id.btnSearch);
        assertEquals(string(R.string.msg_enter_mobile_number), alert());
        confirmAlert();
        search(screen, "900000000");
        assertEquals(string(R.string.msg_enter_ten_digit_mobile_number), alert());
        confirmAlert();
        search(screen, "9000000001");
        assertEquals(string(R.string.msg_retailer_name_nf), text(screen, R.id.lblMsg));
        assertEquals(View.GONE, screen.findViewById(R.id.btnUpdate).getVisibility());

        RetailerActivity form = newRetailer(screen);
        // The territory, region and zone arrive already filled when the form opens.
        assertEquals("Surat\nSouth Gujarat\nWest", text(form, R.id.txtTerritory) + "\n" + text(form, R.id.txtRegion) + "\n" + text(form, R.id.txtZone));
        fill(form, "9000000001");
        assertEquals("Gujarat", text(form, R.id.txtState));
        assertEquals("Surat", ((Spinner) form.findViewById(R.id.spCity)).getSelectedItem().toString());
        assertEquals(string(R.string.msg_location_marked), toast());
        // Route index 1 is Surat - Bardoli, the route the saved row is later checked for.
        pick(form.findViewById(R.id.spRouteName), 1);
        distributors(form, 1, 3);
        // The chosen distributors show by name in the form's WebView page.
        assertTrue(page(form).contains("Krishna Agro Traders") && page(form).contains("Patel Krushi Kendra"));
        tap(form, R.id.btnSave);
        awaitReplies();
        // Saving returns to Home; the Retailer tile then opens a fresh search screen while the
        // save's success toast is still the latest one.
        tap(next(HomeActivity.class), R.id.imgRetailer);
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());

        screen = next(RetailerVerification.class);
        search(screen, "9000000001");
        // A found retailer lists owner, outlet, number, city and state, in that order.
        assertEquals("Mahesh Desai\nShiv Krushi\n9000000001\nSurat\nGujarat\n", texts(screen.findViewById(R.id.retailerInformation)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnUpdate).getVisibility());
        // Row 1 is the retailer this test saved, on a server with no retailers before it.
        String saved = retailerDetails("1");
        assertTrue(saved, saved.contains("\"ROUTE_NAME\":\"Surat - Bardoli\"") && saved.contains("\"CITY\":\"Surat\"")
                && saved.contains("\"D101\"") && saved.contains("\"D103\"") && !saved.contains("\"D10\""));
    }

    @Test
    public void registrationWarnsInOrderThenRefusesARegisteredNumber() throws IOException {
        registered("2", "9000000002", "Om Traders", "Nashik", "North Maharashtra", "D201");
        RetailerActivity form = newRetailer(searchScreen());
        assertEquals(string(R.string.msg_enter_outlet_name), save(form));
        type(form, R.id.txtOutletName, "Shiv Krushi");
        assertEquals(string(R.string.msg_enter_owner_name), save(form));
        type(form, R.id.txtOwnerName, "Mahesh Desai");
        assertEquals(string(R.string.msg_enter_mobile_number), save(form));
        type(form, R.id.txtMobileNumber, "900000000");
        assertEquals(string(R.string.msg_enter_ten_digit_mobile_number), save(form));
        type(form, R.id.txtMobileNumber, "9000000002");
        type(form, R.id.txtEmail, "shiv.krushi@");
        assertEquals(string(R.string.msg_enter_valid_email), save(form));
        // An empty email passes, so email is checked only when some text is typed.
        type(form, R.id.txtEmail, "");
        assertEquals(string(R.string.msg_enter_address), save(form));
        type(form, R.id.txtAddress, "Main Road, Kamrej");
        assertEquals(string(R.string.msg_add_geo_tag), save(form));
        tap(form, R.id.imgGeoTag);
        assertEquals(string(R.string.msg_enter_pin_code), save(form));
        type(form, R.id.txtPinCode, "39500");
        assertEquals(string(R.string.msg_enter_six_digit_pin_code), save(form));
        // A six-digit code the lookup does not know raises its own alert at once, before any save,
        // and leaves no city chosen.
        type(form, R.id.txtPinCode, "999999");
        assertEquals(string(R.string.msg_check_pin_code), alert());
        confirmAlert();
        assertEquals(string(R.string.msg_select_city), save(form));
        type(form, R.id.txtPinCode, "395007");
        awaitReplies();
        assertEquals(string(R.string.msg_add_distributor), save(form));
        distributors(form, 1);
        // The number was registered by user 2, so the duplicate check spans users, and the refused
        // form starts no screen.
        assertEquals(string(R.string.msg_mobile_number_already_register), save(form));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        tap(form, R.id.btnClear);
        type(form, R.id.txtOutletName, "Shiv Krushi");
        type(form, R.id.txtOwnerName, "Mahesh Desai");
        // After Clear, refilling only outlet and owner gives the geo tag warning next, so the
        // mobile number and address still pass while the location must be marked again.
        assertEquals(string(R.string.msg_add_geo_tag), save(form));
    }

    @Test
    public void distributorsUpToFiveAndRemovedByTheirCross() throws IOException {
        // Three more distributors give six rows in the dialog, one past the limit.
        for (String code : new String[]{"D104", "D105", "D106"}) {
            server.rows("distributors").add(Map.of("DISTRIBUTOR_CODE", code, "DISTRIBUTOR_NAME", "Agency " + code, "USER_ID", "1"));
        }
        RetailerActivity form = newRetailer(searchScreen());
        fill(form, "9000000004");
        Dialog dialog = distributors(form, 0, 1, 2, 3, 4, 5);
        // The sixth tick is refused with a toast, and the dialog stays open until the selection is
        // back to five.
        assertEquals(string(R.string.msg_five_distributor_allow), toast());
        assertTrue(dialog.isShowing());
        // Clicking row 5 again unticks it, so OK now closes the dialog.
        shadowOf((ListView) dialog.findViewById(R.id.listView)).performItemClick(5);
        dialog.findViewById(R.id.lblOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Each distributor row carries one ✖ entity, so splitting on it and subtracting one counts
        // the rows.
        assertEquals(5, page(form).split("&#10006;").length - 1);

        // the page's script hands the ✖'s row its hidden first cell
        ((RetailerActivity.JavascriptInterface) shadowOf((WebView) form.findViewById(R.id.webView))
                .getJavascriptInterface("javascript_object")).removeLine(" 1 ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, page(form).split("&#10006;").length - 1);
        // The removed row was Shree Ganesh Agencies, whose code D102 must then be missing from the
        // saved row along with the unticked D106.
        assertFalse(page(form).contains("Shree Ganesh Agencies"));
        tap(form, R.id.btnSave);
        awaitReplies();
        next(HomeActivity.class);
        String saved = retailerDetails("1");
        assertTrue(saved, saved.contains("\"D101\"") && saved.contains("\"D103\"") && saved.contains("\"D104\"")
                && saved.contains("\"D105\"") && !saved.contains("\"D102\"") && !saved.contains("\"D106\""));
    }

    @Test
    public void updateRetailerThenSeeItInSearchAndDetails() throws IOException {
        // Registered by user 1, the searching user, with territory Vadodara, region Central
        // Gujarat and distributor D102.
        registered("1", "9000000003", "Om Traders", "Vadodara", "Central Gujarat", "D102");
        RetailerVerification screen = searchScreen();
        search(screen, "9000000003");
        tap(screen, R.id.btnUpdate);
        RetailerUpdateActivity update = next(RetailerUpdateActivity.class);
        awaitReplies();
        assertEquals("Kiran Shah\nOm Traders", text(update, R.id.txtRetailerName) + "\n" + text(update, R.id.txtOutletName));
        // The update screen selects the stored territory and region in its spinners and lists the
        // stored distributor by name.
        assertEquals("Vadodara", ((Spinner) update.findViewById(R.id.spTerritory)).getSelectedItem());
        assertEquals("Central Gujarat", ((Spinner) update.findViewById(R.id.spRegion)).getSelectedItem());
        assertTrue(page(update).contains("Shree Ganesh Agencies"));

        type(update, R.id.txtRetailerName, "");
        tap(update, R.id.btnUpdate);
        assertEquals(string(R.string.msg_enter_owner_name), alert());
        confirmAlert();
        // Reset reloads the stored values from the server, hence the wait, and restores the owner
        // name.
        tap(update, R.id.btnReset);
        awaitReplies();
        assertEquals("Kiran Shah", text(update, R.id.txtRetailerName));
        type(update, R.id.txtOutletName, "");
        tap(update, R.id.btnUpdate);
        assertEquals(string(R.string.msg_enter_outlet_name), alert());
        confirmAlert();

        type(update, R.id.txtOutletName, "Om Agro Traders");
        type(update, R.id.txtRetailerName, "Kiran Patel");
        // Territory index 0 is Surat, which the search screen must show after the update.
        pick(update.findViewById(R.id.spTerritory), 0);
        tap(update, R.id.btnUpdate);
        awaitReplies();
        screen = next(RetailerVerification.class);
        search(screen, "9000000003");
        assertEquals("Kiran Patel\nOm Agro Traders\nSurat", text(screen, R.id.txtRetailerName) + "\n"
                + text(screen, R.id.txtOutletName) + "\n" + text(screen, R.id.txtTerritory));

        // The first radio button of the Details Master dialog leads to a list that must show the
        // new outlet name.
        tap(home, R.id.imgDetailsMaster);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.rgMasterDetails)).getChildAt(0)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        DetailsMasterListActivity list = next(DetailsMasterListActivity.class);
        awaitReplies();
        assertTrue(page(list).contains("Om Agro Traders"));
        ((DetailsMasterListActivity.JavascriptInterface) shadowOf((WebView) list.findViewById(R.id.webView))
                .getJavascriptInterface("javascript_object")).openDetActivity(" 1 ");
        DetailsMasterDetActivity details = next(DetailsMasterDetActivity.class);
        awaitReplies();
        assertTrue(page(details).contains("Om Agro Traders"));
    }

    @Test
    public void visitARetailerOfTheUser() throws IOException {
        HomeActivity home = checkedIn();
        tap(home, R.id.imgVisit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.rgVisitMaster)).getChildAt(0)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        next(RetailerVisitActivity.class);
        // With no retailers yet, opening the visit screen alerts that none is found.
        assertEquals(string(R.string.msg_retailer_name_nf), alert());

        // One retailer belongs to user 2 and one to user 1; the spinner must offer only the
        // signed-in user's own.
        registered("2", "9000000005", "Sahyadri Krushi", "Nashik", "North Maharashtra", "D201");
        registered("1", "9000000006", "Om Traders", "Vadodara", "Central Gujarat", "D102");
        tap(home, R.id.imgVisit);
        dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.rgVisitMaster)).getChildAt(0)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        RetailerVisitActivity visit = next(RetailerVisitActivity.class);
        awaitReplies();
        String today = LocalDate.now().toString();
        // The visit date defaults to today, in year-month-day form.
        assertEquals(today, text(visit, R.id.txtVisitDate));
        assertEquals(1, ((SmartMaterialSpinner<?>) visit.findViewById(R.id.spRetailer)).getItem().size());
        pick(visit.findViewById(R.id.spRetailer), 0);
        awaitReplies();
        // Picking the retailer fills in its stored details, fetched from the server.
        assertEquals("Om Traders\nKiran Shah\n9000000006\nSurat - Kamrej\n390001\nVadodara\nGujarat\nCentral Gujarat\nWest",
                String.join("\n", text(visit, R.id.txtOutletName), text(visit, R.id.txtOwnerName), text(visit, R.id.txtMobileNumber),
                        text(visit, R.id.txtRouteName), text(visit, R.id.txtPinCode), text(visit, R.id.txtCity),
                        text(visit, R.id.txtState), text(visit, R.id.txtRegion), text(visit, R.id.txtZone)));
        // Clear empties both the retailer choice and the visit date, which the next two submits
        // reveal in that order.
        tap(visit, R.id.btnClear);
        tap(visit, R.id.btnSubmit);
        assertEquals(string(R.string.msg_select_retailer_name), alert());
        confirmAlert();
        pick(visit.findViewById(R.id.spRetailer), 0);
        awaitReplies();
        tap(visit, R.id.btnSubmit);
        assertEquals(string(R.string.msg_select_visit_date), alert());
        confirmAlert();
        tap(visit, R.id.txtVisitDate);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(visit, R.id.txtRemarks, "Stock of Vantaguard checked");
        tap(visit, R.id.btnSubmit);
        awaitReplies();
        next(HomeActivity.class);
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());
        // The server's visit list for today must include the submitted visit under this outlet.
        String visits = post("entryMasterDetails.php", "requestName", "RETAILER_VISIT_MASTER_ENTRY_LIST", "userId", "1", "currentDate", today);
        assertTrue(visits, visits.contains("\"OUTLET_NAME\":\"Om Traders\"") && visits.contains("\"VISIT_DATE\":\"" + today + "\""));
    }
}
