// Stand-in for the maker's ad library: a self-promotion campaign (title, text, link).
package com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet;

import org.json.JSONObject;

public class Campagne {
    public String TITRE;
    public String DESCRIPTION;
    public String URL;

    public Campagne(JSONObject json) {
        TITRE = json.optString("titre");
        DESCRIPTION = json.optString("description");
        URL = json.optString("url");
    }
}
