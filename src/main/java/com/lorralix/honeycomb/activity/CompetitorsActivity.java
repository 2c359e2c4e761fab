/*
 * Collects a competitor report from a form with three drop-downs and three text fields, then posts
 * it to the server. onCreate inflates the form into the base activity's drawer layout and starts
 * three list requests, whose callbacks fill the crop, competitor and activity spinners. A spinner
 * listener copies each selection into the string fields as it changes, while text fields are read
 * only when Save is pressed: validationCompetitor calls getTextData, then competitorMasterEntry
 * sends every string field. Every request sets the shared RequestClass.httpUrl just before
 * RequestClass.sendRequest and reads the reply from RequestClass.sResponse.
 */
package com.lorralix.honeycomb.activity;

import android.content.Context;
import android.content.Intent;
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
import com.lorralix.honeycomb.bean.ProductClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompetitorsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values sent by competitorMasterEntry; crop, activity and competitor come from the spinner
     * listener, the rest from getTextData, which substitutes "NA" for blank input.
     */
    String sCrop, sProduct, sActivity, sRemarks, sCompetitor, sOtherCompetitor;
    TextInputLayout layoutOtherCompetitor;
    TextInputEditText txtRemarks, txtProduct, txtOtherCompetitor;
    SmartMaterialSpinner spCrop, spActivity, spCompetitor;
    Button btnSave, btnClear, btnCompetitorDetails;
    ResponseInterface responseInterface;
    private Context mContext;
    SessionManager sessionManager;
    List<CropClass> cropList;
    List<ProductClass> productList;
    /**
     * Each list callback replaces these references with the parser's returned list rather than
     * filling the existing object.
     */
    List<SpinnerValuesClass> activityList, competitorList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_competitors, null, false);
        // drawerLayout comes from BaseActivity; index 0 places the form before the layout's other
        // children.
        drawerLayout.addView(view, 0);

        mContext = this;
        sessionManager = new SessionManager(mContext);
        getBottomNavigation(CompetitorsActivity.this, "CompetitorsActivity", "HomeActivity", "Competitors");

        layoutOtherCompetitor = view.findViewById(R.id.layoutOtherCompetitor);
        txtRemarks = view.findViewById(R.id.txtRemarks);
        txtProduct = view.findViewById(R.id.txtProduct);
        txtOtherCompetitor = view.findViewById(R.id.txtOtherCompetitor);
        spCrop = view.findViewById(R.id.spCrop);
        spActivity = view.findViewById(R.id.spActivity);
        spCompetitor = view.findViewById(R.id.spCompetitor);
        btnSave = view.findViewById(R.id.btnSave);
        btnClear = view.findViewById(R.id.btnClear);
        btnCompetitorDetails = view.findViewById(R.id.btnCompetitorDetails);

        btnSave.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnCompetitorDetails.setOnClickListener(this);
        // The details button starts hidden, and onClick takes no action for it.
        btnCompetitorDetails.setVisibility(View.GONE);
        // Hidden until the competitor spinner selects the entry matching R.string.other.
        layoutOtherCompetitor.setVisibility(View.GONE);
        setOnItemSelectedListener(spCrop, spCompetitor, spActivity);

        cropList = new ArrayList<>();
        productList = new ArrayList<>();
        activityList = new ArrayList<>();
        competitorList = new ArrayList<>();

        // All three requests target dropDownValues.php, so each overwriting the static httpUrl
        // leaves the same URL. The product list is not requested here; product is typed into
        // txtProduct instead.
        getCropList();
        getCompetitorList();
        getActivityList();

    }

    @Override
    public void onClick(View view) {
        // competitorMasterEntry runs only when validation returns true, and validation always
        // calls getTextData first, so every string field is refreshed before sending.
        if (R.id.btnSave == view.getId()) {
            if (validationCompetitor()) {
                competitorMasterEntry();
            }
        } else if (R.id.btnClear == view.getId()) {
            resetAll();
        } else if (R.id.btnCompetitorDetails == view.getId()) {

        }
    }

    /**
     * One anonymous listener per spinner, branching on the spinner's view id; any other id is
     * ignored. The casts rely on spCrop holding CropClass items and the other two holding
     * SpinnerValuesClass items, matching what the list callbacks pass to setItem.
     */
    private void setOnItemSelectedListener(SmartMaterialSpinner... spinners) {
        for (SmartMaterialSpinner spinner : spinners) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                    if (spinner.getId() == R.id.spCrop) {
                        // position indexes the list passed to setItem, so it must line up with
                        // cropList as last set.
                        CropClass cc = (CropClass) spinner.getItem().get(position);
                        sCrop = String.valueOf(cc.getCropName());
                    } else if (spinner.getId() == R.id.spActivity) {
                        SpinnerValuesClass svc = (SpinnerValuesClass) spinner.getItem().get(position);
                        sActivity = svc.getValueName();
                    } else if (spinner.getId() == R.id.spCompetitor) {
                        SpinnerValuesClass svc = (SpinnerValuesClass) spinner.getItem().get(position);
                        sCompetitor = svc.getValueName();
                        // Case-insensitive match against the localized "other" string. Picking any
                        // other competitor hides the field again, and getTextData then sends "NA"
                        // even if text remains in it.
                        if (sCompetitor.equalsIgnoreCase(getResources().getString(R.string.other))) {
                            layoutOtherCompetitor.setVisibility(View.VISIBLE);
                        } else {
                            layoutOtherCompetitor.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
        }
    }

    /**
     * Only an exact "" or a single space counts as blank: "  " (two spaces) is sent as typed. Crop
     * and activity keep their last listener value unless the spinner reports no selected item, in
     * which case they become "NA".
     */
    protected void getTextData() {
        sRemarks = txtRemarks.getText().toString();
        sProduct = txtProduct.getText().toString();

        if (spCrop.getSelectedItem() == null) {
            sCrop = "NA";
        }
        if (sProduct.equalsIgnoreCase("") || sProduct.equalsIgnoreCase(" ")) {
            sProduct = "NA";
        }
        if (spActivity.getSelectedItem() == null) {
            sActivity = "NA";
        }
        if (sRemarks.equalsIgnoreCase("") || sRemarks.equalsIgnoreCase(" ")) {
            sRemarks = "NA";
        }
        // Visibility, not text content, decides whether the typed name is used.
        if (layoutOtherCompetitor.getVisibility() == View.VISIBLE) {
            sOtherCompetitor = txtOtherCompetitor.getText().toString();
        } else {
            sOtherCompetitor = "NA";
        }

    }

    /**
     * Checks stop at the first failure: a competitor must be selected, then, if "other" is
     * showing, its name must not be "" or a single space. Crop, activity, product and remarks are
     * optional and fall back to "NA".
     */
    protected boolean validationCompetitor() {
        getTextData();
        if (spCompetitor.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(mContext, spCompetitor, getResources().getString(R.string.msg_enter_competitor_name));
            return false;
        } else if (layoutOtherCompetitor.getVisibility() == View.VISIBLE && ((sOtherCompetitor.equals("")) || (sOtherCompetitor.equals(" ")))) {
            AlertClass.getWarningAlertEditText(mContext, txtOtherCompetitor, getResources().getString(R.string.msg_enter_other_competitor_name));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears only the inputs; sCrop, sActivity and sCompetitor keep earlier values until the
     * listener or the next getTextData overwrite them.
     */
    protected void resetAll() {
        txtRemarks.getText().clear();
        txtProduct.getText().clear();
        txtOtherCompetitor.getText().clear();
        spCrop.clearSelection();
        spActivity.clearSelection();
        spCompetitor.clearSelection();
    }

    protected void getCropList() {
        // httpUrl is static and shared by every request method, so each one sets it immediately
        // before its own sendRequest.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";
        Map<String, String> mapRequestFor = new HashMap<String, String>();
        mapRequestFor.put("requestName", "CROP_NAME_LIST");

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                // Replies are matched by substring on RequestClass.sResponse rather than the
                // response parameter. The "-0000" check runs first, so a server-error reply is
                // reported as such before the other markers are tested.
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || (RequestClass.sResponse.contains("NO_REQUEST_FOUND"))) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("CROP_NAME_LIST_DATA_NF")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_crop_name_nf));
                } else {
                    // On any error branch the spinner keeps its previous items; only this branch
                    // replaces them.
                    cropList.clear();
                    cropList = JsonParser.cropListParser(RequestClass.sResponse);
                    spCrop.setItem(cropList);
                }
            }
        };
        RequestClass.sendRequest(mContext, mapRequestFor, responseInterface);

    }

    protected void getProductList() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";
        Map<String, String> mapRequestFor = new HashMap<String, String>();
        mapRequestFor.put("requestName", "PRODUCT_LIST");

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || (RequestClass.sResponse.contains("NO_REQUEST_FOUND"))) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("PRODUCT_LIST_DATA_NF")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_product_name_nf));
                } else {
                    productList.clear();
                    // The parsed products are stored but not handed to any spinner.
                    productList = JsonParser.productListParser(RequestClass.sResponse);
                }
            }
        };
        RequestClass.sendRequest(mContext, mapRequestFor, responseInterface);

    }

    protected void getActivityList() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";
        Map<String, String> mapRequestFor = new HashMap<String, String>();
        mapRequestFor.put("requestName", "COMPETITOR_ACTIVITY_LIST");

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || (RequestClass.sResponse.contains("NO_REQUEST_FOUND"))) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("COMPETITOR_ACTIVITY_LIST_DATA_NF")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_activity_list_nf));
                } else {
                    activityList.clear();
                    activityList = JsonParser.competitorActivityListParser(RequestClass.sResponse);
                    // An extra entry with only its value name set to "other" is appended after
                    // parsing, so it is always last in the activity spinner. Unlike the competitor
                    // spinner, selecting it reveals no extra field.
                    SpinnerValuesClass svc = new SpinnerValuesClass();
                    svc.setValueName(getResources().getString(R.string.other));
                    activityList.add(svc);
                    spActivity.setItem(activityList);
                }
            }
        };
        RequestClass.sendRequest(mContext, mapRequestFor, responseInterface);

    }

    protected void getCompetitorList() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";
        Map<String, String> mapRequestFor = new HashMap<String, String>();
        mapRequestFor.put("requestName", "COMPETITORS_LIST");

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || (RequestClass.sResponse.contains("NO_REQUEST_FOUND"))) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("COMPETITORS_LIST_DATA_NF")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_competitor_nf));
                } else {
                    // A reply without any known error marker is treated as the competitor list
                    // JSON.
                    competitorList.clear();
                    competitorList = JsonParser.competitorListParser(RequestClass.sResponse);
                    spCompetitor.setItem(competitorList);
                }
            }
        };
        RequestClass.sendRequest(mContext, mapRequestFor, responseInterface);

    }

    protected void competitorMasterEntry() {
        // Saving posts to entryMaster.php, not to the drop-down endpoint used by the list
        // requests.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";

        Map<String, String> mapRequestFor = new HashMap<String, String>();
        mapRequestFor.put("requestName", "COMPETITOR_MASTER_ENTRY");
        // userId comes from the stored session map and is sent alongside the form values.
        HashMap<String, String> user = sessionManager.getSession();
        mapRequestFor.put("userId", user.get("userId"));
        mapRequestFor.put("competitor", sCompetitor);
        mapRequestFor.put("crop", sCrop);
        mapRequestFor.put("product", sProduct);
        mapRequestFor.put("activity", sActivity);
        mapRequestFor.put("remarks", sRemarks);
        // "NA" unless the other-competitor field was visible when getTextData ran.
        mapRequestFor.put("otherCompetitor", sOtherCompetitor);

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED")
                        || (RequestClass.sResponse.contains("NO_REQUEST_FOUND"))
                        || (RequestClass.sResponse.contains("COMPETITOR_NOT_UPDATED"))) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("COMPETITOR_CREATED")) {

                    // The form is cleared before HomeActivity starts; this activity is not
                    // finished here, so it stays on the back stack in its cleared state.
                    resetAll();

                    Toast.makeText(mContext, getResources().getString(R.string.msg_data_submitted_successfully), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    startActivity(intent);
                    
                }
            }
        };
        RequestClass.sendRequest(mContext, mapRequestFor, responseInterface);
    }

}
