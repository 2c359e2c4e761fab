/*
 * Records a farmer visit. The screen lists the user's farmers and two value lists, fills the form
 * from the server when a farmer is picked, and on submit posts the visit with its date, position,
 * crops and choices. onCreate inflates the layout into the drawer, wires the listeners, starts the
 * list requests, sets up the visit date picker and reads the GPS position once. Choosing a farmer
 * stores sFarmerId and calls getFarmerDetails, whose reply fills the form through
 * setFarmerDetails. Submit runs getTextData and then farmerVisitEntry. Both requests put their
 * endpoint in the static RequestClass.httpUrl before sendRequest, and both read the reply from
 * RequestClass.sResponse rather than from the callback argument.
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
import com.lorralix.honeycomb.bean.CropClass;
import com.lorralix.honeycomb.bean.FarmerClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.MultiSelectionSpinner;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.CustomizedExceptionHandler;
import com.lorralix.honeycomb.util.DatePickerClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.gps.GPSTracker;
import com.lorralix.honeycomb.util.gps.GpsUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the submit and clear buttons and the crop field. onClick
 * tells the three apart by view id.
 */
public class FarmerVisitActivity extends BaseActivity implements View.OnClickListener {

    Context mContext;
    SessionManager sessionManager;
    ResponseInterface responseInterface;
    GPSTracker gpsTracker;


    TextInputLayout layoutDecisionMakerName,layoutDecisionMakerNumber;
    TextInputEditText txtVisitDate,txtFatherName,txtDOB,txtMobileNumber,txtDecisionMakerName,
            txtDecisionMakerNumber,txtVillage,txtPinCode,txtState,txtCity,txtTerritory,txtRegion,txtZone,
            txtLand,txtIrrigatedLand,txtDryLand,txtCrop,txtAtulProductUse,txtActivity,txtRemarks;

    SmartMaterialSpinner spFarmer,spAtulProductUse,spActivityDone;
    Button btnSubmit,btnClear;

    /**
     * Filled once by getLocation during onCreate. They stay 0 when no position is available, and
     * they are sent as text, so 0 becomes "0.0".
     */
    double dLatitude,dLongitude;
    /**
     * Shared between the spinner callbacks, getTextData and farmerVisitEntry. The spinner values
     * change on each selection, while the crop and remark values are set only when submit is
     * pressed.
     */
    String sFarmerId,sVisitDate,sRemarks,sCropOne,sCropTwo,sCropThree,sAtulProductUse,sActivityDone,sCrop,
            sGeoLocation,sGeoPinCode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide default handler for uncaught exceptions on every thread and
        // passes it a directory path.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("/mnt/sdcard/"));

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent and added at index 0 of the drawerLayout that
        // BaseActivity provides, so it comes before that layout's other children.
        View contentView = inflater.inflate(R.layout.activity_farmer_visit, null, false);
        drawerLayout.addView(contentView, 0);

        mContext = this;
        sessionManager = new SessionManager(mContext);

        getBottomNavigation(FarmerVisitActivity.this,"FarmerVisitActivity", "HomeActivity",
                "Farmer Visit");

        layoutDecisionMakerName = (TextInputLayout) contentView.findViewById(R.id.layoutDecisionMakerName);
        layoutDecisionMakerNumber = (TextInputLayout) contentView.findViewById(R.id.layoutDecisionMakerNumber);

        txtVisitDate = (TextInputEditText) contentView.findViewById(R.id.txtVisitDate);
        txtFatherName = (TextInputEditText) contentView.findViewById(R.id.txtFatherName);
        txtDOB = (TextInputEditText) contentView.findViewById(R.id.txtDOB);
        txtMobileNumber = (TextInputEditText) contentView.findViewById(R.id.txtMobileNumber);
        txtDecisionMakerName = (TextInputEditText) contentView.findViewById(R.id.txtDecisionMakerName);
        txtDecisionMakerNumber = (TextInputEditText) contentView.findViewById(R.id.txtDecisionMakerNumber);
        txtVillage = (TextInputEditText) contentView.findViewById(R.id.txtVillage);
        txtPinCode = (TextInputEditText) contentView.findViewById(R.id.txtPinCode);
        txtState = (TextInputEditText) contentView.findViewById(R.id.txtState);
        txtCity = (TextInputEditText) contentView.findViewById(R.id.txtCity);
        txtTerritory = (TextInputEditText) contentView.findViewById(R.id.txtTerritory);
        txtRegion = (TextInputEditText) contentView.findViewById(R.id.txtRegion);
        txtZone = (TextInputEditText) contentView.findViewById(R.id.txtZone);
        txtLand = (TextInputEditText) contentView.findViewById(R.id.txtLand);
        txtIrrigatedLand = (TextInputEditText) contentView.findViewById(R.id.txtIrrigatedLand);
        txtDryLand = (TextInputEditText) contentView.findViewById(R.id.txtDryLand);
        txtCrop = (TextInputEditText) contentView.findViewById(R.id.txtCrop);
        txtRemarks = (TextInputEditText) contentView.findViewById(R.id.txtRemarks);


