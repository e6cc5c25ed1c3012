/*
 * Mutable holder for one location result: coordinates, a type number, address parts, city and area
 * codes, and an error code and message. Fields start at 0 or null until their setters run. Several
 * of them, such as address, country, cityCode, adCode, locationType, errorCode and errorInfo, have
 * only setters here and cannot be read back through this class.
 */
package com.fenvetix.appcomponent.locationmodule.manager;

/**
 * One location result handed to an LKLLocationListener: position, address parts and, for a failed fix, its error
 * code and info.
 */
public class LKLLocation {
    private double longitude;
    private double latitude;
    /**
     * Stored as given; no range is checked.
     */
    private int locationType;
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String cityCode;
    private String adCode;
    /**
     * Remains 0 until setErrorCode is called.
     */
    private int errorCode;
    private String errorInfo;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
