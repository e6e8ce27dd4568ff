/*
 * Callback for a finished request, carrying a status code and a message.
 */
package com.facebook;

public interface RequestListener {
    void onFinish(int status, String msg);
}
