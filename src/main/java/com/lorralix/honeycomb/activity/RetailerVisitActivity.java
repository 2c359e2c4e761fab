/*
 * Records a visit to a retailer, tagged with the device position when one is available. On
 * creation the retailer spinner is filled, the visit date field is passed to the date picker
 * helper, and getLocation captures latitude, longitude, locality and postal code once. Selecting a
 * retailer stores its id and requests its details, which setRetailerDetails copies into the form's
 * text fields. Submit collects the date and remarks with getTextData, checks them, and
 * retailerVisitEntry sends them with the stored position. Each request sets the shared static
 * RequestClass.httpUrl and reads its reply from RequestClass.sResponse.
 */
package com.lorralix.honeycomb.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.DatePickerClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.gps.GPSTracker;
import com.lorralix.honeycomb.util.gps.GpsUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetailerVisitActivity extends BaseActivity implements View.OnClickListener {

    TextInputEditText txtVisitDate,txtOutletName,txtOwnerName,txtMobileNumber,txtEmail,txtRouteName,txtPinCode,txtCity,txtState,txtRegion,txtZone,txtRemarks;
    SmartMaterialSpinner spRetailer;
    Button btnSubmit,btnClear;
    Context mContext;
    ResponseInterface responseInterface;
    SessionManager sessionManager;
    GPSTracker gpsTracker;
    /**
     * sRetailerId is set by the spinner listener; the date and remarks by getTextData; the geo
     * fields by getLocation, which defaults them to "NA".
     */
    String sRetailerId,sVisitDate,sRemarks,sGeoLocation,sGeoPinCode;
    /**
     * Both stay 0 when no location could be obtained, and are sent as "0.0".
     */
    double dLatitude,dLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) RetailerVisitActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.activity_retailer_visit, null, false);
        drawerLayout.addView(view, 0);

        mContext=this;
        sessionManager=new SessionManager(mContext);

        getBottomNavigation(this,"RetailerVisitActivity","HomeActivity","Retailer Visit");

        txtVisitDate=view.findViewById(R.id.txtVisitDate);
        txtOutletName=view.findViewById(R.id.txtOutletName);
        txtOwnerName=view.findViewById(R.id.txtOwnerName);
        txtMobileNumber=view.findViewById(R.id.txtMobileNumber);
        txtEmail=view.findViewById(R.id.txtEmail);
        txtRouteName=view.findViewById(R.id.txtRouteName);
        txtPinCode=view.findViewById(R.id.txtPinCode);
        txtCity=view.findViewById(R.id.txtCity);
        txtState=view.findViewById(R.id.txtState);
        txtRegion=view.findViewById(R.id.txtRegion);
        txtZone=view.findViewById(R.id.txtZone);
        txtRemarks=view.findViewById(R.id.txtRemarks);
        spRetailer=view.findViewById(R.id.spRetailer);
        btnSubmit=view.findViewById(R.id.btnSubmit);
        btnClear=view.findViewById(R.id.btnClear);

        btnSubmit.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        setOnItemSelectedListener(spRetailer);
        // The retailer list for the logged-in user is loaded straight into spRetailer; its items
        // are later cast to RetailerClass.
        RequestClass.getRetailerList(mContext,sessionManager.getSession().get("userId"),spRetailer);
        DatePickerClass.getCurrentDatePicker(mContext,txtVisitDate);

        // The position is read only here, so every submit from this screen reports where the
        // screen was opened, not where the user is at the moment of submitting.
        getLocation();
    }

    @Override
    public void onClick(View v) {
        // A visit is sent only with a retailer picked and a visit date; the first missing one is
        // reported.
        if (v.getId()==R.id.btnSubmit){
            // This must run before the checks below, because sVisitDate is only refreshed from the
            // field here.
            getTextData();
            if (spRetailer.getSelectedItem()==null){
                AlertClass.getWarningAlertSpinner(mContext,spRetailer,getResources().getString(R.string.msg_select_retailer_name));
            }else if (sVisitDate.equals("")||sVisitDate.equals(" ")){
                AlertClass.getWarningAlertEditText(mContext,txtVisitDate,getResources().getString(R.string.msg_select_visit_date));
            }else {
                retailerVisitEntry();
            }
        }else if (v.getId()==R.id.btnClear){
            resetAll();
        }
    }

    protected void resetAll(){
        txtVisitDate.getText().clear();
        txtOutletName.getText().clear();
        txtOwnerName.getText().clear();
        txtMobileNumber.getText().clear();
        txtEmail.getText().clear();
        txtRouteName.getText().clear();
        txtPinCode.getText().clear();
        txtCity.getText().clear();
        txtState.getText().clear();
        txtRegion.getText().clear();
        txtZone.getText().clear();
        spRetailer.clearSelection();
        // Clearing the id keeps a later request from reusing an earlier retailer's id.
        sRetailerId=null;
    }

    private void setOnItemSelectedListener(SmartMaterialSpinner... spinners) {
        for (final SmartMaterialSpinner spinner : spinners) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (spinner.getId()==R.id.spRetailer){
                        RetailerClass retailerClass= (RetailerClass) spinner.getItem().get(position);
                        // Each new selection immediately triggers a details request for that
                        // retailer's id.
                        sRetailerId=String.valueOf(retailerClass.getRetailerId());
                        getRetailerDetails();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Uses only the first retailer in the parsed list; with an empty list it returns early and the
     * fields keep whatever they showed before.
     */
    protected void setRetailerDetails(List<RetailerClass> retailerClassList){
        RetailerClass retailerClass=null;
        if (retailerClassList.size()!=0){
            retailerClass=retailerClassList.get(0);
        }
        // nothing to show when no retailer details came back
        if (retailerClass==null){
            return;
        }
        txtOutletName.setText(retailerClass.getOutletName());
        txtOwnerName.setText(retailerClass.getOwnerName());
        txtMobileNumber.setText(retailerClass.getMobileNumber());
        // Email and route name are set only when non-empty; both are cleared first, so a previous
        // retailer's values do not stay visible.
        txtEmail.getText().clear();
        txtRouteName.getText().clear();
        if (!retailerClass.getEmail().equals("")){
            txtEmail.setText(retailerClass.getEmail());
        }if (!retailerClass.getRouteName().equals("")){
            txtRouteName.setText(retailerClass.getRouteName());
        }
        txtPinCode.setText(retailerClass.getPinCode());
        txtState.setText(retailerClass.getState());
        txtCity.setText(retailerClass.getCity());
        txtRegion.setText(retailerClass.getRegion());
        txtZone.setText(retailerClass.getZone());
    }

    /**
     * Starts from 0 coordinates and "NA" names, then overwrites them when the tracker can get a
     * location. If geocoding returns null or no addresses, the coordinates are kept but the names
     * stay "NA". For example, with no location available the visit is sent with latitude "0.0",
     * longitude "0.0" and geoLocation "NA".
     */
    protected void getLocation(){
        gpsTracker=new GPSTracker(mContext);
        dLatitude=0;
        dLongitude=0;
        sGeoLocation="NA";
        sGeoPinCode="NA";
        if (gpsTracker.canGetLocation()){
            dLatitude=gpsTracker.getLatitude();
            dLongitude=gpsTracker.getLongitude();

            List<Address> addressList=GpsUtils.getAddressFromLocation(mContext,dLatitude,dLongitude);
            if (addressList!=null&&addressList.size()>0){
                Address address=addressList.get(0);
                // Address.getLocality and getPostalCode may return null; retailerVisitEntry turns
                // null or empty values into "NA" before sending.
                sGeoLocation=address.getLocality();
                sGeoPinCode=address.getPostalCode();
            }else {
                sGeoLocation="NA";
                sGeoPinCode="NA";
            }
        }else {
            sGeoLocation="NA";
            sGeoPinCode="NA";
        }
    }

    /**
     * A remark of "" or " " becomes "NA"; any other text, including two spaces, is sent as typed.
     */
    protected void getTextData(){
        sVisitDate=txtVisitDate.getText().toString();
        sRemarks=txtRemarks.getText().toString();
        if (sRemarks.equals("")||sRemarks.equals(" ")){
            sRemarks="NA";
        }
    }

    protected void getRetailerDetails(){
        RequestClass.httpUrl=RequestClass.REQUEST_HOST+"entryMasterDetails.php";
        Map<String, String> params = new HashMap<>();
        params.put("requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA_DET");
        params.put("userId", sessionManager.getSession().get("userId"));
        // rowId is the id stored by the spinner listener just before this call.
        params.put("rowId",sRetailerId);

        // After the error markers, the reply is parsed and shown unless it contains the no-data
        // marker, in which case the fields are left unchanged without a message.
        responseInterface =new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else {
                    if (!RequestClass.sResponse.contains("ACTIVITY_DATA_NF")){
                        List<RetailerClass> retailerClassList= JsonParser.retailerMasterDetailsParser(RequestClass.sResponse);
                        setRetailerDetails(retailerClassList);
                    }
                }
            }
        };
        RequestClass.sendRequest(mContext,params,responseInterface);
    }

    protected void retailerVisitEntry(){
        RequestClass.httpUrl=RequestClass.REQUEST_HOST+"entryMaster.php";
        Map<String, String> params = new HashMap<>();
        params.put("requestName", "RETAILER_VISIT_MASTER_ENTRY");
        params.put("userId", sessionManager.getSession().get("userId"));
        params.put("retailerId",sRetailerId);
        params.put("visitDate",sVisitDate);
        // String.valueOf turns a double such as 0 into "0.0", so missing coordinates still produce
        // a value.
        params.put("latitude",String.valueOf(dLatitude));
        params.put("longitude",String.valueOf(dLongitude));
        params.put("remarks",sRemarks);
        // The map is printed before the geo fields below are added, so the log never shows
        // geoLocation or geoPinCode.
        System.out.println("request params : "+params.toString());
        // Null or empty geo values become "NA", so both keys are always present in the request.
        if (sGeoLocation==null||sGeoLocation.equals("")){
            params.put("geoLocation","NA");
        }else {
            params.put("geoLocation",sGeoLocation);
        }if (sGeoPinCode==null||sGeoPinCode.equals("")){
            params.put("geoPinCode","NA");
        }else {
            params.put("geoPinCode",sGeoPinCode);
        }
        // Markers are matched as substrings, with the failure marker tested before the success
        // marker. On success the form is cleared, a toast is shown and HomeActivity is started; a
        // reply that matches no marker does nothing.
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("RETAILER_VISIT_NOT_CREATED")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else {
                    if (RequestClass.sResponse.contains("RETAILER_VISIT_CREATED")){
                        resetAll();
                        Toast.makeText(mContext, getResources().getString(R.string.msg_data_submitted_successfully), Toast.LENGTH_SHORT).show();
                        Intent intent =new Intent(mContext,HomeActivity.class);
                        startActivity(intent);
                    }
                }
            }
        };
        RequestClass.sendRequest(mContext,params,responseInterface);
    }

}
