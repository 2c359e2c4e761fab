/*
 * Seeds the mock server through the same entryMaster.php requests the entry screens send: one
 * entry of each kind for mdo1, plus a competitor entry of another user. It then walks Home's
 * Details Master dialog for each kind. The list screen must default to today's date and show only
 * mdo1's row, a row tap must open its details, and Back must return to the same list. The second
 * test covers the dialog's warning with no choice, the date picker's filter, pull to refresh and
 * the server-error alert.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralix.honeycomb.activity.details.DetailsMasterDetActivity;
import com.lorralix.honeycomb.activity.details.DetailsMasterListActivity;
import com.lorralix.honeycomb.util.RequestClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J22: Home's Details Master dialog, the list of the user's entries of a day, one entry's details and Back. */
public class DetailsMasterTest extends AppTest {

    /**
     * Place fields shared by the seeded entries, as name,value pairs spliced into comma lists.
     */
    private static final String PLACE = "pinCode,395007,state,Gujarat,city,Surat,territory,Surat,region,South Gujarat,zone,West";
    /**
     * Location fields shared by the seeded entries, with no geo tag.
     */
    private static final String GEO = "latitude,21.17,longitude,72.83,locationByGeoTag,N,geoLocation,NA,geoPinCode,NA";

    /** Posts an entry to entryMaster.php as the entry screens do (user mdo1 unless kv names another) and returns the reply. */
    private String post(Activity context, String requestName, String... kv) {
        Map<String, String> params = new HashMap<>();
        params.put("requestName", requestName);
        params.put("userId", "1");
        // kv is read in name,value pairs after the defaults, so a userId in kv replaces user 1; kv
        // must have an even length.
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        // RequestClass sends to its static httpUrl, so that URL is pointed at entryMaster.php
        // before each send.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";
        // A one-cell array lets the callback lambda store the reply, which it reads from
        // RequestClass.sResponse.
        String[] reply = new String[1];
        RequestClass.sendRequest(context, params, response -> reply[0] = RequestClass.sResponse);
        // Blocks until the callback has run, then lets any other queued replies finish.
        waitUntil("the reply to " + requestName, () -> reply[0] != null);
        awaitReplies();
        return reply[0];
    }

    /**
     * A demo with fixed fields in which only the user, village and date vary; demoDate and
     * followUpDate both take the date.
     */
    private String demo(Activity context, String user, String village, String date) {
        return post(context, "DEMO_MASTER_ENTRY", ("userId," + user + ",farmerId,1,village," + village + ",demoName,Cotton Plot,"
                + "demoType,Spot Demo,visitPurpose,First Visit,demoStatus,NA,infestation,Low,resultTag,NA,demoDate," + date
                + ",followUpDate," + date + ",fieldDayPlan,Yes,noOfFieldDay,1,product,Vantaguard,problemOne,Whitefly,problemTwo,NA,"
                + "problemThree,NA,problemStage,Early,cropOne,Cotton,cropTwo,NA,cropThree,NA,otherProblem,NA,otherCrop,NA," + PLACE
                + ",remarks,NA," + GEO + ",attachmentFlag,N,attachmentFlag2,N,followUpFlag,N,mailNotification,N,cropMailNotification,N").split(","));
    }

    /** A retailer and a farmer of mdo1, which the other kinds refer to by id 1. */
    private void retailerAndFarmer(Activity home) {
        // The split skips commas that are followed by a closing bracket before any opening one, so
        // a comma inside the bracketed distributor list would stay in its value.
        assertEquals("RETAILER_CREATED", post(home, "RETAILER_MASTER_ENTRY_WITH_ATULMITRA", ("outletName,Shiv Agro,ownerName,Mahesh Shah,"
                + "mobileNumber,9898012345,email,NA,routeName,Surat - Kamrej,address,Main Road," + PLACE + "," + GEO
                + ",distributorDet,[{\"DISTRIBUTOR_CODE\":\"D101\"}]").split(",(?![^\\[]*\\])")));
        assertEquals("FARMER_CREATED", post(home, "FARMER_MASTER_ENTRY", ("farmerName,Ramesh Patel,fatherName,Kanti Patel,farmerDob,1980-Jan-5,"
                + "mobileNumber,9898054321,villageName,Kamrej," + PLACE + ",land,10,irrigatedLand,6,dryLand,4.0,atulProductUse,Regular User,"
                + "activityDone,NA,remark,NA,decisionMakerName,Ramesh Patel,decisionMakerNumber,9898054321,decisionMakerSelf,Yes,"
                + "cropOne,Cotton ,cropTwo, Wheat,cropThree,NA,otherCrop,NA," + GEO + ",attachmentFlag,N,mailNotification,N").split(",")));
    }

