/*
 * Holds the texts, sizes and colours that the payment screens read, as static fields of one class
 * that has no methods. The upper block runs each Base64 literal through the project's
 * Base64.decodeString and each float through CommonUtil.dpToPx. This happens once, in the order
 * written, when the class is first initialized, so every screen then reads the same computed
 * values. If one of those calls throws, the first access fails with ExceptionInInitializerError
 * and later accesses fail with NoClassDefFoundError. The lower block holds plain literal
 * constants, their aliases and fixed numbers, and screens read them by field name or by array
 * index.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Color;

/**
 * Encoded UI texts, dimensions and colours shared by the payment screens.
 */
public final class UiConstants {

	/**
	 * Decoded once during class initialization, in textual order. These three are private and not
	 * final, so only code inside this class can reach them, and any assignment there would change
	 * them for every later reader.
	 */
	private static String text1 = Base64.decodeString("5q2j5Zyo6I635Y+W5pWw5o2u77yM6K+3562J5b6FLi4u");
	private static String text2 = Base64.decodeString("6YeN6K+V");
	private static String text3 = Base64.decodeString("5oKo55qE572R6Lev54q25oCB5aW95YOP5pyJ6Zeu6aKY77yM6K+36YeN6K+V");
	
	/**
	 * These public texts get their values from a method call rather than a literal, so they are
	 * not constant variables. A switch statement cannot use them as case labels, and every read
	 * from another class goes through this class's initialization first.
	 */
	public static final String text4 = Base64.decodeString("5Lqk5piT566h55CG");
	public static final String text5 = Base64.decodeString("55So5oi3566h55CG");
	public static final String text6 = Base64.decodeString("6ZO26KGM5Y2h566h55CG");
	/**
	 * Each decoded field is a separate String object produced at initialization. Compare them with
	 * equals rather than ==, because whether two equal decoded texts are the same object depends
	 * on Base64.decodeString and not on anything in this class.
	 */
	public static final String text7 = Base64.decodeString("6ZO26KGM5Y2h5YiX6KGo");
	public static final String text8 = Base64.decodeString("5oKo5bey5YWz6IGU55qE6ZO26KGM5Y2h");
	public static final String text9 = Base64.decodeString("5re75Yqg6ZO26KGM5Y2h");
	/**
	 * Uses exactly the same encoded literal as text9, so the two fields hold equal strings.
	 * Editing one literal later would leave the other unchanged, and screens that read text9 and
	 * text10 would then show different texts.
	 */
	public static final String text10 = Base64.decodeString("5re75Yqg6ZO26KGM5Y2h");
	public static final String text11 = Base64.decodeString("5oKo6L+Y5rKh5pyJ5YWz6IGU6ZO26KGM5Y2h");
	
	/**
	 * Has five entries, indices 0 to 4, and screens read it by position, so inserting or removing
	 * an entry shifts every later index. The final modifier fixes only the array reference. An
	 * element written by any caller is seen by every other reader, so the contents are treated as
	 * read-only. Index 0 uses the same literal as textArray2[3], textArray3[1], textArray14[3] and
	 * text158, and index 1 matches textArray2[9] and text159.
	 */
	public static final String[] textArray1 = new String[] { Base64.decodeString("6ZO26KGM5Y2h5Y2h5Y+3"),
		Base64.decodeString("6ZO26KGM5Y2h5a+G56CB"),
		Base64.decodeString("MTM5KioqKio5OTk="),
		Base64.decodeString("NuS9jemqjOivgeeggQ=="),
		Base64.decodeString("5L+h55So5Y2h6IOM6Z2i5pyr5LiJ5L2N5pWw5a2X"), };
	
	/**
	 * Has eleven entries, indices 0 to 10. Index 4 and index 6 use the same literals as the two
	 * entries of textArray15. Index 5 uses the same literal as textArray1[4], and index 8 matches
	 * text156. Indices 5 and 10 come from different literals, so the two positions are not
	 * interchangeable.
	 */
	public static final String[] textArray2 = new String[] { Base64.decodeString("57uR5a6a55So5oi3"),
		Base64.decodeString("6YCJ5oup5Y2h56eN"),
		Base64.decodeString("5Y+R5Y2h6KGM"), Base64.decodeString("6ZO26KGM5Y2h5Y2h5Y+3"), Base64.decodeString("5pyJ5pWI5pyf"),
		Base64.decodeString("5L+h55So5Y2h6IOM6Z2i5pyr5LiJ5L2N5pWw5a2X"),
		Base64.decodeString("Q1ZOMg=="), Base64.decodeString("5omL5py65Y+356CB"), Base64.decodeString("55+t5L+h6aqM6K+B56CB"),
		Base64.decodeString("6ZO26KGM5Y2h5a+G56CB"), Base64.decodeString("5Y2h6IOM6Z2i5pyr5LiJ5L2N5pWw5a2X") };
	
	/**
	 * Has six entries. Indices 0 and 3 decode the same literal, and so do indices 2 and 5, so a
	 * screen gets equal text at either position. Index 4 matches textArray6[3] and text227, and
	 * index 0 matches textArray27[3].
	 */
	public static final String[] textArray3 = new String[] { Base64.decodeString("5L2Z6aKd5p+l6K+i"), Base64.decodeString("6ZO26KGM5Y2h5Y2h5Y+3"),
		Base64.decodeString("6ZO26KGM5Y2h5a+G56CB"), Base64.decodeString("5L2Z6aKd5p+l6K+i"), Base64.decodeString("6L+U5Zue5YiX6KGo"),
		Base64.decodeString("6ZO26KGM5Y2h5a+G56CB") };
	
	/**
	 * Has seven entries. Index 0 shares its literal with textArray5[5], index 5 with text27 and
	 * index 6 with text28. A dialog that takes its two button labels from indices 5 and 6
	 * therefore shows the same strings as screens that read text27 and text28 directly.
	 */
	public static final String[] textArray4 = new String[] { Base64.decodeString("6K6+572u6buY6K6k5Y2h"),
		Base64.decodeString("6ZO26KGM5Y2h6Kej6Zmk5YWz6IGU"), Base64.decodeString("5Y6f6buY6K6k5Y2h5Li6"), Base64.decodeString("5piv5ZCm56Gu6K6k6K6+572u5pys5Y2h5Li66buY6K6k5Y2hPw=="),
		Base64.decodeString("56Gu6K6k6KaB6Kej6Zmk5YWz6IGUPw=="), Base64.decodeString("56Gu6K6k"), Base64.decodeString("5Y+W5raI") };
	
	/**
	 * Has seven entries, indices 0 to 6. Index 4 uses the same literal as textArray27[2], and
	 * index 5 uses the same literal as textArray4[0].
	 */
	public static final String[] textArray5 = new String[] { Base64.decodeString("6ZO26KGM5Y2h5L+h5oGv"), Base64.decodeString("5Y+R5Y2h6ZO26KGMOg=="),
		Base64.decodeString("5Y2hICDnsbsgIOWeizo="), Base64.decodeString("5Y2h44CAICAgIOWPtzo="),
		Base64.decodeString("6Kej6Zmk5YWz6IGU"), Base64.decodeString("6K6+572u6buY6K6k5Y2h"),
		Base64.decodeString("5omL5py65Y+356CBOg==") };
	
	/**
	 * Has five entries. Index 2 shares its literal with textArray7[4], and index 3 shares its
	 * literal with textArray3[4] and text227.
	 */
	public static final String[] textArray6 = new String[] { Base64.decodeString("5re75Yqg6ZO26KGM5Y2h5oiQ5YqfIQ=="),
			Base64.decodeString("5re75Yqg6ZO26KGM5Y2h5aSx6LSlIQ=="), Base64.decodeString("5aSx6LSl5Y6f5ZugOg=="),
			Base64.decodeString("6L+U5Zue5YiX6KGo"), Base64.decodeString("57un57ut57uR5Y2h") };
	
	/**
	 * Has five entries. Index 3 uses the same literal as text150, and index 4 uses the same
	 * literal as textArray6[2].
	 */
	public static final String[] textArray7 = new String[] { Base64.decodeString("5L2Z6aKd5p+l6K+i5oiQ5YqfIQ=="),
		Base64.decodeString("5L2Z6aKd5p+l6K+i5aSx6LSlIQ=="), Base64.decodeString("5oKo55qE6ZO26KGM5Y2h5L2Z6aKd5piv"), Base64.decodeString("5YWD"), Base64.decodeString("5aSx6LSl5Y6f5ZugOg==")
	};
	
	/**
	 * Holds exactly two entries, so only indices 0 and 1 are valid.
	 */
	public static final String[] textArray8 = new String[] { Base64.decodeString("6K6+572u6buY6K6k5Y2h5oiQ5YqfIQ=="),
		Base64.decodeString("6K6+572u6buY6K6k5Y2h5aSx6LSlIQ==") };
	
	/**
	 * A one-element array: only index 0 exists, and reading index 1 throws
	 * ArrayIndexOutOfBoundsException. A screen that receives a result through this array has to
	 * stay within that single slot.
	 */
	public static final String[] textArray9 = new String[] { Base64.decodeString("6ZO26KGM5Y2h6Kej6Zmk5YWz6IGU5oiQ5YqfIQ==") };
	
	/**
	 * Decodes the same literal as text45, which is also private.
	 */
	private static String text12 = Base64.decodeString("6I635Y+W6aqM6K+B56CB");
	
	public static final String text13 = Base64.decodeString("6K6+572u5oiQ6buY6K6k6ZO26KGM5Y2h");
	/**
	 * text14 to text16 are three separate decoded fields. They are public final but still computed
	 * at initialization, which is why they cannot act as case labels.
	 */
	public static final String text14 = Base64.decodeString("6YCA5Ye65pSv5LuY");
	public static final String text15 = Base64.decodeString("56uL5Y2z5pSv5LuY");
	public static final String text16 = Base64.decodeString("5Y+W5raI5pSv5LuY");
	/**
	 * Has six entries. Index 1 and index 3 use the same literals as textArray16[0] and
	 * textArray16[1], and index 2 matches textArray14[0]. A screen that lays out order fields from
	 * one array and results from the other sees those shared texts spelled identically.
	 */
	public static final String[] textArray10 = new String[] { Base64.decodeString("5ZWG5oi35ZCN56ew"), Base64.decodeString("6K6i5Y2V57yW5Y+3"),
			Base64.decodeString("5bqU5LuY6YeR6aKd"), Base64.decodeString("5Lqk5piT5pe26Ze0"), Base64.decodeString("5Lqk5piT5biB56eN"), Base64.decodeString("5Lqk5piT56eN57G7") };
	
	/**
	 * Has four entries. Index 0 shares its literal with textArray12[0] and textArray17[0]. Indices
	 * 1 and 2 match textArray13[1] and textArray13[2].
	 */
	public static final String[] textArray11 = new String[] { Base64.decodeString("5bqUIOS7mCDph5Eg6aKdIDo="), Base64.decodeString("5omLIOacuiDlj7cg56CBIDo="),
			Base64.decodeString("55+t5L+h6aqM6K+B56CBOg=="), Base64.decodeString("5qChICDpqowgIOeggSA6") };
	
	/**
	 * Index 2 is built by concatenation at initialization: two literal spaces, then the decoded
	 * text. Its length is therefore the decoded length plus 2; for example, a 6-character decoded
	 * label becomes an 8-character entry, which shifts it right when the entries are set in a
	 * column. Index 3 uses the same literal as textArray17[4].
	 */
	public static final String[] textArray12 = new String[] { Base64.decodeString("5bqUIOS7mCDph5Eg6aKdIDo="), Base64.decodeString("55SoICAg5oi3ICAg5ZCNICA6"),
			"  "+Base64.decodeString("5a+GICAgICAg56CBICAgIDo="), Base64.decodeString("5qChICAg6aqMICAg56CBICA6") };
	
	/**
	 * Has three entries, and the last two match textArray11[1] and textArray11[2]. A screen can
	 * swap between the two arrays without the shared rows changing.
	 */
	public static final String[] textArray13 = new String[] { Base64.decodeString("5pSvIOS7mCDljaEg5Y+3IDo="), Base64.decodeString("5omLIOacuiDlj7cg56CBIDo="),
			Base64.decodeString("55+t5L+h6aqM6K+B56CBOg==") };
	
	/**
	 * Has five entries. Index 0 matches textArray10[2], index 3 matches textArray1[0] and index 4
	 * matches textArray1[1].
	 */
	public static final String[] textArray14 = new String[] { Base64.decodeString("5bqU5LuY6YeR6aKd"), Base64.decodeString("6YCJ5oup5Y2h56eN"),
			Base64.decodeString("5Y+R5Y2h6ZO26KGM"), Base64.decodeString("6ZO26KGM5Y2h5Y2h5Y+3"), Base64.decodeString("6ZO26KGM5Y2h5a+G56CB") };
	
	/**
	 * Two entries that use the same literals as textArray2[4] and textArray2[6]. Index 0 also
	 * equals text83.
	 */
	public static final String[] textArray15 = new String[] { Base64.decodeString("5pyJ5pWI5pyf"), Base64.decodeString("Q1ZOMg==") };
	
	/**
	 * A single long decoded text, computed at initialization like every other field above the
	 * literal block.
	 */
	public static final String text17 = Base64.decodeString("6K+35LuU57uG5qC45a+55Lqk5piT5L+h5oGv77yM5Lul6Ziy5q2i6Jma5YGH5Lqk5piT5Y+K6ZKT6bG86L2v5Lu244CC5aaC5ZCM5oKo5LmL5YmN55qE5Lqk5piT5L+h5oGv5LiN56ym77yM6K+35LiN6KaB6L+b6KGM5Lqk5piT44CC");
	
	/**
	 * Has six entries. Indices 0 and 1 repeat textArray10[1] and textArray10[3].
	 */
	public static final String[] textArray16 = new String[] {
			Base64.decodeString("6K6i5Y2V57yW5Y+3"), Base64.decodeString("5Lqk5piT5pe26Ze0"), Base64.decodeString("5pSv5LuY6YeR6aKd"), 
			Base64.decodeString("5Lqk5piT57uT5p6c"), Base64.decodeString("5Lqk5piT5rWB5rC0"), Base64.decodeString("5aSx6LSl5Y6f5Zug") };
	
	/**
	 * Has six entries, but only the first five pass through Base64.decodeString. Index 5 is a
	 * literal written directly in the array, so loops over the array still visit index 5. Index 0
	 * matches textArray11[0], and index 4 matches textArray12[3].
	 */
	public static final String[] textArray17 = new String[] {
			Base64.decodeString("5bqUIOS7mCDph5Eg6aKdIDo="), Base64.decodeString("5YKo5YC85Y2h57G75Z6L"), 
			Base64.decodeString("5YKo5YC85Y2h5Y2h5Y+3"), Base64.decodeString("5YKo5YC85Y2h5a+G56CB"), Base64.decodeString("5qChICAg6aqMICAg56CBICA6"), ""
		};
	
