/*
 * Shows the home screen's grid of feature tiles and opens the matching screen when a tile is
 * tapped. onCreate inflates the home layout into the drawer supplied by BaseActivity, looks up
 * each icon and label, and makes this activity the click listener for all of them, so every tap
 * goes through one onClick switch. That switch refreshes the GPS status first; Demo, Field Day and
 * Visit are then blocked with a toast unless the last reported status is on. Two tiles open a
 * radio-button dialog instead of a screen, and the chosen option decides where to go next.
 * Permission results for storage and camera only raise a warning when they are refused.
 */
package com.lorralix.honeycomb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorralix.honeycomb.activity.CheckInOutActivity;
import com.lorralix.honeycomb.activity.CompetitorsActivity;
import com.lorralix.honeycomb.activity.DemoActivity;
import com.lorralix.honeycomb.activity.DlrActivity;
import com.lorralix.honeycomb.activity.FarmerActivity;
import com.lorralix.honeycomb.activity.FarmerMeetingActivity;
import com.lorralix.honeycomb.activity.FarmerVisitActivity;
import com.lorralix.honeycomb.activity.FieldDayActivity;
import com.lorralix.honeycomb.activity.RetailerVisitActivity;
import com.lorralix.honeycomb.activity.details.AttendanceSheetActivity;
import com.lorralix.honeycomb.activity.details.DetailsMasterListActivity;
import com.lorralix.honeycomb.activity.details.ProductListActivity;
import com.lorralix.honeycomb.activity.details.SchemePointsActivity;
import com.lorralix.honeycomb.activity.retailer.RetailerVerification;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.PermissionClass;
import com.lorralix.honeycomb.util.gps.GpsUtils;

