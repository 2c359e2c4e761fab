/*
 * Looks up a retailer by a ten-character mobile number and shows what the server returns. From
 * here the user can open the new-retailer screen or the update screen for the retailer found.
 * onCreate adds this screen's layout to the base drawer and wires the three buttons. Search checks
 * the input and calls searchRetailer, whose response callback does one of three things: shows an
 * alert, shows a not-found message, or fills the detail fields and stores the retailer id. Update
 * stays hidden until a lookup succeeds, because it passes the id that only that callback sets.
 */
package com.lorralix.honeycomb.activity.retailer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.activity.RetailerActivity;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

public class RetailerVerification extends BaseActivity implements View.OnClickListener {

    Context mContext;
    SessionManager sessionManager;
    ResponseInterface responseInterface;

    TextInputEditText txtRetailerName,txtOutletName,txtMobileNumber,txtTerritory,txtState,txtMobileNumberS;
    Button btnNew,btnUpdate,btnSearch;

    RelativeLayout retailerInformation;
    TextView lblMsg;

    /**
     * sRetailerId is written only by a successful search. sMobileNumber holds the last text
     * submitted to Search, and searchRetailer reads it.
     */
    String sRetailerId,sMobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View contentView = inflater.inflate(R.layout.activity_retailer_verification, null, false);
        // DrawerLayout treats its first child as the main content, so the screen is inserted at
        // index 0, ahead of the navigation panel.
        drawerLayout.addView(contentView, 0);
        mContext = this;
        sessionManager = new SessionManager(mContext);
        getBottomNavigation(RetailerVerification.this, "RetailerVerification", "HomeActivity", "Retailer Verification");

        retailerInformation=(RelativeLayout)contentView.findViewById(R.id.retailerInformation);

        txtMobileNumberS=(TextInputEditText)contentView.findViewById(R.id.txtMobileNumberS);
        txtRetailerName=(TextInputEditText)contentView.findViewById(R.id.txtRetailerName);
        txtOutletName=(TextInputEditText)contentView.findViewById(R.id.txtOutletName);
        txtMobileNumber=(TextInputEditText)contentView.findViewById(R.id.txtMobileNumber);
        txtTerritory=(TextInputEditText)contentView.findViewById(R.id.txtTerritory);
        txtState=(TextInputEditText)contentView.findViewById(R.id.txtState);

        lblMsg=(TextView)contentView.findViewById(R.id.lblMsg);

        btnNew=(Button)contentView.findViewById(R.id.btnNew);
        btnUpdate=(Button)contentView.findViewById(R.id.btnUpdate);
        btnSearch=(Button)contentView.findViewById(R.id.btnSearch);

        btnNew.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // Hidden at start so Update can't pass a null sRetailerId before any search has succeeded.
        btnUpdate.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.btnNew == id) {
            Intent intent = new Intent(RetailerVerification.this, RetailerActivity.class);
            intent.putExtra("previousActivity", "RetailerVerification");
            startActivity(intent);

        } else if (R.id.btnUpdate == id) {
            Intent intent = new Intent(RetailerVerification.this, RetailerUpdateActivity.class);
            intent.putExtra("previousActivity", "RetailerVerification");
            // This is the id from the most recent successful search. The button is only visible
            // after one.
            intent.putExtra("retailerId", sRetailerId);
            startActivity(intent);

        }else if(R.id.btnSearch==id){
            sMobileNumber=txtMobileNumberS.getText().toString();

            // Only an empty string or a single space counts as blank. For example, two spaces have
            // length 2 and get the ten-digit warning instead.
            if(sMobileNumber.equals("")|| sMobileNumber.equals(" ")){
                AlertClass.getWarningAlertEditText(mContext, txtMobileNumberS, getResources().getString(R.string.msg_enter_mobile_number));

            }else if(sMobileNumber.length()>=10 && sMobileNumber.length()<=10){
                searchRetailer();

            }else {
                AlertClass.getWarningAlertEditText(mContext, txtMobileNumberS, getResources().getString(R.string.msg_enter_ten_digit_mobile_number));
            }
        }
    }


    protected void searchRetailer() {
        // The target script goes into a static field of RequestClass rather than being passed as
        // an argument, so it has to be set before sendRequest is called.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMasterDetails.php";

        Map<String, String> param = new HashMap<>();
        param.put("requestName", "SEARCH_RETAILER_BY_MOBILE_NUMBER");
        param.put("userId", sessionManager.getSession().get("userId"));
        param.put("mobileNumber", sMobileNumber);

        // The callback reads the shared RequestClass.sResponse rather than its argument. The
        // checks are substring tests in this order, so a marker anywhere in the body takes
        // priority over the success branch.
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);

                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));

                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED")
                        || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));

                } else if (RequestClass.sResponse.contains("ACTIVITY_DATA_NF")) {
                    lblMsg.setVisibility(View.VISIBLE);
                    btnUpdate.setVisibility(View.GONE);
                    retailerInformation.setVisibility(View.GONE);
                    lblMsg.setText(getResources().getString(R.string.msg_retailer_name_nf));

                } else {
                    lblMsg.setVisibility(View.GONE);
                    btnUpdate.setVisibility(View.VISIBLE);
                    retailerInformation.setVisibility(View.VISIBLE);

                    // Any response without one of the markers above is treated as a retailer
                    // record and parsed.
                    RetailerClass retailerClass = JsonParser.retailerParser(RequestClass.sResponse);
                    txtRetailerName.setText(retailerClass.getOwnerName());
                    txtOutletName.setText(retailerClass.getOutletName());
                    txtMobileNumber.setText(retailerClass.getMobileNumber());
                    txtTerritory.setText(retailerClass.getTerritory());
                    txtState.setText(retailerClass.getState());

                    // Kept for the Update button, which sends it as the "retailerId" extra.
                    sRetailerId= retailerClass.getRetailerId();
                }
            }
        };

        RequestClass.sendRequest(mContext, param, responseInterface);
    }
}
