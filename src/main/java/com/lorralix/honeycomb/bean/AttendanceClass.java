/*
 * Carries one attendance option's type, present type and flag as strings that all start empty.
 */
package com.lorralix.honeycomb.bean;

public class AttendanceClass {

    String attendanceType = "";
    String presentType = "";
    String valueFlag = "";

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getPresentType() {
        return presentType;
    }

    public void setPresentType(String presentType) {
        this.presentType = presentType;
    }

    public String getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(String valueFlag) {
        this.valueFlag = valueFlag;
    }

    /**
     * Returns presentType, not attendanceType, so a list or adapter that relies on toString shows
     * the present-type text.
     */
    public String toString() {
        return presentType;
    }
}
