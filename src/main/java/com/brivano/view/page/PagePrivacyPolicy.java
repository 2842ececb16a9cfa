/*
 * Shows or hides the privacy page, and each time it is shown asks the API for the text through
 * WsApi.async, writing it into the text view or writing the network-error string on failure.
 */
package com.brivano.view.page;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivano.russie.R;
import com.brivano.utils.WsApi;

/**
 * The privacy policy page, whose text comes from the API.
 */
public class PagePrivacyPolicy {
    private final View root;
    private final Activity activity;
    private final WsApi api;
    private final TextView tvText;

    public PagePrivacyPolicy(View root, Activity activity, WsApi api) {
        this.root = root;
        this.activity = activity;
        this.api = api;
        tvText = root.findViewById(R.id.tv_text);
    }

    public void setDisplayed(boolean displayed) {
        root.setVisibility(displayed ? View.VISIBLE : View.GONE);
        // Fetching on every show, not once, reloads the text each time the page opens.
        if (displayed) {
            WsApi.async(activity, api::getPrivacy, tvText::setText, e -> tvText.setText(R.string.network_error));
        }
    }
}
