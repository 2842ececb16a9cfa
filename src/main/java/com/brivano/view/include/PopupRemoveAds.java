/*
 * Shows a remove-ads dialog, built anew on each show, whose positive button passes the app
 * parameters from gestionApp to the billing helper given to show.
 */
package com.brivano.view.include;

import android.app.Activity;
import android.app.AlertDialog;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.ravencorp.ravenesslibrary.divers.MyInApp;

/**
 * The remove-ads offer; its button asks the billing library.
 */
public class PopupRemoveAds {
    private final MainActivity activity;

    public PopupRemoveAds(Activity activity) {
        // Because of this cast, the constructor throws ClassCastException for any activity that is
        // not a MainActivity.
        this.activity = (MainActivity) activity;
    }

    public void show(MyInApp myInApp) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.do_you_want_removes_ads)
                .setPositiveButton(R.string.remove_ads, (d, w) -> myInApp.askRemoveOrSubAds(activity.gestionApp.getParamGestionApp()))
                .setNegativeButton(R.string.close, null)
                .show();
    }
}
