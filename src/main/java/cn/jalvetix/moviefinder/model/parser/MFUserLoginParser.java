/*
 * Builds one User from a login response in which each field is a child element whose text is the
 * value. The data start tag creates the User. A child tag such as uid or email sets currentState
 * to mark which field comes next. characters passes the base class's text() result to the matching
 * setter, and the data end tag hands the user to the adapter.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.User;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFUserLoginParser extends DefaultBasicParser<ItemAdapter<User>> {
    // data
    private User user;

    // uid uname email mobile point
    final String UID_KEY = "uid";

    final String UNAME_KEY = "uname";

    final String MOBILE_KEY = "mobile";

    final String EMAIL_KEY = "email";

    final String POINT_KEY = "point";

    // 存放字段，标识当前解析的标签类型。
    final int UID = 1;

    final int UNAME = 2;

    final int MOBILE = 3;

    final int EMAIL = 4;

    final int POINT = 5;

    public MFUserLoginParser(ItemAdapter<User> adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // The User has to exist before any field tag, because characters writes into it.
        if (localName.equals("data")) {
            user = new User();
        } else if (localName.equals(UID_KEY)) {
            currentState = UID;
        } else if (localName.equals(UNAME_KEY)) {
            currentState = UNAME;
        } else if (localName.equals(MOBILE_KEY)) {
            currentState = MOBILE;
        } else if (localName.equals(EMAIL_KEY)) {
            currentState = EMAIL;
        } else if (localName.equals(POINT_KEY)) {
            currentState = POINT;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals("data"))
            adapter.add(user);
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // characters can run more than once for one element, and each run calls the setter again
        // with the current text() result, so the last call decides the stored value.
        String theValue = text();
        switch (currentState) {
        case UID:
            user.setId(theValue);
            break;
        case UNAME:
            // The uname element fills the user's real name.
            user.setRealName(theValue);
            break;
        case MOBILE:
            user.setTelephone(theValue);
            break;
        case EMAIL:
            user.setEmail(theValue);
            break;
        case POINT:
            user.setPoint(theValue);
            break;
        default:
            break;
        }
    }
}