	/**
	 * text18 to text20 are three decoded fields, each computed independently at initialization.
	 */
	public static final String text18 = Base64.decodeString("6K6k6K+B5pSv5LuY");
	public static final String text19 = Base64.decodeString("5b+r5o235pSv5LuY");
	public static final String text20 = Base64.decodeString("5YKo5YC85Y2h5pSv5LuY");
	
	public static final String text21 = Base64.decodeString("55m75b2V");
	public static final String text22 = Base64.decodeString("5rOo5YaM");
	/**
	 * Uses the same literal as text50 and text197. Those two are public, so a screen can read the
	 * equal text from them while this one stays private.
	 */
	private static String text23 = Base64.decodeString("5oiR55qE5L+h5oGv");
	/**
	 * Decodes the same literal as text51 and text183.
	 */
	public static final String text24 = Base64.decodeString("5L+u5pS55a+G56CB");
	private static String text25 = Base64.decodeString("5L+u5pS555S16K+d5Y+356CB");
	public static final String text26 = Base64.decodeString("6I635Y+W");
	public static final String text27 = Base64.decodeString("56Gu6K6k");
	public static final String text28 = Base64.decodeString("5Y+W5raI");
	
	private static String text29 = Base64.decodeString("5Y+R5Y2h6ZO26KGM6aKE55WZ55qE5omL5py65Y+3");
	/**
	 * Decodes a literal that differs from textArray1[3], so the two fields are not interchangeable
	 * even though they sit near each other in use.
	 */
	public static final String text30 = Base64.decodeString("NuS9jeefreS/oemqjOivgeeggQ==");
	public static final String text31 = Base64.decodeString("5Li66Ziy5q2i6ZKT6bG85bqU55So77yM6K+35qC45a+55oKo5pS25Yiw55qEOTU1MTblj5HpgIHnmoTnn63kv6HkuK3vvIzlronlhajmj5DnpLrkv6Hmga/mmK/lkKbkuLrvvJo=");
	/**
	 * Two entries that use the same literals as text81 and text82, in that order. A screen that
	 * picks a label by index 0 or 1 gets the same text as one that reads those fields by name.
	 */
	public static final String[] textArray18 = new String[] { Base64.decodeString("5YCf6K6w5Y2h"), Base64.decodeString("5L+h55So5Y2h") };
	
	/**
	 * textArray19 and textArray20 each hold two decoded entries and are private.
	 */
	private static String[] textArray19 = new String[] { Base64.decodeString("5bel5ZWG6ZO26KGM"), Base64.decodeString("5bu66K6+6ZO26KGM") };
	
	private static String[] textArray20 = new String[] { Base64.decodeString("5aSn6L+e6ZO26KGM"), Base64.decodeString("5Yac5Lia6ZO26KGM") };
	
	public static final String text32 = Base64.decodeString("PGZvbnQgQ29sb3I9J3JlZCc+6aG16Z2i5qyi6L+O6K+t77yaICVzICVzPC9mb250Pg==");
	public static final String text33 = Base64.decodeString("6Iul5LiO5oKo6aKE6K6+55qE6LWE5paZ5LiN56ym77yM5p6B5pyJ5Y+v6IO95piv6ZKT6bG86L2v5Lu277yM6K+357uI5q2i5pON5L2c44CC");
	
	/**
	 * text35 to text38 are public. text37 decodes the same literal as text41, and text38 decodes
	 * the same literal as text46.
	 */
	private static String text34 = Base64.decodeString("5Y+L5oOF5o+Q56S6");
	public static final String text35 = Base64.decodeString("5YWz6Zet");
	public static final String text36 = Base64.decodeString("5YW25LuW");
	public static final String text37 = Base64.decodeString("5b+Y6K6w5a+G56CB");
	public static final String text38 = Base64.decodeString("5LiL5LiA5q2l");
	
	/**
	 * Private; the next public fields start a separate group.
	 */
	private static String text39 = Base64.decodeString("5re75Yqg57uR5a6a5Y2h");
	public static final String text40 = Base64.decodeString("55So5oi355m75b2V");
	public static final String text41 = Base64.decodeString("5b+Y6K6w5a+G56CB");
	/**
	 * Has three entries. Index 0 uses the same literal as textArray30[0] and textArray32[0]. Index
	 * 2 matches textArray25[2] and textArray30[3].
	 */
	public static final String[] textArray21 = new String[] { Base64.decodeString("55So5oi35ZCN"), Base64.decodeString("5a+GICAgIOeggQ=="), Base64.decodeString("5qCh6aqM56CB") };
	
	/**
	 * Decodes the same literal as text58b and text160.
	 */
	private static String text42 = Base64.decodeString("54K55Ye76L6T5YWl");
	
	public static final String text43 = Base64.decodeString("ZXJyb3I=");
	/**
	 * One long decoded text. Its length and line breaks are whatever the decoded literal holds,
	 * since nothing here trims or wraps it.
	 */
	public static final String text44 = Base64.decodeString("ICAgICAgICDor7fkvb/nlKjkuK3lm73pk7bogZTnmoTms6jlhozotKblj7flj4rlr4bnoIHnmbvlvZXvvIzkuLrkv53or4HotKbmiLflronlhajvvIzlpoLmnpzmgqjov57nu63kupTmrKHovpPplJnlr4bnoIHvvIzmgqjnmoTotKblj7flsIbooqvplIHlrprkuInkuKrlsI/ml7bvvIznu5nmgqjluKbmnaXnmoTkuI3kvr/mlazor7fljp/osIUh");
	/**
	 * Has seven entries, the same count as textArray23. A screen that pairs a label from here with
	 * a hint from there by index depends on the two arrays keeping equal length and order: adding
	 * an entry to only one of them misaligns every later pair. Index 4 matches text156.
	 */
	public static final String[] textArray22 = new String[] { Base64.decodeString("IOeUqCAgIOaItyAgIOWQjSA="), Base64.decodeString("ICDlr4YgICAgICAgIOeggSAg"),
			Base64.decodeString("56GuIOiupCDlr4Yg56CBIA=="), Base64.decodeString("5omLIOacuiDlj7cg56CBIA=="), Base64.decodeString("55+t5L+h6aqM6K+B56CB"), Base64.decodeString("6YKuIOeusSDlnLAg5Z2AIA=="),
			Base64.decodeString("6aG16Z2i5qyi6L+O6K+t") };
	
	/**
	 * Has seven entries. Indices 0, 1 and 2 all decode one literal, which is also text166 and
	 * textArray34[1]. Index 3 matches textArray26[1], index 4 matches textArray1[3] and
	 * textArray33[2], index 5 matches textArray26[2], and index 6 matches text186.
	 */
	public static final String[] textArray23 = new String[] { Base64.decodeString("Nn4xMuS9jeWtl+espue7hOWQiA=="), Base64.decodeString("Nn4xMuS9jeWtl+espue7hOWQiA=="),
			Base64.decodeString("Nn4xMuS9jeWtl+espue7hOWQiA=="), Base64.decodeString("5omL5py65Y+356CB"), Base64.decodeString("NuS9jemqjOivgeeggQ=="), Base64.decodeString("6YKu566x5Zyw5Z2A"),
			Base64.decodeString("Mn4xNuS9jeWtl+espue7hOWQiA==") };
	
	/**
	 * text45 repeats text12's literal, and text46 repeats text38's literal.
	 */
	private static String text45 = Base64.decodeString("6I635Y+W6aqM6K+B56CB");
	private static String text46 = Base64.decodeString("5LiL5LiA5q2l");
	public static final String text47 = Base64.decodeString("6L+U5Zue");
	
	/**
	 * Has three entries. Index 1 uses the same literal as textArray29[1].
	 */
	public static final String[] textArray24 = new String[] { Base64.decodeString("5a6JIOWFqCDpl64g6aKYIA=="), Base64.decodeString("5a6J5YWo6Zeu6aKY562U5qGI"),
			Base64.decodeString("IOagoSAgICAg6aqMICAgICDnoIE=") };
	
	/**
	 * Has three entries. Index 1 matches text186, and index 2 matches textArray21[2].
	 */
	public static final String[] textArray25 = new String[] { Base64.decodeString("6K6+572u5a6J5YWo5o+Q56S66Zeu6aKY"), Base64.decodeString("Mn4xNuS9jeWtl+espue7hOWQiA=="),
			Base64.decodeString("5qCh6aqM56CB") };
	
	/**
	 * text48 is public and text49 is private; each is decoded separately.
	 */
	public static final String text48 = Base64.decodeString("5oiR5ZCM5oSP55So5oi35Y2P6K6u");
	private static String text49 = Base64.decodeString("5p+l55yL5Y2P6K6u44CC");
	
	/**
	 * Has three entries. Indices 1 and 2 repeat textArray23[3] and textArray23[5].
	 */
	public static final String[] textArray26 = new String[] { Base64.decodeString("55SoICDmiLcgIOWQjQ=="), Base64.decodeString("5omL5py65Y+356CB"), Base64.decodeString("6YKu566x5Zyw5Z2A") };
	
	/**
	 * text50 repeats text23's literal, and text51 repeats text24's literal. text52 and text53 come
	 * from different literals.
	 */
	public static final String text50 = Base64.decodeString("5oiR55qE5L+h5oGv");
	public static final String text51 = Base64.decodeString("5L+u5pS55a+G56CB");
	public static final String text52 = Base64.decodeString("5pu05pS55omL5py65Y+356CB");
	public static final String text53 = Base64.decodeString("5Y+Y5pu05omL5py65Y+356CB");
	
	/**
	 * Has four entries. Index 2 matches textArray5[4], and index 3 matches textArray3[0] and
	 * textArray3[3].
	 */
	public static final String[] textArray27 = new String[] { Base64.decodeString("6ZO26KGM5Y2h5L+h5oGv5p+l55yL"), Base64.decodeString("6K6+572u5pys5Y2h5Li66buY6K6k5Y2h"),
			Base64.decodeString("6Kej6Zmk5YWz6IGU"), Base64.decodeString("5L2Z6aKd5p+l6K+i") };
	private static String[] textArray28 = new String[] { Base64.decodeString("5Lit6ZO26YCa") };
	/**
	 * text54 to text57 are private multi-line texts. Their line breaks and indentation come from
	 * the decoded literal itself, not from any formatting here.
	 */
	private static String text54 = Base64.decodeString("5Y+L5oOF5o+Q6YaSCiAgICAgICAgICDpgInmi6nmgqjnu5HlrprnmoTpk7booYzljaHlkI7vvIzmgqjlj6/ku6Xov5vooYzku6XkuIvmk43kvZzvvJoKICAgICAgICAgIOmTtuihjOWNoeS/oeaBr+afpeeciyzpu5jorqTljaHorr7nva4s6Kej6Zmk5YWz6IGULOS9memineafpeivouetiTsKICAgICAgICAgIOaCqOS5n+WPr+S7peeCueWHu+a3u+WKoOmTtuihjOWNoeaMiemSrue7p+e7rea3u+WKoOmTtuihjOWNoeOAgg==");
	private static String text55 = Base64.decodeString("5Y+L5oOF5o+Q6YaSCiAgICAgICAgICDor7fngrnlh7vmt7vliqDpk7booYzljaHmjInpkq7mt7vliqDpk7booYzljaHjgII=");
	private static String text56 = Base64.decodeString("5Y+L5oOF5o+Q6YaSCiAgICAgICAgICDmgqjlj6/ku6Xlr7nor6Xpk7booYzljaHov5vooYzku6XkuIvmk43kvZzvvJoKICAgICAgICAgIOm7mOiupOWNoeiuvue9ru+8jOino+mZpOWFs+iBlO+8jOS9memineafpeivouOAgg==");
	private static String text57 = Base64.decodeString("5Y+L5oOF5o+Q56S6CiAgICAgICAgICDnm67liY3lj6rmj5DkvpvlgJ/orrDljaHmn6Xor6Ih6ZO26KGM5Y2h5a+G56CB6K+36L6T5YWlCiAgICAgICAgICAi5p+l6K+i5a+G56CBIiAsIOWAn+iusOWNoeaYvuekuueahOmHkemineS4uuWunumZheWNoSAKICAgICAgICAgIOWGheS9memineOAgg==");
	/**
	 * Uses the same literal as text165, so screens can read either field for equal text.
	 */
	public static final String text58 = Base64.decodeString("KOm7mOiupCk=");
	public static final String text59 = Base64.decodeString("5aaC5p6c5oKo55qE55So5oi35ZCN5piv5omL5py65Y+377yM5oKo5bCG5LiN6IO95L+u5pS55omL5py65Y+344CC");
	
	/**
	 * Has four entries. Indices 2 and 3 use the same literals as textArray31[1] and
	 * textArray31[2].
	 */
	public static final String[] textArray29 = new String[] { Base64.decodeString("5a6J5YWo6Zeu6aKY"), Base64.decodeString("5a6J5YWo6Zeu6aKY562U5qGI"),Base64.decodeString("5paw5a+G56CB"), Base64.decodeString("56Gu6K6k5paw5a+G56CB") };
	
	public static final String[] textArray30 = new String[] { Base64.decodeString("55So5oi35ZCN"), Base64.decodeString("5omL5py65Y+356CB"), Base64.decodeString("55+t5L+h6aqM6K+B56CB"), Base64.decodeString("5qCh6aqM56CB") };
	
	/**
	 * Has three entries. Index 0 matches text185.
	 */
	public static final String[] textArray31 = new String[] { Base64.decodeString("5Y6f5a+G56CB"), Base64.decodeString("5paw5a+G56CB"), Base64.decodeString("56Gu6K6k5paw5a+G56CB") };
	
	/**
	 * Has four entries. Index 0 matches textArray21[0], and index 3 matches textArray22[4].
	 */
	public static final String[] textArray32 = new String[] { Base64.decodeString("55So5oi35ZCN"), Base64.decodeString("5Y6f5omL5py65Y+356CB"), Base64.decodeString("5paw5omL5py65Y+356CB"), Base64.decodeString("55+t5L+h6aqM6K+B56CB")};
	
	/**
	 * The b suffix makes these fields distinct from text58 and text59; they hold different values.
	 * text58b uses the same literal as text42.
	 */
	private static String text58b= Base64.decodeString("54K55Ye76L6T5YWl");
	private static String text59b= Base64.decodeString("5oKo55qE56iL5bqP5Y+v6IO96KKr5Liy5pS5");
	/**
	 * text60 is public and text61 is private. Both are single decoded texts that carry their own
	 * line breaks.
	 */
	public static final String text60= Base64.decodeString("5Y+L5oOF5o+Q56S6CiAgICAgICAg5aaC5p6c5bey57uR5a6a55qE6ZO26KGM5Y2h5Zyo6ZO26KGM55m76K6w55qE5omL5py65Y+356CB5YGa5LqG5L+u5pS55pe277yM6ZyA6KaB5a+55bey57uR5a6a55qE6ZO26KGM5Y2h6L+b6KGM6Kej57uR77yM5YaN6YeN5paw57uR5a6a5ZCO5omN5Y+v5L2/55So77yB");
	private static String text61= Base64.decodeString("5Y+L5oOF5o+Q56S6CiAgICAgICAg6K+36YCa6L+H5YW25LuW5pa55byP6L+b6KGM5a+G56CB6YeN572u77yI5aaC5a6i5pyN5oqV6K+J562J77yJ44CC");
	
