package com.brivano.russie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivano.view.bar.BarMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    private MainActivity startAndPlayFirst() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity activity = TestApp.start();
        TestApp.waitFor(() -> activity.myListViewRadio.getItemCount() == 5);
        TestApp.cell(activity, 0).performClick();
        return activity;
    }

    private static String text(MainActivity activity, int include, int id) {
        return ((TextView) activity.findViewById(include).findViewById(id)).getText().toString();
    }

    @Test
    public void tapPlaysThenStopsThenAnotherReplacesIt() throws Exception {
        MainActivity activity = startAndPlayFirst();
        assertEquals(1, activity.mGestionRadio.getEtatCourant());
        assertEquals(BarMenu.Page.PLAYER, activity.barMenu.getPageActive());
        assertEquals("Bay Rock FM", text(activity, R.id.include_floating_player, R.id.tv_nom_radio));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mGestionRadio.getEtatCourant());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertNotNull(activity.findViewById(R.id.ll_bt_player).getAnimation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_floating_player).getVisibility());
        TestApp.waitFor(() -> text(activity, R.id.include_floating_player, R.id.title_song).equals("Guitar Hour"));
        assertEquals("Guitar Hour", text(activity, R.id.include_page_player, R.id.title_song));

        TestApp.cell(activity, 0).performClick();
        assertEquals(2, activity.mGestionRadio.getEtatCourant());
        assertEquals(View.GONE, activity.findViewById(R.id.include_floating_player).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        TestApp.cell(activity, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Empire Rock", activity.player.getRadio().getNom());
        assertEquals(0, activity.mGestionRadio.getEtatCourant());
    }

    @Test
    public void playerPageControlsAndVolume() throws Exception {
        MainActivity activity = startAndPlayFirst();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.findViewById(R.id.include_page_player);
        assertEquals(View.GONE, page.findViewById(R.id.ll_bt_cast).getVisibility());
        TestApp.click(page, R.id.iv_bt_play_pause);
        assertEquals(2, activity.mGestionRadio.getEtatCourant());
        TestApp.click(page, R.id.iv_bt_play_pause);
        assertEquals(0, activity.mGestionRadio.getEtatCourant());
        TestApp.click(page, R.id.ll_bt_close);
        assertEquals(2, activity.mGestionRadio.getEtatCourant());
        assertEquals(BarMenu.Page.LIST_RADIO, activity.barMenu.getPageActive());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        activity.pagePlayer.seekBar_volume.setProgress(50);
        assertEquals(50 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.pagePlayer.seekBar_volume.setProgress(99);
        assertEquals(97, activity.pagePlayer.seekBar_volume.getProgress());
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.pagePlayer.seekBar_volume.setProgress(1);
        assertEquals(3, activity.pagePlayer.seekBar_volume.getProgress());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void anErrorOffersSimilarRadiosThatPlay() throws Exception {
        MainActivity activity = startAndPlayFirst();
        shadowOf(Looper.getMainLooper()).idle();
        players.get(0).invokeErrorListener(1, 0);
        assertEquals(3, activity.mGestionRadio.getEtatCourant());
        assertFalse(activity.pagePlayer.myBuffering.isBuffering());
        ViewGroup similar = activity.findViewById(R.id.ll_also);
        TestApp.waitFor(() -> similar.getChildCount() == 2);
        assertEquals("Empire Rock", ((TextView) similar.getChildAt(0)).getText().toString());
        similar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Empire Rock", activity.player.getRadio().getNom());
        assertEquals(0, activity.mGestionRadio.getEtatCourant());
    }

    @Test
    public void mediaSessionAsksNextPreviousSearchAndPause() throws Exception {
        MainActivity activity = startAndPlayFirst();
        shadowOf(Looper.getMainLooper()).idle();
        MediaSession.Callback controls = activity.player.mediaControls;
        controls.onSkipToNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Capitol News", activity.player.getRadio().getNom());
        controls.onSkipToPrevious();
        shadowOf(Looper.getMainLooper()).idle();
        controls.onSkipToPrevious();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Windy Jazz", activity.player.getRadio().getNom());
        controls.onPlayFromSearch("hudson", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hudson Pop", activity.player.getRadio().getNom());
        controls.onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mGestionRadio.getEtatCourant());
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void sleepTimerCountsDownAndStops() throws Exception {
        MainActivity activity = startAndPlayFirst();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.click(activity.findViewById(R.id.include_bar_menu), R.id.ll_bt_timer);
        ViewGroup durations = activity.findViewById(R.id.ll_timer);
        durations.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:14:59", text(activity, R.id.include_timer_alarm, R.id.tv_value));
        assertEquals("0:14:59", text(activity, R.id.include_bar_menu, R.id.tv_timer));
        for (int sec = 0; sec < 899; sec++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("", text(activity, R.id.include_bar_menu, R.id.tv_timer));
        assertEquals(2, activity.mGestionRadio.getEtatCourant());
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void logoUploadAsksStorageThenSendsThePickedImage() throws Exception {
        MainActivity activity = startAndPlayFirst();
        TestApp.click(activity.findViewById(R.id.include_page_player), R.id.iv_logo);
        assertEquals(20, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(20, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        while (pick.requestCode == 20) {
            pick = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File image = File.createTempFile("logo", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4, 5});
        Uri picked = Uri.parse("content://picker/images/7");
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return image.getPath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(activity).receiveResult(pick.intent, MainActivity.RESULT_OK, new Intent().setData(picked));
        TestApp.waitFor(() -> ApiServer.RECEIVED.stream().anyMatch(r -> "logo".equals(r.get("path"))
                && "2".equals(r.get("id")) && "5".equals(r.get("bytes"))));

        // A row without the file-path column, then the column without a row: no crash, cursor closed.
        for (boolean hasRow : new boolean[]{true, false}) {
            boolean[] closed = {false};
            shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
                @Override
                public boolean moveToFirst() {
                    return hasRow;
                }

                @Override
                public int getColumnIndex(String column) {
                    return hasRow ? -1 : 0;
                }

                @Override
                public void close() {
                    closed[0] = true;
                }
            });
            shadowOf(activity).receiveResult(pick.intent, MainActivity.RESULT_OK, new Intent().setData(picked));
            assertTrue(closed[0]);
        }
    }
}
