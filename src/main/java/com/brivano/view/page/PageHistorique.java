/*
 * The constructor leaves its view and activity untouched, and setOnEvent only stores the listener
 * it is given.
 */
package com.brivano.view.page;

import android.view.View;

import com.brivano.russie.MainActivity;

/**
 * The history page that the menu shows; nothing feeds it a list yet, so it shows that it has none.
 */
public class PageHistorique {

    public interface OnEvent {
    }

    private OnEvent onEvent;

    public PageHistorique(View root, MainActivity activity) {
    }

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }
}
