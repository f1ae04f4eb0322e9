/*
 * Checks that the parsers handle three kinds of XML answer: a nonzero code attribute, whitespace
 * text between elements, and element text split into pieces around entity or character references.
 * Each test feeds a string through parse into a parser built over an adapter or list, then reads
 * that adapter back. The class runs under Robolectric with ShadowXml, so the
 * android.util.Xml.parse calls here run on the JVM.
 */
package cn.jalvetix.moviefinder.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import cn.jalvetix.moviefinder.ShadowXml;
import cn.jalvetix.moviefinder.model.item.AppRecommendationItem;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.item.User;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PlayInformationAdapter;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.helpers.DefaultHandler;

/** Answers the stand-in server never sends: error codes, pretty-printed XML, text split by entities. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public class ParserTest {

    /**
     * The string is encoded as UTF-8 bytes and UTF-8 is also the declared encoding, so the bytes
     * and the declared encoding match.
     */
    private static void parse(String xml, DefaultHandler handler) throws Exception {
        Xml.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), Xml.Encoding.UTF_8, handler);
    }

    @Test
    public void playInformationErrorLeavesAnEmptyList() throws Exception {
        // The same list is passed to both parses, so the second entry is at index 0 only if the
        // code-5 answer added nothing.
        List<PlayInformationAdapter> plays = new ArrayList<PlayInformationAdapter>();
        parse("<data code=\"5\"><message>closed</message><play pid=\"P1\"><section sectionId=\"S1\" price=\"35\"/>"
                + "</play></data>", new MFPlayInformationParser(plays));
        assertTrue(plays.isEmpty());

        // With code 0 the section is read, and its price attribute appears on the first entry of
        // the first play.
        parse("<data code=\"0\"><play pid=\"P1\" time=\"19:30\"><section sectionId=\"S1\" price=\"35\"/></play></data>",
                new MFPlayInformationParser(plays));
        assertEquals("35", plays.get(0).get(0).getPrice());
    }

    @Test
    public void whitespaceBetweenElementsKeepsTheValues() throws Exception {
        // The newlines and indentation between elements reach the handler as text events too; each
        // field must still hold only its own element's text, so point must be exactly "30".
        ItemAdapter<User> users = new ItemAdapter<User>();
        parse("<data code=\"0\">\n  <uid>U1</uid>\n  <uname>Li Wei</uname>\n  <point>30</point>\n</data>",
                new MFUserLoginParser(users));
        assertEquals("0", users.getCode());
        assertEquals("U1", users.get(0).getId());
        assertEquals("Li Wei", users.get(0).getRealName());
        assertEquals("30", users.get(0).getPoint());
    }

    @Test
    public void textThatArrivesInSeveralChunksIsKeptWhole() throws Exception {
        ItemAdapter<AppRecommendationItem> daren = new ItemAdapter<AppRecommendationItem>();
        // The &amp; reference can make the parser deliver the desc text in several characters()
        // calls, so the description must be all the chunks joined, not only the last one.
        parse("<data code=\"0\"><apps type=\"1\"><app><desc>Maps &amp; buses</desc></app></apps></data>",
                new MFAppRecommendationParser(daren, new ItemAdapter<AppRecommendationItem>()));
        assertEquals("Maps & buses", ((AppRecommendationItem) daren.get(0)).getDescription());

        CityAdapter cities = new CityAdapter();
        // Character references inside namePinyin and latitude also split the text, and both fields
        // must come out whole.
        parse("<data code=\"0\"><cities version=\"2\"><city id=\"1\"><namePinyin>bei&#x6a;ing</namePinyin>"
                + "<latitude>39.9&#x30;42</latitude></city></cities></data>", new MFCityListParser(cities));
        assertEquals("beijing", ((CityItem) cities.get(0)).getPinyin());
        assertEquals("39.9042", ((CityItem) cities.get(0)).getLat());

        ItemAdapter<CouponItem> orders = new ItemAdapter<CouponItem>();
        // The same check for the coupon order parser, where the sourceWordDescription text becomes
        // the provide source.
        parse("<data code=\"0\"><couponOrder><sourceWordDescription>Wanda &amp; partners</sourceWordDescription>"
                + "</couponOrder></data>", new MFCouponOrderParser(orders));
        assertEquals("Wanda & partners", orders.get(0).getProvideSource());
    }
}
