/*
 * Wraps a state name for display; toString returns it.
 */
package com.lorralix.honeycomb.bean;

public class StateClass {

    /**
     * Static, so one value is shared by all instances, separate from stateName.
     */
    public static String sStateName;

    String stateName = "";

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String toString() {

        return stateName;
    }
}