    /** Home's Details Master tile, the dialog's option with this label, OK: the list screen it opens. */
    private DetailsMasterListActivity openList(HomeActivity home, int label) {
        tap(home, R.id.imgDetailsMaster);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.rgMasterDetails);
        // The option is found by its label text rather than by a view id; a label that matches no
        // button leaves none checked.
        for (int i = 0; i < group.getChildCount(); i++)
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(string(label)))
                group.getChildAt(i).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        DetailsMasterListActivity list = next(DetailsMasterListActivity.class);
        awaitReplies();
        return list;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txtScreenName)).getText().toString();
    }

    /** The hidden first cells (row ids) of the list's table rows, the header left out. */
    private static List<String> rowIds(Activity list) {
        List<String> ids = new ArrayList<>();
        // Captures the first cell of each table row; subList drops the first match as the header,
        // so the page must hold at least that row.
        Matcher m = Pattern.compile("<tr>\\s*<td[^>]*>([^<]*)</td>").matcher(page(list));
        while (m.find()) ids.add(m.group(1));
        return ids.subList(1, ids.size());
    }

    /** A tap on a table row: the page hands the row's first cell to javascript_object.openDetActivity. */
    private DetailsMasterDetActivity openRow(Activity list, String rowId) {
        WebView webView = list.findViewById(R.id.webView);
        ((DetailsMasterListActivity.JavascriptInterface) shadowOf(webView).getJavascriptInterface("javascript_object")).openDetActivity(rowId);
        DetailsMasterDetActivity det = next(DetailsMasterDetActivity.class);
        awaitReplies();
        return det;
    }

    /** A pull to refresh: the spinner shows and the layout's OnRefreshListener runs. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // setRefreshing alone does not call the listener, so the private mListener field is
            // read by reflection and called.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of silently skipping the pull.
            throw new AssertionError(e);
        }
    }

    @Test
    public void everyKindListsTheDaysOwnEntriesAndOpensEach() {
        HomeActivity home = checkedIn();
        // LocalDate prints yyyy-MM-dd, the form of both the filter date and the posted dates.
        String today = LocalDate.now().toString();
        retailerAndFarmer(home);
        // The DLR entry's month uses the device locale's short month name.
        String month = new SimpleDateFormat("MMM").format(new Date());
        String[][] entries = {
                {"DLR", "productGroup,Insecticide,retailerId,1,monthName," + month + ",monthOpening,20,invoiceQuantity,10,closingQuantity,18,"
                        + "liquidatedQuantity,12.0,liquidatedValue,5040.0,productCode,P1001,productPrice,420.0"},
                {"FIELD_DAY_MASTER_ENTRY", "demoDate," + today + ",farmerId,1,village,Olpad,dealerAttachedTo,1,noOfDealers,2,noOfFarmers,25,"
                        + "crop,Cotton,demoProduct,Vantaguard,demoPlotVisitDate," + today + ",fieldDayDate," + today + ",farmersFeedback,Good control,"
                        + PLACE + ",cropDescription,NA," + GEO + ",attachmentFlag,N,attachmentFlag2,N"},
                {"FARMER_MEETING_MASTER_ENTRY", "meetingDate," + today + ",distributor,D101,retailer,1,noOfDealers,1,noOfFarmers,30,"
                        + "problemStage,NA,product,Fungirest,remarks,Well attended," + PLACE + ",problemOne,Whitefly,problemTwo,NA,problemThree,NA,"
                        + "cropOne,Cotton,cropTwo,NA,cropThree,NA,atulQualityFilm,No,otherCrop,NA,otherProblem,NA,attachmentFlag,N,"
                        + "attachmentFlag2,N," + GEO + ",cropMailNotification,N,otherMailNotification,N"},
                {"COMPETITOR_MASTER_ENTRY", "competitor,Rainbow Agrotech,crop,Cotton,product,Rainbow Gold,activity,Price Discount,"
                        + "remarks,NA,otherCompetitor,NA"},
                {"COMPETITOR_MASTER_ENTRY", "userId,2,competitor,Kisan Shakti Chemicals,crop,Cotton,product,Shakti,activity,Field Demo,"
                        + "remarks,NA,otherCompetitor,NA"},
                {"RETAILER_VISIT_MASTER_ENTRY", "retailerId,1,visitDate," + today + ",latitude,21.17,longitude,72.83,remarks,Stock checked,"
                        + "geoLocation,Surat,geoPinCode,395007"},
                {"FARMER_VISIT_MASTER_ENTRY", "farmerId,1,visitDate," + today + ",latitude,21.17,longitude,72.83,remarks,NA,cropOne,Cotton ,"
                        + "cropTwo, Wheat,cropThree,NA,atulProductUse,Regular User,activityDone,Field Demo,geoLocation,Surat,geoPinCode,395007"}};
        // Each seeded kind must answer with a name ending in _CREATED; the userId 2 competitor
        // belongs to another user and shows that the lists keep to mdo1.
        for (String[] entry : entries) assertTrue(post(home, entry[0], entry[1].split(",")).endsWith("_CREATED"));
        assertEquals("DEMO_CREATED", demo(home, "1", "Kamrej", today));
        // label, list title, a cell of the listed entry, detail title, a value only its details show
        Object[][] kinds = {
                {R.string.retailer, "Retailer List", "Shiv Agro", "Retailer Details", "Krishna Agro Traders"},
                {R.string.farmer_details, "Farmer List", "Ramesh Patel", "Farmer Details", "Kanti Patel"},
                {R.string.dlr, "DLR Product List", "Insecticide", "DLR Details", "Vantaguard 500 ml"},
                {R.string.demo, "Demo List", "Kamrej", "Demo Details", "Whitefly"},
                {R.string.field_day, "Field Day List", "Olpad", "Field Day Details", "Good control"},
                {R.string.farmer_meeting, "Farmer Meeting List", "Surat", "Farmer Meeting Details", "Well attended"},
                {R.string.competitors, "Competitors List", "Rainbow Agrotech", "Competitors Details", "Rainbow Gold"},
                {R.string.retailer_visit, "Retailer Visit List", "Shiv Agro", "Retailer Visit Details", "9898012345"},
                {R.string.farmer_visit, "Farmer Visit List", "Ramesh Patel", "Farmer Visit Details", "Kanti Patel"}};
        // For each kind it checks the list's title, today's filter date, the expected cell and
        // exactly one row. It then opens that row's details and taps Back, which finishes the
        // details and starts the list again with the same rows.
        for (Object[] kind : kinds) {
            DetailsMasterListActivity list = openList(home, (Integer) kind[0]);
            assertEquals(kind[1], title(list));
            assertEquals(today, ((TextView) list.findViewById(R.id.txtLayoutFilterDate)).getText().toString());
            assertTrue(kind[1] + " shows " + kind[2], page(list).contains("> " + kind[2] + " <"));
            List<String> ids = rowIds(list);
            assertEquals(kind[1] + " holds only mdo1's entry", 1, ids.size());
            DetailsMasterDetActivity det = openRow(list, ids.get(0));
            assertEquals(kind[3], title(det));
            assertTrue(kind[3] + " show " + kind[4], page(det).contains(" " + kind[4]));
            tap(det, R.id.txtBack);
            assertTrue(det.isFinishing());
            DetailsMasterListActivity back = next(DetailsMasterListActivity.class);
            awaitReplies();
            assertEquals(kind[1], title(back));
            assertEquals(ids, rowIds(back));
        }
    }

    @Test
    public void dialogWarnsWithoutChoiceAndTheDatePickerAndRefreshReload() {
        HomeActivity home = checkedIn();
        retailerAndFarmer(home);
        assertEquals("DEMO_CREATED", demo(home, "1", "Olpad", "2024-03-15"));
        tap(home, R.id.imgDetailsMaster);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with no option chosen must alert, keep the dialog open and start nothing; Cancel then
        // closes the dialog.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(string(R.string.msg_select_detail_option_first), alert());
        confirmAlert();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.findViewById(R.id.btnCancel).performClick();

        DetailsMasterListActivity list = openList(home, R.string.demo);
        // DatePicker months start at 0, so 2 is March: the 16th has no demo, and the 15th holds
        // the Olpad demo, shown as 15-03-2024.
        pickDate(list, 2024, 2, 16);
        assertEquals("2024-03-16", ((TextView) list.findViewById(R.id.txtLayoutFilterDate)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lblNoDetailsFound).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.webView).getVisibility());
        pickDate(list, 2024, 2, 15);
        assertEquals(View.GONE, list.findViewById(R.id.lblNoDetailsFound).getVisibility());
        assertTrue(page(list).contains("> Olpad <") && page(list).contains("> 15-03-2024 <"));

        // a second demo of that day shows on a pull; a failing server gives the server-error alert; both stop the spinner
        assertEquals("DEMO_CREATED", demo(home, "1", "Kamrej", "2024-03-15"));
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefreshLayout);
        // The pull reloads the same date, which now also holds the Kamrej demo.
        pull(swipe);
        awaitReplies();
        assertEquals(2, rowIds(list).size());
        assertFalse(swipe.isRefreshing());
        // Requests now go to a path under the mock server that the test expects to fail, so the
        // next pull must show the server-error alert.
        RequestClass.REQUEST_HOST = server.getBaseUrl() + "gone/";
        pull(swipe);
        assertEquals(string(R.string.msg_server_error), alert());
        // Both the successful and the failing reload must stop the spinner.
        assertFalse(swipe.isRefreshing());
    }

    /** The filter field's calendar icon, then a date set in the picker it opens. */
    private void pickDate(Activity list, int year, int month, int day) {
        // The filter field's end icon carries the Material library's own id, not an app id.
        tap(list, com.google.android.material.R.id.text_input_end_icon);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReplies();
    }
}
