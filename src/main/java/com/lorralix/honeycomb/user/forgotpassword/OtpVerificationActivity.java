/*
 * Collects a six-digit one-time code for the forgot-password flow and sends it, with the user id
 * from UserClass, to RequestClass.otpVerification. The code is typed into six single-character
 * fields. GenericTextWatcher moves focus forward as text appears, and onKey moves it back on
 * delete. The code can also be filled in automatically: onCreate registers MySMSBroadCastReceiver
 * for SmsRetriever broadcasts and starts the retriever, and the receiver calls back onOtpReceived
 * or onOtpTimeout through GetOtpInterface. onOtpReceived submits on its own when it gets six
 * characters, while the submit button validates the typed code first, and the resend button
 * requests a new code for the stored mobile number.
 */
package com.lorralix.honeycomb.user.forgotpassword;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.otp.GetOtpInterface;
import com.lorralix.honeycomb.otp.MySMSBroadCastReceiver;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;

public class OtpVerificationActivity extends AppCompatActivity implements GetOtpInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, View.OnKeyListener {
    TextInputEditText txtOtpDigit1, txtOtpDigit2, txtOtpDigit3, txtOtpDigit4, txtOtpDigit5, txtOtpDigit6;
    Button btnSubmit, btnSendOtp;
    TextView txtOtpStatus;
    /**
     * Rebuilt from all six fields by validationOtp on each submit; onOtpReceived sends its own
     * argument and does not set this field.
     */
    String sOtp;
    Context mContext;
    MySMSBroadCastReceiver mySMSBroadCastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mContext = OtpVerificationActivity.this;
        //initialize view
        txtOtpDigit1 = findViewById(R.id.txtOtpDigit1);
        txtOtpDigit2 = findViewById(R.id.txtOtpDigit2);
        txtOtpDigit3 = findViewById(R.id.txtOtpDigit3);
        txtOtpDigit4 = findViewById(R.id.txtOtpDigit4);
        txtOtpDigit5 = findViewById(R.id.txtOtpDigit5);
        txtOtpDigit6 = findViewById(R.id.txtOtpDigit6);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSendOtp = findViewById(R.id.btnSendOtp);
        txtOtpStatus = findViewById(R.id.txtOtpStatus);

        //set button click listener
        btnSubmit.setOnClickListener(this);
        btnSendOtp.setOnClickListener(this);

        //this sms broadcast receiver listen automatically whenever otp is sent
        mySMSBroadCastReceiver = new MySMSBroadCastReceiver();
        // Registering this activity as the listener is what lets the receiver's results reach
        // onOtpReceived and onOtpTimeout.
        mySMSBroadCastReceiver.setOnOtpListeners(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered on the application context rather than the activity, so onDestroy
        // unregisters it.
        this.getApplicationContext().registerReceiver(mySMSBroadCastReceiver, intentFilter);
        // Started only after the receiver is registered, so a retrieved-message broadcast arriving
        // after this call already has a receiver waiting.
        smsListener();


        // change focus from one to another
        txtOtpDigit1.addTextChangedListener(new GenericTextWatcher(txtOtpDigit1));
        txtOtpDigit2.addTextChangedListener(new GenericTextWatcher(txtOtpDigit2));
        txtOtpDigit3.addTextChangedListener(new GenericTextWatcher(txtOtpDigit3));
        txtOtpDigit4.addTextChangedListener(new GenericTextWatcher(txtOtpDigit4));
        txtOtpDigit5.addTextChangedListener(new GenericTextWatcher(txtOtpDigit5));
        txtOtpDigit6.addTextChangedListener(new GenericTextWatcher(txtOtpDigit6));

        //change to previous textview on delete key press
        txtOtpDigit2.setOnKeyListener(this);
        txtOtpDigit3.setOnKeyListener(this);
        txtOtpDigit4.setOnKeyListener(this);
        txtOtpDigit5.setOnKeyListener(this);
        txtOtpDigit6.setOnKeyListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver has to be unregistered from the
        // same context it was registered on.
        this.getApplicationContext().unregisterReceiver(mySMSBroadCastReceiver);
    }

    @Override
    public void onClick(View view) {
        if (R.id.btnSubmit == view.getId()) {
            if (validationOtp()) {
                String sUserId = String.valueOf(UserClass.userId);

                //make request for otp verification
                RequestClass.otpVerification(mContext, sUserId, sOtp, "forgotPassword");
            }
        } else if (R.id.btnSendOtp == view.getId()) {
            // Resend uses the static UserClass user id and mobile number, and the status text is
            // set in the same click, with nothing here checking the request's result.
            String sUserId = String.valueOf(UserClass.userId);

            //resend otp
            RequestClass.sendOtp(mContext, sUserId, UserClass.mobileNumber, "forgotPassword");
            txtOtpStatus.setText(getResources().getString(R.string.msg_otp_valid_for_fifteen_minute));
        }
    }

