/*
 * Static helpers for the payment screens: form validators, amount and time formatting, card number
 * masking, and loading of assets and classpath resources. Each validator returns an empty string
 * when the input passes and otherwise a UiConstants message, checking its rules in a fixed order
 * so the first failing rule decides the message. Helpers that need a Context use
 * ActivityController.appContext, which has to be set before they run. A static initializer records
 * the external storage path once, when the class loads.
 */
package com.unionpay.upomp.yidatec;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.InputFilter;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Toast;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用方法封装
 * 
 * 
 */
public final class CommonUtil {

    /** 程序存储路径 */
    private static String APP_DIR = "";
    static {
        // APP_DIR gets the storage root plus a fixed subfolder only when external storage is
        // mounted; otherwise it stays empty.
        String status = Environment.getExternalStorageState();
        // 判断SD卡是否存在
        boolean sdCardExist = status.equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File path = Environment.getExternalStorageDirectory();
            APP_DIR = path.getAbsolutePath() + "/yiwang/shop/";
        }
    }

    /**
     * DPI转PX
     * 
     * @param dpiValue DPI
     * @return PX
     */
    public static int dpToPx(float dpiValue) {
        float scale = ActivityController.appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 3 dp give
        // 4.5 + 0.5 = 5 px.
        return (int) (scale * dpiValue + 0.5f);
    }

    /**
     * 邮箱地址校验
     * 
     * @param str 待校验邮箱地址
     * @return 错误信息
     */
    public static String validateEmail(String str) {
        // The format error is the default, so a string that fails the regex keeps it.
        String errMsg = UiConstants.EMAIL_FORMAT_ERROR;

        // 必须输入邮箱
        if (str == null || str.equals("")) {
            errMsg = UiConstants.EMAIL_REQUIRED;
        } else {
            // 邮箱格式检查
            String regexEmail = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            // Requires word characters, then an '@', then a domain with at least one '.'. Single
            // '-', '+' or '.' may separate word runs before the '@'.
            Pattern regex = Pattern.compile(regexEmail);
            Matcher matcher = regex.matcher(str);
            boolean isMatched = matcher.matches();

            // Length is checked only after a match. A valid 51-character address gets
            // EMAIL_TOO_LONG, while an invalid one of any length gets the format error.
            if (isMatched) {
                // 邮箱超长
                if (str.length() > 50) {
                    errMsg = UiConstants.EMAIL_TOO_LONG;
                } else {
                    errMsg = "";
                }
            }
        }

        return errMsg;
    }

    /**
     * 图片缩放（直接返回原图）
     *
     * @param origin 原图
     * @param ratio 比例
     * @return 原图
     */
    public static Bitmap resizeBitmap(Bitmap origin, float ratio) {
        return origin;
    }

    /**
     * 加载图片
     * 
     * @param name 文件名
     * @return Drawable
     */
    public static Drawable loadDrawable(String name) {
        TypedValue mTempValue = new TypedValue();
        mTempValue.density = 0xFFFF;
        // The name is resolved on the classpath relative to ActivityController's package unless it
        // starts with '/', and is null when not found.
        InputStream is = ActivityController.class.getResourceAsStream(name);
        try {
            return Drawable.createFromResourceStream(ActivityController.appContext.getResources(),
                mTempValue, is, name);
        } finally {
            // The stream is closed in finally whether decoding succeeds or throws; an error while
            // closing is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 密码确认匹配检查
     * 
     * @param passwordText 密码文本
     * @param confirmText 确认文本
     * @return 错误信息
     */
    public static String validatePasswordMatch(String passwordText, String confirmText) {
        String errMsg = "";

        // The password must pass the six-digit rule first. If it fails, that error is returned and
        // confirmText is never examined.
        errMsg = checkSixDigits(passwordText);
        if (errMsg.equals("")) {
            if (confirmText == null || confirmText.equals("")) {
                errMsg = UiConstants.PIN_MISMATCH;

            } else {
                // Under 10 characters, the confirmation is taken as plain text and compared
                // directly; 10 or more means it holds a digest form.
                if (confirmText.length() < 10) {
                    if (!passwordText.equals(confirmText)) {
                        errMsg = UiConstants.PIN_MISMATCH;
                    }
                } else {
                    // Builds the digest form: the password plus UserSession.getSecret() is run
                    // through HashUtil.digestToBytes, Base64-encoded and cut to its first 24
                    // characters. confirmText must equal that string exactly.
                    String str = passwordText + UserSession.getSecret();
                    str = Base64.encode(HashUtil.digestToBytes(str));

                    if (str.length() > 24) {
                        str = str.substring(0, 24);
                    }

                    if (!str.equals(confirmText)) {
                        errMsg = UiConstants.PIN_MISMATCH;
                    }
                }
            }
        }

        return errMsg;
    }

    /**
     * 6位纯数字检查
     * 
     * @param str 待校验数字
     * @return 错误信息
     */
    public static String checkSixDigits(String str) {
        String errMsg = "";

        if (str == null || str.equals("")) {
            errMsg = UiConstants.PIN_REQUIRED;
        } else {
            // Any length other than exactly 6 fails before the digit check.
            if (str.length() > 6 || str.length() < 6) {
                errMsg = UiConstants.PIN_FORMAT_ERROR;
            } else {
                try {

                    // [0-9] accepts only ASCII digits, so full-width digits fail.
                    String regexEmail = "^[0-9]+$";
                    Pattern regex = Pattern.compile(regexEmail);
                    Matcher matcher = regex.matcher(str);
                    boolean isMatched = matcher.matches();
                    if (!isMatched) {
                        errMsg = UiConstants.PIN_FORMAT_ERROR;
                    }

                } catch (Exception e) {
                    errMsg = UiConstants.PIN_FORMAT_ERROR;
                }
            }
        }

        return errMsg;
    }

    /**
     * 密码字符串检查
     * 
     * @param str 待校验密码
     * @return 错误信息
     */
    public static String checkPasswordFormat(String str) {
        String errMsg = "";

        if (str == null || str.equals("")) {
            errMsg = UiConstants.PASSWORD_REQUIRED;
        } else {
            // The accepted length is 4 to 6 inclusive; the regex then allows only ASCII letters
            // and digits.
            if (str.length() > 6) {
                errMsg = UiConstants.PASSWORD_FORMAT_ERROR;
            } else if (str.length() < 4) {
                errMsg = UiConstants.PASSWORD_FORMAT_ERROR;

            } else {
                try {

                    String regexEmail = "^[0-9a-zA-Z]+$";
                    Pattern regex = Pattern.compile(regexEmail);
                    Matcher matcher = regex.matcher(str);
                    boolean isMatched = matcher.matches();
                    if (!isMatched) {
                        errMsg = UiConstants.PASSWORD_FORMAT_ERROR;
                    }
                } catch (Exception e) {
                    errMsg = UiConstants.PASSWORD_FORMAT_ERROR;
                }
            }
        }

        return errMsg;
    }

    /**
     * 电话号码检查
     * 
     * @param str 待校验电话号码
     * @return 错误信息
     */
    public static String checkPhoneNumber(String str) {
        String errMsg = "";

        // 手机号验证
        String regexMobile = "^(13[0-9]|15[0-9]|18[0-9])\\d{8}+$";
        // Matches 11 digits: '13', '15' or '18', one more digit, then exactly eight digits. Other
        // prefixes such as '17' fail.
        Pattern pattern = Pattern.compile(regexMobile);

        if (str == null || str.equals("")) {
            errMsg = UiConstants.MOBILE_REQUIRED;
        } else {
            Matcher m = pattern.matcher(str);
            boolean b = m.matches();

            if (!b) {
                errMsg = UiConstants.MOBILE_FORMAT_ERROR;
            }
        }

        return errMsg;
    }

    /**
     * 信用卡号码检查
     * 
     * @param str 待校验信用卡号
     * @return 错误信息
     */
    public static String checkCardNumber(String str) {
        String errMsg = "";

        String regexMobile = "^[0-9]+$";
        Pattern pattern = Pattern.compile(regexMobile);

        if (str == null || str.equals("")) {
            errMsg = UiConstants.CARD_NUMBER_REQUIRED;
        } else {
            Matcher m = pattern.matcher(str);
            boolean b = m.matches();

            // Format is checked before length, so '12ab' reports a format error rather than too
            // short. There is no upper length limit.
            if (!b) {
                errMsg = UiConstants.CARD_NUMBER_FORMAT_ERROR;
            } else if (str.length() < 16) {
                errMsg = UiConstants.CARD_NUMBER_TOO_SHORT;
            }
        }

        return errMsg;
    }

    /**
     * 4位纯数字检查
     *
     * @param str 待校验数字
     * @return 错误信息
     */
    public static String checkFourDigits(String str) {
        String errMsg = "";

        String regexMobile = "^[0-9]+$";
        Pattern pattern = Pattern.compile(regexMobile);

        if (str == null || str.equals("")) {
            errMsg = UiConstants.FOUR_DIGITS_REQUIRED;
        } else {
            // Only the upper bound is enforced: 1 to 3 digits also pass, so '12' returns an empty
            // string.
            if (str.length() > 4) {
                errMsg = UiConstants.FOUR_DIGITS_TOO_LONG;
            } else {
                Matcher m = pattern.matcher(str);
                boolean b = m.matches();

                if (!b) {
                    errMsg = UiConstants.FOUR_DIGITS_FORMAT_ERROR;
                }
            }
        }

        return errMsg;
    }

    /**
     * 3位纯数字检查
     *
     * @param str 待校验数字
     * @return 错误信息
     */
    public static String checkThreeDigits(String str) {
        String errMsg = "";

        String regexMobile = "^[0-9]+$";
        Pattern pattern = Pattern.compile(regexMobile);

        if (str == null || str.equals("")) {
            errMsg = UiConstants.THREE_DIGITS_REQUIRED;
        } else {
            // Unlike checkFourDigits, the length must be exactly 3.
            if (str.length() != 3) {
                errMsg = UiConstants.THREE_DIGITS_LENGTH_ERROR;
            } else {
                Matcher m = pattern.matcher(str);
                boolean b = m.matches();

                if (!b) {
                    errMsg = UiConstants.THREE_DIGITS_FORMAT_ERROR;
                }
            }
        }

        return errMsg;
    }

    /**
     * 用户名检查
     * 
     * @param str 待校验用户名
     * @return 错误信息
     */
    public static String checkUsername(String str) {
        String errMsg = "";

        // 用户名格式检查
        String regexEmail = "^[a-zA-Z0-9_]{6,20}+$";
        // Accepts 6 to 20 ASCII letters, digits or underscores. The trailing '+' makes the count
        // possessive, which changes nothing for a full match.
        Pattern regex = Pattern.compile(regexEmail);

        if (str == null || str.equals("")) {
            errMsg = UiConstants.USERNAME_REQUIRED;
        } else {
            Matcher matcher = regex.matcher(str);
            boolean isMatched = matcher.matches();

            if (!isMatched) {
                errMsg = UiConstants.USERNAME_FORMAT_ERROR;
            }
        }

        return errMsg;
    }

    /**
     * 检查姓名字节数
     * 
     * @param str 待校验用户名
     * @return 错误信息
     */
    public static String checkNameBytes(String str) {
        String errMsg = "";

        try {
            if (str == null || str.equals("")) {
                // 姓名不能空
                errMsg = UiConstants.NAME_REQUIRED;
            } else if (str.length() > 12 || str.length() < 6) {
                // 姓名长度错误
                errMsg = UiConstants.NAME_LENGTH_ERROR;
            } else {
                // The length is already known to be 6–12 characters. The GBK byte count exceeds it
                // whenever a character needs more than one byte, such as any Chinese character, so
                // only single-byte characters pass.
                int len_gbk = str.getBytes("GBK").length;
                if (str.length() < len_gbk) {
                    // 姓名字节数错误
                    errMsg = UiConstants.NAME_CHARSET_ERROR;
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the runtime lacks the GBK charset, the name is reported as a charset error.
            errMsg = UiConstants.NAME_CHARSET_ERROR;
        }

        return errMsg;
    }

    /**
     * 六位数字验证码验证
     * 
     * @param str 验证信息
     * @return 错误码
     */
    public static String checkSixDigitCode(String str) {
        String errMsg = "";

        if (str == null || str.equals("")) {
            // 必须输入手机验证码
            errMsg = UiConstants.SMS_CODE_REQUIRED;
        } else {
            // Same rules as checkSixDigits, but with SMS code messages and a direct length test.
            if (str.length() != 6) {
                // 验证码长度错误
                errMsg = UiConstants.SMS_CODE_LENGTH_ERROR;
            } else {
                String regexEmail = "^[0-9]+$";
                Pattern regex = Pattern.compile(regexEmail);
                Matcher matcher = regex.matcher(str);
                boolean isMatched = matcher.matches();
                if (!isMatched) {
                    // 验证码需是纯数字
                    errMsg = UiConstants.SMS_CODE_FORMAT_ERROR;
                }
            }
        }

        return errMsg;
    }

    /**
     * 长度校验
     * 
     * @param str 字符串
     * @return 错误码
     */
    public static String checkLengthTwoToSixteen(String str) {
        String errMsg = "";

        try {
            if (str == null || str.equals("")) {
                // 必须输入字符串
                errMsg = UiConstants.FIELD_REQUIRED;

            } else {
                // Accepts 2 to 16 characters of any kind; the content is not checked.
                if (str.length() > 16 || str.length() < 2) {
                    // 长度错误
                    errMsg = UiConstants.FIELD_LENGTH_ERROR;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errMsg;
    }

    /**
     * 长度校验
     * 
     * @param str 字符串
     * @return 错误码
     */
    public static String checkLengthTwoToSixteenAlt(String str) {
        String errMsg = "";

        try {
            if (str == null || str.equals("")) {
                // 必须输入字符串
                errMsg = UiConstants.ALT_FIELD_REQUIRED;

            } else {
                // Same rule as checkLengthTwoToSixteen; only the message constants differ.
                if (str.length() > 16 || str.length() < 2) {
                    // 长度错误
                    errMsg = UiConstants.ALT_FIELD_LENGTH_ERROR;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errMsg;
    }

    /**
     * 密码简单度检查
     * 
     * @param str 待校验密码
     * @return 错误码
     */
    public static String checkPasswordStrength(String str) {

        try {
            // 存在数字
            boolean irreDigital = false;
            // 存在大写字母
            boolean irreLetterBig = false;
            // 存在小写字母
            boolean irreLetterSmall = false;
            // 存在特殊字符
            boolean irreOther = false;

            // Fewer than 6 characters is too simple regardless of content.
            if (str.length() < 6) {
                return UiConstants.PASSWORD_TOO_SIMPLE;
            }

            int digital = 0;
            int letterBig = 0;
            int letterSmall = 0;
            int other = 0;
            // Classifies characters by ASCII code: 48–57 are digits, 65–90 upper case, 97–122
            // lower case, and the other printable symbols in 33–126 count as other. Space and
            // non-ASCII characters fall in no class but still count toward the length.
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
                    digital++;
                } else if (str.charAt(i) >= 65 && str.charAt(i) <= 90) {
                    letterBig++;
                } else if (str.charAt(i) >= 97 && str.charAt(i) <= 122) {
                    letterSmall++;
                } else if (str.charAt(i) >= 33 && str.charAt(i) <= 47 || str.charAt(i) >= 58
                    && str.charAt(i) <= 64 || str.charAt(i) >= 91 && str.charAt(i) <= 96
                    || str.charAt(i) >= 123 && str.charAt(i) <= 126) {
                    other++;
                }
            }
            if (digital > 0) {
                irreDigital = true;
            }

            if (letterBig > 0) {
                irreLetterBig = true;
            }

            if (letterSmall > 0) {
                irreLetterSmall = true;
            }

            if (other > 0) {
                irreOther = true;
            }

            // 检查两种和两种以上
            int checkNum = 0;
            if (irreDigital) {
                checkNum++;
            }
            if (irreLetterBig) {
                checkNum++;
            }
            if (irreLetterSmall) {
                checkNum++;
            }
            if (irreOther) {
                checkNum++;
            }
            // At least two classes are needed. 'abc123' has lower case and digits, so it passes;
            // 'abcdef' has one class and is too simple.
            if (checkNum < 2) {
                return UiConstants.PASSWORD_TOO_SIMPLE;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 时间戳格式转换
     * 
     * @param timeStr 时间字符串 （yyyyMMddHHmmss）
     * @return 字符串（yyyy-MM-dd HH:mm:ss）
     */
    public static String formatDateTime(String timeStr) {

        // Only a 14-character input is split, so '12345678901234' becomes '1234-56-78 90:12:34'.
        // Any other length is returned as is, and the characters are not checked to be digits.
        if (timeStr.length() == 14) {

            StringBuffer dateTime = new StringBuffer();
            dateTime.append(timeStr.substring(0, 4) + "-");
            dateTime.append(timeStr.substring(4, 6) + "-");
            dateTime.append(timeStr.substring(6, 8) + " ");
            dateTime.append(timeStr.substring(8, 10) + ":");
            dateTime.append(timeStr.substring(10, 12) + ":");
            dateTime.append(timeStr.substring(12, 14));
            return dateTime.toString();

        } else {
            return timeStr;
        }
    }

    /**
     * 格式化接口返回的余额数据
     * 
     * @return 余额
     */
    public static String getFormattedBalance() {
        // Formats the order amount from SplashActivity.getOrderInfo() with formatAmount.
        return formatAmount(SplashActivity.getOrderInfo().orderAmount);
    }

    /**
     * 格式化金额
     * 
     * @description 以分为单位，0,则返回0.00,1 则返回0.01,11 则返回0.11,112 则返回1.12
     * @param amount 金额
     * @return 格式化后的金额
     */
    public static String formatAmount(String amount) {
        String retStr = "";
        // 如果传入金额为空或者""
        if (amount != null && !amount.equals("")) {
            if (amount.length() == 1) {
                retStr = "0.0" + amount + UiConstants.CURRENCY_UNIT;
            } else if (amount.length() == 2) {
                retStr = "0." + amount + UiConstants.CURRENCY_UNIT;
            } else {
                StringBuffer buffer = new StringBuffer();
                buffer.append(amount);
                // Inserts the point before the last two characters, so '12345' becomes '123.45'.
                // The string is never parsed, so leading zeros stay.
                buffer.insert(amount.length() - 2, ".");
                retStr = buffer.toString() + UiConstants.CURRENCY_UNIT;
            }
        } else {
            retStr = amount + UiConstants.CURRENCY_UNIT;
        }

        return retStr;
    }

    /**
     * 从assets指定文件名读取文件流
     * 
     * @param name 文件名
     * @return 文件流
     */
    private static InputStream openAssetStream(String name) {
        AssetManager assetManager;
        InputStream inputStream;
        assetManager = ActivityController.appContext.getAssets();
        inputStream = null;
        try {
            // A missing or unreadable asset leaves null, so callers check the result before
            // reading.
            inputStream = assetManager.open(name);
        } catch (IOException e) {
        }
        return inputStream;
    }

    /**
     * 读取文件中的内容转换为字符串
     * 
     * @param assetName 文件名
     * @return 字符串
     */
    public static String readAssetText(String assetName) {
        String ret = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        InputStream inputStream = openAssetStream(assetName);
        if (null != inputStream) {
            byte[] buffer = new byte[1024];
            int hasRead = 0;
            try {
                while ((hasRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, hasRead);
                }
                outputStream.close();
                inputStream.close();
                // Bytes are decoded with the platform default charset; a missing asset or a read
                // error returns null.
                ret = outputStream.toString();
            } catch (IOException e) {
            }

        }

        return ret;
    }

    /**
     * 屏蔽卡号中间数字
     * 
     * @param cardNum 卡号
     * @return 屏蔽后卡号
     */
    public static String maskMiddleDigits(String cardNum) {
        String ret = cardNum;
        if (cardNum != null && !"".equals(cardNum)) {
            // 长度不少于8位时才做处理，防止越界错误。
            if (cardNum.length() >= 8) {
                // Keeps the first 3 characters and everything from index 8, putting five stars in
                // place of indexes 3–7, so '1234567890' becomes '123*****90'. Shorter inputs come
                // back unchanged, and null or empty gives ''.
                ret = cardNum.substring(0, 3) + "*****" + cardNum.substring(8);
            }
        } else {
            ret = "";
        }

        return ret;
    }

    /**
     * 创建卡号的输入过滤器
     * 
     * @param editText 卡号输入框
     * @return 输入过滤器
     */
    public static InputFilter[] createInputFilters(EditText editText) {

        // Each call builds a new CardNumberInputFilter bound to the given field.
        return new InputFilter[] {
            new CardNumberInputFilter(editText)
        };
    }

    /**
     * 创建输入限制
     *
     * @return NumberKeyListener
     */
    public static NumberKeyListener createNumberKeyListener() {
        return new NumberInputKeyListener();
    }

    /**
     * 去掉字符串中的空格
     * 
     * @param cardNum 含空格字符串
     * @return 去空格字符串
     */
    public static String removeSpaces(String cardNum) {
        // trim removes leading and trailing characters up to ' ', then every inner ASCII space is
        // removed; tabs inside stay. A null argument throws NullPointerException.
        cardNum = cardNum.trim();
        cardNum = cardNum.replace(" ", "");
        return cardNum;
    }

    /**
     * 格式化金额
     * 
     * @description 以分为单位，0,则返回0.00,1 则返回0.01,11 则返回0.11,112 则返回1.12
     * @param amount 金额
     * @return 格式化后金额
     */
    public static String formatMoney(String amount) {
        String money = "";
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        try {
            // The amount is in cents: '123456' becomes 1234.56 and formats as '1,234.56', with
            // separators from the default locale. An unparsable amount leaves money empty, so only
            // the unit is returned.
            double currency = Double.parseDouble(amount) / 100.0;
            money = decimalFormat.format(currency);
        } catch (Exception ex) {
        }
        return money + UiConstants.CURRENCY_UNIT;
    }

    /**
     * toast显示
     * @param message 显示信息
     */
    public static void showToast(String message) {
        // Uses the application context, so no Activity reference is needed.
        Toast.makeText(ActivityController.appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 资源文件读取
     *
     * @param resourceFileName 文件名
     * @return 文件流
     */
    public static byte[] readResourceBytes(String resourceFileName) {
        // Returns null when the resource is not found.
        InputStream is = ActivityController.class.getResourceAsStream(resourceFileName);
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        byte[] result = null;
        try {
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            result = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            // A read failure returns null, because result is set only after the full read.
            return result;
        } finally {
            try {
                // The stream is always closed once opened; an error while closing is ignored.
                is.close();
            } catch (IOException e) {
            }
        }

        return result;
    }

    /**
     * 创建空格串
     *
     * @param spaceNum 空格个数
     * @return 空格串
     */
    public static String createSpaces(int spaceNum) {
        StringBuffer buffer = new StringBuffer();
        // A zero or negative count gives an empty string.
        for (int i = 0; i < spaceNum; i++) {
            buffer.append(" ");
        }

        return buffer.toString();
    }
}
