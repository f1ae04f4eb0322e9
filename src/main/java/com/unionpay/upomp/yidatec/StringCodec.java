/*
 * Collects static helpers that encrypt, sign, hash and Base64-encode request data. They use RSA
 * keys from UserSession or the controller config and a keystore in the app assets, and the class
 * also acts as a click callback that opens the bind-card dialog. Most helpers catch exceptions and
 * return an empty string or null. encryptRsa and signWithCert instead let their checked exceptions
 * propagate.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.util.SCHK;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 请求报文相关的加密、签名及编解码工具，同时作为点击监听器使用
 *
 */
public class StringCodec implements  ViewClickCallback
{
	private BankCardBindActivity activity;
	
	public StringCodec(BankCardBindActivity activity){
		this.activity=activity;
	}
	
	public StringCodec(){
	}


	/**
	 * 请求报文加密签名
	 */
	public static String buildSignature(String param, String partnerId)
	{
		String key = UserSession.getSessionKey();  
		String hosts = UserSession.getRsaExponent();  
		String url = UserSession.getRsaModulus();
		// The result is four fields joined by "|": the Base64 session key, then chunked Base64 of
		// the RSA-encrypted partnerId, of the SCHK-encrypted param keyed by partnerId, and of the
		// digest of param's default-charset bytes. Any exception yields "".
		String encString = "";
		try
		{
			String base64Str1 = Base64.encodeString(key);
			encString += base64Str1 + "|";
			String base64Str2 = Base64.encodeChunked(RsaEncryptor.encryptString(partnerId, hosts, url));
			encString += base64Str2 + "|";
			String base64Str3 = Base64.encodeChunked(SCHK.encryptString(param, partnerId));
			encString += base64Str3 + "|";
			String base64Str4 = Base64.encodeChunked(HashUtil.digest(param.getBytes()));
			encString += base64Str4;
		}
		catch (Exception e)
		{
			encString = "";
			e.printStackTrace();
		}
		return encString;
	}

	/**
	 * 对pin密码进行RSA加密
	 */
	public static String encryptPinBlock(String partnerId, String pin)
	{
		String md5 = "";

		// An empty PIN returns "" without touching the keys; a null PIN throws
		// NullPointerException.
		if (pin.equals("")) {
			return md5;
		}
    
		String key = ActivityController.getInstance().getConfig().rsaExponent;
		String expCode = ActivityController.getInstance().getConfig().rsaModulus;
		try {
			byte[] blockSrc = PinInputListener.toPinBlock(pin);
			byte[] dataBlock = null;

			// Pads 11- or 12-character IDs to 13 characters so toAccountBlock reads from the
			// start; other lengths pass through unchanged.
			if (partnerId.length() == 11)
				partnerId = "00" + partnerId;
			else if (partnerId.length() == 12) {
				partnerId = "0" + partnerId;
			}
			dataBlock = PinInputListener.toAccountBlock(partnerId);
			byte[] blockXOR = new byte[8];

			// XORing the PIN block with the account block gives an ISO 9564 format-0 PIN block,
			// which is then RSA-encrypted and Base64-encoded.
			int i = 0;
			for (i = 0; i < 8; ++i) {
				blockXOR[i] = (byte)(blockSrc[i] ^ dataBlock[i]);
			}

			byte[] encBlock = RsaEncryptor.encryptBytes(blockXOR, key, expCode);
			md5 = Base64.encode(encBlock);
			return md5;
		} catch (Exception e) {
			md5 = "";
			e.printStackTrace();
		}
		return md5;
	}

	/**
	 * 使用SCHK处理字节数据
	 */
	public static byte[] signBytes(byte[] srcData, String password)
	{
		byte[] encString = null;

		try {
			// Passes the data through SCHK.decryptBytes and returns null if that call throws.
			encString = SCHK.decryptBytes(srcData, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encString;
	}

	
	 /**
	  * 去掉末尾换行后进行Base64解码
	  */
	public static byte[] hexToBytes(String srcString)
	{
		byte[] encString = null;
		String str = "";

		// Removes only one trailing CRLF before Base64 decoding; a decoding failure returns null.
		if (srcString.endsWith("\r\n")) {
			str = srcString.substring(0, srcString.length() - 2);
		} 
		else {
			str = srcString;
		}
		try {
			encString = Base64.decode(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encString;
	}

	/**
	 * 对字符串进行RSA加密并Base64编码
	 */
	public static String encryptRsa(String param)throws UnsupportedEncodingException,
				InvalidKeyException, NoSuchAlgorithmException,
				InvalidKeySpecException, BadPaddingException,
				IllegalBlockSizeException, NoSuchPaddingException
	{
		String md5 = "";
    
	    // Empty input returns ""; otherwise the text is encrypted with the session's RSA exponent
	    // and modulus.
	    if (param.equals(""))
	      return md5;
	    
	    String exp = UserSession.getRsaExponent();
	    String mod = UserSession.getRsaModulus();
	    
	    md5 = Base64.encode(RsaEncryptor.encryptString(param, exp, mod));
	    return md5;
	}
	
	/**
	 * 使用证书私钥对字符串的MD5摘要签名
	 */
	public static String signWithCert(String  param) throws IOException, InvalidKeyException, KeyStoreException, 
				NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, 
				BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String md5 = "";
		if (param == null || param.equals("")){
			return md5;
		}
    
		// The stream is closed in finally even if loading the keystore fails.
		InputStream textFileStream = ActivityController.appContext.getAssets().open("YOUR_MERCHANT_ID.pfx");
		KeyStore ks;
		try {
			ks = KeyStore.getInstance("PKCS12");
			ks.load(textFileStream, "YOUR_KEYSTORE_PASSWORD".toCharArray());
		} finally {
			textFileStream.close();
		}
    
		// Uses the first alias in the keystore; an empty keystore throws NoSuchElementException.
		String priKeyAlias = ((String)ks.aliases().nextElement()).toString();
		PrivateKey prik = (PrivateKey)ks.getKey(priKeyAlias, "YOUR_KEYSTORE_PASSWORD".toCharArray());
    
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(param.getBytes());
		byte[] digestBytes = md.digest();
    
		Cipher ec = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Mode 1 is ENCRYPT_MODE: the 16-byte MD5 digest itself is padded, encrypted with the
		// private key, and the result is Base64-encoded.
		ec.init(1, prik);
    
		byte[] encBytes = ec.doFinal(digestBytes);
		md5 = Base64.encode(encBytes);
		return md5;
	}

	/**
	 * 点击事件触发
	 */
	@Override
	public final void onClick(View v)
	{
		BankCardBindActivity.showBindCardDialog(this.activity);
	}
}