	/**
	 * Decoded at initialization like the others. Being computed rather than literal, their values
	 * are read from this class at run time, not copied into the reading class.
	 */
	public static final String text62 = Base64.decodeString("MS4wLjA=");
	public static final String text63 = Base64.decodeString("MDMtMDItMS4wLllEMDAxMDA=");
	private static String text64 = Base64.decodeString("MDItMDItMS4wLjA=");
	public static final String text65 = Base64.decodeString("MjAxMTA4MjIuMA==");
	/**
	 * text66 and text69 to text71 are public decoded fields. A caller that uses one of them as a
	 * key has to read it from here, not retype it, so that writer and reader match.
	 */
	public static final String text66 = Base64.decodeString("a2V5X2JhbGFuY2VfcmVzdWx0");
	public static final String text67 = Base64.decodeString("Kg==");
	public static final String text68= Base64.decodeString("5q2j5Zyo5p+l6K+i5Lit77yM6K+356iN5ZCOLi4u");
	public static final String text69 = Base64.decodeString("Y3VyUFdE");
	public static final String text70 = Base64.decodeString("UFdE");
	public static final String text71 = Base64.decodeString("cHdkVHlwZQ==");
	
	/**
	 * Private decoded labels. text77 is also decoded at initialization; any pattern it holds is
	 * applied by whichever code formats with it.
	 */
	private static String text72=Base64.decodeString("5Y2h57G75Z6LIDo=");
	private static String text73=Base64.decodeString("");
	private static String text74=Base64.decodeString("5Y2h5Y+344CAIDo=");
	private static String text75=Base64.decodeString("5L2Z6aKd44CAIDo=");
	private static String text76=Base64.decodeString("5pe26Ze044CAIDo=");
	private static String text77=Base64.decodeString("eXl5eS1NTS1kZCBISDptbQ==");
	private static String text78=Base64.decodeString("Li4uLi4uLi4uLi4uLi4uLi4=");
	private static String text79=Base64.decodeString("6ZSZ6K+v5Y6f5ZugIDo=");

	/**
	 * text80 to text83 are decoded public texts. text81 and text82 are also the two entries of
	 * textArray18, and text83 is textArray15[0].
	 */
	public static final String text80 = Base64.decodeString("Y3JlZF9ia2NyZA==");
	public static final String text81 = Base64.decodeString("5YCf6K6w5Y2h");
	public static final String text82 = Base64.decodeString("5L+h55So5Y2h");
	public static final String text83 = Base64.decodeString("5pyJ5pWI5pyf");
	private static String text84 = Base64.decodeString("5pyI");
	private static String text85 = Base64.decodeString("5bm0");
	
	/**
	 * text86 to text93 are decoded public texts, except text89, which is private.
	 */
	public static final String text86 = Base64.decodeString("5YWz6IGU5LitLi4uLi4g6K+356iN5YCZ");
	public static final String text87 = Base64.decodeString("MDAwMA==");
	public static final String text88=Base64.decodeString("6K+36YCJ5oup5pyJ5pWI5pyf");
	private static String text89= Base64.decodeString("6K+356iN5ZCOLi4u");
	public static final String text90 = Base64.decodeString("5Yqg6L295LitLOivt+eojeWQji4uLg==");
	public static final String text91 = Base64.decodeString("54mI5pys");
	public static final String text92 = Base64.decodeString("5Lit5Zu96ZO26IGU6IKh5Lu95pyJ6ZmQ5YWs5Y+454mI5p2D5omA5pyJ");
	public static final String text93 = Base64.decodeString("6K6+572u");
	/**
	 * text94 to text98 are decoded at initialization and are separate fields from
	 * DIGEST_ALGORITHM, RSA_ALGORITHM and RSA_TRANSFORMATION further down. Changing one set does
	 * not change the other, so callers must read the set they were written against.
	 */
	public static final String text94 = Base64.decodeString("REVTZWRlL0VDQi9QS0NTNVBhZGRpbmc=");
	public static final String text95 = Base64.decodeString("REVTZWRl");
	public static final String text96 = Base64.decodeString("UlNBL0VDQi9QS0NTMVBhZGRpbmc=");
	public static final String text97 = Base64.decodeString("UlNB");
	public static final String text98 = Base64.decodeString("TUQ1");
	public static final String text99 = Base64.decodeString("5a+G56CB6ZSu55uY");
	public static final String text100 = Base64.decodeString("56Gu5a6a");
	
	/**
	 * text101 to text108 are decoded keys and names. Code that stores data under one of them and
	 * code that reads it back stay matched only if both read the same field.
	 */
	public static final String text101 = Base64.decodeString("S2V5X1VzZXJDYXJkSW5mbw==");
	public static final String text102 = Base64.decodeString("dXBvbXA=");
	public static final String text103 = Base64.decodeString("Y29uZmln");
	public static final String text104 = Base64.decodeString("bWQ1");
	public static final String text105 = Base64.decodeString("dXBvbXBfeWlkYXRlY19jb25maWcueG1s");
	public static final String text106 = Base64.decodeString("S2V5X0JhbmtDYXJkX2xvZ2luTmFtZQ==");
	public static final String text107 = Base64.decodeString("S2V5X0JhbmtDYXJkX21ibG51bQ==");
	public static final String text108 = Base64.decodeString("S2V5X0JhbmtDYXJkX2xpc3Rfc2l6ZQ==");
	
	/**
	 * The fields from here to text145 are single decoded messages. Each is independent, so editing
	 * one does not affect the others even when their texts look related.
	 */
	public static final String text109 = Base64.decodeString("5bCa5pyq55m75b2V");
	public static final String text110 = Base64.decodeString("6K+36L6T5YWl55+t5L+h6aqM6K+B56CB77yB");
	public static final String text111 = Base64.decodeString("55+t5L+h6aqM6K+B56CB5qC85byP5LiN5q2j56Gu77yB");
	public static final String text112 = Base64.decodeString("55+t5L+h6aqM6K+B56CB5LiN5q2j56GuIQ==");
	public static final String text113 = Base64.decodeString("5LiN5q2j56Gu55qE6YKu5Lu25Zyw5Z2A5qC85byP");
	public static final String text114 = Base64.decodeString("6K+36L6T5YWl6YKu5Lu25Zyw5Z2A");
	public static final String text115 = Base64.decodeString("6YKu5Lu25Zyw5Z2A6ZW/5bqm5LiN6IO96LaF6L+HNTA=");
	public static final String text116 = Base64.decodeString("6K+36L6T5YWl5qCh6aqM56CB77yB");
	public static final String text117 = Base64.decodeString("5qCh6aqM56CB5qC85byP6ZSZ6K+v77yB");
	
	public static final String text118 = Base64.decodeString("6K+36L6T5YWl5omL5py65Y+356CB77yB");
	public static final String text119 = Base64.decodeString("5omL5py65Y+356CB5qC85byP5LiN5q2j56Gu77yM6K+36YeN5paw6L6T5YWl77yB");
	public static final String text120 = Base64.decodeString("6K+36L6T5YWl6ZO26KGM5Y2h5Y+377yB");
	public static final String text121 = Base64.decodeString("6ZO26KGM5Y2h5Y+35Y+q5YWB6K645pWw5a2X77yB");
	/**
	 * text120 to text122 each decode a different literal.
	 */
	public static final String text122 = Base64.decodeString("6ZO26KGM5Y2h5L2N5pWw5LiN6Laz77yB");
	
	public static final String text123 = Base64.decodeString("6K+36L6T5YWl6ZO26KGM5Y2h5pyJ5pWI5pel5pyf77yB");
	public static final String text124 = Base64.decodeString("6ZO26KGM5Y2h5pyJ5pWI5pel5pyf5pyA6ZW/5LiN6LaF6L+HNOS9je+8gQ==");
	public static final String text125 = Base64.decodeString("6ZO26KGM5Y2h5pyJ5pWI5pel5pyf5Y+q5YWB6K645pWw5a2X77yB");
	
	public static final String text126 = Base64.decodeString("6K+36L6T5YWl6ZO26KGM5Y2hQ1ZOMu+8gQ==");
	public static final String text127 = Base64.decodeString("6ZO26KGM5Y2hQ1ZOMuagvOW8j+S4jeato+ehru+8gQ==");
	public static final String text128 = Base64.decodeString("6ZO26KGM5Y2hQ1ZOMuWPquWFgeiuuOaVsOWtl++8gQ==");
	
	public static final String text129 = Base64.decodeString("6K+36L6T5YWl55So5oi35ZCN77yB");
	/**
	 * text130 is one decoded literal. Any length limits it mentions are not enforced here; the
	 * checks live in whatever screen shows it.
	 */
	public static final String text130 = Base64.decodeString("55So5oi35ZCN5qC85byP5LiN5q2j56Gu77yM5bqU55SxNi0yMOS9jeWtl+avjeOAgeaVsOWtl+OAgeS4i+WIkue6v+aIluWFtue7hOWQiOe7hOaIkO+8gQ==");
	
	private static String text131 = Base64.decodeString("55So5oi35ZCN5LiN5Y+v55So77yB");
	private static String text132 = Base64.decodeString("6aG16Z2i5qyi6L+O6K+t5LiN6IO95YyF5ZCr56m65qC85Y+K5Lul5LiL6Z2e5rOV5a2X56ymLSYhJF4qYD8l");
	private static String text133= Base64.decodeString("5a6J5YWo6Zeu6aKY562U5qGI5LiN6IO95YyF5ZCr56m65qC85Y+K5Lul5LiL6Z2e5rOV5a2X56ymLSYhJF4qYD8l");
	
	public static final String text134 = Base64.decodeString("6K+36L6T5YWl55So5oi35a+G56CB77yB");
	/**
	 * text135 and text136 are separate messages. A validator that shows one or the other chooses
	 * between them by its own logic, not by anything in this class.
	 */
	public static final String text135 = Base64.decodeString("55So5oi35a+G56CB5pyA55+t5LiN5b6X5bCR5LqONuS9je+8jOacgOmVv+S4jeW+l+i2hei/hzEy5L2N77yB");
	public static final String text136 = Base64.decodeString("55So5oi35a+G56CB5Li65a2X5q+N44CB5pWw5a2X44CB54m55q6K56ym5Y+377yB");
	
	public static final String text137 = Base64.decodeString("6K+36L6T5YWl6ZO26KGM5Y2h5a+G56CB77yB");
	public static final String text138 = Base64.decodeString("6K+36L6T5YWlNuS9jemTtuihjOWNoeWvhuegge+8gQ==");
	public static final String text139 = Base64.decodeString("6ZO26KGM5Y2h5a+G56CB5Y+q5YWB6K645pWw5a2X77yB");
	
	public static final String text140 = Base64.decodeString("6K+36L6T5YWl5a6J5YWo6Zeu6aKY562U5qGI77yB");
	public static final String text141 = Base64.decodeString("6K+36L6T5YWl5a6J5YWo6Zeu6aKY77yB");
	/**
	 * text142 and text143 come from different literals. Screens that use one for a question and
	 * the other for an answer get distinct texts.
	 */
	public static final String text142 = Base64.decodeString("5a6J5YWo6Zeu6aKY5pyA55+t5LiN5b6X5bCR5LqOMuS9je+8jOacgOmVv+S4jeW+l+i2hei/hzE25L2N77yB");
	public static final String text143 = Base64.decodeString("5a6J5YWo6Zeu6aKY562U5qGI5pyA55+t5LiN5b6X5bCR5LqOMuS9je+8jOacgOmVv+S4jeW+l+i2hei/hzE25L2N77yB");
	
	public static final String text144 = Base64.decodeString("6K+36L6T5YWl55WM6Z2i5qyi6L+O6K+t77yB");
	public static final String text145 = Base64.decodeString("6aG16Z2i5qyi6L+O6K+t5pyA55+t5LiN5b6X5bCR5LqOMuS9je+8jOacgOmVv+S4jeW+l+i2hei/hzE25L2N77yB");
	
	private static String text146= Base64.decodeString("5Y6f");
	/**
	 * text147 and text148 are public, and text146 above them is private. Each is decoded
	 * separately.
	 */
	public static final String text147= Base64.decodeString("5paw");
	public static final String text148= Base64.decodeString("56Gu6K6k5paw");
	public static final String text149= Base64.decodeString("5a+G56CB5qC85byP5LiN5q2j56Gu77yM5a+G56CB5bqU55Sx5pWw5a2X44CB5a2X5q+N44CB54m55q6K56ym5Y+35re35ZCI6ICM5oiQ77yM5pyA5bCP6ZW/5bqm5Li6NuS9jSE=");
	public static final String text150= Base64.decodeString("5YWD");
	/**
	 * text151 is public and text152 after it is private.
	 */
	public static final String text151= Base64.decodeString("5ZWG5oi36K6i5Y2V6aqM6K+B");
	private static String text152= Base64.decodeString("5pyN5Yqh5Zmo6ZSZ6K+v"); 
	public static final String text153 = Base64.decodeString("56Gu5a6a6YCA5Ye65pSv5LuY77yf");
	private static String text154 = Base64.decodeString("VXBQYXkuUnNw");
	public static final String text155 = Base64.decodeString("5Zu+54mH5qCh6aqM56CB");
	public static final String text156 = Base64.decodeString("55+t5L+h6aqM6K+B56CB");
	public static final String text157 = Base64.decodeString("5o+S5Lu25Yid5aeL5YyW");

	/**
	 * text158 and text159 repeat textArray1[0] and textArray1[1]. text160 repeats text42.
	 */
	private static String text158 = Base64.decodeString("6ZO26KGM5Y2h5Y2h5Y+3");
	private static String text159 = Base64.decodeString("6ZO26KGM5Y2h5a+G56CB");
	private static String text160 = Base64.decodeString("54K55Ye76L6T5YWl");
	private static String text161 = Base64.decodeString("6K+36YCJ5oup5pyJ5pWI5pyf5bm05Lu9");
	private static String text162 = Base64.decodeString("6K+36YCJ5oup5pyJ5pWI5pyf5pyI5Lu9");
	
	/**
	 * text163 and text168 are decoded from different literals and are distinct from
	 * EXTRA_BANK_INFO, which is a plain literal. A key written with one of these is not found
	 * under the other unless the decoded values happen to match.
	 */
	public static final String text163 = Base64.decodeString("QmFua0luZm9z");
	public static final String text164 = Base64.decodeString("6K+357uR5a6a6ZO26KGM5Y2h");
	/**
	 * Same literal as text58. text166 after it matches textArray23[0], and text167 comes from a
	 * different literal.
	 */
	public static final String text165 = Base64.decodeString("KOm7mOiupCk=");
	public static final String text166 = Base64.decodeString("Nn4xMuS9jeWtl+espue7hOWQiA==");
	public static final String text167 = Base64.decodeString("Nn4yMOS9jeWtl+espue7hOWQiA==");
	public static final String text168 = Base64.decodeString("QmFua0luZm8=");
	
