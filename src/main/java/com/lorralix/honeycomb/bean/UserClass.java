/*
 * Keeps the signed-in user's details in static fields, so every part of the app reads the same
 * values without passing an instance around; the instance getters and setters simply reach those
 * shared fields.
 */
package com.lorralix.honeycomb.bean;

public class UserClass {

    /**
     * Starts true and, like every field here, lasts only as long as the process, unlike the values
     * SessionManager writes to preferences.
     */
    public  static boolean isCheckInDone=true;
    public static int userId;
    public static String zone,region,territory,mdoName,userName,password,userType,mobileNumber,employeeType;
    public static String checkInStatus,checkInOutStatus;

    public int getUserId() {
        return userId;
    }

    /**
     * Writes the static field through this, so setting it on any instance changes it for all
     * instances.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public static String getUserType() {
        return userType;
    }

    public static void setUserType(String userType) {
        UserClass.userType = userType;
    }

    public static String getMobileNumber() {
        return mobileNumber;
    }

    public static String getEmployeeType() {
        return employeeType;
    }

    public static void setEmployeeType(String employeeType) {
        UserClass.employeeType = employeeType;
    }

    public static void setMobileNumber(String mobileNumber) {
        UserClass.mobileNumber = mobileNumber;
    }
}
