/*
 * Pairs a month number with its name, both set through the only constructor, and shows the name
 * through toString.
 */
package com.lorralix.honeycomb.bean;

public class MonthClass {

    int monthNumber;
    String monthName = "";

    /**
     * No range check is made, so new MonthClass(13, "X") is accepted as is.
     */
    public MonthClass(int monthNumber, String monthName) {
        this.monthNumber = monthNumber;
        this.monthName = monthName;
    }

    public int getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String toString() {
        return monthName;
    }
}
