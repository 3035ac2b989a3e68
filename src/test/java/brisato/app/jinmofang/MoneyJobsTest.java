/*
 * Drives the app's money screens under Robolectric against the in-process Server and its Store,
 * with balances, bills and cards all living in that shared Store. Each test first seeds and logs
 * in a user through user(), then opens a screen from the assets tab with AppDriver and checks
 * alert texts, list rows and the stored balance. post() and withdrawn() set up cards, bills and
 * withdrawals by sending signed raw POSTs straight to the server, skipping the UI.
 * HeepayServiceHelper's paid flag is static and outlives a test, so unpaid() clears it after every
 * test.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static brisato.app.AppDriver.alert;
import static brisato.app.AppDriver.alertText;
import static brisato.app.AppDriver.clickItem;
import static brisato.app.AppDriver.fromAssets;
import static brisato.app.AppDriver.tap;
import static brisato.app.AppDriver.text;
import static brisato.app.AppDriver.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.junnet.heepay.service.HeepayServiceHelper;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import brisato.app.AppDriver;
import brisato.app.config.ApiUrls;
import brisato.app.widget.wheel.activity.WheelWidgetActivity;
import brisato.libs.HttpUtils;
import brisato.libs.StringUtils;
import brisato.server.MoneyRoutes;
import brisato.server.Server;
import brisato.server.Store;

/** Recharge, its records, withdraw, its records, the balance, bank cards. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

	@After
	public void unpaid() {
		// Without this reset, a test that marks payment as done would let later tests' in-app
		// recharges succeed, and rechargeAmountsAndAccountsTheServerRefuses would not reach its
		// unpaid result.
		HeepayServiceHelper.setPaidForTest(false);
	}

	/** A logged-in user with this balance, real-named and with a pay password when asked. */
	static Store.User user(String balance, boolean realName, boolean payPassword) {
		Store.User u = AppDriver.user(false);
		if (realName) {
			u.name = "李四";
			u.idNumber = "110101199001011234";
		}
		u.payPassword = payPassword ? "654321" : "";
		// Only a positive amount is credited, so "0" leaves the history empty; a credit is stored
		// as a recharge entry, which the balance screen later lists as +1000.00.
		if (new BigDecimal(balance).signum() > 0) {
			Server.store.addBalance(u, new BigDecimal(balance), "recharge", "充值");
		}
		AppDriver.login(u.mobile, AppDriver.PW);
		return u;
	}

	/** The recharge screen from the assets tab, once it shows the balance. */
	static ImputNumberActivity rechargeScreen(Store.User u) {
		ImputNumberActivity imput = fromAssets(R.id.recharge, ImputNumberActivity.class).get();
		// setScale(2) turns 1000 into "1000.00" to match the screen's two-decimal text, and
		// waiting for that match means the balance request has finished before the test types; a
		// balance with more than two decimals would make setScale throw.
		AppDriver.waitUntil("the balance", () -> u.balance.setScale(2).toPlainString().equals(text(imput, R.id.cny)));
		return imput;
	}

	/**
	 * Registering this package makes the package manager report the payment app as installed,
	 * which sends recharge down the in-app path with its update dialog instead of opening the web
	 * cashier in WebViewActivity.
	 */
	static void installHeepayApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.junnet.heepay";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Adds a card on the add-card screen: a bank from the list, the number, a city from the picker. */
	static String addCard(FundBankCardActivity fund, String number) {
		// Both lists arrive from the server asynchronously; the bank picker and the city wheel
		// below need them loaded, or clickItem and the wheel find nothing.
		AppDriver.waitUntil("the banks and cities", () -> fund.banks.size() == 17 && !fund.addrList.isEmpty());
		fund.findViewById(R.id.select_bank).performClick();
		// Row 5 is the bank that callers see in the success text and card list as 招商银行.
		clickItem(5);
		type(fund, R.id.bank_nu, number);
		fund.findViewById(R.id.sub_bank).performClick();
		WheelWidgetActivity wheel = AppDriver.follow(fund, WheelWidgetActivity.class).get();
		wheel.findViewById(R.id.wheel_ok).performClick();
		// Robolectric does not route the wheel's result back by itself, so the started request is
		// paired with the wheel's result intent and handed to fund, which then writes the picked
		// city into sub_bank.
		shadowOf(fund).receiveResult(shadowOf(fund).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(wheel).getResultIntent());
		assertEquals("北京市,北京", text(fund, R.id.sub_bank));
		// tap clicks commit and returns the alert that follows as "title/message".
		return tap(fund, R.id.commit);
	}

	@Test
	public void rechargePaidThroughTheHeepayAppRaisesTheBalance() {
		Store.User u = user("0", true, true);
		installHeepayApp();
		// With the flag set, the payment service reports success for the next payment.
		HeepayServiceHelper.setPaidForTest(true);
		ImputNumberActivity imput = rechargeScreen(u);
		type(imput, R.id.number, "500");
		Dialog update = alert(() -> imput.findViewById(R.id.commit).performClick());
		assertEquals("提示/为了保证您的交易安全,需要更新汇付宝安全支付服务,才能进行充值!", alertText(update));
		update.findViewById(R.id.dialog_cacle).performClick();
		// 更新 copies the bundled installer (a stand-in) and opens the package installer on it
		assertEquals("application/vnd.android.package-archive", shadowOf(imput).getNextStartedActivity().getType());
		// The second commit finds the app up to date and pays at once.
		assertEquals("恭喜您/支付成功", tap(imput, R.id.commit));
		// The app's success alone credits nothing; payLatestBill plays the server's payment notice
		// and returns true once it has paid the latest bill, giving 0 + 500.
		assertTrue(MoneyRoutes.payLatestBill(u));
		// compareTo ignores scale, so 500 and 500.00 count as equal where BigDecimal.equals would
		// not.
		assertEquals(0, new BigDecimal("500").compareTo(u.balance));
	}

	@Test
	public void withoutTheHeepayAppTheWebCashierOpensAndItsReturnClosesIt() {
		Store.User u = user("0", true, true);
		ImputNumberActivity imput = rechargeScreen(u);
		type(imput, R.id.number, "200");
		imput.findViewById(R.id.commit).performClick();
		WebViewActivity web = AppDriver.awaitStart(imput, WebViewActivity.class).get();
		String cashier = shadowOf(web.webView).getLastLoadedUrl();
		// The app sends the amount as a double, so "200" typed becomes money=200.0 in the cashier
		// URL.
		assertTrue(cashier, cashier.startsWith(ApiUrls.HEEPAY_ORDER_URL + "uid=" + u.uid + "&money=200.0&sign="));
		// the cashier's return link starts loading in the WebView
		Dialog paid = alert(() -> shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, ApiUrls.BASE_URL + "/pay/huifubao/return", null));
		assertEquals("支付结果/支付成功,赶快去赚钱吧\n两秒后返回主界面...", alertText(paid));
		// The alert promises a return after two seconds; waitUntil keeps polling until the
		// activity is finishing.
		AppDriver.waitUntil("the cashier to close", web::isFinishing);
		// the server credits a bill only on Heepay's notice (payLatestBill)
		assertEquals(0, BigDecimal.ZERO.compareTo(u.balance));
	}

	@Test
	public void rechargeRecordsShowABillUnpaidThenPaid() {
		Store.User u = user("0", true, true);
		ImputNumberActivity imput = rechargeScreen(u);
		type(imput, R.id.number, "300");
		imput.findViewById(R.id.commit).performClick();
		// Opening the cashier is what creates the unpaid 300 bill on the server.
		AppDriver.awaitStart(imput, WebViewActivity.class);
		imput.findViewById(R.id.imput_number_right).performClick();
		RechargeListActivity records = AppDriver.follow(imput, RechargeListActivity.class).get();
		AppDriver.waitUntil("a record", () -> records.adapter.getCount() == 1);
		// The row starts with the bill number in parentheses, which changes each run, so the text
		// is cut just after ")\n"; what remains is status, amount and credited amount, 0.00 while
		// unpaid.
		assertEquals("未到账\n300.00\n0.00\n", row(records.adapter, 0).substring(row(records.adapter, 0).indexOf(")\n") + 2));

		MoneyRoutes.payLatestBill(u);
		// Pulling down reloads the list from its first page, so the now-paid bill shows up.
		records.onPullDownToRefresh(records.rechargeListView);
		AppDriver.waitUntil("the paid record", () -> row(records.adapter, 0).endsWith("成功\n300.00\n300.00\n"));
		assertTrue(row(records.adapter, 0).contains("(单号：HF"));

		// 22 bills: a page of 20, then pulling up brings the last two
		for (int i = 0; i < 21; i++) {
			// The loop adds 21 bills to the one already there, making 22.
			post(u, ApiUrls.HEEPAY_ORDER_URL, "uid=" + u.uid + "&money=100&iskj=1");
		}
		records.onPullDownToRefresh(records.rechargeListView);
		AppDriver.waitUntil("the first page", () -> records.adapter.getCount() == 20);
		records.onPullUpToRefresh(records.rechargeListView);
		AppDriver.waitUntil("all the records", () -> records.adapter.getCount() == 22);
		// The list runs newest first, so index 21, the last row, is the first bill, paid for 300.
		assertTrue(row(records.adapter, 21).endsWith("成功\n300.00\n300.00\n"));
	}

	/** The texts of a list row as the list draws it. */
	static String row(BaseAdapter adapter, int position) {
		// Passing a null convertView and parent makes the adapter inflate a fresh row, whose texts
		// AppDriver joins, each followed by a newline.
		return AppDriver.texts(adapter.getView(position, null, null));
	}

	/** The add-card screen, reached from the assets tab through the card list and the card kinds. */
	static FundBankCardActivity addCardScreen() {
		ManageBankCardActivity manage = fromAssets(R.id.bank_card_managment, ManageBankCardActivity.class).get();
		// The no-card entry appears only once the card list has loaded.
		AppDriver.waitUntil("the card list", () -> manage.findViewById(R.id.pop_no_card) != null);
		manage.findViewById(R.id.pop_no_card).performClick();
		NewBankCardActivity kinds = AppDriver.follow(manage, NewBankCardActivity.class).get();
		kinds.findViewById(R.id.ptob_card).performClick();
		return AppDriver.follow(kinds, FundBankCardActivity.class).get();
	}

	/** What the app's own calls do, for setting up: a signed raw POST as the user. */
	static String post(Store.User u, String url, String body) {
		// The body is signed with HMAC-SHA256 keyed by the user's token, the same as the app's
		// calls, so the server accepts it; Store.newToken invalidates such signatures.
		return HttpUtils.postData(url, body + "&sign=" + StringUtils.hmacSha256(body, u.token));
	}

	/** A card added and money withdrawn to it, through the server's calls. */
	static void withdrawn(Store.User u, String number, String money) {
		post(u, ApiUrls.ADD_BANK_CARD_URL, "category=1&province=%E5%8C%97%E4%BA%AC%E5%B8%82&uid=" + u.uid + "&bank=ICBC&subbank=x&acnumber="
				+ number + "&city=%E5%8C%97%E4%BA%AC&name=" + HttpUtils.urlEncode(u.name));
		// A null amount adds the card only, as withdrawalNeedsACardAndAnAmountWithinTheBalance
		// needs.
		if (money != null) {
			String cards = post(u, ApiUrls.BANKCARD_URL, "uid=" + u.uid + "&type=list");
			// The card id is cut from the list reply by string search, taking the first "id"
			// value, so with several cards it takes whichever card the server lists first.
			String id = cards.substring(cards.indexOf("\"id\":\"") + 6, cards.indexOf('"', cards.indexOf("\"id\":\"") + 6));
			// pwpay must match the pay password user() sets; a status of 1 means the server
			// accepted the withdrawal and moved the amount out of the balance.
			assertTrue(post(u, ApiUrls.WITHDRAW, "uid=" + u.uid + "&money=" + money + "&bank_id=" + id + "&pwpay=654321&type=1").contains("\"status\":1"));
		}
	}

	@Test
	public void addingABankCardFromTheCardListShowsItThere() {
		user("0", true, true);
		// The controller is kept so the list can be paused and resumed after the card is added.
		ActivityController<ManageBankCardActivity> manage = fromAssets(R.id.bank_card_managment, ManageBankCardActivity.class);
		ManageBankCardActivity list = manage.get();
		AppDriver.waitUntil("the card list", () -> list.findViewById(R.id.pop_no_card) != null);
		list.findViewById(R.id.pop_no_card).performClick();
		NewBankCardActivity kinds = AppDriver.follow(list, NewBankCardActivity.class).get();
		assertEquals(View.GONE, kinds.findViewById(R.id.ensurance_card).getVisibility());
		kinds.findViewById(R.id.ptob_card).performClick();
		FundBankCardActivity fund = AppDriver.follow(kinds, FundBankCardActivity.class).get();
		// The owner field is filled from the user's real name set in user().
		assertEquals("李四", text(fund, R.id.card_owner));
		assertEquals("添加银行卡成功/招商银行尾号4321已绑定为提现银行卡", addCard(fund, "6225880123454321"));
		assertTrue(fund.isFinishing());

		// The list reloads on resume, which is how the new card appears without reopening the
		// screen.
		manage.pause().resume();
		// Two children: the new card and the add-card entry after it, as the texts below show.
		AppDriver.waitUntil("the card", () -> list.cardContainer.getChildCount() == 2);
		assertEquals("开户银行\n招商银行\n北京市北京\n卡号\n(尾号：4321)\n+ 添加银行卡\n", AppDriver.texts(list.cardContainer));
	}

	@Test
	public void withdrawingToANewCardLowersTheBalance() {
		Store.User u = user("1000", true, true);
		ActivityController<PoPNumberActivity> controller = fromAssets(R.id.pop, PoPNumberActivity.class);
		PoPNumberActivity pop = controller.get();
		AppDriver.waitUntil("the balance", () -> "1000.00".equals(text(pop, R.id.cny)));
		// With no card yet, choosing a bank shows this alert instead of a list.
		Dialog none = alert(() -> pop.findViewById(R.id.bank).performClick());
		assertEquals("提示/请先添加提现银行卡", alertText(none));
		// Dismissing it with this button leads to the add-card screen, followed on the next line.
		none.findViewById(R.id.dialog_cacle).performClick();
		addCard(AppDriver.follow(pop, FundBankCardActivity.class).get(), "6222020200112233");

		controller.pause().resume();
		AppDriver.waitUntil("the card", () -> pop.bankList.size() == 1);
		pop.findViewById(R.id.bank).performClick();
		clickItem(0);
		// The bank label shows the last four digits of the card number typed in addCard.
		assertEquals("招商银行  北京市北京  银行尾号：2233", text(pop, R.id.bank));
		type(pop, R.id.pop_money_number, "300");
		type(pop, R.id.pay_pw, "654321");
		assertEquals("恭喜您/提现申请成功", tap(pop, R.id.commit));
		// After a successful request the app moves on to the withdrawal records.
		AppDriver.follow(pop, PopRecordActivity.class);
		// 1000 minus the 300 withdrawn leaves 700.
		assertEquals(0, new BigDecimal("700").compareTo(u.balance));
	}

	@Test
	public void withdrawalRecordsOpenAndCloseOneRowAtATime() {
		Store.User u = user("1000", true, true);
		// Two withdrawals to two cards, 300 then 200, so the 200 one is the newest.
		withdrawn(u, "6222020200112233", "300.0");
		withdrawn(u, "6222020200119999", "200.0");
		PoPNumberActivity pop = fromAssets(R.id.pop, PoPNumberActivity.class).get();
		pop.findViewById(R.id.pop_money_right).performClick();
		PopRecordActivity records = AppDriver.follow(pop, PopRecordActivity.class).get();
		// the rows as the list shows them, after its pull-to-refresh header
		ListView list = records.recordList.getRefreshableView();
		// getChildCount includes the pull-to-refresh header rows, so the wait is for the headers
		// plus the two records.
		AppDriver.waitUntil("the rows", () -> list.getChildCount() == list.getHeaderViewsCount() + 2);
		View newest = list.getChildAt(list.getHeaderViewsCount()), older = list.getChildAt(list.getHeaderViewsCount() + 1);
		assertTrue(AppDriver.texts(newest), AppDriver.texts(newest).startsWith("工商银行\n"));
		assertTrue(AppDriver.texts(newest).endsWith("¥200.00\n"));

		// expandedPosition counts records from 0 without the header, so the newest row is 0.
		tapRow(newest, records);
		assertEquals(0, records.expandedPosition);
		assertTrue(AppDriver.texts(newest), AppDriver.texts(newest).contains("\n提现金额：¥200.00\n状态：处理中\n到账金额：¥200.00\n手续费：¥0.00\n提现单号：TX"));
		assertTrue(AppDriver.texts(newest).endsWith("银行卡号：" + StringUtils.maskTail("6222020200119999") + "\n"));
		// Opening another row closes the one already open, so at most one row is expanded at a
		// time.
		tapRow(older, records);
		assertEquals(1, records.expandedPosition);
		assertEquals(View.GONE, newest.findViewById(R.id.item_pop_record_bottom).getVisibility());
		assertEquals(View.VISIBLE, older.findViewById(R.id.item_pop_record_bottom).getVisibility());
		// Tapping the open row again closes it and leaves no row expanded, shown as -1.
		tapRow(older, records);
		assertEquals(-1, records.expandedPosition);
		assertEquals(View.GONE, older.findViewById(R.id.item_pop_record_bottom).getVisibility());
	}

	/** Taps a withdrawal row's header and lets its animations run out. */
	static void tapRow(View row, PopRecordActivity records) {
		row.findViewById(R.id.item_pop_record_header).performClick();
		// Idling the main looper past animationDuration by 100 ms lets the expand or collapse
		// finish, so the visibility checks see the final state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(records.animationDuration + 100));
	}

	@Test
	public void balanceScreenShowsTheBalanceTheLockedMoneyAndTheHistory() {
		Store.User u = user("1000", true, true);
		withdrawn(u, "6222020200112233", "300.0");
		ActivityController<AccountAmountActivity> c = fromAssets(R.id.tab3_zhanghuyue, AccountAmountActivity.class);
		AccountAmountActivity account = c.get();
		AppDriver.waitUntil("the balance", () -> account.listAdapter.getCount() == 2);
		// Of the 1000 credited, 300 is locked by the pending withdrawal, leaving 700 available and
		// 1000 in total.
		assertEquals("700.00/300.00/1000.00", account.cnyView.getText() + "/" + account.cnyLockView.getText() + "/" + account.totalAssetView.getText());
		// The history runs newest first: the withdrawal, then the opening credit.
		assertTrue(row(account.listAdapter, 0), row(account.listAdapter, 0).startsWith("提现\n"));
		assertTrue(row(account.listAdapter, 0).endsWith("-300.00\n"));
		assertTrue(row(account.listAdapter, 1).endsWith("+1000.00\n"));

		// back from a recharge, the history starts again from its first page
		account.findViewById(R.id.recharge).performClick();
		AppDriver.follow(account, ImputNumberActivity.class);
		// Crediting while the recharge screen is on top means only a reload on return can show it.
		Server.store.addBalance(u, new BigDecimal("200"), "recharge", "充值");
		// This is the full lifecycle of coming back to the screen, after which the history holds
		// +200, -300 and +1000.
		c.pause().stop().restart().resume();
		AppDriver.waitUntil("the new history", () -> account.listAdapter.getCount() == 3);
		assertTrue(row(account.listAdapter, 0).endsWith("+200.00\n"));

		// a load-more that the server refuses ends its wait
		Server.store.newToken(u);
		// The footer is the third child inside the scroll view's content.
		TextView footer = (TextView) ((ViewGroup) account.scrollView.getChildAt(0)).getChildAt(2);
		footer.performClick();
		AppDriver.awaitDialog("TOKEN超时");
		// After the refusal the footer shows its load-more label again instead of staying in its
		// loading state.
		assertEquals("点击加载更多", footer.getText().toString());
	}

	@Test
	public void rechargeAmountsAndAccountsTheServerRefuses() {
		// Neither real name nor pay password is set, so the server refuses in turn below.
		Store.User u = user("0", false, false);
		ImputNumberActivity imput = rechargeScreen(u);
		// A lone "." is not an amount and is rejected before any request.
		type(imput, R.id.number, ".");
		assertEquals("输入不合规范/请输入金额", tap(imput, R.id.commit));
		// 99.5 is under the 100 minimum.
		type(imput, R.id.number, "99.5");
		assertEquals("输入金额过小/最少充值100元", tap(imput, R.id.commit));
		type(imput, R.id.number, "100");
		// The pay password is checked before the real name, and the app then moves to the
		// pay-password screen.
		assertEquals("充值失败/请先设置支付密码\n两秒后跳转到设置支付密码界面~", alertText(alert(() -> imput.findViewById(R.id.commit).performClick())));
		AppDriver.awaitStart(imput, PayPwActivity.class);

		// Changing the Store's user directly takes effect on the next request without logging in
		// again.
		u.payPassword = "654321";
		assertEquals("重置失败/请先实名认证", tap(imput, R.id.commit));
		AppDriver.follow(imput, RealNameActivity.class);

		u.idNumber = "110101199001011234";
		installHeepayApp();
		// The first recharge with the app present shows the update alert; its button is pressed so
		// the next commit goes to payment.
		alert(() -> imput.findViewById(R.id.commit).performClick()).findViewById(R.id.dialog_cacle).performClick();
		// unpaid() left the paid flag false, so payment reports unfinished and the balance stays
		// 0.
		assertEquals("出错啦/支付未完成", tap(imput, R.id.commit));
		assertEquals(0, BigDecimal.ZERO.compareTo(u.balance));
	}

	@Test
	public void withdrawalNeedsACardAndAnAmountWithinTheBalance() {
		Store.User u = user("1000", true, true);
		// A card but no withdrawal, so the full 1000 is still available.
		withdrawn(u, "6222020200112233", null);
		PoPNumberActivity pop = fromAssets(R.id.pop, PoPNumberActivity.class).get();
		AppDriver.waitUntil("the balance and the card", () -> "1000.00".equals(text(pop, R.id.cny)) && pop.bankList.size() == 1);
		assertEquals("错误/请先选择提现银行卡", tap(pop, R.id.commit));
		pop.findViewById(R.id.bank).performClick();
		clickItem(0);
		assertEquals("错误/请输入金额", tap(pop, R.id.commit));

		// A lone "." stays in the field, while 5000 is cut to the 1000 balance and shown as
		// 1000.0.
		type(pop, R.id.pop_money_number, ".");
		assertEquals(".", text(pop, R.id.pop_money_number));
		type(pop, R.id.pop_money_number, "5000");
		assertEquals("1000.0", text(pop, R.id.pop_money_number));
		type(pop, R.id.pop_money_number, "10");
		// An amount of 10 is allowed in the field but brings up a hint below it.
		assertEquals("提示：提现金额应大于10元", text(pop, R.id.pop_money_tishi));
	}

	@Test
	public void addingACardNeedsTheRealNameABankANumberAndABranch() {
		// A pay password but no real name, so the add-card screen refuses as soon as it opens.
		user("0", false, true);
		FundBankCardActivity nameless = addCardScreen();
		Dialog realName = AppDriver.awaitDialog("必须先实名才能添加提现银行卡");
		assertEquals("错误/必须先实名才能添加提现银行卡", alertText(realName));
		realName.findViewById(R.id.dialog_sure).performClick();
		AppDriver.follow(nameless, RealNameActivity.class);

		// A second user is seeded and logged in, replacing the first session.
		user("0", true, true);
		FundBankCardActivity fund = addCardScreen();
		// Only the banks are needed here, since the checks stop before the city picker.
		AppDriver.waitUntil("the banks", () -> fund.banks.size() == 17);
		assertEquals("错误/请先选择开户银行", tap(fund, R.id.commit));
		fund.findViewById(R.id.select_bank).performClick();
		clickItem(0);
		assertEquals("错误/请先输入银行卡号", tap(fund, R.id.commit));
		type(fund, R.id.bank_nu, "12345");
		assertEquals("错误/请选择分行地址", tap(fund, R.id.commit));
	}
}
