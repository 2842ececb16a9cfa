/*
 * Takes the WsApi of the MainActivity in initVar and sends a push token on a new thread, so the
 * network call never runs on the caller's thread. initVar must run before
 * sendRegistrationToServer, and any failure is only printed.
 */
package com.brivano.gcm;

import android.content.Context;

import com.brivano.russie.MainActivity;
import com.brivano.utils.WsApi;

/**
 * Sends the push token, with the app's identifiant, to the app's API.
 */
public class GcmInstanceIDListenerService {
    private WsApi api;

    public void initVar(Context context) {
        api = ((MainActivity) context).api;
    }

    public void sendRegistrationToServer(String token) {
        new Thread(() -> {
            try {
                api.sendToken(token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
