/*
 * Runs the daily attendance screen. On creation it asks the server for today's check-in state,
 * loads the day's route data into a WebView and registers a daily check-out reminder alarm. The
 * server state decides which of the in and out buttons is enabled. While check-in is still open,
 * it also loads the attendance and present type values the check-in dialog offers. Check-in and
 * check-out both need GPS, then capture coordinates, a locality and a pin code and post them to
 * the server. Each request sets the static RequestClass.httpUrl before sendRequest, and each
 * callback matches the static RequestClass.sResponse by substring.
 */
package com.lorralix.honeycomb.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.AttendanceClass;
import com.lorralix.honeycomb.bean.MdoActivityClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.notification.local.AlarmReceiver;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.StringMethod;
import com.lorralix.honeycomb.util.TableDataClass;
import com.lorralix.honeycomb.util.gps.GPSTracker;
import com.lorralix.honeycomb.util.gps.GpsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen hosted inside the BaseActivity drawer layout; it handles clicks on the in, out and back
 * controls itself, while the dialog buttons use their own anonymous listeners.
 */
public class CheckInOutActivity extends BaseActivity implements View.OnClickListener {
    Context mContext;
    Button btnIn,btnOut,btnCancel,btnSubmit;
    /**
     * Kept so the check-in response callback can close the dialog that getAttendanceTypeAlert
     * opened; it is only set once that dialog has been built.
     */
    Dialog attendanceDialog;
    WebView webView;
    TextView txtBack;

    SessionManager sessionManager;
    /**
     * Reassigned by every request method, so it always holds the callback of the most recently
     * sent request.
     */
    ResponseInterface responseInterface;
    SmartMaterialSpinner spAttendanceType,spPresentType;

    /**
     * Filled by getCheckInOutAttendanceType with entries flagged ATTENDANCE_TYPE; it is appended
     * to and never cleared.
     */
    List<AttendanceClass> attendanceTypeList;
    /**
     * Filled with every PRESENT_TYPE entry from the server; it is the full source that
     * filterPresentTypeList is cut from.
     */
    List<AttendanceClass> presentTypeList;
    /**
     * The subset of presentTypeList shown in the present type spinner; it is rebuilt on each
     * attendance type selection.
     */
    List<AttendanceClass> filterPresentTypeList;

    /**
     * sCheckInStatus and sCheckInOutStatus come from the first status record; sGeoLocation and
     * sGeoPinCode are "NA" whenever no usable address was found.
     */
    String sCheckInStatus,sCheckInOutStatus,sGeoLocation,sGeoPinCode,sDayName;
    String sAttendanceType,sPresentType;

    GPSTracker gpsTracker;
    /**
     * Both are reset to 0.0 by each getLocation call, so 0.0 is what gets posted when no fix is
     * available.
     */
    double dLatitude,dLongitude;
    /**
     * Written only by the GpsUtils listener in isGpsEnable; onClick reads whatever value it holds
     * once turnGPSOn returns.
     */
    boolean isGPS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then inserted at index 0 of the drawer layout from
        // BaseActivity, so it sits beneath the views the drawer already holds.
        View view = inflater.inflate(R.layout.activity_check_in_out, null, false);
        drawerLayout.addView(view, 0);

        mContext = this;

        sessionManager = new SessionManager(mContext);

        btnIn = view.findViewById(R.id.btnIn);
        btnOut = view.findViewById(R.id.btnOut);
        webView= view.findViewById(R.id.webView);
        // Looked up on the whole activity rather than the inflated view, so this control can come
        // from the base layout.
        txtBack = (TextView)findViewById(R.id.txtBack);

        // JavaScript and DOM storage are switched on before getMdoActivity hands this view to
        // TableDataClass for rendering.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        btnIn.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        txtBack.setOnClickListener(this);

        attendanceTypeList = new ArrayList<>();
        presentTypeList = new ArrayList<>();
        filterPresentTypeList = new ArrayList<>();

        // Short English day name, e.g. "Mon" for a Monday, in any device language, sent as dayName
        // to the route map request.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.US);
        Date d = new Date();
        sDayName = sdf.format(d);

