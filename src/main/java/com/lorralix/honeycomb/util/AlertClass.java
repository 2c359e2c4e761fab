/*
 * Static helpers that show SweetAlertDialog popups. Error and warning alerts take only a message.
 * The EditText and spinner variants show the same warning and then move focus to the input that
 * failed. logout asks for confirmation and, on "Yes", ends the session and reopens the login
 * screen.
 */
package com.lorralix.honeycomb.util;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.user.LoginActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AlertClass {

    public static void getErrorAlert(Context mContext, String sMessage) {
        new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText(sMessage)
                .show();
    }

    public static void getWarningAlert(Context mContext, String sMessage) {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Warning")
                .setContentText(sMessage)
                .show();
    }

    public static void getWarningAlertEditText(Context mContext, EditText editText, String sMessage) {
        getWarningAlert(mContext, sMessage);
        // Focus moves to the field the warning is about, so the user lands on it.
        editText.requestFocus();
    }

    public static void getWarningAlertSpinner(Context mContext, SmartMaterialSpinner spinner, String sMessage) {
        getWarningAlert(mContext, sMessage);
        spinner.requestFocus();
    }

    /**
     * Only the confirm button has a listener here; "No" sets none.
     */
    public static void logout(final Context mContext, String sMessage) {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Logout")
                .setContentText(sMessage)
                .setConfirmText("Yes")
                .setCancelText("No")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The session is removed before LoginActivity starts, so the new screen
                        // already sees a signed-out state.
                        new SessionManager(mContext).removeSession();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // CLEAR_TASK with NEW_TASK drops every activity of the task, so Back
                        // cannot return to a signed-in screen; NEW_TASK also allows starting from
                        // a non-Activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                    }
                })
                .show();
    }
}
