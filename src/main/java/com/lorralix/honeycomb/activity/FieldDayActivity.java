/*
 * Collects a field-day report for a farmer's demo plot, checks it and posts it to the server.
 * Opening the screen loads the farmer and retailer lists and geotags the device, which can fill
 * and lock the village and pin code. Picking a farmer loads that farmer's demos, and picking a
 * demo fills the demo date, crop and product from the server. Up to two photos are taken or
 * picked, compressed and held as Base64 text. Save runs getTextData, then validationFieldDay, then
 * fieldDayMasterEntry; on success the form is reset and Home opens.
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
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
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
 * The activity handles its own button clicks through onClick and watches the pin-code field
 * through the TextWatcher methods.
 */
public class FieldDayActivity extends BaseActivity  implements View.OnClickListener, TextWatcher {

    Context mContext;
    SessionManager sessionManager;

    /**
     * Last image decoded in onActivityResult; it is only used there to produce the Base64 text.
     */
    Bitmap bitmap = null;
    /**
     * Set only after a photo is decoded and encoded; fieldDayMasterEntry sends the first
     * attachment only when this is true.
     */
    boolean isAttachmentAdded = false;
    /**
     * Same as isAttachmentAdded, for the second photo slot.
     */
    boolean isAttachmentAdded2 = false;
    /**
     * Photo slot the next camera or gallery result is written to: 1 for the first, 2 for the
     * second, 0 after a reset. It is set before the chooser dialog opens and read again in
     * onActivityResult.
     */
    int iAttachmentNumber = 0;

    /**
     * Demo row id taken from the demo spinner and sent to getFieldDayDetails as rowId.
     */
    String sDemoId;
    /**
     * Farmer id from the farmer spinner, posted as farmerId.
     */
    String sFarmerId;
    String sDemoDate;
    String sVillage;
    String sNoOfDealers;
    String sNoOfFarmers;
    /**
     * Crop name from the crop spinner listener; getTextData replaces it with "NA" only when
     * nothing is selected.
     */
    String sCrop;
    /**
     * Product name from the product spinner listener, or "NA" when none is selected at save time.
     */
    String sDemoProduct;
    String sDemoPlotVisitDate;
    String sFieldDayDate;
    String sFarmersFeedback;
    String sPinCode;
    String sCropDescription;

    String sState;
    String sTerritory;
    String sZone;
    String sCity;
    String sRegion;
    /**
     * Retailer id from the retailer spinner, or "NA" when none is selected at save time.
     */
    String sDealerAttachedTo;
    String sAttachmentName;

    /**
     * "Y" when getLocation filled the fields from the geotag, "N" otherwise; the pin-code result
     * decides the final value.
     */
    String sLocationByGeoTag;
    String sGeoLocation;
    String sGeoPinCode;

    GPSTracker gpsTracker;
    /**
     * Stay 0 when no location is available, and are posted as "0.0" in that case.
     */
    double dLatitude;
    double dLongitude;

    /**
     * Backing lists for spinners; only cropList is refilled here, by getCropList.
     */
    List<FarmerClass> farmerList;
    List<CropClass> cropList;
    List<ProductClass> productList;
    Button btnFieldDayDetails;


    //DISPLAY DIALOG BOX VARIABLE
    ImageView imgCamera;
    ImageView imgGallery;
    ImageView imgNewFarmer;

    //INPUT-LAYOUT WIDGET
    TextInputLayout layoutDemoDate;
    TextInputLayout layoutDemoPlotVisitDate;
    TextInputLayout layoutFieldDayDate;
    TextInputLayout layoutPhotoUpload;
    TextInputLayout layoutCropDescription;

    //SPINNER
    SmartMaterialSpinner spFarmerName;
    SmartMaterialSpinner  spCrop;
    SmartMaterialSpinner spDemoProduct;
    SmartMaterialSpinner spCity;
    SmartMaterialSpinner spRetailer;
    SmartMaterialSpinner spDemo;

    //EDIT TEXT WIDGET
    TextInputEditText txtDemoDate;
    TextInputEditText txtVillage;
    TextInputEditText txtNoOfDealers;
    TextInputEditText txtNoOfFarmers;
    TextInputEditText txtDemoPlotVisitDate;
    TextInputEditText txtFieldDayDate;
    TextInputEditText txtFarmersFeedback;
    TextInputEditText txtPinCode;
    TextInputEditText txtState;
    TextInputEditText txtZone;
    TextInputEditText txtRegion;
    TextInputEditText txtTerritory;
    TextInputEditText txtPhotoUpload;
    TextInputEditText txtCropDescription;
    TextInputEditText txtPhotoUpload2;
    TextInputLayout layoutPhotoUpload2;
    /**
     * Generated file name for the second photo, posted as attachmentName2.
     */
    String sImageName2;
    /**
     * Base64 JPEG of the second photo, or "NA" when the image could not be decoded.
     */
    String sImageFile2;

