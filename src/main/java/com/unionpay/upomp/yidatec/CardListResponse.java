/*
 * Builds and parses the card-list exchange with the server. The constructor serializes the request
 * XML, signs it with StringCodec.buildSignature and key, and keeps only the resulting bytes
 * in requestBytes. The request holds a header, the session id, and empty reserved, extension,
 * response code and description elements. parseStream later reads the reply with a pull parser,
 * filling respCode, respDesc and a fresh cards list of BankCardInfo objects, and stops at the root
 * end tag.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class CardListResponse extends UserSession
{
    public ArrayList cards;
    private String requestXml;
    private XmlSerializer serializer;
    private StringWriter writer;

    public CardListResponse(MessageHandler handler)
    {
        super(handler);
        description = UiConstants.cardListDescription;
        serializer = Xml.newSerializer();
        writer = new StringWriter();

        try
        {
            serializer.setOutput(writer);
            // Writes the XML declaration with the shared encoding and standalone set to true.
            serializer.startDocument(encoding, true);
            // The endTag for rootTag further down has no matching startTag here, so writeHeader
            // must leave that element open.
            writeHeader(serializer, cardListType);
            serializer.startTag("", sessionIdTag);
            // A null session id is written as empty text, so the element is always present.
            serializer.text(getAccountNo() == null ? "" : getAccountNo());
            serializer.endTag("", sessionIdTag);
            serializer.startTag("", reservedTag);
            serializer.text("");
            serializer.endTag("", reservedTag);
            serializer.startTag("", extensionTag);
            serializer.text("");
            serializer.endTag("", extensionTag);
            serializer.startTag("", respCodeTag);
            serializer.text("");
            serializer.endTag("", respCodeTag);
            serializer.startTag("", respDescTag);
            serializer.text("");
            serializer.endTag("", respDescTag);
            serializer.endTag("", rootTag);
            serializer.endDocument();
            requestXml = writer.toString();
            // String.getBytes here uses the platform default charset.
            requestBytes = StringCodec.buildSignature(requestXml, key).getBytes();
        }
        catch (Exception ignored) {}

        if (writer != null)
        {
            writer.write("");
        }

        // The intermediate XML and the serializer are dropped, so only the signed bytes stay
        // referenced.
        requestXml = null;
        serializer = null;
        writer = null;

        try
        {
            Thread.sleep(100L);
            System.gc();
        }
        catch (InterruptedException ignored) {}
    }

    @Override
    protected final void parseResponse(InputStream stream) throws IOException, XmlPullParserException
    {
        // Each parse starts a new list, so results never carry over from an earlier response.
        cards = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, encoding);
        int eventType = parser.getEventType();
        int finished = 0;
        BankCardInfo card = null;

        // Event 1 is END_DOCUMENT; the loop also stops once the root end tag sets finished.
        while (eventType != 1 && finished == 0)
        {
            switch (eventType)
            {
                // Event 2 is START_TAG.
                case 2:
                    String name = parser.getName();

                    if (name.equalsIgnoreCase(respCodeTag))
                    {
                        code = parser.nextText();
                    }
                    else if (name.equalsIgnoreCase(respDescTag))
                    {
                        message = parser.nextText();
                    }
                    else if (!name.equalsIgnoreCase(cardListTag))
                    {
                        if (name.equalsIgnoreCase(cardTag))
                        {
                            card = new BankCardInfo();
                        }
                        else if (name.equalsIgnoreCase(cardCodeTag))
                        {
                            card.setBankCodeValue(parser.nextText());
                        }
                        else if (name.equalsIgnoreCase(cardTypeTag))
                        {
                            card.setCardType(parser.nextText());
                        }
                        else if (name.equalsIgnoreCase(cardExpiryTag))
                        {
                            card.setCardExpiry(parser.nextText());
                        }
                        else if (name.equalsIgnoreCase(cardMaskTag))
                        {
                            card.setMaskedPrefix(parser.nextText());
                        }
                        else if (name.equalsIgnoreCase(cardNumberTag))
                        {
                            card.setCardNumber(parser.nextText());
                        }
                        else if (name.equalsIgnoreCase(bankNameTag))
                        {
                            card.setBankName(parser.nextText());
                        }
                        else if (name.equalsIgnoreCase(defaultFlagTag))
                        {
                            String value = parser.nextText();

                            // Blank or empty text becomes 0; non-numeric text makes
                            // Integer.parseInt throw NumberFormatException out of parseStream.
                            if (value != null && value.trim().length() > 0)
                            {
                                card.setDefaultFlag(Integer.parseInt(value));
                            }
                            else
                            {
                                card.setDefaultFlag(0);
                            }
                        }
                    }

                // START_TAG handling falls through to this break, so nothing more happens for a
                // start tag.
                case 1:
                default:
                    break;

                // Event 3 is END_TAG. For example, two complete card elements produce two list
                // entries, while a card whose end tag never arrives is not added.
                case 3:
                    String endName = parser.getName();

                    if (endName.equalsIgnoreCase(rootTag))
                    {
                        finished = 1;
                    }
                    else if (endName.equalsIgnoreCase(cardTag) && card != null)
                    {
                        cards.add(card);
                    }
            }

            eventType = parser.next();
        }

        parser.setInput(null);
    }
}
