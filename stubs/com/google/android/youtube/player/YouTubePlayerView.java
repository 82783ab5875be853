package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the YouTube player library (a host program that cannot run here): a black view
 * that initializes at once and hands on a player that plays a cued video as a clock of fixed
 * length.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Succeeds at once and synchronously, ignoring developerKey; the library connects to the
        // YouTube service and reports back later.
        listener.onInitializationSuccess(this, new ClockPlayer(), false);
    }

    private static class ClockPlayer implements YouTubePlayer {

        /**
         * Every cued video lasts 210 s here, whatever the real video's length.
         */
        static final int LENGTH = 210000;
        final Handler handler = new Handler(Looper.getMainLooper());
        PlaybackEventListener playback;
        PlayerStateChangeListener state;
        OnFullscreenListener fullscreenListener;
        String videoId;
        boolean playing, started, fullscreen;
        int position, flags;
        long startedAt;
        final Runnable end = () -> {
            position = LENGTH;
            playing = false;
            state.onVideoEnded();
        };

        @Override
        public void cueVideo(String id) {
            videoId = id;
            position = 0;
            playing = started = false;
            handler.removeCallbacks(end);
            // Both callbacks are posted together, with nothing fetched in between.
            handler.post(() -> {
                state.onLoading();
                state.onLoaded(id);
            });
        }

        private void runClock() {
            startedAt = SystemClock.uptimeMillis() - position;
            handler.removeCallbacks(end);
            handler.postDelayed(end, LENGTH - position);
        }

        @Override
        public void play() {
            if (videoId == null || playing)
                return;
            playing = true;
            runClock();
            playback.onPlaying();
            if (!started) {
                started = true;
                state.onVideoStarted();
            }
        }

        @Override
        public void pause() {
            if (!playing)
                return;
            position = getCurrentTimeMillis();
            playing = false;
            handler.removeCallbacks(end);
            playback.onPaused();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getDurationMillis() {
            return LENGTH;
        }

        @Override
        public int getCurrentTimeMillis() {
            return playing ? (int) Math.min(LENGTH, SystemClock.uptimeMillis() - startedAt) : position;
        }

        @Override
        public void seekToMillis(int millis) {
            position = Math.max(0, Math.min(LENGTH, millis));
            if (playing)
                runClock();
            playback.onSeekTo(position);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        /**
         * Ignored; the view stays plain black either way.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public int getFullscreenControlFlags() {
            return flags;
        }

        /**
         * Flags are only stored and change nothing here, unlike in the library.
         */
        @Override
        public void setFullscreenControlFlags(int flags) {
            this.flags = flags;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            flags |= flag;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playback = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            state = listener;
        }
    }
}
