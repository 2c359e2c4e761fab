/*
 * Sends form-encoded POST requests to a PHP back end through one shared Volley queue and turns
 * each reply into alerts, spinner items, text-field values or screen changes. Every public helper
 * sets the static httpUrl, builds a map whose requestName key selects the server action, and
 * passes both to sendRequest, which shows a progress dialog, stores the reply in the static
 * sResponse and calls back. Each callback tests sResponse by substring in a fixed order: the
 * "-0000" failure marker, the generic request errors, a request-specific not-found marker, and
 * otherwise data parsed by JsonParser into static lists on the bean classes that other screens
 * share.
 */
package com.lorralix.honeycomb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.bean.CityClass;
import com.lorralix.honeycomb.bean.CropClass;
import com.lorralix.honeycomb.bean.DemoClass;
import com.lorralix.honeycomb.bean.DistributorClass;
import com.lorralix.honeycomb.bean.FarmerClass;
import com.lorralix.honeycomb.bean.ProductClass;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.StateClass;
import com.lorralix.honeycomb.bean.TerritoryClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.user.LoginActivity;
import com.lorralix.honeycomb.user.changepassword.ChangePasswordActivity;
import com.lorralix.honeycomb.user.changepassword.OtpVerificationActivity;
import com.lorralix.honeycomb.user.forgotpassword.ForgotPasswordActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members, so the URL, the last reply and the queue below are the only state it
 * keeps between calls.
 */
public class RequestClass
{
    /**
     * Base for every endpoint; each helper appends a script name such as dropDownValues.php,
     * userMaster.php or entryMasterDetails.php to it.
     */
    public static String REQUEST_HOST = "https://service.example/MDO_API/";
    /**
     * Shared by all helpers. httpUrl must be set right before sendRequest, which reads it
     * synchronously while building the request, so a later helper changing it does not alter a
     * request already queued. sResponse holds the body of the reply being delivered, or "-0000" on
     * failure; it is written just before the callback runs, and every callback here reads it
     * rather than its response argument.
     */
    public static String httpUrl, sResponse = "";
    /**
     * Created lazily by getRequestQueue and then reused by every request from every screen.
     */
    private static RequestQueue requestQueue;

    /** The app's one request queue, made on the first request. */
    private static RequestQueue getRequestQueue(Context mContext) {
        if (requestQueue == null) {
            // Built from the application context because the queue lives in a static field and
            // would otherwise keep the first calling activity alive.
            requestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Posts params to the current httpUrl and reports the outcome through reqResponseInterface
     * while a progress dialog blocks the screen. Volley delivers both listeners on the main
     * thread, so callbacks can update views directly. On success the body, and on any VolleyError
     * the string "-0000", is stored in sResponse and passed on; the dialog is cancelled only after
     * the callback returns in either case.
     */
    public static void sendRequest(final Context mContext, final Map<String, String> params, final ResponseInterface reqResponseInterface) {

        final SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Please wait...");
        // Not cancelable, so the user cannot dismiss it; only the success or error listener below
        // closes it.
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                httpUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Assigned before the callback because every handler in this class reads the
                // static field, not its argument. With several requests in flight each callback
                // still sees its own body, since Volley delivers replies one at a time on the main
                // thread and the field is read synchronously inside the callback.
                sResponse = response;
                reqResponseInterface.getResponse(sResponse);
                pDialog.cancel();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // One fixed marker for every kind of failure, whether timeout, no connection or an
                // error status; handlers test for it first so a failed request never reaches a
                // parser.
                sResponse = "-0000";
                reqResponseInterface.getResponse(sResponse);
                pDialog.cancel();

            }
        }) {

            // Volley form-encodes this map into the POST body; the map the caller built is
            // returned as is.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

        };

