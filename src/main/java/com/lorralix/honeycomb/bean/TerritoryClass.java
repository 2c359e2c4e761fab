/*
 * Holds one territory with its region and zone as strings that default to "", and keeps a
 * process-wide static list of them.
 */
package com.lorralix.honeycomb.bean;

import java.util.ArrayList;
import java.util.List;

public class TerritoryClass {

    /**
     * Shared static list; it is filled and read elsewhere.
     */
    public static List<TerritoryClass> territoryList = new ArrayList<>();

    String territoryName = "";
    String region = "";
    String zone = "";

    public String getTerritoryName() {
        return territoryName;
    }

    public void setTerritoryName(String territoryName) {
        this.territoryName = territoryName;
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

    /**
     * Adapters that render items with toString show only the territory name.
     */
    public String toString() {
        return territoryName;
    }
}
