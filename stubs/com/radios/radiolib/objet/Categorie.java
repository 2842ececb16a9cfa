// Stand-in for the maker's radio library: a category of radios; id 0 means all of them.
package com.radios.radiolib.objet;

import org.json.JSONObject;

public class Categorie {
    public int ID;
    public String NOM = "";

    public Categorie(int id, String nom) {
        ID = id;
        NOM = nom;
    }

    public Categorie(JSONObject json) {
        this(json.optInt("id"), json.optString("nom"));
    }

    public static Categorie createDefautAll(String libelle) {
        return new Categorie(0, libelle);
    }
}
