/*
 * Keeps one MyPlayer, created by the first getInstance call; later calls return that same object
 * and do not use their context.
 */
package com.brivano.utils;

import android.content.Context;

import com.radios.radiolib.utils.MyPlayerAbstract;

/**
 * The app's single player.
 */
public class MyPlayer extends MyPlayerAbstract {
    private static MyPlayer instance;

    private MyPlayer(Context context) {
        super(context);
    }

    public static MyPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MyPlayer(context);
        }
        return instance;
    }
}
