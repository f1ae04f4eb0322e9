package com.dallanex.creditcard.android.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts card data for the payment server: AES/ECB/PKCS5Padding under the MD5 digest of the key
 * (the merchant number), written as upper-case hex.
 */
public final class CardCrypto {
	private CardCrypto() {
	}

	public static String encrypt(String plain, String key) {
		try {
			byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
			StringBuilder sb = new StringBuilder();
			for (byte b : cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
