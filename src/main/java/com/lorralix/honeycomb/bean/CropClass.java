/*
 * Wraps a crop name, keeps a static list shared by the whole process, and returns the name from
 * toString.
 */
package com.lorralix.honeycomb.bean;

import java.util.ArrayList;
import java.util.List;

public class CropClass {

    public static List<CropClass> cropList = new ArrayList<>();

    String cropName = "";

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String toString() {
        return cropName;
    }
}
