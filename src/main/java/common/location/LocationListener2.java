/*
 * Callback that receives the shared LocationInfo when a location result arrives.
 */
package common.location;

public interface LocationListener2 {
    void onLocationChanged(LocationInfo locationInfo);
}
