/*
 * Holds one farmer's identity, contact, decision-maker, location, land, crop, activity and visit
 * details, and keeps a static list shared across the process. Only farmerId is an int. The rest
 * are strings that start empty, and toString returns farmerName.
 */
package com.lorralix.honeycomb.bean;

import java.util.ArrayList;
import java.util.List;

public class FarmerClass {

    /**
     * Static and mutable, so any code in the process that adds or clears entries changes what
     * every other reader sees. Nothing in this class fills it.
     */
    public static List<FarmerClass> farmerList = new ArrayList<>();

    /**
     * An int, so an unset id reads as 0 rather than null or empty. Code that treats 0 as a real id
     * cannot tell it apart from an unset one.
     */
    int farmerId;
    String valueFlag = "";
    String farmerName = "";
    String city = "";
    String mobileNumber = "";
    String fatherName = "";
    String dob = "";
    String decisionMakerName = "";
    /**
     * decisionMakerName and decisionMakerNumber sit beside decisionMaker with independent setters,
     * so changing one leaves the others as they were.
     */
    String decisionMakerNumber = "";
    String decisionMaker = "";
    String village = "";
    String pinCode = "";
    String state = "";
    String territory = "";
    String region = "";
    String zone = "";
    /**
     * Land areas are text, and land is not computed from the other two. With irrigatedLand "2" and
     * dryLand "3", land stays whatever was last set rather than becoming "5".
     */
    String land = "";
    String irrigatedLand = "";
    String dryLand = "";
    String crop = "";
    String atulProductUse = "";
    String activity = "";
    String remarks = "";
    /**
     * Visit fields change independently of the profile fields. Reusing one object for a new visit
     * means calling both setters, or the previous values stay.
     */
    String visitId = "";
    String visitDate = "";

    public int getFarmerId() {
        return farmerId;
    }

    /**
     * Takes a primitive int, so a caller passing a null Integer fails with NullPointerException on
     * unboxing before this method runs.
     */
    public void setFarmerId(int farmerId) {
        this.farmerId = farmerId;
    }

    public String getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(String valueFlag) {
        this.valueFlag = valueFlag;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDecisionMakerName() {
        return decisionMakerName;
    }

    public void setDecisionMakerName(String decisionMakerName) {
        this.decisionMakerName = decisionMakerName;
    }

    public String getDecisionMakerNumber() {
        return decisionMakerNumber;
    }

    public void setDecisionMakerNumber(String decisionMakerNumber) {
        this.decisionMakerNumber = decisionMakerNumber;
    }

    public String getDecisionMaker() {
        return decisionMaker;
    }

    public void setDecisionMaker(String decisionMaker) {
        this.decisionMaker = decisionMaker;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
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

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getIrrigatedLand() {
        return irrigatedLand;
    }

    public void setIrrigatedLand(String irrigatedLand) {
        this.irrigatedLand = irrigatedLand;
    }

    public String getDryLand() {
        return dryLand;
    }

    public void setDryLand(String dryLand) {
        this.dryLand = dryLand;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getAtulProductUse() {
        return atulProductUse;
    }

    public void setAtulProductUse(String atulProductUse) {
        this.atulProductUse = atulProductUse;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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
     * Returns farmerName, so two farmers with the same name render identically. Use getFarmerId to
     * tell them apart.
     */
    public String toString() {
        return farmerName;
    }
}
