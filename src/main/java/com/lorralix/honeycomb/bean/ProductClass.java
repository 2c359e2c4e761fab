/*
 * Describes one product with name, code, unit, price, conversion rate, and image and file URLs. It
 * also keeps a static list shared across the process, and toString returns the name.
 */
package com.lorralix.honeycomb.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductClass {

    public static List<ProductClass> productList = new ArrayList<>();

    String productName = "";
    String productCode = "";
    /**
     * conversionRate and price are boxed Doubles with no default, so they are null until set.
     * Unboxing them, as in getPrice() * 2, throws NullPointerException.
     */
    Double conversionRate;
    String uom = "";
    Double price;
    /**
     * URL fields are strings with no format check, and the "" default is returned while they are
     * unset.
     */
    String imageUrl = "";
    String fileUrl = "";

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Double getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(Double conversionRate) {
        this.conversionRate = conversionRate;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String toString() {
        return productName;
    }
}
