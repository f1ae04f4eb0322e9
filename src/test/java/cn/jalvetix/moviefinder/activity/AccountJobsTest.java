package cn.jalvetix.moviefinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ServerTest;
import cn.jalvetix.moviefinder.model.param.MFUserLoginParams;
import cn.jalvetix.moviefinder.model.param.MFUserRegisterParams;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.UserService;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** Log in, register and the profile, reached from the More tab, against the stand-in server's users. */
public class AccountJobsTest extends ServerTest {
    /**
     * Seeded below 10^8, so String.format("139%08d") pads it to an eleven-digit phone, e.g. 1234
     * gives 13900001234. Each use increments it.
     */
    private static long phones = System.nanoTime() % 100000000L;

    @Test
    public void logInRefusesWrongEntriesThenLogsInAndTheNextStartLogsInByItself() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        MovieFinderApp app = (MovieFinderApp) more.getApplication();
        // Starts with auto-login off; the auto-login button's click below then sets the flag that
        // the restart at the end of the test depends on.
        app.setAutoLoginFlag(false);
        Activity login = next(more, R.id.more_login_bar);
        click(login, R.id.auto_login_button);
        // An empty phone number is refused on the screen itself, so the toast is there at once and
        // needs no wait.
        type(login, R.id.login_user_name, "");
        click(login, R.id.button_login_bar);
        assertEquals(login.getString(R.string.err_null_phone_num), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_user_name, "13800138000");
        type(login, R.id.login_user_password, "wrong1");
        click(login, R.id.button_login_bar);
        // A wrong password goes to the server, so the failure toast arrives later and is polled
        // for.
        waitUntil(() -> login.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.getLoginState());
        type(login, R.id.login_user_password, "123456");
        click(login, R.id.button_login_bar);
        waitUntil(app::getLoginState);
        // The success dialog's message is the phone number followed by the user_login text.
        assertEquals("13800138000" + login.getString(R.string.user_login), message());
        // A freshly built More screen reads the login state and shows the logged-in phone; the
        // profile opened from it shows this user's cashback total of 120 from the server.
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("13800138000", text(more, R.id.more_login_state));
        assertEquals("120", text(next(more, R.id.more_login_bar), R.id.user_cashback_total));

