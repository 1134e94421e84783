// Stand-in for xUtils 2 BitmapLoadFrom.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
