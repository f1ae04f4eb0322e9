package cn.jalvetix.common.util;

import android.util.Base64;

import cn.jalvetix.moviefinder.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    /** The password as the server receives it: the hex MD5 of its UTF-8 bytes. */
    public static String server_encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The remembered password as the preferences keep it; native_decryption reverses it. */
    public static String native_encrypt(String password) {
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String native_decryption(String stored) {
        return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** 0 for a mobile number (11 digits starting with 1), else the id of the message to show. */
    public static int isMoPhone(String phone) {
        if (phone == null || phone.length() == 0) {
            return R.string.err_null_phone_num;
        }
        if (!phone.matches("\\d+")) {
            return R.string.error_phone_num_format;
        }
        return phone.matches("1\\d{10}") ? 0 : R.string.err_wrong_phone_num;
    }

    /** 0 when the two entries match and hold 6 to 16 letters or digits, else the id of the message. */
    public static int isValidPassword(String pwd1, String pwd2) {
        if (pwd1.length() < 6 || pwd1.length() > 16) {
            return R.string.err_pwd_too_long;
        }
        if (!pwd1.matches("[A-Za-z0-9]+")) {
            return R.string.err_pwd_has_errchar;
        }
        return pwd1.equals(pwd2) ? 0 : R.string.err_pwd_not_match;
    }

    public static boolean isValidEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
