/*
 * Checks the launcher and the category lists against data from ApiServer. It covers the title and
 * the two tabs, the New Video rows with thumbnails sized to the screen, and the Category tab's
 * sub-categories in case-insensitive order. It also covers a sub-category screen, both opened by a
 * tap and built directly. Each list check waits in rows for the expected row count, because the
 * data arrives in the background.
 */
package com.miteren;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miteren.activities.CategoryVideoActivity;
import com.miteren.activities.MainActivity;
import com.miteren.model.Movies;
import com.miteren.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Jobs 1 to 4: the launcher's tabs, the New Video and Category lists, and a sub-category.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestBase {

    /**
     * getChildAt counts only visible rows, so the row asked for must be on screen.
     */
    static String name(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsTabsAndNewVideosEachWithItsThumbnail() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ActionBar bar = activity.getActionBar();
        // The title is the app name that MainActivity sets for the root category.
        assertEquals("Miteren", text(activity, R.id.tvActionTitle));
        assertEquals(AppConstant.TAB_FIRST, bar.getTabAt(0).getText());
        assertEquals(AppConstant.TAB_SECOND, bar.getTabAt(1).getText());

        // The first tab is selected on launch, so this list is New Video.
        ListView list = rows(activity, 2);
        assertEquals("Harbour at dawn", name(list, 0, R.id.videoName));
        assertEquals("Cat & mouse", name(list, 1, R.id.videoName));
        ImageView wide = list.getChildAt(0).findViewById(R.id.thumbnail);
        ImageView small = list.getChildAt(1).findViewById(R.id.thumbnail);
        waitFor(() -> wide.getDrawable() != null && small.getDrawable() != null);
        // 480x270 is wider than the 320 px screen: fitted to its width; 120x90 fits as it is.
        assertEquals(320, wide.getLayoutParams().width);
        // 270 * 320 / 480 is 180, so the 16:9 ratio is kept.
        assertEquals(180, wide.getLayoutParams().height);
        assertEquals(120, small.getLayoutParams().width);
        assertEquals(90, small.getLayoutParams().height);
    }

    @Test
    public void categoryTabListsSubCategoriesSortedIgnoringCaseAndOpensOne() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Selecting the second tab replaces the fragment. rows idles the looper before it looks up
        // lstVideo, so the lookup finds the new list.
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        ListView list = rows(activity, 3);
        // Lower-case "animals" comes first, which shows that case is ignored. A case-sensitive
        // order would put Music and Sports before it.
        assertEquals("animals", name(list, 0, R.id.txtCatName));
        assertEquals("Music", name(list, 1, R.id.txtCatName));
        assertEquals("Sports", name(list, 2, R.id.txtCatName));

        // Tapping row 1 must start CategoryVideoActivity, or next fails.
        list.performItemClick(list.getChildAt(1), 1, 0);
        CategoryVideoActivity music = next(activity, CategoryVideoActivity.class);
        assertEquals("Music", text(music, R.id.tvActionTitle));
        // The new screen opens on its own New Video tab, showing one video of the Music category.
        assertEquals("Blues in E", name(rows(music, 1), 0, R.id.videoName));
    }

    /** A sub-category's screen as a tap on the sub-category opens it. */
    static CategoryVideoActivity category(String catid, String name, int urlid) {
        // Puts the three extras that CategoryVideoActivity reads: catid, a Movies under "name",
        // and urlid. slug stays unset.
        Movies tapped = new Movies();
        tapped.name = name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryVideoActivity.class)
                .putExtra("catid", catid).putExtra("name", tapped).putExtra("urlid", urlid);
        return Robolectric.buildActivity(CategoryVideoActivity.class, intent).setup().get();
    }

    @Test
    public void categoryWithUrlId2ReadsTheSecondaryAddress() throws Exception {
        // Root id "0" with urlId 2, where the launcher uses urlId 1, so the rows differ from the
        // launcher's.
        CategoryVideoActivity activity = category("0", "Elsewhere", 2);
        assertEquals("Mountain road", name(rows(activity, 1), 0, R.id.videoName));
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        assertEquals("Travel", name(rows(activity, 1), 0, R.id.txtCatName));
    }

    /**
     * The w320dp-h200dp qualifier makes the screen short enough for a portrait thumbnail to go
     * over its height limit.
     */
    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void aPortraitThumbnailTallerThanTheScreenIsScaledDownWithItsRatio() throws Exception {
        ImageView tall = rows(category("13", "Music", 1), 1).getChildAt(0).findViewById(R.id.thumbnail);
        waitFor(() -> tall.getDrawable() != null);
        // 90x160 is taller than 67% of the 200 px screen (134): that height, width 134 * 90 / 160.
        assertEquals(75, tall.getLayoutParams().width);
        assertEquals(134, tall.getLayoutParams().height);
    }
}
