/*
 * Tests the splash's other paths (no network, a forced, declined or failed version check,
 * auto-login with cities read from the DB), the promotions list and its detail pages, and the More
 * tab's pages, driving each screen with Robolectric against the test server. Several tests change
 * static AppServer fields, the application's settings or DB rows, and most put the server fields
 * back in finally blocks. The next and dialog helpers wait for results that arrive later; next
 * removes the Intent it returns from the queue, and dialog returns whichever AlertDialog is
 * latest. Because of that, tests that show two dialogs reset the shadow in between.
 */
package cn.jalvetix.moviefinder.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ServerTest;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.dao.IItemDao;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.Item;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** The start's other branches, the promotions and the More tab's pages, against the stand-ins. */
public class StartPromotionMoreTest extends ServerTest {
    /**
     * The same application object the Activities built here receive, so settings made on it reach
     * those screens.
     */
    private final MovieFinderApp app = (MovieFinderApp) RuntimeEnvironment.getApplication();


    /**
     * Peeks during the wait so nothing is taken off the queue too early, then removes the Intent
     * and returns it.
     */
    private static Intent next(Activity a) throws InterruptedException {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns the latest AlertDialog of the run, which may be one shown earlier in the same test
     * unless ShadowAlertDialog.reset was called.
     */
    private static AlertDialog dialog() throws InterruptedException {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles the main looper so work the button posts runs before the caller asserts.
     */
    private static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static MovieFinderActivity splash() {
        return Robolectric.buildActivity(MovieFinderActivity.class).setup().get();
    }

    /** Idles until the code calls System.exit, which the test's security manager turns into an exception. */
    private static void awaitExit() throws InterruptedException {
        // The condition is never true, so this returns only when a SecurityException escapes
        // waitUntil; anything else waitUntil throws reaches the caller.
        try {
            waitUntil(() -> false);
        } catch (SecurityException exit) {
            return;
        }
    }

    @Test
    public void withoutNetworkTheNoticeOpensTheSettingsAndTheStartGoesOnOnReturn() throws Exception {
        // The current network info is kept so the test can restore it after simulating no network
        // with null.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.updateCityVersion("3"); // cities from the DB, as in the promotion test
        ActivityController<MovieFinderActivity> c = Robolectric.buildActivity(MovieFinderActivity.class).setup();
        AlertDialog notice = dialog();
        assertEquals(app.getString(R.string.no_open_wifi_error), text(notice.getWindow().getDecorView(),
                R.id.error_msg_content));
        // The positive button of the notice opens the wireless settings.
        click(notice, AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(c.get()).getNextStartedActivity().getAction());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming with the network back lets the start continue to MainActivity.
        c.pause().resume();
        assertEquals(MainActivity.class.getName(), next(c.get()).getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateOpensTheInstallerBeforeTheAppEndsAndDeclinedEndsTheApp() throws Exception {
        // The original server version and security manager are saved and restored in finally, so
        // later tests see the old setup.
        String latest = AppServer.latestVersion;
        SecurityManager sm = System.getSecurityManager();
        AppServer.latestVersion = "1.3.0";
        AppServer.forceUpdate = "1";
        // This manager allows every permission check but turns System.exit into a
        // SecurityException, so the test JVM keeps running and awaitExit can return.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // Set before the splash is built, so the update download finds external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            MovieFinderActivity splash = splash();
            // Accepting the forced update downloads the package, starts the installer and then
            // exits. The installer file's name starts with the version, its size is over 1000
            // bytes, and the progress bar reached at least 99.
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            awaitExit();
            Intent installer = shadowOf(splash).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertTrue(new File(installer.getData().getPath()).getName().startsWith("1.3.0"));
            assertTrue(new File(installer.getData().getPath()).length() > 1000);
            assertTrue(((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.progress)).getProgress() >= 99);

            // Without the reset, dialog() would return the first splash's dialog.
            ShadowAlertDialog.reset();
            splash = splash();
            // Declining a forced update exits without starting any screen.
            dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            awaitExit();
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            System.setSecurityManager(sm);
            AppServer.latestVersion = latest;
            // forceUpdate is set back to "0" instead of a saved value.
            AppServer.forceUpdate = "0";
        }
    }

    @Test
    public void aDeclinedOptionalUpdateStillGetsThePromotions() throws Exception {
        String latest = AppServer.latestVersion;
        AppServer.latestVersion = "1.3.0";
        // With no stored notices, all three promotions from the server count as new.
        DaoFactory.instant().createItemDao(IItemDao.NOTICE_TYPE).deleteAll();
        try {
            MovieFinderActivity splash = splash();
            // Declining an optional update still leads to MainActivity, and the promotions load
            // after that.
            click(dialog(), AlertDialog.BUTTON_NEGATIVE);
            assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
            waitUntil(() -> app.getPromotionsList() != null);
            assertEquals(3, app.getNewNoticeItemSize());
        } finally {
            AppServer.latestVersion = latest;
        }
    }

    @Test
    public void aFailedVersionRequestStillOpensTheMainScreen() throws Exception {
        String latest = AppServer.latestVersion;
        AppServer.latestVersion = null; // the stand-in then drops the version request unanswered
        try {
            assertEquals(MainActivity.class.getName(), next(splash()).getComponent().getClassName());
        } finally {
            AppServer.latestVersion = latest;
        }
    }

    @Test
    public void autoLoginThenAnUnchangedCityVersionReadsTheCitiesFromTheDb() throws Exception {
        // Stored credentials and the auto-login flag make the start sign in; city version "3"
        // leads the start to read the cities from the DB.
        app.setAutoLoginFlag(true);
        app.setUserNameForRem("13800138000");
        app.setPasswordForRem("123456");
        app.updateCityVersion("3");
        IItemDao cities = DaoFactory.instant().createItemDao(IItemDao.CITY_TYPE);
        CityItem kept = new CityItem();
        kept.setId("990");
        kept.setName("Kept City");
        // A city saved only in the DB; finding it in the city adapter shows the cities came from
        // the DB, and the finally block deletes it.
        cities.saveItem(kept);
        try {
            MovieFinderActivity splash = splash();
            assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
            assertTrue(app.getLoginState());
            assertNotNull(app.getCityAdapter().findItemByName("Kept City"));
        } finally {
            cities.deleteItem(kept);
        }
    }

    @Test
    public void aPromotionRowOpensItsPromotionMarksItReadAndLowersTheBadge() throws Exception {
        DaoFactory.instant().createItemDao(IItemDao.NOTICE_TYPE).deleteAll();
        app.updateNoticeVersion("1"); // the server's promotions are newer, none of them read
        app.updateCityVersion("3"); // cities from the DB: no save on another thread while the notices are saved
        MovieFinderActivity splash = splash();
        Intent toMain = next(splash);
        waitUntil(() -> app.getPromotionsList() != null);
        // A copy is reversed and set back, so list positions no longer match row positions.
        List<Item> notices = new ArrayList<>(app.getPromotionsList());
        Collections.reverse(notices); // the ended one first: rows and list no longer line up
        app.setPromotionsList(notices);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // The badge on tab 2 counts the three unread promotions.
        TextView badge = main.get().getTabWidget().getChildTabViewAt(2).findViewById(R.id.new_promotion_num);
        assertEquals("3", badge.getText().toString());
        main.get().getTabHost().setCurrentTabByTag(app.getString(R.string.promotion));
        // The current tab's content sits inside its own Activity, which is the context of the list
        // view; intents started from the rows are recorded on that Activity.
        ListView rows = main.get().getTabHost().getCurrentView().findViewById(R.id.notice_listview);
        Activity list = (Activity) rows.getContext();
        // Only two rows show for the three promotions.
        assertEquals(2, rows.getAdapter().getCount());

        // Builds row 0 through the adapter and clicks it, so the started detail's title must match
        // that row even though the list order was reversed.
        View row = rows.getAdapter().getView(0, null, rows);
        rows.performItemClick(row, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(text(row, R.id.promotion_title), detail.getStringExtra(PromotionListActivity.TAG_NOTICETITLE));
        // Pausing and resuming MainActivity refreshes the badge, which drops from 3 to 2 after one
        // promotion is read.
        main.pause().resume();
        assertEquals("2", badge.getText().toString());

        PromotionDetailActivity page = Robolectric.buildActivity(PromotionDetailActivity.class, detail).setup().get();
        ImageView banner = page.findViewById(R.id.promotion_banner_imageview);
        waitUntil(() -> banner.getDrawable() != null);
        page.findViewById(R.id.share_promotion_button).performClick();
        // Sharing starts a chooser, and the share Intent is inside it as EXTRA_INTENT; its text
        // ends with the promotion's link.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(detail.getStringExtra("NoticeLink")));

        // Row 1 opens a web page, and its loaded URL adds the user's uid and app_id=2 to the url
        // extra.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent web = shadowOf(list).getNextStartedActivity();
        PromotionWebViewActivity webPage = Robolectric.buildActivity(PromotionWebViewActivity.class, web).setup()
                .get();
        String url = shadowOf((WebView) webPage.findViewById(R.id.web_browser)).getLastLoadedUrl();
        assertTrue(url.startsWith(web.getStringExtra("url") + "?uid=" + app.getUID() + "&app_id=2"));
    }

    @Test
    public void theMoreTabShowsTheLoginStateAndEachBarOpensItsPage() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // No user is signed in, so the login state shows the no_login text.
        assertEquals(app.getString(R.string.no_login), text(more.getWindow().getDecorView(), R.id.more_login_state));
        int[] bars = { R.id.more_login_bar, R.id.order_bar, R.id.favor_bar, R.id.about_bar, R.id.qa_bar,
                R.id.app_recommend_bar };
        Class<?>[] pages = { UserLoginActivity.class, OrderListActivity.class, FavoriteActivity.class,
                AboutActivity.class, QuestionAndAnswerActivity.class, AppRecommendationActivity.class };
        // bars and pages are matched by index, and each click's Intent is taken before the next
        // bar is clicked.
        for (int i = 0; i < bars.length; i++) {
            more.findViewById(bars[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
        // The sns bar starts a chooser instead of a named screen.
        more.findViewById(R.id.sns_bar).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(more).getNextStartedActivity().getAction());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_contact_email).performClick();
        assertEquals("mailto", shadowOf(about).getNextStartedActivity().getData().getScheme());
        about.findViewById(R.id.about_suggestion_bar).performClick();
        assertEquals(UserFeedbackActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.about_guest_service_telephone_bar).performClick();
        // The phone bar asks for confirmation, and its positive button starts ACTION_CALL.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CALL, shadowOf(about).getNextStartedActivity().getAction());
        about.findViewById(R.id.about_ikamoviefinder_logo).performClick();
        assertEquals(app.getString(R.string.company_home), shadowOf(about).getNextStartedActivity().getDataString());

        // opened offline, its bars are not set up; Back once the network is back only warns before quitting
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The screen is built while offline and the network is restored before Back, so the first
        // Back only warns with a toast.
        MoreActivity offline = Robolectric.buildActivity(MoreActivity.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.onBackPressed();
        assertEquals(app.getString(R.string.confirm_quit_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackPostsItsFieldsAndRefusesAnEmptyText() throws Exception {
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        View submit = feedback.findViewById(R.id.button_feedback_submit);
        // The number of posts so far is kept, so this test's entry is at index sent.
        int sent = AppServer.FEEDBACK.size();
        // Submitting with empty text posts nothing and shows the no-content toast.
        submit.performClick();
        assertEquals(app.getString(R.string.feedback_no_content_error), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.user_feedback_content)).setText("More 3D shows");
        ((EditText) feedback.findViewById(R.id.user_contact_way)).setText("me@mail.example");
        ((Spinner) feedback.findViewById(R.id.feedback_age_spinner)).setSelection(2);
        ((Spinner) feedback.findViewById(R.id.feedback_gender_spinner)).setSelection(1);
        submit.performClick();
        AlertDialog result = dialog();
        assertEquals(app.getString(R.string.feedback_success_info), text(result.getWindow().getDecorView(),
                R.id.error_msg_content));
        // Fields 1 to 3 of the post are checked: the text with the contact appended in brackets,
        // then the two spinner positions, 2 and 1.
        String[] posted = AppServer.FEEDBACK.get(sent);
        assertArrayEquals(new String[] { "More 3D shows [me@mail.example]", "2", "1" },
                new String[] { posted[1], posted[2], posted[3] });

        // left while sending (Back finishes the screen): the reply that comes after shows nothing
        ActivityController<UserFeedbackActivity> left = Robolectric.buildActivity(UserFeedbackActivity.class).setup();
        ((EditText) left.get().findViewById(R.id.user_feedback_content)).setText("Late");
        // The reset clears the earlier result dialog, so the null check below sees only dialogs
        // shown after it.
        ShadowAlertDialog.reset();
        left.get().findViewById(R.id.button_feedback_submit).performClick();
        // The screen is finished and destroyed while the post is still in flight.
        left.get().finish();
        left.pause().stop().destroy();
        View sending = left.get().findViewById(R.id.feedback_sending_view);
        // The sending view turning GONE shows the reply was handled, and no dialog may follow for
        // the closed screen.
        waitUntil(() -> sending.getVisibility() == View.GONE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theFaqShowsTheServersPageAndRecommendedAppsDownloadTheirLink() throws Exception {
        QuestionAndAnswerActivity qa = Robolectric.buildActivity(QuestionAndAnswerActivity.class).setup().get();
        WebView web = qa.findViewById(R.id.web_browser);
        // The FAQ page loads after the screen opens, so the test waits for the first URL.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://apps.example/moviefinder/faq.html", shadowOf(web).getLastLoadedUrl());

        AppRecommendationActivity apps = Robolectric.buildActivity(AppRecommendationActivity.class).setup().get();
        ListView rows = apps.findViewById(R.id.daren_app_listview);
        waitUntil(() -> rows.getAdapter() != null);
        // Each of the two recommended apps has a logo that loads separately; the test waits for it
        // before clicking the row.
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        ImageView logo = row.findViewById(R.id.app_mark);
        waitUntil(() -> logo.getDrawable() != null);
        shadowOf(rows).performItemClick(0);
        // Confirming the dialog downloads the app, and the installer file's name starts with the
        // app's name shown in the row.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent installer = next(apps);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(new File(installer.getData().getPath()).getName().startsWith(text(row, R.id.app_name)));
    }
}
