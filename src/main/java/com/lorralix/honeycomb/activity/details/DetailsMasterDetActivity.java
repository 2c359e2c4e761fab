/*
 * Shows the details of one record in a WebView. The record type comes from the "detailsFlag" extra
 * and the record itself from the "rowId" extra. onCreate maps the flag to a screen title for the
 * bottom navigation, then calls getActivityDetails. That method maps the same flag to a request
 * name, posts it with the user id and row id, and in the response picks the matching JsonParser
 * method and TableDataClass renderer. Swipe-to-refresh repeats the request, with isRefreshLayout
 * telling the callback to stop the indicator. A flag gets a title, a request and a rendering only
 * if it appears in all three flag chains.
 */
package com.lorralix.honeycomb.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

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
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.TableDataClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsMasterDetActivity extends BaseActivity {

    // Class Objects
    Context mContext;
    SessionManager sessionManager;
    ResponseInterface responseInterface;
    /**
     * Set to an empty list in onCreate before the first request, then replaced by the parsed list
     * for the "retailer" flag.
     */
    List<RetailerClass> retailerDetails;
    /**
     * Filled for both the "farmerDetails" and "farmerVisit" flags, by different parsers.
     */
    FarmerClass farmerDetails;
    FieldDayClass fieldDayDetails;
    CompetitorClass competitorDetails;
    DemoClass demoDetails;
    FarmerMeetingClass farmerMeetingDetails;
    /**
     * The row id taken from the intent; all whitespace is stripped from it when it is sent.
     */
    String sRowId;
    String sScreenName;

    boolean isRefreshLayout = false;

    // View Objects
    WebView webView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_details_master_det, null, false);
        drawerLayout.addView(v, 0);

        mContext = this;
        sessionManager = new SessionManager(mContext);

        Intent intent = getIntent();
        // The flag is used in onCreate and in every request, and equalsIgnoreCase is called on it
        // directly. Any intent that starts this activity must therefore carry "detailsFlag",
        // because a missing extra gives null here.
        sDetailFlag = intent.getStringExtra("detailsFlag");
        sRowId = intent.getStringExtra("rowId");

        System.out.println("retailer id--" + sRowId + "--" + sDetailFlag);
        // A flag that matches none of these branches leaves sScreenName null for the bottom
        // navigation.
        if (sDetailFlag.equalsIgnoreCase("demo")) {
            sScreenName = "Demo Details";
        } else if (sDetailFlag.equalsIgnoreCase("fieldDay")) {
            sScreenName = "Field Day Details";
        } else if (sDetailFlag.equalsIgnoreCase("farmerMeeting")) {
            sScreenName = "Farmer Meeting Details";
        } else if (sDetailFlag.equalsIgnoreCase("competitors")) {
            sScreenName = "Competitors Details";
        } else if (sDetailFlag.equalsIgnoreCase("farmerDetails")) {
            sScreenName = "Farmer Details";
        } else if (sDetailFlag.equalsIgnoreCase("retailer")) {
            sScreenName = "Retailer Details";
        } else if (sDetailFlag.equalsIgnoreCase(getResources().getString(R.string.dlr))) {
            sScreenName = "DLR Details";
        } else if (sDetailFlag.equalsIgnoreCase("retailerVisit")) {
            sScreenName = "Retailer Visit Details";
        } else if (sDetailFlag.equalsIgnoreCase("farmerVisit")) {
            sScreenName = "Farmer Visit Details";
        }

        getBottomNavigation(this, "DetailsMasterDetActivity", "DetailsMasterListActivity", sScreenName);

        webView = v.findViewById(R.id.webView);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

        //WEBVIEW Settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Initialised before getActivityDetails, which is the first call that can replace it.
        retailerDetails = new ArrayList<>();

        // The WebView must already be found above, because the response callback draws into it.
        getActivityDetails();

        //SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorButtonBg),
                getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorSpinnerSearchBg),
                getResources().getColor(R.color.smsp_dismiss_color));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so that the callback stops the indicator.
                isRefreshLayout = true;

                getActivityDetails();
            }
        });
    }

    protected void getActivityDetails() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMasterDetails.php";

        final Map<String, String> postParam = new HashMap<>();

        postParam.put("userId", sessionManager.getSession().get("userId"));
        // "\\s" removes every whitespace character, so " 12 " is sent as "12".
        postParam.put("rowId", sRowId.replaceAll("\\s", ""));

        // A flag with no match puts no "requestName" into the request.
        if (sDetailFlag.equalsIgnoreCase("retailer")) {
            postParam.put("requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA_DET");
        } else if (sDetailFlag.equalsIgnoreCase("farmerDetails")) {
            postParam.put("requestName", "FARMER_MASTER_ENTRY_DET");
        } else if (sDetailFlag.equalsIgnoreCase("fieldDay")) {
            postParam.put("requestName", "FIELD_DAY_MASTER_ENTRY_DET");
        } else if (sDetailFlag.equalsIgnoreCase("competitors")) {
            postParam.put("requestName", "COMPETITOR_MASTER_ENTRY_DET");
        } else if (sDetailFlag.equalsIgnoreCase("farmerMeeting")) {
            postParam.put("requestName", "FARMER_MEETING_MASTER_ENTRY_DET");
        } else if (sDetailFlag.equalsIgnoreCase("demo")) {
            postParam.put("requestName", "DEMO_MASTER_ENTRY_DET");
        } else if (sDetailFlag.equalsIgnoreCase(getResources().getString(R.string.dlr))) {
            postParam.put("requestName", "DLR_MASTER_ENTRY_DET");
        } else if (sDetailFlag.equalsIgnoreCase("retailerVisit")) {
            postParam.put("requestName", "RETAILER_VISIT_MASTER_ENTRY_DET");
        } else if (sDetailFlag.equalsIgnoreCase("farmerVisit")) {
            postParam.put("requestName", "FARMER_VISIT_MASTER_ENTRY_DET");
        }

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String sResponse) {
                System.out.println("server response using jp : " + RequestClass.sResponse);

                // SHOW SERVER EEROR MESSAGE
                if (RequestClass.sResponse.contains("-0000")) {

                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {

                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("ACTIVITY_DATA_NF")) {
                    // no details to show
                } else {

                    // Each flag has its own parser and renderer pair, and a flag not listed here
                    // draws nothing.
                    if (sDetailFlag.equalsIgnoreCase("retailer")) {
                        //call here the required parser
                        retailerDetails = JsonParser.retailerMasterDetailsParser(RequestClass.sResponse);

                        //call here the Table generation method
                        TableDataClass.retailerDetails(mContext, webView, retailerDetails);
                    } else if (sDetailFlag.equalsIgnoreCase("farmerDetails")) {
                        farmerDetails = JsonParser.farmerMasterDetailsParser(RequestClass.sResponse);

                        //call here the Table generation method
                        TableDataClass.farmerDetails(mContext, webView, farmerDetails);
                    } else if (sDetailFlag.equalsIgnoreCase("fieldDay")) {
                        fieldDayDetails = JsonParser.fieldDayMasterDetailsParser(RequestClass.sResponse);

                        //call here the Table generation method
                        TableDataClass.fieldDayDetails(mContext, webView, fieldDayDetails);
                    } else if (sDetailFlag.equalsIgnoreCase("competitors")) {
                        competitorDetails = JsonParser.competitorsMasterDetailsParser(RequestClass.sResponse);

                        //call here the Table generation method
                        TableDataClass.competitorsDetails(mContext, webView, competitorDetails);
                    } else if (sDetailFlag.equalsIgnoreCase("farmerMeeting")) {
                        farmerMeetingDetails = JsonParser.farmerMeetingMasterDetailsParser(RequestClass.sResponse);
                        TableDataClass.farmerMeetingMasterDetails(mContext, webView, farmerMeetingDetails);
                    } else if (sDetailFlag.equalsIgnoreCase("demo")) {
                        demoDetails = JsonParser.demoMasterDetailsParser(RequestClass.sResponse);
                        TableDataClass.demoMasterDetails(mContext, webView, demoDetails);
                    } else if (sDetailFlag.equalsIgnoreCase(getResources().getString(R.string.dlr))) {
                        // The DLR result is a list and is kept only locally, not in a field.
                        List<DlrClass> dlrClassList = JsonParser.dlrDetailsParser(RequestClass.sResponse);
                        TableDataClass.dlrDetails(mContext, webView, dlrClassList);
                    } else if (sDetailFlag.equalsIgnoreCase("retailerVisit")) {
                        // The retailer-visit result is a single RetailerClass, unlike the list
                        // parsed for "retailer".
                        RetailerClass retailerClass = JsonParser.retailerVisitMasterDetailsParser(RequestClass.sResponse);
                        TableDataClass.retailerVisitDetails(mContext, webView, retailerClass);
                    } else if (sDetailFlag.equalsIgnoreCase("farmerVisit")) {
                        // This overwrites the same farmerDetails field that the "farmerDetails"
                        // flag uses.
                        farmerDetails = JsonParser.farmerVisitMasterDetailsParser(RequestClass.sResponse);

                        //call here the Table generation method
                        TableDataClass.farmerVisitDetails(mContext, webView, farmerDetails);
                    }
                }

                // This check runs after every branch, including errors and "ACTIVITY_DATA_NF", so
                // the refresh indicator always stops.
                if (isRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefreshLayout = false;
                }
            }
        };
        // The URL for this request is set in the static RequestClass.httpUrl at the top of this
        // method.
        RequestClass.sendRequest(mContext, postParam, responseInterface);
    }
}
