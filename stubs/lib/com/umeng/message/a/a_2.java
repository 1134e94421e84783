// Stand-in for Umeng push's UMessage (obfuscated name com.umeng.message.a.a_2): `s` is its extra key/values, `l` its custom payload.
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public Map<String, String> s = new HashMap<>();
    public String l;
}
