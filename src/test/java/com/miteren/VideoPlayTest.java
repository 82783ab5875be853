/*
 * Checks the player screen. The intent helper gives it a keycode, a name and an HTML description,
 * and player builds it and idles the looper. Tests read the private player and currentlySelectedId
 * fields by reflection. They drive the play image, the seek bar and full screen, then compare the
 * play image's drawable, the time text and the visibility of rlVideoOther.
 */
package com.miteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.miteren.activities.VideoDescriptionActivity;
import com.miteren.activities.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Job 6: the player screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest extends AppTestBase {

    /**
     * The description is HTML; the screen is expected to show it as plain text with the tags
     * removed.
     */
    private static Intent intent(String keycode) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("keycode", keycode)
                .putExtra("name", "Miteren").putExtra("description", "<p>Boats leaving the <b>harbour</b>.</p>");
    }

    private static VideoPlayActivity player(String keycode) {
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent(keycode)).setup().get();
        // Idles so that work queued during setup, including player start-up, has run before a test
        // reads any field.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the resource id the play image's drawable was made from, so tests can tell the pause
     * picture from the play picture.
     */
    private static int picture(VideoPlayActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.play_video)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playImageOpensThePlayerPlayingTheCuedVideo() throws Exception {
        VideoDescriptionActivity page = VideoDescriptionTest.openFirstVideo();
        page.findViewById(R.id.imgVideoPlay).performClick();
        VideoPlayActivity activity = next(page, VideoPlayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Boats leaving the harbour.", text(activity, R.id.txtDescription));
        assertEquals("Miteren", text(activity, R.id.tvActionTitle));
        YouTubePlayer player = ReflectionHelpers.getField(activity, "player");
        assertEquals("wide01", ReflectionHelpers.getField(player, "videoId"));
        assertTrue(player.isPlaying());
        // While the video plays, the image shows pause; when paused, it shows videoplayer.
        assertEquals(R.drawable.pause, picture(activity));
        LinearLayout ads = activity.findViewById(R.id.lladverties);
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void controlsPauseSeekShowTheRemainingTimeAndGoFullscreen() {
        VideoPlayActivity activity = player("wide01");
        YouTubePlayer player = ReflectionHelpers.getField(activity, "player");
        View play = activity.findViewById(R.id.play_video);
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.videoplayer, picture(activity));

        SeekBar seekBar = activity.findViewById(R.id.video_seekbar);
        // 50 is half of the percentage scale that getProgressPercentage gives. Releasing the touch
        // seeks to half the duration.
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(player.getDurationMillis() / 2, player.getCurrentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms of looper time the text is refreshed. 01:45 remaining at the halfway point
        // means a duration of 03:30, which is 210000 ms.
        assertEquals("01:45", text(activity, R.id.play_time));

        play.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, picture(activity));

        // Full screen hides the rest of the layout, and leaving it shows the layout again.
        player.setFullscreen(true);
        assertEquals(View.GONE, activity.findViewById(R.id.rlVideoOther).getVisibility());
        player.setFullscreen(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlVideoOther).getVisibility());
    }

    @Test
    public void theVideoIdSurvivesRecreationAndARestoredPlayerReportsToTheNewScreen() {
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent("wide01")).setup();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // A null keycode in the new intent proves the id comes from the saved state, not from the
        // extras.
        VideoPlayActivity restored = Robolectric.buildActivity(VideoPlayActivity.class, intent(null)).setup(state).get();
        assertEquals("wide01", ReflectionHelpers.getField(restored, "currentlySelectedId"));

        YouTubePlayer player = ReflectionHelpers.getField(controller.get(), "player");
        // Handing the old screen's player over as restored (true) makes the new screen its
        // listener. The full-screen change then acts on the new screen's views.
        restored.onInitializationSuccess(null, player, true);
        player.setFullscreen(true);
        assertEquals(View.GONE, restored.findViewById(R.id.rlVideoOther).getVisibility());
    }

    @Test
    public void aFailedInitializationTellsTheUser() {
        VideoPlayActivity activity = player("wide01");
        // INTERNAL_ERROR cannot be fixed by the user, so a toast names it. SERVICE_MISSING can be,
        // so the recovery dialog opens.
        activity.onInitializationFailure(null, YouTubeInitializationResult.INTERNAL_ERROR);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("INTERNAL_ERROR"));
        activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
