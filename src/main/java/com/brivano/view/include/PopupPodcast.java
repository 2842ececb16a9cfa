/*
 * Builds one dialog from the campaign's title and description at construction; show then displays
 * that same dialog each time it is called.
 */
package com.brivano.view.include;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.brivano.russie.R;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

/**
 * Shows a podcast campaign; its button opens the campaign's link.
 */
public class PopupPodcast {
    private final AlertDialog dialog;

    public PopupPodcast(Activity activity, Campagne campagne) {
        // The positive button passes the campaign's URL to whichever activity handles ACTION_VIEW;
        // the negative button has no listener, so it only dismisses.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(campagne.TITRE)
                .setMessage(campagne.DESCRIPTION)
                .setPositiveButton(R.string.discover, (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campagne.URL))))
                .setNegativeButton(R.string.close, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
