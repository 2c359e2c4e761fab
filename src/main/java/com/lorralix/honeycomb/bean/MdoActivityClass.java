/*
 * Holds one day's activity entry as strings that all start empty. It covers check-in date and
 * times, route, year, month and day names, attendance type, a productive-day value and a flag.
 */
package com.lorralix.honeycomb.bean;

public class MdoActivityClass {

    String valueFlag = "";
    /**
     * The date and times are text. No check ensures checkOutTime comes after checkInTime, and the
     * "" default for checkOutTime cannot be told apart from an explicitly set empty value.
     */
    String checkInDate = "";
    String checkInTime = "";
    String checkOutTime = "";
    String routeName = "";
    /**
     * year, monthName and dayName are stored separately rather than derived from checkInDate, so
     * they can disagree if a caller sets only one of them.
     */
    String year = "";
    String monthName = "";
    String dayName = "";
    String attendanceType = "";
    /**
     * Text rather than a boolean, so callers compare its value instead of testing true or false.
     */
    String productiveDay = "";

    public String getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(String valueFlag) {
        this.valueFlag = valueFlag;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getProductiveDay() {
        return productiveDay;
    }

    public void setProductiveDay(String productiveDay) {
        this.productiveDay = productiveDay;
    }
}
