/*
 * Fetches on a background thread, with WsApi, the radios similar to the first radio passed to
 * execute. onPostExecute runs on the main thread and calls OnGetData, or OnError with the saved
 * message when the fetch failed and returned null. The listener must be set before execute, and
 * the context must be a MainActivity, whose MyBddParam gives the identifiant.
 */
package com.brivano.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.brivano.objet.JsonData;
import com.brivano.russie.MainActivity;
import com.radios.radiolib.objet.UneRadio;

/**
 * Fetches the radios similar to one radio in the background, and calls back on the main thread.
 */
public class WrapperSimilarRadios extends AsyncTask<UneRadio, Void, JsonData> {

    public interface OnEventDataReceived {
        void OnGetData(JsonData jsonData);
        void OnError(String msg);
    }

    private final WsApi api;
    private OnEventDataReceived onEvent;
    /**
     * Written by doInBackground on the background thread, and read in onPostExecute after it.
     */
    private String error = "";

    public WrapperSimilarRadios(Context context, String typeRadio) {
        api = new WsApi(context, typeRadio, ((MainActivity) context).myBddParam.getIdentifiant(context));
    }

    public void setOnEventListenerCall(OnEventDataReceived onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    protected JsonData doInBackground(UneRadio... radios) {
        try {
            return api.getSimilarRadios(radios[0]);
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", so OnError never receives null.
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(JsonData jsonData) {
        if (jsonData == null) {
            onEvent.OnError(error);
        } else {
            onEvent.OnGetData(jsonData);
        }
    }
}
