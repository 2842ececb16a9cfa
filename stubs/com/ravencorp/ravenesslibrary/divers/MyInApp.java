// Stand-in for the maker's in-app billing library: no store is reached and it answers unpaid.
// Only a test's own call to setPaidForTests makes it answer paid.
package com.ravencorp.ravenesslibrary.divers;

import android.app.Activity;

import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

public class MyInApp {

    public interface OnEvent {
        void hasAdsRemoved();
        void skuInAvaliable();
        void reactiveAds();
    }

    private static boolean paid = false;
    private final OnEvent onEvent;

    public MyInApp(Activity activity, OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    public void checkAvaliableSku(ParamGestionApp paramGestionApp) {
        if (paid) {
            onEvent.hasAdsRemoved();
        } else {
            onEvent.reactiveAds();
        }
        onEvent.skuInAvaliable();
    }

    public void askRemoveOrSubAds(ParamGestionApp paramGestionApp) {
        if (paid) {
            onEvent.hasAdsRemoved();
        }
    }
}
