/*
 * Starts the forgot-password flow by asking for a mobile number and, once it is exactly ten
 * characters long, passing it to RequestClass.userVerification. onClick submits through
 * ValidationMobileNumber, which refreshes sMobileNumber before the request uses it. The sign-in
 * and cancel buttons both open LoginActivity.
 */
package com.lorralix.honeycomb.user.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.user.LoginActivity;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;

public class UserVerificationActivity extends AppCompatActivity implements View.OnClickListener {
    TextInputEditText txtMobileNumber;
    Button btnSubmit, btnSignIn,btnCancel;
    /**
     * sPreviousActivity is read from the "previousActivity" intent extra and is null when the
     * starting intent lacks that extra.
     */
    String sMobileNumber, sPreviousActivity;
    Context mContext;
    ResponseInterface responseInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_verification);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //get value of previous activity name by getting intent extra
        sPreviousActivity = getIntent().getStringExtra("previousActivity");

        mContext = UserVerificationActivity.this;
        //initialize view
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSignIn = findViewById(R.id.btnSignIn);
        btnCancel = findViewById(R.id.btnCancel);

        //set button click listener
        btnSubmit.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);


        //set cancel button visibility gone
        btnCancel.setVisibility(View.GONE);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (R.id.btnSubmit == view.getId()) {

            //if mobile number is valid
            if (ValidationMobileNumber()) {
                // sMobileNumber was just set by ValidationMobileNumber, so this sends the text
                // currently in the field.
                RequestClass.userVerification(mContext, sMobileNumber, "forgotPassword");
            }
        } else if (R.id.btnSignIn == view.getId()) {
            //open sign in activity
            startActivity(new Intent(UserVerificationActivity.this, LoginActivity.class));
        }else if (R.id.btnCancel == view.getId()) {
            //open sign in activity
            startActivity(new Intent(UserVerificationActivity.this, LoginActivity.class));
        }
    }

    //method for validating mobile number
    protected boolean ValidationMobileNumber() {
        // Only "" or a single space counts as empty. The length check then demands exactly ten
        // characters, so "98765" (5) or an 11-character number both fail with the ten-digit
        // message. Only the length is checked, not whether the characters are digits.
        sMobileNumber = txtMobileNumber.getText().toString();
        if (sMobileNumber.equalsIgnoreCase("") || sMobileNumber.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(UserVerificationActivity.this, txtMobileNumber, getResources().getString(R.string.msg_enter_mobile_number));
            return false;
        } else if (sMobileNumber.length() < 10 || sMobileNumber.length() > 10) {
            AlertClass.getWarningAlertEditText(UserVerificationActivity.this, txtMobileNumber, getResources().getString(R.string.msg_enter_ten_digit_mobile_number));
            return false;
        }
        return true;
    }
}
