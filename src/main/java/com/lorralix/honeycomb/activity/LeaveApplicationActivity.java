/*
 * Shows a leave application form inside the inherited drawer layout and sends it to the server. On
 * creation the leave-type spinner is filled from a dropdown request, and picking an item stores
 * its id in sLeaveTypeId. The date is filled through a date picker opened from the date field's
 * end icon. Submit runs validationLeave, which also copies the form into the sLeave* fields, and
 * calls leaveMasterEntry only when it passes. Both requests set the shared static
 * RequestClass.httpUrl and read their reply from RequestClass.sResponse, and a successful
 * submission clears the form.
 */
package com.lorralix.honeycomb.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.DatePickerClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveApplicationActivity extends BaseActivity implements View.OnClickListener {

    Context mContext;
    SessionManager sessionManager;
    TextInputLayout layoutLeaveDate;
    TextInputEditText txtLeaveDate, txtLeaveComment;
    SmartMaterialSpinner spLeaveType;
    Button btnSubmit,btnClear;
    List<SpinnerValuesClass> leaveTypeList;
    ResponseInterface responseInterface;
    /**
     * Snapshot of the form taken by validationLeave (date, comment) and by the spinner listener
     * (type id); leaveMasterEntry sends these strings, not the widgets' current text.
     */
    String sLeaveTypeId,sLeaveDate,sLeaveComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) LeaveApplicationActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.activity_leave_application, null, false);
        // The inflated form is inserted at index 0 of the drawerLayout set up by BaseActivity,
        // ahead of that layout's existing children, instead of being set as its own content view.
        drawerLayout.addView(view, 0);

        mContext = this;
        sessionManager = new SessionManager(mContext);

        getBottomNavigation(this,"LeaveApplicationActivity","HomeActivity",getResources().getString(R.string.leave_apply));

        spLeaveType=view.findViewById(R.id.spLeaveType);
        layoutLeaveDate=view.findViewById(R.id.layoutLeaveDate);
        txtLeaveDate=view.findViewById(R.id.txtLeaveDate);
        txtLeaveComment=view.findViewById(R.id.txtLeaveComment);
        btnSubmit=view.findViewById(R.id.btnSubmit);
        btnClear=view.findViewById(R.id.btnClear);

        btnSubmit.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        setOnItemSelectedListener(spLeaveType);

        layoutLeaveDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into txtLeaveDate, and validationLeave later
                // reads it back from there as text.
                DatePickerClass.getDatePicker(mContext,txtLeaveDate);
            }
        });

        // The list starts empty so it is never null before the server reply replaces it with the
        // parsed leave types.
        leaveTypeList=new ArrayList<>();
        getLeaveTypeList();

        navigationView.setCheckedItem(R.id.navLeaveApplication);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnSubmit==v.getId()){
            // leaveMasterEntry runs only after validation passes, because validationLeave is what
            // fills sLeaveDate and sLeaveComment.
            if (validationLeave()){
                leaveMasterEntry();
            }
        }else if (R.id.btnClear==v.getId()){
            resetAll();
        }
    }

    /**
     * Takes any number of spinners and gives each its own listener; the listener checks the
     * spinner id, and only spLeaveType updates any state.
     */
    private void setOnItemSelectedListener(SmartMaterialSpinner... spinners) {
        for (final SmartMaterialSpinner spinner : spinners) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (spinner.getId()==R.id.spLeaveType){
                        // The cast relies on the spinner having been filled with the
                        // SpinnerValuesClass list parsed in getLeaveTypeList.
                        SpinnerValuesClass spinnerValuesClass = (SpinnerValuesClass) spinner.getItem().get(position);
                        sLeaveTypeId = String.valueOf(spinnerValuesClass.getValueId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Returns true only when a leave type is selected and a date is present, and stores date and
     * comment as a side effect. A comment of "" or " " becomes "NA", but "  " (two spaces) is kept
     * as typed. The type is checked before the date, so with both missing only the type warning
     * appears.
     */
    protected boolean validationLeave(){
        sLeaveDate=txtLeaveDate.getText().toString();
        sLeaveComment=txtLeaveComment.getText().toString();
        if (sLeaveComment.equalsIgnoreCase("")||sLeaveComment.equalsIgnoreCase(" ")){
            sLeaveComment="NA";
        }if (spLeaveType.getSelectedItem()==null){
            AlertClass.getWarningAlertSpinner(mContext,spLeaveType,getResources().getString(R.string.msg_select_leave_type));
            return false;
        }else if(sLeaveDate.equalsIgnoreCase("")||sLeaveDate.equalsIgnoreCase(" ")){
            AlertClass.getWarningAlertEditText(mContext,txtLeaveDate,getResources().getString(R.string.msg_select_leave_date));
            return false;
        }
        return true;
    }

    protected void resetAll(){
        spLeaveType.clearSelection();
        txtLeaveDate.getText().clear();
        txtLeaveComment.getText().clear();
    }

    protected void getLeaveTypeList(){
        // The endpoint lives in shared static state that the other request also overwrites, so it
        // is set right before each send.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<>();
        params.put("requestName", "ATTENDANCE_LEAVE_TYPE_LIST");
        params.put("employeeType", UserClass.employeeType);

        // The callback ignores its argument and reads RequestClass.sResponse. Markers are matched
        // as substrings in this order: "-0000" gives a server error, a missing parameter or
        // request gives a generic error, and otherwise the list is parsed unless the no-data
        // marker is present, in which case the spinner silently stays empty.
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else {
                    if (!RequestClass.sResponse.contains("ATTENDANCE_LEAVE_TYPE_LIST_DATA_NF")){
                        leaveTypeList= JsonParser.leaveTypeListParser(RequestClass.sResponse);
                        spLeaveType.setItem(leaveTypeList);
                    }
                }
            }
        };

        RequestClass.sendRequest(mContext,params,responseInterface);
    }

    protected void leaveMasterEntry(){
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";
        Map<String, String> params = new HashMap<>();
        params.put("requestName", "MDO_LEAVE_APPLICATION");
        // The user id comes from the stored session map; sLeaveTypeId comes from the spinner
        // listener, not from the current selection.
        params.put("userId", sessionManager.getSession().get("userId"));
        params.put("leaveTypeId",sLeaveTypeId);
        params.put("leaveDate",sLeaveDate);
        params.put("leaveComment",sLeaveComment);
        System.out.println("params : "+params.toString());
        // The failure markers are tested before the success marker, and the first substring match
        // wins. Only the success marker shows the toast and clears the form; a reply that matches
        // no marker changes nothing and shows no message.
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("MDO_LEAVE_APPLICATION_NOT_SUBMITTED") ||
                        RequestClass.sResponse.contains("MDO_LEAVE_APPLICATION_MDO_NF")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else {
                    if (RequestClass.sResponse.contains("MDO_LEAVE_APPLICATION_SUBMITTED")){
                        Toast.makeText(mContext, getResources().getString(R.string.msg_leave_application_submitted), Toast.LENGTH_SHORT).show();
                        resetAll();
                    }
                }
            }
        };

        RequestClass.sendRequest(mContext,params,responseInterface);
    }
}
