/*
 * Binds the settings page: the remove-ads row opens the remove-ads popup with the activity's
 * billing helper, the add row switches the menu to the add page, and the country row shows the
 * saved country's code at construction and after each setPaysSelected. setLienPodcasts shows the
 * podcast row only for a non-null campaign.
 */
package com.brivano.view.page;

import android.view.View;
import android.widget.TextView;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.brivano.view.bar.BarMenu;
import com.radios.radiolib.objet.Pays;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

/**
 * The settings page.
 */
public class PageParam {
    public final View rl_remove_ads;
    private final MainActivity activity;
    private final View rlPodcast;
    private final TextView tvCountry;

    public PageParam(View root, MainActivity activity) {
        this.activity = activity;
        rl_remove_ads = root.findViewById(R.id.rl_remove_ads);
        rl_remove_ads.setOnClickListener(v -> activity.popupRemoveAds.show(activity.myInApp));
        rlPodcast = root.findViewById(R.id.rl_podcast);
        tvCountry = root.findViewById(R.id.tv_country_value);
        setPaysSelected(activity.myBddParam.getPaysSelected());
        root.findViewById(R.id.rl_ajout).setOnClickListener(v -> activity.barMenu.setPageActive(BarMenu.Page.AJOUT));
    }

    public void setLienPodcasts(Campagne campagne) {
        rlPodcast.setVisibility(campagne == null ? View.GONE : View.VISIBLE);
        // With a null campaign the row is GONE, so this listener is not reached by a tap.
        rlPodcast.setOnClickListener(v -> activity.displayPopupPodcast(campagne));
    }

    public void setPaysSelected(Pays pays) {
        tvCountry.setText(pays.CODE);
    }
}
