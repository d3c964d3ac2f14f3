/*
 * Serializable holder of a long and a short location name; the short name can be set and appears
 * in toString, but only the long name has a getter.
 */
package common.model3;

import java.io.Serializable;

/**
 * 定位model
 */

public class LocationModel implements Serializable {
    private String mLongName;
    private String mShortName;

    public String getLongName() {
        return mLongName;
    }

    public void setLongName(String mLongName) {
        this.mLongName = mLongName;
    }

    public void setShortName(String mShortName) {
        this.mShortName = mShortName;
    }

    @Override
    public String toString() {
        return "LocationModel{" +
                "mLongName='" + mLongName + '\'' +
                ", mShortName='" + mShortName + '\'' +
                '}';
    }
}