	private static String text169 = Base64.decodeString("5rKh5pyJ57uR5a6a55qE6ZO26KGM5Y2h");
	public static final String text170 = Base64.decodeString("5omL5py65Y+356CB5LiN6IO95Li656m677yB");
	public static final String text171 = Base64.decodeString("5omL5py65Y+356CB5qC85byP5LiN5q2j56Gu77yB");
	public static final String text172 = Base64.decodeString("5YKo5YC85Y2h5Y2h5Y+3");
	public static final String text173 = Base64.decodeString("5YKo5YC85Y2h5a+G56CB");
	
	/**
	 * Private; uses the same literal as text100.
	 */
	private static String text174= Base64.decodeString("56Gu5a6a"); 
	public static final String text175= Base64.decodeString("5pSv5LuY5oiQ5Yqf");
	public static final String text176= Base64.decodeString("5pSv5LuY5aSx6LSl");
	public static final String text177= Base64.decodeString("5Lqk5piT57uT5p6c");
	public static final String text178= Base64.decodeString("6L+U5Zue5ZWG5oi3");
	/**
	 * A decoded fragment that a caller appends to other text. Nothing here joins it to anything.
	 */
	public static final String text179= Base64.decodeString("P3Nlc3Npb25JZD0=");
	
	public static final String text180= Base64.decodeString("5ZWG5oi35pWw5o2u5pyJ6K+v");
	public static final String text181= Base64.decodeString("5Lqk5piT56Gu6K6k");
	public static final String text182= Base64.decodeString("5Lq/6L6+5L+h5oGv5oqA5pyv5pyJ6ZmQ5YWs5Y+4");
	public static final String text183= Base64.decodeString("5L+u5pS55a+G56CB");
	
	/**
	 * text186 uses the same literal as textArray33[0], textArray34[0], textArray23[6] and
	 * textArray25[1].
	 */
	public static final String text184= Base64.decodeString("5a+G56CB6YeN572u");
	public static final String text185= Base64.decodeString("5Y6f5a+G56CB");
	public static final String text186= Base64.decodeString("Mn4xNuS9jeWtl+espue7hOWQiA==");
	
	public static final String text187= Base64.decodeString("6K+36L6T5YWl5Y6f5a+G56CB77yB");
	public static final String text188= Base64.decodeString("6K+36L6T5YWl5paw5a+G56CB77yB");
	public static final String text189= Base64.decodeString("6K+36L6T5YWl56Gu6K6k5paw5a+G56CB77yB");
	public static final String text190= Base64.decodeString("5oKo6L6T5YWl55qE5paw5a+G56CB5LiO5Y6f5a+G56CB55u45ZCM77yM6K+36YeN5paw6L6T5YWl77yB");
	
	public static final String text191= Base64.decodeString("56Gu6K6k5a+G56CB5LiN5LiA6Ie077yB");
	public static final String text192= Base64.decodeString("5a+G56CB5L+u5pS55oiQ5Yqf");
	
	/**
	 * Has three entries. Index 0 matches text186, and index 2 matches textArray1[3] and
	 * textArray23[4].
	 */
	public static final String[] textArray33 = new String[] { Base64.decodeString("Mn4xNuS9jeWtl+espue7hOWQiA=="), Base64.decodeString("5omL5py65Y+356CB"), Base64.decodeString("NuS9jemqjOivgeeggQ==") };
	public static final String text193 = Base64.decodeString("6I635Y+W5a6J5YWo6Zeu6aKY77yM6K+356iN5YCZLi4uLi4u");
	private static String text194 = Base64.decodeString("5LiL5Y+R55+t5L+h6aqM6K+B56CB77yM6K+356iN5YCZLi4uLi4u");
	public static final String text195 = Base64.decodeString("5q2j5Zyo55m75b2V77yM6K+356iN5YCZ");
	public static final String text196 = Base64.decodeString("55m75b2V5aSx6LSl");
	public static final String text197 = Base64.decodeString("5oiR55qE5L+h5oGv");
	public static final String text198 = Base64.decodeString("5Liq5Lq65L+h5oGv");
	public static final String text199 = Base64.decodeString("55So5oi35rOo5YaM");
	public static final String text200 = Base64.decodeString("55So5oi35Y2P6K6u");
	public static final String text201 = Base64.decodeString("6ZyA5ZCM5oSP55So5oi35Y2P6K6u5omN6IO95rOo5YaM77yB");
	public static final String text202 = Base64.decodeString("5rOo5YaM5Lit77yM6K+356iN5YCZLi4uLi4u");
	public static final String text203 = Base64.decodeString("5rOo5YaM5oiQ5Yqf77yB");
	/**
	 * Two entries: index 0 matches text186 and index 1 matches text166. Only indices 0 and 1
	 * exist.
	 */
	public static final String[] textArray34 = new String[] { Base64.decodeString("Mn4xNuS9jeWtl+espue7hOWQiA=="), Base64.decodeString("Nn4xMuS9jeWtl+espue7hOWQiA==") };
	public static final String text204 = Base64.decodeString("5a+G56CB6YeN572u5Lit77yM6K+356iN5YCZLi4uLi4u");
	public static final String text205 = Base64.decodeString("5a+G56CB6YeN572u5oiQ5Yqf");

	public static final String text206= Base64.decodeString("5bey5rOo5YaM5omL5py65Y+356CB");
	/**
	 * Private three-entry array. Index 2 uses the same literal as textArray33[2].
	 */
	private static String[] textArray35= new String[]{Base64.decodeString("5Y6f5omL5py65Y+3"),Base64.decodeString("5paw5omL5py65Y+3"),Base64.decodeString("NuS9jemqjOivgeeggQ==")};
	public static final String text207 = Base64.decodeString("6K+36L6T5YWl5Y6f5omL5py65Y+356CB");
	public static final String text208 = Base64.decodeString("5Y6f5omL5py65Y+356CB5qC85byP5LiN5q2j56Gu77yM6K+36YeN5paw6L6T5YWl77yB");
	public static final String text209 = Base64.decodeString("6K+36L6T5YWl5paw5omL5py65Y+356CB");
	public static final String text210 = Base64.decodeString("5paw5omL5py65Y+356CB5qC85byP5LiN5q2j56Gu77yM6K+36YeN5paw6L6T5YWl77yB");
	public static final String text211 = Base64.decodeString("6K+36L6T5YWl55+t5L+h6aqM6K+B56CB");
	public static final String text212 = Base64.decodeString("5oKo6L6T5YWl55qE5paw5omL5py65Y+356CB5LiO5Y6f5omL5py65Y+356CB55u45ZCM77yM6K+36YeN5paw6L6T5YWl77yB");
	public static final String text213 = Base64.decodeString("5omL5py65Y+356CB5L+u5pS55oiQ5Yqf");
	
	public static final String text214 = Base64.decodeString("5q2j5Zyo5pu05pS555S16K+d5Y+356CB77yM6K+356iN5YCZ");
	
	/**
	 * Uses the same literal as text218, so the two fields hold equal strings.
	 */
	public static final String text215=Base64.decodeString("6K+36YCJ5oup5YKo5YC85Y2h57G75Z6L");
	public static final String text216=Base64.decodeString("5Y+R5Y2h6KGM6aKE55WZ55qE5omL5py65Y+3");
	
	public static final String text217=Base64.decodeString("5q2j5Zyo5o+Q5Lqk5L+h5oGv77yM6K+3562J5b6FLi4u");
	public static final String text218=Base64.decodeString("6K+36YCJ5oup5YKo5YC85Y2h57G75Z6L");
	public static final String text219=Base64.decodeString("6K+36L+H");
	public static final String text220=Base64.decodeString("56eS5ZCO5YaN5Y+R6YCB6aqM6K+B56CB77yB");
	public static final String text221=Base64.decodeString("5o+Q56S6");
	
	public static final String text222=Base64.decodeString("6YeN5paw55m75b2V");
	public static final String text223=Base64.decodeString("6Ieq5a6a5LmJ");
	public static final String text224=Base64.decodeString("6Ieq5a6a5LmJ6Zeu6aKYOg==");
	public static final String text225=Base64.decodeString("6YCJ5oup5oKo57uR5a6a55qE6ZO26KGM5Y2h5ZCO77yM5oKo5Y+v5Lul6L+b6KGM5Lul5LiL5pON5L2c77ya6ZO26KGM5Y2h5L+h5oGv5p+l55yLLOm7mOiupOWNoeiuvue9rizop6PpmaTlhbPogZQs5L2Z6aKd5p+l6K+i562JO+aCqOS5n+WPr+S7peeCueWHu+a3u+WKoOmTtuihjOWNoeaMiemSrue7p+e7rea3u+WKoOmTtuihjOWNoeOAgg==");
	public static final String text226=Base64.decodeString("6K+354K55Ye75re75Yqg6ZO26KGM5Y2h5oyJ6ZKu5re75Yqg6ZO26KGM5Y2h44CC");
	
	/**
	 * Same literal as textArray3[4] and textArray6[3].
	 */
	public static final String text227=Base64.decodeString("6L+U5Zue5YiX6KGo");
	public static final String text228=Base64.decodeString("55uu5YmN5Y+q5o+Q5L6b5YCf6K6w5Y2h5L2Z6aKd5p+l6K+i44CC");
	
	public static final String text229=Base64.decodeString("57uR5a6a55So5oi3Og==");
	public static final String text230=Base64.decodeString("6YCJ5oup5Y2h56eNOg==");
	public static final String text231=Base64.decodeString("6ZO26KGM5Y2h5Y2h5Y+3Og==");
	public static final String text232=Base64.decodeString("5oKo5Y+v5Lul5a+56K+l6ZO26KGM5Y2h6L+b6KGM5Lul5LiL5pON5L2c77ya6buY6K6k5Y2h6K6+572u77yM6Kej6Zmk5YWz6IGU77yM5L2Z6aKd5p+l6K+i44CC");
	
	public static final String text233= Base64.decodeString("5pu05paw5YiX6KGo");
	public static final String text234= Base64.decodeString("6K+354K55Ye75pu05paw5YiX6KGo5oyJ6ZKu5pu05paw6ZO26KGM5Y2h5YiX6KGo44CC");
	
	/**
	 * Private decoded names; nothing in this class combines them.
	 */
	private static String text235= Base64.decodeString("L0NFUlQuUlNB");
	private static String text236 = Base64.decodeString("TUVUQS1JTkYvQ0VSVC5SU0E=");
	private static String text237 = Base64.decodeString("dXBvcHRlbXBfcnNh");
	
	public static final String text238= Base64.decodeString("6K2m5ZGK");
	public static final String text239= Base64.decodeString("5o+S5Lu25bey6KKr56+h5pS577yM6K+36L+U5Zue5ZWG5oi377yB");
	
	public static final String text240 = Base64.decodeString("5L2Z6aKd5p+l6K+i57uT5p6c");
	/**
	 * text241 to text257 are independent decoded messages. Several are long sentences whose
	 * punctuation comes entirely from the decoded literal.
	 */
	public static final String text241 = Base64.decodeString("5re75Yqg6ZO26KGM5Y2h5oiQ5Yqf77yB");
	public static final String text242 = Base64.decodeString("5re75Yqg6ZO26KGM5Y2h5aSx6LSl77yB");
	public static final String text243 = Base64.decodeString("5oKo6L+Y5pyq5YWz6IGU6L+H6ZO26KGM5Y2hLOivt+WFiOa3u+WKoOmTtuihjOWNoeOAgg==");
	public static final String text244 = Base64.decodeString("5peg5rOV6L+e5o6l5Yiw572R57uc");
	public static final String text245 = Base64.decodeString("572R57uc6L+e5o6l5byC5bi4");
	public static final String text246 = Base64.decodeString("5peg5rOV6L+e5o6l572R57uc77yM6K+35qOA5p+l572R57uc6YWN572u");
	public static final String text247 = Base64.decodeString("6K+75Y+W5YKo5YC85Y2h5YiX6KGo6ZSZ6K+v77yB");
	public static final String text248 = Base64.decodeString("6ZSZ6K+v");
	public static final String text249 = Base64.decodeString("5piv");
	public static final String text250 = Base64.decodeString("5ZCm");
	public static final String text251 = Base64.decodeString("5pyA5aSa5Y+q6IO957uR5a6a");
	public static final String text252 = Base64.decodeString("5byg5Y2h");
	public static final String text253 = Base64.decodeString("6ZO26KGM5Y2h57uR5a6a");
	public static final String text254 = Base64.decodeString("55Sx5LqO5oKo6L+H6ZW/5pe26Ze05pyq5pON5L2c77yM5q2k5qyh5Lqk5piT5bey5aSx5pWI77yM6K+36YCA5Ye65pSv5LuY77yM5bm26YeN5paw6L+b6KGM5Lqk5piT44CC5piv5ZCm56uL5Y2z6YCA5Ye65pSv5LuY77yf");
	public static final String text255 = Base64.decodeString("6ZO26IGU5Zyo57q/5pSv5LuY5rOo5YaM55So5oi35Y+v6YCa6L+H6aqM6K+B55So5oi35a+G56CB77yM6YCJ5oup57uR5a6a55qE6ZO26KGM5Y2h5bm26aqM6K+B5omL5py655+t5L+h6aqM6K+B56CB77yM5Y2z5Y+v5a6M5oiQ5pSv5LuY44CC");
	public static final String text256 = Base64.decodeString("5Y+q6ZyA6aqM6K+B5Y+R5Y2h6KGM6aKE55WZ5omL5py65Y+35Y+K6ZO26KGM5Y2h5L+h5oGv77yI5L+h55So5Y2h6aqM6K+B5pyJ5pWI5pyf5ZKMQ1ZOMu+8jOWAn+iusOWNoemqjOivgeWNoeWvhuegge+8ie+8jOWNs+WPr+WujOaIkOaUr+S7mOOAgg==");
	public static final String text257 = Base64.decodeString("5L2/55So6ZO26IGU5pSv5oyB55qE5YKo5YC85Y2h77yI5Lmf5Y+r6aKE5LuY6LS55Y2h77yM5LiN6K6w5ZCN5LiN5oyC5aSx77yJ77yM5Y+q6ZyA6aqM6K+B5Y2h5Y+35ZKM5a+G56CB77yM5Y2z5Y+v5a6M5oiQ5pSv5LuY44CC");