    //check otp is valid or not
    protected boolean validationOtp() {
        // Concatenates the fields in order, so "4","8","2","9","1","3" gives "482913"; an empty
        // field simply shortens the result.
        sOtp = txtOtpDigit1.getText().toString() + txtOtpDigit2.getText().toString() + txtOtpDigit3.getText().toString() + txtOtpDigit4.getText().toString() + txtOtpDigit5.getText().toString() + txtOtpDigit6.getText().toString();
        if (sOtp.equalsIgnoreCase("") || sOtp.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtOtpDigit1, getResources().getString(R.string.msg_enter_otp_number));
            return false;
        } else if (sOtp.length() < 6 || sOtp.length() > 6) {
            AlertClass.getWarningAlertEditText(mContext, txtOtpDigit1, getResources().getString(R.string.msg_enter_six_digit_otp_number));
            return false;
        }
        return true;
    }

    //here sms api starts to search otp number in your incoming messages.
    public void smsListener() {
        // The retrieved message arrives through the SMS_RETRIEVED_ACTION broadcast to the
        // receiver, not through this task. Both task listeners are empty, so whether the start
        // succeeded or failed is ignored.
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

    //this method is called when the sms receiver delivers the otp
    @Override
    public void onOtpReceived(String sOTP) {

        // Splits the code one character per field by position, so "482913" puts "4" in field 1
        // through "3" in field 6; these calls need at least six characters in sOTP. Each setText
        // also fires that field's GenericTextWatcher, so focus moves along the fields as they
        // fill.
        txtOtpDigit1.setText(sOTP.substring(0,1));
        txtOtpDigit2.setText(sOTP.substring(1,2));
        txtOtpDigit3.setText(sOTP.substring(2,3));
        txtOtpDigit4.setText(sOTP.substring(3,4));
        txtOtpDigit5.setText(sOTP.substring(4,5));
        txtOtpDigit6.setText(sOTP.substring(5,6));
        // Only an exactly six-character code is submitted; a longer one still fills the fields
        // with its first six characters but sends no request. Unlike the submit button, this path
        // skips validationOtp.
        if (sOTP.length() == 6) {
            String sUserId = String.valueOf(UserClass.userId);

                //make request for otp verification
                RequestClass.otpVerification(mContext, sUserId, sOTP, "forgotPassword");
        }
    }

    //this method call when otp time expire.
    @Override
    public void onOtpTimeout() {
        // Only the status text changes; the digit fields keep whatever they hold.
        txtOtpStatus.setText(getResources().getString(R.string.msg_otp_expired));
    }

    /**
     * These GoogleApiClient callbacks do nothing, and nothing in this class registers them with a
     * client.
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

    //moves focus between the otp digit fields as text is entered or removed
    private class GenericTextWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to, compared by id to decide where focus moves.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * A non-empty field 1 to 5 hands focus to the next field. Fields 2 and 3 also hand focus
         * back one field when emptied; fields 4 and 5 do not. Field 6 is not handled, so typing
         * into it leaves focus there.
         */
        @Override
        public void afterTextChanged(Editable s) {
            //identifying current view for changing focus from one to another by checking entered text length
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

    /**
     * Moves focus from any of fields 2 to 6 to the field before it on delete. Returning false
     * leaves the event unconsumed, so the field's own delete handling still runs.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        //check for the delete key press (its key-down alone)
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (view.getId() == R.id.txtOtpDigit2) {
                txtOtpDigit2.clearFocus();
                txtOtpDigit1.requestFocus();
            } else if (view.getId() == R.id.txtOtpDigit3) {
                txtOtpDigit3.clearFocus();
                txtOtpDigit2.requestFocus();
            } else if (view.getId() == R.id.txtOtpDigit4) {
                txtOtpDigit4.clearFocus();
                txtOtpDigit3.requestFocus();
            } else if (view.getId() == R.id.txtOtpDigit5) {
                txtOtpDigit5.clearFocus();
                txtOtpDigit4.requestFocus();
            } else if (view.getId() == R.id.txtOtpDigit6) {
                txtOtpDigit6.clearFocus();
                txtOtpDigit5.requestFocus();
            }
        }
        return false;
    }
}
