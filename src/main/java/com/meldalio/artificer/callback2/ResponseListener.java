/*
 * Callback pair: a no-argument success signal and a text message channel.
 */
package com.meldalio.artificer.callback2;

public interface ResponseListener {
    void onSuccess();
    void onMessage(String msg);
}
