/*
 * Shows the signed-in user's scheme points for the current April-to-March financial year as an
 * HTML table in a WebView. onCreate inflates the layout into the base drawer, works out the year
 * range once and calls getSchemePointDetails. That method posts the user id and years and handles
 * the reply in a callback. A swipe-to-refresh repeats the same request with the same years, and
 * the isRefreshLayout flag tells the callback to stop the refresh spinner.
 */
package com.lorralix.honeycomb.activity.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.SchemePointClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.TableDataClass;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemePointsActivity extends BaseActivity {

    Context mContext;
    ResponseInterface responseInterface;
    SessionManager sessionManager;
    WebView webView;
    TextView lblNoDetailsFound;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only by the swipe listener and cleared in the response callback, so the first load never
     * touches the refresh indicator.
     */
    boolean isRefreshLayout = false;
    /**
     * Four-digit years held as strings and fixed once in onCreate; every refresh reuses this
     * range.
     */
    String sFromYear, sToYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView=inflater.inflate(R.layout.activity_scheme_points, null, false);
        // Index 0 places the screen's content as the first child of the drawer layout built by the
        // base activity.
        drawerLayout.addView(contentView, 0);

        mContext=this;
        sessionManager=new SessionManager(mContext);

        getBottomNavigation(this,"SchemePointsActivity","HomeActivity","Scheme Points");

        webView=contentView.findViewById(R.id.webView);
        lblNoDetailsFound=contentView.findViewById(R.id.lblNoDetailsFound);
        swipeRefreshLayout=contentView.findViewById(R.id.swipeRefreshLayout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Financial year runs from April to March
        Calendar calendar=Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January up to 12 for December.
        int month = calendar.get(Calendar.MONTH) + 1;
        // January to March belong to the year that began the previous April: in February of year N
        // the range is N-1 to N, while in April of year N it is N to N+1.
        if (month < 4) {
            sFromYear = String.valueOf(year - 1);
            sToYear = String.valueOf(year);
        } else {
            sFromYear = String.valueOf(year);
            sToYear = String.valueOf(year + 1);
        }

        getSchemePointDetails();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorButtonBg), getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorSpinnerSearchBg), getResources().getColor(R.color.smsp_dismiss_color));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isRefreshLayout = true;
                        getSchemePointDetails();
                    }
                }
        );
    }


    protected void getSchemePointDetails() {
        // The endpoint lives in a static field on RequestClass, so it is set right before each
        // sendRequest.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMasterDetails.php";
        final Map<String, String> request = new HashMap<>();
        request.put("requestName", "ATULMITRA_RETAILER_POINT_DET");
        request.put("userId", sessionManager.getSession().get("userId"));
        request.put("fromYear", sFromYear);
        request.put("toYear", sToYear);

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                // Branches match substrings of the static RequestClass.sResponse and are tested in
                // this order, so "-0000" anywhere in the reply wins over every other marker.
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("SCHEME_POINT_DETAILS_NF")) {
                    // Not-found hides the table and shows the label; the else branch reverses
                    // both, so a later successful refresh brings the table back.
                    webView.removeAllViews();
                    webView.setVisibility(View.GONE);
                    lblNoDetailsFound.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    lblNoDetailsFound.setVisibility(View.GONE);
                    List<SchemePointClass> schemePointList = JsonParser.schemePointDetailsParser(RequestClass.sResponse);
                    TableDataClass.schemePointDetails(webView, schemePointList);
                }

                // Runs after every branch, error alerts included, so a pulled refresh stops
                // spinning whenever a reply arrives.
                if (isRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefreshLayout = false;
                }
            }
        };
        RequestClass.sendRequest(mContext, request, responseInterface);
    }
}
