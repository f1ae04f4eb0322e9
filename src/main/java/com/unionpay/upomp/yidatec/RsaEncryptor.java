package com.unionpay.upomp.yidatec;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 用RSA算法进行数据加密
 * 
 */
public final class RsaEncryptor {
    /**
     * 加密解密算法/加密模式/填充方式
     */
    private static final String TRANSFORMATION = UiConstants.RSA_TRANSFORMATION;
    // 算法密钥长度
    /** 加密key长度 */
    private static int KEY_SIZE = 1024;

    /**
     * RSA公钥加密（字符串）
     * 
     * @param text 原文
     * @param e 模数（16进制）
     * @param n 公钥指数（16进制）
     * @return 加密后bytes
     * @throws UnsupportedEncodingException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] encryptString(String text, String e, String n)
        throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
        InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
        NoSuchPaddingException {
        // 使用公钥
        PublicKey publicKey = buildPublicKey(e, n);
        // 获得对象 Cipher
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // 设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 加密
        return cipher.doFinal(text.getBytes("utf-8"));
    }

    /**
     * RSA公钥加密（bytes）
     * 
     * @param bytes 原文
     * @param e 模数（16进制）
     * @param n 公钥指数（16进制）
     * @return 加密后bytes
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] encryptBytes(byte[] bytes, String e, String n) throws InvalidKeyException,
        NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
        IllegalBlockSizeException, NoSuchPaddingException {
        // 使用公钥
        PublicKey publicKey = buildPublicKey(e, n);
        // 获得对象 Cipher
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // 设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 加密
        return cipher.doFinal(bytes);
    }

    /**
     * 构建RSA公钥
     * 
     * @param e 模数（16进制）
     * @param n 公钥指数（16进制）
     * @return PublicKey
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    private static PublicKey buildPublicKey(String e, String n) throws NoSuchAlgorithmException,
        InvalidKeySpecException {
        // 16进制转成BigInteger
        BigInteger bigIntegerModulus = new BigInteger(e, 16);
        BigInteger bigIntegerPublicExponent = new BigInteger(n, 16);

        // 创建RSA公钥说明
        RSAPublicKeySpec spec = new RSAPublicKeySpec(bigIntegerModulus, bigIntegerPublicExponent);

        return KeyFactory.getInstance(UiConstants.RSA_ALGORITHM).generatePublic(spec);
    }
}
