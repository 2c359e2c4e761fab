/*
 * Shows the logged-in user's attendance for one month as a table in a WebView, chosen with year
 * and month spinners. onCreate fills the month spinner locally, asks the server for the year list,
 * and attaches one selection listener to both spinners. Each selection updates sCurrentYear or
 * sCurrentMonth and calls getAttendanceDetails with both values. The response is either parsed
 * into rows that TableDataClass draws into the WebView, or the WebView is hidden and a no-details
 * label is shown. Swipe-to-refresh repeats the request for the current pair, and isRefreshLayout
 * tells the response callback to stop the refresh indicator.
 */
package com.lorralix.honeycomb.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.activity.LeaveApplicationActivity;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.MdoActivityClass;
import com.lorralix.honeycomb.bean.MonthClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.TableDataClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AttendanceSheetActivity extends BaseActivity implements View.OnClickListener {

    // Class Objects
    Context mContext;
    SessionManager sessionManager;
    ResponseInterface responseInterface;
    List<MonthClass> monthList;

    /**
     * Holds a three-letter English month name such as "Jan", whatever the device's language.
     * Both the month spinner match and the request depend on it.
     */
    String sCurrentMonth;
    /**
     * Holds a four-digit year, starting as the current year and later replaced by the year chosen
     * in spByYear; it is sent as the "year" parameter.
     */
    String sCurrentYear;

    /**
     * Only the swipe listener sets this to true, and the response callback sets it back to false
     * after it stops the indicator.
     */
    boolean isRefreshLayout = false;
    /**
     * Stays 1 until the first attendance response is parsed and drawn, then becomes 0. While it is
     * 1, the listener skips the "select year" and "select month" warnings and sends the request
     * anyway. For example, on start a month selection may arrive before any year is selected, and
     * it still triggers a request rather than a warning.
     */
    int iFirstTimeMethodCall = 1;


    // View Objects
    SmartMaterialSpinner spByMonth;
    Button btnLeaveApply;
    TextView lblNoDetailsFound;

    WebView webView;
    SwipeRefreshLayout swipeRefreshLayout;
    SmartMaterialSpinner spByYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_attendance_sheet, null, false);
        // The inflated layout is placed at index 0, ahead of any children drawerLayout already
        // has.
        drawerLayout.addView(v, 0);

        mContext = this;
        sessionManager = new SessionManager(mContext);

        getBottomNavigation(this, "AttendanceSheetActivity", "HomeActivity", "Attendance");

        spByMonth = v.findViewById(R.id.spByMonth);
        btnLeaveApply = v.findViewById(R.id.btnLeaveApply);
        webView = v.findViewById(R.id.webView);
        lblNoDetailsFound = v.findViewById(R.id.lblNoDetailsFound);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        spByYear = v.findViewById(R.id.spByYear);
        lblNoDetailsFound = v.findViewById(R.id.lblNoDetailsFound);

        //WEBVIEW Settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Get Current Month Name
        SimpleDateFormat monthDate = new SimpleDateFormat("MMM", Locale.US);
        // The month name is English in any device language, as the month list and the server
        // expect.
        sCurrentMonth = monthDate.format(new Date());

        // Get Current Year
        SimpleDateFormat yearDate = new SimpleDateFormat("yyyy", Locale.US);
        // Locale.US keeps the digits ASCII, so the year matches the server's year strings in
        // setYearListSpinner.
        sCurrentYear = yearDate.format(new Date());


        // The year spinner is filled only when the year-list response arrives, so spByYear may
        // still be empty when the listener is attached below.
        setYearListSpinner();
        // Both spinner setups compare against sCurrentMonth and sCurrentYear, so those values must
        // be set before these calls.
        setMonthListSpinner();
        setOnItemSelectedListener(spByMonth, spByYear);

        //Add ClickListener
        btnLeaveApply.setOnClickListener(this);

        //SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorButtonBg),
                getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorSpinnerSearchBg),
                getResources().getColor(R.color.smsp_dismiss_color));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so that the callback knows to stop the indicator.
                isRefreshLayout = true;
                // Refresh sends the last chosen year and month again, not today's date.
                getAttendanceDetails(sCurrentYear, sCurrentMonth);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The activity is registered as the click listener only for btnLeaveApply.
        switch (view.getId()) {
            case R.id.btnLeaveApply:
                startActivity(new Intent(this, LeaveApplicationActivity.class));
                break;
        }

    }

    /**
     * Month names are written to match what "MMM" with Locale.US produces, so the current month
     * can be preselected. For example, in October sCurrentMonth is "Oct", which matches index 9.
     * The match is case-insensitive.
     */
    protected void setMonthListSpinner() {
        // This local list, not the monthList field, is the one given to the spinner.
        List<MonthClass> monthList = new ArrayList<>();
        monthList.add(new MonthClass(1, "Jan"));
        monthList.add(new MonthClass(2, "Feb"));
        monthList.add(new MonthClass(3, "Mar"));
        monthList.add(new MonthClass(4, "Apr"));
        monthList.add(new MonthClass(5, "May"));
        monthList.add(new MonthClass(6, "Jun"));
        monthList.add(new MonthClass(7, "Jul"));
        monthList.add(new MonthClass(8, "Aug"));
        monthList.add(new MonthClass(9, "Sep"));
        monthList.add(new MonthClass(10, "Oct"));
        monthList.add(new MonthClass(11, "Nov"));
        monthList.add(new MonthClass(12, "Dec"));


        spByMonth.setItem(monthList);

        for (int i = 0; i < monthList.size(); i++) {
            MonthClass mc = monthList.get(i);
            if (sCurrentMonth.equalsIgnoreCase(mc.getMonthName())) {
                spByMonth.setSelection(i);
                break;
            }
        }

    }

    /**
     * Each spinner gets its own anonymous listener, and the listener tells the two apart by view
     * id.
     */
    private void setOnItemSelectedListener(SmartMaterialSpinner... spinner) {
        for (SmartMaterialSpinner smartMaterialSpinner : spinner) {
            smartMaterialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {


                    if (smartMaterialSpinner.getId() == R.id.spByYear) {
                        // Year spinner items are Strings.
                        sCurrentYear = (String) smartMaterialSpinner.getItem().get(position);

                        // A warning is shown only after the first successful load, and only when
                        // the month spinner has nothing selected. In every other case the request
                        // is sent.
                        if (spByMonth.getSelectedItem() == null && iFirstTimeMethodCall == 0) {
                            AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_select_month));
                        } else {
                            getAttendanceDetails(sCurrentYear, sCurrentMonth);
                        }
                    } else if (smartMaterialSpinner.getId() == R.id.spByMonth) {
                        // Month spinner items are MonthClass objects. The request sends the name,
                        // such as "Mar", not the number.
                        MonthClass mc = (MonthClass) smartMaterialSpinner.getItem().get(position);
                        sCurrentMonth = mc.getMonthName();

                        if (spByYear.getSelectedItem() == null && iFirstTimeMethodCall == 0) {
                            AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_select_year));
                        } else {
                            getAttendanceDetails(sCurrentYear, sCurrentMonth);
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }


    // for getting the attendance details from server
    protected void getAttendanceDetails(String year, String month) {

        // The URL lives in a shared static field that sendRequest uses, and setYearListSpinner
        // writes a different URL to it. Each request therefore sets it immediately before sending.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "userMaster.php";

        final Map<String, String> postParam = new HashMap<>();

        postParam.put("requestName", "ATTENDANCE_DETAILS");
        postParam.put("userId", sessionManager.getSession().get("userId"));
        postParam.put("year", year);
        postParam.put("monthName", month);

        System.out.println("call-1");

        // The callback reads the static RequestClass.sResponse, not its own parameter. It checks
        // marker substrings in this order: server error "-0000", then the two missing-parameter
        // markers, then the not-found marker, and anything else is treated as data. The first
        // match wins.
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String sResponse) {
                // SHOW SERVER EEROR MESSAGE
                if (RequestClass.sResponse.contains("-0000")) {

                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {

                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("ATTENDANCE_DETAILS_NF")) {
                    //VIEW GONE IF DATA NOT FOUND
                    webView.removeAllViews();
                    // The WebView is hidden and the label shown, which is the reverse of the data
                    // branch below.
                    webView.setVisibility(View.GONE);
                    lblNoDetailsFound.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    lblNoDetailsFound.setVisibility(View.GONE);

                    List<MdoActivityClass> mdoActivityClasses = JsonParser.attendanceDetailsParser(RequestClass.sResponse);
                    TableDataClass.attendanceDetails(webView, mdoActivityClasses);
                    // Only a drawn table clears the first-load flag, so error and not-found
                    // responses leave the warnings suppressed.
                    iFirstTimeMethodCall = 0;
                }

                // This check runs after every branch, so an error or empty result also stops a
                // running refresh indicator.
                if (isRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefreshLayout = false;
                }
            }
        };

        RequestClass.sendRequest(mContext, postParam, responseInterface);

    }


    /**
     * Requests the years that have attendance data for this user and fills spByYear with them.
     */
    protected void setYearListSpinner() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";

        Map<String, String> postParam = new HashMap<>();

        postParam.put("requestName", "ATTENDANCE_SHEET_YEAR_LIST");
        postParam.put("userId", sessionManager.getSession().get("userId"));

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String sResponse) {

                if (RequestClass.sResponse.contains("-0000")) {

                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {

                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("DEMO_ACTIVITY_LIST_DATA_NF")) {
                    // When the server has no year list, the spinner gets a single entry, the
                    // current year, and it is selected.
                    List<String> yearList = new ArrayList<>();
                    yearList.add(sCurrentYear);
                    spByYear.setItem(yearList);
                    spByYear.setSelection(0);
                } else {
                    List<String> yearList = JsonParser.attendanceSheetYearListParser(RequestClass.sResponse);
                    spByYear.setItem(yearList);

                    // If the current year is not in the server's list, no year is preselected.
                    for (int i = 0; i < yearList.size(); i++) {
                        if (sCurrentYear.equalsIgnoreCase(yearList.get(i))) {
                            spByYear.setSelection(i);
                            break;
                        }
                    }
                }
            }
        };
        RequestClass.sendRequest(mContext, postParam, responseInterface);
    }

}
