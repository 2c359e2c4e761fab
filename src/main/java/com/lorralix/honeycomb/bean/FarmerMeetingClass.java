/*
 * Holds one farmer meeting's id, date, counts, crop and problem details, product, location
 * hierarchy, distributor, retailer and remarks as strings that start empty. Each accessor reads or
 * writes a single field with no checks, and the class has no toString override.
 */
package com.lorralix.honeycomb.bean;

public class FarmerMeetingClass {

    String farmerMeetingId = "";
    String city = "";
    /**
     * The date is held as text in whatever format the writer used, and no parsing or validation
     * happens here.
     */
    String meetingDate = "";
    /**
     * Dealer and farmer counts are text. Integer.parseInt gives 12 for "12" but throws
     * NumberFormatException on the "" default, so unset counts need handling before any
     * arithmetic.
     */
    String noOfDealers = "";
    String crop = "";
    String cropDescription = "";
    /**
     * problem, problemStage and problemCategory are independent, so setting a problem does not
     * reset a stage or category left from earlier.
     */
    String problem = "";
    String problemStage = "";
    String product = "";
    String noOfFarmers = "";
    String remarks = "";
    /**
     * The location fields from pinCode to zone are each set separately. Nothing derives state or
     * region from the pin code.
     */
    String pinCode = "";
    String state = "";
    String territory = "";
    String region = "";
    String zone = "";
    /**
     * distributor and retailer are plain strings, unlike RetailerClass, which holds a
     * DistributorClass reference. Linking them to those objects is left to the caller.
     */
    String distributor = "";
    String retailer = "";
    String problemCategory = "";

    public String getFarmerMeetingId() {
        return farmerMeetingId;
    }

    /**
     * Stores the argument as given. Passing null replaces the "" default, so getFarmerMeetingId
     * then returns null.
     */
    public void setFarmerMeetingId(String farmerMeetingId) {
        this.farmerMeetingId = farmerMeetingId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public String getNoOfDealers() {
        return noOfDealers;
    }

    public void setNoOfDealers(String noOfDealers) {
        this.noOfDealers = noOfDealers;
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

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getProblemStage() {
        return problemStage;
    }

    public void setProblemStage(String problemStage) {
        this.problemStage = problemStage;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getNoOfFarmers() {
        return noOfFarmers;
    }

    public void setNoOfFarmers(String noOfFarmers) {
        this.noOfFarmers = noOfFarmers;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public String getRetailer() {
        return retailer;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public String getProblemCategory() {
        return problemCategory;
    }

    public void setProblemCategory(String problemCategory) {
        this.problemCategory = problemCategory;
    }
}
