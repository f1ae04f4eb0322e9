/*
 * Runs the splash activity against the servers that ServerTest starts, and idles the main looper
 * until the splash has both launched its next activity and loaded the promotions. It then checks
 * what the start left in MovieFinderApp and opens MainActivity from the launched intent. With the
 * show system property set, it prints every visible, non-empty text under the main window's decor
 * view.
 */
package cn.jalvetix.moviefinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ServerTest;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.dao.IItemDao;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start against the stand-ins; with -Dshow=true it prints the texts that the screen shows. */
public class StartTest extends ServerTest {
    @Test
    public void startGetsAUidTheCitiesAndPromotionsThenOpensTheFourTabs() throws Exception {
        // Clearing the saved notices first means the count of new notices checked below comes from
        // this start alone.
        DaoFactory.instant().createItemDao(IItemDao.NOTICE_TYPE).deleteAll(); // mf.db outlives each test
        MovieFinderActivity splash = Robolectric.buildActivity(MovieFinderActivity.class).setup().get();
        MovieFinderApp app = (MovieFinderApp) splash.getApplication();
        long end = System.currentTimeMillis() + 30000;
        Intent next;
        // Waiting on both conditions covers either order of the two events; the 5 ms sleep gives
        // other threads time between idles.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null || app.getPromotionsList() == null) {
            if (System.currentTimeMillis() > end) {
                fail("the start never finished");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(splash.isFinishing());
        assertNotNull(app.getUID());
        assertEquals(3, app.getCityAdapter().size());
        assertEquals(3, app.getNewNoticeItemSize());
        // MainActivity is built from the very intent the splash started, so its extras reach it as
        // they would in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, main.getTabWidget().getTabCount());
        assertEquals(main.getString(R.string.theater), main.getTabHost().getCurrentTabTag());
        assertTrue(main.getTabHost().getCurrentView().isShown());
        if (Boolean.getBoolean("show")) {
            show(main.getWindow().getDecorView());
        }
    }

    /**
     * Walks the views depth first; for a view that is not a ViewGroup the loop condition fails at
     * once, which ends the recursion.
     */
    private static void show(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            show(((ViewGroup) v).getChildAt(i));
        }
    }
}
