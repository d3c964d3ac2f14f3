/*
 * Contract for a location provider: set it up, request refreshes, read the latest result and its
 * city, and register a callback.
 */
package common.location;

import android.content.Context;

public interface LocationService {
    LocationInfo getLocationInfo();
    String getCity();
    String getCityName();
    String getServerHost();
    void setLocationCallback(LocationListener2 callback);
    void refreshLocation();
    void init(Context context);

}
