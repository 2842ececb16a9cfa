// Stand-in for the maker's radio library (not served by any registry): one radio station of the API.
package com.radios.radiolib.objet;

import org.json.JSONObject;

import java.io.Serializable;

public class UneRadio implements Serializable {
    public int ID;
    public String NOM = "";
    public String URL = "";
    public String VILLE = "";
    public boolean LIKE;

    public UneRadio() {
    }

    public UneRadio(JSONObject json) {
        ID = json.optInt("id");
        NOM = json.optString("nom");
        URL = json.optString("url");
        VILLE = json.optString("ville");
    }

    public int getId() {
        return ID;
    }

    public String getNom() {
        return NOM;
    }

    public boolean isAd() {
        return false;
    }
}
