/*
 * Holds a fix's result code and coordinates; only the constructor sets fields, so every address
 * getter here returns null.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (the Baidu location SDK is not served): a fix's type,
 * place and address. The stand-in client fills only the type and the coordinates; the address
 * fields come from Baidu's servers and stay empty.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String district;
    private String province;
    private String country;
    private String adCode;
    private String addrStr;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        switch (locType) {
            case TypeGpsLocation:
                return "GPS location successful";
            case TypeNetWorkLocation:
                return "network location successful";
            case TypeCriteriaException:
                return "no valid location basis";
            case TypeNetWorkException:
                return "network exception";
            default:
                return "server error";
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
