/*
 * Checks the video page. Opened from the first New Video row, it shows the video's title,
 * description and action bar title. A wide thumbnail is scaled to the screen width less 20 px, and
 * a small one keeps its size. The other tests build the page from extras for the video tall01 and
 * check that opening the player and then tearing the page down does not throw.
 */
package com.miteren;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.miteren.activities.MainActivity;
import com.miteren.activities.VideoDescriptionActivity;
import com.miteren.activities.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 5: a video's page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDescriptionTest extends AppTestBase {

    /** A video's page as the New Video list opens it on a tap. */
    static VideoDescriptionActivity openFirstVideo() throws Exception {
        // Goes through the launcher, so the page gets the extras the list puts rather than
        // hand-made ones. VideoPlayTest reuses it.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = rows(main, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(main, VideoDescriptionActivity.class);
    }

    static ImageView thumbnail(VideoDescriptionActivity page) throws Exception {
        ImageView thumb = page.findViewById(R.id.imgVideoThumb);
        // The thumbnail's size is set only once the image has loaded, so the wait is on a positive
        // width.
        waitFor(() -> thumb.getLayoutParams().width > 0);
        return thumb;
    }

    @Test
    public void tapOnAVideoShowsItsPageWithAThumbnailFittedToTheScreen() throws Exception {
        VideoDescriptionActivity page = openFirstVideo();
        assertEquals("Harbour at dawn", text(page, R.id.cat_title));
        assertEquals("Boats leaving the harbour.", text(page, R.id.txtDescription));
        assertEquals("Miteren", text(page, R.id.tvActionTitle));
        // 480x270 is wider than the screen less 20 px (300): fitted to that width, ratio kept.
        ImageView thumb = thumbnail(page);
        assertEquals(300, thumb.getLayoutParams().width);
        // 270 * 300 / 480 is 168.75, and the fraction is dropped.
        assertEquals(168, thumb.getLayoutParams().height);
    }

    private static ActivityController<VideoDescriptionActivity> tall01Page() {
        // The extras the page reads: keycode, the large thumbnail address, name, description and
        // app_name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDescriptionActivity.class)
                .putExtra("keycode", "tall01").putExtra("bigThumb", "http://img.youtube.com/vi/tall01/0.jpg")
                .putExtra("name", "Blues in E").putExtra("description", "").putExtra("app_name", "Music");
        return Robolectric.buildActivity(VideoDescriptionActivity.class, intent).setup();
    }

    @Test
    public void aThumbnailThatFitsKeepsItsSize() throws Exception {
        ImageView thumb = thumbnail(tall01Page().get());
        // 90 px is within the 300 px limit, so no scaling is done.
        assertEquals(90, thumb.getLayoutParams().width);
        assertEquals(160, thumb.getLayoutParams().height);
    }

    @Test
    public void aPageThatOpenedThePlayerIsDestroyedWithoutResuming() {
        ActivityController<VideoDescriptionActivity> page = tall01Page();
        page.get().findViewById(R.id.imgVideoPlay).performClick();
        next(page.get(), VideoPlayActivity.class);
        // pause, stop and destroy run without a resume after the click, the order that follows
        // when the player covers the page. The test passes if none of them throws.
        page.pause().stop().destroy();
    }
}
