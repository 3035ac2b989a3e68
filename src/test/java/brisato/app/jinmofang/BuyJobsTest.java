/*
 * Drives the buy flow under Robolectric against the in-process Server and its Store. buyer seeds a
 * logged-in user with a balance. buyScreen walks from the main screen through a tab-2 segment's
 * first product detail to BuyActivity. invest fills the form and returns the dialog the tap
 * raises. Tests then check the user's balance and the product's remaining amount in Server.store
 * against the expected arithmetic. buyer has to run before buyScreen, because the buy screen only
 * shows a balance once a logged-in user exists.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static brisato.app.AppDriver.text;
import static brisato.app.AppDriver.type;

import android.view.View;
import android.widget.ListView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brisato.app.AppDriver;
import brisato.app.base.CateView;
import brisato.server.BuyRoutes;
import brisato.server.Server;
import brisato.server.Store;

/** Buying a cube or float product with the balance, and an appointment for a fund. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {

	/** A logged-in, real-named user with a pay password and this balance. */
	static Store.User buyer(String balance) {
		Store.User u = AppDriver.user(false);
		u.name = "张三";
		u.payPassword = "654321";
		// The money goes in through Store.addBalance, and the tests later read u.balance on this
		// same object to see what a purchase took.
		Server.store.addBalance(u, new BigDecimal(balance), "recharge", "充值");
		// Login comes after the name and pay password are set, so the session opens for a user who
		// already has both.
		AppDriver.login(u.mobile, AppDriver.PW);
		return u;
	}

	/** Opens the buy screen of the first product of a tab-2 segment and waits for the balance. */
	static BuyActivity buyScreen(int segment, int view, Class<? extends android.app.Activity> detailClass) {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		ListView list = ProductJobsTest.category(main, segment, view);
		android.app.Activity detail = ProductJobsTest.openRow(main, list, 0, detailClass);
		detail.findViewById(R.id.bottom).performClick();
		BuyActivity buy = AppDriver.follow(detail, BuyActivity.class).get();
		// The balance label fills in asynchronously. Waiting until it ends with the yuan suffix
		// means the account data has arrived, so later assertions and typing don't race it.
		AppDriver.waitUntil("the balance", () -> text(buy, R.id.cny).endsWith("元"));
		return buy;
	}

	/** Types the amount and pay password, taps invest and answers the dialog that follows. */
	static String invest(BuyActivity buy, String amount, String payPassword) {
		type(buy, R.id.imput_number, amount);
		type(buy, R.id.trade_pw, payPassword);
		// AppDriver.tap hands back the text of the resulting dialog, which the tests compare as
		// whole title/message strings.
		return AppDriver.tap(buy, R.id.invest);
	}

	@Test
	public void buyingACubeProductMovesTheBalanceAndOpensTheHoldings() {
		Store.User u = buyer("5000");
		// The remaining amount is read before buying so the later assertion can subtract the
		// purchase from it: with 100000 left, 2000 bought must leave 98000.
		String left = Server.store.product("1").get("fund_money_over");
		BuyActivity buy = buyScreen(R.id.seg_cube, R.id.cubeview, CubeDetailActivity.class);
		assertEquals("5000.00元", text(buy, R.id.cny));
		// The invest bar follows the pay-password field it needs.
		android.view.ViewGroup form = (android.view.ViewGroup) buy.findViewById(R.id.invest).getParent();
		// The pay-password field's grandparent is its row in the form, so the invest bar must sit
		// at that row's index plus one in the same parent.
		assertEquals(form.indexOfChild((View) buy.findViewById(R.id.trade_pw).getParent().getParent()) + 1, form.indexOfChild(buy.findViewById(R.id.invest)));
		assertEquals("产品购买成功/投资成功，请等候通知", invest(buy, "2000", "654321"));
		AppDriver.follow(buy, FinacialDetailSubTitle.class);
		// compareTo is used because BigDecimal.equals also compares scale and would treat 3000 and
		// 3000.00 as different; 5000 minus 2000 leaves 3000.
		assertEquals(0, new BigDecimal("3000").compareTo(u.balance));
		assertEquals(new BigDecimal(left).subtract(new BigDecimal("2000")).toPlainString(), Server.store.product("1").get("fund_money_over"));
	}

	@Test
	public void buyingAFloatProductOpensTheFloatHoldings() {
		Store.User u = buyer("20000");
		BuyActivity buy = buyScreen(R.id.seg_fudongshouyi, R.id.fudongshouyi, FudongDetailActivity.class);
		assertEquals("产品购买成功/投资成功，请等候通知", invest(buy, "10000", "654321"));
		AppDriver.follow(buy, FloatInvestmentListActivity.class);
		assertEquals(0, new BigDecimal("10000").compareTo(u.balance));
		// The newest investment is last in the list, and it must belong to product id 3, the first
		// row of the float segment.
		assertEquals("3", Server.store.investments.get(Server.store.investments.size() - 1).product.get("id"));
	}

	@Test
	public void purchaseBelowTheMinimumOrWithAWrongPayPasswordIsRefused() {
		Store.User u = buyer("5000");
		BuyActivity buy = buyScreen(R.id.seg_cube, R.id.cubeview, CubeDetailActivity.class);
		// 999 is one below the stated minimum. The second try uses the minimum itself, so only the
		// wrong pay password can refuse it.
		assertEquals("产品购买失败/至少投资1000元", invest(buy, "999", "654321"));
		assertEquals("产品购买失败/支付密码错误", invest(buy, "1000", "111111"));
		assertEquals("同意投资协议并投资", text(buy, R.id.buy_invest));
		// Neither refusal charged the user: the button text and the 5000 balance are both
		// unchanged.
		assertEquals(0, new BigDecimal("5000").compareTo(u.balance));
	}

	@Test
	public void balanceTooLowOffersRecharge() {
		buyer("500");
		BuyActivity poor = buyScreen(R.id.seg_cube, R.id.cubeview, CubeDetailActivity.class);
		// A balance of 500 against the 1000 minimum makes the screen hide the invest bar and show
		// a recharge button and the shortfall notice instead.
		assertEquals(View.GONE, poor.findViewById(R.id.invest).getVisibility());
		assertEquals(View.VISIBLE, poor.findViewById(R.id.recharge).getVisibility());
		assertTrue(AppDriver.texts(poor.getWindow().getDecorView()).contains("您的账户余额不足1000元"));
	}

	@Test
	public void fundDetailChartsAndAnAppointment() {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		// No screen places a FundView (tab 2 has three segments): put one on the main screen.
		CateView funds = new FundView(main);
		// Full-size layout params (-1 is MATCH_PARENT) lay the view over the main content so its
		// list gets a size and loads.
		main.addContentView(funds, new android.view.ViewGroup.LayoutParams(-1, -1));
		ListView list = (ListView) funds.getChildAt(0);
		AppDriver.waitUntil("the fund list", () -> list.getAdapter().getCount() > 0);
		// A null view at position 0 is enough for the item listener to open the first fund's
		// detail.
		list.performItemClick(null, 0, 0);
		FundDetailActivity fund = AppDriver.follow(main, FundDetailActivity.class).get();
		AppDriver.waitUntil("the fund detail", () -> AppDriver.texts(fund.getWindow().getDecorView()).contains("示例货币基金A"));
		assertTrue(AppDriver.texts(fund.getWindow().getDecorView()).contains("低风险"));

		fund.findViewById(R.id.bottom).performClick();
		MakeAppointActivity appoint = AppDriver.follow(fund, MakeAppointActivity.class).get();
		// Submitting the empty form first proves the name is checked before anything is sent.
		assertEquals("提交信息有误/请填写您的真实姓名", AppDriver.tap(appoint, R.id.submit));
		type(appoint, R.id.name, "李雷");
		type(appoint, R.id.mobile, "13800138000");
		assertTrue(AppDriver.tap(appoint, R.id.submit).startsWith("预约成功/"));
		// The newest appointment is last in BuyRoutes.appointments, so the name is read from its
		// end.
		assertEquals("李雷", BuyRoutes.appointments.get(BuyRoutes.appointments.size() - 1).get("name"));
	}
}
