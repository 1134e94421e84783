/*
 * Failure callback that carries a tip text and an integer action code.
 */
package com.meldalio.artificer.callback2;

public interface StatusListener {
    void onFailed(String tips, int action);
}
