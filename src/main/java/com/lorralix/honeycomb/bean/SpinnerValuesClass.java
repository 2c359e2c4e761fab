/*
 * Plain value holder for one selectable entry: an id, a display name, a flag and an attribute,
 * each string defaulting to "" so the getters return "" rather than null until a setter is called.
 * Four static lists keep separate sets of these entries for the whole process.
 */
package com.lorralix.honeycomb.bean;

import java.util.ArrayList;
import java.util.List;

public class SpinnerValuesClass {

    /**
     * These lists are static, so every screen that reads or refills one sees the same list;
     * nothing in this class fills or clears them.
     */
    public static List<SpinnerValuesClass> problemList = new ArrayList<>();
    public static List<SpinnerValuesClass> problemStageList = new ArrayList<>();
    public static List<SpinnerValuesClass> atulProductUseList = new ArrayList<>();
    public static List<SpinnerValuesClass> activityList = new ArrayList<>();

    int valueId;
    String valueName = "";
    String valueFlag = "";
    String attribute = "";

    public int getValueId() {
        return valueId;
    }

    public void setValueId(int valueId) {
        this.valueId = valueId;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(String valueFlag) {
        this.valueFlag = valueFlag;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Returning the name lets spinners and adapters that call String.valueOf on an item show the
     * name.
     */
    public String toString() {
        return valueName;
    }
}
