/*
 * Callback for an OTP reader that receives either the code or a timeout.
 */
package com.lorralix.honeycomb.otp;

public interface GetOtpInterface {
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
