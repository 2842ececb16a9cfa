// Stand-in for the maker's radio library (not served by any registry): the radio player. It plays
// through android.media.MediaPlayer, reads the stream's ICY title, answers a media session and
// runs the sleep timer, and tells its listeners.
package com.radios.radiolib.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrarycast.core.MyCast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MyPlayerAbstract {

    public interface OnPlayerListener {
        void OnPlayerErrorListener(String error, boolean fromError);
        void OnPlayerErrorListenerAdmin(String url);
        void OnPlayerPlayListener();
        void OnPlayerPauseListener();
        void OnPlayerNextAsked();
        void OnPlayerPreviousAsked();
        void OnPlayerFindAsked(String title);
        void onPlayerStreamFormat(String streamFormat);
        void OnPlayerStopListener();
        void OnPlayerBufferingListener(int nbPourcent);
        void OnPlayerInitPlayingListener(UneRadio uneRadio);
        void OnPlayerInitNotPlayingListener();
        void OnPlayerTimerListener(int sec);
        void OnPlayerTitleChangeListener(String title, boolean isPodcast);
        void OnPlayerServiceDuration(long currentDurationMs, long totalDurationMs);
        void OnPlayerServiceStreamChange(String format);
    }

    /** The sleep timer: ticks each second and stops playback at 0. */
    public class PlayerService {
        private int remaining;
        private boolean activated;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                remaining--;
                activated = remaining > 0;
                tell(l -> l.OnPlayerTimerListener(remaining));
                if (activated) {
                    handler.postDelayed(this, 1000);
                } else {
                    stop();
                }
            }
        };

        public void startTimer(int sec) {
            handler.removeCallbacks(tick);
            remaining = sec;
            activated = sec > 0;
            if (activated) {
                handler.postDelayed(tick, 1000);
            }
            tell(l -> l.OnPlayerTimerListener(sec));
        }

        public boolean isTimerActivated() {
            return activated;
        }
    }

    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';");

    public MyCast myCast;
    public final PlayerService mService = new PlayerService();
    /** What the media session asks of the player (the system calls it for media buttons and assistants). */
    public final MediaSession.Callback mediaControls = new MediaSession.Callback() {
        @Override
        public void onSkipToNext() {
            tell(OnPlayerListener::OnPlayerNextAsked);
        }

        @Override
        public void onSkipToPrevious() {
            tell(OnPlayerListener::OnPlayerPreviousAsked);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            tell(l -> l.OnPlayerFindAsked(query));
        }

        @Override
        public void onPause() {
            release();
            tell(OnPlayerListener::OnPlayerPauseListener);
        }
    };
    private final MediaSession mediaSession;
    private final List<OnPlayerListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private UneRadio radio;
    private boolean playing;

    protected MyPlayerAbstract(Context context) {
        mediaSession = new MediaSession(context.getApplicationContext(), "radio");
        mediaSession.setCallback(mediaControls, handler);
        mediaSession.setActive(true);
    }

    public void addListener(OnPlayerListener listener) {
        listeners.add(listener);
    }

    public void initMyCast(View mediaRouteButton, MyCast.onEvent onEvent) {
        myCast = new MyCast(mediaRouteButton, onEvent);
    }

    public UneRadio getRadio() {
        return radio;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play(UneRadio uneRadio) throws Exception {
        release();
        radio = uneRadio;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            p.start();
            playing = true;
            tell(l -> l.OnPlayerInitPlayingListener(uneRadio));
            tell(OnPlayerListener::OnPlayerPlayListener);
            readTitle(uneRadio, mp);
        });
        mp.setOnBufferingUpdateListener((p, percent) -> tell(l -> l.OnPlayerBufferingListener(percent)));
        mp.setOnErrorListener((p, what, extra) -> {
            release();
            tell(l -> l.OnPlayerErrorListener("MediaPlayer error " + what + "/" + extra, true));
            return true;
        });
        mp.setDataSource(uneRadio.URL);
        mp.prepareAsync();
    }

    public void stop() {
        release();
        tell(OnPlayerListener::OnPlayerStopListener);
    }

    private void release() {
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void tell(Consumer<OnPlayerListener> event) {
        for (OnPlayerListener listener : new ArrayList<>(listeners)) {
            event.accept(listener);
        }
    }

    /** Reads the first ICY StreamTitle of the radio's stream, while that stream still plays. */
    private void readTitle(UneRadio uneRadio, MediaPlayer mp) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uneRadio.URL).openConnection();
                connection.setRequestProperty("Icy-MetaData", "1");
                connection.setReadTimeout(10000);
                int metaint = Integer.parseInt(connection.getHeaderField("icy-metaint"));
                try (InputStream in = connection.getInputStream()) {
                    in.readNBytes(metaint);
                    byte[] meta = in.readNBytes(in.read() * 16);
                    Matcher m = STREAM_TITLE.matcher(new String(meta, StandardCharsets.UTF_8));
                    if (m.find()) {
                        String title = m.group(1);
                        handler.post(() -> {
                            if (mediaPlayer == mp) {
                                tell(l -> l.OnPlayerTitleChangeListener(title, false));
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
