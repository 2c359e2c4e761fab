/*
 * Carries one scheme points record for a retailer, with product group, liquidated quantity, points
 * per unit and total points, each kept as a String behind plain getters and setters.
 */
package com.lorralix.honeycomb.bean;

public class SchemePointClass {

    /**
     * All five values are Strings, so any arithmetic on them must parse them first, and a field
     * that was never set stays null.
     */
    String productGroup,liquidatedQty,perUnitPoint,totalPoints,retailerName;

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getLiquidatedQty() {
        return liquidatedQty;
    }

    public void setLiquidatedQty(String liquidatedQty) {
        this.liquidatedQty = liquidatedQty;
    }

    public String getPerUnitPoint() {
        return perUnitPoint;
    }

    public void setPerUnitPoint(String perUnitPoint) {
        this.perUnitPoint = perUnitPoint;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }
}