	/**
	 * Each size is CommonUtil.dpToPx applied to the given float, evaluated once at class
	 * initialization. A later change in anything dpToPx reads is not reflected in these values.
	 * Fields with the same argument, such as dimen1 and dimen51 with 66.0f, are computed by
	 * separate calls.
	 */
	private static int dimen1 = CommonUtil.dpToPx(66.0f);
	/**
	 * The same argument, 70.0f, as dimen52.
	 */
	public static final int dimen2 = CommonUtil.dpToPx(70.0f);
	private static int dimen3 = CommonUtil.dpToPx(40.0f);
	private static int dimen4 = CommonUtil.dpToPx(11.0f);
	private static int dimen5 = CommonUtil.dpToPx(11.0f);
	private static int dimen6 = CommonUtil.dpToPx(3.0f);
	private static int dimen7 = CommonUtil.dpToPx(3.0f);
	private static int dimen8 = CommonUtil.dpToPx(24.0f);
	private static int dimen9 = CommonUtil.dpToPx(44.0f);
	/**
	 * dimen10 and dimen11 are public; many neighbours are private. Screens outside this class can
	 * only reach the public ones.
	 */
	public static final int dimen10 = CommonUtil.dpToPx(1.0f);
	public static final int dimen11 = CommonUtil.dpToPx(3.0f);
	private static int dimen12 = CommonUtil.dpToPx(224.0f);
	private static int dimen13 = CommonUtil.dpToPx(218.0f);
	public static final int dimen14 = CommonUtil.dpToPx(5.0f);
	private static int dimen15 = CommonUtil.dpToPx(6.0f);
	private static int dimen16 = CommonUtil.dpToPx(7.0f);
	public static final int dimen17 = CommonUtil.dpToPx(8.0f);
	private static int dimen18 = CommonUtil.dpToPx(9.0f);
	public static final int dimen19 = CommonUtil.dpToPx(10.0f);
	public static final int dimen20 = CommonUtil.dpToPx(14.0f);
	public static final int dimen21 = CommonUtil.dpToPx(15.0f);
	private static int dimen22 = CommonUtil.dpToPx(18.0f);
	public static final int dimen23 = CommonUtil.dpToPx(20.0f);
	public static final int dimen24 = CommonUtil.dpToPx(22.0f);
	private static int dimen25 = CommonUtil.dpToPx(24.0f);
	private static int dimen26 = CommonUtil.dpToPx(26.0f);
	private static int dimen27 = CommonUtil.dpToPx(27.0f);
	/**
	 * The arguments in this block are not in ascending order: 25.0f follows 27.0f, and 23.0f
	 * follows that. Each field is computed on its own, so the order of lines changes nothing
	 * except the order of the dpToPx calls.
	 */
	public static final int dimen28 = CommonUtil.dpToPx(25.0f);
	private static int dimen29 = CommonUtil.dpToPx(23.0f);
	public static final int dimen30 = CommonUtil.dpToPx(28.0f);
	private static int dimen31 = CommonUtil.dpToPx(29.0f);
	public static final int dimen32 = CommonUtil.dpToPx(30.0f);
	private static int dimen33 = CommonUtil.dpToPx(32.0f);
	private static int dimen34 = CommonUtil.dpToPx(33.0f);
	private static int dimen35 = CommonUtil.dpToPx(35.0f);
	private static int dimen36 = CommonUtil.dpToPx(38.0f);
	public static final int dimen37 = CommonUtil.dpToPx(39.0f);
	public static final int dimen38 = CommonUtil.dpToPx(40.0f);
	public static final int dimen39 = CommonUtil.dpToPx(42.0f);
	public static final int dimen40 = CommonUtil.dpToPx(44.0f);
	private static int dimen41 = CommonUtil.dpToPx(46.0f);
	public static final int dimen42 = CommonUtil.dpToPx(48.0f);
	public static final int dimen43 = CommonUtil.dpToPx(50.0f);
	public static final int dimen44 = CommonUtil.dpToPx(57.0f);
	public static final int dimen45 = CommonUtil.dpToPx(60.0f);
	private static int dimen46 = CommonUtil.dpToPx(65.0f);
	private static int dimen47 = CommonUtil.dpToPx(67.0f);
	private static int dimen48 = CommonUtil.dpToPx(54.0f);
	private static int dimen49 = CommonUtil.dpToPx(55.0f);
	private static int dimen50 = CommonUtil.dpToPx(61.0f);
	private static int dimen51 = CommonUtil.dpToPx(66.0f);
	private static int dimen52 = CommonUtil.dpToPx(70.0f);
	private static int dimen53 = CommonUtil.dpToPx(71.0f);
	private static int dimen54 = CommonUtil.dpToPx(75.0f);
	private static int dimen55 = CommonUtil.dpToPx(77.0f);
	private static int dimen56 = CommonUtil.dpToPx(81.0f);
	private static int dimen57 = CommonUtil.dpToPx(85.0f);
	/**
	 * The same argument, 90.0f, is not used elsewhere in this block.
	 */
	public static final int dimen58 = CommonUtil.dpToPx(90.0f);
	private static int dimen59 = CommonUtil.dpToPx(94.0f);
	public static final int dimen60 = CommonUtil.dpToPx(100.0f);
	private static int dimen61 = CommonUtil.dpToPx(105.0f);
	private static int dimen62 = CommonUtil.dpToPx(120.0f);
	private static int dimen63 = CommonUtil.dpToPx(121.0f);
	public static final int dimen64 = CommonUtil.dpToPx(124.0f);
	public static final int dimen65 = CommonUtil.dpToPx(128.0f);
	private static int dimen66 = CommonUtil.dpToPx(135.0f);
	public static final int dimen67 = CommonUtil.dpToPx(140.0f);
	private static int dimen68 = CommonUtil.dpToPx(150.0f);
	private static int dimen69 = CommonUtil.dpToPx(157.0f);
	private static int dimen70 = CommonUtil.dpToPx(165.0f);
	private static int dimen71 = CommonUtil.dpToPx(167.0f);
	private static int dimen72 = CommonUtil.dpToPx(168.0f);
	private static int dimen73 = CommonUtil.dpToPx(170.0f);
	public static final int dimen74 = CommonUtil.dpToPx(172.0f);
	/**
	 * The same argument, 80.0f, as dimen99 and pickerWidth further down, each computed by its own
	 * call.
	 */
	public static final int dimen75 = CommonUtil.dpToPx(80.0f);
	private static int dimen76 = CommonUtil.dpToPx(88.0f);
	private static int dimen77 = CommonUtil.dpToPx(110.0f);
	private static int dimen78 = CommonUtil.dpToPx(115.0f);
	private static int dimen79 = CommonUtil.dpToPx(122.0f);
	private static int dimen80 = CommonUtil.dpToPx(125.0f);
	private static int dimen81 = CommonUtil.dpToPx(155.0f);
	private static int dimen82 = CommonUtil.dpToPx(160.0f);
	private static int dimen83 = CommonUtil.dpToPx(180.0f);
	private static int dimen84 = CommonUtil.dpToPx(185.0f);
	private static int dimen85 = CommonUtil.dpToPx(190.0f);
	private static int dimen86 = CommonUtil.dpToPx(195.0f);
	private static int dimen87 = CommonUtil.dpToPx(200.0f);
	private static int dimen88 = CommonUtil.dpToPx(205.0f);
	private static int dimen89 = CommonUtil.dpToPx(217.0f);
	private static int dimen90 = CommonUtil.dpToPx(245.0f);
	private static int dimen91 = CommonUtil.dpToPx(260.0f);
	private static int dimen92 = CommonUtil.dpToPx(265.0f);
	private static int dimen93 = CommonUtil.dpToPx(270.0f);
	/**
	 * dimen94 uses the same argument, 280.0f, as dialogWidth.
	 */
	public static final int dimen94 = CommonUtil.dpToPx(280.0f);
	public static final int dimen95 = CommonUtil.dpToPx(300.0f);
	private static int dimen96 = CommonUtil.dpToPx(320.0f);
	
	/**
	 * The arguments repeat values from the first block; for example dimen97 uses 5.0f like
	 * dimen14. They are still separate calls and separate fields.
	 */
	public static final int dimen97 = CommonUtil.dpToPx(5.0f);
	private static int dimen98 = CommonUtil.dpToPx(10.0f);
	private static int dimen99 = CommonUtil.dpToPx(80.0f);
	private static int dimen100 = CommonUtil.dpToPx(10.0f);
	public static final int dimen101 = CommonUtil.dpToPx(2.0f);
	public static final int dimen102 = CommonUtil.dpToPx(3.0f);
	public static final int dimen103 = CommonUtil.dpToPx(4.0f);
	private static int dimen104 = CommonUtil.dpToPx(6.0f);
	private static int dimen105 = CommonUtil.dpToPx(10.0f);
	public static final int dimen106 = CommonUtil.dpToPx(18.0f);
	private static int dimen107 = CommonUtil.dpToPx(19.0f);
	private static int dimen108 = CommonUtil.dpToPx(29.0f);
	private static int dimen109 = CommonUtil.dpToPx(30.0f);
	private static int dimen110 = CommonUtil.dpToPx(51.0f);
	private static int dimen111 = CommonUtil.dpToPx(64.0f);

	/**
	 * A third group whose arguments overlap the second; for example dimen112 uses 2.0f like
	 * dimen101, and dimen117 uses 18.0f like dimen106.
	 */
	public static final int dimen112 = CommonUtil.dpToPx(2.0f);
	private static int dimen113 = CommonUtil.dpToPx(3.0f);
	private static int dimen114 = CommonUtil.dpToPx(6.0f);
	private static int dimen115 = CommonUtil.dpToPx(8.0f);
	private static int dimen116 = CommonUtil.dpToPx(10.0f);
	public static final int dimen117 = CommonUtil.dpToPx(18.0f);
	private static int dimen118 = CommonUtil.dpToPx(29.0f);
	private static int dimen119 = CommonUtil.dpToPx(30.0f);

	/**
	 * Color.rgb packs red, green and blue into one opaque ARGB int with the alpha byte 0xFF. For
	 * example, (172, 110, 1) becomes 0xFFAC6E01 and (237, 237, 237) becomes 0xFFEDEDED.
	 */
	private static int color1 = Color.rgb(172, 110, 1);
	private static int color2 = Color.rgb(237, 237, 237);
	/**
	 * (255, 124, 6) packs to 0xFFFF7C06. The next ones pack in the same way: (197, 231, 255) to
	 * 0xFFC5E7FF and (255, 245, 199) to 0xFFFFF5C7.
	 */
	private static int color3 = Color.rgb(255, 124, 6);
	private static int color4 = Color.rgb(197, 231, 255);
	private static int color5 = Color.rgb(255, 245, 199);
	private static int color6 = Color.rgb(159, 120, 45);
	private static int color7 = Color.rgb(225, 242, 255);
	/**
	 * (130, 131, 134) packs to 0xFF828386. It is the only public colour in this first group.
	 */
	public static final int color8 = Color.rgb(130, 131, 134);

	/**
	 * Ten sizes that are all 10.0f except the first two, which are 15.0f. dimen124 and dimen125
	 * are private and the rest are public.
	 */
	public static final int dimen120 = CommonUtil.dpToPx(15.0f);
	public static final int dimen121 = CommonUtil.dpToPx(15.0f);
	public static final int dimen122 = CommonUtil.dpToPx(10.0f);
	public static final int dimen123 = CommonUtil.dpToPx(10.0f);
	private static int dimen124 = CommonUtil.dpToPx(10.0f);
	private static int dimen125 = CommonUtil.dpToPx(10.0f);
	public static final int dimen126 = CommonUtil.dpToPx(10.0f);
	public static final int dimen127 = CommonUtil.dpToPx(10.0f);
	public static final int dimen128 = CommonUtil.dpToPx(10.0f);
	public static final int dimen129 = CommonUtil.dpToPx(10.0f);

	/**
	 * dimen130 uses 140.0f like dimen67, and dimen134 uses 39.0f like dimen37.
	 */
	public static final int dimen130 = CommonUtil.dpToPx(140.0f);
	public static final int dimen131 = CommonUtil.dpToPx(40.0f);
	public static final int dimen132 = CommonUtil.dpToPx(40.0f);
	public static final int dimen133 = CommonUtil.dpToPx(34.0f);
	public static final int dimen134 = CommonUtil.dpToPx(39.0f);


	/**
	 * Zero red, green and blue still gives alpha 0xFF, so the result is 0xFF000000, opaque black
	 * and not a transparent colour.
	 */
	public static final int color9 = Color.rgb(0, 0, 0);
	/**
	 * (102, 102, 102) packs to 0xFF666666. It equals COLOR_TEXT_HINT, READONLY_TEXT_COLOR,
	 * TIPS_TEXT_COLOR and the other fields below built from the same three numbers.
	 */
	public static final int color10 = Color.rgb(102, 102, 102);
	/**
	 * Packs to 0xFFFFFFFF. It has the same value as BUTTON_TEXT_COLOR, TITLE_TEXT_COLOR,
	 * buttonTextColor and titleTextColor.
	 */
	public static final int color11 = Color.rgb(255, 255, 255);
	/**
	 * Packs to 0xFFFF0000. It has the same value as HIGHLIGHT_TEXT_COLOR.
	 */
	public static final int color12 = Color.rgb(255, 0, 0);
	/**
	 * (218, 227, 236) packs to 0xFFDAE3EC. It matches BACKGROUND_COLOR, BG_COLOR and the other
	 * background fields below.
	 */
	public static final int color13 = Color.rgb(218, 227, 236);

