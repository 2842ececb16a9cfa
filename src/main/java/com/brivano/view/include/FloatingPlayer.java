/*
 * Drives the small player bar shown over the list: the constructor finds the radio name and song
 * title views and makes a tap on the bar switch the menu to the player page. refresh writes the
 * radio's name, then shows the bar unless the state read from activity.mGestionRadio at that
 * moment is 2. setTitre and setDisplayed can also be called on their own.
 */
package com.brivano.view.include;

import android.view.View;
import android.widget.TextView;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.brivano.view.bar.BarMenu;
import com.radios.radiolib.objet.UneRadio;

/**
 * The small player over the list: shown while a radio plays, buffers or fails; a tap opens the player page.
 */
public class FloatingPlayer {

    public interface onEvent {
    }

    private final View root;
    private final MainActivity activity;
    private final TextView tvNomRadio;
    private final TextView tvTitre;
    private onEvent onEvent;

    public FloatingPlayer(View root, MainActivity activity) {
        this.root = root;
        this.activity = activity;
        tvNomRadio = root.findViewById(R.id.tv_nom_radio);
        tvTitre = root.findViewById(R.id.title_song);
        root.setOnClickListener(v -> activity.barMenu.setPageActive(BarMenu.Page.PLAYER));
    }

    public void setOnEvent(onEvent onEvent) {
        this.onEvent = onEvent;
    }

    public void refresh(UneRadio radio) {
        tvNomRadio.setText(radio.getNom());
        setDisplayed(activity.mGestionRadio.getEtatCourant() != 2);
    }

    public void setTitre(String titre) {
        tvTitre.setText(titre);
    }

    public void setDisplayed(boolean displayed) {
        // GONE rather than INVISIBLE, so the hidden bar takes no room in the layout.
        root.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }
}
