/*
 * Drives the film and showtime screens with Robolectric against the server that ServerTest
 * provides, and asserts on their views after each tap. The helpers build on one another: browse
 * runs the splash and then opens the films tab in a chosen city, theaters taps the first poster,
 * and showtimes taps a theater row in that list. Each step opens the next screen from the Intent
 * the previous Activity recorded, using next. Calls must therefore follow the order of the
 * screens, because reading a started Intent removes it from the queue. Loads that finish later are
 * awaited with waitUntil or by idling the main looper before any assertion.
 */
package cn.jalvetix.moviefinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;

import com.google.android.maps.GeoPoint;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Films and showtimes: each job from its screen's Intent against the stand-in server. */
public class FilmJobsTest extends ServerTest {
    /**
     * Takes the next started Intent off the from Activity's queue, checks that it names type, and
     * builds that Activity with the same Intent so its extras reach it; setup runs it through
     * create, start and resume. It fails with a NullPointerException if from started nothing.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives 0 while the drawable is missing, is not a BitmapDrawable, or has no bitmap, so
     * waitUntil(width(v) == 300) keeps polling until a downloaded image of that width is set.
     */
    static int width(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null
                ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
    }

    /**
     * Clicks a row in the most recent dialog, so it is valid only right after a select_city_view
     * click has opened the city chooser; row 0 gives 北京 and row 1 gives 上海 in the tests below.
     */
    static void pickCity(int row) {
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.city_listview)).performItemClick(row);
    }

    /** The app's start (for the cities), then the films tab in the city on the given row of the city list. */
    static MovieActivity browse(int city) throws Exception {
        MovieFinderActivity splash = Robolectric.buildActivity(MovieFinderActivity.class).setup().get();
        // getNextStartedActivity inside the condition also takes the Intent off the splash's queue
        // once it appears, so browse leaves that queue empty.
        waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null);
        ((MovieFinderApp) splash.getApplication()).setMapMode(true); // as MainActivity does with the Google classes
        // Built without an Intent, after map mode is set on the application, so the tab finds that
        // setting in place when it is created.
        MovieActivity tab = Robolectric.buildActivity(MovieActivity.class).setup().get();
        tab.findViewById(R.id.select_city_view).performClick();
        pickCity(city);
        AdapterView<?> gallery = tab.findViewById(R.id.large_poster_gallery_view);
        // The gallery fills after the city is picked, so this waits for an adapter and at least
        // one laid-out child; theaters taps getChildAt(0).
        waitUntil(() -> gallery.getAdapter() != null && gallery.getChildCount() > 0);
        return tab;
    }

    /** Films tab, Beijing: a tap on the first poster opens the theaters that show it. */
    static PlayingMovieTheaterListActivity theaters(GeoPoint from) throws Exception {
        MovieActivity tab = browse(0);
        // With null the destination point stays unset; otherwise it is the point the theater list
        // is ordered from.
        if (from != null) {
            ((MovieFinderApp) tab.getApplication()).setGoogleDestPoint(from);
        }
        AdapterView<?> gallery = tab.findViewById(R.id.large_poster_gallery_view);
        // Tapping the child at position 0 opens the theater list of the first film.
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        return next(tab, PlayingMovieTheaterListActivity.class);
    }

    @Test
    public void browseFilmsNowPlayingAndComingInPostersAndListThenChangeCity() throws Exception {
        MovieActivity tab = browse(0);
        AdapterView<?> gallery = tab.findViewById(R.id.large_poster_gallery_view);
        assertEquals("北京", text(tab, R.id.city_text));
        // Three films are playing in city row 0, and the first is centred in the gallery.
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals("The Long Harbour", text(tab, R.id.movie_name));
        ImageView poster = gallery.getChildAt(0).findViewById(R.id.poster_imageview);
        waitUntil(() -> width(poster) == 300); // the large poster the server serves
        // movie_mode_view switches from the poster gallery to item_listview, which holds the same
        // three films.
        tab.findViewById(R.id.movie_mode_view).performClick();
        ListView list = tab.findViewById(R.id.item_listview);
        assertTrue(list.isShown());
        assertEquals(3, list.getAdapter().getCount());
        // populateItems lays out the rows so that getChildAt(1) exists; its logo then loads
        // asynchronously.
        shadowOf(list).populateItems();
        ImageView logo = list.getChildAt(1).findViewById(R.id.movie_logo);
        waitUntil(() -> width(logo) == 120);
        // second_button switches the list to the coming films, of which there is one.
        tab.findViewById(R.id.second_button).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // Switching back to posters keeps the coming selection: after idling, the gallery holds
        // the single coming film.
        tab.findViewById(R.id.movie_mode_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals("Winter Letters", text(tab, R.id.movie_name));
        tab.findViewById(R.id.select_city_view).performClick();
        pickCity(1);
        // After the second city is picked, this waits for the showtimes adapter, then first_button
        // returns to now playing, which has two films in that city.
        waitUntil(() -> ((MovieFinderApp) tab.getApplication()).getShowtimesAdapter() != null);
        tab.findViewById(R.id.first_button).performClick();
        assertEquals("上海", text(tab, R.id.city_text));
        assertEquals(2, gallery.getAdapter().getCount());
    }

    @Test
    public void theatersOfAFilmNearestFirstByDayFilteredThenShowtimes() throws Exception {
        // The destination point is set, so the list is ordered nearest first and Northgate Film
        // House heads the two groups.
        PlayingMovieTheaterListActivity screen = theaters(new GeoPoint(39948000, 116372000)); // by Northgate
        ExpandableListView list = screen.findViewById(R.id.movie_theater_list);
        assertEquals("The Long Harbour", text(screen, R.id.detail_head_title));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Northgate Film House", name(list, 0));
        // A day button reloads the list, and the hidden loading view marks the end of that load.
        screen.findViewById(R.id.movie_order_day3).performClick();
        View loading = screen.findViewById(R.id.playing_movie_theater_loading_view);
        waitUntil(() -> !loading.isShown());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The filter button narrows the list from two groups to one.
        screen.findViewById(R.id.select_filtrated_button).performClick();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Capital Cinema", name(list, 0));
        // A second day change keeps the filter, so one group remains.
        screen.findViewById(R.id.movie_order_day2).performClick();
        waitUntil(() -> !loading.isShown());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Builds the first child view of group 0 through the adapter and clicks it; the started
        // Intent carries the theater and film ids as TheaterId and MovieId.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        Intent showtimes = shadowOf(screen).getNextStartedActivity();
        assertEquals("T1", showtimes.getStringExtra("TheaterId"));
        assertEquals("M1", showtimes.getStringExtra("MovieId"));
    }

    @Test
    public void filmDetailsFlipThePosterShowTheFieldsSynopsisAndComments() throws Exception {
        // With null no destination point is set.
        PlayingMovieTheaterListActivity theaters = theaters(null);
        theaters.findViewById(R.id.detail_movie_button).performClick();
        MovieDetailActivity detail = next(theaters, MovieDetailActivity.class);
        assertEquals("The Long Harbour", text(detail, R.id.head_title));
        assertEquals("Lin Hai", text(detail, R.id.info_movie_director));
        assertEquals("Zhou Min, Wang Lei", text(detail, R.id.info_movie_actors));
        assertEquals("Drama", text(detail, R.id.info_movie_type));
        // The expected date is computed from today, 20 days back, so the run date does not matter.
        assertEquals(LocalDate.now().minusDays(20).toString(), text(detail, R.id.info_movie_release_date));
        ListView comments = detail.findViewById(R.id.short_comment_detail);
        // The comments load after the screen opens; two are expected.
        waitUntil(() -> comments.getAdapter() != null);
        assertEquals(2, comments.getAdapter().getCount());
        shadowOf(comments).populateItems();
        assertEquals("harbourfan", ((TextView) comments.getChildAt(0).findViewById(R.id.comment_user_name)).getText());
        // The description bar reveals the synopsis text.
        detail.findViewById(R.id.movie_description_bar).performClick();
        assertEquals("A harbour pilot faces the storm of his life.", text(detail, R.id.movie_detail_information));
        ImageView big = detail.findViewById(R.id.movie_big_poster);
        // Tapping the poster starts the flip; idleFor moves the looper's clock ahead 2 seconds so
        // its delayed steps run before the visibility checks.
        detail.findViewById(R.id.movie_detail_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(big.isShown());
        assertTrue(!detail.findViewById(R.id.movie_detail_info).isShown());
        // The big poster is shown first and its 300-wide image arrives after.
        waitUntil(() -> width(big) == 300);
        // Tapping the big poster flips back to the info view.
        big.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(detail.findViewById(R.id.movie_detail_info).isShown());
    }

    /** The showtimes of the theater on the given row of the first film's theater list (Beijing, nearest first). */
    static TheaterShowtimeActivity showtimes(int row) throws Exception {
        PlayingMovieTheaterListActivity theaters = theaters(null);
        ExpandableListView list = theaters.findViewById(R.id.movie_theater_list);
        // Row 0 gives Capital Cinema and row 1 Northgate Film House, as the two tests below
        // assert.
        list.getExpandableListAdapter().getChildView(row, 0, true, null, list).performClick();
        TheaterShowtimeActivity screen = next(theaters, TheaterShowtimeActivity.class);
        // Waits for the poster gallery's adapter, then idles so the posted work that fills the
        // first film's fields is done before returning.
        waitUntil(() -> ((AdapterView<?>) screen.findViewById(R.id.poster_gallery)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static void day(TheaterShowtimeActivity screen, int id) throws InterruptedException {
        // The loading view is checked after the click, and the wait ends once it is hidden again.
        screen.findViewById(id).performClick();
        View loading = screen.findViewById(R.id.movie_showtime_loading_view);
        waitUntil(() -> !loading.isShown());
    }

    @Test
    public void showtimesOfATicketTheaterPlayListSeatButtonCouponBarLocationAndFilm() throws Exception {
        TheaterShowtimeActivity screen = showtimes(0);
        // Capital Cinema sells coupons, so its coupon bar shows a price whose text ends in 30.
        assertEquals("Capital Cinema", text(screen, R.id.theater_head_title));
        assertEquals(3, ((AdapterView<?>) screen.findViewById(R.id.poster_gallery)).getAdapter().getCount());
        assertEquals("The Long Harbour", text(screen, R.id.movie_name_theater));
        assertTrue(text(screen, R.id.coupon_price).endsWith("30"));
        assertTrue(screen.findViewById(R.id.coupon_price_up_text).isShown());
        // The buy button starts a screen with the theater's two coupons in couponList.
        screen.findViewById(R.id.buy_coupon_button).performClick();
        Intent coupon = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, coupon.getParcelableArrayListExtra("couponList").size());
        screen.findViewById(R.id.theater_introduction_button).performClick();
        assertEquals("1 Chang'an Street, Dongcheng", shadowOf(screen).getNextStartedActivity().getStringExtra("TheaterAddress"));
        screen.findViewById(R.id.look_movie_detail_bar).performClick();
        assertEquals("M1", shadowOf(screen).getNextStartedActivity().getStringExtra("MovieId"));
        // Choosing day 2 shows the play list with three shows, and each price is checked only at
        // the end of its text.
        day(screen, R.id.movie_order_day2);
        ListView plays = screen.findViewById(R.id.movie_play_information_Listview);
        assertTrue(plays.isShown());
        assertEquals(3, plays.getAdapter().getCount());
        shadowOf(plays).populateItems();
        View row = plays.getChildAt(0);
        assertEquals("Hall 1", ((TextView) row.findViewById(R.id.play_movie_hind_name)).getText());
        assertTrue(((TextView) row.findViewById(R.id.movie_price)).getText().toString().endsWith("35"));
        // Clicking row 0 expands its ticket_item, which holds the seat button.
        shadowOf(plays).performItemClick(0);
        assertTrue(row.findViewById(R.id.ticket_item).isShown());
        row.findViewById(R.id.select_seat_button).performClick();
        // The seat picker is started after further work, so the test peeks without removing the
        // Intent, then reads it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent seats = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeatPickerActivity.class.getName(), seats.getComponent().getClassName());
        ((AdapterView<?>) screen.findViewById(R.id.poster_gallery)).setSelection(1);
        // Selecting poster 1 loads that film's shows; the test waits for the name and then for the
        // loading view to hide.
        waitUntil(() -> text(screen, R.id.movie_name_theater).equals("Star Gardeners"));
        waitUntil(() -> !screen.findViewById(R.id.movie_showtime_loading_view).isShown());
        assertEquals(3, plays.getAdapter().getCount());
        shadowOf(plays).populateItems();
        assertTrue(((TextView) plays.getChildAt(0).findViewById(R.id.movie_price)).getText().toString().endsWith("45"));
    }

    @Test
    public void showtimesOfAnotherTheaterAGridOfStartTimesPerFilmAndDay() throws Exception {
        // Northgate Film House has no coupon bar and shows start times in a grid rather than a
        // list.
        TheaterShowtimeActivity screen = showtimes(1);
        assertEquals("Northgate Film House", text(screen, R.id.theater_head_title));
        assertTrue(!screen.findViewById(R.id.theater_coupon_bar).isShown());
        AdapterView<?> grid = screen.findViewById(R.id.movie_time_gridview);
        assertTrue(grid.isShown());
        assertEquals(3, grid.getAdapter().getCount());
        day(screen, R.id.movie_order_day3);
        assertEquals(3, grid.getAdapter().getCount());
        ((AdapterView<?>) screen.findViewById(R.id.poster_gallery)).setSelection(1);
        waitUntil(() -> text(screen, R.id.movie_name_theater).equals("Night Market"));
        View loading = screen.findViewById(R.id.movie_showtime_loading_view);
        waitUntil(() -> !loading.isShown());
        assertTrue(grid.isShown());
        assertEquals(3, grid.getAdapter().getCount());
        // Day 1 is checked straight after the click, without waiting for the loading view.
        screen.findViewById(R.id.movie_order_day1).performClick();
        assertTrue(grid.isShown());
        assertEquals(3, grid.getAdapter().getCount());

        // a theater listed as selling coupons that the server has none of: it opens without the coupon bar
        TheaterItem sold = new TheaterItem();
        // The TheaterItem is built by hand, so T4 is marked in the item as selling coupons even
        // though the server has none for it.
        sold.setId("T4");
        sold.setName("Pearl River Cinema");
        sold.setStatus("0");
        sold.setCoupon("1");
        // launch starts the Activity from screen, so next(screen, …) picks up its Intent.
        TheaterShowtimeActivity.launch(screen, sold, null, false);
        TheaterShowtimeActivity none = next(screen, TheaterShowtimeActivity.class);
        // The shown movies info view marks the end of the load before the coupon bar is checked.
        waitUntil(() -> none.findViewById(R.id.theater_movies_info_view).isShown());
        assertTrue(!none.findViewById(R.id.theater_coupon_bar).isShown());
    }

    @Test
    public void fastBuyCouponsAndTicketTheatersOfACityThenACouponsTheaters() throws Exception {
        // The splash runs first for the cities, and its started Intent is taken off the queue by
        // the wait.
        MovieFinderActivity splash = Robolectric.buildActivity(MovieFinderActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null);
        // FastBuyActivity gets an explicit Intent built from the splash as its context.
        FastBuyActivity fast = Robolectric.buildActivity(FastBuyActivity.class, new Intent(splash, FastBuyActivity.class))
                .setup().get();
        fast.findViewById(R.id.select_city_view).performClick();
        pickCity(0);
        ListView list = fast.findViewById(R.id.item_listview);
        waitUntil(() -> list.isShown());
        assertEquals(1, list.getAdapter().getCount()); // the ticket-selling theaters come first
        shadowOf(list).populateItems();
        assertEquals("Capital Cinema", ((TextView) list.getChildAt(0).findViewById(R.id.item_book_theater_name)).getText());
        shadowOf(list).performItemClick(0);
        // A ticket theater row starts its screen directly with TheaterId; only that extra is
        // checked.
        assertEquals("T1", shadowOf(fast).getNextStartedActivity().getStringExtra("TheaterId"));
        // type1_button switches the list to coupons, of which there are two, and row 0 opens
        // CouponTheaterActivity.
        fast.findViewById(R.id.type1_button).performClick();
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        CouponTheaterActivity coupon = next(fast, CouponTheaterActivity.class);
        ListView theaters = coupon.findViewById(R.id.item_listview);
        waitUntil(() -> theaters.getAdapter() != null);
        assertEquals("2D ticket voucher", text(coupon, R.id.coupon_type_name));
        // Each bar reveals its section: first the list of two theaters, then the coupon notice.
        coupon.findViewById(R.id.show_theater_list_bar).performClick();
        assertTrue(theaters.isShown());
        assertEquals(2, theaters.getAdapter().getCount());
        coupon.findViewById(R.id.show_coupon_explain_bar).performClick();
        assertEquals("Good for any 2D show.", text(coupon, R.id.coupon_notice_text));
        assertTrue(coupon.findViewById(R.id.coupon_notice_text).isShown());
        coupon.findViewById(R.id.buy_coupon_button).performClick();
        Intent buy = shadowOf(coupon).getNextStartedActivity();
        // The buy Intent carries the chosen coupon first in couponList.
        assertEquals("C1", ((CouponItem) buy.getParcelableArrayListExtra("couponList").get(0)).getCouponId());
    }

    /**
     * Builds group view group through the adapter with no view to reuse, so the name can be read
     * whether or not the ExpandableListView has laid out that row.
     */
    static String name(ExpandableListView list, int group) {
        View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) row.findViewById(R.id.theater_name)).getText().toString();
    }
}
