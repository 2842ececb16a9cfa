// Stand-in for the maker's radio library: the API's list of countries.
package com.radios.radiolib.objet;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class TabPays {
    public List<Pays> PAYS = new ArrayList<>();

    public TabPays(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            PAYS.add(new Pays(array.optJSONObject(i).optString("code")));
        }
    }
}
