// Stand-in for xUtils 2 BitmapDisplayConfig (obfuscated a.c_2): passed to the load callback, never read.
package com.lidroid.xutils.a;

public class c_2 {
}
