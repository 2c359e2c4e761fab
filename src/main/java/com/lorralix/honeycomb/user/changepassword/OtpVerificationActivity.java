/*
 * Collects a six-digit one-time code for the change-password flow, either typed into six
 * single-character fields or filled in from an SMS. onCreate registers MySMSBroadCastReceiver for
 * SmsRetriever.SMS_RETRIEVED_ACTION and starts the retriever, and the receiver reports back
 * through onOtpReceived or onOtpTimeout. GenericTextWatcher and onKey move focus between the digit
 * fields as the user types or deletes. Submit joins the fields in validationOtp and sends the
 * result, with the session userId, to RequestClass.otpVerification. Send OTP asks
 * RequestClass.sendOtp for a new code, using UserClass's static userId and mobileNumber.
 */
package com.lorralix.honeycomb.user.changepassword;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.otp.GetOtpInterface;
import com.lorralix.honeycomb.otp.MySMSBroadCastReceiver;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;

public class OtpVerificationActivity extends BaseActivity implements GetOtpInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, View.OnKeyListener {
    ImageView imgAppLogo;
    TextInputEditText txtOtpDigit1, txtOtpDigit2, txtOtpDigit3, txtOtpDigit4, txtOtpDigit5, txtOtpDigit6;
    TextView txtOtpStatus;
    Button btnSubmit, btnSendOtp;
    Context mContext;
    ResponseInterface responseInterface;
    SessionManager sessionManager;
    String sOtp;
    MySMSBroadCastReceiver mySMSBroadCastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.activity_otp_verification, null, false);
        drawerLayout.addView(view, 0);
        getBottomNavigation(OtpVerificationActivity.this, "OtpVerificationActivity", "HomeActivity", "OTP Verification");

        mContext = this;
        sessionManager = new SessionManager(mContext);

        txtOtpDigit1 = (TextInputEditText) findViewById(R.id.txtOtpDigit1);
        txtOtpDigit2 = (TextInputEditText) findViewById(R.id.txtOtpDigit2);
        txtOtpDigit3 = (TextInputEditText) findViewById(R.id.txtOtpDigit3);
        txtOtpDigit4 = (TextInputEditText) findViewById(R.id.txtOtpDigit4);
        txtOtpDigit5 = (TextInputEditText) findViewById(R.id.txtOtpDigit5);
        txtOtpDigit6 = (TextInputEditText) findViewById(R.id.txtOtpDigit6);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSendOtp = (Button) findViewById(R.id.btnSendOtp);
        imgAppLogo = (ImageView) view.findViewById(R.id.imgAppLogo);
        txtOtpStatus = (TextView) findViewById(R.id.txtOtpStatus);

        imgAppLogo.setVisibility(View.GONE);

        btnSubmit.setOnClickListener(this);
        btnSendOtp.setOnClickListener(this);

        // setOnOtpListeners gives this activity to the receiver, which is how onOtpReceived and
        // onOtpTimeout get called.
        mySMSBroadCastReceiver = new MySMSBroadCastReceiver();
        mySMSBroadCastReceiver.setOnOtpListeners(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The receiver is registered on the application context, so onDestroy unregisters it.
        getApplicationContext().registerReceiver(mySMSBroadCastReceiver, intentFilter);
        // startSmsRetriever listens for a matching SMS for a limited time. Its outcome arrives as
        // the broadcast registered above, not through the returned task.
        smsListener();

        // Each watcher stores the field it was made for, so afterTextChanged can tell which digit
        // changed.
        txtOtpDigit1.addTextChangedListener(new GenericTextWatcher(txtOtpDigit1));
        txtOtpDigit2.addTextChangedListener(new GenericTextWatcher(txtOtpDigit2));
        txtOtpDigit3.addTextChangedListener(new GenericTextWatcher(txtOtpDigit3));
        txtOtpDigit4.addTextChangedListener(new GenericTextWatcher(txtOtpDigit4));
        txtOtpDigit5.addTextChangedListener(new GenericTextWatcher(txtOtpDigit5));
        txtOtpDigit6.addTextChangedListener(new GenericTextWatcher(txtOtpDigit6));

        // Digit 1 gets no key listener because there is no earlier field for Delete to move to,
        // and onKey has no branch for it.
        txtOtpDigit2.setOnKeyListener(this);
        txtOtpDigit3.setOnKeyListener(this);
        txtOtpDigit4.setOnKeyListener(this);
        txtOtpDigit5.setOnKeyListener(this);
        txtOtpDigit6.setOnKeyListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This call must pair with the registration in onCreate. Unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getApplicationContext().unregisterReceiver(mySMSBroadCastReceiver);
    }

    /**
     * Moves focus after each edit. Digits 1 to 5 pass focus to the next field once they hold text.
     * Digits 2 and 3 also pass it back to the previous field when emptied. An edit to digit 6
     * moves nothing.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // setText also fires this callback, so when onOtpReceived fills the fields, focus
            // walks from digit 1 through to digit 6.
            if (view.getId() == R.id.txtOtpDigit1) {
                if (txtOtpDigit1.getText().toString().length() > 0) {
                    txtOtpDigit1.clearFocus();
                    txtOtpDigit2.requestFocus();
                }
            } else if (view.getId() == R.id.txtOtpDigit2) {
                if (txtOtpDigit2.getText().toString().length() > 0) {
                    txtOtpDigit2.clearFocus();
                    txtOtpDigit3.requestFocus();
                } else if (txtOtpDigit2.getText().toString().length() == 0) {
                    txtOtpDigit2.clearFocus();
                    txtOtpDigit1.requestFocus();
                }
            } else if (view.getId() == R.id.txtOtpDigit3) {
                if (txtOtpDigit3.getText().toString().length() > 0) {
                    txtOtpDigit3.clearFocus();
                    txtOtpDigit4.requestFocus();
                } else if (txtOtpDigit3.getText().toString().length() == 0) {
                    txtOtpDigit3.clearFocus();
                    txtOtpDigit2.requestFocus();
                }
            } else if (view.getId() == R.id.txtOtpDigit4) {
                if (txtOtpDigit4.getText().toString().length() > 0) {
                    txtOtpDigit4.clearFocus();
                    txtOtpDigit5.requestFocus();
                }
            } else if (view.getId() == R.id.txtOtpDigit5) {
                if (txtOtpDigit5.getText().toString().length() > 0) {
                    txtOtpDigit5.clearFocus();
                    txtOtpDigit6.requestFocus();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnSubmit == v.getId()) {
            // sOtp is assigned inside validationOtp, so the request sends only a value that passed
            // the checks.
            if (validationOtp()) {
                RequestClass.otpVerification(mContext,
                        sessionManager.getSession().get("userId"),
                        sOtp,
                        "changePassword");
            }
        } else if (R.id.btnSendOtp == v.getId()){
            // Uses UserClass's static userId and mobileNumber rather than the session userId used
            // for verification. The validity message is shown at once, without waiting for the
            // request.
            RequestClass.sendOtp(mContext,
                    String.valueOf(UserClass.userId),
                    UserClass.mobileNumber,
                    "changePassword");
            txtOtpStatus.setText(getResources().getString(R.string.msg_otp_valid_for_fifteen_minute));
        }
    }

    protected boolean validationOtp() {
        boolean validationCheck = true;
        // Joins the fields in order, and an empty field adds nothing. So a gap shortens the result
        // instead of leaving a hole: 1, 2, empty, 4, 5, 6 gives "12456".
        sOtp = txtOtpDigit1.getText().toString()+
                txtOtpDigit2.getText().toString()+
                txtOtpDigit3.getText().toString()+
                txtOtpDigit4.getText().toString()+
                txtOtpDigit5.getText().toString()+
                txtOtpDigit6.getText().toString();

        if (sOtp.equalsIgnoreCase("") || sOtp.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtOtpDigit1, getResources().getString(R.string.msg_enter_otp_number));
            return false;
        } else {
            // Both bounds are 6, so only a length of exactly six passes. "12456", with five
            // characters, gets the six-digit warning.
            if (sOtp.length() >= 6 && sOtp.length() <= 6) {
            } else {
                AlertClass.getWarningAlertEditText(mContext, txtOtpDigit1, getResources().getString(R.string.msg_enter_six_digit_otp_number));
                return false;
            }
        }
        return validationCheck;
    }


    /**
     * Both listeners are empty, so neither starting nor failing to start is reported. A code can
     * reach the screen only through the registered receiver.
     */
    public void smsListener() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    @Override
    public void onOtpReceived(String otp) {
        Toast.makeText(mContext, "Otp Received " + otp, Toast.LENGTH_LONG).show();
        // Each of the first six characters goes into its own field, and the watchers advance focus
        // as each one is set.
        txtOtpDigit1.setText(otp.substring(0, 1));
        txtOtpDigit2.setText(otp.substring(1, 2));
        txtOtpDigit3.setText(otp.substring(2, 3));
        txtOtpDigit4.setText(otp.substring(3, 4));
        txtOtpDigit5.setText(otp.substring(4, 5));
        txtOtpDigit6.setText(otp.substring(5, 6));

        // Only a code of exactly six characters is submitted automatically. It uses the same
        // "changePassword" argument as the Submit path.
        if (otp.length() == 6){
            sOtp = otp;
            RequestClass.otpVerification(mContext,
                    sessionManager.getSession().get("userId"),
                    sOtp,
                    "changePassword");
        }

    }

    @Override
    public void onOtpTimeout() {
        // Only the status text changes. The fields and any typed digits stay as they are, so the
        // user can still submit or tap Send OTP again.
        txtOtpStatus.setText(getResources().getString(R.string.msg_otp_expired));
    }

    /**
     * The GoogleApiClient callbacks are empty, and no GoogleApiClient is built in this class.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Delete moves focus back one field, on its key-down only. Returning false leaves the key to
     * the field as well, so it still removes its own character.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == R.id.txtOtpDigit2) {
                txtOtpDigit2.clearFocus();
                txtOtpDigit1.requestFocus();
            } else if (v.getId() == R.id.txtOtpDigit3) {
                txtOtpDigit3.clearFocus();
                txtOtpDigit2.requestFocus();
            } else if (v.getId() == R.id.txtOtpDigit4) {
                txtOtpDigit4.clearFocus();
                txtOtpDigit3.requestFocus();
            } else if (v.getId() == R.id.txtOtpDigit5) {
                txtOtpDigit5.clearFocus();
                txtOtpDigit4.requestFocus();
            } else if (v.getId() == R.id.txtOtpDigit6) {
                txtOtpDigit6.clearFocus();
                txtOtpDigit5.requestFocus();
            }
        }
        return false;
    }
}
