// Stand-in for the maker's radio library: the API's list of countries.
package com.radios.radiolib.objet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TabPays {
    public List<Pays> PAYS = new ArrayList<>();

    public TabPays(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            Pays pays = new Pays(json.optString("code"));
            pays.NOM = json.optString("nom");
            PAYS.add(pays);
        }
    }
}
