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
	public UserSession(MessageHandler data) {
		super(data);
		key = SCHK.getSchk();
	}

	private static String userId;
	private static String cardId;
	public static String token;
	private static String sessionKey;
	public static String keyboardData;
	public static String accountNo;
	private static boolean enabled = false;
	public static final String CHARSET = StringDecoder.decode("");
	public static final String TAG_ROOT = StringDecoder.decode("");
	public static final String ATTR_SESSION = StringDecoder.decode("");
	public static final String ATTR_APP = StringDecoder.decode("");
	private static String ATTR_VERSION = StringDecoder.decode("");
	private static String ATTR_MODEL = StringDecoder.decode("");
	private static String ATTR_OS_VERSION = StringDecoder.decode("");
	private static String ATTR_DEVICE_ID = StringDecoder.decode("");
	public static final String ATTR_KEYBOARD = StringDecoder.decode("");
	private boolean active = false;
	protected String key;

	public static final String PARAM_L = StringDecoder.decode("");
	public static final String PARAM_M = StringDecoder.decode("");
	public static final String PARAM_N = StringDecoder.decode("");
	private static String cardNoKey = StringDecoder.decode("");
	private static String bankCodeKey = StringDecoder.decode("");
	public static final String PARAM_O = StringDecoder.decode("");
	public static final String PARAM_P = StringDecoder.decode("");
	public static final String PARAM_Q = StringDecoder.decode("");
	public static final String PARAM_R = StringDecoder.decode("");
	public static final String PARAM_S = StringDecoder.decode("");
	public static final String PARAM_T = StringDecoder.decode("");
	public static final String PARAM_U = StringDecoder.decode("");
	public static final String PARAM_V = StringDecoder.decode("");
	public static final String PARAM_W = StringDecoder.decode("");
	public static final String PARAM_X = StringDecoder.decode("");
	public static final String PARAM_Y = StringDecoder.decode("");
	public static final String PARAM_Z = StringDecoder.decode("");
	public static final String PARAM_A2 = StringDecoder.decode("");
	public static final String PARAM_B = StringDecoder.decode("");
	public static final String PARAM_C = StringDecoder.decode("");
	public static final String PARAM_D = StringDecoder.decode("");
	public static final String PARAM_E = StringDecoder.decode("");
	public static final String PARAM_F = StringDecoder.decode("");
	public static final String PARAM_GG = StringDecoder.decode("");
	public static final String PARAM_H = StringDecoder.decode("");
	public static final String PARAM_I = StringDecoder.decode("");
	public static final String PARAM_J = StringDecoder.decode("");
	public static final String PARAM_K = StringDecoder.decode("");
	public static final String PARAM_LL = StringDecoder.decode("");
	public static final String PARAM_MM = StringDecoder.decode("");
	public static final String PARAM_NN = StringDecoder.decode("");
	public static final String PARAM_OO = StringDecoder.decode("");
	public static final String PARAM_PP = StringDecoder.decode("");
	public static final String PARAM_QQ = StringDecoder.decode("");
	public static final String PARAM_RR = StringDecoder.decode("");
	public static final String PARAM_SS = StringDecoder.decode("");
	public static final String PARAM_TT = StringDecoder.decode("");
	public static final String PARAM_UU = StringDecoder.decode("");
	public static final String PARAM_VV = StringDecoder.decode("");
	public static final String PARAM_WW = StringDecoder.decode("");
	public static final String PARAM_XX = StringDecoder.decode("");
	public static final String PARAM_YY = StringDecoder.decode("");
	public static final String PARAM_ZZ = StringDecoder.decode("");
	public static final String PARAM_AA = StringDecoder.decode("");
	public static final String PARAM_AB = StringDecoder.decode("");
	public static final String PARAM_AC = StringDecoder.decode("");
	public static final String PARAM_AD = StringDecoder.decode("");
	public static final String PARAM_AE = StringDecoder.decode("");
	public static final String PARAM_AF = StringDecoder.decode("");
	public static final String PARAM_AG = StringDecoder.decode("");
	public static final String PARAM_AH = StringDecoder.decode("");
	public static final String PARAM_AI = StringDecoder.decode("");
	public static final String PARAM_AJ = StringDecoder.decode("");
	public static final String PARAM_AK = StringDecoder.decode("");
	public static final String PARAM_AL = StringDecoder.decode("");
	public static final String PARAM_AM = StringDecoder.decode("");
	public static final String PARAM_AN = StringDecoder.decode("");
	public static final String PARAM_AO = StringDecoder.decode("");
	public static final String PARAM_AP = StringDecoder.decode("");
	public static final String PARAM_AQ = StringDecoder.decode("");
	public static final String PARAM_AR = StringDecoder.decode("");
	public static final String PARAM_AS = StringDecoder.decode("");
	public static final String PARAM_AT = StringDecoder.decode("");
	public static final String PARAM_AU = StringDecoder.decode("");
	public static final String PARAM_AV = StringDecoder.decode("");
	public static final String PARAM_AW = StringDecoder.decode("");
	public static final String PARAM_AX = StringDecoder.decode("");
	public static final String PARAM_AY = StringDecoder.decode("");
	public static final String PARAM_AZ = StringDecoder.decode("");
	public static final String PARAM_AAA = StringDecoder.decode("");
	private static String internalKey = StringDecoder.decode("");
	public static final String PARAM_AB2 = StringDecoder.decode("");
	public static final String PARAM_AC2 = StringDecoder.decode("");
	public static final String PARAM_AD2 = StringDecoder.decode("");
	public static final String PARAM_AE2 = StringDecoder.decode("");
	public static final String PARAM_AF2 = StringDecoder.decode("");
	public static final String PARAM_AG2 = StringDecoder.decode("");
	public static final String PARAM_AH2 = StringDecoder.decode("");
	public static final String PARAM_AI2 = StringDecoder.decode("");
	public static final String PARAM_AJ2 = StringDecoder.decode("");
	public static final String PARAM_AK2 = StringDecoder.decode("");
	public static final String PARAM_AL2 = StringDecoder.decode("");
	public static final String PARAM_AM2 = StringDecoder.decode("");
	public static final String PARAM_AN2 = StringDecoder.decode("");
	public static final String PARAM_AO2 = StringDecoder.decode("");
	public static final String PARAM_AP2 = StringDecoder.decode("");
	public static final String PARAM_AQ2 = StringDecoder.decode("");
	public static final String PARAM_AR2 = StringDecoder.decode("");
	public static final String PARAM_AS2 = StringDecoder.decode("");
	public static final String PARAM_AT2 = StringDecoder.decode("");
	public static final String PARAM_AU2 = StringDecoder.decode("");
	public static final String PARAM_AV2 = StringDecoder.decode("");
	public static final String PARAM_AW2 = StringDecoder.decode("");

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

	public static void setAccountNo(String accountNo) {
		UserSession.accountNo = accountNo;
	}

	public static String getAccountNo() {
		return accountNo;
	}

	public static void clearKeyboardData() {
		keyboardData = "";
	}

	public static String getRespMessage() {
		ResponseParser parser = ActivityController.getInstance();
		if (parser.parsed == true && parser.respMsg.equals(""))
			parser.parse("");
		return parser.respMsg;
	}

	public static String getContent() {
		return ActivityController.getInstance().getPrimaryInfo().content;
	}

	public static String getTitle() {
		return ActivityController.getInstance().getPrimaryInfo().title;
	}

	// /////////////////////////////////////////////////////////
	// Communication tool functions
	// /////////////////////////////////////////////////////////

	protected final void writeAttributes(XmlSerializer xml, String request)
			throws IOException {
		xml.startTag("", TAG_ROOT);
		xml.attribute("", ATTR_SESSION, request);
		xml.attribute("", ATTR_APP, Constants.applicationName);
		xml.attribute("", ATTR_VERSION, Constants.applicationVersion);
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
		if (keyboardData == null || keyboardData.equals("")) {
			String encryptedKeyboardData = SettingsStore.getPreference(ATTR_KEYBOARD);
			if (encryptedKeyboardData == null
					|| encryptedKeyboardData.equals(""))
				keyboardData = "";
			else
				keyboardData = SCHK.getJniSVString(CommonUtil.readResourceBytes("/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png"), StringDecoder.decode(encryptedKeyboardData));
		}
		xml.attribute("", ATTR_KEYBOARD, keyboardData);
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
		os.write(requestBytes);
	}

	@Override
	public final void readResponse(InputStream is) throws IOException,
			XmlPullParserException {
		if (this instanceof SubmitOrderRequest) {
			parseResponse(is);
		} else {
			super.readResponse(is);
			String resp = new String(responseBytes, CHARSET);
			if (resp != null) {
				// a leading "0" marks a reply carrying code|message,
				// anything else carries an encrypted hex payload
				String[] blocks = new String[3];
				blocks[0] = resp.substring(0, 1);
				int index = resp.indexOf("|", 2);
				if (index != -1) {
					blocks[1] = resp.substring(2, index);
					blocks[2] = resp.substring(index + 1);
				}
				if (blocks.length == 3) {
					if (blocks[0].equals("0")) {
						code = blocks[1];
						message = new String(StringCodec.hexToBytes(blocks[2]));
					} else {
						byte[] data = StringCodec.hexToBytes(blocks[1]);
						data = StringCodec.signBytes(data, key);
						parseResponse(new ByteArrayInputStream(data));
						key = null;
					}
				}
			}
		}
	}

	protected void parseResponse(InputStream is) throws IOException,
			XmlPullParserException {
	}

}
