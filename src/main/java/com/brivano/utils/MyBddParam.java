/*
 * Keeps every setting as text in the param table, one row per key, and each getter gives a default
 * when the key is absent. Booleans are stored as "1" or "0", counters as decimal text, objects as
 * JSON and likes under one key per radio id. Writes replace any row already held by the key.
 */
package com.brivano.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivano.objet.JsonData;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.Pays;
import com.radios.radiolib.objet.TabPays;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The saved settings, each a key of MyBdd's table.
 */
public class MyBddParam {
    private final SQLiteDatabase db;

    public MyBddParam(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Gives the default when no row matches; try-with-resources closes the cursor, even when the
     * query throws.
     */
    private String get(String cle, String defaut) {
        try (Cursor c = db.rawQuery("SELECT valeur FROM param WHERE cle = ?", new String[]{cle})) {
            return c.moveToFirst() ? c.getString(0) : defaut;
        }
    }

    private void set(String cle, String valeur) {
        ContentValues values = new ContentValues();
        values.put("cle", cle);
        values.put("valeur", valeur);
        // CONFLICT_REPLACE against the primary key: a second write for a key replaces its row.
        db.insertWithOnConflict("param", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ParamGestionApp getParamGestionApp() {
        // Falls back to empty parameters when the stored text is not valid JSON.
        try {
            return new ParamGestionApp(new JSONObject(get("param_gestion_app", "{}")));
        } catch (Exception e) {
            return new ParamGestionApp(new JSONObject());
        }
    }

    public void setParamGestionApp(ParamGestionApp paramGestionApp) {
        set("param_gestion_app", paramGestionApp.json.toString());
    }

    public Pays getPaysSelected() {
        return new Pays(get("pays_selected", ""));
    }

    public void setPaysSelected(Pays pays) {
        set("pays_selected", pays.CODE);
    }

    /**
     * Joins the codes with commas, with none before the first: "FR" and "RU" give "FR,RU", and no
     * countries give "".
     */
    public void setPays(TabPays tabPays) {
        StringBuilder codes = new StringBuilder();
        for (Pays pays : tabPays.PAYS) {
            codes.append(codes.length() == 0 ? "" : ",").append(pays.CODE);
        }
        set("pays", codes.toString());
    }

    public boolean isAdsRemoved() {
        // Only "1" counts as true; any other stored text reads as false.
        return get("ads_removed", "0").equals("1");
    }

    public void setAdsRemoved(boolean removed) {
        set("ads_removed", removed ? "1" : "0");
    }

    public boolean isNightMode() {
        return get("night_mode", "0").equals("1");
    }

    /**
     * Reads and then writes: a stored "3" becomes "4", and a missing key gives "1".
     */
    public void AddNbLaunch() {
        set("nb_launch", String.valueOf(getNbLaunch() + 1));
    }

    public int getNbLaunch() {
        return Integer.parseInt(get("nb_launch", "0"));
    }

    public String getSortBy() {
        return get("sort_by", "");
    }

    public void setSortBy(String sortBy) {
        set("sort_by", sortBy);
    }

    public String getOrderBy() {
        return get("order_by", "");
    }

    public void setOrderBy(String orderBy) {
        set("order_by", orderBy);
    }

    /** The alarm is saved as "hour:minute:on" (on is 1 or 0). */
    public ObjAlarm getAlarm() {
        ObjAlarm alarm = new ObjAlarm();
        // The default "7:0:0" gives 7:00, switched off; the parts are read as hour, minute, on.
        String[] parts = get("alarm", "7:0:0").split(":");
        alarm.HEURE = Integer.parseInt(parts[0]);
        alarm.MINUTE = Integer.parseInt(parts[1]);
        alarm.ACTIF = parts[2].equals("1");
        return alarm;
    }

    /** Made once, at the first call, and kept. */
    public String getIdentifiant(Context context) {
        String identifiant = get("identifiant", "");
        // An empty value means none is stored yet, so a random UUID is made and saved, and later
        // calls return it.
        if (identifiant.isEmpty()) {
            identifiant = UUID.randomUUID().toString();
            set("identifiant", identifiant);
        }
        return identifiant;
    }

    public JsonData getJsonData() {
        try {
            // Without stored data, or with text that is not JSON, the result has no radios.
            return new JsonData(new JSONObject(get("json_data", "{}")));
        } catch (Exception e) {
            return new JsonData(new JSONObject());
        }
    }

    public void setJsonData(JsonData jsonData) {
        set("json_data", jsonData.json.toString());
    }

    public boolean isLike(int radioId) {
        // One key per radio: id 42 is stored as "like_42"; an absent key means not liked.
        return get("like_" + radioId, "0").equals("1");
    }

    public void setLike(int radioId, boolean like) {
        set("like_" + radioId, like ? "1" : "0");
    }

    public boolean dontDisplayPopupInteruptSonore() {
        return get("dont_display_popup_interupt_sonore", "0").equals("1");
    }

    /**
     * Only ever writes "1"; no method here clears it.
     */
    public void setDontDisplayPopupInteruptSonore() {
        set("dont_display_popup_interupt_sonore", "1");
    }
}
