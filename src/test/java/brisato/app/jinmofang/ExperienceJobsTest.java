/*
 * Exercises the experience-money screens and the invitation screens through AppDriver, with
 * ExperienceRoutes and Server.store as the server side. Each logged-in user gets a grant. Some
 * tests edit that grant's investTime, profit, status or expdate directly before opening the
 * screen, so the button and amounts show that state. investingFriend creates an invited user whose
 * 10000 investment backs the reward the invitation tests expect. The helpers tap views by their
 * text, read list rows past header views and unwrap pull-to-refresh lists, so the assertions run
 * on rendered text.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static brisato.app.AppDriver.awaitDialog;
import static brisato.app.AppDriver.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brisato.app.AppDriver;
import brisato.app.config.ApiUrls;
import brisato.server.ExperienceRoutes;
import brisato.server.Server;
import brisato.server.Store;

/** Experience money (体验金) and invitations, then the pay-password and expiry rules. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceJobsTest {

	/** A user invited by the given one, who has invested 10000 yuan (the inviter's reward: 100.00). */
	private static Store.User investingFriend(Store.User inviter) {
		Store.User f = AppDriver.user(false);
		// inviterUid is set before the investment is made, so the investment belongs to a user who
		// already has an inviter.
		f.inviterUid = inviter.uid;
		Server.store.addBalance(f, new BigDecimal("10000"), "recharge", "");
		Server.store.invest(f, Server.store.product("1"), new BigDecimal("10000"));
		return f;
	}

	private static FinancialExperienceActivity openExperience() {
		FinancialExperienceActivity fe = AppDriver.fromAssets(R.id.tab3_licaitiyanjin, FinancialExperienceActivity.class).get();
		// The amounts load asynchronously; an empty amount text means the data hasn't arrived, so
		// every experience test waits on it first.
		AppDriver.waitUntil("the experience money", () -> fe.amountText.getText().length() > 0);
		return fe;
	}

	private static QRActivity openInvitation() {
		QRActivity qr = AppDriver.fromAssets(R.id.invite, QRActivity.class).get();
		// Both conditions matter. The pending-bonus text comes with the reward stats and shareDesc
		// with the share data, and the share and QR tests need the latter.
		AppDriver.waitUntil("the invitation", () -> qr.pendingBonusText.getText().length() > 0 && qr.shareDesc != null);
		return qr;
	}

	/** Taps the first shown view whose text is the given one, under root. */
	private static boolean tap(View root, String text) {
		// The search is depth-first in child order. It returns performClick's result, so a
		// matching view that runs no click listener yields false and the search goes on with its
		// siblings.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		// The instanceof check sits in the loop condition, so a leaf that doesn't match skips the
		// loop and returns false.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (tap(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static void tapInMenu(String text) {
		// The overflow menu is a PopupWindow. Robolectric's application shadow keeps the latest
		// one, so the search runs over its content view.
		assertTrue(tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
	}

	private static String row(ListView list, int i) {
		// Adding the header count makes i=0 the first data row even when the list has headers. The
		// null convertView builds a fresh row to read.
		return AppDriver.texts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list));
	}

	private static ListView awaitRows(Activity a, int id) {
		View v = a.findViewById(id);
		// Some screens wrap their list in a PullToRefreshListView, whose inner ListView comes from
		// getRefreshableView.
		ListView list = v instanceof ListView ? (ListView) v : (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) v).getRefreshableView();
		// A count above the header count means at least one data row has arrived.
		AppDriver.waitUntil("the rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		return list;
	}

	@Test
	public void showsTheRegistrationGrant() {
		AppDriver.user(true);
		FinancialExperienceActivity fe = openExperience();
		// A fresh user holds the registration grant: 5000.00 at rate 8 for term 5, with nothing
		// invested yet, so the button is enabled.
		assertEquals("5000.00", fe.amountText.getText().toString());
		assertEquals("¥0.00", fe.investedAmountText.getText().toString());
		assertEquals("8", fe.annualRateText.getText().toString());
		assertEquals("5", fe.termText.getText().toString());
		assertEquals("马上赚钱", fe.commitButton.getText().toString());
		assertTrue(fe.commitButton.isEnabled());
		fe.findViewById(R.id.financial_experience_tiyanshiyongshuoming).performClick();
		AppDriver.follow(fe, FinancialExperienceInstructionsActivity.class);
	}

	@Test
	public void investsWithThePayPasswordAndTheScreenReloadsOnTheBroadcast() {
		Store.User u = AppDriver.user(true);
		u.payPassword = "246810";
		FinancialExperienceActivity fe = openExperience();
		fe.commitButton.performClick();
		BuyFinanicialExperienceActivity buy = AppDriver.awaitStart(fe, BuyFinanicialExperienceActivity.class).get();
		AppDriver.waitUntil("the offer", () -> buy.amountView.getText().length() > 0);
		assertEquals("年化收益率：8%", buy.rateView.getText().toString());
		AppDriver.type(buy, R.id.buy_experience_zhifumima, "246810");
		buy.findViewById(R.id.buy_experience_commit).performClick();
		awaitDialog("体验金投资成功");
		// The first screen is not touched directly: it must reload by itself after the buy
		// succeeds. The new button text shows the reload happened.
		AppDriver.waitUntil("the reload", () -> "已投资".equals(fe.commitButton.getText().toString()));
		assertFalse(fe.commitButton.isEnabled());
		assertEquals("¥5000.00", fe.investedAmountText.getText().toString());
		// Matches 5000 at 8% for 5 days over a 365-day year: 400 × 5 / 365 ≈ 5.479, shown as 5.48.
		assertEquals("¥5.48", fe.pendingInterestText.getText().toString());
		// Dismissing the success dialog is what moves the buy screen on to the investment list.
		tap(dialog("体验金投资成功").getWindow().getDecorView(), "知道了");
		AppDriver.follow(buy, ExperienceInvestmentListActivity.class);
	}

	@Test
	public void listsTheGrantsAndTheInvestmentPaidOutAtTheEndOfItsTerm() {
		Store.User u = AppDriver.user(true);
		ExperienceRoutes.Grant g = ExperienceRoutes.grants(u).get(0);
		// An investTime six days back outruns the 5-day term. Together with status "2" and a
		// profit, the screen shows the investment as ended and 5.48 as earned.
		g.investTime = System.currentTimeMillis() / 1000 - 6 * 86400;
		g.profit = new BigDecimal("5.48");
		g.status = "2";
		FinancialExperienceActivity fe = openExperience();
		assertEquals("投资结束", fe.commitButton.getText().toString());
		assertEquals("¥5.48", fe.earnedInterestText.getText().toString());

		fe.findViewById(R.id.finance_experience_right).performClick();
		tapInMenu("获取记录");
		ExperienceObtainListActivity obtained = AppDriver.follow(fe, ExperienceObtainListActivity.class).get();
		// The obtained-list row for the 5000 registration grant starts with a plus sign.
		assertTrue(row(awaitRows(obtained, R.id.experience_obtain_list_lv), 0).startsWith("+5000元"));

		fe.findViewById(R.id.finance_experience_right).performClick();
		tapInMenu("投资记录");
		ExperienceInvestmentListActivity invested = AppDriver.follow(fe, ExperienceInvestmentListActivity.class).get();
		String row = row(awaitRows(invested, R.id.experience_investment_list_lv), 0);
		assertTrue(row, row.contains("体验金专享标") && row.contains("5000元") && row.contains("5.48元"));
	}

	@Test
	public void showsTheInviteCodeTheQrCodeAndTheRewards() throws Exception {
		Store.User u = AppDriver.user(true);
		investingFriend(u);
		QRActivity qr = openInvitation();
		// The invitation code shown is the user's uid.
		assertEquals("邀请码：" + u.uid, AppDriver.text(qr, R.id.qr_invite_code));
		assertEquals("累计邀请：1人", qr.investCountText.getText().toString());
		assertEquals("累计奖励：100.00元", qr.bonusCountText.getText().toString());
		assertEquals("未提取奖励：100.00元", qr.pendingBonusText.getText().toString());
		Bitmap b = ((BitmapDrawable) qr.qrImage.getDrawable()).getBitmap();
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// ZXing reads the QR image back. RGBLuminanceSource takes the ARGB pixel ints,
		// HybridBinarizer thresholds them and QRCodeReader decodes the text.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
		assertEquals(qr.shareUrl, text);
		// The shared link carries the inviter's uid as a path segment.
		assertTrue(text.contains("/uid/" + u.uid + "/"));
	}

	@Test
	public void sharesTheInvitationToWeChatMoments() {
		AppDriver.user(true);
		QRActivity qr = openInvitation();
		qr.findViewById(R.id.qr_content).performClick();
		assertTrue(tap(dialog("微信朋友圈").getWindow().getDecorView(), "微信朋友圈"));
		// The api object made for the share keeps the app id it registered and the requests it
		// sent, which the assertions read back.
		WXAPIFactory.Api api = WXAPIFactory.getLastCreated();
		assertEquals(ApiUrls.WECHAT_APP_ID, api.getRegisteredAppId());
		SendMessageToWX.Req req = api.getSentRequests().get(0);
		// Scene 1 is SendMessageToWX.Req.WXSceneTimeline, the moments feed, rather than a chat.
		assertEquals(1, req.scene);
		assertEquals(qr.shareUrl, req.message.mediaObject.webpageUrl);
		assertEquals(qr.shareTitle, req.message.title);
		assertTrue(req.message.thumbData.length > 0);
	}

	@Test
	public void withdrawsTheRewardToTheBalance() {
		Store.User u = AppDriver.user(true);
		investingFriend(u);
		QRActivity qr = openInvitation();
		qr.findViewById(R.id.qr_tiqujiangli).performClick();
		awaitDialog("恭喜您,提取奖励成功!");
		// Withdrawal triggers a stats reload; once the pending reward reads 0.00, the withdrawn
		// figure is final.
		AppDriver.waitUntil("the stats reload", () -> "未提取奖励：0.00元".equals(qr.pendingBonusText.getText().toString()));
		assertEquals("已提取奖励：100.00元", qr.withdrawnBonusText.getText().toString());
		// The inviter's balance must equal the whole 100 reward that was withdrawn.
		assertEquals(0, new BigDecimal("100").compareTo(u.balance));
	}

	@Test
	public void listsTheInvitedFriendsAndAFriendsInvestments() {
		Store.User u = AppDriver.user(true);
		Store.User f = investingFriend(u);
		QRActivity qr = openInvitation();
		qr.findViewById(R.id.qr_button).performClick();
		InvistListActivity invited = AppDriver.follow(qr, InvistListActivity.class).get();
		ListView list = awaitRows(invited, R.id.invistlist_lv);
		assertEquals("累计邀请:1人", invited.investCountView.getText().toString());
		String row = row(list, 0);
		// Only the first three digits of the friend's mobile are matched against the row.
		assertTrue(row, row.contains("被邀用户：" + f.mobile.substring(0, 3)) && row.contains("已收奖励：100.00元"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		FriendInfoActivity friend = AppDriver.follow(invited, FriendInfoActivity.class).get();
		String investment = row(awaitRows(friend, R.id.friend_info_lv), 0);
		// The friend's detail lists the 10000 investment in product 1 by that product's name.
		assertTrue(investment, investment.contains(Server.store.product("1").get("name")) && investment.contains("10000.00"));
	}

	@Test
	public void listsTheRewardExtractions() {
		Store.User u = AppDriver.user(true);
		investingFriend(u);
		QRActivity qr = openInvitation();
		qr.findViewById(R.id.qr_tiqujiangli).performClick();
		awaitDialog("恭喜您,提取奖励成功!");
		qr.findViewById(R.id.qr_right).performClick();
		tapInMenu("提取记录");
		ExtractRecordActivity records = AppDriver.follow(qr, ExtractRecordActivity.class).get();
		// The withdrawal made just before must appear as the first extraction record.
		assertTrue(row(awaitRows(records, R.id.extract_record_lv), 0).contains("100.00"));
	}

	@Test
	public void investingNeedsASetAndMatchingPayPassword() {
		Store.User u = AppDriver.user(true);
		FinancialExperienceActivity fe = openExperience();
		fe.commitButton.performClick();
		awaitDialog("请先设置支付密码");
		// With no pay password set, tapping invest only offers the setup screen.
		tap(dialog("请先设置支付密码").getWindow().getDecorView(), "这就去设置");
		AppDriver.follow(fe, PayPwActivity.class);

		// Setting the field on the Store user is enough for the next tap to reach the buy screen.
		u.payPassword = "246810";
		fe.commitButton.performClick();
		BuyFinanicialExperienceActivity buy = AppDriver.awaitStart(fe, BuyFinanicialExperienceActivity.class).get();
		buy.findViewById(R.id.buy_experience_commit).performClick();
		awaitDialog("支付密码不能为空");
		tap(dialog("支付密码不能为空").getWindow().getDecorView(), "知道了");
		AppDriver.type(buy, R.id.buy_experience_zhifumima, "135790");
		buy.findViewById(R.id.buy_experience_commit).performClick();
		awaitDialog("支付密码错误");
		// After the empty and the wrong password, status "1" shows the grant was not invested.
		assertEquals("1", ExperienceRoutes.grants(u).get(0).status);
	}

	@Test
	public void anExpiredGrantCannotBeInvested() {
		Store.User u = AppDriver.user(true);
		// An expiry one second in the past, in epoch seconds, is enough to mark the grant expired
		// and disable the button.
		ExperienceRoutes.grants(u).get(0).expdate = System.currentTimeMillis() / 1000 - 1;
		FinancialExperienceActivity fe = openExperience();
		assertEquals("已过期", fe.commitButton.getText().toString());
		assertFalse(fe.commitButton.isEnabled());
	}
}
