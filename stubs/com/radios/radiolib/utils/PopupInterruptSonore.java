// Stand-in for the maker's radio library: the popup that warns that battery optimization may
// interrupt the sound, shown in a container of the activity.
package com.radios.radiolib.utils;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PopupInterruptSonore {
    private final MyMainActivity activity;
    private final ViewGroup container;
    private boolean visible = true;

    public PopupInterruptSonore(MyMainActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        LinearLayout popup = new LinearLayout(activity);
        popup.setOrientation(LinearLayout.VERTICAL);
        popup.setBackgroundColor(0xFFFFFFFF);
        ImageView croix = new ImageView(activity);
        croix.setImageResource(activity.getPopupInterruptMipmapCroixFermer());
        croix.setOnClickListener(v -> close());
        TextView text = new TextView(activity);
        text.setTypeface(activity.popupInteruptSonoreTypeFaceBold());
        text.setTextColor(0xFF000000);
        text.setText("Avoid sound interruptions: let the app run without battery optimization.");
        Button settings = new Button(activity);
        settings.setTypeface(activity.popupInteruptSonoreTypeFaceRegular());
        settings.setText("Settings");
        settings.setOnClickListener(v -> activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)));
        Button dontShow = new Button(activity);
        dontShow.setTypeface(activity.popupInteruptSonoreTypeFaceRegular());
        dontShow.setText("Don't show again");
        dontShow.setOnClickListener(v -> {
            activity.setDontDisplayPopupInteruptSonore();
            close();
        });
        popup.addView(croix);
        popup.addView(text);
        popup.addView(settings);
        popup.addView(dontShow);
        container.addView(popup);
        container.setVisibility(View.VISIBLE);
    }

    public boolean isVisible() {
        return visible;
    }

    private void close() {
        visible = false;
        container.removeAllViews();
        container.setVisibility(View.GONE);
        activity.checkDisplayBanner();
    }
}
