/*
 * Callback that receives a new position as latitude, longitude and float accuracy.
 */
package com.meldalio.artificer.callback2;

public interface LocationListener {
    void onLocationChanged(double lat, double lng, float accuracy);
}
