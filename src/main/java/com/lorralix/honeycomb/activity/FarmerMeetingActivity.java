/*
 * Captures a farmer-meeting report on an Android screen and posts it to the server as one flat map
 * of string fields. onCreate binds the form, starts asynchronous loads for the crop, product,
 * distributor and retailer lists, and takes a GPS fix that can fill and lock the pin code. Spinner
 * listeners, the pin-code watcher and the photo flow (end icon, option dialog, camera or gallery,
 * onActivityResult) each fill instance fields as the user works. On Save, validationFarmerMeeting
 * first calls getTextData to turn the form into normalized strings, with "NA" for anything empty
 * or hidden, and only then may farmerMeetingMasterEntry build and send the request. A successful
 * response resets the form and opens HomeActivity.
 */
package com.lorralix.honeycomb.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.CityClass;
import com.lorralix.honeycomb.bean.CropClass;
import com.lorralix.honeycomb.bean.DistributorClass;
import com.lorralix.honeycomb.bean.ProductClass;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.MultiSelectionSpinner;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.DatePickerClass;
import com.lorralix.honeycomb.util.PermissionClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.StringMethod;
import com.lorralix.honeycomb.util.gps.GPSTracker;
import com.lorralix.honeycomb.util.gps.GpsUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the buttons and the crop and problem fields, and as the
 * TextWatcher for the pin-code field only; the three other TextWatcher callbacks are never
 * registered on any other view.
 */
