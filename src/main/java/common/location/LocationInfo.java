/*
 * Mutable holder for one location result: coordinates, province, city, district, city code and
 * area code. Most setters return the instance so calls can be chained. BaiduLocation fills a
 * single shared instance and passes that same object to listeners.
 */
package common.location;

import android.text.TextUtils;

public class LocationInfo {
    /**
     * Both coordinates hold -1 until a result is stored.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * String fields start empty rather than null. The setters store whatever they are given, null
     * included.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String areaCode = "";

    private boolean hasException = false;
    private String errorDescription = "";

    public String getAreaCode() {
        return areaCode;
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

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public boolean hasException() {
        return hasException;
    }

    /**
     * A city counts as present only when it is neither null nor empty. BaiduLocation and
     * LocationServiceHub use this to decide whether a stored result is usable.
     */
    public boolean hasCity() {
        return !TextUtils.isEmpty(city);
    }

    public LocationInfo setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public LocationInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public LocationInfo setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public LocationInfo setDistrict(String district) {
        this.district = district;
        return this;
    }

    public LocationInfo setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationInfo setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public LocationInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    public void setAddress(String address) {

    }

    public void setCountry(String country) {
    }

    /**
     * Logging output. The exception fields are included alongside the location data.
     */
    @Override
    public String toString() {
        return "LocationInfo{" +
                "mHasException=" + hasException +
                ", mErrorDescrition='" + errorDescription + '\'' +
                ", mLatitude=" + latitude +
                ", mLongitude=" + longitude +
                ", mLocationProvince='" + province + '\'' +
                ", mLocationCity='" + city + '\'' +
                ", mLocationDistrict='" + district + '\'' +
                ", mLocationCityCode='" + cityCode + '\'' +
                ", mLocationAreaCode='" + areaCode + '\'' +
                '}';
    }
}
