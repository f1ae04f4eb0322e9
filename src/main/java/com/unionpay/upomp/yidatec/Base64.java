/*
 * Encodes bytes to standard Base64 text and decodes it back, using the A–Z, a–z, 0–9, '+', '/'
 * alphabet with '=' padding. A static initializer fills an encode table and its reverse decode
 * table once. After that, all encoding goes through encodeChars and all decoding through decode.
 * encodeChunked splits the input into 57-byte pieces so each output line holds 76 characters. The
 * String variants convert with the platform default charset on both sides.
 */
package com.unionpay.upomp.yidatec;

/**
 * Base64编码解码工具类
 * 
 * 
 */
public final class Base64 {
    // 行分隔符
    /** 行分隔符 */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    // Base64编码表
    /** Base64编码表 */
    private static final char[] ENCODE_TABLE;

    // Base64 解码数据结构
    /** Base64 解码数据结构 */
    private static final byte[] DECODE_TABLE;
    static {

        // Indexes 0–25 get 'A'–'Z', 26–51 get 'a'–'z', 52–61 get '0'–'9', then 62 is '+' and 63 is
        // '/'. The three loops share index, so their order fixes each character's value.
        ENCODE_TABLE = new char[64];

        // 'A'-'Z'
        int index = 0;
        char ch = 'A';
        while (ch <= 'Z') {
            ENCODE_TABLE[index] = ch;
            ch = (char) (ch + 1);
            index = index + 1;
        }

        // 'a'-'z'
        ch = 'a';
        while (ch <= 'z') {
            ENCODE_TABLE[index] = ch;
            ch = (char) (ch + 1);
            index = index + 1;
        }

        // '0'-'9'
        ch = '0';
        while (ch <= '9') {
            ENCODE_TABLE[index] = ch;
            ch = (char) (ch + 1);
            index = index + 1;
        }

        // '+', '/'
        ENCODE_TABLE[index] = '+';
        index = index + 1;
        ENCODE_TABLE[index] = '/';

        // 解码数据结构

        // 所有字节初始值为-1
        DECODE_TABLE = new byte[128];
        // Every ASCII slot starts at -1 so decode can reject any character outside the alphabet,
        // '=' included. The table covers only 0–127, which is why decode checks for larger chars
        // before indexing it.
        int i = 0;
        while (i < DECODE_TABLE.length) {
            DECODE_TABLE[i] = -1;
            i = i + 1;
        }

        // 有效值重新设定
        byte b = 0;
        // Builds the reverse mapping: for each value b, the slot of its character holds b, so
        // DECODE_TABLE['/'] becomes 63.
        while (b < 64) {
            DECODE_TABLE[ENCODE_TABLE[b]] = b;
            b = (byte) (b + 1);
        }
    }

    /**
     * 字符串进行Base64编码并转换为新字符串
     * 
     * @param data 输入字符串
     * @return 编码后的字符串
     */
    public static String encodeString(String data) {
        String result = null;

        // getBytes uses the platform default charset, so the encoded text for non-ASCII input
        // depends on it.
        result = new String(encodeToChars(data.getBytes()));

        return result;
    }

    /**
     * 字节数组进行Base64编码并转换为新字符串
     * 
     * @param data 输入数据
     * @return 编码后的字符串
     */
    public static String encode(byte[] data) {
        String result = null;

        result = new String(encodeToChars(data));

        return result;
    }

    /**
     * 字节数组进行Base64编码并转换为新字符串（以76字符为单位，用行分隔符分开）
     * 
     * @param data 输入数据
     * @return 编码后的字符串
     */
    public static String encodeChunked(byte[] data) {
        String result = null;

        int srclen = data.length;
        String separator = LINE_SEPARATOR;
        // Each 57 input bytes encode to exactly 76 characters, and chunks rounds up. For example,
        // 100 bytes gives 2 lines and (100 + 2) / 3 * 4 = 136 characters plus two separators.
        // These counts only presize the builder.
        int chunks = (srclen + 57 - 1) / 57;
        int outlen = (srclen + 2) / 3 * 4;
        // 行分隔符的长度
        outlen += chunks * separator.length();
        StringBuilder sa = new StringBuilder(outlen);

        for (int i = 0; i < srclen; i += 57) {
            int idx = Math.min(srclen - i, 57);
            // Each piece, the last included, is followed by a separator. Empty input skips the
            // loop and yields an empty string.
            sa.append(encodeChars(data, 0 + i, idx)).append(separator);
        }

        result = sa.toString();

        return result;
    }

    /**
     * 字节数组进行Base64编码
     * 
     * @param src 输入数据
     * @return 编码后数据
     */
    private static char[] encodeToChars(byte[] src) {

        return encodeChars(src, 0, src.length);
    }

