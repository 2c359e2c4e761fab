/*
 * Holds one line of a record, split into header and line ids, with product group, code, name, unit
 * and liquidated quantity. All of these are strings that start empty.
 */
package com.lorralix.honeycomb.bean;

public class DlrClass {

    /**
     * Several objects can share one headerId while each keeps its own lineId, because nothing here
     * enforces uniqueness of either.
     */
    String headerId = "";
    String productGroup = "";
    String lineId = "";
    String productCode = "";
    String productName = "";
    String uom = "";
    /**
     * The quantity is text. Double.parseDouble gives 12.5 for "12.5" but throws
     * NumberFormatException on the "" default.
     */
    String liquidatedQty = "";

    public String getHeaderId() {
        return headerId;
    }

    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getLiquidatedQty() {
        return liquidatedQty;
    }

    public void setLiquidatedQty(String liquidatedQty) {
        this.liquidatedQty = liquidatedQty;
    }
}
