/*
 * Runs a form that records a field demo for a farmer and posts it to the server. The user picks a
 * farmer and then either a new demo or one of that farmer's earlier demos. They fill crop,
 * problem, product, location and follow-up details and may attach up to two photos. onCreate wires
 * views and listeners, geotags village and pin code, and starts the farmer-list and dropdown
 * requests. Spinner callbacks then enable, hide and fill fields as choices are made. Save runs
 * validationDemo, which copies every field into string members through getTextData, before
 * demoMasterEntry builds the request from those members.
 */
package com.lorralix.honeycomb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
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
import com.lorralix.honeycomb.bean.DemoClass;
import com.lorralix.honeycomb.bean.FarmerClass;
import com.lorralix.honeycomb.bean.ProductClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.MultiSelectionSpinner;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.DatePickerClass;
import com.lorralix.honeycomb.util.JsonParser;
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
 * The activity is its own click listener for the buttons, the new-farmer image and the crop and
 * problem fields. It is also the TextWatcher, but only for the pin code field.
 */
public class DemoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    Context mContext;
    SessionManager sessionManager;
    TextInputEditText txtVillage, txtDemoDate, txtFollowUpDate,
            txtNoOFFieldDays, txtPinCode, txtState, txtRegion, txtZone,
            txtPhotoUpload, txtDemoName, txtCrop, txtProblem,
            txtTerritory, txtPhotoUpload2, txtRemarks,
            txtCropDescription, txtOtherProblem;
    SmartMaterialSpinner spFarmerName, spProblemStage, spDemoType,
            spProduct, spCity, spVisitPurpose, spDemoStatus, spDemo,
            spResultTag, spInfestation;
    TextInputLayout layoutDemoDate, layoutFollowUpDate,
            layoutCropDescription, layoutPhotoUpload, layoutProblem,
            layoutPhotoUpload2, layoutNoOFFieldDays, layoutDemoName,
            layoutPinCode, layoutCrop, layoutOtherProblem;
    Button btnSave, btnClear, btnDemoDetails;

    /**
     * isRequestCall is true in new-demo mode: it is set in onCreate and on choosing "New Demo",
     * and set false once an existing demo is chosen. It gates the pin-code lookup in
     * afterTextChanged and the hiding of follow-up fields for spot or competitive demos. The two
     * attachment flags decide whether demoMasterEntry sends each photo.
     */
    boolean isRequestCall, isAttachmentAdded, isAttachmentAdded2;
    ResponseInterface responseInterface;
    /**
     * Dropdown lists filled from one server reply in getDemoActivityListValues, except
     * resultTagList, which is replaced each time a demo status is chosen. getDemoDetails searches
     * these same lists to reselect the saved values of an existing demo.
     */
    List<SpinnerValuesClass> demoTypeList, visitPurposeList,
            demoStatusList, resultTagList, infestationList;
    /**
     * Form values as plain strings, written by getTextData, the spinner callbacks and getLocation,
     * and read by demoMasterEntry. "NA" is the marker for an empty or hidden field, and later
     * checks compare against that exact text.
     */
    String sVillage, sFarmerId, sProblemStage, sDemoType, sDemoDate,
            sFollowUpDate, sFieldDayPlan, sNoOFFieldDays, sProduct, sPinCode,
            sState, sCity, sTerritory, sRegion, sZone, sVisitPurpose,
            sDemoStatus, sProblemOne, sProblemTwo, sProblemThree,
            sDemoName, sResultTag, sCropOne, sCropTwo, sCropThree,
            sFollowUpFlag, sImageName, sImageName2, sImageFile,
            sImageFile2, sDemoId,sRemarks,sInfestation,sOtherProblem,
            sOtherCrop,sCrop,sProblem;
    LinearLayout layoutFieldDayPlan;
    RadioGroup rgFieldDayPlan;
    RadioButton rbYes, rbNo;
    Bitmap bitmap;
    String sImagePath;
    ImageView imgCamera, imgGallery,imgNewFarmer;
    /**
     * Upload slot, 1 or 2, that the next photo fills. The end-icon taps set it, and takePhoto,
     * selectPhoto and onActivityResult read it. resetAll puts it back to 0.
     */
    int iAttachmentNumber = 0;
    /**
     * Holds the most recently created instance so getActivityInstance can hand it out. It is
     * overwritten on every onCreate.
     */
    static DemoActivity demoActivity;
    GPSTracker gpsTracker;
    /**
     * Filled by getLocation. When no fix or no address is found, the coordinates stay 0.0 and the
     * geotag strings are "NA", and these values are still sent on save.
     */
    double dLatitude,dLongitude;
    String sGeoLocation,sGeoPinCode,sLocationByGeoTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*pick up runtime permission*/
        PermissionClass.verifyStoragePermissions(this); //Local storage permission

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.activity_demo, null, false);
        // The form is inserted at index 0 of the drawer layout owned by BaseActivity, so it comes
        // before any children the base class already placed there.
        drawerLayout.addView(view, 0);

        demoActivity = this;
        mContext = this;
        sessionManager = new SessionManager(mContext);
        // The bottom navigation is set up with this screen's name, the screen to go back to and
        // the title text.
        getBottomNavigation(this, "DemoActivity", "HomeActivity", "Demo");

        layoutDemoDate = findViewById(R.id.layoutDemoDate);
        layoutFollowUpDate = findViewById(R.id.layoutFollowUpDate);
        layoutCropDescription = findViewById(R.id.layoutCropDescription);
        layoutPhotoUpload = findViewById(R.id.layoutPhotoUpload);
        layoutProblem = findViewById(R.id.layoutProblem);
        layoutPhotoUpload2 = findViewById(R.id.layoutPhotoUpload2);
        layoutNoOFFieldDays = findViewById(R.id.layoutNoOFFieldDays);
        layoutDemoName = findViewById(R.id.layoutDemoName);
        layoutPinCode = findViewById(R.id.layoutPinCode);
        layoutCrop = findViewById(R.id.layoutCrop);
        layoutOtherProblem = findViewById(R.id.layoutOtherProblem);

        txtVillage = view.findViewById(R.id.txtVillage);
        txtDemoDate = view.findViewById(R.id.txtDemoDate);
        txtFollowUpDate = view.findViewById(R.id.txtFollowUpDate);
        txtNoOFFieldDays = view.findViewById(R.id.txtNoOFFieldDays);
        txtPinCode = view.findViewById(R.id.txtPinCode);
        txtState = view.findViewById(R.id.txtState);
        txtRegion = view.findViewById(R.id.txtRegion);
        txtZone = view.findViewById(R.id.txtZone);
        txtPhotoUpload = view.findViewById(R.id.txtPhotoUpload);
        txtCropDescription = view.findViewById(R.id.txtCropDescription);
        txtProblem = view.findViewById(R.id.txtProblem);
        txtTerritory = view.findViewById(R.id.txtTerritory);
        txtPhotoUpload2 = view.findViewById(R.id.txtPhotoUpload2);
        txtDemoName = view.findViewById(R.id.txtDemoName);
        txtCrop = view.findViewById(R.id.txtCrop);
        txtRemarks = view.findViewById(R.id.txtRemarks);
        txtOtherProblem = view.findViewById(R.id.txtOtherProblem);

        spFarmerName = view.findViewById(R.id.spFarmerName);
        spProblemStage = view.findViewById(R.id.spProblemStage);
        spDemoType = view.findViewById(R.id.spDemoType);
        spProduct = view.findViewById(R.id.spProduct);
        spCity = view.findViewById(R.id.spCity);
        spVisitPurpose = view.findViewById(R.id.spVisitPurpose);
        spDemoStatus = view.findViewById(R.id.spDemoStatus);
        spDemo = view.findViewById(R.id.spDemo);
        spResultTag = view.findViewById(R.id.spResultTag);
        spInfestation = view.findViewById(R.id.spInfestation);

        imgNewFarmer = view.findViewById(R.id.imgNewFarmer);
        btnSave = view.findViewById(R.id.btnSave);
        btnClear = view.findViewById(R.id.btnClear);
        btnDemoDetails = view.findViewById(R.id.btnDemoDetails);

        layoutFieldDayPlan = view.findViewById(R.id.layoutFieldDayPlan);
        rgFieldDayPlan = view.findViewById(R.id.rgFieldDayPlan);
        rbYes = view.findViewById(R.id.rbYes);
        rbNo = view.findViewById(R.id.rbNo);

        /*setOnClickListener Event binding*/

        btnSave.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnDemoDetails.setOnClickListener(this);
        imgNewFarmer.setOnClickListener(this);
        txtProblem.setOnClickListener(this);
        txtCrop.setOnClickListener(this);

        /*hide editText on activity load*/
        btnDemoDetails.setVisibility(View.GONE);
        layoutCropDescription.setVisibility(View.GONE);
        spProblemStage.setVisibility(View.GONE);
        layoutPhotoUpload2.setVisibility(View.GONE);
        txtPhotoUpload2.setVisibility(View.GONE);
        layoutOtherProblem.setVisibility(View.GONE);


        /*spinner item selection listener*/
        setOnItemSelectedListener(spFarmerName,spProblemStage,spDemoType,spProduct,spCity,spVisitPurpose,spDemoStatus,spDemo,spResultTag,spInfestation);

        /*editText field change listener*/
        txtPinCode.addTextChangedListener(this);

        /*set date field icon listeners*/
        getDatePicker();

        /*show photo option item*/
        layoutPhotoUpload.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Without camera permission the tap only asks for it and does not open the
                    // photo options. Once it is granted, the user has to tap again. Setting
                    // iAttachmentNumber before getAddPhotoOption matters, because takePhoto and
                    // onActivityResult use it to pick the slot.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        iAttachmentNumber = 1;
                        getAddPhotoOption();
                    } else {
                        PermissionClass.verifyCameraPermissions(DemoActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /*show photo option item*/
        layoutPhotoUpload2.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Same flow as the first slot, but marks slot 2. The resulting photo goes
                        // to sImageName2, sImageFile2 and isAttachmentAdded2.
                        iAttachmentNumber = 2;
                        getAddPhotoOption();
                    } else {
                        PermissionClass.verifyCameraPermissions(DemoActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /*initialize arraylist*/
        demoTypeList = new ArrayList<>();
        visitPurposeList = new ArrayList<>();
        demoStatusList = new ArrayList<>();
        resultTagList = new ArrayList<>();
        infestationList = new ArrayList<>();

        // These problem lists are shared static data, so they are emptied here to stop values from
        // an earlier visit reaching the problem picker before a crop is chosen again.
        SpinnerValuesClass.problemList.clear();
        SpinnerValuesClass.problemStageList.clear();

        /*set current date*/
        DatePickerClass.getCurrentDatePicker(DemoActivity.this, txtDemoDate);
        DatePickerClass.getCurrentDatePicker(DemoActivity.this, txtFollowUpDate);

        // getLocation runs while isRequestCall still has its default false. So the pin code text
        // it sets does not start a second lookup through afterTextChanged; getLocation makes that
        // request itself.
        getLocation();

        // Territory, region and zone come from the logged-in user's static data rather than user
        // input. resetAll restores them the same way instead of clearing them.
        txtTerritory.setText(UserClass.territory);
        txtRegion.setText(UserClass.region);
        txtZone.setText(UserClass.zone);

        isRequestCall = true;
        RequestClass.getFarmerList(mContext,sessionManager.getSession().get("userId"),spFarmerName);

        getDemoActivityListValues();

        // This runs after getLocation, so it disables the pin code field even when no geotag pin
        // code was found. Only demo type and visit purpose stay enabled until a farmer is chosen.
        setFiledState(false,false);

        // Starts as an empty string so getDemoResultTagListValues makes no selection on its first
        // reply, until a tag has been loaded from an existing demo.
        sResultTag = "";

    }

    @Override
    public void onClick(View v) {
        if (R.id.btnSave == v.getId()) {
            // validationDemo also fills the string members through getTextData. demoMasterEntry
            // must run only after it, because it reads those members directly.
            if (validationDemo()) {
                demoMasterEntry();
            }
        } else if (R.id.btnClear == v.getId()) {
            resetAll();
        } else if (R.id.btnDemoDetails == v.getId()) {

        } else if (R.id.imgNewFarmer == v.getId()) {
            // The extra tells FarmerActivity which screen opened it.
            Intent intent=new Intent(this, FarmerActivity.class);
            intent.putExtra("previousActivity","DemoActivity");
            startActivity(intent);
        } else if (R.id.txtProblem == v.getId()) {
            // The problem list is emptied in onCreate, so the multi-select dialog opens only after
            // something has refilled it. Otherwise a short message is shown instead.
            if (SpinnerValuesClass.problemList.size() != 0) {
                MultiSelectionSpinner.spinnerDialog(mContext, SpinnerValuesClass.problemList, txtProblem, getResources().getString(R.string.problem), "DemoActivity");
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.msg_select_crop_name_first), Toast.LENGTH_SHORT).show();
            }
        } else if (R.id.txtCrop == v.getId()) {
            if (CropClass.cropList.size() != 0) {
                // The crop dialog also receives spProblemStage, so a crop choice can affect the
                // problem-stage spinner. Nothing happens while the shared crop list is empty.
                MultiSelectionSpinner.cropSpinnerDialog(mContext, CropClass.cropList, txtCrop, spProblemStage, getResources().getString(R.string.crop), "DemoActivity");
            }
        }
    }

    /*set spinner item change event set*/
    private void setOnItemSelectedListener(SmartMaterialSpinner... spinners) {
        // One anonymous listener per spinner, each branching on the spinner's id. Every branch
        // casts the item at position i to the bean type that spinner was filled with, so the item
        // types must match the casts below.
        for (SmartMaterialSpinner spinner : spinners) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (spinner.getId() == R.id.spFarmerName) {
                        // Choosing a farmer loads that farmer's demos into spDemo. It also enables
                        // the demo and infestation spinners while detail fields stay locked, until
                        // a demo entry is chosen.
                        FarmerClass farmerClass = (FarmerClass) spinner.getItem().get(i);
                        sFarmerId = String.valueOf(farmerClass.getFarmerId());

                        RequestClass.getFarmerWiseDemoList(mContext,sessionManager.getSession().get("userId"),sFarmerId,spDemo,0);
                        setFiledState(true,false);

                    } else if (spinner.getId() == R.id.spProblemStage) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(i);
                        sProblemStage = spinnerValuesClass.getValueName();
                    } else if (spinner.getId() == R.id.spDemoType) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(i);
                        sDemoType = spinnerValuesClass.getValueName();
                        // Spot and competitive demos hide the follow-up fields only in new-demo
                        // mode. For an existing demo, isRequestCall is false and the fields stay
                        // as getDemoDetails left them. Any other type shows them.
                        if (sDemoType.equalsIgnoreCase("Spot Demo") || sDemoType.equalsIgnoreCase("Competitive Demo")) {
                            if (isRequestCall) {
                                setFollowUpFiledVisibility(View.GONE);
                            }
                        } else {
                            setFollowUpFiledVisibility(View.VISIBLE);
                        }

                        // Only a follow-up demo type enables demo status and result tag. The
                        // visit-purpose branch below toggles the same two spinners, so whichever
                        // of the two was chosen last decides their state.
                        if (sDemoType.equalsIgnoreCase("Follow Up Demo")) {
                            spDemoStatus.setEnabled(true);
                            spResultTag.setEnabled(true);
                        }else {
                            spDemoStatus.setEnabled(false);
                            spResultTag.setEnabled(false);
                        }


                    } else if (spinner.getId() == R.id.spProduct) {
                        ProductClass productClass = (ProductClass) spinner.getItem().get(i);
                        sProduct = productClass.getProductName();

                    } else if (spinner.getId() == R.id.spCity) {
                        CityClass cityClass = (CityClass) spinner.getItem().get(i);
                        sCity = cityClass.getCityName();
                    } else if (spinner.getId() == R.id.spVisitPurpose) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(i);
                        sVisitPurpose = spinnerValuesClass.getValueName();

                        // "Follow Up 1" and "Follow Up 2" enable status and result tag; any other
                        // purpose disables them.
                        if (sVisitPurpose.equalsIgnoreCase("Follow Up 1") || sVisitPurpose.equalsIgnoreCase("Follow Up 2")) {
                            spDemoStatus.setEnabled(true);
                            spResultTag.setEnabled(true);
                        }else {
                            spDemoStatus.setEnabled(false);
                            spResultTag.setEnabled(false);
                        }
                    } else if (spinner.getId() == R.id.spDemoStatus) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(i);
                        sDemoStatus = spinnerValuesClass.getValueName();
                        // Each status choice fetches the result tags allowed for that status, so
                        // spResultTag is repopulated after every status change.
                        getDemoResultTagListValues(sDemoStatus);
                    } else if (spinner.getId() == R.id.spDemo) {
                        DemoClass demoClass = (DemoClass) spinner.getItem().get(i);
                        // Detail fields and attachments are cleared before either branch, so
                        // nothing from the previously selected demo is carried into the new
                        // choice.
                        resetDemoDetField();

                        // "New Demo" unlocks every detail field, locks the follow-up ones, clears
                        // values and restores hints. It then reloads crop and product lists and
                        // marks the save as a new entry with follow-up flag "N".
                        if (demoClass.getDemoSpinnerValue().equalsIgnoreCase("New Demo")) {
                            setFiledState(true, true);
                            setFollowUpFiledState(false);
                            setHintText();
                            isRequestCall = true;
                            RequestClass.getCropList2(mContext);
                            RequestClass.getProductAndTankMixList(mContext,spProduct);
                            sFollowUpFlag = "N";
                        } else {
                            // An existing demo keeps detail fields locked, loads its saved values
                            // from the server and marks the save as a follow-up with flag "Y".
                            // sDemoId is sent as followUpDemoId only in that case.
                            setFiledState(true,false);
                            sDemoId = demoClass.getDemoId();
                            getDemoDetails(sDemoId);
                            isRequestCall = false;
                            sFollowUpFlag = "Y";
                            setFollowUpFiledState(true);
                        }
                    } else if (spinner.getId() == R.id.spResultTag) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(i);
                        sResultTag = spinnerValuesClass.getValueName();
                    } else if (spinner.getId() == R.id.spInfestation) {
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(i);
                        sInfestation = spinnerValuesClass.getValueName();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

    }

    /*get editText data*/
    protected void getTextData() {
        // Reads every text field into its member. The checks that follow swap empty, unchosen or
        // hidden values for "NA" before validation and sending. Only "" and a single space count
        // as empty.
        sVillage = txtVillage.getText().toString();
        sDemoDate = txtDemoDate.getText().toString();
        sFollowUpDate = txtFollowUpDate.getText().toString();
        sPinCode = txtPinCode.getText().toString();
        sState = txtState.getText().toString();
        sRegion = txtRegion.getText().toString();
        sZone = txtZone.getText().toString();
        sNoOFFieldDays = txtNoOFFieldDays.getText().toString();
        sProblem = txtProblem.getText().toString();
        sTerritory = txtTerritory.getText().toString();
        sDemoName = txtDemoName.getText().toString();
        sCrop = txtCrop.getText().toString();
        sRemarks = txtRemarks.getText().toString();
        sOtherProblem = txtOtherProblem.getText().toString();
        sOtherCrop = txtCropDescription.getText().toString();


        // The checks here are separate if statements, not an else-if chain, so every field is
        // normalised on each call.
        if (sDemoDate.equalsIgnoreCase("") || sDemoDate.equalsIgnoreCase(" ")) {
            sDemoDate = "NA";
        }if (sFollowUpDate.equalsIgnoreCase("") || sFollowUpDate.equalsIgnoreCase(" ")) {
            sFollowUpDate = "NA";
        } if (spProblemStage.getSelectedItem() == null) {
            sProblemStage = "NA";
        } if (spProduct.getSelectedItem() == null) {
            sProduct = "NA";
        } if (sNoOFFieldDays.equalsIgnoreCase("") || sNoOFFieldDays.equalsIgnoreCase(" ")) {
            sNoOFFieldDays = "NA";
        } if (rgFieldDayPlan.getCheckedRadioButtonId() != -1) {
            int id = rgFieldDayPlan.getCheckedRadioButtonId();
            RadioButton rbFieldDayPlan = findViewById(id);
            sFieldDayPlan = rbFieldDayPlan.getText().toString();
        } else {
            sFieldDayPlan = "NA";
        }
        if (sProblem.equalsIgnoreCase("") || sProblem.equalsIgnoreCase(" ")) {
            sProblemOne = "NA";
            sProblemTwo = "NA";
            sProblemThree = "NA";
        } else {
            // The problem text holds up to three choices joined by "|". These fill the three slots
            // in order, and unused slots get "NA". For example, "Aphid|Thrips" gives problemOne
            // Aphid, problemTwo Thrips and problemThree NA.
            String problem [] = sProblem.split("\\|");
            if (problem.length == 1) {
                sProblemOne = problem[0];
                sProblemTwo = "NA";
                sProblemThree = "NA";
            } else if (problem.length == 2) {
                sProblemOne = problem[0];
                sProblemTwo = problem[1];
                sProblemThree = "NA";
            } else if (problem.length == 3) {
                sProblemOne = problem[0];
                sProblemTwo = problem[1];
                sProblemThree = problem[2];
            }
        } if (spResultTag.getSelectedItem() == null) {
            sResultTag = "NA";
        } if (sCrop.equalsIgnoreCase("") || sCrop.equalsIgnoreCase(" ")) {
            sCropOne = "NA";
            sCropTwo = "NA";
            sCropThree = "NA";
        } else {
            // Crops are split the same way as problems. For example, "Cotton" alone gives cropOne
            // Cotton and the other two slots NA.
            String crop [] = sCrop.split("\\|");
            if (crop.length == 1) {
                sCropOne = crop[0];
                sCropTwo = "NA";
                sCropThree = "NA";
            } else if (crop.length == 2) {
                sCropOne = crop[0];
                sCropTwo = crop[1];
                sCropThree = "NA";
            } else if (crop.length == 3) {
                sCropOne = crop[0];
                sCropTwo = crop[1];
                sCropThree = crop[2];
            }
        }
        // Hidden fields are sent as "NA" whatever they hold. demoMasterEntry reads "NA" in
        // otherProblem and otherCrop as the signal to send the mail notification flags as "N".
        if (spDemoStatus.getVisibility() == View.GONE) {
            sDemoStatus = "NA";
        }
        if (sRemarks.equals("") || sRemarks.equals(" ")) {
            sRemarks = "NA";
        }
        if (layoutOtherProblem.getVisibility() == View.GONE) {
            sOtherProblem = "NA";
        }
        if (layoutCropDescription.getVisibility() == View.GONE) {
            sOtherCrop = "NA";
        }
    }

    /*Validation for filed*/
    protected boolean validationDemo() {
        // Fields are checked in a fixed order. The first one that fails shows a warning on that
        // field and stops the chain, so only one alert appears per save attempt.
        getTextData();
        if (sDemoName.equalsIgnoreCase("") || sDemoName.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtDemoName, getResources().getString(R.string.msg_enter_demo_name));
            return false;
        } else if (sVillage.equalsIgnoreCase("") || sVillage.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtVillage, getResources().getString(R.string.msg_enter_village_name));
            return false;
        } else if (layoutCropDescription.getVisibility() == View.VISIBLE && (sOtherCrop.equals("") || sOtherCrop.equals(" "))) {
            AlertClass.getWarningAlertEditText(mContext, txtCropDescription, getResources().getString(R.string.msg_enter_crop));
            return false;
        } else if (layoutOtherProblem.getVisibility() == View.VISIBLE && (sOtherProblem.equals("") || sOtherProblem.equals(" "))) {
            AlertClass.getWarningAlertEditText(mContext, txtOtherProblem, getResources().getString(R.string.msg_enter_problem_name));
            return false;
        } else if (spInfestation.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(mContext, spInfestation, getResources().getString(R.string.msg_select_infestation));
            return false;
        } else if (spFarmerName.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(mContext, spFarmerName, getResources().getString(R.string.msg_select_farmer_name));
            return false;
        } else if (spDemoType.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(mContext, spDemoType, getResources().getString(R.string.msg_select_demo_type));
            return false;
        } else if (sPinCode.equalsIgnoreCase("") || sPinCode.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtPinCode, getResources().getString(R.string.msg_enter_pin_code));
            return false;
        } else if (sPinCode.length() < 6 || sPinCode.length() > 6) {
            AlertClass.getWarningAlertEditText(mContext, txtPinCode, getResources().getString(R.string.msg_enter_six_digit_pin_code));
            return false;
        } else if (spCity.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(mContext, spCity, getResources().getString(R.string.msg_select_city));
            return false;
        }  else if (spVisitPurpose.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(mContext, spVisitPurpose, getResources().getString(R.string.msg_select_visit_purpose));
            return false;
        }  else if (spDemoStatus.getVisibility() == View.VISIBLE && spDemoStatus.getSelectedItem() == null) {
            AlertClass.getWarningAlertSpinner(mContext, spDemoStatus, getResources().getString(R.string.msg_select_demo_status));
            return false;
        }

        return true;
    }

    /*Reset editText and Spinner*/
    protected void resetAll() {
        // Clears every input and selection, drops both attachments and hides the second photo
        // slot. It then returns the form to its opening state. demoMasterEntry also calls it after
        // a successful save.
        txtVillage.getText().clear();
        txtCropDescription.getText().clear();
        txtDemoDate.getText().clear();
        txtFollowUpDate.getText().clear();
        txtNoOFFieldDays.getText().clear();
        txtPinCode.getText().clear();
        txtState.getText().clear();
        txtRegion.setText(UserClass.region);
        txtZone.setText(UserClass.zone);
        txtPhotoUpload.getText().clear();
        txtDemoName.getText().clear();
        txtCrop.getText().clear();
        txtRemarks.getText().clear();
        txtProblem.getText().clear();
        txtPhotoUpload2.getText().clear();

        spFarmerName.clearSelection();
        spProblemStage.clearSelection();
        spDemoType.clearSelection();
        spProduct.clearSelection();
        spCity.clearSelection();
        txtTerritory.setText(UserClass.territory);
        spVisitPurpose.clearSelection();
        spDemoStatus.clearSelection();
        spDemo.clearSelection();
        spResultTag.clearSelection();
        spInfestation.clearSelection();

        isAttachmentAdded = false;
        isAttachmentAdded2 = false;
        bitmap = null;
        iAttachmentNumber = 0;

        layoutPhotoUpload2.setVisibility(View.GONE);
        txtPhotoUpload2.setVisibility(View.GONE);
        // As on opening: the geotag fills and locks the village again.
        getLocation();
        // Like onCreate, the field state is set after getLocation, so the pin code field ends
        // disabled.
        setFiledState(false,false);
    }

    /*date field end icon listeners*/
    protected void getDatePicker() {
        layoutDemoDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        layoutFollowUpDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The city and state lookup fires when the pin code reaches exactly six characters, and
        // only in new-demo mode. Text set into the field while an existing demo is loaded does not
        // start a request.
        if (txtPinCode.getText().toString().length() == 6) {
            sPinCode = txtPinCode.getText().toString();
            if (isRequestCall) {
                RequestClass.getPinCodeWiseCityAndState(mContext, sPinCode, txtPinCode, txtState, spCity);
            }
        }
    }

    /*take photo from camera*/
    private void takePhoto() {
        String imageName = null;
        // The file name combines the slot, the user id and a timestamp, for example
        // demo_a1_<userId>_<time>.jpg. It is kept in sImageName or sImageName2 so onActivityResult
        // can show it and demoMasterEntry can send it.
        if (iAttachmentNumber == 1) {
            sImageName = "demo_a1_" + sessionManager.getSession().get("userId") + "_" + DatePickerClass.getCurrentDateTimeImg() + ".jpg";
            imageName = sImageName;
        } else if (iAttachmentNumber == 2) {
            sImageName2 = "demo_a2_" + sessionManager.getSession().get("userId") + "_" + DatePickerClass.getCurrentDateTimeImg() + ".jpg";
            imageName = sImageName2;
        }
        try {
            // The camera is asked to write the full image to this path in the public Pictures
            // directory. sImagePath must survive until onActivityResult, which reads the file back
            // from it.
            sImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageName;
            File imageFile = new File(sImagePath);
            Uri imageUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 7 marks the camera; onActivityResult uses it to tell this result from a
            // gallery pick, which uses 1.
            startActivityForResult(intent, 7);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the camera, the photo is read back from sImagePath, not from the returned intent. If
        // decoding yields no bitmap, the slot's file string becomes "NA" and its attachment flag
        // stays unchanged.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            try {
                File imageFile = new File(sImagePath);
                if (imageFile.exists()) {
                    bitmap = null;
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    if (bitmap == null) {
                        if (iAttachmentNumber == 1) {
                            sImageFile = "NA";
                        } else if (iAttachmentNumber == 2) {
                            sImageFile2 = "NA";
                        }
                    } else {
                        // The image is compressed to JPEG at quality 50 and sent Base64-encoded;
                        // Base64.DEFAULT adds line breaks.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao);
                        byte[] byteArray = bao.toByteArray();

                        // Slot 1 shows the file name, marks the attachment and reveals the second
                        // upload field. So the second slot becomes available only after a first
                        // photo is stored.
                        if (iAttachmentNumber == 1) {
                            sImageFile = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            txtPhotoUpload.setText(sImageName);
                            isAttachmentAdded = true;
                            layoutPhotoUpload2.setVisibility(View.VISIBLE);
                            txtPhotoUpload2.setVisibility(View.VISIBLE);
                        } else if (iAttachmentNumber == 2) {
                            sImageFile2 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            txtPhotoUpload2.setText(sImageName2);
                            isAttachmentAdded2 = true;
                        }
                    }
                }
            } catch (Exception e) {

            }
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // For a gallery pick, the image is loaded from the returned content Uri. Any slot
            // number other than 1 fills slot 2. A failure shows a general error alert, unlike the
            // camera path.
            Uri uri = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                if (bitmap == null) {
                    if (iAttachmentNumber == 1) {
                        sImageFile = "NA";
                    } else if (iAttachmentNumber == 2) {
                        sImageFile2 = "NA";
                    }
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao);
                    byte[] byteArray = bao.toByteArray();

                    if (iAttachmentNumber == 1) {
                        sImageFile = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        txtPhotoUpload.setText(sImageName);
                        isAttachmentAdded = true;
                        layoutPhotoUpload2.setVisibility(View.VISIBLE);
                        txtPhotoUpload2.setVisibility(View.VISIBLE);
                    } else {
                        sImageFile2 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        txtPhotoUpload2.setText(sImageName2);
                        isAttachmentAdded2 = true;
                    }
                }
            } catch (Exception e) {
                AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
            }
        }

    }

    /**
     * Gives callers the instance stored in onCreate; it is null until the activity has been
     * created once.
     */
    public static DemoActivity getActivityInstance() {
        return demoActivity;
    }

    public void setProblemStageVisibility(int visibility) {
        // The selection is cleared before the visibility change, so a hidden problem stage keeps
        // no value; getTextData then sends "NA" when nothing is selected.
        spProblemStage.clearSelection();
        spProblemStage.setVisibility(visibility);
    }

    protected void getLocation() {
        /*get user Current location*/
        gpsTracker = new GPSTracker( mContext);
        // Starts from "no location" values so that every path below leaves the coordinates and
        // geotag strings set, even when GPS or the address lookup fails.
        dLatitude = 0.0;
        dLongitude = 0.0;
        sGeoLocation = "NA";
        sGeoPinCode = "NA";
        if (gpsTracker.canGetLocation()) {
            dLatitude = gpsTracker.getLatitude();
            dLongitude = gpsTracker.getLongitude();
            List<Address> addresses = GpsUtils.getAddressFromLocation(mContext, dLatitude, dLongitude);
            if (addresses != null && addresses.size() > 0) {
                // Every address with a non-empty locality overwrites the previous one, so the last
                // such address supplies both locality and postal code.
                for (Address address : addresses) {
                    if (address.getLocality() != null && address.getLocality().length() > 0) {
                        sGeoLocation = address.getLocality();
                        sGeoPinCode = address.getPostalCode();
                    }
                }
                // A found locality fills and locks the village field. Otherwise the village stays
                // editable for manual entry.
                if (sGeoLocation == null || sGeoLocation.equals("NA")) { //when sGeoLocation not found
                    txtVillage.setEnabled(true);
                    sLocationByGeoTag = "N";
                    sGeoLocation = "NA";
                } else {
                    txtVillage.setText(sGeoLocation);
                    txtVillage.setEnabled(false);
                    sLocationByGeoTag = "Y";
                }
                // The pin code branch runs after the village branch and sets sLocationByGeoTag
                // again, so the final flag follows the pin code result. For example, a locality
                // with postal code "56001" (five characters) locks the village, leaves the pin
                // code editable, and ends with flag "N" and geoPinCode "NA".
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
            } else { //when address not found
                txtVillage.setEnabled(true);
                txtPinCode.setEnabled(true);
                layoutPinCode.setSaveEnabled(true);
                sLocationByGeoTag = "N";
                sGeoLocation = "NA";
                sGeoPinCode = "NA";
                System.out.println("location not found 1");
            }
        } else {
            txtVillage.setEnabled(true);
            txtPinCode.setEnabled(true);
            layoutPinCode.setSaveEnabled(true);
            sLocationByGeoTag = "N";
            sGeoLocation = "NA";
            sGeoPinCode = "NA";
            System.out.println("location not found 2");
        }
    }

    protected void setFiledState(boolean demoState,boolean detailState) {
        // demoState controls the demo picker and infestation. detailState controls crop, product,
        // city, status, result tag, demo name and pin code. Demo type and visit purpose are
        // enabled in every call. The calls are (false,false) before a farmer is chosen,
        // (true,false) after a farmer or an existing demo is chosen, and (true,true) for a new
        // demo.
        spDemo.setEnabled(demoState);
        txtCrop.setEnabled(detailState);
        spProduct.setEnabled(detailState);
        spCity.setEnabled(detailState);
        spDemoStatus.setEnabled(detailState);
        spResultTag.setEnabled(detailState);
        spInfestation.setEnabled(demoState);
        txtDemoName.setEnabled(detailState);
        txtPinCode.setEnabled(detailState);

        spDemoType.setEnabled(true);
        spVisitPurpose.setEnabled(true);
    }

    protected void setHintText() {
        // Clears the fields a new demo starts with and puts back their hints. getDemoDetails
        // blanks hints when it fills spinners, so a switch from an existing demo to "New Demo"
        // would otherwise show empty labels.
        spDemoType.clearSelection();
        spVisitPurpose.clearSelection();
        spProduct.clearSelection();
        spDemoStatus.clearSelection();
        spResultTag.clearSelection();
        txtDemoName.getText().clear();
        txtProblem.getText().clear();
        txtFollowUpDate.getText().clear();
        txtNoOFFieldDays.getText().clear();
        txtCrop.getText().clear();
        spDemo.setHint(getResources().getString(R.string.demo));
        txtDemoName.setHint(getResources().getString(R.string.demo_name_star));
        txtCrop.setHint(getResources().getString(R.string.crop));
        txtProblem.setHint(getResources().getString(R.string.problem));
        spDemoType.setHint(getResources().getString(R.string.demo_type_star));
        spVisitPurpose.setHint(getResources().getString(R.string.visit_purpose_star));
        txtFollowUpDate.setHint(getResources().getString(R.string.follow_up_date));
        txtNoOFFieldDays.setHint(getResources().getString(R.string.no_of_field_days));
        spProduct.setHint(getResources().getString(R.string.product));
        spDemoStatus.setHint(getResources().getString(R.string.demo_status_star));
        spResultTag.setHint(getResources().getString(R.string.result_tag));
    }

    protected void setFollowUpFiledState(boolean isState) {
        // Enables or disables the follow-up inputs without changing visibility.
        // setFollowUpFiledVisibility below hides or shows the same group; the two are used
        // separately depending on demo mode.
        layoutFollowUpDate.setEnabled(isState);
        spResultTag.setEnabled(isState);
        spDemoStatus.setEnabled(isState);
        txtNoOFFieldDays.setEnabled(isState);
        layoutNoOFFieldDays.setEnabled(isState);
        rbYes.setEnabled(isState);
        rbNo.setEnabled(isState);
    }

    protected void setFollowUpFiledVisibility(int visibility) {
        // Hiding demo status here also makes getTextData send it as "NA" and lets validationDemo
        // skip it.
        layoutFollowUpDate.setVisibility(visibility);
        txtFollowUpDate.setVisibility(visibility);
        layoutFieldDayPlan.setVisibility(visibility);
        layoutNoOFFieldDays.setVisibility(visibility);
        txtNoOFFieldDays.setVisibility(visibility);
        spDemoStatus.setVisibility(visibility);
        spResultTag.setVisibility(visibility);
    }

    protected void resetDemoDetField() {
        // Runs on every demo choice. It clears detail values and both attachments, but not the
        // demo name, village or location, which belong to the farmer visit.
        txtCrop.getText().clear();
        txtProblem.getText().clear();
        spDemoType.clearSelection();
        spVisitPurpose.clearSelection();
        rbYes.setChecked(false);
        rbNo.setChecked(false);
        txtNoOFFieldDays.getText().clear();
        spProduct.clearSelection();
        spDemoStatus.clearSelection();
        spResultTag.clearSelection();
        txtPhotoUpload.getText().clear();
        txtPhotoUpload2.getText().clear();
        bitmap = null;
        isAttachmentAdded = false;
        isAttachmentAdded2 = false;

        layoutPhotoUpload2.setVisibility(View.GONE);
    }

    public void otherProblemVisibility(int visibility) {
        // The text is cleared before the visibility change, so the field always reappears empty.
        txtOtherProblem.getText().clear();
        layoutOtherProblem.setVisibility(visibility);
    }

    public void setOtherCropVisibility(int visibility) {
        // Same pattern as otherProblemVisibility for the crop description field.
        txtCropDescription.getText().clear();
        layoutCropDescription.setVisibility(visibility);
    }

    public void getAddPhotoOption() {
        // A title-less dialog offers camera or gallery. Each choice dismisses it before starting
        // the picker, so it is not left open behind the camera or gallery screen.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_attachment_option_list);

        imgCamera = (ImageView) dialog.findViewById(R.id.imgCamera);
        imgGallery = (ImageView) dialog.findViewById(R.id.imgGallery);

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                selectPhoto();
            }
        });
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                takePhoto();

            }
        });
        dialog.show();
    }

    /*select photo from gallery*/
    protected void selectPhoto() {
        // The file name is created when the picker opens, in the same format as for camera photos.
        // onActivityResult only displays it and demoMasterEntry sends it.
        if (iAttachmentNumber == 1) {
            sImageName = "demo_a1_" + sessionManager.getSession().get("userId") + "_" + DatePickerClass.getCurrentDateTimeImg() + ".jpg";
        } else if (iAttachmentNumber == 2) {
            sImageName2 = "demo_a2_" + sessionManager.getSession().get("userId") + "_" + DatePickerClass.getCurrentDateTimeImg() + ".jpg";
        }
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1 marks a gallery pick in onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1);
        } catch (Exception e) {
        }
    }

    /*Get list from server*/
    protected void getDemoActivityListValues() {
        // RequestClass.httpUrl is shared static state, so every request here sets it right before
        // sendRequest; the URL belongs to whichever call ran last.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";
        Map<String, String> request = new HashMap<String, String>();
        request.put("requestName", "DEMO_ACTIVITY_LIST_DATA");
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                // Callbacks read the reply from RequestClass.sResponse rather than the response
                // parameter. "-0000" is treated as a server error, and the two missing-request
                // markers as a general failure.
                System.out.println("server response using jp : " + RequestClass.sResponse);
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (!RequestClass.sResponse.contains("DEMO_ACTIVITY_LIST_DATA_NF")) {
                    List<SpinnerValuesClass> valuesClassArrayList;
                    valuesClassArrayList = JsonParser.activityValueListParser(RequestClass.sResponse);
                    // One reply carries values for several dropdowns, each tagged by its flag;
                    // tags not listed here are ignored. The lists are appended to, not cleared, so
                    // a second reply would duplicate entries.
                    for (SpinnerValuesClass spinnerValuesClass : valuesClassArrayList) {
                        if (spinnerValuesClass.getValueFlag().equalsIgnoreCase("DEMO_TYPE")) {
                            demoTypeList.add(spinnerValuesClass);
                        } else if (spinnerValuesClass.getValueFlag().equalsIgnoreCase("VISIT_PURPOSE")) {
                            visitPurposeList.add(spinnerValuesClass);
                        } else if (spinnerValuesClass.getValueFlag().equalsIgnoreCase("DEMO_STATUS")) {
                            demoStatusList.add(spinnerValuesClass);
                        } else if (spinnerValuesClass.getValueFlag().equalsIgnoreCase("INFESTATION")) {
                            infestationList.add(spinnerValuesClass);
                        }
                    }
                    spDemoType.setItem(demoTypeList);
                    spVisitPurpose.setItem(visitPurposeList);
                    spDemoStatus.setItem(demoStatusList);
                    spInfestation.setItem(infestationList);
                }
            }
        };
        RequestClass.sendRequest(mContext, request, responseInterface);
    }

    protected void demoMasterEntry() {
        // Builds the save request entirely from the members filled by getTextData and the spinner
        // callbacks, so it must run after validationDemo.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";
        Map<String, String> request = new HashMap<String, String>();
        request.put("requestName", "DEMO_MASTER_ENTRY");
        request.put("userId", sessionManager.getSession().get("userId"));
        request.put("village", sVillage);
        request.put("farmerId", sFarmerId);
        request.put("problemStage", sProblemStage);
        request.put("demoType", sDemoType);
        request.put("demoDate", sDemoDate);
        request.put("followUpDate", sFollowUpDate);
        request.put("fieldDayPlan", sFieldDayPlan);
        request.put("noOfFieldDay", sNoOFFieldDays);
        request.put("product", sProduct);
        request.put("pinCode", sPinCode);
        request.put("state", sState);
        request.put("city", sCity);
        request.put("territory", sTerritory);
        request.put("region", sRegion);
        request.put("zone", sZone);
        request.put("visitPurpose", sVisitPurpose);
        request.put("demoStatus", sDemoStatus);
        request.put("problemOne", sProblemOne);
        request.put("problemTwo", sProblemTwo);
        request.put("problemThree", sProblemThree);
        request.put("demoName", sDemoName);
        request.put("resultTag", sResultTag);
        request.put("cropOne", sCropOne);
        request.put("cropTwo", sCropTwo);
        request.put("cropThree", sCropThree);
        request.put("remarks", sRemarks);
        request.put("infestation", sInfestation);
        // Coordinates go as text, for example "0.0" when getLocation found no fix.
        request.put("latitude",String.valueOf(dLatitude));
        request.put("longitude",String.valueOf(dLongitude));
        request.put("locationByGeoTag",sLocationByGeoTag);
        request.put("geoLocation",sGeoLocation);
        request.put("geoPinCode",sGeoPinCode);
        request.put("otherProblem",sOtherProblem);
        request.put("otherCrop",sOtherCrop);

        // A photo's name and Base64 data are added only when its flag is set. Otherwise only the
        // flag "N" is sent for that slot.
        if (isAttachmentAdded) {
            request.put("attachmentFlag", "Y");
            request.put("attachmentName", sImageName);
            request.put("attachmentFile", sImageFile);
        } else {
            request.put("attachmentFlag", "N");
        } if (isAttachmentAdded2) {
            request.put("attachmentFlag2", "Y");
            request.put("attachmentName2", sImageName2);
            request.put("attachmentFile2", sImageFile2);
        } else {
            request.put("attachmentFlag2", "N");
        }
        request.put("followUpFlag",sFollowUpFlag);
        // The follow-up demo id is included only when an existing demo was chosen.
        if (sFollowUpFlag.equalsIgnoreCase("Y")){
            request.put("followUpDemoId",sDemoId);
        }
        // The mail notification flags are "Y" exactly when the other-problem or other-crop text
        // was sent, meaning it was not replaced by "NA" in getTextData.
        if (sOtherProblem.equals("NA")){
            request.put("mailNotification","N");
        }else {
            request.put("mailNotification","Y");
        } if (sOtherCrop.equals("NA")) {
            request.put("cropMailNotification", "N");
        } else {
            request.put("cropMailNotification", "Y");
        }

        System.out.println("post params : "+request.toString());

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                // Failure markers are checked before "DEMO_CREATED". On success the form is reset,
                // a confirmation is shown and the home screen is opened.
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND") ||
                        RequestClass.sResponse.contains("DEMO_NOT_UPDATED") ||
                        RequestClass.sResponse.contains("DEMO_NOT_CREATED_IMG") ||
                        RequestClass.sResponse.contains("DEMO_NOT_CREATED") ||
                        RequestClass.sResponse.contains("DEMO_DATA_NF")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("DEMO_CREATED")) {
                    resetAll();
                    Toast.makeText(mContext, getResources().getString(R.string.msg_data_submitted_successfully), Toast.LENGTH_SHORT).show();
                    Intent homeIntent = new Intent(mContext, HomeActivity.class);
                    startActivity(homeIntent);
                }
            }
        };
        RequestClass.sendRequest(mContext, request, responseInterface);
    }

    protected void getDemoDetails(String demoId) {
        // Fetches one saved demo by its row id and copies its values into the form. The reply is
        // expected after the dropdown lists are loaded, because the spinner matches below search
        // those lists.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMasterDetails.php";
        Map<String, String> request = new HashMap<String, String>();
        request.put("requestName", "DEMO_MASTER_ENTRY_DET");
        request.put("userId", sessionManager.getSession().get("userId"));
        request.put("rowId",demoId);
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (!RequestClass.sResponse.contains("ACTIVITY_DATA_NF")) {
                    DemoClass demoClass;
                    int index;
                    demoClass = JsonParser.demoMasterDetailsParser(RequestClass.sResponse);

                    txtDemoName.setText(demoClass.getDemoName());
                    txtVillage.setText(demoClass.getVillage());
                    // An empty value from the server leaves the current field text untouched
                    // instead of writing an empty string.
                    if (!demoClass.getCrop().equalsIgnoreCase("")){
                        txtCrop.setText(demoClass.getCrop());
                    }
                    // Finds the position of the saved value in the list: index starts at -1 and
                    // the matching item adds one before the break. For [Spot Demo, Follow Up Demo]
                    // and "Follow Up Demo", the first item gives 0 and the match gives 1, so
                    // position 1 is selected.
                    index = -1;
                    if (!demoClass.getDemoType().equals("")) {
                        for (SpinnerValuesClass spinnerValuesClass : demoTypeList) {
                            if (spinnerValuesClass.getValueName().equalsIgnoreCase(demoClass.getDemoType())) {
                                index++;
                                break;
                            }
                            index++;
                        }
                        if (index < demoTypeList.size()) {
                            spDemoType.setItem(demoTypeList);
                            spDemoType.setSelection(index);
                            spDemoType.setHint("");
                        }
                    }
                    index = -1;
                    if (!demoClass.getVisitPurpose().equals("")) {
                        for (SpinnerValuesClass spinnerValuesClass : visitPurposeList) {
                            if (spinnerValuesClass.getValueName().equalsIgnoreCase(demoClass.getVisitPurpose())) {
                                index++;
                                break;
                            }
                            index++;
                        }
                        spVisitPurpose.setItem(visitPurposeList);
                        spVisitPurpose.setSelection(index);
                        spVisitPurpose.setHint("");
                    }
                    txtDemoDate.setText(demoClass.getDemoDate());
                    // A zero date or zero time from the server means no follow-up date was saved,
                    // so the field falls back to the current-date picker.
                    if (demoClass.getFollowUpDate().contains("0000-00-00") || demoClass.getFollowUpDate().contains("00:00:00")) {
                        txtFollowUpDate.getText().clear();
                        DatePickerClass.getCurrentDatePicker(mContext, txtFollowUpDate);
                    } else {
                        txtFollowUpDate.setText(demoClass.getFollowUpDate());
                    }
                    // Both "" and "0" field days show as an empty field.
                    if (demoClass.getNoOfFieldDay().equals("") || demoClass.getNoOfFieldDay().equals("0")){
                        txtNoOFFieldDays.getText().clear();
                    }else {
                        txtNoOFFieldDays.setText(demoClass.getNoOfFieldDay());
                    }
                    if (!demoClass.getProduct().equals("")){
                        // The product spinner gets a one-item list holding just the saved name, so
                        // the value shows without loading the full product list; selection size -
                        // 1 is position 0.
                        ProductClass productClass=new ProductClass();
                        productClass.setProductName(demoClass.getProduct());
                        List<ProductClass> productClassList=new ArrayList<>();
                        productClassList.add(productClass);

                        if (productClassList.size() != 0) {
                            spProduct.setItem(productClassList);
                            spProduct.setSelection(productClassList.size() - 1);
                            spProduct.setHint("");
                        }
                    }
                    txtPinCode.setText(demoClass.getPinCode());
                    txtState.setText(demoClass.getState());
                    if (!demoClass.getCity().equals("")){
                        // City uses the same one-item list as product.
                        CityClass cityClass=new CityClass();
                        cityClass.setCityName(demoClass.getCity());
                        List<CityClass> cityClassList=new ArrayList<>();
                        cityClassList.add(cityClass);

                        if (cityClassList.size() != 0) {
                            spCity.setItem(cityClassList);
                            spCity.setSelection(cityClassList.size() - 1);
                            spCity.setHint("");
                        }
                    }
                    txtTerritory.setText(demoClass.getTerritory());
                    txtRegion.setText(demoClass.getRegion());
                    txtZone.setText(demoClass.getZone());
                    index = -1;
                    if (!demoClass.getDemoStatus().equals("")){
                        for (SpinnerValuesClass spinnerValuesClass : demoStatusList) {
                            if (spinnerValuesClass.getValueName().equalsIgnoreCase(demoClass.getDemoStatus())) {
                                index++;
                                break;
                            }
                            index++;
                        }
                        // With an empty status list nothing is set, and an index of -1 leaves the
                        // spinner without a selection.
                        if (demoStatusList.size() != 0) {
                            spDemoStatus.setItem(demoStatusList);
                            if (index != -1) {
                                spDemoStatus.setSelection(index);
                                spDemoStatus.setHint("");
                            }
                        }
                    }
                    index = -1;
                    if (!demoClass.getResultTag().equals("")) {
                        // The saved tag is kept in sResultTag so getDemoResultTagListValues can
                        // reselect it when it replaces the list after a status choice.
                        sResultTag = demoClass.getResultTag();
                        for (SpinnerValuesClass spinnerValuesClass : resultTagList) {
                            if (spinnerValuesClass.getValueName().equalsIgnoreCase(sResultTag)) {
                                index++;
                                break;
                            }
                            index++;
                        }
                        spResultTag.setItem(resultTagList);
                        spResultTag.setSelection(index);
                        spResultTag.setHint("");
                    }
                    if (!demoClass.getProblem().equals("")) {
                        txtProblem.setText(demoClass.getProblem());
                    }
                    if (!demoClass.getRemarks().equals("")){
                        txtRemarks.setText(demoClass.getRemarks());
                    }
                    index = -1;
                    if (!demoClass.getInfestation().equals("")) {
                        // Infestation is stored in sInfestation directly, because getTextData does
                        // not read that spinner and the member is what gets sent.
                        sInfestation = demoClass.getInfestation();
                        for (SpinnerValuesClass spinnerValuesClass : infestationList) {
                            if (spinnerValuesClass.getValueName().equalsIgnoreCase(sInfestation)) {
                                index++;
                                break;
                            }
                            index++;
                        }
                        spInfestation.setItem(infestationList);
                        spInfestation.setSelection(index);
                        spInfestation.setHint("");
                    }
                    // Once the details are loaded, the follow-up fields are enabled and shown
                    // whatever the demo type.
                    setFollowUpFiledState(true);
                    setFollowUpFiledVisibility(View.VISIBLE);

                }
            }
        };
        RequestClass.sendRequest(mContext, request, responseInterface);
    }

    protected void getDemoResultTagListValues(String sDemoStatus) {
        // Asks for the result tags allowed for the given demo status.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";
        Map<String, String> request = new HashMap<String, String>();
        request.put("requestName", "DEMO_RESULT_TAG_LIST");
        request.put("demoStatus", sDemoStatus);
        System.out.println("result tag - method call");
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                int index=-1;
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (!RequestClass.sResponse.contains("DEMO_RESULT_TAG_LIST_NF")) {
                    // The whole list is replaced with the parsed reply, so tags from a previous
                    // status do not remain.
                    resultTagList.clear();
                    resultTagList = JsonParser.demoResultTagListParser(RequestClass.sResponse);
                    spResultTag.setItem(resultTagList);

                    // When a tag is already known, from getDemoDetails or an earlier choice, its
                    // position is found the same way as in getDemoDetails and selected. With the
                    // empty starting value, no selection is made.
                    if (!sResultTag.equals("")) {
                        for (SpinnerValuesClass spinnerValuesClass : resultTagList) {
                            if (spinnerValuesClass.getValueName().equalsIgnoreCase(sResultTag)) {
                                index++;
                                break;
                            }
                            index++;
                        }
                        spResultTag.setSelection(index);
                    }
                }
            }
        };
        RequestClass.sendRequest(mContext, request, responseInterface);
    }

}
