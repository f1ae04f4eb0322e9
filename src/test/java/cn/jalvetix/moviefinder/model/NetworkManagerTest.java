/*
 * Acts as both listeners of NetworkManager: downloads report through ServerTest's
 * onHttpDownLoadDone, while onDataParse parses a task's stream into cityVersion or randomUid by
 * task id and records which thread it ran on. One test fetches the city list through CityService,
 * whose adapter holds the parsed cities. Another runs two tasks on the simple service and checks
 * that each answer arrives under its own id, parsed off the main thread and delivered on it. A
 * third checks that failed requests deliver null without parsing.
 */
package cn.jalvetix.moviefinder.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Xml;

import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.param.MFCityListParams;
import cn.jalvetix.moviefinder.model.param.MFCityVersionParams;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;
import cn.jalvetix.moviefinder.model.param.MFRandomUidParam;
import cn.jalvetix.moviefinder.model.parser.MFCityVersionParser;
import cn.jalvetix.moviefinder.model.parser.MFRandomUidParser;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.CityVersion;
import cn.jalvetix.moviefinder.model.parser.adapter.RandomUid;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.CityService;
import cn.jalvetix.moviefinder.service.IService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

public class NetworkManagerTest extends ServerTest implements NetworkManager.OnDataParseListener {
    /**
     * Concurrent because onDataParse writes it off the main thread while the test reads it on the
     * main thread.
     */
    private final Map<Integer, Boolean> parsedOnMain = new ConcurrentHashMap<>();
    private final CityVersion cityVersion = new CityVersion();
    private final RandomUid randomUid = new RandomUid();
    /**
     * Holds -1 until the tasks are started; real ids are positive, so no task matches before then.
     */
    private int versionTask = -1, uidTask = -1;

    @Override
    public String onDataParse(int id, InputStream is) {
        parsedOnMain.put(id, Looper.myLooper() == Looper.getMainLooper());
        try {
            if (id == versionTask) {
                Xml.parse(is, Xml.Encoding.UTF_8, new MFCityVersionParser(cityVersion));
            } else if (id == uidTask) {
                Xml.parse(is, Xml.Encoding.UTF_8, new MFRandomUidParser(randomUid));
            }
            // The returned string is what the download listener later receives as the result; any
            // parse exception gives null instead.
            return "Success";
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void cityListComesThroughTheServiceAndItsParser() throws Exception {
        CityService service = (CityService) ServiceFactory.instant().createService(IService.CITY);
        int id = service.getDataFromService(new MFCityListParams("R1"), this);

        assertEquals("Success", await(id));
        // The result was delivered on the main thread.
        assertTrue(onMain.get(id));
        CityAdapter cities = (CityAdapter) service.getDownloadAdapterData().get(0);
        assertEquals("0", cities.getCode());
        assertEquals(3, cities.size());
        List<CityItem> hot = cities.getHotIndexOrderBy();
        assertEquals(2, hot.size());
        assertEquals("bei jing", hot.get(0).getPinyin());
        assertEquals("上海", cities.getCityByLetter("sh").get(0).getName());
    }

    @Test
    public void twoTasksOfOneListenerGetTheirOwnAnswers() throws Exception {
        BasicSimpleService service = (BasicSimpleService) ServiceFactory.instant().createService(IService.SIMPLE);
        // this fills both listener roles, so onDataParse tells the tasks apart only through the
        // ids saved here.
        versionTask = service.getDataFromService(new MFCityVersionParams("R1"), this, this);
        uidTask = service.getDataFromService(new MFRandomUidParam(), this, this);

        assertNotEquals(versionTask, uidTask);
        for (int id : new int[] { versionTask, uidTask }) {
            assertTrue(id > 0);
            assertEquals("Success", await(id));
            assertFalse(parsedOnMain.get(id));
            assertTrue(onMain.get(id));
        }
        assertEquals("0", cityVersion.getCode());
        assertEquals("3", cityVersion.getVersion());
        assertTrue(randomUid.getUid().startsWith("R"));
    }

    @Test
    public void failedRequestsDeliverNullWithoutParsing() throws Exception {
        BasicSimpleService service = (BasicSimpleService) ServiceFactory.instant().createService(IService.SIMPLE);
        // The empty braces make anonymous subclasses of MFHttpParams; one asks for a path the
        // server does not have, the other a loopback port where the connection is refused.
        MFHttpParams missing = new MFHttpParams("http://apps.example/moviefinder/missing.php", true) {
        };
        missing.setParam("type", "city_version");
        MFHttpParams refused = new MFHttpParams("http://127.0.0.1:9/movie_finder.php", true) {
        };
        refused.setParam("type", "city_version");

        for (int id : new int[] { service.getDataFromService(missing, this, this),
                service.getDataFromService(refused, this, this) }) {
            assertNull(await(id));
            // No parse call was recorded for a failed task.
            assertFalse(parsedOnMain.containsKey(id));
        }
    }
}
