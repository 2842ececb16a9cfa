// Stand-in for the maker's radio library (not served by any registry): fetches the API's country
// list in the background.
package com.radios.radiolib.wrapper;

import android.os.AsyncTask;

import com.radios.radiolib.objet.TabPays;
import com.radios.radiolib.utils.ApiBase;

public class WrapperPays extends AsyncTask<Void, Void, TabPays> {

    public interface OnEventDataReceived {
        void OnError(String msg);
        void OnGetData(TabPays tabPays);
    }

    private final ApiBase api;
    private OnEventDataReceived onEvent;
    private String error = "";

    public WrapperPays(ApiBase api) {
        this.api = api;
    }

    public void setOnEvent(OnEventDataReceived onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    protected TabPays doInBackground(Void... voids) {
        try {
            return api.getPays();
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(TabPays tabPays) {
        if (tabPays == null) {
            onEvent.OnError(error);
        } else {
            onEvent.OnGetData(tabPays);
        }
    }
}
