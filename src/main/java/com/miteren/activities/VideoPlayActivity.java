/*
 * Plays one YouTube video, chosen by the "keycode" extra, in a chromeless player with its own
 * play/pause image, seek bar and remaining-time label, plus a bottom banner ad. The player arrives
 * asynchronously in onInitializationSuccess; until then every control checks player for null and
 * does nothing. Once playback starts, runnable repeats every 100 ms on mHandler to move the seek
 * bar and refresh the time. The playback and state listeners call play() again on loading,
 * buffering, stop, and on pause unless the user paused with the button (isPause). Fullscreen
 * changes hide or show rlVideoOther through doLayout.
 */
package com.miteren.activities;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miteren.R;
import com.miteren.utils.L;
import com.miteren.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayActivity extends YouTubeFailureRecoveryActivity implements
        YouTubePlayer.OnFullscreenListener, View.OnClickListener {

    /**
     * The sensor-portrait constant exists only from API 9, so older versions fall back to plain
     * portrait.
     */
    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    public TextView txtDescription;
    public ActionBar actionBar;
    public TextView tvActionTitle;
    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Last progress the seek bar reported, taken as a percentage of the video's duration when
        // the drag ends.
        int seekBarProgress = 0;

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress,
                                      final boolean fromUser) {
            seekBarProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            // Polling stops while the thumb is dragged so runnable does not move it back; onSeekTo
            // starts it again after the seek.
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // Check user input and seek to the right position, once there is a player
            if (player == null)
                return;
            // With a duration of 200000 ms and progress 25 the target is 200000 * 25 / 100 = 50000
            // ms.
            final long lengthPlayed = player.getDurationMillis() * seekBarProgress / 100;
            player.seekToMillis((int) lengthPlayed);
        }
    };
    private static final String KEY_CURRENTLY_SELECTED_ID = "currentlySelectedId";

    protected LinearLayout adMobLayout;
    private AdView adView;
    private YouTubePlayer player;
    private SeekBar mSeekBar;
    private String currentlySelectedId;
    /**
     * Last state reported to onFullscreen; doLayout reads it, and onLoaded applies it again to the
     * player.
     */
    private boolean fullscreen;
    private String name;
    RelativeLayout rlVideoOther;
    /**
     * Set only by the play/pause image, so onPaused can tell a user pause from one the player made
     * itself.
     */
    private boolean isPause = false;

    private String description;
    private YouTubePlayerView youTubePlayerView;
    ImageView play, pause, ivActionBtnBack;
    public TextView mPlayTimeTextView;
    private Handler mHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_controls_demo);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        rlVideoOther = (RelativeLayout) findViewById(R.id.rlVideoOther);
        mSeekBar = (SeekBar) findViewById(R.id.video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);
        // Created before any listener can post runnable on it.
        mHandler = new Handler();


        txtDescription = (TextView) findViewById(R.id.txtDescription);
        mPlayTimeTextView = (TextView) findViewById(R.id.play_time);
        currentlySelectedId = getIntent().getStringExtra("keycode");
        // Initialization is asynchronous; the result comes back through onInitializationSuccess,
        // which stores player.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        play = (ImageView) findViewById(R.id.play_video);
        play.setOnClickListener(this);

        description = getIntent().getStringExtra("description");
        name = getIntent().getStringExtra("name");
        txtDescription.setText(Html.fromHtml(description));

        actionBar = getActionBar();
        ColorDrawable cd = new ColorDrawable(getResources().getColor(
                R.color.primary_dark));
        actionBar.setBackgroundDrawable(cd);
        actionBar.setCustomView(R.layout.actionbar_custom_view);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        ivActionBtnBack = (ImageView) findViewById(R.id.ivActionBtnBack);
        tvActionTitle = (TextView) findViewById(R.id.tvActionTitle);
        ivActionBtnBack.setOnClickListener(this);
        setActionBarName(Html.fromHtml(name));
        adMobLayout = (LinearLayout) findViewById(R.id.lladverties);
        // The banner is built inside adMob and appended to the lladverties layout.
        adMob(adMobLayout, adView);
        setFont(tvActionTitle);
        setFont(txtDescription);
    }

    /**
     * function to display current time
     */
    private void displayCurrentTime() {
        try {
            if (null == player)
                return;

            // The label shows the time left, not the time played: 3725000 ms duration at 0 ms
            // shows "1:02:05".
            String formattedTime = formatTime((player.getDurationMillis() - player.getCurrentTimeMillis()));
            Log.e("formattedTime==", formattedTime);
            // Displaying remaining time
            mPlayTimeTextView.setText(formattedTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * function to convert milliseconds time to Timer Format Hours:Minutes:Seconds
     * */

    private String formatTime(int millis) {

        // Hours are left out when zero: 125000 ms gives 125 s and 2 min, so "02:05"; 3725000 ms
        // gives 1 h, 62 min and 3725 s, so "1:02:05".
        int seconds = millis / 1000;

        int minutes = seconds / 60;

        int hours = minutes / 60;

        return (hours == 0 ? "" : hours + ":") + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }

    public void setFont(TextView tv) {
        // The typeface is loaded from assets again on every call.
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Sansation-Regular.ttf");
        tv.setTypeface(face);
    }

    public void adMob(LinearLayout adLayout, AdView adView) {
        this.adView = adView;
        AdView adViewBottom = new AdView(this);
        adViewBottom.setAdSize(AdSize.SMART_BANNER);
        adViewBottom.setAdUnitId(getString(R.string.admobbottom));
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBottom.loadAd(adRequest);
        adLayout.addView(adViewBottom);
    }

    public void setActionBarName(String screenName) {
        tvActionTitle.setText(screenName);
    }

    /**
     * Used for the HTML-decoded name; the String form is for plain titles.
     */
    public void setActionBarName(Spanned screenName) {
        tvActionTitle.setText(screenName);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivActionBtnBack:
                onBackPressed();
                break;

            case R.id.play_video:
                L.e("play");
                // The choice follows the player's real state rather than isPause; with no player
                // yet the tap does nothing.
                if (player != null && !player.isPlaying()) {
                    play.setImageResource(R.drawable.pause);
                    isPause = false;
                    player.play();
                } else if (player != null && player.isPlaying()) {
                    play.setImageResource(R.drawable.videoplayer);
                    isPause = true;
                    player.pause();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Saving the id lets onRestoreInstanceState bring back the same video after the activity
        // is recreated.
        state.putString(KEY_CURRENTLY_SELECTED_ID, currentlySelectedId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        currentlySelectedId = state.getString(KEY_CURRENTLY_SELECTED_ID);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // From here on, the null checks in the controls and listeners pass.
        this.player = player;
        // A restored player keeps its video and position, so only a fresh player gets the cued
        // video; both get this activity's listeners and flags.
        playVideoAtSelection(wasRestored);

    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubePlayerView;
    }

    private void playVideoAtSelection(boolean wasRestored) {
        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);

        // With the custom-layout flag the player leaves layout changes to the activity, which
        // handles them in onFullscreen and doLayout.
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        player.setOnFullscreenListener(this);

        if (!wasRestored) {
            // cueVideo loads the video without starting it; onLoaded then calls play().
            player.cueVideo(currentlySelectedId);
        }

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        int controlFlags = player.getFullscreenControlFlags();
        setRequestedOrientation(PORTRAIT_ORIENTATION);
        // The landscape flag is ORed into the current flags, so the custom-layout flag added above
        // is kept.
        controlFlags |= YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE;


        player.setFullscreenControlFlags(controlFlags);
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        fullscreen = isFullscreen;
        doLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        doLayout();
    }

    /**
     * In fullscreen everything other than the video (rlVideoOther) is hidden; this runs on every
     * fullscreen change and configuration change.
     */
    private void doLayout() {
        if (fullscreen) {
            rlVideoOther.setVisibility(View.GONE);
        } else {
            rlVideoOther.setVisibility(View.VISIBLE);
        }

    }

    // Runnable to update the seek bar and remaining time while playing
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {

                // Get Total Duration
                long totalDuration = player.getDurationMillis();
                // Get Current Duration
                long currentDuration = player.getCurrentTimeMillis();
                // The seek bar value comes from Utils.getProgressPercentage on the two durations.
                int progress = (int) (Utils.getProgressPercentage(currentDuration, totalDuration));
                mSeekBar.setProgress(progress);
                displayCurrentTime();
                // The runnable posts itself again; if the body throws first, for example with no
                // player, the repost is skipped and polling stops.
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // Listeners
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPlaying() {
            L.e("");
            // Starts the polling loop that keeps the seek bar and time label current.
            mHandler.postDelayed(runnable, 100);

            displayCurrentTime();
        }

        @Override
        public void onPaused() {
            L.e("");
            // A pause the user did not ask for is undone at once; a user pause is left alone.
            if (!isPause) {
                if (player != null && !player.isPlaying()) {
                    player.play();
                    play.setImageResource(R.drawable.pause);
                }
            }
        }

        @Override
        public void onStopped() {
            L.e("");
            // A stop always restarts playback, whatever isPause says.
            if (player != null && !player.isPlaying()) {
                player.play();
                play.setImageResource(R.drawable.pause);
            }
        }

        @Override
        public void onBuffering(boolean isBuffering) {
            L.e("");
            // Called both when buffering starts and when it ends; each time the video is played
            // again if it is not playing.
            if (player != null && !player.isPlaying()) {
                player.play();
                play.setImageResource(R.drawable.pause);
            }
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
            L.e("");

            // Polling starts again here after onStartTrackingTouch stopped it.
            mHandler.postDelayed(runnable, 100);
        }
    };

    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {
            L.e("");
            // Also tries to start playback while the cued video is still loading.
            if (player != null && !player.isPlaying()) {
                player.play();
                play.setImageResource(R.drawable.pause);
            }
        }

        @Override
        public void onLoaded(String videoId) {
            L.e("");


            // The cued video starts as soon as it is loaded, and the saved fullscreen state is
            // applied again.
            player.play();
            player.setFullscreen(fullscreen);
        }

        @Override
        public void onAdStarted() {
            L.e("");
        }

        @Override
        public void onVideoStarted() {
            L.e("");

            // Shows the time at once instead of waiting for the first 100 ms poll.
            displayCurrentTime();
            mHandler.postDelayed(runnable, 100);

        }

        @Override
        public void onVideoEnded() {
            L.e("");
            // At the end the button shows the play image again, so one tap plays the video again.
            player.pause();
            play.setImageResource(R.drawable.videoplayer);
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            // Errors are only logged; the screen stays as it is.
            L.e("");

        }
    };



}
