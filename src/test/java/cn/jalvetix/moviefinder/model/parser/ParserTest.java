package cn.jalvetix.moviefinder.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import cn.jalvetix.moviefinder.ShadowXml;
import cn.jalvetix.moviefinder.model.item.User;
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

/** Answers the stand-in server never sends: error codes and pretty-printed XML. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public class ParserTest {

    private static void parse(String xml, DefaultHandler handler) throws Exception {
        Xml.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), Xml.Encoding.UTF_8, handler);
    }

    @Test
    public void playInformationErrorLeavesAnEmptyList() throws Exception {
        List<PlayInformationAdapter> plays = new ArrayList<PlayInformationAdapter>();
        parse("<data code=\"5\"><message>closed</message><play pid=\"P1\"><section sectionId=\"S1\" price=\"35\"/>"
                + "</play></data>", new MFPlayInformationParser(plays));
        assertTrue(plays.isEmpty());

        parse("<data code=\"0\"><play pid=\"P1\" time=\"19:30\"><section sectionId=\"S1\" price=\"35\"/></play></data>",
                new MFPlayInformationParser(plays));
        assertEquals("35", plays.get(0).get(0).getPrice());
    }

    @Test
    public void whitespaceBetweenElementsKeepsTheValues() throws Exception {
        ItemAdapter<User> users = new ItemAdapter<User>();
        parse("<data code=\"0\">\n  <uid>U1</uid>\n  <uname>Li Wei</uname>\n  <point>30</point>\n</data>",
                new MFUserLoginParser(users));
        assertEquals("0", users.getCode());
        assertEquals("U1", users.get(0).getId());
        assertEquals("Li Wei", users.get(0).getRealName());
        assertEquals("30", users.get(0).getPoint());
    }
}