        app.setLoginState(false); // the next start
        // Clearing the login state and making a new UID imitates a restart; starting the main
        // screen must then log in by itself and leave a UID different from the one just made.
        app.initUid();
        String uid = app.getUID();
        Robolectric.buildActivity(MovieFinderActivity.class).setup();
        waitUntil(app::getLoginState);
        assertNotEquals(uid, app.getUID());
        // Auto-login is switched off again before the test ends.
        app.setAutoLoginFlag(false);
    }

    @Test
    public void aForgottenPasswordComesNewBySms() throws Exception {
        // A fresh account with a known password, which the SMS password then replaces.
        String phone = register("abc123");
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.forget_password_access);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) ask.findViewById(R.id.receive_new_pwd_phone)).setText(phone);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String sent = login.getString(R.string.new_pwd_send);
        waitUntil(() -> sent.equals(notice()));
        String sms = AppServer.lastSms(phone);
        type(login, R.id.login_user_name, phone);
        type(login, R.id.login_user_password, sms.substring(sms.length() - 6));
        click(login, R.id.button_login_bar);
        waitUntil(((MovieFinderApp) login.getApplication())::getLoginState);
    }

    @Test
    public void registerChecksTheEntriesThenTheServerAndSendsTheActivationCodeAgain() throws Exception {
        // The register screen is reached through the login screen's register button.
        Activity reg = next(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), R.id.user_register_button);
        String phone = String.format("139%08d", phones++);
        // Five digits fail the phone check on the screen before any request is made.
        type(reg, R.id.register_user_name, "12345");
        click(reg, R.id.user_register_submit);
        assertEquals(reg.getString(R.string.err_wrong_phone_num), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.register_user_name, phone);
        type(reg, R.id.register_password_1, "abc123");
        // Passwords that differ by one character are refused locally.
        type(reg, R.id.register_password_2, "abc124");
        click(reg, R.id.user_register_submit);
        assertEquals(reg.getString(R.string.err_pwd_not_match), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.register_password_1, "abc123");
        type(reg, R.id.register_password_2, "abc123");
        // Valid entries reach the server, which sends the activation code by SMS while the app
        // shows its notice dialog.
        click(reg, R.id.user_register_submit);
        String sent = reg.getString(R.string.activition_send_notice);
        waitUntil(() -> sent.equals(notice()));
        String code = AppServer.lastSms(phone);
        // The same phone submitted again is refused by the server, and its text shows in the app's
        // error dialog under the error_notice title.
        type(reg, R.id.register_user_name, phone);
        type(reg, R.id.register_password_1, "abc123");
        type(reg, R.id.register_password_2, "abc123");
        click(reg, R.id.user_register_submit);
        waitUntil(() -> "This phone number is already registered".equals(notice()));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(reg.getString(R.string.error_notice),
                ((TextView) refused.findViewById(R.id.dialog_notcie_title)).getText().toString());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(reg).getNextStartedActivity()); // no way on to the main screen

        // The activation-key bar opens the screen that asks for the code again.
        Activity again = next(reg, R.id.apply_activity_key_bar);
        type(again, R.id.input_phone_accept_activition_code, phone);
        // Cleared so that the wait below is met only by the dialog this submission opens, not by
        // the earlier notice.
        ShadowAlertDialog.reset();
        click(again, R.id.actvition_code_submit_button);
        waitUntil(() -> sent.equals(notice()));
        // Asking again sends the same activation code as the first registration.
        assertEquals(code, AppServer.lastSms(phone));

        // left while registering (Back finishes the screen): the reply that comes after shows nothing
        type(reg, R.id.register_user_name, String.format("139%08d", phones++));
        type(reg, R.id.register_password_1, "abc123");
        type(reg, R.id.register_password_2, "abc123");
        ShadowAlertDialog.reset();
        click(reg, R.id.user_register_submit);
        reg.finish();
        // The loading view going away shows the reply was handled; by then no dialog may have been
        // opened for the finished screen.
        waitUntil(() -> reg.findViewById(R.id.register_loading_view).getVisibility() == View.GONE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theProfileChangesNamePhoneEmailAndPasswordOpensTheRefundPageAndLogsOut() throws Exception {
        // moved is a second unused number for the phone change to switch to.
        String phone = register("abc123"), moved = String.format("139%08d", phones++);
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        MovieFinderApp app = (MovieFinderApp) login.getApplication();
        // A known UID, checked again after logout.
        app.setRandomUID("R1");
        type(login, R.id.login_user_name, phone);
        type(login, R.id.login_user_password, "abc123");
        click(login, R.id.button_login_bar);
        waitUntil(app::getLoginState);
        Activity me = next(Robolectric.buildActivity(MoreActivity.class).setup().get(), R.id.more_login_bar);
        assertEquals(phone, text(me, R.id.user_information_uname));
        // A new account has no cashback.
        assertEquals("0", text(me, R.id.user_cashback_total));
        edit(me, R.id.user_name_layout, R.id.name_edit, "Li Lei");
        waitUntil(() -> "Li Lei".equals(text(me, R.id.user_information_name)));
        // The phone and email changes ask for the password; a wrong one is refused with a toast
        // and the phone stays as it was.
        edit(me, R.id.user_phone_number_layout, R.id.phone_number_edit, moved, R.id.password_edit, "wrong1");
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        edit(me, R.id.user_phone_number_layout, R.id.phone_number_edit, moved, R.id.password_edit, "abc123");
        waitUntil(() -> moved.equals(text(me, R.id.user_phone_number)));
        edit(me, R.id.user_email_layout, R.id.email_edit, "li@mail.example", R.id.password_edit, "abc123");
        waitUntil(() -> "li@mail.example".equals(text(me, R.id.user_email)));
        // The password dialog takes the old password, the new one and its confirmation.
        edit(me, R.id.password_layout, R.id.old_password_edit, "abc123", R.id.new_password_edit, "xyz789",
                R.id.confirm_password_edit, "xyz789");
        String changed = me.getString(R.string.update_password_success);
        waitUntil(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        // Logging in through the service with the moved phone and the new password checks that
        // both changes reached the server.
        UserService users = (UserService) ServiceFactory.instant().createService(5);
        assertEquals("Success", await(users.loginUser(new MFUserLoginParams(moved, "xyz789", "0"), this)));
        assertEquals("0", ((ItemAdapter<?>) users.getDownloadAdapterData().get(0)).getCode());

        click(me, R.id.user_cashback_layout);
        Intent refund = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, refund.getAction());
        // The refund page URL carries the phone the account was registered with, not the moved
        // one.
        assertTrue(refund.getDataString().endsWith("refund.php?user_name=" + phone));
        click(me, R.id.user_logout_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the logout confirmation posted to the main thread before its effects are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getLoginState());
        // Logout puts back the UID set before login and finishes the profile screen.
        assertEquals("R1", app.getUID());
        assertTrue(me.isFinishing());
    }

    /** Clicks the bar, fills its dialog's fields (id, text, ...) and confirms. */
    private static void edit(Activity a, int bar, Object... fields) {
        click(a, bar);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // fields holds pairs of a view id (Integer) and its text (String); an odd count or a wrong
        // type throws.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) d.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Registers a new phone number through the app's service and returns it. */
    private String register(String password) throws Exception {
        String phone = String.format("139%08d", phones++);
        UserService users = (UserService) ServiceFactory.instant().createService(5);
        // The assertion fails the test unless the service answers "Success".
        assertEquals("Success", await(users.registerUser(new MFUserRegisterParams(phone, password), this)));
        return phone;
    }

    /** Clicks the view and starts the screen that the click asks for. */
    private static Activity next(Activity from, int id) throws Exception {
        click(from, id);
        // The click must have started a screen with an explicit component; the Intent is passed on
        // so that the built screen sees its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a missing message into "null" rather than throwing.
     */
    private static String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Returns null when no dialog is open yet or the latest dialog lacks the error content view,
     * so waits can poll it before any dialog appears.
     */
    private static String notice() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TextView content = d == null ? null : (TextView) d.findViewById(R.id.error_msg_content);
        return content == null ? null : content.getText().toString();
    }

}
