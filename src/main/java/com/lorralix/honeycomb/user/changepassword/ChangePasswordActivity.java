/*
 * Lets a user with a stored session set a new password inside BaseActivity's drawerLayout.
 * onCreate inflates the form, hides the logo and sign-in button, and sends Submit and Cancel
 * clicks to onClick. Submit runs validationChangePassword, which reads both fields through
 * getTextData. Only if every check passes does it hand the session userId and the new password to
 * RequestClass.changePassword; Cancel opens HomeActivity.
 */
package com.lorralix.honeycomb.user.changepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    Context mContext;
    View viewLayout;
    ImageView imgAppLogo;
    TextInputEditText txtNewPassword,txtConfirmPassword;
    Button btnCancel, btnSubmit, btnSignIn;
    ResponseInterface responseInterface;
    SessionManager sessionManager;
    String sConfirmPassword,sNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.activity_forgot_password, null, false);
        // Added at index 0, so the form becomes drawerLayout's first child, ahead of whatever the
        // base layout already holds there.
        drawerLayout.addView(view, 0);
        getBottomNavigation(ChangePasswordActivity.this, "ChangePasswordActivity", "HomeActivity", "Change Password");

        mContext = this;
        sessionManager = new SessionManager(mContext);

        // viewLayout is used only as an argument to RequestClass.changePassword, together with the
        // session manager.
        viewLayout = view.findViewById(R.id.layoutForgotPassword);
        txtNewPassword = (TextInputEditText) view.findViewById(R.id.txtNewPassword);
        txtConfirmPassword = (TextInputEditText) findViewById(R.id.txtConfirmPassword);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSignIn= (Button) view.findViewById(R.id.btnSignIn);
        btnCancel= (Button) view.findViewById(R.id.btnCancel);
        imgAppLogo = (ImageView) view.findViewById(R.id.imgAppLogo);

        // The inflated layout is shown here without its logo and sign-in button.
        imgAppLogo.setVisibility(View.GONE);
        btnSignIn.setVisibility(View.GONE);

        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnSubmit == v.getId()) {
            if (validationChangePassword()) {
                // The userId is read from the session map, so this screen expects a stored
                // session. sNewPassword was set by the validation call just before.
                RequestClass.changePassword(mContext,
                        sessionManager.getSession().get("userId"),
                        sNewPassword,
                        viewLayout,
                        sessionManager);
            }
        }else if (R.id.btnCancel == v.getId()) {
            // HomeActivity is started without finishing this activity, so this screen stays on the
            // back stack.
            startActivity(new Intent(ChangePasswordActivity.this, HomeActivity.class));
        }
    }

    /**
     * Copies both fields into sNewPassword and sConfirmPassword. Validation and the request both
     * read these copies, so this must run before either.
     */
    protected void getTextData(){
        sNewPassword = txtNewPassword.getText().toString();
        sConfirmPassword = txtConfirmPassword.getText().toString();
    }

    //Validation Forgot Password Data
    protected boolean validationChangePassword() {
        boolean validationCheck = true;
        getTextData();

        // Rejects only an empty string or exactly one space. A value of two spaces passes this
        // check.
        if (sNewPassword.equalsIgnoreCase("") || sNewPassword.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtNewPassword, getResources().getString(R.string.msg_enter_new_password));
            return false;
        }

        if (sConfirmPassword.equalsIgnoreCase("") || sConfirmPassword.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtConfirmPassword, getResources().getString(R.string.msg_enter_confirm_password));
            return false;
        }

        // Unlike the blank checks, this comparison is case-sensitive, so "Abc" and "abc" fail
        // here. The warning is attached to the confirm field.
        if (!sNewPassword.equals(sConfirmPassword)) {
            AlertClass.getWarningAlertEditText(mContext, txtConfirmPassword, getResources().getString(R.string.msg_new_and_confirm_password_must_be_same));
            return false;
        }

        // Reached only when all three checks pass, so the method returns true here.
        return validationCheck;
    }


}
