/*
 * Prints in screen order: the title, then each tab with "(shown)" after the selected one, then one
 * line per visible row's videoName. It makes no assertions of its own.
 */
package com.miteren;

import android.app.ActionBar;
import android.widget.ListView;
import android.widget.TextView;

import com.miteren.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not one of the tests): launches the launcher activity under
 * Robolectric against the stand-in API server and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ActionBar bar = activity.getActionBar();
        System.out.println("Action bar: " + text(activity, R.id.tvActionTitle));
        // Compares by identity with the selected tab, so exactly one tab gets the mark.
        for (int i = 0; i < bar.getTabCount(); i++)
            System.out.println("Tab: " + bar.getTabAt(i).getText() + (bar.getSelectedTab() == bar.getTabAt(i) ? " (shown)" : ""));
        ListView list = activity.findViewById(R.id.lstVideo);
        // Waits for any row rather than a fixed count, so it prints whatever the server returned.
        // If no row appears, waitFor's assertion ends the run.
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++)
            System.out.println("Row: " + ((TextView) list.getChildAt(i).findViewById(R.id.videoName)).getText());
    }
}
