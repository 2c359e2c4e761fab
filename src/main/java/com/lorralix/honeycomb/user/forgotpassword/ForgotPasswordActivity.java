/*
 * Lets a user set a new password. The two fields are read and checked, and on success the new
 * password goes with the user id from UserClass to RequestClass.changePassword, which also
 * receives the layout and the session manager. onCreate must run first because onClick and
 * validationForgotPassword rely on the views and session manager it assigns. A separate button
 * opens LoginActivity instead.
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
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.user.LoginActivity;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    View viewLayout;
    TextInputEditText txtNewPassword, txtConfirmPassword;
    Button btnSubmit, btnSignIn, btnCancel;
    /**
     * Filled by getTextData on each submit, so they hold the field text as of the last validation
     * run.
     */
    String sNewPassword, sConfirmPassword;
    Context mContext;

    ResponseInterface responseInterface;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mContext = ForgotPasswordActivity.this;
        // Created here and passed on to changePassword; this activity reads nothing from it
        // itself.
        sessionManager = new SessionManager(mContext);

        viewLayout = findViewById(R.id.layoutForgotPassword);
        txtNewPassword = findViewById(R.id.txtNewPassword);
        txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSignIn = findViewById(R.id.btnSignIn);
        btnCancel = findViewById(R.id.btnCancel);


        // The cancel button is hidden and given no listener, so only submit and sign in respond to
        // taps.
        btnCancel.setVisibility(View.GONE);

        //set button click listner
        btnSubmit.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (R.id.btnSubmit == view.getId()) {
            if (validationForgotPassword()) {
                // The user id comes from the static UserClass field, not from this screen, and is
                // sent in its string form.
                String sUserId = String.valueOf(UserClass.userId);
                //change password
                RequestClass.changePassword(mContext, sUserId, sNewPassword, viewLayout, sessionManager);
            }
        } else if (R.id.btnSignIn == view.getId()) {
            startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));
        }
    }

    protected void getTextData() {
        sNewPassword = txtNewPassword.getText().toString();
        sConfirmPassword = txtConfirmPassword.getText().toString();
    }

    /**
     * Checks run in order and stop at the first failure, each showing a warning on the field
     * concerned: an empty new password, then an empty confirmation, then a mismatch. Only "" or a
     * single space counts as empty, so "  " passes. The final comparison is case-sensitive, so
     * "Abc1" against "abc1" fails.
     */
    protected boolean validationForgotPassword() {
        getTextData();
        if (sNewPassword.equalsIgnoreCase("") || sNewPassword.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtNewPassword, getResources().getString(R.string.msg_enter_new_password));
            return false;
        } else if (sConfirmPassword.equalsIgnoreCase("") || sConfirmPassword.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtConfirmPassword, getResources().getString(R.string.msg_enter_confirm_password));
            return false;
        } else if (!sNewPassword.equals(sConfirmPassword)) {
            AlertClass.getWarningAlertEditText(mContext, txtConfirmPassword, getResources().getString(R.string.msg_new_and_confirm_password_must_be_same));
            return false;
        }
        return true;
    }
}
