/*
 * Checks the plug-in's input rules on their own. Two input screens are started straight from an
 * intent that carries a length limit, and the tests also cover the static form checks of
 * CommonUtil, the config parser, the digest encoding and the HTTP connection setup. Each test
 * starts from the state that fresh() resets. The screens are driven through Upomp's tap and view
 * helpers, which idle the main looper after every tap so that each key's effect lands before the
 * next.
 */
package com.unionpay.upomp.yidatec;

import static com.unionpay.upomp.yidatec.Upomp.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util1;
import com.unionpay.upomp.yidatec.util.Util2;

import java.net.HttpURLConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs the activities on the JVM, with plain android.app.Application as the
 * application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RulesTest {
	@Before
	public void setUp() throws Exception {
		fresh();
		// The pads open from the plug-in's screens, which have set its context.
		com.unionpay.upomp.yidatec.controller.ActivityController.appContext = RuntimeEnvironment.getApplication();
	}

	static Intent input(Class<?> pad, int max) {
		// The starting text is empty, so nothing has to be deleted before typing, and the limit
		// goes in under MAXLENGTH.
		return intent(pad).putExtra(UiConstants.EXTRA_INPUT_TEXT, "").putExtra("MAXLENGTH", max);
	}

	@Test
	public void keyboardKeepsItsLimitAfterDeleting() {
		Util2 keys = start(Util2.class, input(Util2.class, 6));
		for (char c : "abcdefg".toCharArray())
			tap(view(keys, String.valueOf(c)));
		// With a limit of 6, "abcdefg" keeps only "abcdef". View 101, which Upomp.keyboard also
		// taps to delete earlier text, is tapped twice and leaves "abcd". Then "xyz" fills back up
		// to six and the z is dropped, giving "abcdxy".
		tap(keys.findViewById(101));
		tap(keys.findViewById(101));
		for (char c : "xyz".toCharArray())
			tap(view(keys, String.valueOf(c)));
		tap(view(keys, UiConstants.OK_BUTTON_TEXT));
		assertEquals("abcdxy", shadowOf(keys).getResultIntent().getStringExtra(UiConstants.EXTRA_RESULT_TEXT));
	}

	@Test
	public void pinPadKeepsItsLimitAfterDeleting() {
		// With a limit of 3, "1234" keeps "123" and one delete leaves "12". Only the 5 of "56"
		// fits, which gives "125".
		Util1 pad = start(Util1.class, input(Util1.class, 3));
		for (char c : "1234".toCharArray())
			tap(view(pad, String.valueOf(c)));
		tap(views(pad, Button.class).get(9)); // the delete key
		for (char c : "56".toCharArray())
			tap(view(pad, String.valueOf(c)));
		tap(view(pad, "OK"));
		// This screen hands its result back under PIN_KEY, not EXTRA_RESULT_TEXT.
		assertEquals("125", shadowOf(pad).getResultIntent().getStringExtra(UiConstants.PIN_KEY));
	}

	@Test
	public void formChecks() {
		// An empty string means the check passed. An empty number, a spaced number and a 15-digit
		// number are each refused, while 16 plain digits pass.
		assertEquals(UiConstants.CARD_NUMBER_REQUIRED, CommonUtil.checkCardNumber(""));
		assertEquals(UiConstants.CARD_NUMBER_FORMAT_ERROR, CommonUtil.checkCardNumber("6222 0212 3456 7890"));
		assertEquals(UiConstants.CARD_NUMBER_TOO_SHORT, CommonUtil.checkCardNumber("622202123456789"));
		assertEquals("", CommonUtil.checkCardNumber("6222021234567890"));
		// Length is checked before content: five digits give the length error, and six characters
		// with a letter give the format error.
		assertEquals(UiConstants.SMS_CODE_LENGTH_ERROR, CommonUtil.checkSixDigitCode("12345"));
		assertEquals(UiConstants.SMS_CODE_FORMAT_ERROR, CommonUtil.checkSixDigitCode("12345a"));
		// A mobile number starting 147 is refused and one starting 138 passes, both with 11
		// digits.
		assertEquals(UiConstants.MOBILE_FORMAT_ERROR, CommonUtil.checkPhoneNumber("14712345678"));
		assertEquals("", CommonUtil.checkPhoneNumber("13812345678"));
		// Letters alone are too simple, while letters mixed with digits pass even at six
		// characters.
		assertEquals(UiConstants.PASSWORD_TOO_SIMPLE, CommonUtil.checkPasswordStrength("abcdefg"));
		assertEquals("", CommonUtil.checkPasswordStrength("abc123"));
		// Five characters are too long, and two pass, so this check sets no minimum.
		assertEquals(UiConstants.FOUR_DIGITS_TOO_LONG, CommonUtil.checkFourDigits("20301"));
		assertEquals("", CommonUtil.checkFourDigits("12"));
	}

	@Test
	public void configDigestAndConnectionsHoldUp() throws Exception {
		// a stored configuration whose primary section names no title
		ResponseParser config = new ResponseParser();
		config.parse("<config><primary/></config>");
		// An empty primary element yields an empty title, not null.
		assertEquals("", config.getPrimaryInfo().title);
		// the digest as text keeps every byte
		assertArrayEquals(HashUtil.digestToBytes("123456"), Base64.decode(HashUtil.digestToString("123456")));
		// a server that takes the connection and never answers is given up on
		HttpURLConnection conn = HttpWorker.openHttpConnection("http://127.0.0.1/upomp/", "POST");
		// Both timeouts are 60000 ms, so a server that accepts the connection but stays silent
		// fails the request after a minute.
		assertEquals(60000, conn.getConnectTimeout());
		assertEquals(60000, conn.getReadTimeout());
	}
}
