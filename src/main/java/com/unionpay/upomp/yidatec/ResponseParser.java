/*
 * Parses a configuration XML string into a version, primary and secondary text groups, item lists
 * and extra values. Parsing runs once at construction. It runs again when a getter finds its data
 * empty after a successful parse. Passing an empty string makes parse read the string from
 * SettingsStore.getStoredPassword instead. The parsed flag records whether the last attempt had
 * input and finished without an exception, and the getters use it to decide whether to reparse.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

/**
 * 节点解析器
 * 
 */
public final class ResponseParser {
	
	/**
	 * Taken from the version attribute of the config root. InitRequest sends this value, so it
	 * stays at the default until a config with a root is parsed.
	 */
	public String respCode = UiConstants.DEFAULT_CONFIG_VERSION;
	public String respMsg = "";
	// 主节点信息
	private ResponseInfo primaryInfo = new ResponseInfo(this);
	private String attribute = "";
	// 次节点信息
	private ResponseInfo secondaryInfo = new ResponseInfo(this);
	public String text = "";
	private String flag = "";
	private String itemList = "";
	private String extra = "";
	private String extra2 = "";
	private Vector items = new Vector();
	// 是否已解析
	public boolean parsed = false;
	// 最终解析结果
	public String result = "";
	// 客户端标识及服务器公钥（配置中未给出时为空）
	public String clientId = "";
	public String rsaExponent = "";
	public String rsaModulus = "";

	/**
	 * 默认实例化后就解析获取结果
	 */
	public ResponseParser() {
		parse("");
	}

	/**
	 * 配置信息
	 * @return
	 */
	public final ResponseParser getConfig() {
		return this;
	}

	/**
	 * 获取主节点信息
	 * @return
	 */
	public final ResponseInfo getPrimaryInfo() {
		// Reparses only after an earlier successful parse left the title empty. Before any parse,
		// or after a failed one, the current info is returned as it is.
		if (parsed && primaryInfo.title.equals("")) {
			parse("");
		}
		return primaryInfo;
	}

	/**
	 * 获取次节点信息
	 * @return
	 */
	public final ResponseInfo getSecondaryInfo() {
		if (parsed && secondaryInfo.title.equals("")) {
			parse("");
		}
		return secondaryInfo;
	}

	/**
	 * 获取条目
	 * @return
	 */
	public final Vector getItems() {
		// Same rule as the info getters, applied to an empty items vector.
		if (parsed && items.size() == 0) {
			parse("");
		}
		return items;
	}

	/**
	 * 解析当前xml节点
	 * @param message
	 * @return 解析结果
	 */
	public final String parse(String message) {
		InputStream is = null;
		// An empty argument is replaced by the stored string, so parse("") reloads the saved
		// config.
		if (message.equals("")) {
			message = SettingsStore.getStoredPassword();
		}
		// The marker string is not parsed as XML. This is the only path that sets result; every
		// other path returns the previous result unchanged.
		if (message.equals(UiConstants.CONFIG_MARKER)) {
			result = UiConstants.CONFIG_MARKER;
		} else if (!message.equals("")) {
			// parsed is set before parsing and cleared again if an exception is thrown.
			parsed = true;
			XmlPullParser xmlParser = Xml.newPullParser();
			try {
				is = new ByteArrayInputStream(message.getBytes());
				xmlParser.setInput(is, "utf-8");
				int eventType = xmlParser.getEventType();
				// primaryFlag sends body, content and title into primaryInfo while inside the
				// primary element, and into secondaryInfo otherwise. itemsFlag marks item elements
				// inside an items element.
				boolean primaryFlag = false, itemsFlag = false;
				boolean finish = false;
				while (eventType != XmlPullParser.END_DOCUMENT && !finish) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String strName = xmlParser.getName();

						if (strName.equalsIgnoreCase(UserSession.tagConfigRoot)) {
							respCode = xmlParser.getAttributeValue(null,
									UserSession.attrVersion);
						} else if (strName.equalsIgnoreCase(UserSession.tagPrimary)) {
							respMsg = xmlParser.getAttributeValue(null,
									UserSession.attrVersion);
							primaryFlag = true;
						} else if (strName.equalsIgnoreCase(UserSession.tagBody)) {
							if (primaryFlag) {
								primaryInfo.body = xmlParser.nextText();
							} else {
								secondaryInfo.body = xmlParser.nextText();
							}
						} else if (strName.equalsIgnoreCase(UserSession.tagContent)) {
							if (primaryFlag) {
								primaryInfo.content = xmlParser.nextText();
							} else {
								secondaryInfo.content = xmlParser.nextText();
							}
						} else if (strName.equalsIgnoreCase(UserSession.tagTitle)) {
							if (primaryFlag) {
								primaryInfo.title = xmlParser.nextText();
							} else {
								secondaryInfo.title = xmlParser.nextText();
							}
						} else if (strName.equalsIgnoreCase(UserSession.tagAttribute)) {
							attribute = xmlParser.getAttributeValue(null,
									UserSession.attrVersion);
						} else if (strName.equalsIgnoreCase(UserSession.tagText)) {
							text = xmlParser.nextText();
						} else if (strName.equalsIgnoreCase(UserSession.tagFlag)) {
							flag = xmlParser.nextText();
						} else if (strName.equalsIgnoreCase(UserSession.tagItemList)) {
							itemList = "";
						} else if (strName.equalsIgnoreCase(UserSession.tagItem)) {
							// Inside an items element, each item is added to the vector;
							// elsewhere, items are joined into itemList, each followed by a comma.
							if (itemsFlag) {
								items.add(xmlParser.nextText());
							} else {
								itemList = itemList + xmlParser.nextText()
										+ ",";
							}
						} else if (strName.equalsIgnoreCase(UserSession.tagExtra)) {
							extra = xmlParser.nextText();
						} else if (strName.equalsIgnoreCase(UserSession.tagExtra2)) {
							extra2 = xmlParser.nextText();
						} else if (strName.equalsIgnoreCase(UserSession.tagItems)) {
							itemsFlag = true;
						}
						break;
					case XmlPullParser.END_TAG:
						String strName2 = xmlParser.getName();
						// Closing the config root ends parsing, even if more of the document
						// follows.
						if (strName2.equalsIgnoreCase(UserSession.tagConfigRoot)) {
							finish = true;
						} else if (strName2.equalsIgnoreCase(UserSession.tagPrimary)) {
							primaryFlag = false;
						} else if (strName2.equalsIgnoreCase(UserSession.tagItemList)) {
							// Drops the trailing comma: items a and b give "a,b," and then "a,b".
							if (itemList.length() > 0) {
								itemList = itemList.substring(0,
										itemList.length() - 1);
							}
						} else if (strName2.equalsIgnoreCase(UserSession.tagItems)) {
							itemsFlag = false;
						}
						break;
					}
					eventType = xmlParser.next();
				}
			} catch (Exception e) {
				// On any parse error, parsed is cleared so the getters will not trigger a reparse;
				// fields already set keep their values.
				parsed = false;
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// With nothing to parse, parsed is cleared.
			parsed = false;
		}
		return result;
	}
}
