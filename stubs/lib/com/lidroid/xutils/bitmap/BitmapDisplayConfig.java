// Stand-in for xUtils 2 BitmapDisplayConfig: passed to the load callback, never read.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
