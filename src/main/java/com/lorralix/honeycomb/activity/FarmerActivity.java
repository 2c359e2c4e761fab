/*
 * Drives a farmer registration form: onCreate binds the views, fills territory, region and zone
 * from UserClass, loads the product and activity lists through RequestClass and tries to geo-tag
 * the village and pin code. As the user edits, listeners store state in the activity's String
 * fields. Spinner picks set city, product, activity and birth-date parts, a six-digit pin code
 * starts a city and state lookup, and a nested watcher keeps irrigated plus dry land equal to the
 * total acre. Save runs validationFarmer, which first calls getTextData to copy every field into
 * those Strings; farmerMasterEntry then posts them with any Base64 photo and acts on the reply. A
 * static field set in onCreate exposes the current instance.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.CityClass;
import com.lorralix.honeycomb.bean.CropClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.MultiSelectionSpinner;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.CustomizedExceptionHandler;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the three buttons, the decision-maker checkbox and the crop
 * field, and as the text watcher for the pin code field.
 */
public class FarmerActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    /**
     * Set to this activity in onCreate and used for dialogs, requests, GPS and resources.
     */
    Context mContext;

    SessionManager sessionManager;

    TextInputLayout layoutDecisionMakerName,layoutDecisionMakerNumber,layoutPhotoUpload,layoutCrop,layoutCropOther;

    ImageView imgCamera, imgGallery;

    /**
     * Assigned in onCreate, so getActivityInstance returns the most recently created instance, or
     * null before any onCreate has run.
     */
    static FarmerActivity farmerActivity;

    public static FarmerActivity getActivityInstance() {
        return farmerActivity;
    }

    TextInputEditText txtFarmer, txtFather, txtMobileNumber, txtDecisionMakerName, txtDecisionMakerNumber,
            txtFarmerVillageName, txtPinCode, txtTerritory, txtLandIrrigated, txtLandDry, txtState, txtRegion,
            txtZone, txtLandAcre, txtRemark, txtPhotoUpload,txtCrop,txtCropOther;

    SmartMaterialSpinner spCity, spAtulProductUse, spActivityDone, spDay, spMonth, spYear;

    CheckBox chDecisionMakerSelf;

    Button btnSave,btnClear,btnDetails;

    /**
     * Filled by getLocation; both stay 0.0 when no location is available, and they are sent as
     * text in that case too.
     */
    double dLatitude, dLongitude;

    /**
     * Filled from the views by getTextData, except city, product use and activity, which the
     * spinner listener sets. Empty optional values become "NA". sDecisionMakerSelf starts as "No"
     * and only the checkbox changes it.
     */
    String sFarmerName, sFatherName, sMobileNumber, sDecisionMakerName,
            sDecisionMakerNumber, sFarmerVillageName, sPinCode, sState, sCity,sCrop,
            sTerritory, sIrrigatedLand, sRegion, sZone, sLandAcre,
            sAtulProductUse, sActivityDone, sRemark, sGeoLocation, sGeoPinCode,
            sLocationByGeoTag, sDryLand, sDecisionMakerSelf = "No",sCropOne,sCropTwo,
            sCropThree,sCropOther;

    /**
     * isAttachmentAdded turns true once a picked or captured photo has been read, and it decides
     * the attachment flag sent on save; resetAll clears it.
     */
    boolean isDecisionMaker = false,isAttachmentAdded = false;

    /**
     * The date parts hold spinner text for the birth date; sPreviousActivity is the launch extra
     * that picks where a successful save returns to.
     */
    String sDay, sMonth, sYear,sPreviousActivity;

    List<Integer> yearList, dayList;

    List<String> monthList;

    ResponseInterface responseInterface;

    GPSTracker gpsTracker;

    /**
     * sImageName is built when the camera or gallery is opened, sImagePath is used only for the
     * camera file, and sImageFile holds the Base64 JPEG or "NA".
     */
    String sImageFile, sImagePath, sImageName;

    Bitmap bitmap;

    /**
     * Each flag records that the user typed in one land field, which makes the other land field
     * the derived one; both are cleared whenever the total acre changes.
     */
    boolean isIrrigatedLandChange = false,isDryLandChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again each time this screen is created; it applies to every thread that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("/mnt/sdcard/"));
        PermissionClass.verifyStoragePermissions(FarmerActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View contentView = inflater.inflate( R.layout.activity_farmer, null, false);
        // Index 0 puts the form first among the drawer's children, so it is drawn beneath them.
        drawerLayout.addView(contentView, 0);
        mContext = this;
        sessionManager = new SessionManager(mContext);
        // Stored before any listener runs, so code using getActivityInstance sees this instance.
        farmerActivity = FarmerActivity.this;
        getBottomNavigation(mContext, "FarmerActivity","HomeActivity",getResources().getString(R.string.activity_farmer_registration));

        layoutDecisionMakerName = (TextInputLayout) contentView.findViewById(R.id.layoutDecisionMakerName);
        layoutDecisionMakerNumber = (TextInputLayout) contentView.findViewById(R.id.layoutDecisionMakerNumber);
        layoutPhotoUpload = (TextInputLayout) contentView.findViewById(R.id.layoutPhotoUpload);
        layoutCrop = (TextInputLayout) contentView.findViewById(R.id.layoutCrop);
        layoutCropOther = (TextInputLayout) contentView.findViewById(R.id.layoutCropOther);

        txtFarmer = (TextInputEditText) contentView.findViewById(R.id.txtFarmer);
        txtFather = (TextInputEditText) contentView.findViewById(R.id.txtFather);
        txtMobileNumber = (TextInputEditText) contentView.findViewById(R.id.txtMobileNumber);
        txtDecisionMakerName = (TextInputEditText) contentView.findViewById(R.id.txtDecisionMakerName);
        txtDecisionMakerNumber = (TextInputEditText) contentView.findViewById(R.id.txtDecisionMakerNumber);
        txtFarmerVillageName = (TextInputEditText) contentView.findViewById(R.id.txtFarmerVillageName);
        txtPinCode = (TextInputEditText) contentView.findViewById(R.id.txtPinCode);
        txtTerritory = (TextInputEditText) contentView.findViewById(R.id.txtTerritory);
        txtLandIrrigated = (TextInputEditText) contentView.findViewById(R.id.txtLandIrrigated);
        txtLandDry = (TextInputEditText) contentView.findViewById(R.id.txtLandDry);
        txtState = (TextInputEditText) contentView.findViewById(R.id.txtState);
        txtRegion = (TextInputEditText) contentView.findViewById(R.id.txtRegion);
        txtZone = (TextInputEditText) contentView.findViewById(R.id.txtZone);
        txtLandAcre = (TextInputEditText) contentView.findViewById(R.id.txtLandAcre);
        txtRemark = (TextInputEditText) contentView.findViewById(R.id.txtRemark);
        txtPhotoUpload = (TextInputEditText) contentView.findViewById(R.id.txtPhotoUpload);
        txtCrop = (TextInputEditText) contentView.findViewById(R.id.txtCrop);
        txtCropOther = (TextInputEditText) contentView.findViewById(R.id.txtCropOther);

        spCity = (SmartMaterialSpinner) contentView.findViewById(R.id.spCity);
        spAtulProductUse = (SmartMaterialSpinner) contentView.findViewById(R.id.spAtulProductUse);
        spActivityDone = (SmartMaterialSpinner) contentView.findViewById(R.id.spActivityDone);
        spDay = (SmartMaterialSpinner) contentView.findViewById(R.id.spDay);
        spMonth = (SmartMaterialSpinner) contentView.findViewById(R.id.spMonth);
        spYear = (SmartMaterialSpinner) contentView.findViewById(R.id.spYear);

        chDecisionMakerSelf = (CheckBox) contentView.findViewById(R.id.chDecisionMakerSelf);

        btnSave = (Button)contentView.findViewById(R.id.btnSave);
        btnClear = (Button)contentView.findViewById(R.id.btnClear);
        btnDetails = (Button)contentView.findViewById(R.id.btnDetails);
        btnSave.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnDetails.setOnClickListener(this);
        chDecisionMakerSelf.setOnClickListener(this);
        txtCrop.setOnClickListener(this);
        // The other-crop field starts hidden, and only otherCropVisibility shows it again.
        btnDetails.setVisibility(View.GONE);
        layoutCropOther.setVisibility(View.GONE);
        // One listener per spinner is attached through the varargs helper, which branches on the
        // spinner id.
        setOnItemSelectedListener(spAtulProductUse,spActivityDone, spCity, spDay, spMonth, spYear);
        // The activity itself watches the pin code; see afterTextChanged.
        txtPinCode.addTextChangedListener(this);
        layoutPhotoUpload.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Camera permission is checked even though the dialog also offers the gallery.
                    // Without it, only the permission request is made and the user has to tap
                    // again.
                    if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
                        getAddPhotoOption();
                    } else {
                        PermissionClass.verifyCameraPermissions(FarmerActivity.this);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Fills the product-use and activity spinners from the server lists.
        RequestClass.getFarmerMasterList(mContext,spAtulProductUse, spActivityDone);
        // Matched on success against three screen names to choose the next screen.
        sPreviousActivity = getIntent().getStringExtra("previousActivity");
        txtTerritory.setText(UserClass.territory);
        txtRegion.setText(UserClass.region);
        txtZone.setText(UserClass.zone);

        // Irrigated and dry land stay locked until a usable total is typed; GenericTextWatcher
        // unlocks them.
        txtLandIrrigated.setEnabled(false);
        txtLandDry.setEnabled(false);

        // Each field gets its own watcher instance so afterTextChanged can tell which view
        // changed.
        txtLandAcre.addTextChangedListener(new GenericTextWatcher(txtLandAcre));
        txtLandIrrigated.addTextChangedListener(new GenericTextWatcher(txtLandIrrigated));
        txtLandDry.addTextChangedListener(new GenericTextWatcher(txtLandDry));

        // Runs on creation of the screen and again on each reset. A successful geo lookup fills
        // the village and pin code and locks those fields.
        getLocation();

        yearList = new ArrayList<Integer>();
        monthList = new ArrayList<String>();
        dayList = new ArrayList<Integer>();

        yearList = DatePickerClass.getYearList();
        monthList = DatePickerClass.getMonthList();

        // The day spinner is left empty here, because its list depends on the month and year and
        // is built when a month is picked.
        spYear.setItem(yearList);
        spMonth.setItem(monthList);

    }

    /**
     * Dispatches on the clicked view's id; the details button has no action here.
     */
    public void onClick(View view) {
        if(R.id.btnSave == view.getId()) {
            // validationFarmer also refreshes every String field through getTextData, so
            // farmerMasterEntry sends current values only when it runs after that call.
            if (validationFarmer()) {
                farmerMasterEntry();
            }
        } else if(R.id.btnClear == view.getId()) {
            resetAll();
        } else if(R.id.btnDetails == view.getId()) {

        } else if (R.id.chDecisionMakerSelf == view.getId()) {
            // Ticking the box copies the farmer's name and mobile into the decision-maker fields.
            // On any failed check the box is unticked and sDecisionMakerSelf keeps "No".
            isDecisionMaker = ((CheckBox) view).isChecked();
            String sMobileNumber = txtMobileNumber.getText().toString();
            if (isDecisionMaker) {
                if (txtFarmer.getText().toString().equals("")) {
                    Toast.makeText(mContext, getResources().getString(R.string.msg_enter_farmer_name), Toast.LENGTH_SHORT).show();
                    txtFarmer.requestFocus();
                    chDecisionMakerSelf.setChecked(false);
                } else if (sMobileNumber.equals("")) {
                    Toast.makeText(mContext, getResources().getString(R.string.msg_enter_mobile_number),
                            Toast.LENGTH_SHORT).show();
                    txtMobileNumber.requestFocus();
                    chDecisionMakerSelf.setChecked(false);
                } else if (sMobileNumber.length() >= 10 && sMobileNumber.length() <= 10) {
                    txtDecisionMakerName.setText(txtFarmer.getText().toString());
                    txtDecisionMakerNumber.setText(txtMobileNumber.getText().toString());
                    sDecisionMakerSelf = "Yes";
                } else { Toast.makeText(mContext, getResources().getString(R.string.msg_enter_ten_digit_mobile_number),
                        Toast.LENGTH_SHORT).show();
                    txtMobileNumber.requestFocus();
                    chDecisionMakerSelf.setChecked(false);
                }
            } else {
                // Unticking clears both decision-maker fields, including any edits made after they
                // were copied.
                sDecisionMakerSelf = "No";
                txtDecisionMakerName.getText().clear();
                txtDecisionMakerNumber.getText().clear();
            }
        } else if(R.id.txtCrop == view.getId()) {
            // The crop dialog opens only when CropClass.cropList has entries; the picks are
            // written into txtCrop.
            if (CropClass.cropList.size() != 0) {
                MultiSelectionSpinner.cropSpinnerDialog(mContext, CropClass.cropList, txtCrop,null,
                        getResources().getString(R.string.crop),"FarmerActivity");
            }
        }
    }

    /**
     * Copies the form into the String fields and puts "NA" where optional values are blank.
     * Product use and activity become "NA" only when their spinner has no selection; otherwise
     * they keep the value the spinner listener stored.
     */
    protected void getTextData() {
        sFarmerName = txtFarmer.getText().toString();
        sFatherName = txtFather.getText().toString();
        sMobileNumber = txtMobileNumber.getText().toString();
        sDecisionMakerName = txtDecisionMakerName.getText().toString();
        sDecisionMakerNumber = txtDecisionMakerNumber.getText().toString();
        sFarmerVillageName = txtFarmerVillageName.getText().toString();
        sPinCode = txtPinCode.getText().toString();
        sTerritory = txtTerritory.getText().toString();
        sIrrigatedLand = txtLandIrrigated.getText().toString();
        sDryLand = txtLandDry.getText().toString();
        sCrop = txtCrop.getText().toString();
        sState = txtState.getText().toString();
        sRegion = txtRegion.getText().toString();
        sZone = txtZone.getText().toString();
        sLandAcre = txtLandAcre.getText().toString();
        sRemark = txtRemark.getText().toString();
        sCropOther = txtCropOther.getText().toString();

        // A single space counts as blank, but two or more spaces do not.
        if(sFatherName.equalsIgnoreCase("") || sFatherName.equalsIgnoreCase(" ")) {
            sFatherName = "NA";
        }
        if(spActivityDone.getSelectedItem() == null) {
            sActivityDone = "NA";
        }
        if(sRemark.equals("") || sRemark.equals(" ")) {
            sRemark = "NA";
        }
        // The crop text is split on pipes into up to three crops. For example, "Wheat|Rice" gives
        // cropOne "Wheat", cropTwo "Rice" and cropThree "NA". With four or more parts none of the
        // branches runs, and the three crop fields keep their earlier values.
        if(!sCrop.equals("") && !sCrop.equals(" ")) {
            // split takes a regular expression, so the pipe has to be escaped.
            String[] parts = sCrop.split("\\|");
            int length = parts.length;
            if(length == 1) {
                sCropOne = parts[0];
                sCropTwo = "NA";
                sCropThree = "NA";
            } else if(length == 2) {
                sCropOne = parts[0];
                sCropTwo = parts[1];
                sCropThree = "NA";
            } else if(length == 3) {
                sCropOne = parts[0];
                sCropTwo = parts[1];
                sCropThree = parts[2];
            }
        } else {
            sCropOne = "NA";
            sCropTwo = "NA";
            sCropThree = "NA";
        }
        // A hidden "other crop" field always sends "NA", whatever text is left in it.
        // farmerMasterEntry uses this "NA" to decide the mail notification flag.
        if(layoutCropOther.getVisibility() == View.GONE) {
            sCropOther = "NA";
        }
        if(spAtulProductUse.getSelectedItem() == null) {
            sAtulProductUse = "NA";
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a warning that
     * names the field. It returns true only when every check passes. The date of birth is checked
     * year, then month, then day.
     */
    protected boolean validationFarmer() {
        getTextData();
        if (sFarmerName.equalsIgnoreCase("") || sFarmerName.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtFarmer, getResources().getString(R.string.msg_enter_farmer_name));
            return false;
        } else if (spYear.getSelectedItem() == null) {
            AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_select_year_of_dob));
            return false;
        } else if (spMonth.getSelectedItem() == null) {
            AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_select_month_of_dob));
            return false;
        } else if (spDay.getSelectedItem() == null) {
            AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_select_day_of_dob));
            return false;
        } else if (sMobileNumber.equalsIgnoreCase("") || sMobileNumber.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtMobileNumber, getResources().getString(R.string.msg_enter_mobile_number));
            return false;
        } else if (!(sMobileNumber.length() >= 10 && sMobileNumber.length() <= 10)) {
            AlertClass.getWarningAlertEditText(mContext, txtMobileNumber, getResources().getString(R.string.msg_enter_ten_digit_mobile_number));
            return false;
        } else if (sDecisionMakerName.equalsIgnoreCase("") || sDecisionMakerName.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtDecisionMakerName, getResources().getString(R.string.msg_enter_decision_maker_name));
            return false;
        } else if (sDecisionMakerNumber.equalsIgnoreCase("") || sDecisionMakerNumber.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtDecisionMakerNumber, getResources().getString(R.string.msg_enter_decision_maker_number));
            return false;
        } else if (!(sDecisionMakerNumber.length() >= 10 && sDecisionMakerNumber.length() <= 10)) {
            AlertClass.getWarningAlertEditText(mContext, txtDecisionMakerNumber, getResources().getString(R.string.msg_enter_ten_digit_mobile_number));
            return false;
        } else if (sFarmerVillageName.equalsIgnoreCase("") || sFarmerVillageName.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtFarmerVillageName, getResources().getString(R.string.msg_enter_village_name));
            return false;
        } else if (sPinCode.equalsIgnoreCase("") || sPinCode.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtPinCode, getResources().getString(R.string.msg_enter_pin_code));
            return false;
        } else if (!(sPinCode.length() >= 6 && sPinCode.length() <= 6)) {
            AlertClass.getWarningAlertEditText(mContext, txtPinCode, getResources().getString(R.string.msg_enter_six_digit_pin_code));
            return false;
        } else if (spCity.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(mContext, spCity, getResources().getString(R.string.msg_select_city));
            return false;
        } else if (sLandAcre.equalsIgnoreCase("") || sLandAcre.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtLandAcre, getResources().getString(R.string.msg_enter_land_acre));
            return false;
        } else if (sIrrigatedLand.equalsIgnoreCase("") || sIrrigatedLand.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtLandIrrigated, getResources().getString(R.string.msg_enter_irrigated_land));
            return false;
        } else if (sDryLand.equalsIgnoreCase("") || sDryLand.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtLandDry, getResources().getString(R.string.msg_enter_dry_land));
            return false;
        } else if (sCrop.equalsIgnoreCase("") || sCrop.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtCrop, getResources().getString(R.string.msg_select_crop));
            return false;
        } else if((layoutCropOther.getVisibility() == View.VISIBLE && sCropOther.equalsIgnoreCase("")) ||
                (sCropOther.equalsIgnoreCase(" "))) {
            AlertClass.getWarningAlertEditText(mContext, txtCropOther, getResources().getString(R.string.msg_enter_crop));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Territory, region and zone go back to the user's own, as onCreate set them, and getLocation
     * fills and locks the village and pin code again when the location gives them. The "other
     * crop" field and the date spinners are not reset.
     */
    protected void resetAll() {
        txtFarmer.getText().clear();
        txtFather.getText().clear();
        txtMobileNumber.getText().clear();
        txtDecisionMakerName.getText().clear();
        txtDecisionMakerNumber.getText().clear();
        txtFarmerVillageName.getText().clear();
        txtPinCode.getText().clear();
        txtState.getText().clear();
        spCity.clearSelection();
        txtTerritory.setText(UserClass.territory);
        txtRegion.setText(UserClass.region);
        txtZone.setText(UserClass.zone);
        // Clearing the total fires GenericTextWatcher, which locks and clears both land parts; the
        // two later lines leave them in that same state.
        txtLandAcre.getText().clear();
        spAtulProductUse.clearSelection();
        spActivityDone.clearSelection();
        txtPhotoUpload.getText().clear();
        txtRemark.getText().clear();
        txtLandIrrigated.getText().clear();
        txtLandDry.getText().clear();
        txtCrop.getText().clear();
        txtLandIrrigated.setEnabled(false);
        txtLandDry.setEnabled(false);
        // With the flag cleared, the next save sends attachmentFlag "N" unless a new photo is
        // taken. The old Base64 text stays in sImageFile but is not sent.
        isAttachmentAdded = false;
        // Can fill the village and pin code again, and a valid geo pin code also starts a new city
        // and state lookup.
        getLocation();
    }

    /**
     * The cast in each branch must match the items that spinner holds: CityClass for city,
     * SpinnerValuesClass for the master lists, Integer for year and day, and String for month.
     */
    private void setOnItemSelectedListener(SmartMaterialSpinner... spinners) {
        for (final SmartMaterialSpinner spinner: spinners) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(spinner.getId() == R.id.spCity) {
                        CityClass cityClass = (CityClass)spinner.getItem().get(i);
                        sCity = cityClass.getCityName();
                    } else if(spinner.getId() == R.id.spCrop) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass)spinner.getItem().get(i);
                        sCrop = spinnerValuesClass.getValueName();
                    } else if(spinner.getId() == R.id.spAtulProductUse) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass)spinner.getItem().get(i);
                        sAtulProductUse = spinnerValuesClass.getValueName();
                    } else if(spinner.getId() == R.id.spActivityDone) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass)spinner.getItem().get(i);
                        sActivityDone = spinnerValuesClass.getValueName();
                    } else if(spinner.getId() == R.id.spYear) {
                        // Stored as text so farmerMasterEntry can join it into the birth date.
                        sYear = String.valueOf((Integer)spinner.getItem().get(i));
                    } else if(spinner.getId() == R.id.spMonth) {
                        sMonth = (String)spinner.getItem().get(i);
                        // Uses whatever sYear holds at this moment, so the year should be picked
                        // before the month. Picking another year later does not rebuild the day
                        // list.
                        spDay.setItem(DatePickerClass.getDayList(sMonth, sYear));
                    } else if(spinner.getId() == R.id.spDay) {
                        // Stored as text, like the year, for the birth date string.
                        sDay = String.valueOf((Integer)spinner.getItem().get(i));
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) { }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs after every edit, including text that code sets. The lookup starts each time the field
     * holds six characters, and it fills the state and city spinner.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (txtPinCode.getText().toString().length() == 6) {
            sPinCode = txtPinCode.getText().toString();
            RequestClass.getPinCodeWiseCityAndState(mContext,sPinCode,txtPinCode,txtState,spCity);
        }
    }

    // Keeps irrigated and dry land adding up to the total land acre.
    private class GenericTextWatcher implements TextWatcher {
        /**
         * The field this watcher was attached to, compared by id to choose the branch.
         */
        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any change to the total clears both parts and both flags. For example, changing 10
            // to 12 wipes irrigated 3.5 and dry 6.5, and the user enters them again.
            if(view.getId() == R.id.txtLandAcre) {
                // A lone decimal point is no number yet, so the parts stay locked until it is.
                if(txtLandAcre.getText().toString().length() > 0 && !txtLandAcre.getText().toString().equals(".")) {
                    txtLandIrrigated.setEnabled(true);
                    txtLandDry.setEnabled(true);
                } else {
                    txtLandIrrigated.setEnabled(false);
                    txtLandDry.setEnabled(false);
                }
                isDryLandChange = false;
                isIrrigatedLandChange = false;
                txtLandIrrigated.getText().clear();
                txtLandDry.getText().clear();
            } else if(view.getId() == R.id.txtLandIrrigated) {
                // Focus shows that the user, not code, is typing in the irrigated field. This
                // makes dry the field to derive.
                if(txtLandIrrigated.hasFocus()) {
                    isDryLandChange = true;
                }
                Double dIrrigateValue = 0.0;
                if(txtLandIrrigated.getText().toString().equals("") || txtLandIrrigated.getText().toString().equals(".")) {
                    dIrrigateValue = 0.0;
                } else {
                    // Text such as "3.5" parses; the field is assumed to hold a number by this
                    // point.
                    dIrrigateValue = Double.valueOf(txtLandIrrigated.getText().toString());
                }

                // The dry field is filled only when the user is not editing it. For example, a
                // total of 10 with 3.5 irrigated sets dry to "6.5". If the irrigated value exceeds
                // the total, both fields are cleared and a warning is shown. An empty field or a
                // lone decimal point counts as 0.
                if(!txtLandDry.hasFocus() && isDryLandChange) {
                    // The total parses here because the land parts are only enabled while it is
                    // non-empty and not a lone point.
                    Double dRemaining = Double.valueOf(txtLandAcre.getText().toString()) - dIrrigateValue;
                    if (dRemaining >= 0) {
                        // String.valueOf gives forms such as "6.5" or "7.0". Setting the dry text
                        // runs this watcher's dry branch, but irrigated has focus, so that branch
                        // writes nothing back and the update stops there.
                        txtLandDry.setText(String.valueOf(dRemaining));
                    } else {
                        // The order matters. Clearing irrigated first re-enters this branch with 0
                        // and fills dry with the full total, and the next line then clears dry, so
                        // both fields end empty.
                        txtLandIrrigated.setText("");
                        txtLandDry.setText("");
                        AlertClass.getWarningAlertEditText(mContext, txtLandIrrigated, getResources().
                                getString(R.string.msg_negative_value_not_allow));
                    }
                }
            } else if(view.getId() == R.id.txtLandDry) {
                // Mirror of the irrigated branch: typing in the dry field makes irrigated the
                // derived one.
                if(txtLandDry.hasFocus()) {
                    isIrrigatedLandChange = true;
                }
                Double dDryValue = 0.0;
                if(txtLandDry.getText().toString().equals("") || txtLandDry.getText().toString().equals(".")) {
                    dDryValue = 0.0;
                } else {
                    dDryValue = Double.valueOf(txtLandDry.getText().toString());
                }
                if(!txtLandIrrigated.hasFocus() && isIrrigatedLandChange) {
                    // For example, a total of 10 with dry 4 sets irrigated to "6.0".
                    Double dRemaining = Double.valueOf(txtLandAcre.getText().toString()) - dDryValue;
                    if (dRemaining >= 0) {
                        txtLandIrrigated.setText(String.valueOf(dRemaining));
                    } else {
                        // Same order rule as above, with the roles swapped. Clearing dry re-enters
                        // the dry branch and fills irrigated with the total, which the next line
                        // clears.
                        txtLandDry.setText("");
                        txtLandIrrigated.setText("");
                        AlertClass.getWarningAlertEditText(mContext, txtLandDry, getResources().
                                getString(R.string.msg_negative_value_not_allow));
                    }
                }
            }
        }
    }

    /**
     * Names the photo from the session's userId and a timestamp, points the camera app at a file
     * with that name in the public Pictures folder, and waits for request code 7.
     */
    private void takePhoto() {
        HashMap<String, String> user = sessionManager.getSession();
        sImageName = "farmer_" + user.get("userId") +
                "_" + DatePickerClass.getCurrentDateTimeImg() + ".jpg";
        System.out.println("image file name : " + sImageName + "--" + DatePickerClass.getCurrentDateTimeImg());
        try {
            sImagePath = Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + sImageName;
            File file = new File(sImagePath);
            Uri outputFileUri = Uri.fromFile(file);
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera app writes the full image to that file rather than
            // returning it in the result Intent, so onActivityResult reads the file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, 7);
        } catch(Exception e) { }
    }

    /**
     * Code 7 reads the camera file and code 1 reads the gallery content Uri. Both compress to JPEG
     * and Base64-encode into sImageFile, show sImageName in the photo field and mark the
     * attachment as added.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7   && resultCode == RESULT_OK) {
            try {
                System.out.println("image path : " + sImagePath);
                File file = new File(sImagePath);
                // If the camera wrote no file, nothing changes, and any earlier attachment stays
                // in place.
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    txtPhotoUpload.setText(sImageName);
                    isAttachmentAdded = true;
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    if (bitmap == null) {
                        // A file that does not decode still counts as an attachment, so the save
                        // sends flag "Y" with the file value "NA".
                        sImageFile = "NA";
                    } else {
                        // Quality 50 on the 0 to 100 scale shrinks the upload at some cost in
                        // detail.
                        bitmap.compress(Bitmap.CompressFormat.JPEG,50,bao);
                        byte [] byte_arr = bao.toByteArray();
                        // Base64.DEFAULT inserts line breaks into the encoded text.
                        sImageFile = Base64.encodeToString(byte_arr,Base64.DEFAULT);
                    }
                }
            } catch (Exception e) {

            }
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri mImageUri = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);
                // The name shown is the one built in selectPhoto, not the picked file's own name.
                txtPhotoUpload.setText(sImageName);
                isAttachmentAdded = true;
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                if (bitmap == null) {
                    sImageFile = "NA";
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG,50,bao);
                    byte [] byte_arr = bao.toByteArray();
                    sImageFile = Base64.encodeToString(byte_arr,Base64.DEFAULT);
                }
            } catch (Exception e) {
                // Only a gallery read failure shows an alert; a failure on the camera path shows
                // nothing.
                AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
            }
        }
    }

    /**
     * Starts from 0.0 coordinates and "NA" geo values, then fills them from GPSTracker and a
     * reverse lookup through GpsUtils. Each fallback unlocks the village and pin code for typing.
     */
    protected void getLocation() {
        gpsTracker = new GPSTracker(mContext);
        dLatitude = 0.0;
        dLongitude = 0.0;
        sGeoLocation = "NA";
        sGeoPinCode = "NA";
        if (gpsTracker.canGetLocation()) {
            dLatitude = gpsTracker.getLatitude();
            dLongitude = gpsTracker.getLongitude();
            List<Address> addresses = GpsUtils.getAddressFromLocation(mContext, dLatitude, dLongitude);
            if (addresses != null && addresses.size() > 0) {
                // Every address is scanned, and the last one with a non-empty locality wins,
                // together with its postal code.
                for (Address ads : addresses) {
                    if (ads.getLocality() != null && ads.getLocality().length() > 0) {
                        sGeoLocation = ads.getLocality();
                        sGeoPinCode = ads.getPostalCode();
                    }
                }
                if (sGeoLocation == null || sGeoLocation.equals("NA")) {
                    txtFarmerVillageName.setEnabled(true);
                    // The pin code step runs afterwards and sets the tag again. A locality without
                    // a valid pin therefore ends as "N", and a valid pin without a locality ends
                    // as "Y".
                    sLocationByGeoTag = "N";
                    sGeoLocation = "NA";
                } else {
                    txtFarmerVillageName.setText(sGeoLocation);
                    txtFarmerVillageName.setEnabled(false);
                    sLocationByGeoTag = "Y";
                }
                // Only a six-character numeric postal code is used. It is locked into the field,
                // and the city and state are fetched for it.
                if (StringMethod.isNumeric(sGeoPinCode) && sGeoPinCode.length() == 6) {
                    txtPinCode.setText(sGeoPinCode);
                    txtPinCode.setEnabled(false);
                    sLocationByGeoTag = "Y";
                    RequestClass.getPinCodeWiseCityAndState(mContext, sGeoPinCode, txtPinCode, txtState, spCity);
                } else {
                    txtPinCode.setEnabled(true);
                    sLocationByGeoTag = "N";
                    sGeoPinCode = "NA";
                }
            } else {
                txtFarmerVillageName.setEnabled(true);
                txtPinCode.setEnabled(true);
                sLocationByGeoTag = "N";
                sGeoLocation = "NA";
                sGeoPinCode = "NA";
            }
        } else {
            txtFarmerVillageName.setEnabled(true);
            txtPinCode.setEnabled(true);
            sLocationByGeoTag = "N";
            sGeoLocation = "NA";
            sGeoPinCode = "NA";
        }
    }

    /**
     * Clears the other-crop text before changing the layout's visibility, so showing the field
     * again starts it empty.
     */
    public void otherCropVisibility(int visibility) {
        txtCropOther.getText().clear();
        layoutCropOther.setVisibility(visibility);
    }

    /**
     * Shows a dialog with camera and gallery icons. Each icon closes the dialog before starting
     * its picker.
     */
    public void getAddPhotoOption() {
        final Dialog dialog = new Dialog(mContext);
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
     * Builds the attachment name now so onActivityResult can show it once a gallery image comes
     * back with request code 1.
     */
    protected void selectPhoto() {
        HashMap<String, String> user = sessionManager.getSession();

        sImageName = "farmer_" + user.get("userId") +
                "_" + DatePickerClass.getCurrentDateTimeImg() + ".jpg";

        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,"Select Photo"), 1);

        } catch(Exception e) { }
    }

    /**
     * Posts the String fields gathered by getTextData to the entry endpoint. RequestClass.httpUrl
     * is shared static state and has to be set before sendRequest.
     */
    protected void farmerMasterEntry() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";
        Map<String, String> userData = new HashMap<>();
        userData.put("requestName", "FARMER_MASTER_ENTRY");
        HashMap<String, String> user = sessionManager.getSession();
        userData.put("userId", user.get("userId"));
        userData.put("farmerName", sFarmerName);
        userData.put("fatherName", sFatherName);
        // Joins the spinner texts as year, month and day; for example, sYear "1985" and sDay "7"
        // give "1985-" + sMonth + "-7".
        userData.put("farmerDob", sYear + "-"  + sMonth + "-" + sDay);
        userData.put("mobileNumber", sMobileNumber);
        userData.put("villageName", sFarmerVillageName);
        userData.put("pinCode", sPinCode);
        userData.put("state", sState);
        userData.put("city", sCity);
        userData.put("territory", sTerritory);
        userData.put("region", sRegion);
        userData.put("zone", sZone);
        userData.put("land", sLandAcre);
        userData.put("atulProductUse", sAtulProductUse);
        userData.put("activityDone", sActivityDone);
        userData.put("remark", sRemark);
        userData.put("decisionMakerName", sDecisionMakerName);
        userData.put("decisionMakerNumber", sDecisionMakerNumber);
        userData.put("decisionMakerSelf", sDecisionMakerSelf);
        userData.put("irrigatedLand", sIrrigatedLand);
        userData.put("dryLand", sDryLand);
        userData.put("cropOne", sCropOne);
        userData.put("cropTwo", sCropTwo);
        userData.put("cropThree", sCropThree);
        userData.put("otherCrop", sCropOther);
        // The coordinates are sent as "0.0" when getLocation had no fix.
        userData.put("latitude", String.valueOf(dLatitude));
        userData.put("longitude", String.valueOf(dLongitude));
        userData.put("locationByGeoTag", sLocationByGeoTag);
        userData.put("geoLocation", sGeoLocation);
        userData.put("geoPinCode", sGeoPinCode);
        // The image name and Base64 body are added only when a photo was taken or picked.
        if(isAttachmentAdded) {
            userData.put("attachmentFlag", "Y");
            userData.put("attachmentName", sImageName);
            userData.put("attachmentFile", sImageFile);
        } else {
            userData.put("attachmentFlag", "N");
        }
        // The mail flag is "Y" only when the other-crop field was visible and filled, since
        // getTextData sets a hidden one to "NA".
        if(sCropOther.equals("NA")) {
            userData.put("mailNotification", "N");
        } else {
            userData.put("mailNotification", "Y");
        }

        // Reads RequestClass.sResponse rather than the callback argument, saves it to
        // text/sample.txt in the app's files folder, then checks its markers in order: the
        // server-error marker, then the failure codes, then FARMER_CREATED. A reply that matches
        // none of these shows no message.
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                File root = mContext.getFilesDir();
                File dir = new File (root.getAbsolutePath() + "/text/");
                dir.mkdir();
                File file = new File(dir, "sample.txt");
                try {
                    // Each reply overwrites the previous file.
                    FileOutputStream f = new FileOutputStream(file);
                    f.write(RequestClass.sResponse.getBytes());
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND") ||
                        RequestClass.sResponse.contains("FARMER_NOT_UPDATED") ||
                        RequestClass.sResponse.contains("FARMER_NOT_CREATED_IMG") ||
                        RequestClass.sResponse.contains("FARMER_NOT_CREATED") ||
                        RequestClass.sResponse.contains("FARMER_DATA_NF")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if(RequestClass.sResponse.contains("FARMER_CREATED")) {
                    // On success the form is reset and the app returns to the screen named by
                    // sPreviousActivity.
                    resetAll();
                    Toast.makeText(mContext, getResources().getString(R.string.msg_data_submitted_successfully), Toast.LENGTH_SHORT).show();
                    Intent intentActivity = null;
                    // Routes to one of three screens by the name passed in at launch.
                    if(sPreviousActivity.equalsIgnoreCase("HomeActivity")) {
                        intentActivity = new Intent(mContext, HomeActivity.class);
                    } else if(sPreviousActivity.equalsIgnoreCase("FieldDayActivity")) {
                        intentActivity = new Intent(mContext, FieldDayActivity.class);
                    } else if(sPreviousActivity.equalsIgnoreCase("DemoActivity")) {
                        intentActivity = new Intent(mContext, DemoActivity.class);
                    }
                    startActivity(intentActivity);
                }
            }
        };

        // Sends the map and runs the callback above with the reply.
        RequestClass.sendRequest(mContext, userData, responseInterface);
    }
}
