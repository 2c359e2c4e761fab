/*
 * Holds one field day's id, village, dates, farmer and dealer details, counts, crop, demo product,
 * feedback and location hierarchy as strings that start empty. Each accessor reads or writes one
 * field with no checks. With no toString override, display code gets Object's default
 * class-name-and-hash text.
 */
package com.lorralix.honeycomb.bean;

public class FieldDayClass {

    String fieldDayId = "";
    String village = "";
    /**
     * fieldDayDate, demoDate and demoLastVisitDate are kept apart, and no ordering between them is
     * checked. A last visit date earlier than the demo date is therefore accepted.
     */
    String fieldDayDate = "";
    String demoDate = "";
    String farmerName = "";
    /**
     * Free text, not linked to any DistributorClass or RetailerClass object.
     */
    String dealerAttachedTo = "";
    /**
     * Counts are text. Integer.parseInt gives 40 for "40", while the "" default throws
     * NumberFormatException.
     */
    String noOfDealers = "";
    String noOfFarmers = "";
    String crop = "";
    String cropDescription = "";
    String demoProduct = "";
    String demoLastVisitDate = "";
    /**
     * Feedback text of any length, which nothing here trims or limits.
     */
    String farmerFeedback = "";
    /**
     * The location fields from pinCode to zone are stored separately and never derived from one
     * another.
     */
    String pinCode = "";
    String state = "";
    String city = "";
    String territory = "";
    String region = "";
    String zone = "";

    public String getFieldDayId() {
        return fieldDayId;
    }

    /**
     * Assigns the reference as given. Null replaces the "" default, and getFieldDayId then returns
     * null.
     */
    public void setFieldDayId(String fieldDayId) {
        this.fieldDayId = fieldDayId;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getFieldDayDate() {
        return fieldDayDate;
    }

    public void setFieldDayDate(String fieldDayDate) {
        this.fieldDayDate = fieldDayDate;
    }

    public String getDemoDate() {
        return demoDate;
    }

    public void setDemoDate(String demoDate) {
        this.demoDate = demoDate;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getDealerAttachedTo() {
        return dealerAttachedTo;
    }

    public void setDealerAttachedTo(String dealerAttachedTo) {
        this.dealerAttachedTo = dealerAttachedTo;
    }

    public String getNoOfDealers() {
        return noOfDealers;
    }

    public void setNoOfDealers(String noOfDealers) {
        this.noOfDealers = noOfDealers;
    }

    public String getNoOfFarmers() {
        return noOfFarmers;
    }

    public void setNoOfFarmers(String noOfFarmers) {
        this.noOfFarmers = noOfFarmers;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getCropDescription() {
        return cropDescription;
    }

    public void setCropDescription(String cropDescription) {
        this.cropDescription = cropDescription;
    }

    public String getDemoProduct() {
        return demoProduct;
    }

    public void setDemoProduct(String demoProduct) {
        this.demoProduct = demoProduct;
    }

    public String getDemoLastVisitDate() {
        return demoLastVisitDate;
    }

    public void setDemoLastVisitDate(String demoLastVisitDate) {
        this.demoLastVisitDate = demoLastVisitDate;
    }

    public String getFarmerFeedback() {
        return farmerFeedback;
    }

    public void setFarmerFeedback(String farmerFeedback) {
        this.farmerFeedback = farmerFeedback;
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
}