        spFarmer = (SmartMaterialSpinner) contentView.findViewById(R.id.spFarmer);
        spAtulProductUse = (SmartMaterialSpinner) contentView.findViewById(R.id.spAtulProductUse);
        spActivityDone = (SmartMaterialSpinner) contentView.findViewById(R.id.spActivityDone);

        btnSubmit = (Button) contentView.findViewById(R.id.btnSubmit);
        btnClear = (Button) contentView.findViewById(R.id.btnClear);


        btnSubmit.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        // The crop field is filled from a multi-selection dialog when tapped rather than by
        // typing.
        txtCrop.setOnClickListener(this);


        // A single routine gives each spinner its own listener, which branches on the spinner's
        // id.
        setOnItemSelectedListener(spFarmer,spAtulProductUse,spActivityDone);
        // The farmer list is fetched for the user id held in the session, and the results go into
        // spFarmer.
        RequestClass.getFarmerList(mContext,sessionManager.getSession().get("userId"),spFarmer);
        // One request supplies the choices for both the product-use spinner and the activity
        // spinner.
        RequestClass.getFarmerMasterList(mContext,spAtulProductUse,spActivityDone);

        DatePickerClass.getCurrentDatePicker(mContext,txtVisitDate);

        // The position is read only here. A visit submitted later still carries the coordinates
        // and address from when the screen opened.
        getLocation();

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnSubmit) {

            // Must run before farmerVisitEntry, which reads the fields this fills: visit date,
            // remarks, the three crop values and "NA" for each unselected spinner.
            getTextData();

            farmerVisitEntry();

        }else if (view.getId() == R.id.btnClear) {

            resetAll();

        }else if (R.id.txtCrop == view.getId()) {

            // The dialog opens only when CropClass.cropList has entries. With an empty list,
            // tapping the field does nothing.
            if(CropClass.cropList.size()!=0){

                // The chosen crops are written into txtCrop. getTextData later splits that text on
                // "|" into at most three crop values.
                MultiSelectionSpinner.cropSpinnerDialog(mContext, CropClass.cropList, txtCrop, null
                        , getResources().getString(R.string.crop), "FarmerVisitActivity");
            }
        }
    }


    /**
     * Clears the farmer details, the crops, the remarks and all three spinners, but leaves
     * txtVisitDate as it is. Both decision-maker layouts are shown again because setFarmerDetails
     * may have hidden them. The stored spinner strings are not cleared here; getTextData replaces
     * them with "NA" when a spinner has no selection.
     */
    protected void resetAll() {

        spFarmer.clearSelection();
        txtFatherName.getText().clear();
        txtDOB.getText().clear();
        txtMobileNumber.getText().clear();
        txtDecisionMakerName.getText().clear();
        txtDecisionMakerNumber.getText().clear();
        txtVillage.getText().clear();
        txtPinCode.getText().clear();
        txtState.getText().clear();
        txtCity.getText().clear();
        txtTerritory.getText().clear();
        txtRegion.getText().clear();
        txtZone.getText().clear();
        txtLand.getText().clear();
        txtIrrigatedLand.getText().clear();
        txtDryLand.getText().clear();
        txtCrop.getText().clear();
        txtRemarks.getText().clear();
        spAtulProductUse.clearSelection();
        spActivityDone.clearSelection();


        layoutDecisionMakerName.setVisibility(View.VISIBLE);
        layoutDecisionMakerNumber.setVisibility(View.VISIBLE);
    }


    /**
     * Each spinner in the varargs gets its own anonymous listener. Because the loop variable is
     * final, each callback can check which spinner fired and read that spinner's item list.
     */
    private void setOnItemSelectedListener(SmartMaterialSpinner... values) {

        for (final SmartMaterialSpinner spinner : values) {

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                    if (spinner.getId() == R.id.spFarmer) {

                        // The position i indexes the spinner's own item list, and each item in the
                        // farmer spinner is cast to FarmerClass.
                        FarmerClass farmerClass = (FarmerClass) spinner.getItem().get(i);

                        sFarmerId = String.valueOf(farmerClass.getFarmerId());

                        // Every farmer selection sends a new details request, so the form is
                        // refilled each time the choice changes.
                        getFarmerDetails();

                    }else if(spinner.getId() == R.id.spAtulProductUse){

                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(i);

                        sAtulProductUse = spinnerValuesClass.getValueName();

                    }else if(spinner.getId() == R.id.spActivityDone){

                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(i);

                        sActivityDone = spinnerValuesClass.getValueName();

                    }
                }

                // Left empty, so the earlier values remain. On submit, getTextData sends "NA" for
                // any spinner that has no selection.
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }



    protected void getLocation() {

        // A new tracker is made on each call, and its position is read right away without waiting
        // for updates.
        gpsTracker = new GPSTracker(mContext);

        // These defaults are what gets sent when there is no position fix or no address is found.
        dLatitude=0;
        dLongitude=0;
        sGeoLocation="NA";
        sGeoPinCode="NA";

        if (gpsTracker.canGetLocation()) {

            dLatitude = gpsTracker.getLatitude();            // latitude

            dLongitude = gpsTracker.getLongitude();          // longitude


            // The coordinates are turned into addresses, and only the first result is used.
            List<Address> addresses= GpsUtils.getAddressFromLocation(mContext,dLatitude,dLongitude);

            if (addresses != null && addresses.size() > 0) {

                Address address = addresses.get(0);

                // Locality or postal code can come back null. farmerVisitEntry turns null or
                // empty values into "NA" before sending.
                sGeoLocation=address.getLocality();

                sGeoPinCode=address.getPostalCode();
            }else{
                sGeoLocation="NA";
                sGeoPinCode="NA";
            }
        }else{
            sGeoLocation="NA";
            sGeoPinCode="NA";
        }
    }


    /**
     * Copies the form into the fields that farmerVisitEntry sends. Remarks that are exactly "" or
     * a single space become "NA". Crop text such as "Wheat|Rice" becomes cropOne "Wheat", cropTwo
     * "Rice" and cropThree "NA".
     */
    protected void getTextData() {

        sVisitDate = txtVisitDate.getText().toString();
        sRemarks = txtRemarks.getText().toString();
        sCrop = txtCrop.getText().toString();

        // Only these two exact values count as blank. A remark of two spaces is sent as typed.
        if ((sRemarks.equals("")) || (sRemarks.equals(" ")))
            sRemarks = "NA";

        // An unselected spinner sends "NA", not the value kept from an earlier farmer.
        if (spFarmer.getSelectedItem() == null)
            sFarmerId = "NA";
        if (spAtulProductUse.getSelectedItem() == null)
            sAtulProductUse = "NA";
        if (spActivityDone.getSelectedItem() == null)
            sActivityDone = "NA";

        if ((sCrop.equals("")) || (sCrop.equals(" "))) {
            sCropOne = "NA";
            sCropTwo = "NA";
            sCropThree = "NA";
        } else {

            // split takes a regular expression, so the pipe must be escaped, and empty strings at
            // the end are dropped. For example, "Wheat|" yields one part.
            String[] selectedCrop = sCrop.split("\\|");

            int iCropSize = selectedCrop.length;

            if (iCropSize == 1) {
                sCropOne = selectedCrop[0];
                sCropTwo = "NA";
                sCropThree = "NA";
            } else if (iCropSize == 2) {
                sCropOne = selectedCrop[0];
                sCropTwo = selectedCrop[1];
                sCropThree = "NA";
            } else if (iCropSize == 3) {
                sCropOne = selectedCrop[0];
                sCropTwo = selectedCrop[1];
                sCropThree = selectedCrop[2];
            }
        }
    }


    /**
     * Runs from the details response and writes the parsed farmer into every form field. It then
     * selects the matching entries in the product-use and activity spinners.
     */
    protected void setFarmerDetails(FarmerClass farmerClass) {

        txtFatherName.setText(farmerClass.getFatherName());
        txtDOB.setText(farmerClass.getDob());
        txtMobileNumber.setText(farmerClass.getMobileNumber());

        // When the decision-maker flag is not "Yes" (case ignored), the two decision-maker fields
        // are shown and filled. When it is "Yes" they are hidden and their text is left as it was.
        if(!farmerClass.getDecisionMaker().equalsIgnoreCase("Yes")){
            layoutDecisionMakerName.setVisibility(View.VISIBLE);
            layoutDecisionMakerNumber.setVisibility(View.VISIBLE);
            txtDecisionMakerName.setText(farmerClass.getDecisionMakerName());
            txtDecisionMakerNumber.setText(farmerClass.getDecisionMakerNumber());

        }else{
            layoutDecisionMakerName.setVisibility(View.GONE);
            layoutDecisionMakerNumber.setVisibility(View.GONE);
        }
        txtVillage.setText(farmerClass.getVillage());
        txtPinCode.setText(farmerClass.getPinCode());
        txtState.setText(farmerClass.getState());
        txtCity.setText(farmerClass.getCity());
        txtTerritory.setText(farmerClass.getTerritory());
        txtRegion.setText(farmerClass.getRegion());
        txtZone.setText(farmerClass.getZone());
        txtLand.setText(farmerClass.getLand());
        txtIrrigatedLand.setText(farmerClass.getIrrigatedLand());
        txtDryLand.setText(farmerClass.getDryLand());
        txtCrop.setText(farmerClass.getCrop());

        // The counter counts the entries before the first case-insensitive name match, and that
        // index is selected. With no match it ends past the items, which leaves nothing selected.
        int atulProductUsePosition=0;
        for(SpinnerValuesClass svalues:SpinnerValuesClass.atulProductUseList){
            if(farmerClass.getAtulProductUse().equalsIgnoreCase(svalues.getValueName())){
                break;
            }
            atulProductUsePosition++;
        }
        spAtulProductUse.setSelection(atulProductUsePosition);
        // Once a value has been set, the spinner's hint is blanked.
        spAtulProductUse.setHint("");

        int activityPosition=0;
        for(SpinnerValuesClass svalues:SpinnerValuesClass.activityList){
            if(farmerClass.getActivity().equalsIgnoreCase(svalues.getValueName())){
                break;
            }
            activityPosition++;
        }
        spActivityDone.setSelection(activityPosition);
        spActivityDone.setHint("");

    }


    /**
     * Posts FARMER_MASTER_ENTRY_DET with rowId set to the selected farmer's id. The reply is
     * checked in order: "-0000" shows a server error, and a missing-parameter or unknown-request
     * marker shows a generic error. "ACTIVITY_DATA_NF" does nothing, so the form keeps its current
     * text. Any other reply is parsed as farmer details.
     */
    protected void getFarmerDetails() {

        // httpUrl is static and holds whichever endpoint was set last, so it is assigned
        // immediately before each sendRequest.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMasterDetails.php";

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("requestName", "FARMER_MASTER_ENTRY_DET");
        requestParams.put("userId", sessionManager.getSession().get("userId"));
        requestParams.put("rowId",sFarmerId);

        responseInterface=new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                FarmerClass farmerClass;

                // Writes the raw server reply to standard output.
                System.out.println("server response using jp : "+ RequestClass.sResponse);

                // The reply is matched by substring, and the first test that matches decides which
                // branch runs.
                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                }else if((RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED"))
                        || (RequestClass.sResponse.contains("NO_REQUEST_FOUND"))){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                }else if(!RequestClass.sResponse.contains("ACTIVITY_DATA_NF")){
                    farmerClass = JsonParser.farmerMasterDetailsParser(RequestClass.sResponse);
                    setFarmerDetails(farmerClass);
                }
            }
        };



        RequestClass.sendRequest(mContext, requestParams, responseInterface);
    }

    /**
     * Depends on getTextData having run first, because it sends the date, remark, crop and spinner
     * fields that getTextData sets. The coordinates and geo strings come from getLocation during
     * onCreate.
     */
    protected void farmerVisitEntry() {

        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("requestName", "FARMER_VISIT_MASTER_ENTRY");
        requestParams.put("userId", sessionManager.getSession().get("userId"));
        requestParams.put("farmerId", sFarmerId);
        requestParams.put("visitDate", sVisitDate);
        requestParams.put("latitude", String.valueOf(dLatitude));
        requestParams.put("longitude", String.valueOf(dLongitude));
        requestParams.put("remarks", sRemarks);
        requestParams.put("cropOne", sCropOne);
        requestParams.put("cropTwo", sCropTwo);
        requestParams.put("cropThree", sCropThree);
        requestParams.put("atulProductUse", sAtulProductUse);
        requestParams.put("activityDone", sActivityDone);
        // Locality or postal code may be null or empty from the geocoder; either case is sent as
        // "NA".
        if(sGeoLocation == null || sGeoLocation.equals("")){
            requestParams.put("geoLocation", "NA");
        }else {
            requestParams.put("geoLocation", sGeoLocation);
        }
        if(sGeoPinCode == null || sGeoPinCode.equals("")){
            requestParams.put("geoPinCode", "NA");
        }else {
            requestParams.put("geoPinCode", sGeoPinCode);
        }

        responseInterface=new ResponseInterface() {
            @Override
            public void getResponse(String response) {


                // The checks run in order. A reply that matches none of them shows nothing, and
                // the form is kept.
                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                }else if((RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED"))
                        || (RequestClass.sResponse.contains("NO_REQUEST_FOUND"))
                        || (RequestClass.sResponse.contains("FARMER_VISIT_NOT_CREATED"))){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                }else if(RequestClass.sResponse.contains("FARMER_VISIT_CREATED")){

                    // The form is cleared only after the server confirms the visit. The user is
                    // then told and sent to HomeActivity, and this activity is not finished.
                    resetAll();

                    Toast.makeText(mContext, getResources().getString(R.string.msg_data_submitted_successfully), Toast.LENGTH_SHORT).show();

                    Intent intent=new Intent(mContext,HomeActivity.class);
                    startActivity(intent);


                }
            }
        };



        RequestClass.sendRequest(mContext, requestParams, responseInterface);
    }
}
