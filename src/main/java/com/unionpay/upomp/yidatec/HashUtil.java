/*
 * Provides static hash helpers over UiConstants.DIGEST_ALGORITHM and, as a click callback, opens
 * the Util1 input activity for the activity's extra field. Each hash helper creates a fresh
 * MessageDigest and swallows any exception. On failure digest and digestToBytes return null and
 * digestToString returns an empty string.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.util.Util1;

import java.security.MessageDigest;

/**
 * 摘要计算工具
 *
 */
public class HashUtil implements ViewClickCallback
{
	private BankCardBindActivity activity;

	public HashUtil(BankCardBindActivity activity) {
		this.activity = activity;
	}

	public HashUtil() {
		
	}
	
	/**
	 * 生成二进制的摘要
	 *
	 * @param src
	 * @return null表示摘要生成失败
	 */
	public static byte[] digest(byte[] src)
	{
		byte[] result = null;
		try
		{
			MessageDigest sha = MessageDigest.getInstance(UiConstants.DIGEST_ALGORITHM);
			sha.reset();
			sha.update(src);
			result = sha.digest();

		}
		catch (Exception ex)
		{

		}
		return result;
	}

	/**
	 * 生成摘要，返回值为字符串（Base64）
	 *
	 * @param strSrc
	 * @return
	 */
	public static String digestToString(String strSrc)
	{
		byte[] bt;
		String strEncName = "utf-8";
		String strret = "";
		try
		{
			// Text is hashed as UTF-8 bytes, and the digest is returned as Base64.
			MessageDigest sha = MessageDigest.getInstance(UiConstants.DIGEST_ALGORITHM);
			sha.reset();
			sha.update(strSrc.getBytes(strEncName));
			bt = sha.digest();
			strret = Base64.encode(bt);
		}
		catch (Exception ex)
		{
		}
		return strret;
	}

	/**
	 * 生成二进制的摘要，返回二进制值
	 *
	 * @param strSrc
	 * @return
	 */
	public static byte[] digestToBytes(String strSrc)
	{
		byte[] bt = null;
		String encName = "utf-8";
		try
		{
			MessageDigest sha = MessageDigest.getInstance(UiConstants.DIGEST_ALGORITHM);
			sha.reset();
			sha.update(strSrc.getBytes(encName));
			bt = sha.digest();
		}
		catch (Exception ex)
		{
		}
		return bt;
	}

	/**
	 * 点击事件触发,打开输入界面
	 */
	@Override
	public final void onClick(View arg0)
	{
		// Made unclickable before the input activity starts; this method does not re-enable it.
		BankCardBindActivity.getExtraField(this.activity).setClickable(false);
		Intent intent = new Intent(this.activity, Util1.class);
    
		// Passes the current value and a 3-character limit; the result comes back under request
		// code 11.
		intent.putExtra(UiConstants.EXTRA_INPUT, BankCardBindActivity.getExtraInput(this.activity));
		intent.putExtra("MAXLENGTH", 3);
		this.activity.startActivityForResult(intent, 11);
 	}
}
