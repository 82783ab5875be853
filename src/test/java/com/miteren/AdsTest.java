/*
 * Checks the interstitial path between screens. With a loaded ad, tapping a New Video row or the
 * play image starts no activity; instead it sends the broadcast for screenindex 3 or 4, and the
 * next screen follows. With an ad that never loaded, the next screen starts at once and nothing is
 * broadcast.
 */
package com.miteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.miteren.activities.MainActivity;
import com.miteren.activities.VideoDescriptionActivity;
import com.miteren.activities.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 7: an interstitial between screens, and the broadcast that then opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {

    /**
     * Returns the action of the newest broadcast the application sent, or null if none was sent.
     * Robolectric records broadcasts in the order they were sent.
     */
    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void aLoadedInterstitialOpensTheNextScreenThroughTheScreensBroadcast() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = rows(main, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // No direct start is expected here. The next call below idles the looper and then expects
        // VideoDescriptionActivity to have been started.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(App.ONSHOWADBRODCAST3, lastBroadcast());
        VideoDescriptionActivity page = next(main, VideoDescriptionActivity.class);

        page.findViewById(R.id.imgVideoPlay).performClick();
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertEquals(App.ONSHOWADBRODCAST4, lastBroadcast());
        next(page, VideoPlayActivity.class);
        // After the second close the listener has called loadAd again, so an ad is ready for the
        // next screen change.
        assertTrue(App.getInstance().interstitial.isLoaded());
    }

    @Test
    public void withoutAnInterstitialTheNextScreenOpensAtOnce() throws Exception {
        // Replaces the application's ad with a new InterstitialAd that is never loaded, so screens
        // skip the ad.
        App.getInstance().interstitial = new InterstitialAd(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = rows(main, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(VideoDescriptionActivity.class.getName(),
                shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertNull(lastBroadcast());
    }
}
