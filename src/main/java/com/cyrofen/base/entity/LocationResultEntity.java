/*
 * Holds one located position as plain fields, with a toString that prints them all for logging or
 * debugging.
 */
package com.cyrofen.base.entity;

/**
 * A located position: coordinates, address and city.
 */
public class LocationResultEntity implements java.io.Serializable {
    /**
     * Doubles default to 0.0, so an unset position reads as 0, 0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String city;
    /**
     * Kept apart from city; either may be null without the other.
     */
    private String cityCode;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        // Joins all five fields into one line; a null String prints as the text "null", for
        // example city=null.
        return "LocationResultEntity{latitude=" + latitude + ", longitude=" + longitude + ", address=" + address
                + ", city=" + city + ", cityCode=" + cityCode + "}";
    }
}
