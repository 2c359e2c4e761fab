/*
 * Pairs a distributor code with a display name and keeps a static list that every user of the
 * class in the process shares.
 */
package com.lorralix.honeycomb.bean;

import java.util.ArrayList;
import java.util.List;

public class DistributorClass {

    public static List<DistributorClass> distributorList = new ArrayList<>();

    String distributorCode = "";
    String distributorName = "";

    public String getDistributorCode() {
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    /**
     * Returns the name rather than the code, so display code shows names while the code stays
     * available through getDistributorCode.
     */
    public String toString() {
        return distributorName;
    }
}
