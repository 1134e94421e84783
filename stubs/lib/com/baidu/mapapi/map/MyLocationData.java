// Stand-in for Baidu map's MyLocationData: the "my location" point and its accuracy, made by its Builder.
package com.baidu.mapapi.map;

/**
 * Baidu's MyLocationData also carries direction, speed and satellite count, and its Builder sets
 * them; this one has only accuracy, latitude and longitude.
 */
public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float accuracy;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        accuracy = b.accuracy;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;

        public Builder accuracy(float v) {
            accuracy = v;
            return this;
        }

        public Builder latitude(double v) {
            latitude = v;
            return this;
        }

        public Builder longitude(double v) {
            longitude = v;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
