/*
 * Checks the item DAOs that DaoFactory hands out by type, on the app's own database under
 * Robolectric. Each test writes items through a DAO and reads them back through findAllItems or
 * findItemById, comparing field by field. The city and notice tests clear their table first, and
 * the favorite test starts by checking that T1 is absent and ends by deleting it, so rows from
 * other runs do not change the counts.
 */
package cn.jalvetix.moviefinder.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.NoticeItem;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PromotionsAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DAOs on the app's own mf.db, which MovieFinderApp opens through DBManager. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Shorthand for the factory call; callers cast the result to the concrete DAO for its extra
     * methods.
     */
    private static IItemDao dao(int type) {
        return DaoFactory.instant().createItemDao(type);
    }

    @Test
    public void citiesAreSavedReadAndDeleted() {
        CityAdapter cities = new CityAdapter();
        // The second city has a null hot index, which must come back as null rather than as a
        // string.
        for (String[] c : new String[][] { { "110", "北京", "bei jing", "1" }, { "440", "广州", "guang zhou", null } }) {
            CityItem city = new CityItem();
            city.setId(c[0]);
            city.setName(c[1]);
            city.setPinyin(c[2]);
            city.setLat("39.9");
            city.setLon("116.4");
            city.setHotIndex(c[3]);
            cities.add(city);
        }
        IItemDao dao = dao(IItemDao.CITY_TYPE);
        dao.deleteAll();
        // saveAllItem writes every item of the adapter; findAllItems then returns two rows.
        dao.saveAllItem(cities);

        List<Item> back = dao.findAllItems();
        assertEquals(2, back.size());
        CityItem guangzhou = (CityItem) dao.findItemById("440");
        assertEquals("广州", guangzhou.getName());
        assertEquals("guang zhou", guangzhou.getPinyin());
        assertEquals("116.4", guangzhou.getLon());
        assertNull(guangzhou.getHotIndex());
        dao.deleteAll();
        assertTrue(dao.findAllItems().isEmpty());
    }

    @Test
    public void noticesKeepTitleLinkEndedAndStatus() {
        PromotionsAdapter notices = new PromotionsAdapter();
        NoticeItem notice = new NoticeItem();
        notice.setId("P1");
        notice.setTitle("Half price");
        notice.setLink("http://apps.example/moviefinder/promotion/P1.html");
        notice.setEnded("Y");
        notice.setStatus("0");
        notices.add(notice);
        NoticeDao dao = (NoticeDao) dao(IItemDao.NOTICE_TYPE);
        dao.deleteAll();
        dao.saveAllItem(notices);

        // For a notice, getName returns the title.
        NoticeItem listed = (NoticeItem) dao.findAllItems().get(0);
        assertEquals("Half price", listed.getName());
        assertEquals("Y", listed.getEnded());
        // Only the status is changed in memory and written with updateItemStatus; reading by id
        // shows the new status, while title, link and ended keep their saved values.
        notice.setStatus("1");
        dao.updateItemStatus(notice);
        NoticeItem found = (NoticeItem) dao.findItemById("P1");
        assertEquals("1", found.getStatus());
        assertEquals("Half price", found.getTitle());
        assertEquals("http://apps.example/moviefinder/promotion/P1.html", found.getLink());
        assertEquals("Y", found.getEnded());
    }

    @Test
    public void favoriteTheatersAreCheckedSavedAndDeleted() {
        FavoriteDao dao = (FavoriteDao) dao(IItemDao.FAVORITE_TYPE);
        TheaterItem theater = new TheaterItem();
        theater.setId("T1");
        theater.setName("Capital Cinema");
        theater.setStatus("1");
        theater.setCityId("110");
        theater.setCityName("北京");
        assertFalse(dao.checkItem("T1"));

        // checkItem, keyed by theater id, is false before saving and true after.
        dao.saveItem(theater);
        assertTrue(dao.checkItem("T1"));
        TheaterItem back = (TheaterItem) dao.findAllItems().get(0);
        assertEquals("Capital Cinema", back.getName());
        assertEquals("1", back.getStatus());
        // The coupon was never set, yet it reads back as 0.
        assertEquals("0", back.getCoupon());
        assertEquals("北京", back.getCityName());
        // deleteItem takes the id, after which checkItem is false again.
        dao.deleteItem("T1");
        assertFalse(dao.checkItem("T1"));
    }
}
