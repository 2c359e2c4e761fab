/*
 * Holds app version and status values as strings. Each starts as an empty string, so getters
 * return null only after a setter stores null.
 */
package com.lorralix.honeycomb.bean;

public class AppClass {

    String appVersionCode = "";
    String appVersionName = "";
    /**
     * Kept as a String rather than a boolean, so callers compare text. No setter here checks or
     * parses the value.
     */
    String forceUpdate = "";
    String underMaintenance = "";

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUnderMaintenance() {
        return underMaintenance;
    }

    public void setUnderMaintenance(String underMaintenance) {
        this.underMaintenance = underMaintenance;
    }
}
