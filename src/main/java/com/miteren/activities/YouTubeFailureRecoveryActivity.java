/*
 * Base for player screens that handles a failed player initialization. If the user can fix the
 * error, the library's dialog opens with request code RECOVERY_DIALOG_REQUEST. Other errors get a
 * long toast with the reason. When that dialog returns, initialization is tried again on the
 * provider a subclass supplies, with this activity again as the listener.
 */
package com.miteren.activities;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.miteren.R;

/**
 * Tells the user when the player cannot be initialized, offers recovery where the error allows
 * it, and initializes the player again afterwards.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, getString(R.string.error_player, errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Tries again whatever resultCode the dialog returns, so cancelling it also starts a
            // new initialization. Results with other request codes are ignored.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * Subclasses return their player view or fragment, so the retry reaches the same player that
     * failed.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
