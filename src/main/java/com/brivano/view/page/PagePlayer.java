/*
 * Binds the player page: the constructor routes play/pause and close to the listener from
 * setOnEvent, like to the activity, the logo to an upload prompt and the remove-ads button to the
 * shared popup. refresh sets the play/pause and like icons and hides the suggestions except in
 * state 3, while setPropositionRadio fills and shows them. sendPhoto uploads the bytes of the file
 * at a given path for the radio the list marks as current. MyBuffering shows its text only while
 * buffering and allowed.
 */
package com.brivano.view.page;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivano.objet.JsonData;
import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.brivano.utils.WsApi;
import com.radios.radiolib.objet.UneRadio;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The player page.
 */
public class PagePlayer {

    public interface onEvent {
        void playPause();
        void stopAndclose();
    }

    /** The buffering indicator: shown while buffering, where the state allows it. */
    public class MyBuffering {
        /**
         * The two flags are kept apart so that each change redraws from both: the text is visible
         * only when buffering and allowDisplay are both true, whatever order they are set in.
         */
        private boolean buffering;
        private boolean allowDisplay;

        public void start() {
            buffering = true;
            redraw();
        }

        public void stop() {
            buffering = false;
            redraw();
        }

        public boolean isBuffering() {
            return buffering;
        }

        public void setAllowDisplay(boolean allowDisplay) {
            this.allowDisplay = allowDisplay;
            redraw();
        }

        private void redraw() {
            tvBuffering.setVisibility(buffering && allowDisplay ? View.VISIBLE : View.GONE);
        }
    }

    public final SeekBar seekBar_volume;
    public final View media_route_button;
    public final View ll_bt_cast;
    public final View ll_bt_google_plus;
    public final View ll_bt_removes_ads;
    public final TextView tv_nom_radio;
    public final MyBuffering myBuffering = new MyBuffering();
    private final View root;
    private final MainActivity activity;
    private final TextView tvBuffering;
    private final TextView titleSong;
    private final ImageView btPlayPause;
    private final ImageView btLike;
    private final LinearLayout llProposition;
    private onEvent onEvent;

    public PagePlayer(View root, MainActivity activity) {
        this.root = root;
        this.activity = activity;
        seekBar_volume = root.findViewById(R.id.seekBar_volume);
        media_route_button = root.findViewById(R.id.media_route_button);
        ll_bt_cast = root.findViewById(R.id.ll_bt_cast);
        ll_bt_google_plus = root.findViewById(R.id.ll_bt_google_plus);
        ll_bt_removes_ads = root.findViewById(R.id.ll_bt_removes_ads);
        tv_nom_radio = root.findViewById(R.id.tv_nom_radio);
        tvBuffering = root.findViewById(R.id.tv_buffering);
        titleSong = root.findViewById(R.id.title_song);
        btPlayPause = root.findViewById(R.id.iv_bt_play_pause);
        btLike = root.findViewById(R.id.ll_bt_like);
        llProposition = root.findViewById(R.id.ll_proposition_radio);
        // These lambdas read onEvent when tapped, so setOnEvent may come after construction but
        // must come before the first tap.
        btPlayPause.setOnClickListener(v -> onEvent.playPause());
        root.findViewById(R.id.ll_bt_close).setOnClickListener(v -> onEvent.stopAndclose());
        btLike.setOnClickListener(v -> activity.likeRadio());
        root.findViewById(R.id.iv_logo).setOnClickListener(v -> {
            // The prompt opens only when the activity reports storage permission granted;
            // otherwise the tap does nothing here.
            if (activity.isStoragePermissionGranted()) {
                showAlertUploadLogo();
            }
        });
        ll_bt_removes_ads.setOnClickListener(v -> activity.popupRemoveAds.show(activity.myInApp));
    }

    public void setOnEvent(onEvent onEvent) {
        this.onEvent = onEvent;
    }

    /** The play/pause button shows pause while playing or buffering (states 0 and 1). */
    public void refresh(UneRadio radio, int etat) {
        btPlayPause.setImageResource(etat == 0 || etat == 1 ? R.mipmap.pause : R.mipmap.play);
        btLike.setImageResource(radio.LIKE ? R.mipmap.like_on : R.mipmap.like);
        // State 3 is the only one that leaves the suggestion row as it was, so suggestions shown
        // by setPropositionRadio stay up until a refresh with any other state.
        if (etat != 3) {
            llProposition.setVisibility(View.GONE);
        }
    }

    public void setTitre(String radio, String title, boolean isPodcast) {
        titleSong.setText(title);
    }

    public void resizeBt() {
        root.requestLayout();
    }

    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }

    /** Offers the similar radios; a tap plays one. */
    public void setPropositionRadio(JsonData jsonData) {
        ViewGroup radios = llProposition.findViewById(R.id.ll_also);
        // Removing the old cells first makes each call show exactly the radios of this jsonData,
        // with none left from an earlier list.
        radios.removeAllViews();
        for (UneRadio radio : jsonData.radios) {
            TextView cell = (TextView) activity.getLayoutInflater().inflate(R.layout.elt_proposition_radio, radios, false);
            cell.setText(radio.getNom());
            cell.setOnClickListener(v -> activity.playRadio(radio));
            radios.addView(cell);
        }
        llProposition.setVisibility(View.VISIBLE);
    }

    public void showAlertUploadLogo() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ajout_logo)
                .setPositiveButton(R.string.yes, (d, w) -> activity.startActivityForResult(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void sendPhoto(String path) {
        // The radio is read before the async call and captured, so the upload goes with the radio
        // that was current when sendPhoto was called, even if another starts meanwhile.
        UneRadio radio = activity.myListViewRadio.getRadioEnCours();
        WsApi.async(activity, () -> {
            activity.api.uploadLogo(radio, Files.readAllBytes(Paths.get(path)));
            return path;
        }, sent -> Toast.makeText(activity, R.string.demande_envoye, Toast.LENGTH_SHORT).show(),
                e -> Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show());
    }
}
