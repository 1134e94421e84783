/*
 * Single no-argument callback, onRetry, that implementers use to handle a retry request.
 */
package com.meldalio.artificer.callback2;

public interface Reloadable {
    void onRetry();
}
