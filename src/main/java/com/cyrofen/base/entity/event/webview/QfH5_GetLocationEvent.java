/*
 * Keeps latitude and longitude as strings, so no parsing or range check happens here.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * The map page moved its centre to (lat, lng), given as text.
 */
public class QfH5_GetLocationEvent {
    private String lat;
    private String lng;

    public QfH5_GetLocationEvent() {
    }

    public QfH5_GetLocationEvent(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Prints both values and shows null for an unset one, e.g. lat=null before setLat is called.
     */
    @Override
    public String toString() {
        return "QfH5_GetLocationEvent{lat=" + lat + ", lng=" + lng + "}";
    }
}
