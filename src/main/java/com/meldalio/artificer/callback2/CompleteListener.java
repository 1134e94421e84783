/*
 * Callback with a single no-argument signal that some work has finished.
 */
package com.meldalio.artificer.callback2;

public interface CompleteListener {
    void onDone();
}