	// Names the screens use that the hidden texts above do not show: texts for the user read as their
	// own names, the plug-in's own keys likewise, sizes and colours are plain numbers.
	public static final String AGREEMENT_REQUIRED_MESSAGE = "AGREEMENT_REQUIRED_MESSAGE";
	/**
	 * Every string in this block is a literal, so each field is a constant variable. Switch
	 * statements can use them as case labels, and reading classes take in the value itself without
	 * initializing this class. A changed literal therefore reaches a reading class only once that
	 * class is built again.
	 */
	public static final String AGREEMENT_TEXT = "AGREEMENT_TEXT";
	public static final String ALERT_TITLE = "ALERT_TITLE";
	public static final String ALT_FIELD_LENGTH_ERROR = "ALT_FIELD_LENGTH_ERROR";
	public static final String ALT_FIELD_REQUIRED = "ALT_FIELD_REQUIRED";
	public static final String BACK_TEXT = "BACK_TEXT";
	public static final String BALANCE_QUERY_EXTRA_KEY = "BALANCE_QUERY_EXTRA_KEY";
	public static final String BALANCE_QUERY_TIPS = "BALANCE_QUERY_TIPS";
	public static final String BALANCE_RESULT_TITLE = "BALANCE_RESULT_TITLE";
	public static final String BINDING_MESSAGE = "BINDING_MESSAGE";
	public static final String BIND_MODE_KEY = "BIND_MODE_KEY";
	public static final String BIND_MODE_LABEL = "BIND_MODE_LABEL";
	public static final String BUTTON_CANCEL = "BUTTON_CANCEL";
	public static final String BUTTON_CONFIRM = "BUTTON_CONFIRM";
	public static final String BUTTON_NO_CARD_CANCEL = "BUTTON_NO_CARD_CANCEL";
	public static final String BUTTON_NO_CARD_CONFIRM = "BUTTON_NO_CARD_CONFIRM";
	public static final String BUTTON_TEXT_BIND = "BUTTON_TEXT_BIND";
	public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
	public static final String CANCEL_TEXT = "CANCEL_TEXT";
	public static final String CARD_INFO_KEY = "CARD_INFO_KEY";
	public static final String CARD_INFO_TEXT = "CARD_INFO_TEXT";
	public static final String CARD_INFO_TIPS = "CARD_INFO_TIPS";
	public static final String CARD_INFO_TITLE = "CARD_INFO_TITLE";
	public static final String CARD_LIMIT_PREFIX = "CARD_LIMIT_PREFIX";
	public static final String CARD_LIMIT_SUFFIX = "CARD_LIMIT_SUFFIX";
	public static final String CARD_NUMBER_FORMAT_ERROR = "CARD_NUMBER_FORMAT_ERROR";
	public static final String CARD_NUMBER_LABEL = "CARD_NUMBER_LABEL";
	public static final String CARD_NUMBER_REQUIRED = "CARD_NUMBER_REQUIRED";
	public static final String CARD_NUMBER_TOO_SHORT = "CARD_NUMBER_TOO_SHORT";
	public static final String CARD_ROW_LABEL = "CARD_ROW_LABEL";
	public static final String CARD_TITLE = "CARD_TITLE";
	public static final String CERTIFICATION_TITLE = "CERTIFICATION_TITLE";
	public static final String CONFIG_MARKER = "CONFIG_MARKER";
	public static final String CONFIRM_TEXT = "CONFIRM_TEXT";
	public static final String CURRENCY_UNIT = "CURRENCY_UNIT";
	public static final String CUSTOM_NICKNAME_LABEL = "CUSTOM_NICKNAME_LABEL";
	/**
	 * Refers ahead to OTHER_OPTION through the qualified name UiConstants.OTHER_OPTION. A
	 * simple-name forward reference in a static initializer would be rejected. Because
	 * OTHER_OPTION is a constant variable, this field holds the text OTHER_OPTION rather than
	 * null.
	 */
	public static final String CUSTOM_NICKNAME_OPTION = UiConstants.OTHER_OPTION;
	public static final String DATE_DIALOG_TITLE = "DATE_DIALOG_TITLE";
	public static final String DEFAULT_CARD_SUFFIX = "DEFAULT_CARD_SUFFIX";
	public static final String DEFAULT_CONFIG_VERSION = "";
	public static final String DEFAULT_PASSWORD_ASSET = "DEFAULT_PASSWORD_ASSET";
	public static final String DEFAULT_USER_NAME = "DEFAULT_USER_NAME";
	public static final String DESC_MOBILE_CHANGE = "DESC_MOBILE_CHANGE";
	public static final String DESC_PASSWORD_CHANGE = "DESC_PASSWORD_CHANGE";
	public static final String DIALOG_MESSAGE_OK = "DIALOG_MESSAGE_OK";
	public static final String DIALOG_TITLE = "DIALOG_TITLE";
	public static final String DIALOG_TITLE_OK = "DIALOG_TITLE_OK";
	/**
	 * A standard algorithm name of the form MessageDigest.getInstance accepts.
	 */
	public static final String DIGEST_ALGORITHM = "MD5";
	public static final String EMAIL_FORMAT_ERROR = "EMAIL_FORMAT_ERROR";
	public static final String EMAIL_REQUIRED = "EMAIL_REQUIRED";
	public static final String EMAIL_TOO_LONG = "EMAIL_TOO_LONG";
	public static final String EMPTY_TEXT = "EMPTY_TEXT";
	public static final String ERROR_TITLE = "ERROR_TITLE";
	public static final String EXIT_BUTTON = "EXIT_BUTTON";
	/**
	 * A plain literal key. An Intent extra stored under it is found only by reading with the same
	 * literal, and text168 is a separate decoded field, not an alias of this one.
	 */
	public static final String EXTRA_BANK_INFO = "BankInfo";
	public static final String EXTRA_CARD_LIST = "EXTRA_CARD_LIST";
	public static final String EXTRA_INPUT_TEXT = "EXTRA_INPUT_TEXT";
	public static final String EXTRA_RESULT_TEXT = "EXTRA_RESULT_TEXT";
	public static final String FAST_PAYMENT_TITLE = "FAST_PAYMENT_TITLE";
	public static final String FIELD_LENGTH_ERROR = "FIELD_LENGTH_ERROR";
	public static final String FIELD_REQUIRED = "FIELD_REQUIRED";
	public static final String FIRST_MODE_TEXT = "FIRST_MODE_TEXT";
	public static final String FOUR_DIGITS_FORMAT_ERROR = "FOUR_DIGITS_FORMAT_ERROR";
	public static final String FOUR_DIGITS_REQUIRED = "FOUR_DIGITS_REQUIRED";
	public static final String FOUR_DIGITS_TOO_LONG = "FOUR_DIGITS_TOO_LONG";
	public static final String GET_CODE_TEXT = "GET_CODE_TEXT";
	public static final String GET_VERIFY_CODE_TEXT = "GET_VERIFY_CODE_TEXT";
	public static final String HEADER_FORMAT = "HEADER_FORMAT";
	public static final String HEADER_LABEL = "HEADER_LABEL";
	public static final String INIT_DESCRIPTION = "INIT_DESCRIPTION";
	public static final String INPUT_ERROR_CODE = "INPUT_ERROR_CODE";
	public static final String INVALID_PASSWORD = "INVALID_PASSWORD";
	public static final String KEYBOARD_BUTTON_TEXT = "KEYBOARD_BUTTON_TEXT";
	public static final String KEYBOARD_HINT = "KEYBOARD_HINT";
	public static final String KEYBOARD_TITLE = "KEYBOARD_TITLE";
	public static final String KEY_CARD_COUNT = "KEY_CARD_COUNT";
	public static final String KEY_LOGIN_MOBILE = "KEY_LOGIN_MOBILE";
	public static final String KEY_USER_ID = "KEY_USER_ID";
	public static final String LOGGING_IN_TEXT = "LOGGING_IN_TEXT";
	public static final String LOGIN_TEXT = "LOGIN_TEXT";
	public static final String LOGIN_TIPS = "LOGIN_TIPS";
	public static final String LOGIN_TITLE = "LOGIN_TITLE";
	public static final String MASK_CHAR = "MASK_CHAR";
	public static final String MASK_MARK = "MASK_MARK";
	public static final String MOBILE_FORMAT_ERROR = "MOBILE_FORMAT_ERROR";
	public static final String MOBILE_REQUIRED = "MOBILE_REQUIRED";
	public static final String MONEY_TIPS = "MONEY_TIPS";
	public static final String MSG_LOGIN_REQUIRED = "MSG_LOGIN_REQUIRED";
	public static final String MSG_OPTION_EMPTY = "MSG_OPTION_EMPTY";
	public static final String NAME_CHARSET_ERROR = "NAME_CHARSET_ERROR";
	public static final String NAME_LENGTH_ERROR = "NAME_LENGTH_ERROR";
	public static final String NAME_REQUIRED = "NAME_REQUIRED";
	public static final String NICKNAME_EMPTY_MESSAGE = "NICKNAME_EMPTY_MESSAGE";
	public static final String NICKNAME_LENGTH_MESSAGE = "NICKNAME_LENGTH_MESSAGE";
	public static final String OK_BUTTON_TEXT = "OK_BUTTON_TEXT";
	public static final String OTHER_OPTION = "OTHER_OPTION";
	public static final String PAGE_TITLE = "PAGE_TITLE";
	public static final String PARAM_SEPARATOR = "";
	public static final String PASSWORD_EMPTY_MESSAGE = "PASSWORD_EMPTY_MESSAGE";
	public static final String PASSWORD_FORMAT_ERROR = "PASSWORD_FORMAT_ERROR";
	public static final String PASSWORD_HINT = "PASSWORD_HINT";
	public static final String PASSWORD_MISMATCH_MESSAGE = "PASSWORD_MISMATCH_MESSAGE";
	public static final String PASSWORD_REQUIRED = "PASSWORD_REQUIRED";
	public static final String PASSWORD_TOO_SIMPLE = "PASSWORD_TOO_SIMPLE";
	public static final String PATH_BIND_CARD = "";
	public static final String PATH_QUERY = "";
	public static final String PATH_SEND_SMS = "";
	public static final String PIN_FORMAT_ERROR = "PIN_FORMAT_ERROR";
	public static final String PIN_MISMATCH = "PIN_MISMATCH";
	public static final String PIN_REQUIRED = "PIN_REQUIRED";
	public static final String PREFERENCES_FILE = "PREFERENCES_FILE";
	public static final String PREF_PASSWORD = "PREF_PASSWORD";
	public static final String PREF_PASSWORD_CHECK = "PREF_PASSWORD_CHECK";
	public static final String PROFILE_REQUEST_TYPE = "PROFILE_REQUEST_TYPE";
	public static final String QUERYING_MESSAGE = "QUERYING_MESSAGE";
	public static final String REGISTERING_MESSAGE = "REGISTERING_MESSAGE";
	public static final String REGISTER_FAILED_MESSAGE = "REGISTER_FAILED_MESSAGE";
	public static final String REGISTER_REQUEST_TYPE = "REGISTER_REQUEST_TYPE";
	public static final String REGISTER_TITLE = "REGISTER_TITLE";
	public static final String RELOGIN_BUTTON = "RELOGIN_BUTTON";
	public static final String RESEND_WAIT_PREFIX = "RESEND_WAIT_PREFIX";
	public static final String RESEND_WAIT_SUFFIX = "RESEND_WAIT_SUFFIX";
	/**
	 * Holds the same literal as SUCCESS_CODE, so a response code that equals one equals the other.
	 * Code that compares against either field sees the same result.
	 */
	public static final String RESPONSE_SUCCESS = "0000";
	public static final String RETRIEVE_PASSWORD_TITLE = "RETRIEVE_PASSWORD_TITLE";
	/**
	 * RSA_ALGORITHM names only the key algorithm. RSA_TRANSFORMATION is the algorithm/mode/padding
	 * string that Cipher.getInstance takes: RSA with ECB mode and PKCS #1 padding.
	 */
	public static final String RSA_ALGORITHM = "RSA";
	public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	public static final String SECOND_MODE_TEXT = "SECOND_MODE_TEXT";
	public static final String SEND_CODE_TEXT = "SEND_CODE_TEXT";
	public static final String SMS_CODE_FORMAT_ERROR = "SMS_CODE_FORMAT_ERROR";
	public static final String SMS_CODE_HINT = "SMS_CODE_HINT";
	public static final String SMS_CODE_LENGTH_ERROR = "SMS_CODE_LENGTH_ERROR";
	public static final String SMS_CODE_REQUIRED = "SMS_CODE_REQUIRED";
	public static final String SMS_HINT = "SMS_HINT";
	public static final String SPLASH_ALERT_MESSAGE = "SPLASH_ALERT_MESSAGE";
	public static final String SPLASH_ERROR_MESSAGE = "SPLASH_ERROR_MESSAGE";
	public static final String SPLASH_ERROR_TITLE = "SPLASH_ERROR_TITLE";
	public static final String SPLASH_NEGATIVE_BUTTON = "SPLASH_NEGATIVE_BUTTON";
	public static final String STORED_CARD_TITLE = "STORED_CARD_TITLE";
	public static final String SUBMITTING_MESSAGE = "SUBMITTING_MESSAGE";
	public static final String SUBMITTING_TEXT = "SUBMITTING_TEXT";
	public static final String SUBMIT_TEXT = "SUBMIT_TEXT";
	public static final String SUCCESS_CODE = "0000";
	public static final String TEXT_CANCEL = "TEXT_CANCEL";
	public static final String TEXT_CHANGE_PASSWORD = "TEXT_CHANGE_PASSWORD";
	public static final String TEXT_CHANGE_PHONE = "TEXT_CHANGE_PHONE";
	public static final String TEXT_CONFIRM = "TEXT_CONFIRM";
	public static final String TEXT_DEAL_FAILED = "TEXT_DEAL_FAILED";
	public static final String TEXT_DEAL_RESULT_TITLE = "TEXT_DEAL_RESULT_TITLE";
	public static final String TEXT_DEAL_SUCCESS = "TEXT_DEAL_SUCCESS";
	public static final String TEXT_DONE = "TEXT_DONE";
	public static final String TEXT_LOGIN = "TEXT_LOGIN";
	public static final String TEXT_MY_INFO = "TEXT_MY_INFO";
	public static final String TEXT_REGISTER = "TEXT_REGISTER";
	public static final String THREE_DIGITS_FORMAT_ERROR = "THREE_DIGITS_FORMAT_ERROR";
	public static final String THREE_DIGITS_LENGTH_ERROR = "THREE_DIGITS_LENGTH_ERROR";
	public static final String THREE_DIGITS_REQUIRED = "THREE_DIGITS_REQUIRED";
	public static final String TIPS_NO_CARDS = "TIPS_NO_CARDS";
	public static final String TIPS_STORED_CARD = "TIPS_STORED_CARD";
	public static final String TIPS_WITH_CARDS = "TIPS_WITH_CARDS";
	public static final String TITLE = "TITLE";
	public static final String TITLE_BANK_CARDS = "TITLE_BANK_CARDS";
	public static final String TITLE_CARD_LIMIT = "TITLE_CARD_LIMIT";
	public static final String TITLE_STORED_CARD = "TITLE_STORED_CARD";
	public static final String TITLE_TEXT = "TITLE_TEXT";
	public static final String TITLE_UPDATE_USER_INFO = "TITLE_UPDATE_USER_INFO";
	public static final String TITLE_USERNAME_CHECK = "TITLE_USERNAME_CHECK";
	public static final String URL_SEPARATOR = "";
	public static final String USERNAME_FORMAT_ERROR = "USERNAME_FORMAT_ERROR";
	public static final String USERNAME_HINT = "USERNAME_HINT";
	public static final String USERNAME_REQUIRED = "USERNAME_REQUIRED";
	public static final String USER_NAME_HINT = "USER_NAME_HINT";
	public static final String VALID_DATE_LABEL = "VALID_DATE_LABEL";
	public static final String VERIFY_CODE_HINT = "VERIFY_CODE_HINT";
	public static final String WAIT_PREFIX = "WAIT_PREFIX";
	public static final String WAIT_SUFFIX = "WAIT_SUFFIX";
	/**
	 * Contains two %s placeholders after the field's own name. For example,
	 * String.format(WELCOME_FORMAT, "A", "B") gives "WELCOME_FORMAT AB", while passing only one
	 * argument throws MissingFormatArgumentException.
	 */
	public static final String WELCOME_FORMAT = "WELCOME_FORMAT %s%s";
	public static final String applicationName = "";
	public static final String applicationVersion = "";
	public static final String bankCardTitle = "bankCardTitle";
	public static final String bankDialogTitle = "bankDialogTitle";
	public static final String bindCancelledTips = "bindCancelledTips";
	public static final String bindCardTitle = "bindCardTitle";
	public static final String bindFailTitle = "bindFailTitle";
	public static final String bindSuccessTitle = "bindSuccessTitle";
	public static final String cancelButtonText = "cancelButtonText";
	public static final String cancelDialogMessage = "cancelDialogMessage";
	public static final String cancelDialogTitle = "cancelDialogTitle";
	public static final String cancelLabel = "cancelLabel";
	public static final String cancelMessage = "cancelMessage";
	public static final String cancelText = "cancelText";
	public static final String cardListDescription = "cardListDescription";
	public static final String cardNumberHint = "cardNumberHint";
	public static final String cardPayTitle = "cardPayTitle";
	public static final String certificationTips = "certificationTips";
	public static final String certificationTitle = "certificationTitle";
	public static final String changePasswordResultText = "changePasswordResultText";
	public static final String codeEmpty = "codeEmpty";
	public static final String codeHint = "codeHint";
	public static final String codeWaitPrefix = "codeWaitPrefix";
	public static final String codeWaitSuffix = "codeWaitSuffix";
	public static final String confirmButtonText = "confirmButtonText";
	public static final String confirmPasswordErrorPrefix = "confirmPasswordErrorPrefix";
	public static final String confirmText = "confirmText";
	public static final String connectTimeoutText = "connectTimeoutText";
	public static final String currentPhoneLabel = "currentPhoneLabel";
	public static final String defaultCardSuffix = "defaultCardSuffix";
	public static final String defaultDialogTitle = "defaultDialogTitle";
	public static final String defaultDisplayName = "defaultDisplayName";
	public static final String emptyConfirmPasswordMessage = "emptyConfirmPasswordMessage";
	public static final String emptyNewPasswordMessage = "emptyNewPasswordMessage";
	public static final String emptyOldPasswordMessage = "emptyOldPasswordMessage";
	public static final String exitConfirmMessage = "exitConfirmMessage";
	public static final String footerLabel = "footerLabel";
	public static final String footerText = "footerText";
	public static final String footerValue = "footerValue";
	public static final String getCodeText = "getCodeText";
	public static final String getSmsCodeText = "getSmsCodeText";
	public static final String loadingText = "loadingText";
	public static final String markerName = "markerName";
	public static final String merchantInfoTitle = "merchantInfoTitle";
	public static final String messageDialogNegativeText = "messageDialogNegativeText";
	public static final String messageDialogPositiveText = "messageDialogPositiveText";
	public static final String messageDialogText = "messageDialogText";
	public static final String navTab1Text = "navTab1Text";
	public static final String navTab2Text = "navTab2Text";
	public static final String navTab3Text = "navTab3Text";
	public static final String navTab4Text = "navTab4Text";
	public static final String networkUnavailableText = "networkUnavailableText";
	public static final String newPasswordErrorPrefix = "newPasswordErrorPrefix";
	public static final String newPasswordHint = "newPasswordHint";
	public static final String newPhoneEmpty = "newPhoneEmpty";
	public static final String newPhoneInvalid = "newPhoneInvalid";
	public static final String newPwdConfirmEmpty = "newPwdConfirmEmpty";
	public static final String newPwdEmpty = "newPwdEmpty";
	public static final String newPwdHint = "newPwdHint";
	public static final String noBankText = "noBankText";
	public static final String okLabel = "okLabel";
	public static final String okText = "okText";
	public static final String oldPasswordHint = "oldPasswordHint";
	public static final String oldPhoneEmpty = "oldPhoneEmpty";
	public static final String oldPhoneInvalid = "oldPhoneInvalid";
	public static final String orderPageTitle = "orderPageTitle";
	public static final String pageTitle = "pageTitle";
	public static final String passwordMismatchMessage = "passwordMismatchMessage";
	public static final String phoneChangeAlertTitle = "phoneChangeAlertTitle";
	public static final String phoneChangeProgress = "phoneChangeProgress";
	public static final String phoneChangeSubtitle = "phoneChangeSubtitle";
	public static final String phoneChangeTips = "phoneChangeTips";
	public static final String phoneChangeTitle = "phoneChangeTitle";
	public static final String phonePasswordEmpty = "phonePasswordEmpty";
	public static final String promptTitle = "promptTitle";
	public static final String pwdMismatch = "pwdMismatch";
	public static final String quickPayTitle = "quickPayTitle";
	public static final String requestFailedText = "requestFailedText";
	public static final String resendWaitPrefix = "resendWaitPrefix";
	public static final String resendWaitSuffix = "resendWaitSuffix";
	public static final String retPasswordInputEmpty = "retPasswordInputEmpty";
	public static final String retPasswordProgress = "retPasswordProgress";
	public static final String retPasswordResult = "retPasswordResult";
	public static final String retPasswordTitle = "retPasswordTitle";
	public static final String retPasswordTransaction = "retPasswordTransaction";
	public static final String retryButtonText = "retryButtonText";
	public static final String samePasswordMessage = "samePasswordMessage";
	public static final String samePhoneMessage = "samePhoneMessage";
	public static final String smsCodeHint = "smsCodeHint";
	public static final String splashErrorMessage = "splashErrorMessage";
	public static final String splashErrorTitle = "splashErrorTitle";
	public static final String splashFinishMessage = "splashFinishMessage";
	public static final String subTitleHtml = "subTitleHtml";
	public static final String tipsText = "tipsText";
	/**
	 * Same shape as WELCOME_FORMAT: String.format with "x" and "y" gives "userTitleFormat xy".
	 * welcomeFormat below follows the same rule but has a different prefix, so the two are not
	 * interchangeable.
	 */
	public static final String userTitleFormat = "userTitleFormat %s%s";
	public static final String welcomeFormat = "welcomeFormat %s%s";
	/**
	 * These five aliases all resolve to the literal EXTRA_INPUT_TEXT. A value put in an Intent
	 * under EXTRA_PIN is therefore read back under passwordExtraKey, and two of these aliases used
	 * on the same Intent overwrite each other's extra.
	 */
	public static final String EXTRA_INPUT = EXTRA_INPUT_TEXT;
	public static final String EXTRA_INPUT_VALUE = EXTRA_INPUT_TEXT;
	public static final String EXTRA_KEYBOARD_VALUE = EXTRA_INPUT_TEXT;
	public static final String EXTRA_PIN = EXTRA_INPUT_TEXT;
	public static final String EXTRA_VALUE = EXTRA_INPUT_TEXT;
	/**
	 * Every alias from here through SECURE_INPUT_KEY, plus keyboardResultKey, resolves to
	 * EXTRA_RESULT_TEXT. A result written under any of them can be read under any other, and none
	 * can hold a second value beside it.
	 */
	public static final String KEYBOARD_RESULT_KEY = EXTRA_RESULT_TEXT;
	public static final String KEY_RESULT = EXTRA_RESULT_TEXT;
	public static final String PASSWORD_RESULT_KEY = EXTRA_RESULT_TEXT;
	public static final String PIN_EXTRA_KEY = EXTRA_INPUT_TEXT;
	public static final String PIN_KEY = EXTRA_RESULT_TEXT;
	public static final String PIN_RESULT_KEY = EXTRA_RESULT_TEXT;
	public static final String RESULT_KEY = EXTRA_RESULT_TEXT;
	public static final String SECURE_INPUT_KEY = EXTRA_RESULT_TEXT;
	/**
	 * Resolves to the literal EXTRA_CARD_LIST, so it is the same key as EXTRA_CARD_LIST.
	 */
	public static final String extraBankList = EXTRA_CARD_LIST;
	/**
	 * Resolves to CONFIG_MARKER's literal. An equals check cannot tell a value set from
	 * failedResult apart from one set from CONFIG_MARKER.
	 */
	public static final String failedResult = CONFIG_MARKER;
	public static final String keyboardResultKey = EXTRA_RESULT_TEXT;
	public static final String passwordExtraKey = EXTRA_INPUT_TEXT;
	public static final String FAST_PAY_SUBTITLE = "FAST_PAY_SUBTITLE";
	public static final String FAST_PAY_NO_CARD = "FAST_PAY_NO_CARD";
	public static final String FAST_PAY_CARD_BUTTON = "FAST_PAY_CARD_BUTTON";
	/**
	 * Each array entry is a literal that names its own slot; for example, index 1 holds
	 * "FAST_PAY_CARD_LABELS[1]". A wrong index then shows up as the wrong slot name on screen.
	 * This array has three entries and FAST_PAY_LABELS has four.
	 */
	public static final String[] FAST_PAY_CARD_LABELS = { "FAST_PAY_CARD_LABELS[0]", "FAST_PAY_CARD_LABELS[1]", "FAST_PAY_CARD_LABELS[2]" };
	public static final String FAST_PAY_TIPS = "FAST_PAY_TIPS";
	public static final String[] FAST_PAY_LABELS = { "FAST_PAY_LABELS[0]", "FAST_PAY_LABELS[1]", "FAST_PAY_LABELS[2]", "FAST_PAY_LABELS[3]" };
	/**
	 * BALANCE_QUERY_TEXTS has six entries, indices 0 to 5, and BALANCE_RESULT_TEXTS has four.
	 * Screens index into them by position.
	 */
	public static final String[] BALANCE_QUERY_TEXTS = { "BALANCE_QUERY_TEXTS[0]", "BALANCE_QUERY_TEXTS[1]", "BALANCE_QUERY_TEXTS[2]", "BALANCE_QUERY_TEXTS[3]", "BALANCE_QUERY_TEXTS[4]", "BALANCE_QUERY_TEXTS[5]" };
	public static final String[] BALANCE_RESULT_TEXTS = { "BALANCE_RESULT_TEXTS[0]", "BALANCE_RESULT_TEXTS[1]", "BALANCE_RESULT_TEXTS[2]", "BALANCE_RESULT_TEXTS[3]" };
	public static final String[] BUTTON_LABELS = { "BUTTON_LABELS[0]" };
	public static final String[] BUTTON_LABELS_2 = { "BUTTON_LABELS_2[0]" };
	public static final String[] CARD_FIELD_LABELS = { "CARD_FIELD_LABELS[0]", "CARD_FIELD_LABELS[1]", "CARD_FIELD_LABELS[2]", "CARD_FIELD_LABELS[3]", "CARD_FIELD_LABELS[4]" };
	public static final String[] CARD_INFO_LABELS = { "CARD_INFO_LABELS[0]", "CARD_INFO_LABELS[1]", "CARD_INFO_LABELS[2]", "CARD_INFO_LABELS[3]" };
	public static final String[] CARD_NUMBER_OPTIONS = { "CARD_NUMBER_OPTIONS[0]", "CARD_NUMBER_OPTIONS[1]" };
	public static final String[] CARD_TYPE_NAMES = { "CARD_TYPE_NAMES[0]", "CARD_TYPE_NAMES[1]" };
	public static final String[] CARD_TYPE_SUFFIXES = { "CARD_TYPE_SUFFIXES[0]", "CARD_TYPE_SUFFIXES[1]" };
	public static final String[] CODE_LABELS = { "CODE_LABELS[0]", "CODE_LABELS[1]", "CODE_LABELS[2]" };
	public static final String[] DEAL_RESULT_LABELS = { "DEAL_RESULT_LABELS[0]", "DEAL_RESULT_LABELS[1]", "DEAL_RESULT_LABELS[2]", "DEAL_RESULT_LABELS[3]", "DEAL_RESULT_LABELS[4]", "DEAL_RESULT_LABELS[5]" };
	public static final String[] DIALOG_TEXTS = { "DIALOG_TEXTS[0]", "DIALOG_TEXTS[1]", "DIALOG_TEXTS[2]", "DIALOG_TEXTS[3]", "DIALOG_TEXTS[4]" };
	public static final String[] EXTRA_HINTS = { "EXTRA_HINTS[0]", "EXTRA_HINTS[1]" };
	public static final String[] EXTRA_LABELS = { "EXTRA_LABELS[0]", "EXTRA_LABELS[1]", "EXTRA_LABELS[2]" };
	public static final String[] HINTS = { "HINTS[0]", "HINTS[1]" };
	public static final String[] INFO_LABELS = { "INFO_LABELS[0]", "INFO_LABELS[1]", "INFO_LABELS[2]" };
	public static final String[] INPUT_HINTS = { "INPUT_HINTS[0]", "INPUT_HINTS[1]", "INPUT_HINTS[2]", "INPUT_HINTS[3]", "INPUT_HINTS[4]" };
	/**
	 * LABELS has ten entries, indices 0 to 9. It is the longest array in this block.
	 */
	public static final String[] LABELS = { "LABELS[0]", "LABELS[1]", "LABELS[2]", "LABELS[3]", "LABELS[4]", "LABELS[5]", "LABELS[6]", "LABELS[7]", "LABELS[8]", "LABELS[9]" };
	public static final String[] LOGIN_LABELS = { "LOGIN_LABELS[0]", "LOGIN_LABELS[1]", "LOGIN_LABELS[2]" };
	public static final String[] MESSAGES = { "MESSAGES[0]", "MESSAGES[1]" };
	public static final String[] MESSAGE_TYPES = { "MESSAGE_TYPES[0]" };
	public static final String[] QUERY_FAILURE_TEXTS = { "QUERY_FAILURE_TEXTS[0]", "QUERY_FAILURE_TEXTS[1]", "QUERY_FAILURE_TEXTS[2]" };
	public static final String[] QUESTION_LABELS = { "QUESTION_LABELS[0]", "QUESTION_LABELS[1]", "QUESTION_LABELS[2]", "QUESTION_LABELS[3]" };
	/**
	 * REGISTER_HINTS and REGISTER_LABELS both have seven entries. A form that pairs them by index
	 * depends on their lengths staying equal.
	 */
	public static final String[] REGISTER_HINTS = { "REGISTER_HINTS[0]", "REGISTER_HINTS[1]", "REGISTER_HINTS[2]", "REGISTER_HINTS[3]", "REGISTER_HINTS[4]", "REGISTER_HINTS[5]", "REGISTER_HINTS[6]" };
	public static final String[] REGISTER_LABELS = { "REGISTER_LABELS[0]", "REGISTER_LABELS[1]", "REGISTER_LABELS[2]", "REGISTER_LABELS[3]", "REGISTER_LABELS[4]", "REGISTER_LABELS[5]", "REGISTER_LABELS[6]" };
	public static final String[] SECURITY_LABELS = { "SECURITY_LABELS[0]", "SECURITY_LABELS[1]" };
	public static final String[] SERVICE_PATHS = { "", "", "", "" };
	public static final String[] STORED_CARD_LABELS = { "STORED_CARD_LABELS[0]", "STORED_CARD_LABELS[1]", "STORED_CARD_LABELS[2]", "STORED_CARD_LABELS[3]", "STORED_CARD_LABELS[4]" };
	public static final String[] VERIFY_FIELD_LABELS = { "VERIFY_FIELD_LABELS[0]", "VERIFY_FIELD_LABELS[1]", "VERIFY_FIELD_LABELS[2]", "VERIFY_FIELD_LABELS[3]" };
	public static final String[] accountLabels = { "accountLabels[0]", "accountLabels[1]" };
	public static final String[] bankNames = { "bankNames[0]", "bankNames[1]" };
	public static final String[] bindResultTexts = { "bindResultTexts[0]", "bindResultTexts[1]", "bindResultTexts[2]", "bindResultTexts[3]", "bindResultTexts[4]" };
	/**
	 * Has seven entries. Like every array here, final fixes only the reference, and an element
	 * changed at run time is seen by every screen that shares the array.
	 */
	public static final String[] cardInfoLabels = { "cardInfoLabels[0]", "cardInfoLabels[1]", "cardInfoLabels[2]", "cardInfoLabels[3]", "cardInfoLabels[4]", "cardInfoLabels[5]", "cardInfoLabels[6]" };
	public static final String[] cardTypeNames = { "cardTypeNames[0]", "cardTypeNames[1]" };
	public static final String[] certificationLabels = { "certificationLabels[0]", "certificationLabels[1]", "certificationLabels[2]" };
	public static final String[] orderFieldLabels = { "orderFieldLabels[0]", "orderFieldLabels[1]", "orderFieldLabels[2]", "orderFieldLabels[3]", "orderFieldLabels[4]", "orderFieldLabels[5]" };
	public static final String[] passwordHints = { "passwordHints[0]", "passwordHints[1]" };
	public static final String[] passwordInputHints = { "passwordInputHints[0]", "passwordInputHints[1]" };
	public static final String[] passwordLabels = { "passwordLabels[0]", "passwordLabels[1]", "passwordLabels[2]" };
	public static final String[] phoneChangeLabels = { "phoneChangeLabels[0]", "phoneChangeLabels[1]", "phoneChangeLabels[2]", "phoneChangeLabels[3]" };
	public static final String[] retPasswordLabels = { "retPasswordLabels[0]", "retPasswordLabels[1]", "retPasswordLabels[2]", "retPasswordLabels[3]" };
	public static final String[] verifyLabels = { "verifyLabels[0]", "verifyLabels[1]", "verifyLabels[2]", "verifyLabels[3]" };
	/**
	 * Every size in this block is CommonUtil.dpToPx applied to its float, computed once at
	 * initialization. They are not constant variables, so a reading class triggers this class's
	 * initialization. Most use 10.0f or 40.0f.
	 */
	public static final int ACCOUNT_BUTTON_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int ACCOUNT_TABS_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int ACCOUNT_TABS_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int ACCOUNT_TABS_WIDTH = CommonUtil.dpToPx(120.0f);
	public static final int BOTTOM_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int BUTTON_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int BUTTON_RIGHT_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int BUTTON_ROW_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int BUTTON_SPACING = CommonUtil.dpToPx(10.0f);
	public static final int BUTTON_TOP_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int BUTTON_WIDTH = CommonUtil.dpToPx(120.0f);
	/**
	 * A plain int rather than a dpToPx result. It equals PIN_IME_ACTION, so the card-number field
	 * and the PIN field receive the same value.
	 */
	public static final int CARD_NUMBER_IME_ACTION = 6;
	public static final int CARD_TITLE_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int CARD_TITLE_LEFT_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int CONTENT_BOTTOM_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int DELETE_KEY_LEFT_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int EDGE_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int HEADER_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int ICON_SIZE = CommonUtil.dpToPx(24.0f);
	public static final int INPUT_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int INPUT_ROW_HEIGHT = CommonUtil.dpToPx(40.0f);
	/**
	 * Kept as a bare number, not passed through dpToPx. Whatever unit applies is decided by the
	 * code that passes it on.
	 */
	public static final int INPUT_TEXT_SIZE = 16;
	/**
	 * The key sizes here are converted separately: KEY_HEIGHT uses 46.0f and KEY_WIDTH uses 30.0f.
	 * SPACE_KEY_WIDTH, SWITCH_KEY_WIDTH and WIDE_KEY_WIDTH further down use 150.0f, 45.0f and
	 * 60.0f.
	 */
	public static final int KEY_HEIGHT = CommonUtil.dpToPx(46.0f);
	public static final int KEY_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int KEY_WIDTH = CommonUtil.dpToPx(30.0f);
	public static final int LABEL_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int LABEL_MARGIN_LEFT = CommonUtil.dpToPx(10.0f);
	public static final int MARGIN_BOTTOM = CommonUtil.dpToPx(10.0f);
	public static final int MARGIN_EDGE_LEFT = CommonUtil.dpToPx(10.0f);
	public static final int MARGIN_EDGE_RIGHT = CommonUtil.dpToPx(10.0f);
	public static final int MARGIN_LEFT = CommonUtil.dpToPx(10.0f);
	public static final int MARGIN_RIGHT = CommonUtil.dpToPx(10.0f);
	public static final int MARGIN_TIPS_TOP = CommonUtil.dpToPx(10.0f);
	public static final int PADDING_END = CommonUtil.dpToPx(10.0f);
	public static final int PADDING_LEFT = CommonUtil.dpToPx(10.0f);
	public static final int PADDING_RIGHT = CommonUtil.dpToPx(10.0f);
	public static final int PADDING_START = CommonUtil.dpToPx(10.0f);
	public static final int PADDING_VERTICAL = CommonUtil.dpToPx(10.0f);
	public static final int PANEL_MARGIN_LEFT = CommonUtil.dpToPx(10.0f);
	public static final int PANEL_MARGIN_RIGHT = CommonUtil.dpToPx(10.0f);
	public static final int PIN_IME_ACTION = 6;
	public static final int RADIO_SPACING = CommonUtil.dpToPx(10.0f);
	public static final int ROW_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int ROW_RIGHT_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int ROW_TOP_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int SCROLL_BOTTOM_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int SECOND_ROW_LEFT_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int SECOND_ROW_RIGHT_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int SECTION_MARGIN_TOP = CommonUtil.dpToPx(10.0f);
	public static final int SIDE_MARGIN_LEFT = CommonUtil.dpToPx(10.0f);
	public static final int SIDE_MARGIN_RIGHT = CommonUtil.dpToPx(10.0f);
	/**
	 * 150.0f is five times KEY_WIDTH's 30.0f argument. The results of the separate dpToPx calls
	 * need not keep that exact ratio.
	 */
	public static final int SPACE_KEY_WIDTH = CommonUtil.dpToPx(150.0f);
	public static final int SUB_BAR_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int SWITCH_KEY_WIDTH = CommonUtil.dpToPx(45.0f);
	public static final int TAB_BAR_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int TAB_BUTTON_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int TEXT_MARGIN_BOTTOM = CommonUtil.dpToPx(10.0f);
	public static final int TEXT_MARGIN_END = CommonUtil.dpToPx(10.0f);
	public static final int TEXT_MARGIN_LEFT = CommonUtil.dpToPx(10.0f);
	public static final int TEXT_MARGIN_RIGHT = CommonUtil.dpToPx(10.0f);
	public static final int TEXT_MARGIN_START = CommonUtil.dpToPx(10.0f);
	public static final int TEXT_MARGIN_TOP = CommonUtil.dpToPx(10.0f);
	public static final int TIPS_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int TIPS_MARGIN_LEFT = CommonUtil.dpToPx(10.0f);
	public static final int TIPS_MARGIN_RIGHT = CommonUtil.dpToPx(10.0f);
	public static final int TIPS_TEXT_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int TIPS_TITLE_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int TITLE_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int TITLE_RIGHT_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int TITLE_ROW_HEIGHT = CommonUtil.dpToPx(40.0f);
	public static final int VALUE_MARGIN = CommonUtil.dpToPx(10.0f);
	public static final int WIDE_KEY_WIDTH = CommonUtil.dpToPx(60.0f);
	public static final int buttonAreaTopMargin = CommonUtil.dpToPx(10.0f);
	public static final int buttonHeight = CommonUtil.dpToPx(40.0f);
	public static final int buttonMargin = CommonUtil.dpToPx(10.0f);
	public static final int buttonSpacing = CommonUtil.dpToPx(10.0f);
	public static final int buttonTopMargin = CommonUtil.dpToPx(10.0f);
	public static final int buttonWidth = CommonUtil.dpToPx(120.0f);
	public static final int cancelButtonRightMargin = CommonUtil.dpToPx(10.0f);
	public static final int cardTitleHeight = CommonUtil.dpToPx(40.0f);
	public static final int cardTitleTextMargin = CommonUtil.dpToPx(10.0f);
	public static final int confirmButtonLeftMargin = CommonUtil.dpToPx(10.0f);
	public static final int confirmButtonRightMargin = CommonUtil.dpToPx(10.0f);
	public static final int contentBottomMargin = CommonUtil.dpToPx(10.0f);
	public static final int contentLeftMargin = CommonUtil.dpToPx(10.0f);
	public static final int contentPaddingLeft = CommonUtil.dpToPx(10.0f);
	public static final int contentPaddingRight = CommonUtil.dpToPx(10.0f);
	public static final int contentRightMargin = CommonUtil.dpToPx(10.0f);
	public static final int dialogHeight = CommonUtil.dpToPx(40.0f);
	public static final int dialogHeightWithButton = CommonUtil.dpToPx(40.0f);
	/**
	 * Uses 280.0f, the same argument as dimen94. The two are computed by separate calls.
	 */
	public static final int dialogWidth = CommonUtil.dpToPx(280.0f);
	public static final int dividerTopMargin = CommonUtil.dpToPx(10.0f);
	public static final int fieldContentHeight = CommonUtil.dpToPx(40.0f);
	public static final int fieldHeight = CommonUtil.dpToPx(40.0f);
	public static final int fieldMarginLeft = CommonUtil.dpToPx(10.0f);
	public static final int fieldMarginRight = CommonUtil.dpToPx(10.0f);
	public static final int horizontalMargin = CommonUtil.dpToPx(10.0f);
	public static final int iconSize = CommonUtil.dpToPx(24.0f);
	public static final int itemMargin = CommonUtil.dpToPx(10.0f);
	public static final int labelPaddingLeft = CommonUtil.dpToPx(10.0f);
	public static final int labelPaddingRight = CommonUtil.dpToPx(10.0f);
	public static final int largeMargin = CommonUtil.dpToPx(10.0f);
	public static final int leftMargin = CommonUtil.dpToPx(10.0f);
	public static final int mediumMargin = CommonUtil.dpToPx(10.0f);
	public static final int pageLeftMargin = CommonUtil.dpToPx(10.0f);
	public static final int pageMarginLeft = CommonUtil.dpToPx(10.0f);
	public static final int pageMarginRight = CommonUtil.dpToPx(10.0f);
	public static final int pageRightMargin = CommonUtil.dpToPx(10.0f);
	public static final int pickerButtonHeight = CommonUtil.dpToPx(40.0f);
	public static final int pickerTextHeight = CommonUtil.dpToPx(40.0f);
	/**
	 * pickerWidth uses 80.0f, the same argument as dimen75 and dimen99.
	 */
	public static final int pickerWidth = CommonUtil.dpToPx(80.0f);
	public static final int progressSize = CommonUtil.dpToPx(24.0f);
	public static final int rightMargin = CommonUtil.dpToPx(10.0f);
	public static final int rowHeight = CommonUtil.dpToPx(40.0f);
	public static final int rowItemHeight = CommonUtil.dpToPx(40.0f);
	public static final int rowMargin = CommonUtil.dpToPx(10.0f);
	public static final int rowMarginLeft = CommonUtil.dpToPx(10.0f);
	public static final int rowMarginTop = CommonUtil.dpToPx(10.0f);
	public static final int scrollBottomMargin = CommonUtil.dpToPx(10.0f);
	public static final int selectButtonWidth = CommonUtil.dpToPx(120.0f);
	public static final int smallButtonHeight = CommonUtil.dpToPx(40.0f);
	public static final int smallButtonWidth = CommonUtil.dpToPx(120.0f);
	public static final int smallMargin = CommonUtil.dpToPx(10.0f);
	public static final int subTitleBarHeight = CommonUtil.dpToPx(40.0f);
	public static final int subtitleHeight = CommonUtil.dpToPx(40.0f);
	public static final int textMarginLeft = CommonUtil.dpToPx(10.0f);
	public static final int tipsLeftMargin = CommonUtil.dpToPx(10.0f);
	public static final int tipsRightMargin = CommonUtil.dpToPx(10.0f);
	public static final int tipsTitleHeight = CommonUtil.dpToPx(40.0f);
	public static final int titleBarHeight = CommonUtil.dpToPx(40.0f);
	public static final int titleIconSize = CommonUtil.dpToPx(24.0f);
	public static final int titleLeftPadding = CommonUtil.dpToPx(10.0f);
	public static final int titlePaddingLeft = CommonUtil.dpToPx(10.0f);
	public static final int titlePaddingRight = CommonUtil.dpToPx(10.0f);
	public static final int titleRightPadding = CommonUtil.dpToPx(10.0f);
	public static final int userTitleHeight = CommonUtil.dpToPx(40.0f);
	public static final int valueLeftMargin = CommonUtil.dpToPx(10.0f);
	public static final int verticalMargin = CommonUtil.dpToPx(10.0f);
	/**
	 * These colours repeat earlier values under screen-specific names. (218, 227, 236) packs to
	 * 0xFFDAE3EC, the same value as color13, so changing one field leaves the others as they were.
	 */
	public static final int BACKGROUND_COLOR = Color.rgb(218, 227, 236);
	public static final int BG_COLOR = Color.rgb(218, 227, 236);
	public static final int BUTTON_TEXT_COLOR = Color.rgb(255, 255, 255);
	public static final int COLOR_TEXT_HINT = Color.rgb(102, 102, 102);
	/**
	 * (64, 64, 65) packs to 0xFF404041, with blue one step above red and green. It is shared by
	 * COLOR_TEXT_PRIMARY and the other primary text colours in this block.
	 */
	public static final int COLOR_TEXT_PRIMARY = Color.rgb(64, 64, 65);
	public static final int HEADER_TEXT_COLOR = Color.rgb(64, 64, 65);
	/**
	 * Equals color12, 0xFFFF0000.
	 */
	public static final int HIGHLIGHT_TEXT_COLOR = Color.rgb(255, 0, 0);
	public static final int INPUT_TEXT_COLOR = Color.rgb(64, 64, 65);
	public static final int MERCHANT_TEXT_COLOR = Color.rgb(64, 64, 65);
	public static final int NORMAL_TEXT_COLOR = Color.rgb(64, 64, 65);
	public static final int READONLY_TEXT_COLOR = Color.rgb(102, 102, 102);
	public static final int TEXT_COLOR_LIGHT = Color.rgb(64, 64, 65);
	public static final int TIPS_TEXT_COLOR = Color.rgb(102, 102, 102);
	public static final int TITLE_TEXT_COLOR = Color.rgb(255, 255, 255);
	public static final int VALUE_TEXT_COLOR = Color.rgb(64, 64, 65);
	public static final int WELCOME_TEXT_COLOR = Color.rgb(64, 64, 65);
	public static final int backgroundColor = Color.rgb(218, 227, 236);
	public static final int buttonTextColor = Color.rgb(255, 255, 255);
	/**
	 * infoTextColor, readOnlyTextColor and tipsTextColor all pack (102, 102, 102) to 0xFF666666,
	 * like color10.
	 */
	public static final int infoTextColor = Color.rgb(102, 102, 102);
	public static final int itemTextColor = Color.rgb(64, 64, 65);
	public static final int labelTextColor = Color.rgb(64, 64, 65);
	public static final int pageBackgroundColor = Color.rgb(218, 227, 236);
	public static final int pageBgColor = Color.rgb(218, 227, 236);
	public static final int pickerBackgroundColor = Color.rgb(218, 227, 236);
	public static final int readOnlyTextColor = Color.rgb(102, 102, 102);
	public static final int textColor = Color.rgb(64, 64, 65);
	public static final int tipsTextColor = Color.rgb(102, 102, 102);
	/**
	 * Opaque white, 0xFFFFFFFF, like color11 and BUTTON_TEXT_COLOR. It is the last field, so it is
	 * assigned at the very end of class initialization.
	 */
	public static final int titleTextColor = Color.rgb(255, 255, 255);
}
