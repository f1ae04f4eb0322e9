/*
 * Robolectric tests covering three things. The StringUtils validators answer 0 when valid or a
 * string resource id naming the failure. The password transforms and the app's remembered password
 * are checked. DisplayUtils.sortByDistance is checked with TheaterItem distances.
 */
package cn.jalvetix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void phonePasswordAndEmailChecksNameTheirMessage() {
        // An 11-digit number starting 139 passes, while empty input, a ten-digit number starting
        // with 2 and a dashed number each fail with a different message.
        assertEquals(0, StringUtils.isMoPhone("13912345678"));
        assertEquals(R.string.err_null_phone_num, StringUtils.isMoPhone(""));
        assertEquals(R.string.err_wrong_phone_num, StringUtils.isMoPhone("2391234567"));
        assertEquals(R.string.error_phone_num_format, StringUtils.isMoPhone("139-1234-5678"));

        assertEquals(0, StringUtils.isValidPassword("abc123", "abc123"));
        // Lengths 5 and 17 both give err_pwd_too_long while 6 passes, so the one id covers both
        // too short and too long.
        assertEquals(R.string.err_pwd_too_long, StringUtils.isValidPassword("abc12", "abc12"));
        assertEquals(R.string.err_pwd_too_long, StringUtils.isValidPassword("abcdefgh12345678x", "abcdefgh12345678x"));
        assertEquals(R.string.err_pwd_has_errchar, StringUtils.isValidPassword("abc 123", "abc 123"));
        // Two entries that are each valid but unequal fail as a mismatch.
        assertEquals(R.string.err_pwd_not_match, StringUtils.isValidPassword("abc123", "abc124"));

        assertTrue(StringUtils.isValidEmail("li.wei@mail.example.cn"));
        assertFalse(StringUtils.isValidEmail("li.wei@mail"));
    }

    @Test
    public void passwordTransforms() {
        // The expected value is the lowercase hex MD5 digest of 123456.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtils.server_encrypt("123456"));
        assertEquals("", StringUtils.native_decryption(""));
        MovieFinderApp app = (MovieFinderApp) RuntimeEnvironment.getApplication();
        // A fresh app remembers no password, and a value with a space and a non-ASCII letter comes
        // back unchanged.
        assertEquals("", app.getPasswordForRem());
        app.setPasswordForRem("pa55 wörd");
        assertEquals("pa55 wörd", app.getPasswordForRem());
    }

    @Test
    public void theatersSortNearestFirstAndUnknownPlacesLast() {
        ItemAdapter<TheaterItem> theaters = new ItemAdapter<TheaterItem>();
        for (String[] t : new String[][] { { "far", "39.99", "116.50" }, { "unknown", "0", "0" },
                { "near", "39.91", "116.40" } }) {
            TheaterItem theater = new TheaterItem();
            theater.setId(t[0]);
            theater.setLat(t[1]);
            theater.setLon(t[2]);
            theaters.add(theater);
        }
        // With a null point, the first theater is still the one added first.
        DisplayUtils.sortByDistance(null, theaters);
        assertEquals("far", theaters.get(0).getId());

        // GeoPoint takes microdegrees, so 39900000 is 39.9 degrees; "near" is 0.01 degree of
        // latitude away, "far" is farther, and the 0,0 theater sorts last.
        DisplayUtils.sortByDistance(new com.mapbar.android.maps.GeoPoint(39900000, 116400000), theaters);
        assertEquals("near", theaters.get(0).getId());
        assertEquals("far", theaters.get(1).getId());
        assertEquals("unknown", theaters.get(2).getId());
        // 0.01 degree of latitude is about 1.11 km, shown with one decimal as 1.1km.
        assertEquals("1.1km", theaters.get(0).getDistance2Dest(new com.mapbar.android.maps.GeoPoint(39900000, 116400000)));
    }
}
