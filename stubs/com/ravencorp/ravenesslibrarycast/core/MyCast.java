// Stand-in for the maker's cast library (not served by any registry): no cast device is ever
// found, so the cast button stays hidden and nothing is ever connected.
package com.ravencorp.ravenesslibrarycast.core;

import android.view.View;

public class MyCast {

    public interface onEvent {
        void showBtCast(boolean allowDisplay);
        void onConnectedToCast(boolean connected);
        void onConnectedVolume(double volume);
        void castAvaliable(boolean avaliable);
    }

    public MyCast(View mediaRouteButton, onEvent onEvent) {
        mediaRouteButton.setVisibility(View.GONE);
        onEvent.showBtCast(false);
    }

    public boolean isConnectedToCast() {
        return false;
    }

    public void setVolume(int volume) {
    }
}
