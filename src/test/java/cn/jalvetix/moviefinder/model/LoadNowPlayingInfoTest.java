/*
 * Makes the test its own OnSetNowPlayingData listener, with each callback storing what
 * LoadNowPlayingInfo delivers. The test starts a load for city 110 on tomorrow's date, then idles
 * the main looper, sleeping 5 ms between rounds, until the showtimes arrive or 30 s pass. It then
 * checks the theaters, films and showtimes against the server's answers.
 */
package cn.jalvetix.moviefinder.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;

import java.time.LocalDate;

import org.junit.Test;

public class LoadNowPlayingInfoTest extends ServerTest implements LoadNowPlayingInfo.OnSetNowPlayingData {
    /**
     * Boxed so it stays null until getDownloadResult is called; assertTrue then unboxes it.
     */
    private Boolean downloaded;
    private ItemAdapter<TheaterItem> theaters;
    private ItemAdapter<MovieItem> movies;
    private ShowTimesAdapter shows;

    @Override public void getTheaterAdapter(ItemAdapter<TheaterItem> theaterAdapter) { theaters = theaterAdapter; }
    @Override public void getMovieAdapter(ItemAdapter<MovieItem> movieAdapter) { movies = movieAdapter; }
    @Override public void getShowTimesAdapter(ShowTimesAdapter showTimesAdapter) { shows = showTimesAdapter; }
    @Override public void getDownloadResult(boolean result) { downloaded = result; }

    @Test
    public void deliversACitysTheatersFilmsAndShowtimesToTheListener() throws Exception {
        // LocalDate.toString gives the ISO form, yyyy-MM-dd.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        new LoadNowPlayingInfo(this, "110", tomorrow, "R0").getNowPlayingData();
        long end = System.currentTimeMillis() + 30000;
        while (shows == null) {
            if (System.currentTimeMillis() > end) {
                fail("no showtimes arrived");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(downloaded);
        assertEquals(2, theaters.size());
        assertEquals("Northgate Film House", theaters.findItemById("T2").getName());
        assertEquals(3, movies.size());
        // Theater T2 has two showtimes, and the first showtime list of film M2 has three entries.
        assertEquals(2, shows.getShowTimesByTid("T2").size());
        assertEquals(3, shows.getShowTimesByMid("M2").get(0).size());
    }
}