public class FarmerMeetingActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Set to this in onCreate and passed to every helper, dialog and request call in the class.
     */
    Context mContext;
    /**
     * Rebuilt on each submit in farmerMeetingMasterEntry so the callback closes over the current
     * instance.
     */
    ResponseInterface responseInterface;

    /**
     * Free-text fields; txtCrop and txtProblem are read-only pickers opened from onClick, and
     * their text holds the chosen values joined by "|".
     */
    TextInputEditText txtMeetingDate, txtNoOfDealers, txtNoOfFarmers, txtRemarks, txtPinCode, txtRegion, txtZone, txtPhotoUpload,
            txtCropDescription, txtState, txtProblem, txtTerritory, txtPhotoUpload2, txtCrop, txtOtherProblem;
    TextInputLayout layoutMeetingDate, layoutPhotoUpload, layoutCropDescription, layoutProblem, layoutPhotoUpload2, layoutCrop, layoutOtherProblem;

    /**
     * Each spinner's choice is copied into a string field by the shared listener installed in
     * setOnItemSelectedListener.
     */
    SmartMaterialSpinner spDistributor, spProduct, spCity, spProblemStage, spRetailer;
    /**
     * Both lists are created in onCreate but are not read anywhere in this class; the problem
     * picker reads SpinnerValuesClass.problemList instead.
     */
    List<SpinnerValuesClass> problemList, stageList;

    Button btnSave, btnClear, btnFarmerMeetingDetails;

    RadioGroup rgAtulQualityFilm;

    //session manager
    SessionManager sessionManager;

    /**
     * Request values, refreshed by getTextData before validation; sDistributor, sProduct and
     * sRetailer are written by the spinner listeners and only replaced with "NA" there when
     * nothing is selected.
     */
    String sMeetingDate, sDistributor, sProduct, sRemarks, sPinCode, sTerritory, sRegion, sZone, sState, sProblem;
    String sProblemStage, sRetailer, sNoOfDealers, sNoOfFarmers, sAtulQualityFilm;
    /**
     * sProblem and sCrop are split into the One, Two and Three fields, which are sent as separate
     * request keys; sCategory and sDescription are declared but never assigned in this class.
     */
    String sProblemOne, sProblemTwo, sProblemThree, sCrop, sCropOne, sCropTwo, sCropThree, sCropDescription, sOtherCrop, sOtherProblem, sCategory, sDescription, sCity;

    /**
     * Stay at 0.0 until getLocation gets a fix; they are sent as text, so a missing fix goes out
     * as "0.0".
     */
    private double dLatitude, dLongitude;
    /**
     * sLocationByGeoTag is "Y" or "N", and the other two hold geocoder results or "NA"; all three
     * are set by getLocation and sent with the request.
     */
    String sLocationByGeoTag, sGeoLocation, sGeoPinCode;

    /**
     * Static handle to the most recently created instance, assigned in onCreate;
     * getActivityInstance returns null until onCreate has run.
     */
    static FarmerMeetingActivity farmerMeetingActivity;
    public static FarmerMeetingActivity getActivityInstance() {
        return farmerMeetingActivity;
    }

    /**
     * Clears the selection before changing visibility, so a stage picked earlier does not survive
     * once the spinner is hidden.
     */
    public void setProblemStageVisibility(int visibility){
        spProblemStage.clearSelection();
        spProblemStage.setVisibility(visibility);
    }

    /**
     * Emptying the text first means a hidden "other crop" box never keeps old input; getTextData
     * also sends "NA" for it while it is GONE.
     */
    public void setOtherCropVisibility(int visibility){
        txtCropDescription.getText().clear();
        layoutCropDescription.setVisibility(visibility);
    }

    /**
     * Same pattern as the crop description: clear, then show or hide; validation only demands a
     * value while the layout is VISIBLE.
     */
    public void setOtherProblemVisibility(int visibility){
        txtOtherProblem.getText().clear();
        layoutOtherProblem.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //verify attach file write storage location permissions
        PermissionClass.verifyStoragePermissions(this);

        // The form layout is inflated by hand and placed at index 0 of drawerLayout from
        // BaseActivity, so the drawer's own children stay on top of it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_farmer_meeting, null, false);
        drawerLayout.addView(view, 0);

        mContext = this;
        // Publishing this instance lets code outside the activity reach the visibility setters
        // above through getActivityInstance.
        farmerMeetingActivity = this;

        //session
        sessionManager = new SessionManager(mContext);

        //navigation used
        getBottomNavigation(mContext,"FarmerMeetingActivity","HomeActivity","Farmer Meeting");

        //get resource of edittext
        layoutMeetingDate = (TextInputLayout) view.findViewById(R.id.layoutMeetingDate);
        layoutPhotoUpload = (TextInputLayout) view.findViewById(R.id.layoutPhotoUpload);
        layoutCropDescription = (TextInputLayout) view.findViewById(R.id.layoutCropDescription);
        layoutProblem = (TextInputLayout) view.findViewById(R.id.layoutProblem);
        layoutPhotoUpload2 = (TextInputLayout) findViewById(R.id.layoutPhotoUpload2);
        layoutCrop = (TextInputLayout) findViewById(R.id.layoutCrop);
        layoutOtherProblem = (TextInputLayout) findViewById(R.id.layoutOtherProblem);

        txtMeetingDate = (TextInputEditText) view.findViewById(R.id.txtMeetingDate);
        txtNoOfDealers = (TextInputEditText) view.findViewById(R.id.txtNoOfDealers);
        txtNoOfFarmers = (TextInputEditText) view.findViewById(R.id.txtNoOfFarmers);
        txtRemarks = (TextInputEditText) view.findViewById(R.id.txtRemarks);
        txtPinCode = (TextInputEditText) view.findViewById(R.id.txtPinCode);
        txtRegion = (TextInputEditText) view.findViewById(R.id.txtRegion);
        txtZone = (TextInputEditText) view.findViewById(R.id.txtZone);
        txtPhotoUpload = (TextInputEditText) view.findViewById(R.id.txtPhotoUpload);
        txtCropDescription = (TextInputEditText) view.findViewById(R.id.txtCropDescription);
        txtState = (TextInputEditText) view.findViewById(R.id.txtState);
        txtProblem = (TextInputEditText) view.findViewById(R.id.txtProblem);
        txtTerritory = (TextInputEditText) view.findViewById(R.id.txtTerritory);
        txtPhotoUpload2 = (TextInputEditText) view.findViewById(R.id.txtPhotoUpload2);
        txtCrop = (TextInputEditText) view.findViewById(R.id.txtCrop);
        txtOtherProblem = (TextInputEditText) view.findViewById(R.id.txtOtherProblem);

        spDistributor = (SmartMaterialSpinner) view.findViewById(R.id.spDistributor);
        spProduct = (SmartMaterialSpinner) view.findViewById(R.id.spProduct);
        spCity = (SmartMaterialSpinner) view.findViewById(R.id.spCity);
        spProblemStage = (SmartMaterialSpinner) view.findViewById(R.id.spProblemStage);
        spRetailer = (SmartMaterialSpinner) view.findViewById(R.id.spRetailer);

        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnClear = (Button) view.findViewById(R.id.btnClear);
        btnFarmerMeetingDetails = (Button) view.findViewById(R.id.btnFarmerMeetingDetails);

        rgAtulQualityFilm = (RadioGroup) view.findViewById(R.id.rgAtulQualityFilm);

        //set other button visibility false
        btnFarmerMeetingDetails.setVisibility(View.GONE);

        //set onclick listener to the widgets
        btnSave.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnFarmerMeetingDetails.setOnClickListener(this);
        txtProblem.setOnClickListener(this);
        txtCrop.setOnClickListener(this);

        //hide some of widgets
        layoutCropDescription.setVisibility(View.GONE);
        // These start hidden: the crop description, problem stage and other-problem fields are
        // shown through the public setters, and the second photo slot is shown only after the
        // first attachment is decoded.
        spProblemStage.setVisibility(View.GONE);
        layoutPhotoUpload2.setVisibility(View.GONE);
        txtPhotoUpload2.setVisibility(View.GONE);
        layoutOtherProblem.setVisibility(View.GONE);

        //initialize spinner
        setOnItemSelectedListener(spDistributor, spProduct, spCity, spProblemStage, spRetailer);

        //set pin-code listener
        txtPinCode.addTextChangedListener(this);

        //set current date to meeting date
        DatePickerClass.getCurrentDatePicker(mContext, txtMeetingDate);

        //set layout end icon click
        layoutMeetingDate.setEndIconOnClickListener(new View.OnClickListener() {
            // Unlike the photo icons, this end icon has an empty handler; the date is filled at
            // start-up by DatePickerClass.getCurrentDatePicker.
            @Override
            public void onClick(View v) {
            }
        });

        // The camera permission is checked before the option dialog opens; if it is missing, the
        // permission is only requested and the user has to tap the icon again once it is granted.
        layoutPhotoUpload.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //check permission granted or not
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Must be set before getAddPhotoOption, because takePhoto, selectPhoto and
                        // onActivityResult all read iAttachmentNumber to decide which slot's name,
                        // data and flag to fill.
                        iAttachmentNumber = 1;
                        getAddPhotoOption();
                    } else {
                        //requesting runtime camera permission
                        PermissionClass.verifyCameraPermissions(FarmerMeetingActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        layoutPhotoUpload2.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //check permission granted or not
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Slot 2 follows the same path but writes sImageName2, sImageFile2 and
                        // isAttachmentAdded2 instead.
                        iAttachmentNumber = 2;
                        getAddPhotoOption();
                    } else {
                        //requesting runtime camera permission
                        PermissionClass.verifyCameraPermissions(FarmerMeetingActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //array list initialize
        problemList = new ArrayList<>();
        stageList = new ArrayList<>();

        //crop list request
        RequestClass.getCropList2(mContext);

        // These requests are asynchronous and fill their spinners when the responses arrive, so
        // the spinners can be empty for a short time after the screen opens.
        RequestClass.getProductAndTankMixList(mContext, spProduct);
        // Distributors and retailers are loaded for the logged-in user, using the "userId" value
        // from the session map.
        RequestClass.getDistributorList(mContext, sessionManager.getSession().get("userId"), spDistributor);
        RequestClass.getRetailerList(mContext, sessionManager.getSession().get("userId"), spRetailer);

        //clear array list
        SpinnerValuesClass.problemList.clear();
        // The problem lists are static and shared, so they are cleared to stop values left by an
        // earlier screen from showing in this form's problem picker.
        SpinnerValuesClass.problemStageList.clear();

        //set territory, region and zone
        txtTerritory.setText(UserClass.territory);
        // Territory, region and zone come from static UserClass values, and resetAll restores them
        // the same way instead of clearing them.
        txtRegion.setText(UserClass.region);
        txtZone.setText(UserClass.zone);

        //get current location
        getLocation();
    }


    @Override
    public void onClick(View v) {
        // Save runs the full pipeline: validationFarmerMeeting collects and checks the form, and
        // the request is sent only when it returns true.
        if (R.id.btnSave == v.getId()){
            if (validationFarmerMeeting()){
                farmerMeetingMasterEntry();
            }
        } else if (R.id.btnClear == v.getId()){
            resetAll();
        } else if (R.id.btnFarmerMeetingDetails == v.getId()){

        } else if (R.id.txtProblem == v.getId()){
            // The problem picker opens only when the shared problem list has entries; if it is
            // empty, a toast shows the msg_select_crop_name_first string.
            if (SpinnerValuesClass.problemList.size() != 0){
                MultiSelectionSpinner.spinnerDialog(mContext, SpinnerValuesClass.problemList, txtProblem,
                        getResources().getString(R.string.problem), "FarmerMeetingActivity");
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.msg_select_crop_name_first), Toast.LENGTH_SHORT).show();
            }
        } else if (R.id.txtCrop == v.getId()){
            // If no crops have loaded yet, tapping the crop field does nothing and shows no
            // message; the dialog also receives spProblemStage and this screen's name.
            if (CropClass.cropList.size() != 0){
                MultiSelectionSpinner.cropSpinnerDialog(mContext, CropClass.cropList, txtCrop, spProblemStage,
                        getResources().getString(R.string.crop), "FarmerMeetingActivity");
            }
        }
    }

    /* set onItemSelectedListener at spinner */
    private void setOnItemSelectedListener(SmartMaterialSpinner ...spinners){
        // One listener per spinner, told apart by view id, so each branch can cast the selected
        // item to the bean type that spinner was loaded with.
        for (final SmartMaterialSpinner spinner : spinners){
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (spinner.getId() == R.id.spDistributor){
                        // Distributors are stored by code, products and cities by name, the
                        // problem stage by value name, and retailers by id; these are the strings
                        // sent to the server.
                        DistributorClass distributorClass = (DistributorClass) spinner.getItem().get(position);
                        sDistributor = distributorClass.getDistributorCode();
                    } else if (spinner.getId() == R.id.spProduct){
                        ProductClass productClass = (ProductClass) spinner.getItem().get(position);
                        sProduct = productClass.getProductName();
                        System.out.println("product value : " + sProduct);
                    } else if (spinner.getId() == R.id.spCity){
                        CityClass cityClass = (CityClass) spinner.getItem().get(position);
                        sCity = cityClass.getCityName();
                    } else if (spinner.getId() == R.id.spProblemStage){
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(position);
                        sProblemStage = spinnerValuesClass.getValueName();
                    } else if (spinner.getId() == R.id.spRetailer){
                        RetailerClass retailerClass = (RetailerClass) spinner.getItem().get(position);
                        sRetailer = retailerClass.getRetailerId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * get all value of the entered data by user
     */
    protected void getTextData(){
        // Reads every text field at submit time, so edits made after a spinner choice are still
        // picked up.
        sMeetingDate = txtMeetingDate.getText().toString();
        sNoOfDealers = txtNoOfDealers.getText().toString();
        sNoOfFarmers = txtNoOfFarmers.getText().toString();
        sRemarks = txtRemarks.getText().toString();
        sPinCode = txtPinCode.getText().toString();
        sZone = txtZone.getText().toString();
        sRegion = txtRegion.getText().toString();
        sState = txtState.getText().toString();
        sProblem = txtProblem.getText().toString();
        sTerritory = txtTerritory.getText().toString();
        sCrop = txtCrop.getText().toString();
        sOtherCrop = txtCropDescription.getText().toString();
        sOtherProblem = txtOtherProblem.getText().toString();

        // A cleared or never-used spinner has no selected item, so its field is set to "NA" and
        // any value left by the listener is overwritten.
        if (spDistributor.getSelectedItem() == null){
            sDistributor = "NA";
        }
        if (spRetailer.getSelectedItem() == null){
            sRetailer = "NA";
        }

        if (spProduct.getSelectedItem() == null){
            sProduct = "NA";
        }

        if (spProblemStage.getSelectedItem() == null){
            sProblemStage = "NA";
        }
        // Empty and single-space inputs both count as blank and become "NA"; other whitespace-only
        // strings are sent as typed.
        if (sRetailer.equalsIgnoreCase("") || sRetailer.equalsIgnoreCase(" ")){
            sRetailer = "NA";
        }
        if (sNoOfDealers.equalsIgnoreCase("") || sNoOfDealers.equalsIgnoreCase(" ")){
            sNoOfDealers = "NA";
        }
        if (sRemarks.equalsIgnoreCase("") || sRemarks.equalsIgnoreCase(" ")){
            sRemarks = "NA";
        }
        if (sZone.equalsIgnoreCase("") || sZone.equalsIgnoreCase(" ")){
            sZone = "NA";
        }
        if (sRegion.equalsIgnoreCase("") || sRegion.equalsIgnoreCase(" ")){
            sRegion = "NA";
        }
        if (sNoOfFarmers.equalsIgnoreCase("") || sNoOfFarmers.equalsIgnoreCase(" ")){
            sNoOfFarmers = "NA";
        }
        // The problem text holds up to three "|"-separated values; for example "Wilt|Rot" splits
        // into sProblemOne = "Wilt", sProblemTwo = "Rot" and sProblemThree = "NA".
        if (sProblem.equalsIgnoreCase("") || sProblem.equalsIgnoreCase(" ")){
            sProblemOne = "NA";
            sProblemTwo = "NA";
            sProblemThree = "NA";
        } else {
            // split takes a regex, so the pipe is escaped; an unescaped "|" would match the empty
            // string and split between every character.
            String[] array = sProblem.split("\\|");

            // The switch only handles one to three entries, matching the three problem keys in the
            // request.
            switch (array.length){
                case 1:
                    sProblemOne = array[0];
                    sProblemTwo = "NA";
                    sProblemThree = "NA";
                    break;
                case 2:
                    sProblemOne = array[0];
                    sProblemTwo = array[1];
                    sProblemThree = "NA";
                    break;
                case 3:
                    sProblemOne = array[0];
                    sProblemTwo = array[1];
                    sProblemThree = array[2];
                    break;
            }
        }
        // Crops use the same "|" format and one-to-three mapping, sent as cropOne to cropThree.
        if (sCrop.equalsIgnoreCase("") || sCrop.equalsIgnoreCase(" ")){
            sCropOne = "NA";
            sCropTwo = "NA";
            sCropThree = "NA";
        } else {
            String[] array = sCrop.split("\\|");

            switch (array.length){
                case 1:
                    sCropOne = array[0];
                    sCropTwo = "NA";
                    sCropThree = "NA";
                    break;
                case 2:
                    sCropOne = array[0];
                    sCropTwo = array[1];
                    sCropThree = "NA";
                    break;
                case 3:
                    sCropOne = array[0];
                    sCropTwo = array[1];
                    sCropThree = array[2];
                    break;
            }
        }
        // "NA" stands for no choice; validation turns this value into a prompt to answer the
        // quality-film question.
        sAtulQualityFilm = "NA";
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        int selectedId = rgAtulQualityFilm.getCheckedRadioButtonId();
        if (selectedId != -1){
            // The stored value is the checked button's label text, so the "Yes" test in validation
            // depends on that text exactly.
            RadioButton rbAtulQualityFilm = (RadioButton) findViewById(selectedId);
            sAtulQualityFilm = rbAtulQualityFilm.getText().toString();
        }
        // Hidden "other" fields always send "NA", whatever text they hold;
        // farmerMeetingMasterEntry also uses "NA" to decide whether a mail notification is
        // requested.
        if (layoutCropDescription.getVisibility() == View.GONE){
            sOtherCrop = "NA";
        }
        if (layoutOtherProblem.getVisibility() == View.GONE){
            sOtherProblem = "NA";
        }
    }

    /**
     * Returns at the first failed rule and shows one warning for it, so the user fixes errors one
     * at a time, in the order the checks are written.
     */
    protected boolean validationFarmerMeeting(){
        // Called first so every check below sees values taken from the form at this moment, not
        // values left from an earlier attempt.
        getTextData();

        if (sMeetingDate.equalsIgnoreCase("") || sMeetingDate.equalsIgnoreCase(" ")){
            AlertClass.getWarningAlertEditText(mContext, txtMeetingDate, getResources().getString(R.string.msg_select_meeting_date));
            return false;
        } else if (layoutCropDescription.getVisibility() == View.VISIBLE &&
                (sOtherCrop.equals("") || sOtherCrop.equals(" "))){
            AlertClass.getWarningAlertEditText(mContext, txtCropDescription, getResources().getString(R.string.msg_enter_crop));
            return false;
        } else if (layoutOtherProblem.getVisibility() == View.VISIBLE &&
                (sOtherProblem.equals("") || sOtherProblem.equals(" "))){
            AlertClass.getWarningAlertEditText(mContext, txtOtherProblem, getResources().getString(R.string.msg_enter_problem_name));
            return false;
        } else if (sPinCode.equalsIgnoreCase("") || sPinCode.equalsIgnoreCase(" ")){
            AlertClass.getWarningAlertEditText(mContext, txtPinCode, getResources().getString(R.string.msg_enter_pin_code));
            return false;
        } else if (sPinCode.length() < 6 || sPinCode.length() > 6){
            AlertClass.getWarningAlertEditText(mContext, txtPinCode, getResources().getString(R.string.msg_enter_six_digit_pin_code));
            return false;
        } else if (spCity.getSelectedItem() == null){
            AlertClass.getWarningAlertSpinner(mContext, spCity, getResources().getString(R.string.msg_select_city));
            return false;
        } else if (sAtulQualityFilm.equals("NA")){
            AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_select_atul_quality_film));
            return false;
        } else if (sAtulQualityFilm.equals("Yes") && !isAttachmentAdded){
            AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_add_one_attachment_first));
            return false;
        }
        return true;
    }

    /**
     * Clears user input and attachment state but keeps the session-derived territory, region and
     * zone. The meeting date is cleared as well, so the next Save warns about it until a date is
     * set again.
     */
    protected void resetAll(){
        txtMeetingDate.getText().clear();
        txtNoOfDealers.getText().clear();
        txtNoOfFarmers.getText().clear();
        txtRemarks.getText().clear();
        txtPinCode.getText().clear();
        txtRegion.setText(UserClass.region);
        txtZone.setText(UserClass.zone);
        txtPhotoUpload.getText().clear();
        spDistributor.clearSelection();
        spProduct.clearSelection();
        spCity.clearSelection();
        txtTerritory.setText(UserClass.territory);
        spRetailer.clearSelection();
        // Resetting both flags stops farmerMeetingMasterEntry from sending the old Base64 data,
        // even though sImageFile and sImageFile2 still hold it.
        isAttachmentAdded = false;
        isAttachmentAdded2 = false;
        bitmap = null;
        iAttachmentNumber = 0;
        // The second slot is hidden again so it can only return after a new first attachment.
        layoutPhotoUpload2.setVisibility(View.GONE);
        txtPhotoUpload2.setVisibility(View.GONE);
        // As on opening: the geotag fills and locks the pin code again.
        getLocation();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit to the pin code, but the lookup fires only when the length reaches
     * exactly 6; typing "12345" does nothing, and the sixth digit triggers the city and state
     * request.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (txtPinCode.getText().toString().length() == 6){
            sPinCode = txtPinCode.getText().toString();
            //get city and state by pin-code
            RequestClass.getPinCodeWiseCityAndState(mContext, sPinCode, txtPinCode, txtState, spCity);
        }
    }

    //attach photo
    Bitmap bitmap;
    /**
     * Request codes that tell the camera result apart from the gallery result in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 7;
    private static final int PICK_FILE = 1;
    /**
     * Set only after an image has been decoded and encoded; these flags, not the text fields,
     * decide whether attachment keys are sent.
     */
    boolean isAttachmentAdded, isAttachmentAdded2;

    /**
     * 0 means no slot chosen; the photo end icons set it to 1 or 2 just before opening the option
     * dialog.
     */
    int iAttachmentNumber = 0;

    /**
     * Names follow "farmer_meeting_a1_<userId>_<timestamp>.jpg" (a2 for slot 2); the File fields
     * hold Base64 JPEG data or "NA".
     */
    String sImageName, sImagePath, sImageName2, sImageFile, sImageFile2;

    ImageView imgCamera, imgGallery;

    /**
     * Builds the slot's file name, points the camera intent's EXTRA_OUTPUT at a file of that name
     * in the public Pictures folder, and waits for REQUEST_IMAGE_CAPTURE in onActivityResult.
     */
    private void takePhoto(){
        String imageName = null;

        String userId = sessionManager.getSession().get("userId");
        // The timestamp in the name comes from DatePickerClass.getCurrentDateTimeImg, so each
        // capture gets a new name.
        if (iAttachmentNumber == 1){
            sImageName = "farmer_meeting_a1_"+ userId + "_"+  DatePickerClass.getCurrentDateTimeImg() + ".jpg";
            imageName = sImageName;
            System.out.println("image file name : "+ sImageName +"--"+ DatePickerClass.getCurrentDateTimeImg());
        } else if (iAttachmentNumber == 2){
            sImageName2 = "farmer_meeting_a2_" + userId + "_"+ DatePickerClass.getCurrentDateTimeImg() + ".jpg";
            imageName = sImageName2;
            System.out.println("image file name 2 : "+ sImageName2);
        }

        try {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            sImagePath = path +"/"+  imageName;
            // sImagePath is kept as a field because onActivityResult has to read the image back
            // from this same path.
            Uri outputFileUri = Uri.fromFile(new File( sImagePath));
            Intent input = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            input.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(input, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera writes the full-size image to sImagePath (set in takePhoto), so the file is
        // read back from disk rather than from the intent data.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK){
            try {
                System.out.println("image path : " + sImagePath);
                File myFile = new File(sImagePath);

                // If the file does not exist, nothing is set and the slot's flag keeps its
                // previous value.
                if (myFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(myFile.getAbsolutePath());
                    System.out.println("image bitmap : " + bitmap);

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        // Re-encoded as JPEG at quality 50 before Base64, so the uploaded data is
                        // a recompressed copy, not the camera's original file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                        byte[] bitData = bos.toByteArray();
                        // On success the slot's Base64 data, visible name and flag are set
                        // together; a first attachment also reveals the second slot.
                        if (iAttachmentNumber == 1){
                            sImageFile = Base64.encodeToString(bitData, Base64.DEFAULT);
                            txtPhotoUpload.setText(sImageName);
                            isAttachmentAdded = true;
                            layoutPhotoUpload2.setVisibility(View.VISIBLE);
                            txtPhotoUpload2.setVisibility(View.VISIBLE);
                        } else if (iAttachmentNumber == 2){
                            sImageFile2 = Base64.encodeToString(bitData, Base64.DEFAULT);
                            txtPhotoUpload2.setText(sImageName2);
                            isAttachmentAdded2 = true;
                        }
                    } else {
                        // A file that will not decode stores "NA" for the slot and leaves its flag
                        // unchanged, so no new attachment data is sent for it.
                        if (iAttachmentNumber == 1){
                            sImageFile = "NA";
                        } else if (iAttachmentNumber == 2){
                            sImageFile2 = "NA";
                        }
                    }
                }
            } catch (Exception e){

            }
        }  else  if (requestCode == PICK_FILE && resultCode == RESULT_OK && data !=null && data.getData() !=null){
            Uri uri = data.getData();
            try {
                // Gallery images are read through the content resolver from the returned URI,
                // because no file path is known for them.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    byte[] bitData = bos.toByteArray();
                    if (iAttachmentNumber == 1){
                        sImageFile = Base64.encodeToString(bitData, Base64.DEFAULT);
                        // The displayed name is the one selectPhoto generated, not the picked
                        // file's own name.
                        txtPhotoUpload.setText(sImageName);
                        isAttachmentAdded = true;
                        layoutPhotoUpload2.setVisibility(View.VISIBLE);
                        txtPhotoUpload2.setVisibility(View.VISIBLE);
                    } else if (iAttachmentNumber == 2){
                        sImageFile2 = Base64.encodeToString(bitData, Base64.DEFAULT);
                        txtPhotoUpload2.setText(sImageName2);
                        isAttachmentAdded2 = true;
                    }
                } else {
                    if (iAttachmentNumber == 1){
                        sImageFile = "NA";
                    } else if (iAttachmentNumber == 2){
                        sImageFile2 = "NA";
                    }
                }
            } catch (Exception e){
                // Unlike the camera branch, a failure here shows an error alert to the user.
                AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
            }
        }
    }

    /**
     * Shows a small dialog with camera and gallery icons; each icon dismisses the dialog before
     * starting its intent, so the dialog is not left open behind the other app.
     */
    public void getAddPhotoOption(){
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_attachment_option_list);
        imgCamera = (ImageView) dialog.findViewById(R.id.imgCamera);
        imgGallery = (ImageView) dialog.findViewById(R.id.imgGallery);

            imgGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    selectPhoto();
                }
            });

            imgCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    takePhoto();
                }
            });
        dialog.show();
    }

    /**
     * Generates the slot's upload name before opening the system chooser for any image type; the
     * result arrives as PICK_FILE in onActivityResult.
     */
    protected void selectPhoto(){
        String userId = sessionManager.getSession().get("userId");
        if (iAttachmentNumber == 1){
            sImageName = "farmer_meeting_a1_"+ userId  + "_"+ DatePickerClass.getCurrentDateTimeImg() + ".jpg";
        } else if (iAttachmentNumber == 2){
            sImageName2 = "farmer_meeting_a2_"+ userId  + "_"+ DatePickerClass.getCurrentDateTimeImg() + ".jpg";
        }

        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Photo"), PICK_FILE);
        } catch (Exception e){

        }
    }

    /**
     * get device current location
     */
    GPSTracker gpsTracker;
    /**
     * Resets all location fields first, so a failed or unavailable fix leaves 0.0 and "NA" instead
     * of values from an earlier call. Called from onCreate and again from resetAll.
     */
    protected void getLocation(){
        gpsTracker = new GPSTracker(mContext);
        dLatitude = 0.00;
        dLongitude =0.00;
        sGeoLocation = "NA";
        sGeoPinCode = "NA";
        // Without a usable location provider the pin code stays editable and the geotag flag is
        // "N".
        if (gpsTracker.canGetLocation()){
            dLatitude = gpsTracker.getLatitude();
            dLongitude = gpsTracker.getLongitude();

            Address address;
            List<Address> list = GpsUtils.getAddressFromLocation(mContext,
                    dLatitude, dLongitude);
            if (list != null && list.size() > 0) {
                // Every address is scanned, and the last one with a non-empty locality supplies
                // both the location name and the postal code.
                for (int i = 0; i < list.size(); i++) {
                    address = list.get(i);
                    if (address.getLocality() != null) {
                        if (address.getLocality().length() > 0) {
                            sGeoLocation = address.getLocality();
                            sGeoPinCode = address.getPostalCode();
                        }
                    }
                }

                if (!sGeoLocation.equals("NA") || sGeoLocation != null){
                    sLocationByGeoTag = "Y";
                } else {
                    sLocationByGeoTag = "N";
                    sGeoLocation = "NA";
                }
                // Only a numeric six-character postal code is used; for example "123456" fills the
                // field, while an absent or shorter code leaves manual entry open.
                if (StringMethod.isNumeric(sGeoPinCode) && sGeoPinCode.length() == 6){
                    txtPinCode.setText(sGeoPinCode);
                    // Locking the field keeps the submitted pin code equal to the geotagged one;
                    // every other branch below turns editing back on.
                    txtPinCode.setEnabled(false);
                    sLocationByGeoTag = "Y";

                    //get city and state name by pin_code
                    RequestClass.getPinCodeWiseCityAndState(mContext, sGeoPinCode, txtPinCode,
                            txtState, spCity);
                } else {
                    // A geocoded place without a usable postal code still sends "N" as the geotag
                    // flag, even when a locality was found.
                    txtPinCode.setEnabled(true);
                    sLocationByGeoTag = "N";
                    sGeoPinCode = "NA";
                }
            } else {
                txtPinCode.setEnabled(true);
                sLocationByGeoTag = "N";
                sGeoPinCode = "NA";
                sGeoLocation = "NA";
            }
        } else {
            txtPinCode.setEnabled(true);
            sLocationByGeoTag = "N";
            sGeoPinCode = "NA";
        }
    }

    //farmer meeting master entry request
    protected void farmerMeetingMasterEntry(){
        // httpUrl is a static field on RequestClass, so it has to be set right before sendRequest
        // for this request to reach the entry endpoint.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";

        // Every value below comes from getTextData, getLocation or the attachment flow, so this
        // method relies on validationFarmerMeeting having just run.
        Map<String, String> request = new HashMap<>();
        request.put("requestName", "FARMER_MEETING_MASTER_ENTRY");
        request.put("userId", sessionManager.getSession().get("userId"));
        request.put("meetingDate", sMeetingDate);
        request.put("distributor", sDistributor);
        request.put("retailer", sRetailer);
        request.put("noOfDealers", sNoOfDealers);
        request.put("problemStage", sProblemStage);
        request.put("product", sProduct);
        request.put("noOfFarmers", sNoOfFarmers);
        request.put("remarks", sRemarks);
        request.put("pinCode", sPinCode);
        request.put("city", sCity);
        request.put("territory", sTerritory);
        request.put("region", sRegion);
        request.put("zone", sZone);
        request.put("state", sState);
        request.put("problemOne", sProblemOne);
        request.put("problemTwo", sProblemTwo);
        request.put("problemThree", sProblemThree);
        request.put("cropOne", sCropOne);
        request.put("cropTwo", sCropTwo);
        request.put("cropThree", sCropThree);
        request.put("atulQualityFilm", sAtulQualityFilm);
        request.put("otherCrop", sOtherCrop);
        request.put("otherProblem", sOtherProblem);

        // Name and Base64 data are added only when the flag is set; otherwise just attachmentFlag
        // "N" is sent.
        if (isAttachmentAdded){
            request.put("attachmentFlag", "Y");
            request.put("attachmentName", sImageName);
            request.put("attachmentFile", sImageFile);
        } else {
            request.put("attachmentFlag", "N");
        }

        if (isAttachmentAdded2){
            request.put("attachmentFlag2", "Y");
            request.put("attachmentName2", sImageName2);
            request.put("attachmentFile2", sImageFile2);
        } else {
            request.put("attachmentFlag2", "N");
        }

        // With no fix these are sent as "0.0".
        request.put("latitude", String.valueOf(dLatitude));
        request.put("longitude", String.valueOf(dLongitude));
        request.put("locationByGeoTag", sLocationByGeoTag);
        request.put("geoLocation", sGeoLocation);
        request.put("geoPinCode", sGeoPinCode);

        // "NA" marks a hidden or unused "other crop" field; any other value asks the server for a
        // crop mail notification.
        if (sOtherCrop.equals("NA")){
            //if other crop name contain then mail notification is required
            request.put("cropMailNotification", "N");
        } else {
            request.put("cropMailNotification", "Y");
        }
        if (sOtherProblem.equals("NA")){
            //if other problem name contain then mail notification is required
            request.put("otherMailNotification", "N");
        } else {
            request.put("otherMailNotification", "Y");
        }

        System.out.println("request params : "+ request.toString());
        // The callback reads the shared RequestClass.sResponse and not its response argument, and
        // matches with contains, testing the "-0000" marker first, then the known failure codes,
        // then success.
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : "+ RequestClass.sResponse);
                if (RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")
                        || RequestClass.sResponse.contains("FARMER_MEETING_NOT_UPDATED") || RequestClass.sResponse.contains("FARMER_MEETING_NOT_CREATED_IMG")
                        || RequestClass.sResponse.contains("FARMER_MEETING_NOT_CREATED")  || RequestClass.sResponse.contains("FARMER_MEETING_DATA_NF")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("FARMER_MEETING_CREATED")){
                    //data submitted successfully
                    resetAll(); //clear data and attachment from it
                    // A response that matches none of the checks shows nothing, and the form keeps
                    // its data.
                    Toast.makeText(mContext, getResources().getString(R.string.msg_data_submitted_successfully), Toast.LENGTH_SHORT).show();
                    // Opens HomeActivity after the reset; this activity is not finished here, so
                    // it stays on the back stack.
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    startActivity(intent);
                }
            }
        };
        // Sending is asynchronous; nothing after this line waits for the response.
        RequestClass.sendRequest(mContext, request, responseInterface);
    }
}
