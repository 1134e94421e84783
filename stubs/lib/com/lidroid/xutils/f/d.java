// Stand-in for xUtils 2 OtherUtils (obfuscated f.d): a(context, dir) = getDiskCacheDir.
package com.lidroid.xutils.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class d {
    public static String a(Context context, String dirName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath() + File.separator + dirName;
    }
}
