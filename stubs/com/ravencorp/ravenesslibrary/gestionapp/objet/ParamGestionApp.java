// Stand-in for the maker's ad library: the app-management parameters, read from their JSON.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

import org.json.JSONObject;

public class ParamGestionApp {
    public final JSONObject json;
    public boolean REMOVE_ADS;
    public boolean BANNER_SOUS_LIST;
    public boolean AUDIO_ADS_ENABLED;
    public boolean RATING_NATIVE;
    public Campagne autopromo_popup_podcast;

    public ParamGestionApp(JSONObject json) {
        this.json = json;
        REMOVE_ADS = json.optBoolean("REMOVE_ADS");
        BANNER_SOUS_LIST = json.optBoolean("BANNER_SOUS_LIST");
        AUDIO_ADS_ENABLED = json.optBoolean("AUDIO_ADS_ENABLED");
        RATING_NATIVE = json.optBoolean("RATING_NATIVE");
        JSONObject podcast = json.optJSONObject("autopromo_popup_podcast");
        autopromo_popup_podcast = podcast == null ? null : new Campagne(podcast);
    }
}