        // Replaces Volley's default policy with an initial timeout of 0 ms, keeping the library's
        // default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue(mContext).add(strReq);

    }

    /**
     * Same flow as the three-argument version, except the progress dialog is shown and cancelled
     * only when loaderFlag equals "Y" ignoring case: "y" shows it, "N" runs the request without
     * it. loaderFlag must not be null, because equalsIgnoreCase is called on it when sending and
     * again in each listener.
     */
    public static void sendRequest(final Context mContext, final Map<String, String> params,
                                   final ResponseInterface reqResponseInterface, final String loaderFlag) {

        // The dialog is built even when it will not be shown, so both listeners can refer to the
        // same final object.
        final SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Please wait...");
        pDialog.setCancelable(false);
        if (loaderFlag.equalsIgnoreCase("Y")) {
            pDialog.show();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                httpUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                sResponse = response;
                reqResponseInterface.getResponse(sResponse);
                // The flag is checked again here so a dialog that was never shown is not
                // cancelled.
                if(loaderFlag.equalsIgnoreCase("Y")){
                    pDialog.cancel();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                sResponse = "-0000";
                reqResponseInterface.getResponse(sResponse);
                if(loaderFlag.equalsIgnoreCase("Y")){
                    pDialog.cancel();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue(mContext).add(strReq);

    }

    /**
     * Looks up a PIN code and fills the state field, the city spinner and the territory spinner
     * from one reply. An unknown PIN shows a warning tied to txtPinCode. On success the city and
     * territory lists are cleared, JsonParser.pinCodeWiseDetParser is called, and then those lists
     * and StateClass.sStateName are read, so this handler relies on the parser to fill all three;
     * nothing here assigns them.
     */
    public static void getPinCodeWiseDetails(final Context mContext, String pinCode,
                                             final TextInputEditText txtPinCode, final TextInputEditText txtState,
                                             final SmartMaterialSpinner spCity,
                                             final SmartMaterialSpinner spTerritory)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        // requestName picks the action inside dropDownValues.php; pinCode is sent exactly as
        // given, with no format check on this side.
        params.put("requestName", "PIN_CODE_WISE_DETAILS");
        params.put("pinCode", pinCode);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                // The order of these tests matters in every handler of this class: the failure
                // marker and generic errors come before the not-found marker, and any body
                // containing none of them is treated as data and parsed.
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("PIN_CODE_WISE_DETAILS_NF"))
                {
                    AlertClass.getWarningAlertEditText(mContext, txtPinCode,
                            mContext.getResources().getString(R.string.msg_check_pin_code));
                }
                else
                {
                    // Cleared before parsing because these static lists are reused across lookups;
                    // without it cities and territories from an earlier PIN would stay in the
                    // spinners.
                    TerritoryClass.territoryList.clear();
                    CityClass.cityList.clear();
                    JsonParser.pinCodeWiseDetParser(sResponse);
                    txtState.setText(StateClass.sStateName);
                    spCity.setItem(CityClass.cityList);
                    spTerritory.setItem(TerritoryClass.territoryList);
                }
            }
        });
    }

    /**
     * Resolves the zone and region of a territory into two text fields. When the server has no
     * mapping both fields get the literal Other; otherwise only the first parsed entry is used,
     * and a reply that parses to nothing leaves both fields as they were.
     */
    public static void getTerritoryWiseRegionZoneDetails(final Context mContext, String territory,
                                                         final TextInputEditText txtZone, final TextInputEditText txtRegion)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "TERRITORY_REGION_ZONE_DET");
        params.put("territory", territory);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("TERRITORY_REGION_ZONE_DET_NF"))
                {
                    txtZone.setText("Other");
                    txtRegion.setText("Other");
                }
                else
                {
                    List<TerritoryClass> territoryRegionZoneList = JsonParser
                            .territoryRegionZoneParser(sResponse);

                    // Guards the get(0) calls, which would throw IndexOutOfBoundsException on an
                    // empty parse result.
                    if(territoryRegionZoneList.size() != 0)
                    {
                        txtZone.setText(territoryRegionZoneList.get(0).getZone());
                        txtRegion.setText(territoryRegionZoneList.get(0).getRegion());
                    }
                }
            }
        });
    }

    /**
     * Loads crop names into spCrop and into the static CropClass.cropList that other screens read;
     * a not-found reply shows an error and leaves both untouched.
     */
    public static void getCropList(final Context mContext, final SmartMaterialSpinner spCrop)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "CROP_NAME_LIST");

        System.out.println("request call : getCropList");

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("CROP_NAME_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_crop_name_nf));
                }
                else
                {
                    // clear() empties the old list object before the reference is replaced, so any
                    // other code still holding the previous list sees it emptied rather than
                    // keeping stale crops.
                    CropClass.cropList.clear();
                    CropClass.cropList = JsonParser.cropListParser(sResponse);
                    spCrop.setItem(CropClass.cropList);
                }
            }
        });
    }

    /**
     * Same flow as getCropList for products. ProductClass.productList is also written by
     * getProductAndTankMixList, so whichever of the two replies arrives last decides its contents.
     */
    public static void getProductList(final Context mContext, final SmartMaterialSpinner spProduct)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "PRODUCT_LIST");


        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("PRODUCT_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_product_name_nf));
                }
                else
                {
                    ProductClass.productList.clear();
                    ProductClass.productList = JsonParser.productListParser(sResponse);
                    spProduct.setItem(ProductClass.productList);
                }
            }
        });
    }

    /**
     * Fills spDistributor with the distributors linked to userId. Unlike the crop and product
     * lookups, the not-found reply raises no alert and leaves the spinner and
     * DistributorClass.distributorList as they were.
     */
    public static void getDistributorList(final Context mContext, String userId, final SmartMaterialSpinner spDistributor)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "MDO_ASSOCIATED_WITH_DISTRIBUTOR_DET");
        params.put("userId", userId);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("MDO_ASSOCIATED_WITH_DISTRIBUTOR_DET_NF"))
                {
                    // no associated distributor: the spinner is left unchanged
                }
                else
                {
                    DistributorClass.distributorList.clear();
                    DistributorClass.distributorList = JsonParser.distributorAssociatedWithMdoParser(sResponse);
                    spDistributor.setItem(DistributorClass.distributorList);
                }
            }
        });
    }

    /**
     * Fills spFarmerName with the farmers for userId; an empty result is shown as a warning rather
     * than an error alert, and the previous list is kept.
     */
    public static void getFarmerList(final Context mContext, String userId, final SmartMaterialSpinner spFarmerName)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "FARMER_NAME_LIST");
        params.put("userId", userId);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("FARMER_NAME_LIST_DATA_NF"))
                {
                    AlertClass.getWarningAlert(mContext, mContext.getResources().getString(R.string.msg_farmer_not_found));
                }
                else
                {
                    FarmerClass.farmerList.clear();
                    FarmerClass.farmerList = JsonParser.farmerListParser(sResponse);
                    spFarmerName.setItem(FarmerClass.farmerList);
                }
            }
        });
    }

    /**
     * Checks an OTP for userId and, when no known error marker is present, opens the screen
     * matching userAction, compared ignoring case: forgotPassword opens ForgotPasswordActivity and
     * changePassword opens ChangePasswordActivity. Any other userAction completes the request but
     * opens nothing. OTP_STATUS_NOT_UPDATED is grouped with the generic errors, while OTP_EXPIRED
     * gets the invalid-OTP message.
     */
    public static void otpVerification(final Context mContext, String userId, String otp,final String userAction)
    {
        httpUrl = REQUEST_HOST + "userMaster.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "USER_OTP_NUMBER_VERIFICATION");
        params.put("userId", userId);
        params.put("otp", otp);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                System.out.println("server response using jp : "+ sResponse);
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND") || sResponse.contains("OTP_STATUS_NOT_UPDATED"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("OTP_EXPIRED"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_invalid_otp));
                }
                else
                {
                    // Reached for any reply without the markers above, so success is inferred from
                    // the absence of known error strings rather than from a positive flag in the
                    // body.
                    if(userAction.equalsIgnoreCase("forgotPassword"))
                    {
                        Intent intent = new Intent(mContext, ForgotPasswordActivity.class);
                        mContext.startActivity(intent);
                    }
                    else if(userAction.equalsIgnoreCase("changePassword"))
                    {
                        Intent intent = new Intent(mContext, ChangePasswordActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Checks that mobileNumber belongs to a user before the OTP step. OTP_NOT_GENERATED in the
     * reply is reported as a generic error, and an unknown number gets its own message. On success
     * the next screen depends on userAction, and a value other than the two handled ones does
     * nothing.
     */
    public static void userVerification(final Context mContext, final String mobileNumber, final String userAction)
    {
        httpUrl = REQUEST_HOST + "userMaster.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "CHECK_USER_MOBILE_NUMBER");
        params.put("mobileNumber", mobileNumber);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                System.out.println("server response using jp : "+ sResponse);
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND") || sResponse.contains("OTP_NOT_GENERATED"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("NO_USER_FOUND_WITH_THIS_MOBILE_NUMBER"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_no_user_found_with_this_mobile_no));
                }
                else
                {
                    if(userAction.equalsIgnoreCase("changePassword"))
                    {
                        // This path keeps only the number and does not parse the reply, unlike the
                        // forgot-password branch below.
                        UserClass.mobileNumber = mobileNumber;
                        Intent intent = new Intent(mContext, OtpVerificationActivity.class);
                        mContext.startActivity(intent);

                    }
                    else if(userAction.equalsIgnoreCase("forgotPassword"))
                    {
                        // The reply is parsed into user data before the screen starts, so whatever
                        // JsonParser.userParser stores is in place when the OTP screen opens.
                        JsonParser.userParser(sResponse);
                        Intent intent = new Intent(mContext,
                                com.lorralix.honeycomb.user.forgotpassword.OtpVerificationActivity.class);
                        mContext.startActivity(intent);
                    }


                }
            }
        });

    }

    /**
     * Sends a new password for userId. On success it shows a snackbar on viewLayout, refreshes the
     * remembered credentials when remember-me is on, and starts the login screen;
     * USER_DET_NOT_UPDATED means the server kept the old password and nothing local changes.
     */
    public static void changePassword(final Context mContext, String userId,final String newPassword,
                                      final View viewLayout, final SessionManager sessionManager)
    {
        httpUrl = REQUEST_HOST + "userMaster.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "CHANGE_USER_PASSWORD");
        params.put("userId", userId);
        params.put("newPassword", newPassword);


        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                System.out.println("server response using jp : "+ sResponse);
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("USER_DET_NOT_UPDATED"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_password_not_change));
                }
                else
                {
                    Snackbar.make(viewLayout, mContext.getResources()
                            .getString(R.string.msg_password_change), Snackbar.LENGTH_LONG).show();

                    // Only when remember-me is stored as true: the saved user name is kept and the
                    // saved password replaced with newPassword, so a later automatic fill does not
                    // use the old one. With the flag absent or false nothing is saved.
                    if(sessionManager.sharedPreferences.getBoolean("rememberMe", false))
                    {
                        sessionManager.setRememberMe(sessionManager
                                .sharedPreferences.getString("userNameMe", ""), newPassword, "");
                    }

                    // Started whether or not the remember-me update ran; the current activity is
                    // not finished here.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);

                }
            }
        });

    }

    /**
     * Loads the problems and problem stages for crop into two spinners. problemAndStageListParser
     * returns both kinds mixed, and each entry's value flag routes it, ignoring case, to
     * problemList or problemStageList; entries with any other flag are dropped. Example: entries
     * flagged PROBLEM, problem_stage and OTHER give one problem, one stage and nothing for the
     * third. The not-found case reuses the crop-not-found message.
     */
    public static void getProblemList(final Context mContext,
                                      final SmartMaterialSpinner spProblem, final SmartMaterialSpinner spProblemStage, String crop)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "FARMER_MEETING_PROBLEM_LIST");
        params.put("crop", crop);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("FARMER_MEETING_PROBLEM_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_crop_name_nf));
                }
                else
                {
                    // Both static lists are cleared first because the loop only appends; without
                    // this a second call would also show the previous crop's items.
                    SpinnerValuesClass.problemList.clear();
                    SpinnerValuesClass.problemStageList.clear();

                    for(SpinnerValuesClass spinnerValuesClass:JsonParser.problemAndStageListParser(sResponse))
                    {
                        if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("PROBLEM"))
                        {
                            SpinnerValuesClass.problemList.add(spinnerValuesClass);
                        }
                        else if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("PROBLEM_STAGE"))
                        {
                            SpinnerValuesClass.problemStageList.add(spinnerValuesClass);
                        }
                    }

                    spProblem.setItem(SpinnerValuesClass.problemList);
                    spProblemStage.setItem(SpinnerValuesClass.problemStageList);
                }
            }
        });
    }

    /**
     * Loads the retailers for userId into spRetailer from entryMasterDetails.php. The not-found
     * test looks for MDO_WISE_RETAILER_LIST_DATA_NF, the same marker getMDODetails checks, so the
     * marker does not repeat the request name here.
     */
    public static void getRetailerList(final Context mContext,String userId, final SmartMaterialSpinner spRetailer)
    {
        httpUrl = REQUEST_HOST + "entryMasterDetails.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA_LIST_RET_VISIT");
        params.put("userId", userId);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {

                System.out.println("server response using jp : "+ sResponse);
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("MDO_WISE_RETAILER_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_retailer_name_nf));
                }
                else
                {
                    RetailerClass.retailerList.clear();
                    RetailerClass.retailerList = JsonParser.mdoWiseRetailerListParser(sResponse);
                    spRetailer.setItem(RetailerClass.retailerList);
                }
            }
        });
    }

    /**
     * Asks the server to send an OTP to mobileNumber for userId and confirms with a short toast;
     * it opens no screen and stores nothing. OTP_NOT_GENERATED and OTP_NOT_SEND both end in the
     * generic error message.
     */
    public static void sendOtp(final Context mContext, String userId, String mobileNumber, String otp)
    {
        httpUrl = REQUEST_HOST + "userMaster.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "SEND_OTP");
        params.put("userId", userId);
        params.put("mobileNumber", mobileNumber);


        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                System.out.println("server response using jp : "+ sResponse);
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND") || sResponse.contains("OTP_NOT_GENERATED"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("OTP_NOT_SEND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_something_wrong));
                }
                else
                {
                    Toast.makeText(mContext, mContext.getResources()
                            .getString(R.string.msg_opt_send), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Like getProductList but with the product-and-tank-mix request and parser; it writes the same
     * ProductClass.productList, replacing whatever getProductList stored there.
     */
    public static void getProductAndTankMixList(final Context mContext, final SmartMaterialSpinner spProduct)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "PRODUCT_AND_TANK_MIX_LIST");

        System.out.println("request call : getProductAndTankMixList");

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("PRODUCT_AND_TANK_MIX_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_product_name_nf));
                }
                else
                {
                    ProductClass.productList.clear();
                    ProductClass.productList = JsonParser.productAndTankMixListParser(sResponse);
                    spProduct.setItem(ProductClass.productList);
                }
            }
        });

    }

    /**
     * Same request and flag routing as getProblemList, but only the stage spinner is filled;
     * problemList is still rebuilt and left in its static field.
     */
    public static void getProblemList2(final Context mContext,
                                       final SmartMaterialSpinner spProblemStage, String crop)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "FARMER_MEETING_PROBLEM_LIST");
        params.put("crop", crop);

        System.out.println("request call : getProblemList2");

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("FARMER_MEETING_PROBLEM_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_crop_name_nf));
                }
                else
                {
                    SpinnerValuesClass.problemList.clear();
                    SpinnerValuesClass.problemStageList.clear();

                    for(SpinnerValuesClass spinnerValuesClass:JsonParser.problemAndStageListParser(sResponse))
                    {
                        if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("PROBLEM"))
                        {
                            SpinnerValuesClass.problemList.add(spinnerValuesClass);
                        }
                        else if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("PROBLEM_STAGE"))
                        {
                            SpinnerValuesClass.problemStageList.add(spinnerValuesClass);
                        }
                    }

                    spProblemStage.setItem(SpinnerValuesClass.problemStageList);
                }
            }
        });
    }


    /**
     * Empties the city and territory lists that the PIN-code lookups fill, so a screen can start
     * without entries from an earlier lookup. Every other static list in the bean classes is left
     * as it is.
     */
    public static void resetStaticField()
    {
        CityClass.cityList.clear();
        TerritoryClass.territoryList.clear();
    }

    /**
     * PIN lookup without a territory spinner. It clears only the city list before parsing, fills
     * the state field and city spinner, and when at least one city comes back selects the first
     * and clears the hint. Example: a reply with three cities leaves the first selected; a reply
     * with none leaves the spinner with no items and its hint unchanged.
     */
    public static void getPinCodeWiseCityAndState(final Context mContext, String pinCode,
                                                  final TextInputEditText txtPinCode,
                                                  final TextInputEditText txtState,
                                                  final SmartMaterialSpinner spCity)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        // Same request as getPinCodeWiseDetails; only the handling of the reply differs.
        params.put("requestName", "PIN_CODE_WISE_DETAILS");
        params.put("pinCode", pinCode);

        System.out.println("request call : getPinCodeWiseCityAndState");

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("PIN_CODE_WISE_DETAILS_NF"))
                {
                    AlertClass.getWarningAlertEditText(mContext, txtPinCode,
                            mContext.getResources().getString(R.string.msg_check_pin_code));
                }
                else
                {
                    CityClass.cityList.clear();
                    JsonParser.pinCodeWiseDetParser(sResponse);
                    txtState.setText(StateClass.sStateName);
                    spCity.setItem(CityClass.cityList);
                    if(CityClass.cityList.size() != 0)
                    {
                        spCity.setSelection(0);
                        spCity.setHint("");
                    }
                }
            }
        });
    }

    /**
     * Fills spDemo with the demos of one farmer. activityFlag is passed to the parser and also
     * decides the not-found case: with 0 the spinner gets a single New Demo entry with id 0,
     * selected; with any other value it gets an empty list. Example: flag 0 and no demos gives one
     * selected New Demo item; flag 1 gives no items at all.
     */
    public static void getFarmerWiseDemoList(final Context mContext,
                                             String userId, String farmerId,
                                             final SmartMaterialSpinner spDemo, final int activityFlag)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "FARMER_WISE_DEMO_LIST");
        params.put("userId", userId);
        params.put("farmerId", farmerId);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {

                // A new list for each reply, so results are not shared with earlier calls; the
                // clear() calls below act on this fresh, already empty list.
                List<DemoClass> farmerWiseDemoList = new ArrayList<>();

                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("FARMER_WISE_DEMO_LIST_NF"))
                {

                    farmerWiseDemoList.clear();

                    if(activityFlag == 0)
                    {
                        DemoClass demoClass = new DemoClass();
                        demoClass.setDemoId("0");
                        demoClass.setDemoSpinnerValue("New Demo");
                        farmerWiseDemoList.add(demoClass);
                        spDemo.setItem(farmerWiseDemoList);
                        if(farmerWiseDemoList.size() == 1)
                        {
                            // size()-1 is 0 here, selecting the only entry.
                            spDemo.setSelection(farmerWiseDemoList.size()-1);
                        }
                    }
                    else
                    {
                        spDemo.setItem(farmerWiseDemoList);
                    }

                }
                else
                {
                    farmerWiseDemoList.clear();
                    List<DemoClass> farmerWiseDemoList2 =
                            JsonParser.farmerWiseDemoListParser(sResponse, activityFlag);
                    // The parsed list goes straight to the spinner and is not kept in any static
                    // list.
                    spDemo.setItem(farmerWiseDemoList2);
                }
            }
        });
    }

    /**
     * Refreshes CropClass.cropList without touching any view, then appends one entry named by
     * R.string.other, so that entry always ends the list. Example: a reply with Wheat and Rice
     * yields Wheat, Rice, then the other entry. The method returns before the reply arrives, so a
     * caller must read the static list later.
     */
    public static void getCropList2(final Context mContext)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "CROP_NAME_LIST");

        System.out.println("request call : getCropList");

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("CROP_NAME_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_crop_name_nf));
                }
                else
                {
                    CropClass.cropList.clear();

                    CropClass.cropList = JsonParser.cropListParser(sResponse);
                    // Only the crop name is set on this extra entry; its remaining fields keep
                    // whatever CropClass gives a new object.
                    CropClass cropClass = new CropClass();
                    cropClass.setCropName(mContext.getResources().getString(R.string.other));
                    CropClass.cropList.add(cropClass);
                }
            }
        });
    }

    /**
     * Requests problems for up to three crops at once, fills only the stage spinner, and appends
     * one PROBLEM entry named by R.string.other with attribute NA to problemList. That entry is
     * added after the routing loop, so it is always last and is not shown by spProblemStage.
     */
    public static void getProblemList3(final Context mContext,
                                       final SmartMaterialSpinner spProblemStage,
                                       String crop, final String cropTwo, String cropThree)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        // Same requestName as getProblemList; cropTwo and cropThree are the only extra keys in
        // this request.
        params.put("requestName", "FARMER_MEETING_PROBLEM_LIST");
        params.put("crop", crop);
        params.put("cropTwo", cropTwo);
        params.put("cropThree", cropThree);

        System.out.println("request call : getProblemList2");

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {

                System.out.println("server response using jp : "+ sResponse);

                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("FARMER_MEETING_PROBLEM_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_crop_name_nf));
                }
                else
                {
                    SpinnerValuesClass.problemList.clear();
                    SpinnerValuesClass.problemStageList.clear();

                    for(SpinnerValuesClass spinnerValuesClass:JsonParser.problemAndStageListParser(sResponse))
                    {
                        if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("PROBLEM"))
                        {
                            SpinnerValuesClass.problemList.add(spinnerValuesClass);
                        }
                        else if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("PROBLEM_STAGE"))
                        {
                            SpinnerValuesClass.problemStageList.add(spinnerValuesClass);
                        }
                    }

                    SpinnerValuesClass spinnerValuesClass = new SpinnerValuesClass();
                    spinnerValuesClass.setValueFlag("PROBLEM");
                    spinnerValuesClass.setValueName(mContext.getResources()
                            .getString(R.string.other));
                    spinnerValuesClass.setAttribute("NA");
                    SpinnerValuesClass.problemList.add(spinnerValuesClass);

                    spProblemStage.setItem(SpinnerValuesClass.problemStageList);
                }
            }
        });
    }

    /**
     * One request returns crop names, product-use options and activities mixed together, and each
     * parsed entry is routed by its value flag, ignoring case. Crop entries become new CropClass
     * objects holding only the name, and the R.string.other crop is appended last. Only the
     * product-use and activity lists are bound to spinners; the crop list stays in
     * CropClass.cropList for other readers.
     */
    public static void getFarmerMasterList(final Context mContext,
                                           final SmartMaterialSpinner spAtulProductUse,
                                           final SmartMaterialSpinner spActivityDone)
    {
        httpUrl = REQUEST_HOST + "dropDownValues.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "FARMER_MASTER_LIST_DATA");

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {
                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("FARMER_MASTER_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_data_not_found));
                }
                else
                {
                    // All three shared lists are cleared first because the loop only appends;
                    // entries with an unknown flag are dropped.
                    CropClass.cropList.clear();
                    SpinnerValuesClass.atulProductUseList.clear();
                    SpinnerValuesClass.activityList.clear();

                    for(SpinnerValuesClass spinnerValuesClass:JsonParser.farmerMasterListParser(sResponse))
                    {
                        if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("CROP_VALUES"))
                        {
                            CropClass cropClass = new CropClass();
                            cropClass.setCropName(spinnerValuesClass.getValueName());
                            CropClass.cropList.add(cropClass);
                        }
                        else if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("ATUL_PRODUCT_USE"))
                        {
                            SpinnerValuesClass.atulProductUseList.add(spinnerValuesClass);
                        }
                        else if(spinnerValuesClass.getValueFlag().equalsIgnoreCase("ACTIVITY"))
                        {
                            SpinnerValuesClass.activityList.add(spinnerValuesClass);
                        }
                    }

                    // Appended after the loop, so the other crop always follows the server's crops
                    // in parse order.
                    CropClass cropClass = new CropClass();
                    cropClass.setCropName(mContext.getResources().getString(R.string.other));
                    CropClass.cropList.add(cropClass);

                    spAtulProductUse.setItem(SpinnerValuesClass.atulProductUseList);
                    spActivityDone.setItem(SpinnerValuesClass.activityList);

                }
            }
        });
    }

    /**
     * Fetches the retailer list for userId with a different requestName than getRetailerList but
     * the same parser and not-found marker, and stores it in RetailerClass.retailerList without
     * binding any view.
     */
    public static void getMDODetails(final Context mContext, String userId,
                                     final TextInputEditText txtOther1,
                                     final TextInputEditText txtOther2,
                                     final TextInputEditText txtOther3)
    {
        httpUrl = REQUEST_HOST + "entryMasterDetails.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA_LIST");
        params.put("userId", userId);

        sendRequest(mContext, params, new ResponseInterface() {
            @Override
            public void getResponse(String response)
            {

                if(sResponse.contains("-0000"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_server_error));
                }
                else if(sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        sResponse.contains("NO_REQUEST_FOUND"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources()
                            .getString(R.string.msg_something_wrong));
                }
                else if(sResponse.contains("MDO_WISE_RETAILER_LIST_DATA_NF"))
                {
                    AlertClass.getErrorAlert(mContext, mContext.getResources().getString(R.string.msg_retailer_name_nf));
                }
                else
                {
                    // The old list object is emptied before the reference is replaced, so any
                    // other code still holding it sees an empty list.
                    RetailerClass.retailerList.clear();
                    RetailerClass.retailerList = JsonParser.mdoWiseRetailerListParser(sResponse);

                }
            }
        });
    }

}
