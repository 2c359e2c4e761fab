/*
 * Holds one retail outlet's identity, owner contact, route, address, location hierarchy, linked
 * distributor and latest visit fields, and keeps a static list shared across the process. String
 * fields start empty, distributor starts null, and toString returns outletName.
 */
package com.lorralix.honeycomb.bean;

import java.util.ArrayList;
import java.util.List;

public class RetailerClass {

    /**
     * A mutable static list, so entries added anywhere in the process are visible to every reader.
     * Nothing in this class fills or clears it.
     */
    public static List<RetailerClass> retailerList = new ArrayList<>();

    String retailerId = "";
    String outletName = "";
    String ownerName = "";
    String mobileNumber = "";
    String email = "";
    String routeName = "";
    String address = "";
    String pinCode = "";
    String state = "";
    String city = "";
    String territory = "";
    String region = "";
    String zone = "";
    /**
     * The only object field, and unlike the strings it starts null.
     * getDistributor().getDistributorName() throws NullPointerException until setDistributor is
     * called.
     */
    DistributorClass distributor;
    /**
     * visitId and visitDate are set apart from the outlet fields. Reusing an object for another
     * visit needs both setters, or the old values remain.
     */
    String visitId = "";
    String visitDate = "";

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public DistributorClass getDistributor() {
        return distributor;
    }

    /**
     * Keeps the same DistributorClass reference passed in, so later changes to that distributor
     * object show through this retailer.
     */
    public void setDistributor(DistributorClass distributor) {
        this.distributor = distributor;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * Returns outletName rather than ownerName, so display lists show the outlet.
     */
    public String toString() {
        return outletName;
    }
}
