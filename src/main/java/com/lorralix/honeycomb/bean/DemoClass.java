/*
 * Holds one demo record's identifiers, dates, crop and problem details, location hierarchy, status
 * and remarks, all as strings that start empty. Each accessor reads or writes a single field with
 * no parsing or checks. toString returns demoSpinnerValue, which is the text an adapter relying on
 * toString would show.
 */
package com.lorralix.honeycomb.bean;

public class DemoClass {

    /**
     * rowId and demoId are both kept, and nothing here ties one to the other, so code that looks
     * up a record must state which one it uses.
     */
    String rowId = "";
    String demoId = "";
    String demoName = "";
    /**
     * Separate from demoName and returned by toString. Setting only demoName leaves toString
     * returning "".
     */
    String demoSpinnerValue = "";
    String village = "";
    /**
     * Dates are plain strings with no enforced format. Comparing them as text orders them
     * correctly only if every writer uses one fixed-width, year-first layout.
     */
    String demoDate = "";
    /**
     * Flag text with no fixed set of values enforced here. The empty default stays distinct from
     * any value a caller sets.
     */
    String followUpDemoFlag = "";
    String followUpDate = "";
    String farmerName = "";
    String crop = "";
    String cropDescription = "";
    String problem = "";
    String problemStage = "";
    String demoType = "";
    String fieldDayPlan = "";
    /**
     * A count held as text. Integer.parseInt gives 3 for "3" but throws NumberFormatException on
     * the "" default, so readers must handle the unset case.
     */
    String noOfFieldDay = "";
    String product = "";
    /**
     * pinCode through zone form the location fields. Each is set on its own, so nothing keeps them
     * consistent with one another.
     */
    String pinCode = "";
    String state = "";
    String city = "";
    String territory = "";
    String region = "";
    String zone = "";
    String visitPurpose = "";
    /**
     * Status and result tag are free text, and no order of transitions between values is checked
     * here.
     */
    String demoStatus = "";
    String resultTag = "";
    String remarks = "";
    String infestation = "";

    public String getRowId() {
        return rowId;
    }

    /**
     * Stores the reference as given. A null argument replaces the "" default, after which getRowId
     * returns null.
     */
    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getDemoId() {
        return demoId;
    }

    public void setDemoId(String demoId) {
        this.demoId = demoId;
    }

    public String getDemoName() {
        return demoName;
    }

    public void setDemoName(String demoName) {
        this.demoName = demoName;
    }

    public String getDemoSpinnerValue() {
        return demoSpinnerValue;
    }

    public void setDemoSpinnerValue(String demoSpinnerValue) {
        this.demoSpinnerValue = demoSpinnerValue;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getDemoDate() {
        return demoDate;
    }

    public void setDemoDate(String demoDate) {
        this.demoDate = demoDate;
    }

    public String getFollowUpDemoFlag() {
        return followUpDemoFlag;
    }

    public void setFollowUpDemoFlag(String followUpDemoFlag) {
        this.followUpDemoFlag = followUpDemoFlag;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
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

    public String getDemoType() {
        return demoType;
    }

    public void setDemoType(String demoType) {
        this.demoType = demoType;
    }

    public String getFieldDayPlan() {
        return fieldDayPlan;
    }

    public void setFieldDayPlan(String fieldDayPlan) {
        this.fieldDayPlan = fieldDayPlan;
    }

    public String getNoOfFieldDay() {
        return noOfFieldDay;
    }

    public void setNoOfFieldDay(String noOfFieldDay) {
        this.noOfFieldDay = noOfFieldDay;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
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

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public void setVisitPurpose(String visitPurpose) {
        this.visitPurpose = visitPurpose;
    }

    public String getDemoStatus() {
        return demoStatus;
    }

    public void setDemoStatus(String demoStatus) {
        this.demoStatus = demoStatus;
    }

    public String getResultTag() {
        return resultTag;
    }

    public void setResultTag(String resultTag) {
        this.resultTag = resultTag;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getInfestation() {
        return infestation;
    }

    public void setInfestation(String infestation) {
        this.infestation = infestation;
    }

    /**
     * Returns demoSpinnerValue, so this object displays as an empty string until
     * setDemoSpinnerValue is called. Passing null to that setter makes toString return null.
     */
    public String toString() {
        return demoSpinnerValue;
    }
}
