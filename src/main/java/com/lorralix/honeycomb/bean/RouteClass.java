/*
 * Holds one route's numeric id and name; toString returns just the name, so the object can be
 * shown directly wherever text is taken from toString.
 */
package com.lorralix.honeycomb.bean;

public class RouteClass {

    int iRouteId;
    String sRouteName;

    public int getiRouteId() {
        return iRouteId;
    }

    public void setiRouteId(int iRouteId) {
        this.iRouteId = iRouteId;
    }

    public String getsRouteName() {
        return sRouteName;
    }

    public void setsRouteName(String sRouteName) {
        this.sRouteName = sRouteName;
    }

    public String toString() {

        return sRouteName;
    }

}
