package com.unionpay.upomp.yidatec.util;

import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.UiConstants;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys and ciphers of the plug-in: the per-request key, the request/reply cipher, the keyboard key
 * kept in the preferences and the stored configuration. The server address stays hidden.
 */
public final class SCHK {
	private static final String CIPHER = "AES/ECB/PKCS5Padding";
	private static final String KEY_MATERIAL = "/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A new per-request key: 32 hex digits (128 bits). */
	public static String getSchk() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xFF));
		return sb.toString();
	}

	public static byte[] encryptString(String text, String key) throws Exception {
		return crypt(Cipher.ENCRYPT_MODE, text.getBytes("utf-8"), key.getBytes("utf-8"));
	}

	public static byte[] decryptBytes(byte[] data, String key) throws Exception {
		return crypt(Cipher.DECRYPT_MODE, data, key.getBytes("utf-8"));
	}

	/** The keyboard key from the server, protected with the key material for the preferences. */
	public static String getJniVString(byte[] keyMaterial, String serverKey) {
		try {
			return Base64.encode(crypt(Cipher.ENCRYPT_MODE, serverKey.getBytes("utf-8"), keyMaterial));
		} catch (Exception e) {
			return "";
		}
	}

	/** The keyboard key to send, from its protected form. */
	public static String getJniSVString(byte[] keyMaterial, String stored) {
		try {
			return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(stored), keyMaterial), "utf-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Encrypts the configuration for storage; INVALID_PASSWORD when it cannot. */
	public static String a(String config) {
		try {
			return Base64.encode(crypt(Cipher.ENCRYPT_MODE, config.getBytes("utf-8"),
					CommonUtil.readResourceBytes(KEY_MATERIAL)));
		} catch (Exception e) {
			return UiConstants.INVALID_PASSWORD;
		}
	}

	/** Decrypts the stored configuration; CONFIG_MARKER when it is not a configuration of ours. */
	public static String b(String stored) {
		try {
			return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(stored.trim()),
					CommonUtil.readResourceBytes(KEY_MATERIAL)), "utf-8");
		} catch (Exception e) {
			return UiConstants.CONFIG_MARKER;
		}
	}

	/** The server address is hidden: nothing is decoded. */
	public static String getJniSCHKString(String hidden) {
		return "";
	}

	public static String getJniSCHKStringUrl(String hidden) {
		return "";
	}

	private static byte[] crypt(int mode, byte[] data, byte[] keyMaterial) throws Exception {
		byte[] k = MessageDigest.getInstance("SHA-256").digest(keyMaterial);
		Cipher c = Cipher.getInstance(CIPHER);
		c.init(mode, new SecretKeySpec(k, 0, 16, "AES"));
		return c.doFinal(data);
	}
}
