/*
 * A client on ApiBase: each method passes call an endpoint name, a byte array or null, and then
 * alternating names and values. The radio type goes with every request except privacy and logo,
 * and the writes also send the device identifiant. Answers become JsonData, Categorie lists or
 * text. The methods block and throw on failure, so async runs one on a new thread and brings its
 * result or exception back to the main thread.
 */
package com.brivano.utils;

import android.app.Activity;
import android.content.Context;

import com.brivano.objet.JsonData;
import com.brivano.russie.R;
import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.ApiBase;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The client of the app's web API, whose base URL is the string url_app.
 */
public class WsApi extends ApiBase {
    /**
     * Like Callable, a call that returns a value or throws; async runs it.
     */
    public interface Call<T> {
        T run() throws Exception;
    }

    private final String typeRadio;
    private final String identifiant;

    public WsApi(Context context, String typeRadio, String identifiant) {
        super(context.getString(R.string.url_app));
        this.typeRadio = typeRadio;
        this.identifiant = identifiant;
    }

    public JsonData getRadios(String codePays, String text, int categorieId, String sortBy, String orderBy) throws Exception {
        // The category travels as decimal text, and sort and order as given, even when they are
        // empty.
        return new JsonData(call("radios", null, "type", typeRadio, "pays", codePays, "text", text,
                "categorie", String.valueOf(categorieId), "sort", sortBy, "order", orderBy));
    }

    public List<Categorie> getCategories() throws Exception {
        // getJSONArray throws when "categories" is missing, so the whole call fails instead of
        // returning an empty list.
        JSONArray array = call("categories", null, "type", typeRadio).getJSONArray("categories");
        List<Categorie> categories = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            categories.add(new Categorie(array.getJSONObject(i)));
        }
        return categories;
    }

    public JsonData getSimilarRadios(UneRadio radio) throws Exception {
        return new JsonData(call("similar", null, "type", typeRadio, "id", String.valueOf(radio.getId())));
    }

    public String getPrivacy() throws Exception {
        return call("privacy", null).getString("text");
    }

    public void addRadio(String nom, String url) throws Exception {
        call("add", new byte[0], "type", typeRadio, "identifiant", identifiant, "nom", nom, "url", url);
    }

    public void uploadLogo(UneRadio radio, byte[] image) throws Exception {
        call("logo", image, "identifiant", identifiant, "id", String.valueOf(radio.getId()));
    }

    public void sendToken(String token) throws Exception {
        call("token", new byte[0], "identifiant", identifiant, "token", token);
    }

    /** Runs the call on a background thread, then hands its result or its failure to the main thread. */
    public static <T> void async(Activity activity, Call<T> call, Consumer<T> onData, Consumer<Exception> onError) {
        // A new thread for every call.
        new Thread(() -> {
            try {
                T data = call.run();
                // runOnUiThread lets the callbacks touch views.
                activity.runOnUiThread(() -> onData.accept(data));
            } catch (Exception e) {
                // Any exception from the call, parsing included, reaches onError on the main
                // thread; onData is not called.
                activity.runOnUiThread(() -> onError.accept(e));
            }
        }).start();
    }
}
