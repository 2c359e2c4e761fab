package com.lorralix.honeycomb.bean;

public class StateClass {

    public static String sStateName;

    String stateName = "";

    public String getsStateName() {
        return stateName;
    }

    public void setsStateName(String sStateName) {
        this.stateName = sStateName;
    }

    public String toString() {

        return stateName;
    }
}
