/*
 * Reads a comments response into a CommentAdapter. The comments element sets tid and mid on the
 * adapter. Each comment element becomes a CommentItem built from its dateTime, uid, nickname and
 * stars attributes plus its text body. The body is gathered in strBuf across characters callbacks,
 * and the item is handed to the adapter when the comment closes.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.CommentItem;
import cn.jalvetix.moviefinder.model.parser.adapter.CommentAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MFUserCommentGetParser extends
        DefaultBasicParser<CommentAdapter> {
    private CommentItem item;

    final String COMMENTS_KEY = "comments";

    final String TID_ATTR = "tid";

    final String MID_ATTR = "mid";

    final String COMMENT_KEY = "comment";

    final String DATETIME_ATTR = "dateTime";

    final String USERNAME_ATTR = "nickname";

    final String UID_ATTR = "uid";

    final String STARS_ATTR = "stars";

    final int COMMENT = 1;

    /**
     * Holds the text of the current comment so far. It is shared across comments and emptied at
     * each comment end.
     */
    private StringBuffer strBuf = new StringBuffer();

    public MFUserCommentGetParser(CommentAdapter mCommentAdapter) {
        super();
        adapter = mCommentAdapter;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals(COMMENTS_KEY)) {
            adapter.setTid(attributes.getValue(TID_ATTR));
            adapter.setMid(attributes.getValue(MID_ATTR));
        } else if (localName.equals(COMMENT_KEY)) {
            item = new CommentItem();
            item.setDateTime(attributes.getValue(DATETIME_ATTR));
            item.setUid(attributes.getValue(UID_ATTR));
            item.setUserName(attributes.getValue(USERNAME_ATTR));
            item.setStars(attributes.getValue(STARS_ATTR));
            // From here on, character data is read as comment text.
            currentState = COMMENT;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals(COMMENT_KEY)) {
            // Emptying the buffer at each comment end keeps one comment's text from running into
            // the next.
            strBuf.delete(0, strBuf.length());
            adapter.add(item);
            item = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        switch (currentState) {
        case COMMENT:
            // Text that arrives after a comment has closed is dropped, because item is null then.
            if (item != null) {
                // SAX may split one text node across several calls, so each chunk is appended and
                // the content is reset to the whole buffer. For chunks "Good " and "film", the
                // item ends with "Good film".
                strBuf.append(ch, start, length);
                item.setContent(strBuf.toString());
            }
            break;
        default:
            break;
        }
    }

}
