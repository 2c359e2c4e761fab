/*
 * Shows the signed-in user's profile inside the drawer and navigation layout from BaseActivity.
 * onCreate inflates the profile layout, binds its text views and then requests the profile for the
 * session's userId. The reply is parsed into an MdoClass, and setProfileData writes its values
 * into the views. Error markers in the reply show alerts, while a not-found marker leaves the
 * views unfilled.
 */
package com.lorralix.honeycomb.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.MdoClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.StringMethod;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.Map;

public class UserProfileActivity extends BaseActivity {

    TextView txtProfileName,lblAnniversary,
            txtMdoName,txtMobileNumber,
            txtEmail, txtDob, txtAnniversary,
            txtBankDetail, txtIFSCCode, txtAddress,
            txtTerritory, txtHeadQuarter, txtReportingManager;

    FloatingActionButton btnFloatingEditProfile;

    ResponseInterface responseInterface;

    SessionManager sessionManager;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The profile layout is inflated without a parent and inserted at index 0 of drawerLayout,
        // ahead of the children already there.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_user_profile, null, false);
        drawerLayout.addView(contentView, 0);

        getBottomNavigation(UserProfileActivity.this,
                "UserProfileActivity", "HomeActivity",
                "Profile");
        // Highlights the profile entry in the navigation menu.
        navigationView.setCheckedItem(R.id.navProfile);

        mContext = this;

        // Created before getMdoProfile runs, because that request reads the stored userId from it.
        sessionManager = new SessionManager(mContext);

        lblAnniversary = contentView.findViewById(R.id.lblAnniversary);
        txtProfileName = contentView.findViewById(R.id.txtProfileName);
        txtMdoName = contentView.findViewById(R.id.txtMdoName);
        txtMobileNumber = contentView.findViewById(R.id.txtMobileNumber);
        txtEmail = contentView.findViewById(R.id.txtEmail);
        txtDob = contentView.findViewById(R.id.txtDob);
        txtAnniversary = contentView.findViewById(R.id.txtAnniversary);
        txtBankDetail = contentView.findViewById(R.id.txtBankDetail);
        txtIFSCCode = contentView.findViewById(R.id.txtIFSCCode);
        txtAddress = contentView.findViewById(R.id.txtAddress);
        txtTerritory = contentView.findViewById(R.id.txtTerritory);
        txtHeadQuarter = contentView.findViewById(R.id.txtHeadQuarter);
        txtReportingManager = contentView.findViewById(R.id.txtReportingManager);

        btnFloatingEditProfile = contentView.findViewById(R.id.btnFloatingEditProfile);
        // The edit button is hidden, so no edit action is offered from this screen.
        btnFloatingEditProfile.setVisibility(View.GONE);

        // Called last so every view is bound before the reply fills them.
        getMdoProfile();
    }

    protected void setProfileData(MdoClass mdoClass){

        // The title prefixes the territory, e.g. territory North gives MDO - North.
        txtProfileName.setText("MDO - "+mdoClass.getTerritory());
        txtMdoName.setText(mdoClass.getUserName());
        txtMobileNumber.setText(mdoClass.getMobileNumber());
        txtEmail.setText(mdoClass.getEmail());
        // Dates pass through StringMethod.getFormatDate before display.
        txtDob.setText(StringMethod.getFormatDate(mdoClass.getDob()));
        // Bank name and account number are combined, e.g. bank name B with account 12345 shows as
        // B (12345).
        txtBankDetail.setText(mdoClass.getBankName()+" ("+
                mdoClass.getBankAccountNumber()+")");
        txtIFSCCode.setText(mdoClass.getIfscCode());
        txtAddress.setText(mdoClass.getAddress());
        txtTerritory.setText(mdoClass.getTerritory());
        txtHeadQuarter.setText(mdoClass.getHeadQuarter());
        txtReportingManager.setText(mdoClass.getReportingManager());

        // An empty or single-space anniversary hides both label and value; otherwise both are set
        // visible explicitly, undoing any earlier hide before the formatted date is written.
        if(mdoClass.getAnniversaryDate().equals("") ||
                mdoClass.getAnniversaryDate().equals(" ")){

            lblAnniversary.setVisibility(View.GONE);
            txtAnniversary.setVisibility(View.GONE);
        }else{

            lblAnniversary.setVisibility(View.VISIBLE);
            txtAnniversary.setVisibility(View.VISIBLE);
            txtAnniversary.setText(StringMethod.getFormatDate(mdoClass.getAnniversaryDate()));
        }

    }

    protected void getMdoProfile(){

        // Sets the shared static URL just before the request so this call targets the user
        // endpoint.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "userMaster.php";

        Map<String, String> map = new HashMap<String, String>();
        map.put("requestName", "MDO_PROFILE_DETAILS");
        map.put("userId", sessionManager.getSession().get("userId"));

        responseInterface = new ResponseInterface() {

            @Override
            public void getResponse(String sResponse) {

                // The callback reads RequestClass.sResponse, not its own sResponse argument.
                System.out.println("server response using jp : " + RequestClass.sResponse);

                // Markers are checked with contains in order: server error, then missing parameter
                // or unknown request, then not found; only a reply matching none of them is
                // parsed.
                if (RequestClass.sResponse.contains("-0000")) {

                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_server_error));

                } else if (RequestClass.sResponse
                        .contains("NO_POST_PARAMETER_RECEIVED")
                        || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {

                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_something_wrong));

                } else if (RequestClass.sResponse
                        .contains("MDO_PROFILE_DETAILS_NF")) {

                    // no profile details found, nothing to show

                } else {

                    // The parsed profile is written to the views from within this callback.
                    MdoClass mdoClass = JsonParser.mdoProfileDetailParser(RequestClass.sResponse);
                    setProfileData(mdoClass);

                }
            }
        };

        RequestClass.sendRequest(mContext, map, responseInterface);
    }
}
