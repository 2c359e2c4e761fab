/*
 * Groups one competitor entry's ids, names, crop and product text, activity and remarks as strings
 * that start empty. Every accessor reads or writes one field with no checks.
 */
package com.lorralix.honeycomb.bean;

public class CompetitorClass {

    /**
     * Stored as a String, so an id of 7 is held as "7". Callers that need a number must parse it,
     * and Integer.parseInt on the "" default throws NumberFormatException.
     */
    String competitorId = "";
    String competitorName = "";
    String crop = "";
    String cropDescription = "";
    String product = "";
    String activity = "";
    String remarks = "";
    /**
     * Kept separate from competitorName. Nothing here links the two, so the caller decides which
     * one applies.
     */
    String otherCompetitorName = "";

    public String getCompetitorId() {
        return competitorId;
    }

    public void setCompetitorId(String competitorId) {
        this.competitorId = competitorId;
    }

    public String getCompetitorName() {
        return competitorName;
    }

    public void setCompetitorName(String competitorName) {
        this.competitorName = competitorName;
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

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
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

    public String getOtherCompetitorName() {
        return otherCompetitorName;
    }

    public void setOtherCompetitorName(String otherCompetitorName) {
        this.otherCompetitorName = otherCompetitorName;
    }
}