    //BUTTON WIDGET
    Button btnClear, btnSave;

    //ASYNC REQUEST CLASS
    ResponseInterface responseInterface;
    boolean isRequestCall;

    //IMAGE ATTACHMENT
    String sImageName;
    /**
     * Absolute path the camera app is asked to write to; onActivityResult reads the photo back
     * from this path.
     */
    String sImagePath;
    /**
     * Base64 JPEG of the first photo, or "NA" when the image could not be decoded.
     */
    String sImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Storage permission is requested up front because the camera photo is written to and read
        // from public storage.
        PermissionClass.verifyStoragePermissions(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The screen layout is inflated separately and inserted into the inherited drawer, so its
        // views are looked up on contentView.
        View contentView = inflater.inflate(R.layout.activity_field_day, null, false);

        // Adding it to drawer
        drawerLayout.addView(contentView, 0);

        mContext = this;
        sessionManager = new SessionManager(mContext);

        /*******************calling bottom-navigation menu method******************/

        //Defining bottomNavigationView
        getBottomNavigation(FieldDayActivity.this, "FieldDayActivity", "HomeActivity", "Field Day");

        //INPUT-LAYOUT WIDGET INITIALIZE
        layoutDemoDate = findViewById(R.id.layoutDemoDate);
        layoutDemoPlotVisitDate = findViewById(R.id.layoutDemoPlotVisitDate);
        layoutFieldDayDate = findViewById(R.id.layoutFieldDayDate);
        layoutPhotoUpload = findViewById(R.id.layoutPhotoUpload);
        layoutCropDescription = findViewById(R.id.layoutCropDescription);
        layoutPhotoUpload2 = findViewById(R.id.layoutPhotoUpload2);


        //EDITTEXT WIDGET INITIALIZE
        txtDemoDate = contentView.findViewById(R.id.txtDemoDate);
        txtVillage = contentView.findViewById(R.id.txtVillage);
        txtNoOfDealers = contentView.findViewById(R.id.txtNoOfDealers);
        txtNoOfFarmers = contentView.findViewById(R.id.txtNoOfFarmers);
        txtDemoPlotVisitDate = contentView.findViewById(R.id.txtDemoPlotVisitDate);
        txtFieldDayDate = contentView.findViewById(R.id.txtFieldDayDate);
        txtFarmersFeedback = contentView.findViewById(R.id.txtFarmersFeedback);
        txtPinCode = contentView.findViewById(R.id.txtPinCode);
        txtState = contentView.findViewById(R.id.txtState);
        txtZone = contentView.findViewById(R.id.txtZone);
        txtPhotoUpload = contentView.findViewById(R.id.txtPhotoUpload);
        txtCropDescription = contentView.findViewById(R.id.txtCropDescription);
        txtRegion = contentView.findViewById(R.id.txtRegion);
        txtTerritory = contentView.findViewById(R.id.txtTerritory);
        txtPhotoUpload2 = contentView.findViewById(R.id.txtPhotoUpload2);


        //SPINNER INITIALIZE
        spFarmerName = contentView.findViewById(R.id.spFarmerName);
        spCrop = contentView.findViewById(R.id.spCrop);
        spDemoProduct = contentView.findViewById(R.id.spDemoProduct);
        spCity = contentView.findViewById(R.id.spCity);
        spRetailer = contentView.findViewById(R.id.spRetailer);
        spDemo = contentView.findViewById(R.id.spDemo);

        //BUTTON INITIALIZE
        imgNewFarmer = contentView.findViewById(R.id.imgNewFarmer);
        btnSave=contentView.findViewById(R.id.btnSave);
        btnClear=contentView.findViewById(R.id.btnClear);
        btnFieldDayDetails=contentView.findViewById(R.id.btnFieldDayDetails);

        //RESET BUTTON COLOR
        btnSave.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));
        btnClear.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));
        btnFieldDayDetails.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));

        //SHOW-HIDE CROP DESCRIPTION
        layoutCropDescription.setVisibility(View.GONE);
        txtCropDescription.setVisibility(View.GONE);
        btnFieldDayDetails.setVisibility(View.GONE);
        //SHOW-HIDE ADD PHOTO2
        layoutPhotoUpload2.setVisibility(View.GONE);
        txtPhotoUpload2.setVisibility(View.GONE);
        // Village starts locked; getLocation unlocks it when no geotag locality is found.
        txtVillage.setEnabled(false);





        //BUTTON LISTENER ADD
        btnSave.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnFieldDayDetails.setOnClickListener(this);
        imgNewFarmer.setOnClickListener(this);


        //CALL METHOD-> DATE PICKER
        getDatePicker();

        //CALL METHOD-> ON ITEM CLICK LISTENER
        setOnItemSelectedListener(spFarmerName, spCrop, spDemoProduct, spCity, spRetailer, spDemo);

        //PIN-CODE TEXT CHANGE LISTENER
        txtPinCode.addTextChangedListener(this);

        //INITIALIZATION
        farmerList = new ArrayList<>();
        cropList = new ArrayList<>();
        productList = new ArrayList<>();

        //CALL METHOD-> CAMERA
        layoutPhotoUpload.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Without camera permission the tap only requests it; the user has to tap
                    // again after granting to reach the dialog.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        iAttachmentNumber = 1;
                        getAddPhotoOption();
                    } else {
                        PermissionClass.verifyCameraPermissions(FieldDayActivity.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //CALL METHOD-> CAMERA
        layoutPhotoUpload2.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        iAttachmentNumber = 2;
                        getAddPhotoOption();
                    } else {
                        PermissionClass.verifyCameraPermissions(FieldDayActivity.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        //CALL METHOD-> GET FARMER NAME LIST
        isRequestCall = true;
        // Both lists are fetched in the background and fill their spinners when the responses
        // arrive.
        RequestClass.getFarmerList(mContext, sessionManager.getSession().get("userId"),spFarmerName);

        //CALL METHOD-> GET Retailer  LIST
        RequestClass.getRetailerList(mContext, sessionManager.getSession().get("userId"),spRetailer);

        // Territory, region and zone come from the logged-in user's static values rather than from
        // input.
        txtTerritory.setText(UserClass.territory);
        txtRegion.setText(UserClass.region);
        txtZone.setText(UserClass.zone);

        //SET DEFAULT DATE
        DatePickerClass.getCurrentDatePicker(mContext, txtFieldDayDate);

        //CALL METHOD-> TO GET PIN-CODE USING GET CURRENT LOCATION
        getLocation();

        /**** calling the method --> to set default filed state *******/

        setFiledState(false, false, 0);
    }

    @Override
    public void onClick(View v) {
        // Save posts only when every validation check passes; a failed check shows its own warning
        // and nothing is sent.
        if (R.id.btnSave == v.getId()) {

            //CALL METHOD-> VALIDATION
            if (validationFieldDay()){
                //CALL METHOD-> FIELD DAY MASTER ENTRY
                fieldDayMasterEntry();
            }

        } else if (R.id.btnClear == v.getId()) {

            //CALL METHOD-> RESET ALL
            resetAll();

        } else if (R.id.btnFieldDayDetails == v.getId()) {

        } else if(R.id.imgNewFarmer == v.getId()) {

            //CALL ACTIVITY
            Intent intent = new Intent(this, FarmerActivity.class);
            intent.putExtra("previousActivity","FieldDayActivity");
            startActivity(intent);

        }
    }


    /************* METHOD-> DATE PICKER********************/

    protected void getDatePicker(){

        layoutDemoDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass.getDatePicker(FieldDayActivity.this, txtDemoDate);
            }
        });

        layoutDemoPlotVisitDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass.getDatePicker(FieldDayActivity.this, txtDemoPlotVisitDate);
            }
        });

        layoutFieldDayDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Copies every field into the String members and fills defaults, so validationFieldDay and
     * fieldDayMasterEntry read one snapshot. Spinner values are not read here; they come from the
     * selection listener.
     */
    protected void getTextData(){
        sDemoDate = txtDemoDate.getText().toString();
        sVillage = txtVillage.getText().toString();
        sNoOfDealers = txtNoOfDealers.getText().toString();
        sNoOfFarmers = txtNoOfFarmers.getText().toString();
        sDemoPlotVisitDate = txtDemoPlotVisitDate.getText().toString();
        sFieldDayDate = txtFieldDayDate.getText().toString();
        sFarmersFeedback = txtFarmersFeedback.getText().toString();
        sPinCode = txtPinCode.getText().toString();
        sState = txtState.getText().toString();
        sZone = txtZone.getText().toString();
        sAttachmentName = txtPhotoUpload.getText().toString();

        sRegion = txtRegion.getText().toString();
        sTerritory = txtTerritory.getText().toString();

        //CONDITION
        if(sNoOfDealers.equalsIgnoreCase("") || sNoOfDealers.equalsIgnoreCase(" ")){
            sNoOfDealers = "0";
        }

        if(sNoOfFarmers.equalsIgnoreCase("") || sNoOfFarmers.equalsIgnoreCase(" ")){
            sNoOfFarmers = "0";
        }

        // A crop selected earlier keeps the value the listener stored; only a cleared spinner
        // turns it into "NA".
        if(spCrop.getSelectedItem() == null){
            sCrop = "NA";
        }

        if(spDemoProduct.getSelectedItem() == null){
            sDemoProduct = "NA";
        }

        if(sDemoPlotVisitDate.equalsIgnoreCase("") || sDemoPlotVisitDate.equalsIgnoreCase(" ")){
            sDemoPlotVisitDate = "NA";
        }

        if(sFarmersFeedback.equalsIgnoreCase("") || sFarmersFeedback.equalsIgnoreCase(" ")){
            sFarmersFeedback = "NA";
        }

        //CONDITION -> CROP DESCRIPTION VISIBLE OR NOT
        if(txtCropDescription.getVisibility() == View.VISIBLE){
            sCropDescription = txtCropDescription.getText().toString();
        }else {
            sCropDescription = "NA";
        }

        if(sRegion.equalsIgnoreCase("") || sRegion.equalsIgnoreCase(" ")){
            sRegion = "NA";
        }

        //RETAILER LIST NULL VALUE
        if(spRetailer.getSelectedItem() == null){
            sDealerAttachedTo = "NA";
        }

    }

    /**
     * Reads the form via getTextData and checks the required fields in screen order. The first
     * failure shows a warning on that field and returns false.
     */
    protected boolean validationFieldDay(){

        //CALL METHOD->GET TEXT DATA
        getTextData();

        // A value of exactly one space counts as empty, but two spaces pass.
        if(sDemoDate.equalsIgnoreCase("") || sDemoDate.equalsIgnoreCase(" ")){
            AlertClass.getWarningAlertEditText(mContext, txtDemoDate, getResources().getString(R.string.msg_select_demo_date));
            return false;
        }else if(spFarmerName.getSelectedItem() == null){
            AlertClass.getWarningAlertSpinner(mContext, spFarmerName, getResources().getString(R.string.msg_select_farmer_name));
            return false;
        }else if(sVillage.equalsIgnoreCase("") || sVillage.equalsIgnoreCase(" ")){
            AlertClass.getWarningAlertEditText(mContext, txtVillage, getResources().getString(R.string.msg_enter_village_name));
            return false;
        }
        else if(txtCropDescription.getVisibility() == View.VISIBLE && (sCropDescription.equalsIgnoreCase("") || sCropDescription.equalsIgnoreCase(" "))){
            AlertClass.getWarningAlertEditText(mContext, txtCropDescription, getResources().getString(R.string.msg_enter_crop_description));
            return false;
        }else if(sFieldDayDate.equalsIgnoreCase("") || sFieldDayDate.equalsIgnoreCase(" ")){
            AlertClass.getWarningAlertEditText(mContext, txtFieldDayDate, getResources().getString(R.string.msg_select_field_day_date));
            return false;
        }else if(sPinCode.equalsIgnoreCase("") || sPinCode.equalsIgnoreCase(" ")){
            AlertClass.getWarningAlertEditText(mContext, txtPinCode, getResources().getString(R.string.msg_enter_pin_code));
            return false;
        }else if(sPinCode.length() < 6 || sPinCode.length() > 6) {
            AlertClass.getWarningAlertEditText(mContext, txtPinCode, getResources().getString(R.string.msg_enter_six_digit_pin_code));
            return false;
        }else if(spCity.getSelectedItem() == null){
            AlertClass.getWarningAlertSpinner(mContext, spCity, getResources().getString(R.string.msg_select_city));
            return false;
        }
        return true;
    }

    //METHOD - SET SPINNER ON ITEM SELECTED
    private void setOnItemSelectedListener(final SmartMaterialSpinner...spinners) {
        for(final SmartMaterialSpinner spinner : spinners) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Item positions index the spinner's own list, so the cast matches what the
                    // matching request placed there.
                    if (spinner.getId() == R.id.spFarmerName) {
                        FarmerClass fc = (FarmerClass) spinner.getItem().get(position);
                        sFarmerId = String.valueOf(fc.getFarmerId());

                        //CALL METHOD-> GET FARMER WISE DEMO LIST
                        RequestClass.getFarmerWiseDemoList(mContext, sessionManager.getSession().get("userId"),
                                 sFarmerId, spDemo, 1);

                        /**** calling the method --> to set default filed state *******/

                        setFiledState(true, false, 0);
                        setHintText();

                        } else if (spinner.getId() == R.id.spCrop) {
                        CropClass cc = (CropClass) spinner.getItem().get(position);
                        sCrop = String.valueOf(cc.getCropName());

                        // "others" in any letter case also shows the description field.
                        if(sCrop.equalsIgnoreCase("Others")){
                            layoutCropDescription.setVisibility(View.VISIBLE);
                            txtCropDescription.setVisibility(View.VISIBLE);
                        }else {
                            layoutCropDescription.setVisibility(View.GONE);
                            txtCropDescription.setVisibility(View.GONE);
                        }

                    } else if (spinner.getId() == R.id.spDemoProduct) {
                        ProductClass pc = (ProductClass) spinner.getItem().get(position);
                        sDemoProduct = pc.getProductName();
                    } else if (spinner.getId() == R.id.spCity) {
                        CityClass cc = (CityClass) spinner.getItem().get(position);
                        sCity = cc.getCityName();
                    } else if (spinner.getId() == R.id.spRetailer) {
                        RetailerClass rc = (RetailerClass) spinner.getItem().get(position);
                        sDealerAttachedTo = rc.getRetailerId();
                    } else if (spinner.getId() == R.id.spDemo) {
                        DemoClass dc = (DemoClass) spinner.getItem().get(position);
                        sDemoId = dc.getDemoId();

                        //CALL METHOD -> DEMO DETAILS
                        getFieldDayDetails();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit, so the lookup runs each time the field holds exactly six
        // characters, including when getLocation sets it.
        if(txtPinCode.getText().toString().length() == 6){
            sPinCode = txtPinCode.getText().toString();
            //CALL METHOD-> CITY AND STATE BY PIN CODE
            RequestClass.getPinCodeWiseCityAndState(mContext, sPinCode, txtPinCode, txtState, spCity);
        }
    }

    /******************   IMAGE/PHOTO ADD METHOD   ************************/

    private void takePhoto() {

        HashMap<String, String> user = sessionManager.getSession();
        String userId = user.get("userId");
        String imageName;

        // Name pattern is field_day_a1_ or field_day_a2_, then the user id and the current
        // date-time.
        if(iAttachmentNumber == 1){
            sImageName = "field_day_a1_" + userId + "_" + DatePickerClass.getCurrentDateTimeImg()+".jpg";
            imageName = sImageName;
            System.out.println("image file name : "+sImageName+"--"+DatePickerClass.getCurrentDateTimeImg());
        }else if(iAttachmentNumber == 2){
            sImageName2 = "field_day_a2_" + userId + "_" + DatePickerClass.getCurrentDateTimeImg()+".jpg";
            imageName = sImageName2;
            System.out.println("image file name 2 : "+sImageName2);
        }else {
            imageName = null;
        }

        try {
            // The chosen name is appended to the public Pictures directory, and the resulting path
            // is kept in sImagePath for onActivityResult.
            sImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    +"/"+imageName;

            Uri imgUri = Uri.fromFile(new File(sImagePath));
            Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            in.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

            startActivityForResult(in, 7);
        } catch (Exception e) {
        }

    }
    //JUST ACTIVITY RESULT
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture skips this branch, leaving the slot's earlier file, flag and name
        // untouched.
        if(requestCode == 7 && resultCode == RESULT_OK) {
            try {
                //CAMERA
                System.out.println("image path : "+sImagePath);
                File f = new File(sImagePath);

                // The camera intent returns no image data here, so the file it wrote is the only
                // source.
                if (f.exists()) {
                    bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    System.out.println("image bitmap : "+bitmap);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    // An undecodable image stores "NA" but leaves the attachment flag unchanged,
                    // so a fresh slot is still sent as not attached.
                    if (bitmap == null) {
                        if(iAttachmentNumber == 1){
                            sImageFile = "NA";
                        }else if(iAttachmentNumber == 2){
                            sImageFile2 = "NA";
                        }

                    }else {
                        // Quality 50 trades detail for a smaller upload; Base64.DEFAULT inserts
                        // line breaks into the encoded text.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        byte[] data1 = byteArrayOutputStream.toByteArray();

                        //CONDITION
                        if(iAttachmentNumber == 1){
                            sImageFile = Base64.encodeToString(data1, Base64.DEFAULT);
                            txtPhotoUpload.setText(sImageName);
                            isAttachmentAdded = true;

                            //SHOW PHOTO ADD LAYOUT 2
                            layoutPhotoUpload2.setVisibility(View.VISIBLE);
                            txtPhotoUpload2.setVisibility(View.VISIBLE);

                        }else if(iAttachmentNumber == 2){
                            sImageFile2 = Base64.encodeToString(data1, Base64.DEFAULT);
                            txtPhotoUpload2.setText(sImageName2);
                            isAttachmentAdded2 = true;
                        }
                    }
                }
            } catch (Exception e) {}
        } else if(requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri path = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                if (bitmap == null) {
                    if(iAttachmentNumber == 1){
                        sImageFile = "NA";
                    }else if(iAttachmentNumber == 2){
                        sImageFile2 = "NA";
                    }
                }else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                    byte[] data1 = byteArrayOutputStream.toByteArray();

                    //CONDITION
                    if(iAttachmentNumber == 1){
                        sImageFile = Base64.encodeToString(data1, Base64.DEFAULT);
                        txtPhotoUpload.setText(sImageName);
                        isAttachmentAdded = true;

                        //SHOW PHOTO ADD LAYOUT 2
                        layoutPhotoUpload2.setVisibility(View.VISIBLE);
                        txtPhotoUpload2.setVisibility(View.VISIBLE);

                    }else {
                        sImageFile2 = Base64.encodeToString(data1, Base64.DEFAULT);
                        txtPhotoUpload2.setText(sImageName2);
                        isAttachmentAdded2 = true;
                    }
                }
            }catch (Exception e) {
                AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
            }
        }
    }


    /************  METHOD->  RESET ALL  ********************/

    protected void resetAll(){
        txtDemoDate.getText().clear();
        spFarmerName.clearSelection();
        txtVillage.getText().clear();
        txtNoOfDealers.getText().clear();
        txtNoOfFarmers.getText().clear();
        spCrop.clearSelection();
        spDemoProduct.clearSelection();
        txtDemoPlotVisitDate.getText().clear();
        txtFieldDayDate.getText().clear();
        txtFarmersFeedback.getText().clear();
        txtPinCode.getText().clear();
        txtState.getText().clear();
        txtTerritory.setText(UserClass.territory);
        txtZone.setText(UserClass.zone);
        txtPhotoUpload.getText().clear();
        txtCropDescription.getText().clear();
        spCity.clearSelection();
        txtRegion.setText(UserClass.region);
        spRetailer.clearSelection();
        // Resetting the flags means stale Base64 text in sImageFile and sImageFile2 is not posted.
        isAttachmentAdded = false;
        isAttachmentAdded2 = false;
        bitmap = null;
        iAttachmentNumber = 0;

        //SHOW-HIDE CROP DESCRIPTION
        layoutCropDescription.setVisibility(View.GONE);
        txtCropDescription.setVisibility(View.GONE);

        //SHOW-HIDE ADD PHOTO2
        layoutPhotoUpload2.setVisibility(View.GONE);
        txtPhotoUpload2.setVisibility(View.GONE);

        // As on opening: the geotag fills and locks the village and pin code again.
        getLocation();
    }

    /*********  METHOD->  TO GET LATITUDE AND LONGITUDE  *******************/

    protected void getLocation(){
        gpsTracker = new GPSTracker(FieldDayActivity.this);
        // Defaults go first so a failed lookup never posts coordinates or place names from an
        // earlier call.
        dLatitude = 0;
        dLongitude = 0;
        sGeoLocation = "NA";
        sGeoPinCode = "NA";
        // check if GPS enabled
        if(gpsTracker.canGetLocation()){

            dLatitude = gpsTracker.getLatitude();
            dLongitude = gpsTracker.getLongitude();

            List<Address> addresses = GpsUtils.getAddressFromLocation(mContext, dLatitude, dLongitude);

            if (addresses != null && addresses.size() > 0) {
                // When several addresses have a locality, the last one wins, along with that same
                // address's postal code.
                for (Address address : addresses) {
                    if (address.getLocality() != null && address.getLocality().length() > 0) {
                        sGeoLocation = address.getLocality();
                        sGeoPinCode = address.getPostalCode();
                    }
                }
                //CONDITION TO SET LOCATION IN TXTFIELD DAY VILLAGE
                if((sGeoLocation == null) || sGeoLocation.equals("NA")){
                    txtVillage.setEnabled(true);
                    sLocationByGeoTag = "N";
                    sGeoLocation = "NA";
                }else {
                    txtVillage.setText(sGeoLocation);
                    txtVillage.setEnabled(false);
                    sLocationByGeoTag = "Y";
                }

                //CONDITION TO SET PIN-CODE IN TXTFIELD DAY PIN-CODE
                if(StringMethod.isNumeric(sGeoPinCode)){
                    if(sGeoPinCode.length() == 6){
                        txtPinCode.setText(sGeoPinCode);
                        txtPinCode.setEnabled(false);
                        sLocationByGeoTag = "Y";
                        //CALL METHOD-> CITY AND STATE BY PIN CODE
                        RequestClass.getPinCodeWiseCityAndState(mContext, sGeoPinCode, txtPinCode, txtState, spCity);
                    }else {
                        txtPinCode.setEnabled(true);
                        sLocationByGeoTag = "N";
                        sGeoPinCode = "NA";
                    }
                } else {
                    txtPinCode.setEnabled(true);
                    sLocationByGeoTag = "N";
                    sGeoPinCode = "NA";
                }
            }else {
                txtVillage.setEnabled(true);
                txtPinCode.setEnabled(true);
                sLocationByGeoTag = "N";
                sGeoLocation = "NA";
                sGeoPinCode = "NA";
            }
        }else{
            txtVillage.setEnabled(true);
            txtPinCode.setEnabled(true);
            sLocationByGeoTag = "N";
            sGeoLocation = "NA";
            sGeoPinCode = "NA";
        }
    }


    /**** method to set Default view and enabled the fields of spinner ****/

    protected void setFiledState(boolean demoState, boolean cropState, int actionState ){

        spDemo.setEnabled(demoState);
        spCrop.setEnabled(cropState);
        spDemoProduct.setEnabled(cropState);

        if(actionState == 0) {
            layoutDemoPlotVisitDate.setEndIconOnClickListener(null);
            layoutDemoDate.setEndIconOnClickListener(null);
        }else {
            layoutDemoPlotVisitDate.setEndIconOnClickListener(this);
            layoutDemoDate.setEndIconOnClickListener(this);
        }

    }

    /**** method to set hint you the spinner ********/

    protected void setHintText(){

        spCrop.clearSelection();
        spDemoProduct.clearSelection();
        txtDemoDate.getText().clear();
        txtDemoPlotVisitDate.getText().clear();

        spDemo.setHint(getResources().getString(R.string.demo));
        spCrop.setHint(getResources().getString(R.string.crop));
        spDemoProduct.setHint(getResources().getString(R.string.demo_product));
        txtDemoDate.setHint(getResources().getString(R.string.demo_date_star));
        txtDemoPlotVisitDate.setHint(getResources().getString(R.string.demo_plot_last_visit_date));


    }

    /** CAMERA-GALLERY DISPLAY DIALOG BOX METHOD ****/

    public void getAddPhotoOption() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_attachment_option_list);

        //WIDGET INITIALIZATION
        imgCamera = dialog.findViewById(R.id.imgCamera);
        imgGallery = dialog.findViewById(R.id.imgGallery);

        // The dialog is dismissed before the pick starts so it is not left open behind the
        // chooser.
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

    //SELECT PHOTO FROM GALLERY METHOD

    protected void selectPhoto(){

        HashMap<String, String> user = sessionManager.getSession();
        String userId = user.get("userId");

        // With slot 0 neither name changes.
        if(iAttachmentNumber == 1){
            sImageName = "field_day_a1_" + userId + "_" + DatePickerClass.getCurrentDateTimeImg()+".jpg";
        }else if(iAttachmentNumber == 2){
            sImageName2 = "field_day_a2_" + userId + "_" + DatePickerClass.getCurrentDateTimeImg()+".jpg";
        }

        try {
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);

            startActivityForResult(Intent.createChooser(i, "Select Photo"), 1);
        } catch (Exception e) {
        }
    }

    /**** METHOD->  GET CROP LIST ******/

    protected void getCropList(){

        // The target URL is a shared static value, so it has to be set right before each
        // sendRequest.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";
        Map<String, String> obj = new HashMap<>();
        obj.put("requestName", "CROP_NAME_LIST");

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                // The callback reads the shared static sResponse rather than its argument. A
                // response containing "-0000" is treated as a server error before any other check.
                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                }else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                }else if(RequestClass.sResponse.contains("CROP_NAME_LIST_DATA_NF")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_crop_name_nf));
                }else {
                    cropList.clear();
                    cropList = JsonParser.cropListParser(RequestClass.sResponse);
                    spCrop.setItem(cropList);
                }
            }
        };
        RequestClass.sendRequest(mContext, obj, responseInterface);
    }


    /**** METHOD --> field day MASTER ENTRY *****/
    protected void fieldDayMasterEntry(){

        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";
        Map<String, String> obj = new HashMap<>();
        obj.put("requestName", "FIELD_DAY_MASTER_ENTRY");
        obj.put("userId", sessionManager.getSession().get("userId"));
        obj.put("demoDate", sDemoDate);
        obj.put("farmerId", sFarmerId);
        obj.put("village", sVillage);
        obj.put("dealerAttachedTo", sDealerAttachedTo);
        obj.put("noOfDealers", sNoOfDealers);
        obj.put("noOfFarmers", sNoOfFarmers);
        obj.put("crop", sCrop);
        obj.put("demoProduct", sDemoProduct);
        obj.put("demoPlotVisitDate", sDemoPlotVisitDate);
        obj.put("fieldDayDate", sFieldDayDate);
        obj.put("farmersFeedback", sFarmersFeedback);
        obj.put("pinCode", sPinCode);
        obj.put("state", sState);
        obj.put("territory", sTerritory);
        obj.put("zone", sZone);
        obj.put("cropDescription", sCropDescription);
        obj.put("city", sCity);
        obj.put("region", sRegion);
        // Without a location fix these are posted as "0.0".
        obj.put("latitude", String.valueOf(dLatitude));
        obj.put("longitude", String.valueOf(dLongitude));
        obj.put("locationByGeoTag", sLocationByGeoTag);
        obj.put("geoLocation", sGeoLocation);
        obj.put("geoPinCode", sGeoPinCode);

        //IMAGE PART
        if(isAttachmentAdded) {
            obj.put("attachmentFlag", "Y");
            obj.put("attachmentName", sAttachmentName);
            obj.put("attachmentFile", sImageFile);
        }else {
            obj.put("attachmentFlag", "N");
        }

        //IMAGE PART2
        if(isAttachmentAdded2) {
            obj.put("attachmentFlag2", "Y");
            obj.put("attachmentName2", sImageName2);
            obj.put("attachmentFile2", sImageFile2);
        }else {
            obj.put("attachmentFlag2", "N");
        }

        // Failure markers are tested before the success marker, so the first matching check
        // decides the outcome; a response matching none of them shows nothing.
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if(RequestClass.sResponse.contains("FIELD_DAY_NOT_UPDATED") || RequestClass.sResponse.contains("FIELD_DAY_NOT_CREATED_IMG") ||
                		RequestClass.sResponse.contains("FIELD_DAY_NOT_CREATED") || RequestClass.sResponse.contains("FIELD_DAY_DATA_NF")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                }else if(RequestClass.sResponse.contains("FIELD_DAY_CREATED")) {
                    resetAll();
                    Toast.makeText(mContext, getResources().getString(R.string.msg_data_submitted_successfully), Toast.LENGTH_SHORT).show();

                    //CALL ACTIVITY
                    Intent in = new Intent(mContext, HomeActivity.class);
                    startActivity(in);

                }
            }
        };
        RequestClass.sendRequest(mContext, obj, responseInterface);
    }

    /*************************  METHOD->  GET FIELD DAY DETAILS   ***************************/

    protected void getFieldDayDetails(){
        RequestClass.httpUrl = RequestClass.REQUEST_HOST+ "entryMasterDetails.php";
        Map<String, String> obj = new HashMap<>();
        obj.put("requestName", "DEMO_MASTER_ENTRY_DET");
        obj.put("userId", sessionManager.getSession().get("userId"));
        // sDemoId is set by the demo spinner just before this call.
        obj.put("rowId", sDemoId);
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : "+RequestClass.sResponse);
                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")){
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if(!RequestClass.sResponse.contains("ACTIVITY_DATA_NF")) {

                    //PARSER CALL
                    DemoClass dc = JsonParser.demoMasterDetailsParser(RequestClass.sResponse);

                    //SET ALL VALUES
                    txtDemoDate.setText(dc.getDemoDate());

                    //CONDITION SET CROP VALUES IF NOT EMPTY
                    if(!dc.getCrop().equalsIgnoreCase("")){
                        CropClass cc = new CropClass();
                        cc.setCropName(dc.getCrop());
                        List<CropClass> listCrop = new ArrayList<>();
                        listCrop.add(cc);
                        if(listCrop.size() != 0){
                            spCrop.setItem(listCrop);
                            // Selecting the item also fires the crop listener, which stores sCrop
                            // and shows the description field when the crop is "Others".
                            spCrop.setSelection(listCrop.size()-1);
                            spCrop.setHint("");
                        }
                    }

                    //CONDITION SET PRODUCT VALUE IF NOT EMPTY
                    if(!dc.getProduct().equals("")){
                        ProductClass pc = new ProductClass();
                        pc.setProductName(dc.getProduct());
                        List<ProductClass> listProduct = new ArrayList<>();
                        listProduct.add(pc);
                        if(listProduct.size() !=0){
                            spDemoProduct.setItem(listProduct);
                            spDemoProduct.setSelection(listProduct.size()-1);
                            spDemoProduct.setHint("");
                        }
                    }

                    //SET PLOT LAST VISIT DATE
                    txtDemoPlotVisitDate.setText(dc.getDemoDate());
                }
            }
        };
        RequestClass.sendRequest(mContext, obj, responseInterface);
    }

}