/**
 * Each image and its label share one case in onClick, so tapping either part of a tile does the
 * same thing.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are reassigned every time either option dialog opens, so they always point at
     * the most recently built dialog's buttons.
     */
    Button btnCancel, btnOk;
    RadioGroup rgMasterDetails;

    ImageView imgFarmerDetails,imgSchemePoints, imgCheckInOut, imgAttendance, imgRetailer, imgDlr, imgDemo, imgFieldDay, imgFarmerMeeting, imgCompetitors, imgDetailsMaster, imgPromotionalProduct,imgVisit;
    TextView txtFarmerDetails, txtSchemePoints, txtCheckInOut, txtAttendance, txtRetailer, txtDlr, txtDemo, txtFieldDay, txtFarmerMeeting, txtCompetitors, txtDetailsMaster,txtBack, txtPromotionalProduct,txtVisit;

    Context mContext;
    /**
     * Written only by the isGpsEnable listener and read by the GPS-gated tiles. It starts false,
     * so until the listener has reported true, Demo, Field Day and Visit show the "turn on GPS"
     * toast.
     */
    boolean isGPS = false;

    /**
     * Set each time the visit dialog is built and read from its OK handler.
     */
    RadioGroup rgVisitMaster;


    /* ================================================================================================================================================================ */
    /* life cycle of android activity */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because BaseActivity's setup is what provides drawerLayout and
        // navigationView used just below.
        super.onCreate(savedInstanceState);

        /* add activity_home layout into base activity drawer layout */
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent and false means the view is attached only by the addView
        // call that follows.
        View vi = inflater.inflate(R.layout.activity_home, null, false);
        // Index 0 puts the home content first among the drawer's children.
        drawerLayout.addView(vi, 0);
        navigationView.setCheckedItem(R.id.navHome);

        // Kept so the dialog builders and anonymous listeners can get a Context without having to
        // qualify this.
        mContext = this;

        /* verify required permission */
        PermissionClass.verifyCameraPermissions(this);
        // The name is passed twice and "Home" once; how BaseActivity uses them is decided there.
        getBottomNavigation(HomeActivity.this, "HomeActivity", "HomeActivity","Home");

        imgCheckInOut = vi.findViewById(R.id.imgCheckInOut);
        imgAttendance = vi.findViewById(R.id.imgAttendance);
        imgRetailer = vi.findViewById(R.id.imgRetailer);
        imgFarmerDetails = vi.findViewById(R.id.imgFarmerDetails);
        imgDemo = vi.findViewById(R.id.imgDemo);
        imgFieldDay = vi.findViewById(R.id.imgFieldDay);
        imgFarmerMeeting = vi.findViewById(R.id.imgFarmerMeeting);
        imgCompetitors = vi.findViewById(R.id.imgCompetitors);
        imgSchemePoints = vi.findViewById(R.id.imgSchemePoints);
        imgDetailsMaster = vi.findViewById(R.id.imgDetailsMaster);
        imgPromotionalProduct = vi.findViewById(R.id.imgPromotionalProduct);
        imgVisit = vi.findViewById(R.id.imgVisit);
        imgDlr = vi.findViewById(R.id.imgDlr);

        txtCheckInOut = vi.findViewById(R.id.txtCheckInOut);
        txtAttendance = vi.findViewById(R.id.txtAttendance);
        txtRetailer = vi.findViewById(R.id.txtRetailer);
        txtFarmerDetails = vi.findViewById(R.id.txtFarmerDetails);
        txtDemo = vi.findViewById(R.id.txtDemo);
        txtFieldDay = vi.findViewById(R.id.txtFieldDay);
        txtFarmerMeeting = vi.findViewById(R.id.txtFarmerMeeting);
        txtCompetitors = vi.findViewById(R.id.txtCompetitors);
        txtSchemePoints = vi.findViewById(R.id.txtSchemePoints);
        txtDetailsMaster = vi.findViewById(R.id.txtDetailsMaster);
        txtPromotionalProduct = vi.findViewById(R.id.txtPromotionalProduct);
        txtVisit = vi.findViewById(R.id.txtVisit);
        txtDlr = vi.findViewById(R.id.txtDlr);

        // Looked up on the activity's whole window rather than on the inflated home view.
        txtBack = findViewById(R.id.txtBack);

        //listeners
        imgCheckInOut.setOnClickListener(this);
        imgAttendance.setOnClickListener(this);
        imgRetailer.setOnClickListener(this);
        imgFarmerDetails.setOnClickListener(this);
        imgDemo.setOnClickListener(this);
        imgFieldDay.setOnClickListener(this);
        imgFarmerMeeting.setOnClickListener(this);
        imgCompetitors.setOnClickListener(this);
        imgSchemePoints.setOnClickListener(this);
        imgDetailsMaster.setOnClickListener(this);
        imgPromotionalProduct.setOnClickListener(this);
        imgVisit.setOnClickListener(this);
        imgDlr.setOnClickListener(this);

        txtCheckInOut.setOnClickListener(this);
        txtAttendance.setOnClickListener(this);
        txtRetailer.setOnClickListener(this);
        txtFarmerDetails.setOnClickListener(this);
        txtDemo.setOnClickListener(this);
        txtFieldDay.setOnClickListener(this);
        txtFarmerMeeting.setOnClickListener(this);
        txtCompetitors.setOnClickListener(this);
        txtSchemePoints.setOnClickListener(this);
        txtDetailsMaster.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtPromotionalProduct.setOnClickListener(this);
        txtVisit.setOnClickListener(this);
        txtDlr.setOnClickListener(this);

    }

    /* ================================================================================================================================================================ */
    /* listener methods */

    @Override
    public void onClick(View view) {
        // Runs on every click, including tiles that need no GPS. isGPS is read below straight
        // after this call, so the gated tiles act on whatever value the listener has set by then.
        isGpsEnable();
        Intent intent;
        switch (view.getId()) {
            case R.id.imgCheckInOut:
            case R.id.txtCheckInOut:
                intent = new Intent(HomeActivity.this, CheckInOutActivity.class);
                startActivity(intent);
                break;

            case R.id.imgAttendance:
            case R.id.txtAttendance:
                intent = new Intent(HomeActivity.this, AttendanceSheetActivity.class);
                startActivity(intent);
                break;

            case R.id.imgRetailer:
            case R.id.txtRetailer:
                intent = new Intent(HomeActivity.this, RetailerVerification.class);
                startActivity(intent);
                break;

            case R.id.imgFarmerDetails:
            case R.id.txtFarmerDetails:
                intent = new Intent(HomeActivity.this, FarmerActivity.class);
                intent.putExtra("previousActivity", "HomeActivity");
                startActivity(intent);
                break;

            case R.id.imgDemo:
            case R.id.txtDemo:
                // Returning instead of breaking leaves the switch without starting DemoActivity;
                // the same pattern guards Field Day and Visit below.
                if (!isGPS) {
                    Toast.makeText(this, getResources().getString(R.string.msg_turn_on_gps), Toast.LENGTH_SHORT).show();
                    return;
                }

                intent = new Intent(HomeActivity.this, DemoActivity.class);
                startActivity(intent);
                break;

            case R.id.imgFieldDay:
            case R.id.txtFieldDay:
                if (!isGPS) {
                    Toast.makeText(this, getResources().getString(R.string.msg_turn_on_gps), Toast.LENGTH_SHORT).show();
                    return;
                }

                intent = new Intent(HomeActivity.this, FieldDayActivity.class);
                startActivity(intent);
                break;

            case R.id.imgFarmerMeeting:
            case R.id.txtFarmerMeeting:
                intent = new Intent(HomeActivity.this, FarmerMeetingActivity.class);
                startActivity(intent);
                break;

            case R.id.imgCompetitors:
            case R.id.txtCompetitors:
                intent = new Intent(HomeActivity.this, CompetitorsActivity.class);
                startActivity(intent);
                break;

            case R.id.imgSchemePoints:
            case R.id.txtSchemePoints:
                intent = new Intent(HomeActivity.this, SchemePointsActivity.class);
                startActivity(intent);
                break;

            case R.id.imgDlr:
            case R.id.txtDlr:
                intent = new Intent(HomeActivity.this, DlrActivity.class);
                startActivity(intent);
                break;

            case R.id.imgDetailsMaster:
            case R.id.txtDetailsMaster:
                getDetailsMasterOptionAlert();
                break;

            case R.id.imgPromotionalProduct:
            case R.id.txtPromotionalProduct:
                intent = new Intent(HomeActivity.this, ProductListActivity.class);
                startActivity(intent);
                break;

            case R.id.imgVisit:
            case R.id.txtVisit:
                if (!isGPS) {
                    Toast.makeText(this, getResources().getString(R.string.msg_turn_on_gps), Toast.LENGTH_SHORT).show();
                    return;
                }

                getVisitMasterOptionAlert();
                break;

            // Only the label has a back handler; no image is registered for this case.
            case R.id.txtBack:
                AlertClass.logout(mContext, getResources().getString(R.string.msg_logout));
                break;
        }
    }

    /* handle permission request results */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A result for any request code other than storage and camera is ignored.
        if (requestCode == PermissionClass.REQUEST_STORAGE) {

            // An empty grantResults array, which Android delivers when a request is interrupted,
            // is treated the same as a denial, and the length check keeps grantResults[0] from
            // throwing.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_external_storage_permission_req));
            }

        } else if (requestCode == PermissionClass.REQUEST_CAMERA) {

            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_camera_permission_req));
            }
        }
    }

    /* ================================================================================================================================================================ */
    /* get details master option alert method */

    public void getDetailsMasterOptionAlert() {

        // A new Dialog is built on each call, so opening the option list twice gives two separate
        // dialogs with fresh radio state.
        final Dialog dialog = new Dialog(mContext);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_details_master_option_list);

        // These IDs are looked up in the dialog's content view, not in the activity, because that
        // is where the layout was set.
        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnOk = dialog.findViewById(R.id.btnOk);

        rgMasterDetails = dialog.findViewById(R.id.rgMasterDetails);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getCheckedRadioButtonId returns -1 when nothing is checked, which is the case
                // the else branch warns about while the dialog stays open.
                int selectedId = rgMasterDetails.getCheckedRadioButtonId();

                if (selectedId != -1) {

                    dialog.dismiss();

                    // The checked ID belongs to a button inside this dialog, so it is resolved
                    // through the dialog rather than the activity.
                    RadioButton rbSelectedOption = dialog.findViewById(selectedId);
                    String sSelectedOption = rbSelectedOption.getText().toString();

                    // The choice is matched by comparing the button's visible text with string
                    // resources, ignoring case. For example, if the checked button reads exactly
                    // the R.string.dlr text, the flag becomes "dlr". If no label matches,
                    // sDetailFlag keeps whatever value it already had.
                    if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.retailer))) {
                        sDetailFlag = "retailer";
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.farmer_details))) {
                        sDetailFlag = "farmerDetails";
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.dlr))) {
                        sDetailFlag = "dlr";
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.demo))) {
                        sDetailFlag = "demo";
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.field_day))) {
                        sDetailFlag = "fieldDay";
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.farmer_meeting))) {
                        sDetailFlag = "farmerMeeting";
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.competitors))) {
                        sDetailFlag = "competitors";
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.retailer_visit))) {
                        sDetailFlag = "retailerVisit";
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.farmer_visit))) {
                        sDetailFlag = "farmerVisit";
                    }
                    // Every matched option goes to the same list screen; only the "detailsFlag"
                    // extra tells it which records to show.
                    Intent intent = new Intent(HomeActivity.this, DetailsMasterListActivity.class);
                    intent.putExtra("detailsFlag", sDetailFlag);
                    startActivity(intent);

                } else {
                    AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_select_detail_option_first));
                }
            }
        });
        dialog.show();
    }

    /* ================================================================================================================================================================ */
    /* get visit master option alert method */

    public void getVisitMasterOptionAlert() {
        // Built the same way as the details dialog, but with the visit layout and its own radio
        // group.
        final Dialog dialog = new Dialog(mContext);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_user_visit_option_list);

        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnOk = dialog.findViewById(R.id.btnOk);

        rgVisitMaster = dialog.findViewById(R.id.rgVisitMaster);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int selectedId = rgVisitMaster.getCheckedRadioButtonId();

                if (selectedId != -1) {

                    dialog.dismiss();

                    // Resolved through the dialog, as the checked ID comes from the dialog's radio
                    // group.
                    RadioButton rbVisitMaster = dialog.findViewById(selectedId);
                    String sSelectedOption = rbVisitMaster.getText().toString();

                    // Only the retailer and farmer labels lead anywhere. Any other checked text
                    // closes the dialog without starting a screen, because the dismiss call above
                    // runs before the match.
                    if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.retailer))) {
                        Intent intent = new Intent(HomeActivity.this, RetailerVisitActivity.class);
                        startActivity(intent);
                    } else if (sSelectedOption.equalsIgnoreCase(getResources().getString(R.string.farmer))) {
                        Intent intent = new Intent(HomeActivity.this, FarmerVisitActivity.class);
                        startActivity(intent);
                    }
                } else {
                    AlertClass.getWarningAlert(mContext, getResources().getString(R.string.msg_select_visit_option_first));
                }
            }
        });
        dialog.show();
    }

    /* ================================================================================================================================================================ */
    /* custom methods */

    /* check GPS is enable or not */
    protected void isGpsEnable() {
        // A new GpsUtils is created on every call, tied to this activity.
        GpsUtils gpsUtils = new GpsUtils(this);
        gpsUtils.turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                // This is the only place isGPS is written, so the gated tiles can use only a
                // status this listener has delivered.
                isGPS = isGPSEnable;
            }
        });
    }

}
