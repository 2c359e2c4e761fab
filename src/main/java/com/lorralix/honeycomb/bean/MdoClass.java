/*
 * Holds one user's profile as strings that start empty, with plain accessors and no toString
 * override. It covers name, contact, personal dates, bank details, address, territory, head
 * quarter and reporting manager.
 */
package com.lorralix.honeycomb.bean;

public class MdoClass {

    String userName = "";
    String mobileNumber = "";
    String email = "";
    /**
     * Both dates are text in whatever format the writer used, and nothing parses or validates
     * them.
     */
    String dob = "";
    String anniversaryDate = "";
    String bankName = "";
    /**
     * The account number is text, so leading zeros such as those in "00123" survive. Parsing it
     * into a number would drop them.
     */
    String bankAccountNumber = "";
    String ifscCode = "";
    String address = "";
    String territory = "";
    String headQuarter = "";
    /**
     * Holds text rather than a reference to another MdoClass, so no chain of managers can be
     * walked from here.
     */
    String reportingManager = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAnniversaryDate() {
        return anniversaryDate;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    /**
     * Stores the value unchanged with no trimming, so spaces from input stay in the account
     * number.
     */
    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getHeadQuarter() {
        return headQuarter;
    }

    public void setHeadQuarter(String headQuarter) {
        this.headQuarter = headQuarter;
    }

    public String getReportingManager() {
        return reportingManager;
    }

    public void setReportingManager(String reportingManager) {
        this.reportingManager = reportingManager;
    }
}
