/*
 * Drives the theater screens through Robolectric against the servers that ServerTest starts. Each
 * test first runs the splash through start(), so the app holds a uid and the city list, then feeds
 * GPS fixes with locate() and acts on views with touch, tap and draw, waiting on the main looper
 * between steps. findTheaters holds the steps shared by the two map screens: it takes one supplier
 * for the pixel of theater T2's pin and one for the app's reference latitude, since each screen
 * uses its own map library and app field. The favorites test relies on FavoriteDao rows written by
 * the location screen being read back by FavoriteActivity.
 */
package cn.jalvetix.moviefinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ServerTest;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.dao.FavoriteDao;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.time.Duration;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Theaters near the device, the city picker, a theater's location and the favorites. */
public class TheaterJobsTest extends ServerTest {

    /** Runs the app's start (uid, city list) as the launcher would and returns the app. */
    private MovieFinderApp start() throws Exception {
        // setup() takes the splash through create, start and resume; waitUntil then idles the main
        // looper until the splash has launched its next activity.
        MovieFinderActivity splash = Robolectric.buildActivity(MovieFinderActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null);
        return (MovieFinderApp) splash.getApplication();
    }


    /**
     * Enables the GPS provider on the shadow LocationManager and delivers one fix, stamped with
     * the current time, to whatever listeners the activity registered.
     */
    private static void locate(Activity a, double lat, double lon) {
        LocationManager lm = a.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /**
     * Down time and event time are both now and meta state is 0; the event goes straight to the
     * view's dispatchTouchEvent and bypasses the window.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * A down and an up at the same point with no time between them, so the view sees a tap rather
     * than a long press; the view is then drawn once.
     */
    private static void tap(View v, Point p) {
        touch(v, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(v, MotionEvent.ACTION_UP, p.x, p.y);
        draw(v);
    }

    /**
     * Renders into a throwaway ARGB_8888 bitmap of the view's size; Bitmap.createBitmap throws if
     * the view has not been laid out to a non-zero width and height.
     */
    private static void draw(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if nothing under v has that id.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void googleScreenFindsTheTheatersOfTheLocatedCity() throws Exception {
        MovieFinderApp app = start();
        TheaterGoogleActivity a = Robolectric.buildActivity(TheaterGoogleActivity.class,
                new Intent(app, TheaterGoogleActivity.class)).setup().get();
        MapView map = a.findViewById(R.id.mapView);
        // GeoPoint takes microdegrees, so 39948000, 116372000 is 39.948°N 116.372°E, where theater
        // T2's pin is expected; the supplier projects again on each call, so the pixel follows any
        // pan of the map.
        findTheaters(a, R.id.google_theater_loading, map,
                () -> map.getProjection().toPixels(new GeoPoint(39948000, 116372000), null),
                () -> app.getGoogleDestPoint().getLatitudeE6());
    }

    @Test
    public void mapbarScreenFindsTheTheatersOfTheLocatedCity() throws Exception {
        MovieFinderApp app = start();
        TheaterActivity a = Robolectric.buildActivity(TheaterActivity.class,
                new Intent(app, TheaterActivity.class)).setup().get();
        com.mapbar.android.maps.MapView map = a.findViewById(R.id.map);
        // Same steps and the same point as the Google screen, here through the mapbar MapView and
        // GeoPoint and the app's getDestGeo.
        findTheaters(a, R.id.loading_view, map,
                () -> map.getProjection().toPixels(new com.mapbar.android.maps.GeoPoint(39948000, 116372000), null),
                () -> app.getDestGeo().getLatitudeE6());
    }

    /** Locates the device in Beijing, then taps the pin of Northgate, long-presses, lists, filters, taps a row. */
    private void findTheaters(Activity a, int loadingId, View map, Supplier<Point> northgate,
            IntSupplier destLat) throws Exception {
        MovieFinderApp app = (MovieFinderApp) a.getApplication();
        View root = a.getWindow().getDecorView();
        // 39.91°N 116.40°E lies in Beijing, whose city id in the list is 110.
        locate(a, 39.91, 116.40);
        // Both must hold: the loading view is hidden and the theater adapter is set in the app.
        waitUntil(() -> a.findViewById(loadingId).getVisibility() == View.GONE && app.getTheaterAdapter() != null);
        assertEquals("北京", text(root, R.id.city_text));
        assertEquals("110", app.getCurrentCity().getId());
        // map: a tap on a pin opens its bubble, a tap on the bubble the theater's showtimes
        Point p = northgate.get();
        // The first tap lands 5 px above the anchor point, on the pin itself; the point is read
        // again before the second tap, 40 px up, which lands on the opened bubble.
        tap(map, new Point(p.x, p.y - 5));
        p = northgate.get();
        tap(map, new Point(p.x, p.y - 40));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TheaterShowtimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T2", next.getStringExtra("TheaterId"));
        // a long press moves the reference point
        int before = destLat.getAsInt();
        // Only a down event and no up: with the touch still held, advancing the main looper clock
        // by 3 s lets the long-press delay expire.
        touch(map, MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(before, destLat.getAsInt());
        // list with distances, then the filter to theaters that sell
        a.findViewById(R.id.theater_mode_view).performClick();
        ListView list = a.findViewById(R.id.theater_listview);
        // After locating, the list holds two theaters, and the filter bar text is that count
        // followed by the theater_count string.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2" + a.getString(R.string.theater_count), text(root, R.id.filtrate_bar_content));
        a.findViewById(R.id.select_filtrated_button).performClick();
        // Idling lets the list lay out its rows again, so getChildCount reflects the filtered
        // data: one theater.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Capital Cinema", text(list.getChildAt(0), R.id.theater_name));
        assertTrue(text(list.getChildAt(0), R.id.theater_item_distance).endsWith("km"));
        // Clicks row 0 with id 0; the started intent's TheaterId names the remaining theater, T1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("T1", shadowOf(a).getNextStartedActivity().getStringExtra("TheaterId"));
        // a later start shows the theaters of the city kept from the last one, without locating
        Activity again = Robolectric.buildActivity(a.getClass(), a.getIntent()).setup().get();
        // Waits only on the loading view, because no fix is simulated here.
        waitUntil(() -> again.findViewById(loadingId).getVisibility() == View.GONE);
        assertEquals("北京", text(again.getWindow().getDecorView(), R.id.city_text));
        assertEquals(2, ((ListView) again.findViewById(R.id.theater_listview)).getAdapter().getCount());
    }

    /**
     * Uses the Google screen; names() reads the dialog list by joining the CityItem names with
     * single spaces.
     */
    @Test
    public void cityPickerNarrowsByInitialsLocatesAndReloadsThePickedCity() throws Exception {
        MovieFinderApp app = start();
        TheaterGoogleActivity a = Robolectric.buildActivity(TheaterGoogleActivity.class,
                new Intent(app, TheaterGoogleActivity.class)).setup().get();
        locate(a, 39.91, 116.40);
        waitUntil(() -> a.findViewById(R.id.google_theater_loading).getVisibility() == View.GONE
                && app.getTheaterAdapter() != null);
        // The list first holds two of the app's three cities; the search box filters by pinyin
        // initials, so typing g leaves 广州 (guang zhou) and hides the hot-city heading.
        Dialog d = pickCity(a);
        ListView cities = d.findViewById(R.id.city_listview);
        assertEquals("北京 上海", names(cities));
        ((EditText) d.findViewById(R.id.city_search)).setText("g");
        assertEquals("广州", names(cities));
        assertEquals(View.GONE, d.findViewById(R.id.hot_city_text).getVisibility());
        d.findViewById(R.id.clear_letter).performClick();
        GridView letters = d.findViewById(R.id.letter_gridview);
        // Grid positions are taken as letters from A: 'S' - 'A' is 18 and 'H' - 'A' is 7, so the
        // picked initials are s then h, and only 上海 (shang hai) matches.
        letters.performItemClick(null, 'S' - 'A', 0);
        letters.performItemClick(null, 'H' - 'A', 0);
        assertEquals("上海", names(cities));
        // locate me: the device is now in Shanghai
        d.findViewById(R.id.current_location).performClick();
        assertFalse(d.isShowing());
        locate(a, 31.23, 121.47);
        waitUntil(() -> a.findViewById(R.id.google_theater_loading).getVisibility() == View.GONE
                && "T3".equals(app.getTheaterAdapter().get(0).getId()));
        assertEquals("上海", text(a.getWindow().getDecorView(), R.id.city_text));
        // picking a city reloads that city's theaters
        d = pickCity(a);
        cities = d.findViewById(R.id.city_listview);
        ((EditText) d.findViewById(R.id.city_search)).setText("gz");
        cities.performItemClick(null, 0, 0);
        waitUntil(() -> a.findViewById(R.id.google_theater_loading).getVisibility() == View.GONE
                && "T4".equals(app.getTheaterAdapter().get(0).getId()));
        assertEquals("440", app.getCurrentCity().getId());
        assertEquals("广州", text(a.getWindow().getDecorView(), R.id.city_text));
        // its one theater has no position (0, 0), so the map keeps the street zoom (15): 0.01 degree is 233 px
        MapView map = a.findViewById(R.id.mapView);
        // 23139000 lies 10000 microdegrees (0.01 degree) north of 23129000, so its pixel y is
        // smaller and the difference is positive; the delta allows 1 px of rounding.
        int y = map.getProjection().toPixels(new GeoPoint(23129000, 113264000), null).y;
        assertEquals(233, y - map.getProjection().toPixels(new GeoPoint(23139000, 113264000), null).y, 1);
    }

    /**
     * Opens the city picker by clicking the city bar and returns the newest dialog, failing unless
     * it is showing.
     */
    private static Dialog pickCity(Activity a) {
        a.findViewById(R.id.city_select_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Walks the adapter, not the list's child views, so rows that are not laid out still count;
     * each item must be a CityItem.
     */
    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(i > 0 ? " " : "").append(((CityItem) list.getAdapter().getItem(i)).getName());
        }
        return s.toString();
    }

    @Test
    public void theaterLocationCallsAndKeepsFavoritesThatTheFavoritesScreenListsByCity() throws Exception {
        MovieFinderApp app = start();
        // The DAO is cleared first so the group counts below depend only on the two theaters this
        // test saves.
        FavoriteDao favorites = (FavoriteDao) DaoFactory.instant().createItemDao(7);
        favorites.deleteAll(); // mf.db outlives each test
        // Each location screen is opened with its city set in the app, so the favorites saved from
        // it can be grouped by that city.
        TheaterDetailLocationActivity beijing = location(app, "北京", "T1", "Capital Cinema", "39.908", "116.397");
        assertEquals("1 Chang'an Street", text(beijing.getWindow().getDecorView(), R.id.map_location_theater_address));
        com.mapbar.android.maps.MapView map = beijing.findViewById(R.id.map);
        assertEquals(1, map.getOverlays().size()); // the theater's pin
        draw(map);
        // The phone number first asks for confirmation: nothing is started until the dialog's
        // positive button is clicked, and then an ACTION_CALL intent with a tel: URI of the number
        // is started.
        beijing.findViewById(R.id.theater_telephone_num).performClick();
        assertNull(shadowOf(beijing).getNextStartedActivity());
        confirm();
        Intent call = shadowOf(beijing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65550101", call.getDataString());
        // The head button saves the theater as a favorite; the second theater, in Shanghai, is
        // opened with empty latitude and longitude strings and saved the same way.
        beijing.findViewById(R.id.detail_head_button_view).performClick();
        location(app, "上海", "T3", "Bund Picture Palace", "", "").findViewById(R.id.detail_head_button_view)
                .performClick();
        // the favorites by city; a theater opens its showtimes, in edit mode it is deleted
        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(app, FavoriteActivity.class)).setup().get();
        ExpandableListView list = f.findViewById(R.id.favor_theater_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Once group 0 is expanded, flat position 0 is its header and position 1 its first child;
        // idling lays out the children before they are clicked.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent showtimes = shadowOf(f).getNextStartedActivity();
        assertEquals(TheaterShowtimeActivity.class.getName(), showtimes.getComponent().getClassName());
        assertTrue(showtimes.getBooleanExtra("IsFavorite", false));
        // In edit mode the same click on the child asks to delete it; after confirming, its city
        // group disappears, leaving one.
        f.findViewById(R.id.edit_button).performClick();
        list.performItemClick(list.getChildAt(1), 1, 0);
        confirm();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // removing the other from its location screen opened from the favorites leads back to them
        String left = ((TheaterItem) favorites.findAllItems().get(0)).getId();
        TheaterDetailLocationActivity other = Robolectric.buildActivity(TheaterDetailLocationActivity.class,
                showtimes.setClass(app, TheaterDetailLocationActivity.class).putExtra("TheaterId", left)
                        .putExtra("FromFavorite", true)).setup().get();
        // On a theater that is a favorite, the head button deletes it after confirmation; back
        // then starts FavoriteActivity because FromFavorite is true.
        other.findViewById(R.id.detail_head_button_view).performClick();
        confirm();
        assertTrue(favorites.findAllItems().isEmpty());
        other.onBackPressed();
        assertEquals(FavoriteActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the positive button of the newest AlertDialog and idles so the work it posts runs
     * before the next assertion.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The location screen as TheaterShowtimeActivity opens it, in the city that the theater tab set. */
    private static TheaterDetailLocationActivity location(MovieFinderApp app, String city, String id, String name,
            String lat, String lon) {
        // findItemByName must find the city, or getLat below throws; the current city is set in
        // the app before the screen is built, and coordinates and status are passed as strings.
        CityItem c = app.getCityAdapter().findItemByName(city);
        app.setCurrentCity(c);
        Intent i = new Intent(app, TheaterDetailLocationActivity.class).putExtra("CityLat", c.getLat())
                .putExtra("CityLon", c.getLon()).putExtra("TheaterName", name).putExtra("TheaterId", id)
                .putExtra("TheaterAddress", "1 Chang'an Street").putExtra("TheaterTelephone", "010-65550101")
                .putExtra("TheaterLat", lat).putExtra("TheaterLon", lon).putExtra("TheaterStatus", "1")
                .putExtra("TheaterCoupon", "1").putExtra("FromFavorite", false);
        return Robolectric.buildActivity(TheaterDetailLocationActivity.class, i).setup().get();
    }
}
