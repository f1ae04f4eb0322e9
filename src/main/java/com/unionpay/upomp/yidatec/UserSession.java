/*
 * Keeps one signed-in user's state in static fields and builds and decodes the bodies of XML-based
 * requests. Each instance gets a key from SCHK.getSchk() when it is built. requestBytes must be
 * filled before sending, often with a document that begins with writeHeader. HttpWorker then
 * writes those bytes with writeBody and calls readResponse. That either sets code and message from
 * a plain reply, or decodes an encrypted payload with the key and hands it to parseResponse. The
 * static getters and setters, and the values read from the ActivityController singleton, are
 * shared by every instance and thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Build;
import android.telephony.TelephonyManager;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.util.SCHK;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class UserSession extends Session {
	/**
	 * The key is per instance and is used by a single encrypted reply in readResponse, which then
	 * sets it to null.
	 */
	public UserSession(MessageHandler data) {
		super(data);
		key = SCHK.getSchk();
	}

	/**
	 * These statics hold state for the whole process: every instance and thread sees the same
	 * values, and nothing here synchronizes access to them.
	 */
	private static String userId;
	private static String cardId;
	public static String token;
	private static String sessionKey;
	/**
	 * Cache filled by writeHeader from the stored preference; once emptied, the next header
	 * reloads and decrypts it again.
	 */
	public static String keyboardData;
	/**
	 * HttpWorker sends this as the SessionID header on every request except order submission; it
	 * is null until it is set.
	 */
	public static String accountNo;
	private static boolean enabled = false;
	/**
	 * Character set used by readResponse to turn reply bytes into text; encoding and ENCODING
	 * alias it.
	 */
	public static final String CHARSET = Base64.decodeString("");
	/**
	 * Root element that writeHeader opens, with ATTR_SESSION, ATTR_APP and the other header
	 * attributes written onto it.
	 */
	public static final String TAG_ROOT = Base64.decodeString("");
	public static final String ATTR_SESSION = Base64.decodeString("");
	public static final String ATTR_APP = Base64.decodeString("");
	private static String ATTR_VERSION = Base64.decodeString("");
	private static String ATTR_MODEL = Base64.decodeString("");
	private static String ATTR_OS_VERSION = Base64.decodeString("");
	private static String ATTR_DEVICE_ID = Base64.decodeString("");
	/**
	 * Used twice by writeHeader: as the attribute name and as the preference key the stored
	 * keyboard data is read from; attrKey aliases it.
	 */
	public static final String ATTR_KEYBOARD = Base64.decodeString("");
	private boolean active = false;
	/**
	 * Per-instance key, passed to StringCodec.signBytes when an encrypted reply is decoded.
	 */
	protected String key;

	public static final String PARAM_L = Base64.decodeString("");
	public static final String PARAM_M = Base64.decodeString("");
	public static final String PARAM_N = Base64.decodeString("");
	private static String cardNoKey = Base64.decodeString("");
	private static String bankCodeKey = Base64.decodeString("");
	public static final String PARAM_O = Base64.decodeString("");
	public static final String PARAM_P = Base64.decodeString("");
	public static final String PARAM_Q = Base64.decodeString("");
	public static final String PARAM_R = Base64.decodeString("");
	public static final String PARAM_S = Base64.decodeString("");
	public static final String PARAM_T = Base64.decodeString("");
	public static final String PARAM_U = Base64.decodeString("");
	public static final String PARAM_V = Base64.decodeString("");
	public static final String PARAM_W = Base64.decodeString("");
	public static final String PARAM_X = Base64.decodeString("");
	public static final String PARAM_Y = Base64.decodeString("");
	public static final String PARAM_Z = Base64.decodeString("");
	public static final String PARAM_A2 = Base64.decodeString("");
	public static final String PARAM_B = Base64.decodeString("");
	public static final String PARAM_C = Base64.decodeString("");
	public static final String PARAM_D = Base64.decodeString("");
	public static final String PARAM_E = Base64.decodeString("");
	public static final String PARAM_F = Base64.decodeString("");
	public static final String PARAM_GG = Base64.decodeString("");
	public static final String PARAM_H = Base64.decodeString("");
	public static final String PARAM_I = Base64.decodeString("");
	public static final String PARAM_J = Base64.decodeString("");
	public static final String PARAM_K = Base64.decodeString("");
	public static final String PARAM_LL = Base64.decodeString("");
	public static final String PARAM_MM = Base64.decodeString("");
	public static final String PARAM_NN = Base64.decodeString("");
	public static final String PARAM_OO = Base64.decodeString("");
	public static final String PARAM_PP = Base64.decodeString("");
	public static final String PARAM_QQ = Base64.decodeString("");
	public static final String PARAM_RR = Base64.decodeString("");
	public static final String PARAM_SS = Base64.decodeString("");
	public static final String PARAM_TT = Base64.decodeString("");
	public static final String PARAM_UU = Base64.decodeString("");
	public static final String PARAM_VV = Base64.decodeString("");
	public static final String PARAM_WW = Base64.decodeString("");
	public static final String PARAM_XX = Base64.decodeString("");
	public static final String PARAM_YY = Base64.decodeString("");
	public static final String PARAM_ZZ = Base64.decodeString("");
	public static final String PARAM_AA = Base64.decodeString("");
	public static final String PARAM_AB = Base64.decodeString("");
	public static final String PARAM_AC = Base64.decodeString("");
	public static final String PARAM_AD = Base64.decodeString("");
	public static final String PARAM_AE = Base64.decodeString("");
	public static final String PARAM_AF = Base64.decodeString("");
	public static final String PARAM_AG = Base64.decodeString("");
	public static final String PARAM_AH = Base64.decodeString("");
	public static final String PARAM_AI = Base64.decodeString("");
	public static final String PARAM_AJ = Base64.decodeString("");
	public static final String PARAM_AK = Base64.decodeString("");
	public static final String PARAM_AL = Base64.decodeString("");
	public static final String PARAM_AM = Base64.decodeString("");
	public static final String PARAM_AN = Base64.decodeString("");
	public static final String PARAM_AO = Base64.decodeString("");
	public static final String PARAM_AP = Base64.decodeString("");
	public static final String PARAM_AQ = Base64.decodeString("");
	public static final String PARAM_AR = Base64.decodeString("");
	public static final String PARAM_AS = Base64.decodeString("");
	public static final String PARAM_AT = Base64.decodeString("");
	public static final String PARAM_AU = Base64.decodeString("");
	public static final String PARAM_AV = Base64.decodeString("");
	public static final String PARAM_AW = Base64.decodeString("");
	public static final String PARAM_AX = Base64.decodeString("");
	public static final String PARAM_AY = Base64.decodeString("");
	public static final String PARAM_AZ = Base64.decodeString("");
	public static final String PARAM_AAA = Base64.decodeString("");
	/**
	 * Returned unchanged by getSecret.
	 */
	private static String internalKey = Base64.decodeString("");
	public static final String PARAM_AB2 = Base64.decodeString("");
	public static final String PARAM_AC2 = Base64.decodeString("");
	public static final String PARAM_AD2 = Base64.decodeString("");
	public static final String PARAM_AE2 = Base64.decodeString("");
	public static final String PARAM_AF2 = Base64.decodeString("");
	public static final String PARAM_AG2 = Base64.decodeString("");
	public static final String PARAM_AH2 = Base64.decodeString("");
	public static final String PARAM_AI2 = Base64.decodeString("");
	public static final String PARAM_AJ2 = Base64.decodeString("");
	public static final String PARAM_AK2 = Base64.decodeString("");
	public static final String PARAM_AL2 = Base64.decodeString("");
	public static final String PARAM_AM2 = Base64.decodeString("");
	public static final String PARAM_AN2 = Base64.decodeString("");
	public static final String PARAM_AO2 = Base64.decodeString("");
	public static final String PARAM_AP2 = Base64.decodeString("");
	public static final String PARAM_AQ2 = Base64.decodeString("");
	public static final String PARAM_AR2 = Base64.decodeString("");
	public static final String PARAM_AS2 = Base64.decodeString("");
	public static final String PARAM_AT2 = Base64.decodeString("");
	public static final String PARAM_AU2 = Base64.decodeString("");
	public static final String PARAM_AV2 = Base64.decodeString("");
	public static final String PARAM_AW2 = Base64.decodeString("");

	// Names of the server protocol that the code does not show stay as empty as the hidden ones above.
	public static final String encoding = CHARSET, ENCODING = CHARSET;
	public static final String initApplication = "", attrKey = ATTR_KEYBOARD, tagConfigVersion = "", tagSessionId = "", tagClientId = "",
			tagConfigUpdate = "", tagNotice = "", tagAccount = "", tagAccountType = "", tagResponseCode = "",
			tagResponseDesc = "", tagRoot = "", attrApplication = "", attrVersion = "";
	public static final String REQ_QUERY = "", REQ_SEND_SMS = "", REQ_BIND_CARD = "", REQ_BIND_SMS = "", REQ_UNBIND = "",
			APP_UPDATE_USER_INFO = "", APP_USERNAME_CHECK = "", BALANCE_QUERY_APPLICATION = "", REGISTER_HEADER = "",
			PROFILE_HEADER = "", HEADER_ONE = "", HEADER_TWO = "", cardListType = "", fullInfoRequestType = "",
			simpleInfoRequestType = "", requestHeader = "";
	public static final String TAG_CARD_NO = "", TAG_FLAG = "", TAG_ID = "", TAG_REMARK = "", TAG_RESP_CODE = "",
			TAG_RESP_MSG = "", TAG_RESP_DESC = "", TAG_TYPE = "", TAG_RESULT = "", TAG_ACCOUNT = "", TAG_BIND_CARD = "",
			TAG_ID_NUMBER = "", TAG_MOBILE = "", TAG_NICKNAME = "", TAG_PASSWORD = "", TAG_REAL_NAME = "",
			TAG_USER_NUMBER = "", TAG_BANK_CODE = "", TAG_BANK_ITEM = "", TAG_BANK_LIST = "", TAG_BANK_NAME = "",
			TAG_CODE = "", TAG_BANK_ID = "", TAG_CARD_NUMBER = "", TAG_CARD_TYPE = "", TAG_ENCRYPTED_CARD_NUMBER = "",
			TAG_EXTRA = "", TAG_USER_ID = "", TAG_BIND_ID = "", TAG_ACCOUNT_NAME = "", TAG_CVN2 = "",
			TAG_EXPIRY_DATE = "", TAG_FIRST_VALUE = "", TAG_ID_TYPE = "", TAG_MOBILE_NUMBER = "", TAG_PIN = "",
			TAG_RESPONSE_CODE = "", TAG_RESPONSE_MESSAGE = "", TAG_SECOND_VALUE = "", ROOT_TAG = "", TAG_EMAIL = "",
			TAG_IMAGE = "", TAG_NAME = "", TAG_RESERVED = "", TAG_RESERVED_EXTRA = "", TAG_TOKEN = "", TAG_KEY = "",
			TAG_MESSAGE = "", TAG_EMPTY_1 = "", TAG_EMPTY_2 = "", TAG_FIELD_A = "", TAG_FIELD_B = "", TAG_FIELD_C = "",
			TAG_FIELD_D = "", TAG_FIELD_E = "", TAG_FIELD_G = "", TAG_FIELD_H = "", TAG_FIELD_I = "", TAG_FIELD_J = "",
			TAG_FIELD_K = "";
	public static final String bankNameTag = "", cardCodeTag = "", cardExpiryTag = "", cardListTag = "", cardMaskTag = "",
			cardNumberTag = "", cardTag = "", cardTypeTag = "", defaultFlagTag = "", extensionTag = "", reservedTag = "",
			respDescTag = "", sessionIdTag = "", answerTag = "", loginNameTag = "", miscTag = "", mobileNumberTag = "",
			questionTag = "", resultCodeTag = "", responseCodeTag = "", resultMessageTag = "", signatureTag = "", validateCodeTag = "",
			backEndUrlTag = "", bankCodeTag = "", bindIdTag = "", cardHolderNameTag = "", cardTypeNameTag = "",
			cvn2Tag = "", expireDateTag = "", idNumberTag = "", idTypeTag = "", infoTypeTag = "",
			maskedCardNumberTag = "", merchantNameTag = "", merchantOrderAmountTag = "", merchantOrderDescTag = "",
			merchantPublicCertTag = "", mobileTag = "", nickNameTag = "", passwordTag = "", pinTag = "", signTag = "",
			transTimeoutTag = "", userIdTag = "", userNameTag = "", applicationAttribute = "", transTimeTag = "",
			transSerialTag = "", settleDateTag = "";
	public static final String tagMerchantName = "", tagOrderAmount = "", tagOrderDesc = "", tagTimeout = "",
			tagNotifyUrl = "", tagSignature = "", tagPublicCert = "", tagTransStatus = "", tagTransId = "",
			tagTransTime = "", tagCardType = "", tagBankName = "", tagSettleDate = "", tagSettleAmount = "",
			tagExchangeRate = "", tagCurrency = "", tagReferenceNo = "", tagReserved = "";
	public static final String tagConfigRoot = "", tagPrimary = "", tagBody = "", tagContent = "", tagTitle = "",
			tagAttribute = "", tagText = "", tagFlag = "", tagItemList = "", tagItem = "", tagExtra = "", tagExtra2 = "",
			tagItems = "";
	// Shown in plain text: the host reads root "upomp" and "respCode"; the order's signing text names
	// its fields merchantId, merchantOrderId and merchantOrderTime (SplashActivity).
	public static final String rootTag = "upomp", respCodeTag = "respCode", merchantIdTag = "merchantId",
			merchantOrderIdTag = "merchantOrderId", merchantOrderTimeTag = "merchantOrderTime",
			tagMerchantId = merchantIdTag, tagOrderId = merchantOrderIdTag, tagOrderTime = merchantOrderTimeTag,
			TAG_MERCHANT_ID = merchantIdTag, TAG_MERCHANT_ORDER_ID = merchantOrderIdTag,
			TAG_MERCHANT_ORDER_TIME = merchantOrderTimeTag;
	public static final String TAG_DISPLAY_NAME = "", TAG_ORDER_AMOUNT = "", TAG_ORDER_CODE = "", TAG_EXPIRE_TIME = "",
			TAG_ATTACHMENT = "", TAG_USER_DATA = "";
	// Keys of the plug-in's own extras, preferences and saved state.
	public static final String EXTRA_CARD_NUMBER = "EXTRA_CARD_NUMBER", EXTRA_VERIFY_CODE = "EXTRA_VERIFY_CODE",
			EXTRA_CARD = "EXTRA_CARD", KEY_ORDER_NO = EXTRA_CARD_NUMBER, KEY_TRANSACTION_TIME = EXTRA_VERIFY_CODE,
			KEY_MERCHANT_NAME = EXTRA_CARD, KEY_MERCHANT_ID = "KEY_MERCHANT_ID", KEY_BIND_ID = "KEY_BIND_ID", savedCardKey = "savedCardKey",
			sessionIdKey = "sessionIdKey", userNameKey = "userNameKey", mobileKey = "mobileKey",
			orderXmlKey = "orderXmlKey", signKey = "signKey";
	private static String userName;
	private static String mobile;
	private static String idNumber;
	private static String orderXml;
	private static String sign;
	private static boolean loggedIn;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		UserSession.enabled = enabled;
	}

	public static void setUserId(String myUserId) {
		userId = myUserId;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setCardId(String myCardId) {
		cardId = myCardId;
	}

	public static String getCardId() {
		return cardId;
	}

	public static void setToken(String myToken) {
		token = myToken;
	}

	public static String getToken() {
		return token;
	}

	public static void setSessionKey(String sessionKey) {
		UserSession.sessionKey = sessionKey;
	}

	public static String getSessionKey() {
		return sessionKey;
	}

	/**
	 * The new value takes effect on the next request HttpWorker opens.
	 */
	public static void setAccountNo(String accountNo) {
		UserSession.accountNo = accountNo;
	}

	public static String getAccountNo() {
		return accountNo;
	}

	public static void setUserName(String name) {
		userName = name;
	}

	public static String getUserName() {
		return userName;
	}

	public static void setMobile(String myMobile) {
		mobile = myMobile;
	}

	public static String getMobile() {
		return mobile;
	}

	public static String getIdNumber() {
		return idNumber;
	}

	public static void setOrderXml(String xml) {
		orderXml = xml;
	}

	public static String getOrderXml() {
		return orderXml;
	}

	public static void setSign(String mySign) {
		sign = mySign;
	}

	public static String getSign() {
		return sign;
	}

	public static void setLoggedIn(boolean in) {
		loggedIn = in;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Returns the static internal key string, the same for every caller.
	 */
	public static String getSecret() {
		return internalKey;
	}

	/**
	 * Read from the controller's configuration on every call, so it always reflects the latest
	 * config; nothing is cached here.
	 */
	public static String getRsaExponent() {
		return ActivityController.getInstance().getConfig().rsaExponent;
	}

	public static String getRsaModulus() {
		return ActivityController.getInstance().getConfig().rsaModulus;
	}

	public static void clearKeyboardData() {
		keyboardData = "";
	}

	/**
	 * When the controller has already parsed and its message is still empty, it parses again with
	 * an empty input before returning respMsg.
	 */
	public static String getRespMessage() {
		ResponseParser parser = ActivityController.getInstance();
		if (parser.parsed == true && parser.respMsg.equals(""))
			parser.parse("");
		return parser.respMsg;
	}

	/**
	 * Like getTitle, this reads the controller's primary info on every call.
	 */
	public static String getContent() {
		return ActivityController.getInstance().getPrimaryInfo().content;
	}

	public static String getTitle() {
		return ActivityController.getInstance().getPrimaryInfo().title;
	}

	// /////////////////////////////////////////////////////////
	// Communication tool functions
	// /////////////////////////////////////////////////////////

	protected final void writeHeader(XmlSerializer xml, String request)
			throws IOException {
		// Opens the root tag and leaves it open: the caller writes its body elements and must end
		// the tag itself before finishing the document.
		xml.startTag("", TAG_ROOT);
		xml.attribute("", ATTR_SESSION, request);
		xml.attribute("", ATTR_APP, UiConstants.applicationName);
		xml.attribute("", ATTR_VERSION, UiConstants.applicationVersion);
		// Model and OS version are read from Build once and cached in HttpInitializer for all
		// later headers.
		xml.attribute(
				"",
				ATTR_MODEL,
				HttpInitializer.deviceModel == null ? HttpInitializer.deviceModel = Build.MODEL
						: HttpInitializer.deviceModel);
		xml.attribute(
				"",
				ATTR_OS_VERSION,
				HttpInitializer.osVersion == null ? HttpInitializer.osVersion = Build.VERSION.RELEASE
						: HttpInitializer.osVersion);
		// The stored preference is Base64 text that SCHK decrypts using the bytes of a bundled
		// resource. When the preference is empty, keyboardData stays "" and the lookup runs again
		// on every header.
		if (keyboardData == null || keyboardData.equals("")) {
			String encryptedKeyboardData = SettingsStore.getPreference(ATTR_KEYBOARD);
			if (encryptedKeyboardData == null
					|| encryptedKeyboardData.equals(""))
				keyboardData = "";
			else
				keyboardData = SCHK.getJniSVString(CommonUtil.readResourceBytes("/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png"), Base64.decodeString(encryptedKeyboardData));
		}
		xml.attribute("", ATTR_KEYBOARD, keyboardData);
		// The device ID is fetched once from TelephonyManager and cached. When the platform
		// returns null, a string of seventeen zeros is cached instead, so the lookup is not
		// repeated.
		xml.attribute(
				"",
				ATTR_DEVICE_ID,
				HttpInitializer.deviceId == null
						&& (HttpInitializer.deviceId = ((TelephonyManager) ActivityController.appContext
								.getSystemService("phone")).getDeviceId()) == null ? HttpInitializer.deviceId = "00000000000000000"
						: HttpInitializer.deviceId);
	}

	@Override
	public final void writeBody(OutputStream os) throws IOException {
		// Writes requestBytes as-is; HttpWorker calls this only after hasBody has confirmed they
		// are non-null.
		os.write(requestBytes);
	}

	@Override
	public final void readResponse(InputStream is) throws IOException,
			XmlPullParserException {
		// Order submission replies go straight to parseResponse without the code/payload split.
		if (this instanceof SubmitOrderRequest) {
			parseResponse(is);
		} else {
			super.readResponse(is);
			String resp = new String(responseBytes, CHARSET);
			if (resp != null && resp.length() > 0) {
				// a leading "0" marks a reply carrying code|message,
				// anything else carries an encrypted hex payload
				String[] blocks = new String[3];
				// Example: "0|5308|ABCD" gives blocks[0]="0"; the search for "|" starts at index 2
				// and finds it at 6, so blocks[1]="5308" and blocks[2]="ABCD". The character at
				// index 1 is always skipped as the separator.
				blocks[0] = resp.substring(0, 1);
				int index = resp.indexOf("|", 2);
				if (index != -1) {
					blocks[1] = resp.substring(2, index);
					blocks[2] = resp.substring(index + 1);
				}
				// A reply with no second "|" leaves blocks[1] null, so code and message keep their
				// previous values, which by default are "".
				if (blocks[1] != null) {
					if (blocks[0].equals("0")) {
						code = blocks[1];
						// The message text arrives hex-encoded and is decoded here with the
						// platform's default charset.
						message = new String(StringCodec.hexToBytes(blocks[2]));
					} else {
						byte[] data = StringCodec.hexToBytes(blocks[1]);
						// The hex payload is decoded with this instance's key before parsing.
						// Clearing the key afterwards means a second encrypted reply on the same
						// instance would be decoded with a null key.
						data = StringCodec.signBytes(data, key);
						parseResponse(new ByteArrayInputStream(data));
						key = null;
					}
				}
			}
		}
	}

	/**
	 * Does nothing by default; request types that expect a payload override it to read their
	 * fields.
	 */
	protected void parseResponse(InputStream is) throws IOException,
			XmlPullParserException {
	}

}
