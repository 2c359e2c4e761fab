/*
 * Shows one of several kinds of entry lists (demos, field days, farmer meetings, competitors,
 * farmers, retailers, DLR products, retailer visits, farmer visits), picked by the "detailsFlag"
 * intent extra, as an HTML table inside a WebView. onCreate reads the flag, sets the title and
 * wires the views, then calls getActivityDetailList, which is called again on swipe-to-refresh and
 * after each date pick. getActivityDetailList posts the user id, the date in the filter field and
 * a request name chosen by the flag to the shared RequestClass, and its callback picks the
 * matching JsonParser and TableDataClass pair to fill the WebView. Tapping a row in the page calls
 * back into JavascriptInterface, which opens DetailsMasterDetActivity with the same flag and the
 * row's id.
 */
package com.lorralix.honeycomb.activity.details;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.CompetitorClass;
import com.lorralix.honeycomb.bean.DemoClass;
import com.lorralix.honeycomb.bean.DlrClass;
import com.lorralix.honeycomb.bean.FarmerClass;
import com.lorralix.honeycomb.bean.FarmerMeetingClass;
import com.lorralix.honeycomb.bean.FieldDayClass;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.DatePickerClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.TableDataClass;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsMasterListActivity extends BaseActivity{

    WebView webView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextInputLayout layoutFilterDate;
    TextInputEditText txtLayoutFilterDate;
    TextView lblNoDetailsFound;

    Context mContext;
    SessionManager sessionManager;
    ResponseInterface responseInterface;

    /**
     * True only while a swipe-started refresh is in flight, so the response handler stops the
     * spinner only when the swipe gesture started it; the first load and date-pick loads leave it
     * false.
     */
    boolean isRefreshLayout = false;

    String sScreenName;

    /**
     * One list per kind of entry; each is replaced by the parser result when its kind's response
     * arrives, so only the list matching sDetailFlag is ever filled.
     */
    List<DemoClass> demoList;
    List<FieldDayClass> fieldDayList;
    List<FarmerMeetingClass> farmerMeetingList;
    List<CompetitorClass> competitorList;
    List<RetailerClass> retailerList;
    List<FarmerClass> farmerList;
    List<DlrClass> dlrList;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then inserted at index 0 of the inherited drawer layout, so
        // this screen's content sits beneath the drawer's other children.
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_details_master_list, null, false);
        drawerLayout.addView(contentView, 0);

        mContext = DetailsMasterListActivity.this;
        sessionManager = new SessionManager(mContext);

        Intent intent = getIntent();
        // The same flag string is compared again in getActivityDetailList and in the response
        // handler, and it is passed on to the detail screen, so all four places must agree on the
        // accepted values.
        sDetailFlag = intent.getStringExtra("detailsFlag");

        // Comparisons ignore case, so "Demo" and "demo" both select the demo list; the DLR case
        // compares against a string resource rather than a literal.
        if (sDetailFlag.equalsIgnoreCase("demo"))
            sScreenName = "Demo List";
        else if (sDetailFlag.equalsIgnoreCase("fieldDay"))
            sScreenName = "Field Day List";
        else if (sDetailFlag.equalsIgnoreCase("farmerMeeting"))
            sScreenName = "Farmer Meeting List";
        else if (sDetailFlag.equalsIgnoreCase("competitors"))
            sScreenName = "Competitors List";
        else if (sDetailFlag.equalsIgnoreCase("farmerDetails"))
            sScreenName = "Farmer List";
        else if (sDetailFlag.equalsIgnoreCase("retailer"))
            sScreenName = "Retailer List";
        else if (sDetailFlag.equalsIgnoreCase(getResources().getString(R.string.dlr)))
            sScreenName = "DLR Product List";
        else if (sDetailFlag.equalsIgnoreCase("retailerVisit"))
            sScreenName = "Retailer Visit List";
        else if (sDetailFlag.equalsIgnoreCase("farmerVisit"))
            sScreenName = "Farmer Visit List";


        // Gives the base activity this screen's name, the screen to go back to and the title
        // chosen above.
        getBottomNavigation(DetailsMasterListActivity.this,
                "DetailsMasterListActivity", "HomeActivity", sScreenName
        );

        webView = contentView.findViewById(R.id.webView);
        swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        layoutFilterDate = contentView.findViewById(R.id.layoutFilterDate);
        txtLayoutFilterDate = contentView.findViewById(R.id.txtLayoutFilterDate);
        lblNoDetailsFound = contentView.findViewById(R.id.lblNoDetailsFound);

        WebSettings webSettings = webView.getSettings();
        // The table pages rendered by TableDataClass rely on JavaScript and DOM storage; without
        // JavaScript, row taps could not reach openDetActivity.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Exposes the inner JavascriptInterface to page scripts under the name
        // "javascript_object"; onDestroy removes it under the same name.
        webView.addJavascriptInterface(new JavascriptInterface(),
                                        "javascript_object");

        demoList = new ArrayList<>();
        fieldDayList = new ArrayList<>();
        farmerMeetingList = new ArrayList<>();
        competitorList = new ArrayList<>();
        retailerList = new ArrayList<>();
        farmerList = new ArrayList<>();
        dlrList = new ArrayList<>();

        // Runs before the first getActivityDetailList call because that call reads its date from
        // txtLayoutFilterDate.
        DatePickerClass.getCurrentDatePickerForReport(mContext, txtLayoutFilterDate);

        getActivityDetailList();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorButtonBg),
                getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorSpinnerSearchBg),
                getResources().getColor(R.color.smsp_dismiss_color));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Set before the request so the response handler knows to stop the refresh
                // spinner.
                isRefreshLayout = true;

                getActivityDetailList();
            }
        });


        layoutFilterDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date each time, not on the date already in the
                // filter field.
                final Calendar calendar = Calendar.getInstance();

                int iDay = calendar.get(Calendar.DAY_OF_MONTH);
                int iMonth = calendar.get(Calendar.MONTH);
                int iYear = calendar.get(Calendar.YEAR);

                // date picker dialog
                @SuppressLint("SetTextI18n") DatePickerDialog pickerDialog = new DatePickerDialog(
                        mContext,
                        new DatePickerDialog.OnDateSetListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so monthOfYear 0 with
                                // dayOfMonth 5 is written as "<year>-01-05"; both parts are
                                // zero-padded to two digits.
                                txtLayoutFilterDate.setText(year + "-"
                                        + String.format("%02d", (monthOfYear + 1)) + "-"
                                        + String.format("%02d", dayOfMonth));

                                // Reloads straight away with the new date; isRefreshLayout stays
                                // false here, so the handler leaves the swipe spinner alone.
                                getActivityDetailList();
                            }
                        }, iYear, iMonth, iDay);
                pickerDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the bridge before the activity is torn down so page scripts can no longer start
        // activities from a destroyed context.
        webView.removeJavascriptInterface("javascript_object");
        super.onDestroy();
    }

    /**
     * Sets the shared request URL, builds the parameters from the session user, the filter date
     * and the flag, then sends them; the response handler reads the outcome from
     * RequestClass.sResponse, not from the callback argument.
     */
    protected void getActivityDetailList() {

        // httpUrl is a static field shared by every caller of RequestClass, so it must be set
        // right before sendRequest; another screen setting it in between would send this request
        // to its endpoint.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMasterDetails.php";

        final Map<String, String> params = new HashMap<>();

        // Taken from the stored session map under "userId"; the server scopes the list to this
        // user.
        params.put("userId", sessionManager.getSession().get("userId"));

        // Sent exactly as shown in the field (yyyy-MM-dd after a pick), with no further checks.
        params.put("currentDate", txtLayoutFilterDate.getText().toString());

        // Maps the flag to the server's request name; a flag matching none of these leaves
        // requestName unset.
        if (sDetailFlag.equalsIgnoreCase("retailer"))
                params.put("requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA_LIST");
        else if (sDetailFlag.equalsIgnoreCase("farmerDetails"))
                params.put("requestName", "FARMER_MASTER_ENTRY_LIST");
        else if (sDetailFlag.equalsIgnoreCase("fieldDay"))
                params.put("requestName", "FIELD_DAY_MASTER_ENTRY_LIST");
        else if (sDetailFlag.equalsIgnoreCase("competitors"))
                params.put("requestName", "COMPETITOR_MASTER_ENTRY_LIST");
        else if (sDetailFlag.equalsIgnoreCase("farmerMeeting"))
                params.put("requestName", "FARMER_MEETING_MASTER_ENTRY_LIST");
        else if (sDetailFlag.equalsIgnoreCase("demo"))
                params.put("requestName", "DEMO_MASTER_ENTRY_LIST");
        else if (sDetailFlag.equalsIgnoreCase(getResources().getString(R.string.dlr)))
                params.put("requestName", "DLR_MASTER_ENTRY_LIST");
        else if (sDetailFlag.equalsIgnoreCase("retailerVisit"))
                params.put("requestName", "RETAILER_VISIT_MASTER_ENTRY_LIST");
        else if (sDetailFlag.equalsIgnoreCase("farmerVisit"))
                params.put("requestName", "FARMER_VISIT_MASTER_ENTRY_LIST");

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);

                // Checks run in order on substrings of the raw response: the "-0000" marker first,
                // then the two request-error codes, and only after that the no-data code, so an
                // error reply never reaches the parsers.
                if (RequestClass.sResponse.contains("-0000"))
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_server_error));
                else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND"))
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_something_wrong));
                else {
                    // A no-data reply hides the WebView and shows the "no details" label instead
                    // of parsing.
                    if (RequestClass.sResponse.contains("ACTIVITY_DATA_NF")){

                        // Clears any child views of the WebView before hiding it; the old page
                        // content itself is not reloaded.
                        webView.removeAllViews();

                        webView.setVisibility(View.GONE);
                        lblNoDetailsFound.setVisibility(View.VISIBLE);
                    }
                    else{
                        webView.setVisibility(View.VISIBLE);
                        lblNoDetailsFound.setVisibility(View.GONE);

                        // Each branch parses the whole response with the parser for its kind and
                        // hands the result to the matching table builder, which renders it into
                        // the WebView.
                        if (sDetailFlag.equalsIgnoreCase("retailer")){

                            retailerList = JsonParser.retailerMasterDetailsListParser
                                            (RequestClass.sResponse);

                            TableDataClass.retailerMasterDetailList(webView, retailerList);
                        }
                        else if (sDetailFlag.equalsIgnoreCase("farmerDetails")){
                            farmerList = JsonParser.farmerMasterDetailsListParser
                                            (RequestClass.sResponse);

                            TableDataClass.farmerMasterDetailList
                                    (webView, farmerList);
                        }
                        else if (sDetailFlag.equalsIgnoreCase("fieldDay")){
                            fieldDayList = JsonParser.fieldDayMasterDetailsListParser
                                            (RequestClass.sResponse);

                            TableDataClass.fieldDayMasterMasterDetailList
                                    (webView, fieldDayList);
                        }
                        else if (sDetailFlag.equalsIgnoreCase("competitors")){
                            competitorList = JsonParser.competitorsMasterDetailsListParser
                                                (RequestClass.sResponse);

                            TableDataClass.competitorsMasterMasterDetailList
                                    (webView, competitorList);
                        }
                        else if (sDetailFlag.equalsIgnoreCase("farmerMeeting")){
                            farmerMeetingList = JsonParser.farmerMeetingMasterDetailsListParser
                                                (RequestClass.sResponse);

                            TableDataClass.farmerMeetingMasterDetailList
                                    (webView, farmerMeetingList);
                        }
                        else if (sDetailFlag.equalsIgnoreCase("demo")){
                            demoList = JsonParser.demoMasterDetailsListParser(RequestClass.sResponse);

                            TableDataClass.demoMasterDetailList(webView, demoList);
                        }
                        else if (sDetailFlag.equalsIgnoreCase(getResources().getString(R.string.dlr))){
                            dlrList = JsonParser.dlrDetailsListParser(RequestClass.sResponse);

                            TableDataClass.dlrDetailList(webView, dlrList);
                        }
                        else if (sDetailFlag.equalsIgnoreCase("retailerVisit")){

                            // Both visit kinds reuse retailerList and farmerList, the same fields
                            // used by the retailer and farmer master branches.
                            retailerList.clear();

                            retailerList = JsonParser.retailerVisitDetailsListParser(RequestClass.sResponse);

                            TableDataClass.retailerVisitDetailList(webView, retailerList);
                        }
                        else if (sDetailFlag.equalsIgnoreCase("farmerVisit")){
                            farmerList.clear();

                            farmerList = JsonParser.farmerVisitDetailsListParser(RequestClass.sResponse);

                            TableDataClass.farmerVisitDetailList(webView, farmerList);
                        }
                    }
                }

                // Sits outside the error and success branches, so the spinner also stops after an
                // error alert or a no-data reply.
                if (isRefreshLayout){
                    swipeRefreshLayout.setRefreshing(false);

                    isRefreshLayout = false;
                }

            }
        };


        RequestClass.sendRequest(mContext, params, responseInterface);
    }

    // Called from the page's JavaScript when a table row is tapped
    public class JavascriptInterface {
        /**
         * Only methods with this annotation can be called from page JavaScript.
         */
        @android.webkit.JavascriptInterface
        public void openDetActivity(String masterId) {
            // masterId is the row id as the page passes it; the detail screen gets it as "rowId"
            // together with the current flag so it can load the right kind of record.
            Intent intent = new Intent(DetailsMasterListActivity.this,
                                        DetailsMasterDetActivity.class);
            intent.putExtra("detailsFlag", sDetailFlag);
            intent.putExtra("rowId", masterId);
            startActivity(intent);
        }
    }

}
