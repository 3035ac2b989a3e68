/*
 * Walks the insurance flows under Robolectric against Server.store and InsuranceRoutes. These
 * cover viewing a product, buying by units through the quantity, form and bank-card payment
 * screens, buying by amount from balance, listing policies, and surrendering. Private helpers
 * chain the navigation (openDetail, then openSelectNumber, then openForm), each waiting for its
 * screen's load before handing it on, so a test can start at the step it checks. InsuranceRoutes
 * performs the server-side steps no screen offers: approving a card payment, issuing or backdating
 * a policy, and settling a surrender.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static brisato.app.AppDriver.alert;
import static brisato.app.AppDriver.alertText;
import static brisato.app.AppDriver.awaitDialog;
import static brisato.app.AppDriver.clickItem;
import static brisato.app.AppDriver.tap;
import static brisato.app.AppDriver.text;
import static brisato.app.AppDriver.type;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brisato.app.AppDriver;
import brisato.server.InsuranceRoutes;
import brisato.server.Server;
import brisato.server.Store;

/** Insurance products, orders, policies and surrender, and CheckInsuranceActivity. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {

	/**
	 * The insured person's ID number, set on the user by login and passed to the check screen; the
	 * order form shows 1990-03-07 and 男 for that user.
	 */
	private static final String ID_NUMBER = "110101199003074518";

	@Test
	public void viewInsuranceProductAndItsInformation() {
		InsuranceDetailActivity detail = openDetail(0);
		AppDriver.waitUntil("the detail", () -> text(detail, R.id.insurance_company).equals("保险公司:示例人寿保险股份有限公司"));
		// Row 0's detail shows a minimum rate of 2.5, matching the information screen's text.
		assertEquals("2.5", text(detail, R.id.ror_min));
		detail.findViewById(R.id.information).performClick();
		InsuranceInformationActivity info = AppDriver.follow(detail, InsuranceInformationActivity.class).get();
		AppDriver.waitUntil("the information", () -> text(info, R.id.detail).equals("万能型保险，保底利率2.5%，按日计息。"));
		assertEquals("365天", text(info, R.id.hold_day));
		assertEquals("示例人寿保险股份有限公司", text(info, R.id.insurance_company));
		assertEquals("第一年3%，第二年2%，之后免收", text(info, R.id.surrender_charge));
	}

	@Test
	public void buyInsuranceAndPayByBankCard() {
		login();
		// Row 1 at 2 units gives a form total of 2000.
		SetInformationActivity form = openForm(1, 2);
		assertEquals("2000", text(form, R.id.total));
		assertEquals("1990-03-07", text(form, R.id.birthday));
		assertEquals("男", text(form, R.id.sex));
		assertTrue(form.findViewById(R.id.district).requestFocus());
		// The district picker takes two choices, province then city; items 2 and 1 give 深圳 with
		// codes 440000/440300.
		form.findViewById(R.id.district).performClick();
		clickItem(2);
		clickItem(1);
		assertEquals("深圳", text(form, R.id.district));
		assertEquals("440000/440300", form.provinceCode + "/" + form.districtCode);
		fill(form, "示例路100号", "buyer@example.com", "100000");
		form.findViewById(R.id.submit).performClick();
		PayInsuranceActivity pay = AppDriver.awaitStart(form, PayInsuranceActivity.class).get();
		assertEquals("2000", text(pay, R.id.price));

		// The first attempt fails because the card debit hasn't been approved, and the order stays
		// unpaid.
		payWithCode(pay);
		assertEquals("保险支付失败/银行卡扣款未成功，订单未支付", alertText(awaitDialog("保险支付失败")));

		// Once approved, submitting the same order again succeeds without requesting a new code.
		InsuranceRoutes.approveCardPayment(pay.orderId);
		assertTrue(tap(pay, R.id.submit).startsWith("保险购买成功/"));
		// Success finishes the pay screen and opens the policy list.
		assertTrue(pay.isFinishing());
		UInsuranceListActivity list = AppDriver.follow(pay, UInsuranceListActivity.class).get();
		AppDriver.waitUntil("my policy", () -> AppDriver.texts(list.listView).contains("保单号：P"));
		String policies = AppDriver.texts(list.listView);
		// Only the bought 安康定期寿险 is listed; 安享年年万能险 isn't held.
		assertTrue(policies, policies.contains("安康定期寿险") && !policies.contains("安享年年万能险"));
		PersonalInsuranceActivity policy = openPolicy(list);
		AppDriver.waitUntil("the policy", () -> text(policy, R.id.cny).equals("2000元"));
	}

	@Test
	public void buyingNeedsLoginThenRealName() {
		InsuranceDetailActivity detail = openDetail(0);
		// Logged out, the buy button leads to login.
		detail.findViewById(R.id.bottom).performClick();
		AppDriver.follow(detail, LoginActivity.class);
		// Blanking the ID number makes the logged-in user not real-named.
		login().idNumber = "";
		InsuranceDetailActivity again = openDetail(0);
		Dialog realName = alert(() -> again.findViewById(R.id.bottom).performClick());
		assertEquals("错误/实名认证后才能进行购买", alertText(realName));
		// This dialog button leads on to real-name verification.
		realName.findViewById(R.id.dialog_cacle).performClick();
		AppDriver.follow(again, RealNameActivity.class);
	}

	@Test
	public void quantityStaysWithinOneTo1999() {
		login();
		SelectInsuranceNumberActivity select = openSelectNumber(0);
		// Row 0 costs 1000 per unit.
		assertEquals("单价：1000元/份", text(select, R.id.price));
		// An empty quantity is refused with a toast and starts nothing.
		select.findViewById(R.id.buy_now).performClick();
		assertEquals("请输入购买份数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());
		// Typed values are clamped to 1..1999 as they change: 0 becomes 1 and 99999999999, beyond
		// int range, becomes 1999. The plus and minus buttons stop at those bounds.
		select.numberEdit.setText("0");
		assertEquals("1", select.numberEdit.getText().toString());
		select.findViewById(R.id.minus_number).performClick();
		assertEquals("1", select.numberEdit.getText().toString());
		select.numberEdit.setText("99999999999");
		assertEquals("1999", select.numberEdit.getText().toString());
		select.findViewById(R.id.add_number).performClick();
		assertEquals("1999", select.numberEdit.getText().toString());
		select.findViewById(R.id.minus_number).performClick();
		// quantity follows the field: 1999 − 1 = 1998.
		assertEquals(Integer.valueOf(1998), select.quantity);
	}

	@Test
	public void orderNeedsEmailAndPostcode() {
		login();
		SetInformationActivity form = openForm(0, 1);
		// An empty email alone blocks the submit.
		fill(form, "示例路100号", "", "100000");
		assertEquals("邮箱或者邮编不能为空/", tap(form, R.id.submit));
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void myPoliciesFromTheAssetsTab() {
		Store.User u = login();
		// The count 3 leads to a 3000元 policy, as policyDetailAndSurrender shows.
		InsuranceRoutes.issuePolicy(u, 3);
		ActivityController<UInsuranceListActivity> c = openPolicies();
		UInsuranceListActivity list = c.get();
		assertEquals(1, list.listView.getAdapter().getCount());
		assertTrue(AppDriver.texts(list.listView).contains("保障中"));
		assertEquals(View.GONE, list.noDataText.getVisibility());
		InsuranceRoutes.issuePolicy(u, 1);
		// Taking the screen through stop and restart must reload the list, so the second policy
		// appears without reopening it.
		c.pause().stop().restart().start().resume();
		AppDriver.waitUntil("the list again", () -> list.listView.getAdapter().getCount() > 1);
		assertEquals(2, list.listView.getAdapter().getCount());
	}

	@Test
	public void policyDetailAndSurrender() {
		Store.User u = login();
		String id = InsuranceRoutes.issuePolicy(u, 3);
		// Backdating 100 days gives the policy accrued value: 3000 grows to 3020.55.
		InsuranceRoutes.backdate(id, 100);
		PersonalInsuranceActivity policy = openPolicy(openPolicies().get());
		AppDriver.waitUntil("the policy", () -> text(policy, R.id.cny).equals("3000元"));
		assertEquals("3020.55元", text(policy, R.id.policy));
		// The policy number is P followed by 880000000 plus the numeric order id.
		assertEquals("P" + (880000000L + Long.parseLong(id)), text(policy, R.id.policyno));
		policy.findViewById(R.id.refund).performClick();
		SurrenderInsuranceActivity surrender = AppDriver.follow(policy, SurrenderInsuranceActivity.class).get();
		// 2910.00 back on 3000.00 paid: the 3% first-year surrender charge listed on the
		// information screen takes 90.00.
		AppDriver.waitUntil("the surrender figures", () -> text(surrender, R.id.refund_fee).equals("2910.00"));
		assertEquals("3000.00", text(surrender, R.id.supply_fee));
		// The confirmation has an empty title, hence the leading slash in alertText's
		// title/message form.
		assertEquals("/您确定要退保吗？", tap(surrender, R.id.commit));
		awaitDialog("退保成功");
	}

	@Test
	public void surrenderStates() {
		Store.User u = login();
		String requested = InsuranceRoutes.issuePolicy(u, 1);
		String done = InsuranceRoutes.issuePolicy(u, 1);
		String refused = InsuranceRoutes.issuePolicy(u, 1);
		// All three policies are surrendered the same way; only the later server settlement tells
		// them apart.
		for (String id : new String[] { requested, done, refused }) {
			PersonalInsuranceActivity policy = policy(id);
			policy.findViewById(R.id.refund).performClick();
			SurrenderInsuranceActivity surrender = AppDriver.follow(policy, SurrenderInsuranceActivity.class).get();
			assertTrue(alertText(alert(() -> tap(surrender, R.id.commit))).startsWith("退保成功/"));
		}
		InsuranceRoutes.settleSurrender(done, true);
		InsuranceRoutes.settleSurrender(refused, false);
		// requested is never settled, so it stays pending.
		assertEquals("已经申请退保 预计下个工作日处理完成", statusOf(requested));
		assertEquals("退保成功", statusOf(done));
		assertEquals("退保失败，请联系平台", statusOf(refused));
	}

	@Test
	public void buyInsuranceByAmount() {
		Store.User u = login();
		Server.store.addBalance(u, new BigDecimal("5000"), "recharge", "充值");
		BuyInsuranceActivity buy = buyByAmount();
		AppDriver.waitUntil("the balance", () -> text(buy, R.id.cny).equals("5000.00元"));
		// all_in fills in the whole balance; the test then types a smaller amount.
		buy.findViewById(R.id.all_in).performClick();
		assertEquals("5000.00", text(buy, R.id.imput_number));
		type(buy, R.id.imput_number, "2000");
		buy.findViewById(R.id.invest).performClick();
		AppDriver.waitUntil("the purchase", buy::isFinishing);
		assertEquals("投资成功，请等候通知", ShadowToast.getTextOfLatestToast());
		// compareTo rather than equals, since BigDecimal equals also compares scale.
		assertEquals(0, new BigDecimal("3000").compareTo(u.balance));
	}

	@Test
	public void lowBalanceOffersRechargeInstead() {
		login();
		BuyInsuranceActivity buy = buyByAmount();
		AppDriver.waitUntil("the balance", () -> text(buy, R.id.cny).equals("0.00元"));
		// At 0.00 balance the invest button hides and the recharge prompt shows instead.
		assertEquals(View.GONE, buy.findViewById(R.id.invest).getVisibility());
		assertEquals(View.VISIBLE, buy.findViewById(R.id.not_enough).getVisibility());
		buy.findViewById(R.id.recharge).performClick();
		AppDriver.follow(buy, ImputNumberActivity.class);
	}

	@Test
	public void checkInsuranceShowsTheInsuredPerson() {
		// Extra keys are those the activity reads, id_nmuber included.
		CheckInsuranceActivity check = Robolectric.buildActivity(CheckInsuranceActivity.class, new Intent()
				.putExtra("user_name", "张三").putExtra("phone", "13900000000").putExtra("id_nmuber", ID_NUMBER)).setup().get();
		assertEquals("张三", text(check, R.id.name));
		assertEquals(ID_NUMBER, text(check, R.id.id_num));
		check.findViewById(R.id.change).performClick();
		assertTrue(check.isFinishing());
	}

	/** A new real-named user, logged in through the app. */
	private static Store.User login() {
		Store.User u = AppDriver.user(false);
		// Name, ID number and email are set on the store's user before logging in with
		// AppDriver.PW.
		u.name = "张三";
		u.idNumber = ID_NUMBER;
		u.email = "buyer@example.com";
		AppDriver.login(u.mobile, AppDriver.PW);
		return u;
	}

	/** From the start: tab 2, the insurance list, this row. */
	private static InsuranceDetailActivity openDetail(int row) {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		// Tab index 1 holds the insurance list.
		AppDriver.tab(main, 1);
		AppDriver.waitUntil("the insurance list", () -> {
			// The list sits somewhere inside insuranceview, so find searches its view tree; a null
			// covers the list not being built yet.
			ListView list = find(main.findViewById(R.id.insuranceview), ListView.class);
			return list != null && list.getAdapter().getCount() > 0;
		});
		ListView list = find(main.findViewById(R.id.insuranceview), ListView.class);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		InsuranceDetailActivity detail = AppDriver.follow(main, InsuranceDetailActivity.class).get();
		// The wait requires the loading dialog to have been shown and closed again, with the rate
		// filled, so the detail load has finished rather than not yet started.
		AppDriver.waitUntil("the secure level", () -> ShadowDialog.getShownDialogs().contains(detail.loadingDialog)
				&& !detail.loadingDialog.isShowing() && text(detail, R.id.ror).length() > 0);
		return detail;
	}

	private static SelectInsuranceNumberActivity openSelectNumber(int row) {
		InsuranceDetailActivity detail = openDetail(row);
		detail.findViewById(R.id.bottom).performClick();
		return AppDriver.follow(detail, SelectInsuranceNumberActivity.class).get();
	}

	private static SetInformationActivity openForm(int row, int units) {
		SelectInsuranceNumberActivity select = openSelectNumber(row);
		// The count is set before buy_now, which refuses an empty field.
		select.numberEdit.setText(String.valueOf(units));
		select.findViewById(R.id.buy_now).performClick();
		SetInformationActivity form = AppDriver.follow(select, SetInformationActivity.class).get();
		// The district picker needs the region names loaded first.
		AppDriver.waitUntil("the regions", () -> !form.provinceNames.isEmpty());
		return form;
	}

	private static void fill(SetInformationActivity form, String address, String email, String postcode) {
		form.locationText.setText(address);
		form.emailText.setText(email);
		form.mailcodeText.setText(postcode);
	}

	/** Picks the first bank, types a card number, asks for the code and pays with it. */
	private static void payWithCode(PayInsuranceActivity pay) {
		AppDriver.waitUntil("the banks", () -> !pay.bankNames.isEmpty());
		pay.findViewById(R.id.bank).performClick();
		clickItem(0);
		pay.cardNumberView.setText("6222020200112233445");
		pay.findViewById(R.id.getcaptcha).performClick();
		awaitDialog("验证码已发送");
		// The payment code is read from InsuranceRoutes for this order.
		type(pay, R.id.captcha, InsuranceRoutes.payCode(pay.orderId));
		pay.findViewById(R.id.submit).performClick();
	}

	/** From the start: tab 3, 保险理财. */
	private static ActivityController<UInsuranceListActivity> openPolicies() {
		ActivityController<UInsuranceListActivity> c = AppDriver.fromAssets(R.id.tab3_baoxianlicai, UInsuranceListActivity.class);
		AppDriver.waitUntil("my policies", () -> c.get().listView.getAdapter().getCount() > 0);
		return c;
	}

	private static PersonalInsuranceActivity openPolicy(UInsuranceListActivity list) {
		// Clicks the first row's own view, which opens that policy.
		list.listView.getAdapter().getView(0, null, list.listView).performClick();
		return AppDriver.follow(list, PersonalInsuranceActivity.class).get();
	}

	/** The policy screen of an order, loaded, as its list row opens it. */
	private static PersonalInsuranceActivity policy(String id) {
		PersonalInsuranceActivity policy = Robolectric.buildActivity(PersonalInsuranceActivity.class,
				new Intent().putExtra("orderId", id)).setup().get();
		// policyno is filled only once the order has loaded.
		AppDriver.waitUntil("the policy", () -> text(policy, R.id.policyno).length() > 0);
		return policy;
	}

	private static String statusOf(String id) {
		PersonalInsuranceActivity policy = policy(id);
		// Once surrender has been requested, the refund button must no longer show.
		assertFalse(policy.findViewById(R.id.refund).getVisibility() == View.VISIBLE);
		return text(policy, R.id.order_status);
	}

	/** BuyInsuranceActivity with the extras of a product row (nothing in the app starts it). */
	private static BuyInsuranceActivity buyByAmount() {
		// Product id 4 with its name and rate, as a product row would pass them.
		return Robolectric.buildActivity(BuyInsuranceActivity.class, new Intent().putExtra("id", "4")
				.putExtra("name", "安享年年万能险").putExtra("ror", "4.5")).setup().get();
	}

	/**
	 * Depth-first search that checks v itself first and returns the first view of the type, or
	 * null if there is none.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		// For a view that is not a group the loop never runs, so the method falls through to null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
