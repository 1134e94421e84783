// Stand-in for Baidu location's LocationClient (a device): start() delivers Android's last known GPS (else network)
// location at once and then every scan span, on the main looper; a round without a fix delivers nothing.
// As in Baidu's SDK, a scan span under 1000 ms means a single round. No coordinate conversion.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * There is no unRegisterLocationListener here, unlike Baidu's client, and a listener
     * registered twice gets every location twice.
     */
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable round = new Runnable() {
        @Override
        public void run() {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = lastKnown(lm, LocationManager.GPS_PROVIDER);
            if (fix == null) fix = lastKnown(lm, LocationManager.NETWORK_PROVIDER);
            if (fix != null) {
                BDLocation loc = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy());
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
            }
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.removeCallbacks(round);
        started = true;
        handler.post(round);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(round);
    }

    private static Location lastKnown(LocationManager lm, String provider) {
        try {
            return lm.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }
}
