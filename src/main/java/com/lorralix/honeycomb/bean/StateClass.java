package com.lorralix.honeycomb.bean;

public class StateClass {

    public static String sStateName;

    public String getsStateName() {
        return sStateName;
    }

    public void setsStateName(String sStateName) {
        this.sStateName = sStateName;
    }

    public String toString() {

        return sStateName;
    }
}
