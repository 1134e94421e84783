// Stand-in for xUtils 2 BitmapLoadFrom (obfuscated a.a.b).
package com.lidroid.xutils.a.a;

public enum b {
    URI
}
