/*
 * Runs a retailer registration form: it collects outlet, owner and contact details, fills pin
 * code, state and city from the device location where it can, and lets the user pick distributors,
 * which are listed in an HTML table inside a WebView. On create it wires the views, requests the
 * route and distributor lists from the server and tries a reverse geocode; a six-character pin
 * code, whether geocoded or typed, starts a city and state lookup. Save runs the validation chain
 * and posts every field plus the chosen distributor codes as JSON. The requests share the static
 * URL and response fields of RequestClass, and each one replaces the responseInterface field
 * before sending. Removal clicks in the table come back through a JavaScript bridge, which
 * rebuilds the list and the page.
 */
package com.lorralix.honeycomb.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.CityClass;
import com.lorralix.honeycomb.bean.DistributorClass;
import com.lorralix.honeycomb.bean.RouteClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.StateClass;
import com.lorralix.honeycomb.bean.TerritoryClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.MultiSelectionSpinner;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.PermissionClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.StringMethod;
import com.lorralix.honeycomb.util.gps.GPSTracker;
import com.lorralix.honeycomb.util.gps.GpsUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetailerActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private Context mContext;
    private boolean isGPS = false;
    /**
     * Form values captured by getFieldData and the spinner listeners; sLocationByGeoTag is "Y"
     * when the geocoded location was usable and "N" when the user must tag the spot by hand.
     */
    private String sOutletName, sOwnerName, sMobileNumber, sEmail, sAddress, sPinCode, sState, sTerritory, sRegion, sZone, sRouteName, sCity, sGeoLocation, sGeoPinCode, sLocationByGeoTag;
    private boolean isGeoTagAdded, isDistributorSelected;
    /**
     * Coordinates sent on save; getLocation resets them to 0.0, and they stay at 0.0 unless a
     * location fix or a geo tag click fills them.
     */
    private double dLatitude, dLongitude;

    /**
     * Counts distributor additions made through imgAdd, which stop counting at 5.
     */
    private int iDistributorCount = 0;
    WebView webView;
    Button btnSave, btnClear, btnRetailerDetails;
    TextInputEditText txtOutletName, txtOwnerName, txtMobileNumber, txtEmail, txtAddress, txtPinCode, txtState, txtTerritory, txtRegion, txtZone, txtDistributor;
    SmartMaterialSpinner spRouteName, spCity;
    ImageView imgAdd, imgGeoTag;
    List<RouteClass> routeNameList;
    /**
     * distributorList holds every distributor loaded from the server; distributorAssociatedList
     * holds only the chosen ones, in table order, and is what the save request sends.
     */
    List<SpinnerValuesClass> distributorList, distributorAssociatedList;
    List<DistributorClass> filterDistributorList;

    /**
     * Replaced by each request method before it calls sendRequest, so it always refers to the most
     * recently sent request's handler.
     */
    ResponseInterface responseInterface;
    /**
     * Set in onCreate so that other classes can reach the running screen through
     * getActivityInstance.
     */
    static RetailerActivity retailerActivity;
    SessionManager sessionManager;
    GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for location permission first, since getLocation at the end of onCreate reads the
        // GPS.
        PermissionClass.verifyLocationPermissions(RetailerActivity.this);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_retailer, null, false);
        // The form is inserted at index 0 of the base activity's drawer layout, beneath the views
        // the drawer already holds.
        drawerLayout.addView(contentView, 0);
        mContext = this;

        sessionManager = new SessionManager(mContext);
        retailerActivity = this;

        getBottomNavigation(RetailerActivity.this, "RetailerActivity", "HomeActivity", getResources().getString(R.string.activity_retailer_registration));

        txtOutletName = contentView.findViewById(R.id.txtOutletName);
        txtOwnerName = contentView.findViewById(R.id.txtOwnerName);
        txtMobileNumber = contentView.findViewById(R.id.txtMobileNumber);
        txtEmail = contentView.findViewById(R.id.txtEmail);
        txtAddress = contentView.findViewById(R.id.txtAddress);
        txtPinCode = contentView.findViewById(R.id.txtPinCode);
        txtState = contentView.findViewById(R.id.txtState);
        txtRegion = contentView.findViewById(R.id.txtRegion);
        txtZone = contentView.findViewById(R.id.txtZone);
        txtTerritory = contentView.findViewById(R.id.txtTerritory);
        txtDistributor = contentView.findViewById(R.id.txtDistributor);

        spRouteName = contentView.findViewById(R.id.spRouteName);
        spCity = contentView.findViewById(R.id.spCity);

        imgAdd = contentView.findViewById(R.id.imgAdd);
        imgGeoTag = contentView.findViewById(R.id.imgGeoTag);

        btnSave = contentView.findViewById(R.id.btnSave);
        btnClear = contentView.findViewById(R.id.btnClear);
        btnRetailerDetails = contentView.findViewById(R.id.btnRetailerDetails);

        webView = contentView.findViewById(R.id.webView);

        // JavaScript must be on because the generated distributor table reports its Remove clicks
        // through a script.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page script calls removeLine through the name javascript_object, so that name must
        // match the one used in distributorAssociatedWithRetailer's HTML.
        webView.addJavascriptInterface(new JavascriptInterface(), "javascript_object");

        btnSave.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));
        btnClear.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));
        btnRetailerDetails.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));

        btnSave.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnRetailerDetails.setOnClickListener(this);

        imgAdd.setOnClickListener(this);
        imgGeoTag.setOnClickListener(this);
        txtDistributor.setOnClickListener(this);

        // A single listener setup covers both spinners and tells them apart by view id.
        setOnItemSelectedListener(spRouteName, spCity);

        // Watching the pin code is what starts the city and state lookup once six characters are
        // entered.
        txtPinCode.addTextChangedListener(this);

        routeNameList = new ArrayList<>();
        distributorList = new ArrayList<>();
        distributorAssociatedList = new ArrayList<>();
        filterDistributorList = new ArrayList<>();

        // Both lists load asynchronously; the route spinner and the distributor dialog stay empty
        // until their responses arrive.
        getRouteList();
        getDistributorList();

        // The geo tag icon starts hidden, and getLocation shows it again only when automatic
        // location fails; this hide must therefore come before the getLocation call.
        btnRetailerDetails.setVisibility(View.GONE);
        imgGeoTag.setVisibility(View.GONE);

        // Clears the static city and territory lists that the pin code lookup fills.
        RequestClass.resetStaticField();

        spCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the spinner still handle the touch; the toast only warns
                // that the city list is empty until a pin code lookup fills it.
                if (CityClass.cityList.size() == 0) {
                    Toast.makeText(mContext, getResources().getString(R.string.msg_enter_pin_code_first), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        // Territory, region and zone are prefilled from the static user details rather than typed
        // in.
        txtTerritory.setText(UserClass.territory);
        txtRegion.setText(UserClass.region);
        txtZone.setText(UserClass.zone);

        getLocation();
    }

    /**
     * Copies the text fields into the string fields that validation and the save request read.
     * City and route come from the spinner listener instead, and a route of "NA" is used only when
     * nothing is selected.
     */
    protected void getFieldData() {
        sOutletName = txtOutletName.getText().toString();
        sOwnerName = txtOwnerName.getText().toString();
        sMobileNumber = txtMobileNumber.getText().toString();
        sEmail = txtEmail.getText().toString();
        sAddress = txtAddress.getText().toString();
        sPinCode = txtPinCode.getText().toString();

        sState = txtState.getText().toString();
        sRegion = txtRegion.getText().toString();
        sZone = txtZone.getText().toString();
        sTerritory = txtTerritory.getText().toString();

        // Only an empty string or a single space counts as blank; "NA" then marks the e-mail as
        // absent for the rest of validation and for the request.
        if (sEmail.equals("") || sEmail.equals(" ")) {
            sEmail = "NA";
        }
        if (spRouteName.getSelectedItem() == null) {
            sRouteName = "NA";
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one alert bound
     * to the offending field and returning false. It calls getFieldData itself, so the string
     * fields are fresh whenever it returns true.
     */
    protected boolean validationRetailer() {
        getFieldData();
        if (sOutletName.equalsIgnoreCase("") || sOutletName.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(RetailerActivity.this, txtOutletName, getResources().getString(R.string.msg_enter_outlet_name));
            return false;
        } else if (sOwnerName.equalsIgnoreCase("") || sOwnerName.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(RetailerActivity.this, txtOwnerName, getResources().getString(R.string.msg_enter_owner_name));
            return false;
        } else if (sMobileNumber.equalsIgnoreCase("") || sMobileNumber.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(RetailerActivity.this, txtMobileNumber, getResources().getString(R.string.msg_enter_mobile_number));
            return false;
        } else if (sMobileNumber.length() < 10 || sMobileNumber.length() > 10) {
            AlertClass.getWarningAlertEditText(RetailerActivity.this, txtMobileNumber, getResources().getString(R.string.msg_enter_ten_digit_mobile_number));
            return false;
        } else if (!sEmail.equalsIgnoreCase("NA") && !StringMethod.isEmail(sEmail)) {
            AlertClass.getWarningAlertEditText(RetailerActivity.this, txtEmail, getResources().getString(R.string.msg_enter_valid_email));
            return false;
        // The remaining fields are only checked when no e-mail was entered
        } else if (sEmail.equalsIgnoreCase("NA") && (sAddress.equalsIgnoreCase("") || sAddress.equalsIgnoreCase(" "))) {
            AlertClass.getWarningAlertEditText(RetailerActivity.this, txtAddress, getResources().getString(R.string.msg_enter_address));
            return false;
        } else if (sEmail.equalsIgnoreCase("NA") && imgGeoTag.getVisibility() == View.VISIBLE && !isGeoTagAdded) {
            AlertClass.getWarningAlert(RetailerActivity.this, getResources().getString(R.string.msg_add_geo_tag));
            return false;
        } else if (sEmail.equalsIgnoreCase("NA") && (sPinCode.equalsIgnoreCase("") || sPinCode.equalsIgnoreCase(" "))) {
            AlertClass.getWarningAlertEditText(RetailerActivity.this, txtPinCode, getResources().getString(R.string.msg_enter_pin_code));
            return false;
        } else if (sEmail.equalsIgnoreCase("NA") && (sPinCode.length() < 6 || sPinCode.length() > 6)) {
            AlertClass.getWarningAlertEditText(RetailerActivity.this, txtPinCode, getResources().getString(R.string.msg_enter_six_digit_pin_code));
            return false;
        } else if (sEmail.equalsIgnoreCase("NA") && spCity.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(RetailerActivity.this, spCity, getResources().getString(R.string.msg_select_city));
            return false;
        } else if (sEmail.equalsIgnoreCase("NA") && distributorAssociatedList.size() == 0) {
            AlertClass.getWarningAlert(RetailerActivity.this, getResources().getString(R.string.msg_add_distributor));
            return false;
        }

        return true;
    }

    /**
     * Handles every click this screen registered in onCreate. Save submits only after validation
     * passes, and Clear resets the form state.
     */
    @Override
    public void onClick(View v) {
        if (R.id.btnSave == v.getId()) {
            if (validationRetailer()) {
                retailerMasterEntry();
            }

        } else if (R.id.btnClear == v.getId()) {
            resetAll();

        } else if (R.id.btnRetailerDetails == v.getId()) {

        } else if (R.id.imgAdd == v.getId()) {
            // The count rises only when a distributor was selected since the last click and is
            // capped at 5: from 4 with a selection it becomes 5, and at 5 it stays 5.
            if (iDistributorCount < 5 && isDistributorSelected) {
                iDistributorCount = iDistributorCount + 1;
                filterDistributorList.clear();
            }
            // Cleared on every click, so each addition needs a new selection first.
            isDistributorSelected = false;

        } else if (R.id.imgGeoTag == v.getId()) {
            // isGPS holds the last status that GpsUtils reported to the callback; when it is false
            // the user is told to turn GPS on and no location is taken.
            isGpsEnable();
            if (!isGPS) {
                Toast.makeText(this, getResources().getString(R.string.msg_turn_on_gps), Toast.LENGTH_SHORT).show();
                return;
            }
            gpsTracker = new GPSTracker(mContext);
            // A successful fix overwrites the coordinates from getLocation and sets isGeoTagAdded,
            // which is what validation checks when the geo tag icon is shown.
            if (gpsTracker.canGetLocation()) {
                dLatitude = gpsTracker.getLatitude();
                dLongitude = gpsTracker.getLongitude();
                isGeoTagAdded = true;
                Toast.makeText(this, getResources().getString(R.string.msg_location_marked), Toast.LENGTH_SHORT).show();
            }

        } else if (R.id.txtDistributor == v.getId()) {
            // The multi-select dialog opens only once the distributor list has loaded and is not
            // empty.
            if (distributorList.size() != 0)
                MultiSelectionSpinner.spinnerDialogDistributor(mContext, distributorList, txtDistributor, getResources().getString(R.string.distributor), "RetailerActivity");
        }
    }

    /**
     * Attaches one item-selected listener to each spinner passed in; the listener branches on view
     * id to store the chosen route name or city name, or to flag a distributor selection.
     */
    private void setOnItemSelectedListener(final SmartMaterialSpinner... sl) {
        for (final SmartMaterialSpinner spinner : sl) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (spinner.getId() == R.id.spRouteName) {
                        RouteClass spinnerVal = (RouteClass) spinner.getItem().get(position);
                        sRouteName = spinnerVal.getsRouteName();

                    } else if (spinner.getId() == R.id.spCity) {
                        CityClass spinnerVal = (CityClass) spinner.getItem().get(position);
                        sCity = spinnerVal.getCityName();
                        System.out.println("sCity : " + sCity);

                    } else if (spinner.getId() == R.id.spDistributor) {
                        // Only raises the flag that the imgAdd click reads and then clears.
                        isDistributorSelected = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Asks GpsUtils to turn GPS on and copies the status reported to the callback into isGPS.
     */
    protected void isGpsEnable() {
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Fires on every edit of the pin code, but the server lookup runs only when the text is
     * exactly six characters long; it fills the state field and the city spinner.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (txtPinCode.getText().toString().length() == 6) {
            sPinCode = txtPinCode.getText().toString();
            RequestClass.getPinCodeWiseCityAndState(mContext, sPinCode, txtPinCode, txtState, spCity);
        }
    }

    /**
     * Clears the outlet and owner fields, the static state, city and territory data, the
     * distributor and geo tag flags and the counter. The geo tag icon is shown again only when the
     * location was not taken from the device.
     */
    protected void resetAll() {
        txtOutletName.getText().clear();
        txtOwnerName.getText().clear();
        StateClass.sStateName = "";
        CityClass.cityList.clear();
        TerritoryClass.territoryList.clear();
        isDistributorSelected = false;
        isGeoTagAdded = false;
        iDistributorCount = 0;
        imgGeoTag.setVisibility(sLocationByGeoTag.equals("N") ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts from defaults of 0.0 coordinates and "NA" place and pin code, then tries a location
     * fix and a reverse geocode. Its outcome decides whether the pin code is filled and locked or
     * whether the user must type it and tag the spot with the icon.
     */
    protected void getLocation() {
        gpsTracker = new GPSTracker(mContext);
        dLatitude = 0.0d;
        dLongitude = 0.0d;
        sGeoLocation = "NA";
        sGeoPinCode = "NA";
        if (gpsTracker.canGetLocation()) {
            dLatitude = gpsTracker.getLatitude();
            dLongitude = gpsTracker.getLongitude();

            List<Address> address = GpsUtils.getAddressFromLocation(mContext, dLatitude, dLongitude);
            if (address != null && address.size() > 0) {
                // Every address with a non-empty locality overwrites the previous one, so the last
                // such address supplies both the place name and the postal code.
                for (Address add : address) {
                    if (add.getLocality() != null && add.getLocality().length() > 0) {
                        sGeoLocation = add.getLocality();
                        sGeoPinCode = add.getPostalCode();
                    }
                }
                if (sGeoLocation.equals("NA") && sGeoLocation == null) {
                    sLocationByGeoTag = "N";
                    sGeoLocation = "NA";
                } else {
                    sLocationByGeoTag = "Y";
                }

                // A postal code of six numeric characters, such as 123456, fills and locks the pin
                // code field and starts the city lookup; any other value unlocks the field and
                // shows the geo tag icon.
                if (StringMethod.isNumeric(sGeoPinCode) && sGeoPinCode.length() == 6) {
                    txtPinCode.setText(sGeoPinCode);
                    txtPinCode.setEnabled(false);
                    sLocationByGeoTag = "Y";
                    RequestClass.getPinCodeWiseCityAndState(mContext, sGeoPinCode, txtPinCode, txtState, spCity);
                } else {
                    txtPinCode.setEnabled(true);
                    imgGeoTag.setVisibility(View.VISIBLE);
                    sLocationByGeoTag = "N";
                    sGeoPinCode = "NA";
                }
            } else {
                txtPinCode.setEnabled(true);
                imgGeoTag.setVisibility(View.VISIBLE);
                sLocationByGeoTag = "N";
                sGeoPinCode = "NA";
                sGeoLocation = "NA";
            }
        } else {
            txtPinCode.setEnabled(true);
            imgGeoTag.setVisibility(View.VISIBLE);
            sLocationByGeoTag = "N";
            sGeoPinCode = "NA";
            sGeoLocation = "NA";
        }
    }

    /**
     * Returns the instance stored by the latest onCreate.
     */
    public static RetailerActivity getActivityInstance() {
        return retailerActivity;
    }

    /**
     * Bridge object exposed to the WebView page. Its methods run on a WebView background thread,
     * not the UI thread.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void removeLine(String row) {
            // The hidden index cell holds text such as " 1 ", so spaces are stripped before
            // parsing; text that is not a number makes Integer.valueOf throw
            // NumberFormatException.
            int id = Integer.valueOf(row.replaceAll("\\s", ""));

            // Out-of-range indexes are ignored, so no removal or redraw happens.
            if (distributorAssociatedList.size() > id) {
                distributorAssociatedList.remove(id);
                final StringBuilder stringBuilder = new StringBuilder("");

                // Joins the remaining codes with '|' and no trailing separator; for example,
                // removing index 1 from [A, B, C] gives "A|C".
                for (int k = 0; k < distributorAssociatedList.size(); k++) {
                    if (k == distributorAssociatedList.size() - 1) {
                        stringBuilder.append(distributorAssociatedList.get(k).getAttribute());
                    } else {
                        stringBuilder.append(distributorAssociatedList.get(k).getAttribute() + '|');
                    }
                }

                // The rebuild touches the WebView, which Android allows only on the UI thread, so
                // it is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        distributorAssociatedWithRetailer(stringBuilder.toString());
                    }
                });
            }

        }
    }

    /**
     * Takes a '|'-separated string of distributor codes, rebuilds distributorAssociatedList from
     * the codes found in distributorList and renders them as an HTML table in the WebView.
     * removeLine calls it after each removal.
     */
    public void distributorAssociatedWithRetailer(String result) {
        System.out.println("selected distributor code : " + result + " distributorList size : " + distributorList.size());
        String[] val = result.split("\\|");
        String firstHalf = "", body_data = "";
        StringBuilder secondHalf = new StringBuilder("");

        if (val.length != 0) {

            // The table has a hidden index column first, so Remove is cell 3; the script passes
            // the row's hidden index to removeLine for a click on that cell in any row but the
            // header.
            firstHalf =
                    "<!DOCTYPE html>\n" +
                            "<html>\n" +
                            "<head>\n" +
                            "<style>\n" +
                            "#myTable {font-family: Arial, Helvetica, sans-serif; border-collapse: collapse;width: 100%;}\n" +
                            "#myTable td, #myTable th {border: 1px solid #ddd;padding: 8px;}\n" +
                            "#myTable tr:nth-child(even){background-color: #f2f2f2;}\n" +
                            "#myTable tr:hover {background-color: #ddd;}\n" +
                            ".header{padding-top: 12px;padding-bottom: 12px;text-align: left;background-color: #4CAF50;" +
                            "color: white; font-size: 12px;}\n" +
                            "#tableBody {height: 100px; overflow-y: auto;}\n" +
                            ".square {border: solid 1px red;width: 12px;height: 12px;background:red;" +
                            "color:white;font-size: 18px;}\n" +
                            ".lineData {font-size: 12px;}\n" +
                            "</style>\n" +
                            "<script language='javascript'>\n" +
                            "window.onload = function(){\n" +
                            "document.querySelector('#myTable').onclick = function(ev) {\n" +
                            "var rowIndex = ev.target.parentElement.rowIndex;\n" +
                            "var cellIndex = ev.target.cellIndex;\n" +
                            "var table = document.getElementById('myTable');\n" +
                            "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +
                            "if(cellIndex == 3 && rowIndex != 0){\n" +
                            "javascript_object.removeLine(val);" +
                            "}\n" +
                            "}" +
                            "}\n" +
                            "</script>\n" +
                            "</head>\n" +
                            "<body>\n" +
                            "<table id='myTable'>\n" +
                            "<tr>\n" +
                            "<td width='0%' class='header' style='display:none;' >Index</td>\n" +
                            "<td width='10%' class='header' >No</td>\n" +
                            "<td width='75%' class='header'>Distributor</td>\n" +
                            "<td width='15%' class='header'>Remove</td>\n" +
                            "</tr>\n";

            // j counts every token in the input, not only the tokens that matched a distributor.
            int j = 0;
            // Emptied before the loop, so afterwards the list holds exactly the matched
            // distributors, in input order.
            distributorAssociatedList.clear();
            for (String sVal : val) {
                for (SpinnerValuesClass spinnerValuesClass : distributorList) {
                    // The token, without the spaces around it, must equal the code, so a code
                    // inside a longer one does not match; break stops at the first equal code.
                    if (sVal.trim().equals(spinnerValuesClass.getAttribute())) {
                        String sName = spinnerValuesClass.getValueName();
                        // The name is HTML-encoded before it is inserted; a null name is written
                        // into the page as the text null.
                        secondHalf.append("<tr>\n" +
                                "<td width='0%' style='display:none;' class='lineData' > " + j + " </td>\n" +
                                "<td width='10%' class='lineData' > " + (j + 1) + " </td>\n" +
                                "<td width='75%' class='lineData' > " + (sName == null ? null : TextUtils.htmlEncode(sName)) + " </td>\n" +
                                "<td width='15%' class='square' align='center'>&#10006;</td>\n" +
                                "</tr>\n");
                        distributorAssociatedList.add(spinnerValuesClass);
                        break;
                    }
                }
                j++;
            }
        } else {
            // firstHalf stays empty on this path, so the page holds only the closing tags.
            secondHalf.append("");
        }

        webView.removeAllViews();

        body_data = firstHalf + secondHalf + "</table>\n" +
                "</body>\n" +
                "</html>";

        // A null base URL is passed, and the page is built entirely from the string above.
        webView.loadDataWithBaseURL(null, body_data, "text/html", "utf-8", null);
    }

    /**
     * Requests the route names for the logged-in user and, on success, replaces the route
     * spinner's items with the parsed list.
     */
    protected void getRouteList() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";

        Map param = new HashMap();
        param.put("requestName", "ROUTE_NAME_LIST");
        HashMap<String, String> user = sessionManager.getSession();
        param.put("userId", user.get("userId"));

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp- ROUTE NAME: " + RequestClass.sResponse);
                // The handler reads the static RequestClass.sResponse and ignores its own
                // argument; "-0000" is tested first, then the error markers, then the not-found
                // marker.
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("ROUTE_NAME_LIST_DATA_NF")) {
                    Toast.makeText(RetailerActivity.this, getResources().getString(R.string.msg_route_name_nf), Toast.LENGTH_SHORT).show();
                } else {
                    routeNameList.clear();
                    // The cleared list is then replaced by the parser's new list, which is the one
                    // handed to the spinner.
                    routeNameList = JsonParser.routeNameListParser(RequestClass.sResponse);
                    spRouteName.setItem(routeNameList);
                }
            }
        };
        RequestClass.sendRequest(RetailerActivity.this, param, responseInterface);
    }

    /**
     * Requests region and zone for sTerritory, which only getFieldData assigns and which is null
     * before that call; when the response parses, it fills the region and zone fields from the
     * first entry.
     */
    protected void getRegionZoneDetails() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";

        Map<String, String> param = new HashMap<>();
        param.put("requestName", "TERRITORY_REGION_ZONE_DET");
        param.put("territory", sTerritory);

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("TERRITORY_REGION_ZONE_DET_NF")) {

                } else {
                    List<TerritoryClass> list = new ArrayList<>();
                    list = JsonParser.territoryRegionZoneParser(RequestClass.sResponse);
                    if (list.size() != 0) {
                        txtRegion.setText(list.get(0).getRegion());
                        txtZone.setText(list.get(0).getZone());
                    }
                }
            }
        };
        RequestClass.sendRequest(RetailerActivity.this, param, responseInterface);
    }

    /**
     * Loads the distributors linked to the logged-in user into distributorList, which the
     * distributor dialog and distributorAssociatedWithRetailer both read.
     */
    protected void getDistributorList() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";

        Map param = new HashMap();
        param.put("requestName", "MDO_ASSOCIATED_WITH_DISTRIBUTOR_DET");
        HashMap<String, String> user = sessionManager.getSession();
        param.put("userId", user.get("userId"));

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("MDO_ASSOCIATED_WITH_DISTRIBUTOR_DET_NF")) {

                } else {
                    distributorList.clear();
                    distributorList = JsonParser.distributorAssociatedWithMdoParser2(RequestClass.sResponse);
                }
            }
        };
        RequestClass.sendRequest(RetailerActivity.this, param, responseInterface);
    }

    /**
     * Posts the registration using the fields filled by validationRetailer and the spinner
     * listeners, so onClick calls it only after validation passes. Coordinates go as text, for
     * example "0.0" when no location was found.
     */
    public void retailerMasterEntry() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";

        Map param = new HashMap();
        param.put("requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA");
        HashMap<String, String> user = sessionManager.getSession();
        param.put("userId", user.get("userId"));
        param.put("outletName", sOutletName);
        param.put("ownerName", sOwnerName);
        param.put("mobileNumber", sMobileNumber);
        param.put("email", sEmail);
        param.put("routeName", sRouteName);
        param.put("address", sAddress);
        param.put("pinCode", sPinCode);
        param.put("city", sCity);
        param.put("territory", sTerritory);
        param.put("state", sState);
        param.put("region", sRegion);
        param.put("zone", sZone);
        param.put("latitude", String.valueOf(dLatitude));
        param.put("longitude", String.valueOf(dLongitude));
        param.put("locationByGeoTag", sLocationByGeoTag);
        param.put("geoLocation", sGeoLocation);
        param.put("geoPinCode", sGeoPinCode);

        JSONArray jsonArray = new JSONArray();
        // Each chosen distributor becomes an object with its code upper-cased; for example, d01
        // and D07 give [{"DISTRIBUTOR_CODE":"D01"},{"DISTRIBUTOR_CODE":"D07"}]. Any exception,
        // such as a null code, is caught, and that entry is skipped.
        for (SpinnerValuesClass spinnerValuesClass : distributorAssociatedList) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("DISTRIBUTOR_CODE", spinnerValuesClass.getAttribute().toUpperCase());
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        param.put("distributorDet", jsonArray.toString());

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                // The error and duplicate-number markers are tested before "RETAILER_CREATED";
                // only that success marker resets the form, shows the success toast and opens
                // HomeActivity.
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND") ||
                        RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("LOGIN_NOT_CREATED") ||
                        RequestClass.sResponse.contains("RETAILER_USER_ID_NF") || RequestClass.sResponse.contains("RETAILER_NOT_CREATED") ||
                        RequestClass.sResponse.contains("RET_DIS_MAPPING_NOT_CREATED")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("MOBILE_NUMBER_ALREADY_REGISTER")) {
                    AlertClass.getErrorAlert(RetailerActivity.this, getResources().getString(R.string.msg_mobile_number_already_register));
                } else if (RequestClass.sResponse.contains("RETAILER_CREATED")) {
                    resetAll();
                    Toast.makeText(mContext, getResources().getString(R.string.msg_data_submitted_successfully), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(RetailerActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
        };
        RequestClass.sendRequest(RetailerActivity.this, param, responseInterface);
    }
}
