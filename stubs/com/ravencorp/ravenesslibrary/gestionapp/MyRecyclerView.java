// Stand-in for the maker's ad library: the list adapter base into which ads would be inserted;
// no ad is ever inserted here.
package com.ravencorp.ravenesslibrary.gestionapp;

import androidx.recyclerview.widget.RecyclerView;

import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

public abstract class MyRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean adsAllowToBeDisplayed = true;

    public void setAdsAllowToBeDisplayed(boolean allow) {
        adsAllowToBeDisplayed = allow;
    }

    public void setParamGestionAppAndReloadNative(ParamGestionApp paramGestionApp, GestionApp gestionApp) {
        notifyDataSetChanged();
    }

    public void deleteAllAds() {
        notifyDataSetChanged();
    }
}
