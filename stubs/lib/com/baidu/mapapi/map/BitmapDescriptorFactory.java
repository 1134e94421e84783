// Stand-in for Baidu map's BitmapDescriptorFactory: decodes a drawable resource through the context kept by SDKInitializer.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        Bitmap b = BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId);
        return b == null ? null : new BitmapDescriptor(b);
    }
}
