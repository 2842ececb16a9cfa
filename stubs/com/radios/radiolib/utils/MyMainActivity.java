// Stand-in for the maker's radio library (not served by any registry): the base activity of the
// radio apps, with the sound-interruption popup and the radio that a launching Intent carries.
package com.radios.radiolib.utils;

import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;

import com.radios.radiolib.objet.EmissionOuRadio;
import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.divers.MyInApp;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;

public abstract class MyMainActivity extends AppCompatActivity {
    /** The Intent extra (a UneRadio) of a radio to play at start, as a widget sends it. */
    public static final String EXTRA_RADIO = "radio";

    public MyPlayerAbstract player;
    public MyInApp myInApp;
    public PopupInterruptSonore popupInterruptSonore;

    public abstract void checkDisplayBanner();

    public abstract GestionApp getGestionApp();

    public abstract MyRecyclerView getListView();

    public abstract int getPopupInterruptMipmapCroixFermer();

    public abstract void playRadio(EmissionOuRadio podcastOuRadio);

    public abstract Typeface popupInteruptSonoreTypeFaceBold();

    public abstract Typeface popupInteruptSonoreTypeFaceRegular();

    public abstract void setDontDisplayPopupInteruptSonore();

    public void displayPopupInteruptSonore(int containerId) {
        popupInterruptSonore = new PopupInterruptSonore(this, findViewById(containerId));
        checkDisplayBanner();
    }

    public void checkIfRadioWidgetToPlay() {
        UneRadio radio = (UneRadio) getIntent().getSerializableExtra(EXTRA_RADIO);
        if (radio != null) {
            getIntent().removeExtra(EXTRA_RADIO);
            playRadio(new EmissionOuRadio(radio));
        }
    }
}
