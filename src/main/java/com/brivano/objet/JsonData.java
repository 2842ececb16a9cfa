/*
 * Wraps one API answer, keeping the raw JSON so it can be saved, and turns its "radios" array into
 * UneRadio objects; a missing array leaves the list empty.
 */
package com.brivano.objet;

import com.radios.radiolib.objet.UneRadio;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed API answer: its list of radios.
 */
public class JsonData {
    public final JSONObject json;
    public final List<UneRadio> radios = new ArrayList<>();

    public JsonData(JSONObject json) {
        this.json = json;
        JSONArray array = json.optJSONArray("radios");
        for (int i = 0; array != null && i < array.length(); i++) {
            radios.add(new UneRadio(array.optJSONObject(i)));
        }
    }
}
