/*
 * Wraps a city name, keeps a static list shared by the whole process, and returns the name from
 * toString.
 */
package com.lorralix.honeycomb.bean;

import java.util.ArrayList;
import java.util.List;

public class CityClass {

    public static List<CityClass> cityList = new ArrayList<>();

    String cityName = "";

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String toString() {
        return cityName;
    }
}
