/*
 * Drives the user-management screens (login, registration, password retrieval, my info, password
 * change and phone change) through their form checks. Each test clicks submit or confirm
 * repeatedly, expecting each validation alert in turn. Once the form passes, the request ends in
 * the request-failed alert that refused() waits for. The test then leaves through the nav bar's
 * exit, which must close every screen it opened and leave an unpaid result. Every test starts from
 * the logged-out state that fresh() sets, and loggedIn() is called first where a screen needs a
 * signed-in user.
 */
package com.unionpay.upomp.yidatec;

import static com.unionpay.upomp.yidatec.Upomp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;
import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.register.CheckProtocalActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs the activities on the JVM, with plain android.app.Application as the
 * application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTest {
	@Before
	public void setUp() throws Exception {
		// fresh() clears the login, the stored cards and the selected tab, so no test sees
		// another's session.
		fresh();
	}

	@Test
	public void login() throws Exception {
		// Tab 2 of the nav bar opens the login when nobody is signed in.
		CertificationActivity cert = start(CertificationActivity.class);
		cert.navTab2.performClick();
		// next() asserts that the tab started LoginActivity before starting it, so a signed-in
		// state would fail here.
		LoginActivity login = next(cert, LoginActivity.class);
		refused(); // the captcha
		InputField account = (InputField) field(login, "accountField");
		// Two letters fail the user name format. With a valid name, the check moves on to the
		// empty password.
		account.editText.setText("ab");
		click(login, UiConstants.LOGIN_TEXT);
		says(UiConstants.USERNAME_FORMAT_ERROR);
		account.editText.setText("zhangsan01");
		click(login, UiConstants.LOGIN_TEXT);
		says(UiConstants.PASSWORD_EMPTY_MESSAGE);
		// The value typed on the keyboard comes back through the activity result, and getToken
		// reads it back as "pass123".
		keyboard(login, LoginActivity.getSelectorField(login), "pass123");
		assertEquals("pass123", LoginActivity.getToken(login));
		click(login, UiConstants.LOGIN_TEXT);
		// Even with the selector field filled, submit still stops, at PASSWORD_REQUIRED, until the
		// password field's own text is set.
		says(UiConstants.PASSWORD_REQUIRED);
		LoginActivity.getPasswordField(login).editText.setText("1234");
		click(login, UiConstants.LOGIN_TEXT);
		refused(); // the sign-in
		// A refused sign-in leaves the session logged out.
		assertFalse(UserSession.isLoggedIn());
		// Both the login screen and the screen that opened it must be finishing.
		exit(login, cert);
	}

	@Test
	public void register() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		refused(); // its captcha
		click(login, UiConstants.TEXT_REGISTER);
		RegisterActivity reg = next(login, RegisterActivity.class);
		refused(); // the captcha
		// Leaving the user name checks it with the server: refused.
		InputField name = (InputField) field(reg, "userNameRow");
		// Focus goes to the name and then moves to the phone row, so the name is checked on
		// leaving it.
		name.editText.requestFocus();
		name.editText.setText("zhangsan01");
		((InputField) field(reg, "phoneRow")).editText.requestFocus();
		refused();
		// The SMS code wants a mobile number; then it is refused and the countdown runs.
		InputField code = RegisterActivity.getVerifyCodeRow(reg);
		((InputField) field(reg, "phoneRow")).editText.setText("1381234567");
		code.actionButton.performClick();
		// A 10-digit number is refused locally with MOBILE_FORMAT_ERROR and sends no request; the
		// 11-digit one then lets the SMS request go out.
		says(UiConstants.MOBILE_FORMAT_ERROR);
		((InputField) field(reg, "phoneRow")).editText.setText("13812345678");
		smsCode(code);
		// Password and its confirmation from the secure keyboard.
		keyboard(reg, RegisterActivity.getPasswordRow(reg), "abc123");
		keyboard(reg, RegisterActivity.getConfirmPasswordRow(reg), "abc124");
		click(reg, UiConstants.SUBMIT_TEXT);
		// "abc123" against "abc124" is refused as a mismatch. Retyping replaces the old
		// confirmation, because the keyboard helper deletes what comes back in before typing.
		says(UiConstants.PASSWORD_MISMATCH_MESSAGE);
		keyboard(reg, RegisterActivity.getConfirmPasswordRow(reg), "abc123");
		code.editText.setText("123456");
		((InputField) field(reg, "realNameRow")).editText.setText("zhang@example.com");
		((InputField) field(reg, "idCardRow")).editText.setText("110101199001011234");
		// The nickname: "other" opens the row for one's own.
		RegisterActivity.getNickNameRow(reg).spinnerButton.performClick();
		// Item 0 of the nickname list is the choice that shows the custom nickname row.
		shadowOf(alert()).clickOnItem(0);
		idle();
		assertEquals(View.VISIBLE, RegisterActivity.getCustomNicknameRow(reg).rootLayout.getVisibility());
		RegisterActivity.getCustomNicknameRow(reg).editText.setText("zs");
		((InputField) field(reg, "emailRow")).editText.setText("Zhang San");
		RegisterActivity.getBankCardRow(reg).editText.setText("1234");
		// The agreement: unticked, no registration; its text opens from the link.
		click(reg, UiConstants.AGREEMENT_TEXT);
		// The agreement text toggles its tick on each click. After the first click, submit asks
		// for the agreement, and after the second click at the next step, submit sends the
		// registration.
		click(reg, UiConstants.SUBMIT_TEXT);
		says(UiConstants.AGREEMENT_REQUIRED_MESSAGE);
		((View) field(reg, "helpView")).performClick();
		CheckProtocalActivity agreement = next(reg, CheckProtocalActivity.class);
		// Finishing the agreement screen returns to registration, which is still the current
		// screen.
		agreement.finish();
		click(reg, UiConstants.AGREEMENT_TEXT);
		click(reg, UiConstants.SUBMIT_TEXT);
		refused(); // the registration
		exit(reg, login);
	}

	@Test
	public void retrievePassword() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		refused(); // the captcha
		// The selector field's action button leads to the security-question screen.
		LoginActivity.getSelectorField(login).actionButton.performClick();
		GetSecuritQuestionActivity ask = next(login, GetSecuritQuestionActivity.class);
		refused(); // the captcha
		((InputField) field(ask, "accountField")).editText.setText("zhangsan01");
		((InputField) field(ask, "phoneField")).editText.setText("13812345678");
		click(ask, UiConstants.SUBMIT_TEXT);
		// With account and phone filled in but no SMS code, submit stops at the code.
		says(UiConstants.SMS_CODE_REQUIRED);
		smsCode(GetSecuritQuestionActivity.getCodeField(ask));
		GetSecuritQuestionActivity.getCodeField(ask).editText.setText("123456");
		GetSecuritQuestionActivity.getAnswerField(ask).editText.setText("1234");
		click(ask, UiConstants.SUBMIT_TEXT);
		refused(); // the security question
		// Exit closes the question screen and the login screen together.
		exit(ask, login);

		// Step 2, as the question's answer leads to it: a new password, twice, then refused.
		RetPassword2Activity reset = start(RetPassword2Activity.class);
		((InputField) field(reset, "newPwdField")).editText.setText("zhangsan01");
		click(reset, UiConstants.confirmText);
		// Text put straight into this field's edit text still ends in the empty-password alert.
		says(UiConstants.newPwdEmpty);
		keyboard(reset, RetPassword2Activity.getNewPwdConfirmField(reset), "abc123");
		keyboard(reset, RetPassword2Activity.getPwdConfirmField(reset), "abc12");
		click(reset, UiConstants.confirmText);
		// "abc123" against "abc12" is refused as a mismatch before any request is sent.
		says(UiConstants.pwdMismatch);
		keyboard(reset, RetPassword2Activity.getPwdConfirmField(reset), "abc123");
		click(reset, UiConstants.confirmText);
		refused();
		// Only the reset screen is open, so it is the only one that must close.
		exit(reset);
	}

	@Test
	public void myInfoGreetsTheUserAndLeadsToChangePasswordAndPhone() throws Exception {
		// With the session signed in, tab 2 leads to MyInfoActivity instead of the login.
		loggedIn();
		CertificationActivity cert = start(CertificationActivity.class);
		cert.navTab2.performClick();
		MyInfoActivity me = next(cert, MyInfoActivity.class);
		view(me, "13800138000");
		// view() asserts that each text is shown. Both the mobile number and the user name come
		// from the session that loggedIn() set.
		view(me, "WELCOME_FORMAT zhangsan01");
		click(me, UiConstants.CANCEL_TEXT);
		PasswordChangeActivity pwd = next(me, PasswordChangeActivity.class);
		view(pwd, "welcomeFormat zhangsan01");
		// The click goes to the my-info screen again, whose CONFIRM_TEXT entry starts the phone
		// change.
		click(me, UiConstants.CONFIRM_TEXT);
		PhoneNumChangeActivity phone = next(me, PhoneNumChangeActivity.class);
		view(phone, "userTitleFormat zhangsan01");
		// All four screens must be finishing after a single exit.
		exit(me, cert, pwd, phone);
	}

	@Test
	public void changePassword() throws Exception {
		loggedIn();
		MyInfoActivity me = start(MyInfoActivity.class);
		click(me, UiConstants.CANCEL_TEXT);
		PasswordChangeActivity pwd = next(me, PasswordChangeActivity.class);
		click(pwd, UiConstants.confirmText);
		// Confirming with nothing typed stops at the old password first.
		says(UiConstants.emptyOldPasswordMessage);
		keyboard(pwd, PasswordChangeActivity.getOldPasswordField(pwd), "abc123");
		keyboard(pwd, PasswordChangeActivity.getNewPasswordField(pwd), "abc123");
		keyboard(pwd, PasswordChangeActivity.getConfirmPasswordField(pwd), "abc123");
		click(pwd, UiConstants.confirmText);
		// A new password equal to the old one is refused before the SMS code is asked for.
		says(UiConstants.samePasswordMessage);
		keyboard(pwd, PasswordChangeActivity.getNewPasswordField(pwd), "xyz789");
		keyboard(pwd, PasswordChangeActivity.getConfirmPasswordField(pwd), "xyz789");
		// The SMS code goes to the signed-in mobile: refused, the countdown runs.
		smsCode(PasswordChangeActivity.getSmsCodeField(pwd));
		PasswordChangeActivity.getSmsCodeField(pwd).editText.setText("123456");
		click(pwd, UiConstants.confirmText);
		// With every field valid, the change request goes out and is refused.
		refused();
		exit(pwd, me);
	}

	@Test
	public void changePhone() throws Exception {
		loggedIn();
		MyInfoActivity me = start(MyInfoActivity.class);
		click(me, UiConstants.CONFIRM_TEXT);
		PhoneNumChangeActivity phone = next(me, PhoneNumChangeActivity.class);
		click(phone, UiConstants.confirmText);
		// Confirming with nothing typed stops at the password first.
		says(UiConstants.phonePasswordEmpty);
		keyboard(phone, (InputField) field(phone, "newPhoneField"), "abc123");
		((InputField) field(phone, "newPhoneInput")).editText.setText("13912345678");
		((InputField) field(phone, "oldPhoneInput")).editText.setText("13912345678");
		click(phone, UiConstants.confirmText);
		// The same number in both phone inputs is refused as unchanged.
		says(UiConstants.samePhoneMessage);
		((InputField) field(phone, "oldPhoneInput")).editText.setText("13712345678");
		InputField code = (InputField) field(phone, "codeField");
		// The numbers now differ, so the SMS code can be requested. It is refused and its
		// countdown reaches 58.
		smsCode(code);
		code.editText.setText("123456");
		click(phone, UiConstants.confirmText);
		// With the code set, the change request goes out and is refused.
		refused();
		// Exit must close the phone-change screen and the my-info screen that opened it.
		exit(phone, me);
	}
}
