/*
 * Compiles the pattern on each call and returns true only if the whole string matches.
 */
package com.meldalio.artificer.util;

import java.util.regex.Pattern;

public class RegexUtil {

    public static boolean matches2(String regex, String needMatchString) {
        return Pattern.compile(regex).matcher(needMatchString).matches();
    }

}
