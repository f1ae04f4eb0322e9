/*
 * Drives OrderInfoActivity under Robolectric against the stub server. The bank grid first shows
 * built-in logos, then the server's list, which is cached to disk along with each logo. The
 * agreement checkbox gates picking a bank, and a picked bank opens ConfirmActivity with it as a
 * BankInfo extra.
 */
package com.dallanex.creditcard.android;

import static com.dallanex.creditcard.android.CardFlow.next;
import static com.dallanex.creditcard.android.CardFlow.view;
import static com.dallanex.creditcard.android.CardFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.BankInfo;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {
	@Test
	public void showsTheOrderAndTheBuiltInBanksThenTheServersWithLogos() throws Exception {
		Intent intent = CardFlow.orderInfoIntent(CardFlow.newPayment());
		ActivityController<OrderInfoActivity> controller = Robolectric.buildActivity(OrderInfoActivity.class, intent);
		OrderInfoActivity first = controller.create().get();
		// Right after onCreate, before any network reply, the grid holds the 14 built-in images.
		assertEquals(14, first.bankImages.size());
		controller.start().postCreate(null).resume().visible();
		// The order amount, the string 7000 in the order data, is shown as 70.00元.
		assertEquals("70.00元", ((TextView) view(first, "ump_orderinfo_amount_content")).getText().toString());
		File cache = new File(first.getCacheDir(), "banklist.dat");
		// banklist.dat appearing marks the server's list as fetched, and its four names then
		// replace the 14 built-in ones.
		waitUntil(cache::exists);
		assertEquals(Arrays.asList("B001.png", "B003.png", "B004.png", "B007.png"), first.bankImages);
		// The fourth cell holds a BitmapDrawable only once its logo is downloaded, after which
		// B007.png sits in the cache directory.
		waitUntil(() -> first.bankGrid.getChildCount() == 4
				&& ((ImageView) first.bankGrid.getChildAt(3)).getDrawable() instanceof BitmapDrawable);
		assertTrue(new File(first.getCacheDir(), "B007.png").isFile());

		// This activity is only created, never started, yet it already has the server's four
		// banks, so onCreate reads them from banklist.dat.
		OrderInfoActivity second = Robolectric.buildActivity(OrderInfoActivity.class, intent).create().get();
		assertEquals(first.bankImages, second.bankImages);
	}

	@Test
	public void theAgreementMustBeAcceptedAndItsTextShows() throws Exception {
		OrderInfoActivity a = CardFlow.start(OrderInfoActivity.class, CardFlow.orderInfoIntent(CardFlow.newPayment()));
		// With the agreement unchecked, neither the list button nor a grid cell gets anywhere: a
		// toast asks for the agreement, no popup exists and no screen starts.
		view(a, "ump_creditquick_content_03").performClick();
		a.bankGrid.performItemClick(null, 0, 0);
		assertEquals(a.getString(CardFlow.id(a, "string", "ump_protocol_toast")), ShadowToast.getTextOfLatestToast());
		assertNull(a.bankPopup);
		assertNull(shadowOf(a).getNextStartedActivity());

		view(a, "ump_protocol_text").performClick();
		HelpDetailActivity help = CardFlow.start(HelpDetailActivity.class, shadowOf(a).getNextStartedActivity());
		TextView text = view(help, "ump_help_detail_tv");
		waitUntil(() -> text.length() > 0);
		assertEquals("联动用户许可协议", help.getTitle().toString());
		assertTrue(text.getText().toString().contains("\n\t一、"));
	}

	@Test
	public void aBankChosenInTheGridOrTheListOpensTheConfirmScreen() throws Exception {
		OrderInfoActivity a = CardFlow.start(OrderInfoActivity.class, CardFlow.orderInfoIntent(CardFlow.newPayment()));
		// Once the four banks have loaded, grid position 1 maps into B001, B003, B004, B007,
		// giving B003.
		waitUntil(() -> a.bankImages.size() == 4);
		a.protocolCheck.setChecked(true);
		a.bankGrid.performItemClick(null, 1, 1);
		Intent confirm = next(a);
		assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("B003", ((BankInfo) confirm.getSerializableExtra("getbankname")).bankId);

		view(a, "ump_creditquick_content_03").performClick();
		ListView list = a.bankPopup.getContentView().findViewById(CardFlow.id(a, "id", "ump_bank_list"));
		// Position 0 of the popup list starts nothing. Position 2 closes the popup and opens the
		// confirm screen for its bank.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		list.performItemClick(null, 2, 2);
		assertFalse(a.bankPopup.isShowing());
		assertEquals("宁波银行", ((BankInfo) next(a).getSerializableExtra("getbankname")).bankName);
	}
}