    /**
     * 字节数组进行Base64编码
     * 
     * @param src 输入数据
     * @param offset 源数据的起始点
     * @param length 源数据的长度
     * @return 编码后数据
     */
    private static char[] encodeChars(byte[] src, int offset, int length) {

        char[] result = null;
        if (src == null) {
            return result;
        }

        // 输入数据处理的字节数
        int len = length;

        // 不含填充字符的编码数据长度
        int dataLen = (len * 4 + 2) / 3;

        // 编码后数据的长度
        int outlen = (len + 2) / 3 * 4;
        char[] out = new char[outlen];
        int i = offset;
        int iout = 0;
        // Each pass takes up to three bytes, fills missing ones with 0, and emits four characters;
        // positions at or beyond dataLen become '='. With 2 bytes, dataLen is 3 and outlen is 4,
        // so there is one '='. With 1 byte, dataLen is 2, so there are two.
        while (i < offset + len) {
            // Masking with 0xff undoes sign extension, so negative bytes become 128–255 before
            // shifting.
            int i0 = src[i++] & 0xff;
            int i1 = i < offset + len ? src[i++] & 0xff : 0;
            int i2 = i < offset + len ? src[i++] & 0xff : 0;
            // Splits the 24 bits into four 6-bit indexes: the top 6 of i0; the low 2 of i0 with
            // the top 4 of i1; the low 4 of i1 with the top 2 of i2; and the low 6 of i2.
            int o0 = i0 >>> 2;
            int o1 = (i0 & 3) << 4 | i1 >>> 4;
            int o2 = (i1 & 15) << 2 | i2 >>> 6;
            int o3 = i2 & 63;
            out[iout++] = ENCODE_TABLE[o0];
            out[iout++] = ENCODE_TABLE[o1];
            out[iout] = iout < dataLen ? ENCODE_TABLE[o2] : '=';
            iout = iout + 1;
            out[iout] = iout < dataLen ? ENCODE_TABLE[o3] : '=';
            iout = iout + 1;
        }

        result = out;

        return result;
    }

    /**
     * Base64解码数据
     * 
     * @param data 源数据
     * @return 解码后数据
     */
    public static String decodeString(String data) {
        String result = null;
        // Bytes become text with the platform default charset, so this matches encodeString only
        // when both sides use the same charset.
        result = new String(decode(data));
        return result;
    }

    /**
     * Base64解码数据
     * 
     * @param data 源数据
     * @return 解码后数据
     */
    public static byte[] decode(String data) {
        byte[] result = null;

        char[] in = data.toCharArray();
        int offset = 0;
        int len = in.length;

        if (len % 4 != 0) {
            // Base64的编码信息长度需要能被4整除
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }

        // All trailing '=' are dropped before sizing. For example, "QQ==" keeps 2 chars, so outLen
        // is 2 * 3 / 4 = 1.
        while (len > 0 && in[offset + len - 1] == '=') {
            --len;
        }

        int outLen = len * 3 / 4;
        byte[] out = new byte[outLen];
        int outIndex = 0;
        int inIndex = offset;
        int end = offset + len;
        while (inIndex < end) {

            char ch0 = in[inIndex++];
            char ch1 = in[inIndex++];
            // A missing third or fourth character is read as 'A', value 0, and the outIndex <
            // outLen checks below keep its bits out of the result.
            char ch2 = inIndex < end ? in[inIndex++] : 'A';
            char ch3 = inIndex < end ? in[inIndex++] : 'A';
            // This check must come before the table lookups because DECODE_TABLE has only 128
            // slots.
            if (ch0 > '\u007f' || ch1 > '\u007f' || ch2 > '\u007f' || ch3 > '\u007f') {
                // 输入数据存在非法字符
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            byte b0 = DECODE_TABLE[ch0];
            byte b1 = DECODE_TABLE[ch1];
            byte b2 = DECODE_TABLE[ch2];
            byte b3 = DECODE_TABLE[ch3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                // 输入数据存在非法字符
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            // Reassembles three bytes from four 6-bit values, reversing the shifts in encodeChars.
            int o0 = b0 << 2 | b1 >>> 4;
            int o1 = (b1 & 15) << 4 | b2 >>> 2;
            int o2 = (b2 & 3) << 6 | b3;
            out[outIndex++] = (byte) o0;
            if (outIndex < outLen) {
                out[outIndex++] = (byte) o1;
            }
            if (outIndex < outLen) {
                out[outIndex++] = (byte) o2;
            }
        }

        result = out;

        return result;
    }

    /**
     * 构造函数
     */
    private Base64() {
    }
}
