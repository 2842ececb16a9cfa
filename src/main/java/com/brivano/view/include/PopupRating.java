/*
 * Builds a new yes/no dialog on each call to show; yes sends this package's store page link to
 * ACTION_VIEW, and no only dismisses.
 */
package com.brivano.view.include;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.brivano.russie.R;

/**
 * Asks for a rating: yes opens the app's store page, no closes.
 */
public class PopupRating {
    private final Activity activity;

    public PopupRating(Activity activity, boolean ratingNative) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.do_you_like_this_app_)
                .setPositiveButton(R.string.yes, (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
