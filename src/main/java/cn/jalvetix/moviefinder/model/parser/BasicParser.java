/*
 * Base SAX handler state: common element names, the error-message state code and the current parse
 * state.
 */
package cn.jalvetix.moviefinder.model.parser;

import org.xml.sax.helpers.DefaultHandler;

public abstract class BasicParser extends DefaultHandler{
	
	public static final int ERROR_MESSAGE = 400;
	
	final String DATA_KEY = "data";
	final String CODE_ATTR = "code";
	final String ERROR_KEY = "message";
	
	int currentState = 0;

}
