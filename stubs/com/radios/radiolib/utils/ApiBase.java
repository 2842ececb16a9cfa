// Stand-in for the maker's radio library (not served by any registry): the HTTP/JSON call to the
// app's web API, and the country list, shared by the library's wrappers and the app's WsApi.
package com.radios.radiolib.utils;

import com.radios.radiolib.objet.TabPays;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ApiBase {
    protected final String urlApi;

    public ApiBase(String urlApi) {
        this.urlApi = urlApi;
    }

    /** GET when body is null, else POST; params are name, value pairs put into the query. */
    public JSONObject call(String path, byte[] body, String... params) throws Exception {
        StringBuilder url = new StringBuilder(urlApi).append(path).append('?');
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                in.transferTo(text);
                return new JSONObject(text.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }

    public TabPays getPays() throws Exception {
        return new TabPays(call("pays", null).getJSONArray("pays"));
    }
}