        // Both requests start here, but their callbacks run only when RequestClass delivers a
        // response, so the button state and the route table fill in later.
        checkInTimeStatus();
        getMdoActivity();

        // Runs on every creation of the screen; the same PendingIntent is reused, so the repeating
        // alarm is re-registered rather than added again.
        setCheckOutReminder(true, true);

    }

    @Override
    public void onClick(View v) {
        // Check-in and check-out share one precondition. GPS must report enabled, otherwise only a
        // toast appears and nothing is sent.
        if(R.id.btnIn == v.getId()){
            isGpsEnable();
            if(!isGPS){
                Toast.makeText(this,getResources().getString(R.string.msg_turn_on_gps),Toast.LENGTH_SHORT).show();
                return;
            }
            // The location is captured before the dialog opens, so the check-in posts the
            // coordinates from when the button was pressed.
            getLocation();
            getAttendanceTypeAlert();
        }
        else if(R.id.btnOut == v.getId()){
            isGpsEnable();
            if(!isGPS){
                Toast.makeText(this,getResources().getString(R.string.msg_turn_on_gps), Toast.LENGTH_SHORT).show();
                return;
            }
            getLocation();
            checkOut();
        }
        else if(v.getId() == R.id.txtBack){
            // Back does not navigate back; it goes through AlertClass.logout with the logout
            // message.
            AlertClass.logout(mContext,getResources().getString(R.string.msg_logout));
        }
    }

    /**
     * Builds a fresh dialog on every call; the present type spinner stays hidden until an
     * attendance type is picked.
     */
    public void getAttendanceTypeAlert() {
        final Dialog dialog = new Dialog(mContext);
        attendanceDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_attendance_type_alert);

        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        spAttendanceType = (SmartMaterialSpinner)dialog.findViewById(R.id.spAttendanceType);
        spPresentType = (SmartMaterialSpinner)dialog.findViewById(R.id.spPresentType);

        spPresentType.setVisibility(View.GONE);

        // The listeners are attached before the items are set, so any selection event from setItem
        // is handled.
        setOnItemSelectedListener(spAttendanceType,spPresentType);
        spAttendanceType.setItem(attendanceTypeList);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check-in request is sent only when both spinners hold a selection; otherwise
                // the dialog stays open with a warning.
                if(validationCheckIn()){
                    checkIn();
                }
            }
        });
        dialog.show();
    }

    /**
     * One listener per spinner, telling them apart by view id. Choosing an attendance type refills
     * the present type spinner, and choosing a present type records the value that checkIn posts.
     */
    private void setOnItemSelectedListener(SmartMaterialSpinner... smartMaterialSpinners){
        for(final SmartMaterialSpinner spinner : smartMaterialSpinners) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if(spinner.getId() == R.id.spAttendanceType){
                        AttendanceClass attendanceClass = (AttendanceClass)spinner.getItem().get(pos);
                        // The selected attendance entry's getPresentType value becomes the key
                        // matched against each present type entry's getAttendanceType.
                        sAttendanceType = attendanceClass.getPresentType();
                        setPresentTypeSpinner(sAttendanceType);
                    }
                    else if(spinner.getId() == R.id.spPresentType){
                        AttendanceClass attendanceClass = (AttendanceClass)spinner.getItem().get(pos);
                        sPresentType = attendanceClass.getPresentType();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }
    /**
     * For example, if the key is "A", only present type entries whose attendance type equals "a"
     * or "A" are shown. Clearing first stops earlier choices from piling up.
     */
    protected void setPresentTypeSpinner(String attendanceType) {
        filterPresentTypeList.clear();

        for(AttendanceClass attendanceClass : presentTypeList){
            if(attendanceClass.getAttendanceType().equalsIgnoreCase(attendanceType)){
                filterPresentTypeList.add(attendanceClass);
            }
        }
        spPresentType.setVisibility(View.VISIBLE);
        // Shown only once a filter has run, so the present type list can't be opened before an
        // attendance type exists.
        spPresentType.setItem(filterPresentTypeList);
    }

    /**
     * Checks the spinners in order and warns about only the first one that is empty.
     */
    protected boolean validationCheckIn() {
        if(spAttendanceType.getSelectedItem() == null){
            AlertClass.getWarningAlertSpinner(mContext,spAttendanceType, getResources().getString(R.string.msg_select_attendance_type));
            return false;
        }
        else if(spPresentType.getSelectedItem() == null){
            AlertClass.getWarningAlertSpinner(mContext,spPresentType, getResources().getString(R.string.msg_select_present_type));
            return false;
        }
        return true;
    }

    // Schedules the check-out reminder broadcast, daily at 18:05 when repeating
    private void setCheckOutReminder(boolean isReminderEnabled, boolean isRepeating) {
        System.out.println("method call : setCheckOutReminder");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Only the hour and minute are overwritten; the seconds and milliseconds keep the current
        // time's values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,18);
        calendar.set(Calendar.MINUTE,5);
        // Once 18:05 has passed today, the first reminder is tomorrow's, not an immediate one.
        if (calendar.before(Calendar.getInstance())) {
            // For example, created at 19:00, the first alarm falls at 18:05 the next day; created
            // at 09:00, it falls at 18:05 the same day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Request code 0 with no flags, so every call refers to the same broadcast to
        // AlarmReceiver, and setting it replaces the earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(
                this, 0, new Intent(mContext, AlarmReceiver.class), 0
        );

        if (!isRepeating) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime() + 3000, pending);
        } else {
            // Repeats every AlarmManager.INTERVAL_DAY from the computed first trigger and wakes
            // the device on the wall-clock timebase.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
        }
    }

    protected void isGpsEnable() {
        // A new GpsUtils is made on each click; its listener is the only thing that updates isGPS.
        GpsUtils gpsUtils = new GpsUtils(this);
        gpsUtils.turnGPSOn(new GpsUtils.onGpsListener() {

            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });
    }

    /**
     * Each call starts from the defaults of 0.0 coordinates and "NA" text, so a failed lookup
     * never leaves values from an earlier call.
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

            List<Address> addressList = GpsUtils.getAddressFromLocation(mContext, dLatitude, dLongitude);

            if (addressList != null && addressList.size() > 0) {
                // Every address is scanned, and the last one with a non-empty locality wins,
                // bringing its postal code with it even when that code is null.
                for (Address address : addressList) {
                    if (address.getLocality() != null && address.getLocality().length() > 0) {
                        sGeoLocation = address.getLocality();
                        sGeoPinCode = address.getPostalCode();
                    }
                }

                if(sGeoLocation.equals("") || sGeoLocation.equals(" ") || sGeoLocation == null){
                    sGeoLocation = "NA";
                }

                // A pin code that StringMethod.isNumeric rejects is replaced with "NA".
                if(!StringMethod.isNumeric(sGeoPinCode) || sGeoPinCode.equals("") || sGeoPinCode.equals(" ") || sGeoPinCode == null){
                    sGeoPinCode = "NA";
                }

            }
            else{
                sGeoLocation = "NA";
                sGeoPinCode = "NA";
            }
        }
        else {
            sGeoLocation = "NA";
            sGeoPinCode = "NA";
        }
    }

    protected void checkInTimeStatus() {
        // The URL must be set before sendRequest, because it is a static field shared by every
        // request in this screen.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST+"userMaster.php";

        Map<String, String> params = new HashMap<String, String>();

        params.put("requestName", "CHECK_IN_OUT_STATUS");
        params.put("userId", sessionManager.getSession().get("userId"));

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                System.out.println("server response using jp checkInTimeStatus : " + RequestClass.sResponse);

                // "-0000" in the response marks a server error and is checked before any status
                // code.
                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_server_error));
                }
                else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("CHECK_IN_OUT_STATUS_DATA_NF")){
                    btnIn.setEnabled(true);
                    btnOut.setEnabled(false);
                    btnOut.setBackgroundColor(getResources().getColor(R.color.colorHintText));

                    getCheckInOutAttendanceType();
                    setScreenName(CheckInOutActivity.this,getResources().getString(R.string.check_in_out));
                    UserClass.isCheckInDone = false;
                }
                else{
                    // Only the first parsed record is used; an empty list leaves the buttons as
                    // they are.
                    List<SpinnerValuesClass> statusList = JsonParser.checkInOutStatusParser(RequestClass.sResponse);

                    if(statusList.size() != 0){
                        sCheckInStatus = statusList.get(0).getValueName();
                        sCheckInOutStatus = statusList.get(0).getValueFlag();
                        System.out.println("sCheckInStatus : "+statusList.get(0).getValueName());
                        System.out.println("sCheckInOutStatus : "+statusList.get(0).getValueFlag());

                        // The flag is checked before the name, so a day marked CHECK_IN_OUT_DONE
                        // greys out both buttons whatever the name says.
                        if(sCheckInOutStatus.equalsIgnoreCase("CHECK_IN_OUT_DONE")){
                            btnIn.setEnabled(false);
                            btnOut.setEnabled(false);
                            btnIn.setBackgroundColor(getResources().getColor(R.color.colorHintText));
                            btnOut.setBackgroundColor(getResources().getColor(R.color.colorHintText));
                            getBottomNavigation(CheckInOutActivity.this,"CheckInOutActivity","HomeActivity",getResources().getString(R.string.check_in_out));
                        }
                        else if(sCheckInStatus.equalsIgnoreCase("CHECK_IN_DONE")){
                            btnIn.setEnabled(false);
                            btnOut.setEnabled(true);
                            btnIn.setBackgroundColor(getResources().getColor(R.color.colorHintText));
                            getBottomNavigation(CheckInOutActivity.this,"CheckInOutActivity","HomeActivity",getResources().getString(R.string.check_in_out));
                        }
                        else if(sCheckInStatus.equalsIgnoreCase("CHECK_IN_NOT_DONE")){
                            btnIn.setEnabled(true);
                            btnOut.setEnabled(false);
                            btnOut.setBackgroundColor(getResources().getColor(R.color.colorHintText));

                            // Attendance types are loaded only on this path and on the no-data
                            // path, because the dialog is needed only before check-in.
                            getCheckInOutAttendanceType();
                            setScreenName(CheckInOutActivity.this,getResources().getString(R.string.check_in_out));
                            UserClass.isCheckInDone = false;
                        }

                    }
                }
            }
        };
        RequestClass.sendRequest(mContext,params,responseInterface);
    }

    /**
     * Sends a request to dropDownValues.php and sorts the returned rows into the two lists by
     * their value flag.
     */
    protected void getCheckInOutAttendanceType() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST+"dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "CHECK_IN_OUT_ATTENDANCE_TYPE_LIST");
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_server_error));
                }
                else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("CHECK_IN_OUT_ATTENDANCE_TYPE_LIST_DATA_NF")){

                }
                else{
                    List<AttendanceClass> attendanceTypeListData = JsonParser.attendanceTypeListParser(RequestClass.sResponse);
                    for(AttendanceClass attendanceClass : attendanceTypeListData){
                        // Rows with any flag other than ATTENDANCE_TYPE or PRESENT_TYPE are
                        // dropped.
                        if(attendanceClass.getValueFlag().equalsIgnoreCase("ATTENDANCE_TYPE")){
                            attendanceTypeList.add(attendanceClass);
                        }
                        else if(attendanceClass.getValueFlag().equalsIgnoreCase("PRESENT_TYPE")){
                            presentTypeList.add(attendanceClass);
                        }
                    }
                }
            }
        };
        RequestClass.sendRequest(mContext,params,responseInterface);

    }

    /**
     * Posts the selected present type together with the location captured in onClick; the
     * attendance type itself is not sent.
     */
    protected void checkIn() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST+"userMaster.php";

        Map<String, String> params = new HashMap<String, String>();

        params.put("requestName", "CHECK_IN");
        params.put("userId", sessionManager.getSession().get("userId"));
        params.put("presentType", sPresentType);
        // Concatenation turns the double into text, for example 0.0 becomes "0.0" when no fix was
        // available.
        params.put("latitude",""+dLatitude);
        params.put("longitude",""+dLongitude);
        params.put("geoLocation", sGeoLocation);
        params.put("geoPinCode", sGeoPinCode);

        System.out.println("server params : "+params);
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                System.out.println("server response using jp : " + RequestClass.sResponse);

                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_server_error));
                }
                else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("CHECK_IN_NOT_DONE")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("CHECK_IN_MDO_NF")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("CHECK_IN_DONE")){
                    Toast.makeText(mContext,"Check in successfully done.",Toast.LENGTH_SHORT).show();
                    attendanceDialog.dismiss();
                    sessionManager.setCheckOutFlag("N");
                    btnIn.setEnabled(false);
                    btnOut.setEnabled(true);
                    btnIn.setBackgroundColor(getResources().getColor(R.color.colorHintText));
                    btnOut.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));
                    UserClass.isCheckInDone = true;
                    Intent i = new Intent(CheckInOutActivity.this, HomeActivity.class);
                    startActivity(i);
                }
            }
        };
        RequestClass.sendRequest(mContext,params,responseInterface);
    }

    /**
     * Posts the location captured just before in onClick. Unlike checkIn, it formats the
     * coordinates with String.valueOf.
     */
    protected void checkOut() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST+"userMaster.php";

        Map<String, String> params = new HashMap<String, String>();

        params.put("requestName", "CHECK_OUT");
        params.put("userId", sessionManager.getSession().get("userId"));
        params.put("latitude",String.valueOf(dLatitude));
        params.put("longitude",String.valueOf(dLongitude));
        params.put("geoLocation", sGeoLocation);
        params.put("geoPinCode", sGeoPinCode);

        System.out.println("server params : "+params);
        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                System.out.println("server response using jp : " + RequestClass.sResponse);

                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_server_error));
                }
                else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("CHECK_OUT_NOT_DONE")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("CHECK_OUT_MDO_NF")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else{
                    Toast.makeText(mContext,"Check out successfully done.",Toast.LENGTH_SHORT).show();
                    sessionManager.setCheckOutFlag("Y");
                    btnIn.setEnabled(false);
                    btnOut.setEnabled(false);
                    btnIn.setBackgroundColor(getResources().getColor(R.color.colorHintText));
                    btnOut.setBackgroundColor(getResources().getColor(R.color.colorHintText));
                    // The flag is set to true here as well as after check-in, so HomeActivity sees
                    // true after either step.
                    UserClass.isCheckInDone = true;
                    Intent i = new Intent(mContext, HomeActivity.class);
                    startActivity(i);
                }
            }
        };
        RequestClass.sendRequest(mContext,params,responseInterface);
    }

    /**
     * Sends the user id and the short day name from onCreate, so the server can pick that
     * weekday's route data.
     */
    protected void getMdoActivity() {

        RequestClass.httpUrl = RequestClass.REQUEST_HOST+"userMaster.php";

        Map<String, String> params = new HashMap<String, String>();

        params.put("requestName", "MDO_CHECK_IN_AND_ROUTE_MAP_DATA");
        params.put("userId", sessionManager.getSession().get("userId"));
        params.put("dayName", sDayName);

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                System.out.println("server response using jp : " + RequestClass.sResponse);

                if(RequestClass.sResponse.contains("-0000")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_server_error));
                }
                else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND")){
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("MDO_CHECK_IN_AND_ROUTE_MAP_DATA_NF")){

                }
                else{
                    List<MdoActivityClass> mdoActivityClassList = JsonParser.mdoActivityParser(RequestClass.sResponse);
                    // The parsed rows are rendered into the WebView that onCreate configured.
                    TableDataClass.mdoActivityDetails(webView,mdoActivityClassList);
                }
            }
        };
        RequestClass.sendRequest(mContext,params,responseInterface);
    }
}
