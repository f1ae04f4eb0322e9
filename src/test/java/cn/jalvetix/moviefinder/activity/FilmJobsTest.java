package cn.jalvetix.moviefinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ServerTest;

import com.google.android.maps.GeoPoint;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Films and showtimes (issue 10): each job from its screen's Intent against the stand-in server. */
public class FilmJobsTest extends ServerTest {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int width(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null
                ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
    }

    static void pickCity(int row) {
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.city_listview)).performItemClick(row);
    }

    /** The app's start (for the cities), then the films tab in the city on the given row of the city list. */
    static MovieActivity browse(int city) throws Exception {
        MovieFinderActivity splash = Robolectric.buildActivity(MovieFinderActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
        ((MovieFinderApp) splash.getApplication()).setMapMode(true); // as MainActivity does with the Google classes
        MovieActivity tab = Robolectric.buildActivity(MovieActivity.class).setup().get();
        tab.findViewById(R.id.select_city_view).performClick();
        pickCity(city);
        AdapterView<?> gallery = tab.findViewById(R.id.large_poster_gallery_view);
        waitFor(() -> gallery.getAdapter() != null && gallery.getChildCount() > 0);
        return tab;
    }

    /** Films tab, Beijing: a tap on the first poster opens the theaters that show it. */
    static PlayingMovieTheaterListActivity theaters(GeoPoint from) throws Exception {
        MovieActivity tab = browse(0);
        ((MovieFinderApp) tab.getApplication()).setGoogleDestPoint(from);
        AdapterView<?> gallery = tab.findViewById(R.id.large_poster_gallery_view);
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        return next(tab, PlayingMovieTheaterListActivity.class);
    }

    @Test
    public void browseFilmsNowPlayingAndComingInPostersAndListThenChangeCity() throws Exception {
        MovieActivity tab = browse(0);
        AdapterView<?> gallery = tab.findViewById(R.id.large_poster_gallery_view);
        assertEquals("北京", text(tab, R.id.city_text));
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals("The Long Harbour", text(tab, R.id.movie_name));
        ImageView poster = gallery.getChildAt(0).findViewById(R.id.poster_imageview);
        waitFor(() -> width(poster) == 300); // the large poster the server serves
        tab.findViewById(R.id.movie_mode_view).performClick();
        ListView list = tab.findViewById(R.id.item_listview);
        assertTrue(list.isShown());
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        ImageView logo = list.getChildAt(1).findViewById(R.id.movie_logo);
        waitFor(() -> width(logo) == 120);
        tab.findViewById(R.id.second_button).performClick();
        assertEquals(1, list.getAdapter().getCount());
        tab.findViewById(R.id.movie_mode_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals("Winter Letters", text(tab, R.id.movie_name));
        tab.findViewById(R.id.select_city_view).performClick();
        pickCity(1);
        waitFor(() -> ((MovieFinderApp) tab.getApplication()).getShowtimesAdapter() != null);
        tab.findViewById(R.id.first_button).performClick();
        assertEquals("上海", text(tab, R.id.city_text));
        assertEquals(2, gallery.getAdapter().getCount());
    }

    @Test
    public void theatersOfAFilmNearestFirstByDayFilteredThenShowtimes() throws Exception {
        PlayingMovieTheaterListActivity screen = theaters(new GeoPoint(39948000, 116372000)); // by Northgate
        ExpandableListView list = screen.findViewById(R.id.movie_theater_list);
        assertEquals("The Long Harbour", text(screen, R.id.detail_head_title));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Northgate Film House", name(list, 0));
        screen.findViewById(R.id.movie_order_day3).performClick();
        View loading = screen.findViewById(R.id.playing_movie_theater_loading_view);
        waitFor(() -> !loading.isShown());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        screen.findViewById(R.id.select_filtrated_button).performClick();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Capital Cinema", name(list, 0));
        screen.findViewById(R.id.movie_order_day2).performClick();
        waitFor(() -> !loading.isShown());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        Intent showtimes = shadowOf(screen).getNextStartedActivity();
        assertEquals("T1", showtimes.getStringExtra("TheaterId"));
        assertEquals("M1", showtimes.getStringExtra("MovieId"));
    }

    static String name(ExpandableListView list, int group) {
        View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) row.findViewById(R.id.theater_name)).getText().toString();
    }
}
