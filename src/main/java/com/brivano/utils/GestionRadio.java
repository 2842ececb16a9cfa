/*
 * Holds the playback state as an integer that the list cells read, and flips likes, saving each
 * change at once in MyBddParam. addAction forwards to the activity's ad manager when one exists.
 */
package com.brivano.utils;

import com.brivano.russie.MainActivity;
import com.radios.radiolib.objet.UneRadio;

/**
 * The playback state: 0 playing, 1 buffering, 2 stopped (the start), 3 error; and the likes.
 */
public class GestionRadio {
    private final MainActivity activity;
    private int etatCourant = 2;

    public GestionRadio(MainActivity activity) {
        this.activity = activity;
    }

    public int getEtatCourant() {
        return etatCourant;
    }

    public void setPlay() {
        etatCourant = 0;
    }

    public void setPlayForce() {
        etatCourant = 0;
    }

    public void setBuffering(UneRadio radio) {
        etatCourant = 1;
    }

    public void setStop() {
        etatCourant = 2;
    }

    public void setError() {
        etatCourant = 3;
    }

    public void setLikeRevert(UneRadio radio) {
        // Flips the flag in memory and stores the new value, so the next list load shows the same
        // state.
        radio.LIKE = !radio.LIKE;
        activity.myBddParam.setLike(radio.getId(), radio.LIKE);
    }

    public void addAction() {
        // Does nothing while the activity has no gestionApp.
        if (activity.gestionApp != null) {
            activity.gestionApp.addAction();
        }
    }
}
