/*
 * Drives the app's assets screens under Robolectric against the in-process Server.store. Each test
 * seeds a user and investments through the store, then opens a screen the way the assets tab
 * would. It waits for that screen's background load to fill an adapter or a text view, then checks
 * the formatted figures. investor and like build the seeded state, while cubeHoldings, row, house
 * and houseRow walk the navigation so tests share one path to each screen. Every check of loaded
 * data comes after an AppDriver.waitUntil whose condition holds only once the load has landed.
 */
package brisato.app.jinmofang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static brisato.app.AppDriver.assets;
import static brisato.app.AppDriver.fromAssets;
import static brisato.app.AppDriver.text;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import brisato.app.AppDriver;
import brisato.libs.HttpUtils;
import brisato.server.Server;
import brisato.server.Store;

/** The assets tab, holdings, records, income, prizes and the 乐家 plan. */
@RunWith(RobolectricTestRunner.class)
public class HoldingJobsTest {

	/** A logged-in user with 100 000 yuan who bought these (product id, amount) pairs. */
	static Store.User investor(Object... buys) {
		// The 100000 recharge goes in before any purchase, so each invest below has balance to
		// draw on; the balance tests show it drop by the amounts invested.
		Store.User u = AppDriver.user(true);
		Server.store.addBalance(u, new BigDecimal("100000"), "recharge", "充值");
		// Arguments are read as (product, amount) pairs, and the i + 1 bound drops an unpaired
		// trailing argument rather than reading past the end. With investor("1", "1000", "5",
		// "500") the loop runs for i = 0 and i = 2.
		for (int i = 0; i + 1 < buys.length; i += 2) {
			Object p = buys[i];
			// A product is either a Map built by like or a seeded id string, and amounts are
			// strings so BigDecimal keeps their exact cents.
			Server.store.invest(u, p instanceof Map ? (Map<String, String>) p : Server.store.product((String) p), new BigDecimal((String) buys[i + 1]));
		}
		return u;
	}

	/** A product like the seeded one with this id, with these fields changed. */
	static Map<String, String> like(String id, String... kv) {
		// Copies the seeded map into a new LinkedHashMap, so the puts below change only this
		// product and not the one the store serves for the id; field order is kept.
		Map<String, String> p = new LinkedHashMap<String, String>(Server.store.product(id));
		// Same pair rule as investor: an unpaired trailing key is ignored.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return p;
	}

	/**
	 * Opens the fixed-term holdings list from the assets tab and waits for at least one row, so
	 * callers must have seeded such a holding. The empty-list test opens the screen directly
	 * instead.
	 */
	static FinacialDetailSubTitle cubeHoldings() {
		FinacialDetailSubTitle sub = fromAssets(R.id.tab3_qianyunlicai, FinacialDetailSubTitle.class).get();
		AppDriver.waitUntil("the holdings", () -> sub.adapter.getCount() > 0);
		return sub;
	}

	static View row(FinacialDetailSubTitle sub) {
		// Builds the first row fresh, with a null convertView and the pull-to-refresh's inner
		// ListView as parent. Each call therefore reflects the adapter's current data, for example
		// after a redeem.
		return sub.adapter.getView(0, null, (ListView) sub.listView.getRefreshableView());
	}

	@Test
	public void assetSummaryAddsBalanceAndHoldings() {
		// Spends 1500 of the 100000: 1000 in product 1 and 500 in product 5.
		investor("1", "1000", "5", "500");
		MainActivity main = assets();
		// The balance is 100000 − 1000 − 500 = 98500, and the other fields are read only once it
		// shows.
		AppDriver.waitUntil("the balance", () -> "98500.00".equals(text(main, R.id.tab3_zhanghuyue_content)));
		// The title is the total: 98500 balance + 1000 + 500 held = 100000.
		assertEquals("100000.00", text(main, R.id.tab3_title));
		assertEquals("1000.00", text(main, R.id.tab3_qianyunlicai_content));
		assertEquals("500.00", text(main, R.id.tab3_happyenjoyseven_content));
		assertEquals("0.00", text(main, R.id.tab3_fudongshouyi_content));
		// The plan entry stays hidden while the user holds nothing in product 7, which house
		// relies on.
		assertEquals(View.GONE, main.findViewById(R.id.tab3_lejiajihua).getVisibility());
		// Expected slices are percentages of 99585 = 98500 balance + 1085, where 1085 is the 1000
		// in product 1 plus its 85 of pending income. The 500 in product 5 gets no slice and the
		// last two slices are 0; for example 98500 × 100 / 99585 ≈ 98.91.
		float[] ring = {98500f * 100 / 99585, 1085f * 100 / 99585, 0, 0};
		AppDriver.waitUntil("the ring", () -> ring(main)[2] == 0);
		assertArrayEquals(ring, ring(main), 0.001f);
		// Counts the tab's registered receivers before leaving and returning. The count must not
		// grow, so showing the tab again must not register a second receiver.
		long receivers = receivers(main);
		AppDriver.tab(main, 0);
		// Index 2 is the assets tab, shown again after tab 0.
		AppDriver.tab(main, 2);
		AppDriver.waitUntil("the ring again", () -> ring(main)[2] == 0);
		assertArrayEquals(ring, ring(main), 0.001f);
		assertEquals(receivers, receivers(main));
	}

	/** The assets tab's broadcast receivers that are registered now. */
	static long receivers(MainActivity main) {
		// Reads LocalBroadcastManager's private mReceivers map by reflection, since it has no
		// public listing; the test depends on that field name.
		Map<BroadcastReceiver, ?> all = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(main), "mReceivers");
		// Receivers are matched by simple class name, so any class named Tab3Receiver is counted.
		return all.keySet().stream().filter(r -> r.getClass().getSimpleName().equals("Tab3Receiver")).count();
	}

	@Test
	public void assetSummaryKeepsTheCentsOfLargeAmounts() {
		Store.User u = investor();
		Server.store.addBalance(u, new BigDecimal("20000000"), "recharge", "充值");
		// With 20000000 added to the 100000 base, investing 12345678.91 leaves 20100000 −
		// 12345678.91 = 7754321.09. That figure has more significant digits than a float holds, so
		// its cents show whether exact arithmetic is used.
		Server.store.invest(u, Server.store.product("1"), new BigDecimal("12345678.91"));
		MainActivity main = assets();
		AppDriver.waitUntil("the balance", () -> "7754321.09".equals(text(main, R.id.tab3_zhanghuyue_content)));
		assertEquals("12345678.91", text(main, R.id.tab3_qianyunlicai_content));
		// The total, 7754321.09 + 12345678.91 = 20100000.00, keeps its cents too.
		assertEquals("20100000.00", text(main, R.id.tab3_title));
	}

	@Test
	public void assetsTabOfARecreatedScreenIsBuiltForIt() {
		investor();
		// The assets tab is selected before recreation, so the recreated screen rebuilds that tab.
		ActivityController<MainActivity> controller = AppDriver.launch(MainActivity.class);
		AppDriver.tab(controller.get(), 2);
		MainActivity main = controller.recreate().get();
		AppDriver.waitUntil("the asset summary", () -> text(main, R.id.tab3_title).length() > 0);
		// The summary's views must belong to the new activity, not to the one recreate destroyed.
		assertSame(main, main.findViewById(R.id.tab3_title).getContext());
	}

	/** The slices of the one graph in the assets tab's ring area. */
	static float[] ring(MainActivity main) {
		ViewGroup pie = (ViewGroup) main.findViewById(R.id.pie_layout);
		// Exactly one graph must sit in the ring area, so adding another each time the tab is
		// shown fails here.
		assertEquals(1, pie.getChildCount());
		// The slices are read from the graph's percentages field by reflection.
		return ReflectionHelpers.getField(pie.getChildAt(0), "percentages");
	}

	@Test
	public void fixedTermHoldingsRedeemAndOpenTheAgreement() {
		Store.User u = investor("1", "1000");
		FinacialDetailSubTitle sub = cubeHoldings();
		// 1085.00 = 1000 held + 85.00 pending income.
		assertEquals("1085.00", sub.totalNumberView.getText().toString());
		assertEquals("85.00元", sub.pendingIncomeView.getText().toString());
		View row = row(sub);
		assertEquals("稳盈宝12月期", text(row, R.id.company_name));
		assertEquals("投资中", text(row, R.id.float_detai_status));
		assertFalse(row.findViewById(R.id.float_detai_cunxuguanli).isEnabled());

		row.findViewById(R.id.float_detai_touzhixieyi).performClick();
		String url = shadowOf(sub).getNextStartedActivity().getStringExtra("url_key");
		// The agreement link carries product id, amount and profit in its path.
		assertTrue(url, url.contains("/pid/1/invest/1000.00/profit/85.00/"));

		Button redeem = (Button) row.findViewById(R.id.floatdetail_shenqingshuhui);
		assertTrue(redeem.isEnabled());
		assertEquals("恭喜您/申请赎回操作成功,", AppDriver.alertText(AppDriver.alert(redeem::performClick)));
		// The row is rebuilt after the redeem alert, so its button reflects the new state:
		// disabled and labelled 赎回中.
		Button after = (Button) row(sub).findViewById(R.id.floatdetail_shenqingshuhui);
		assertFalse(after.isEnabled());
		assertEquals("赎回中", after.getText().toString());

		// Hundreds of thousands with cents add up to the cent.
		Server.store.invest(u, Server.store.product("1"), new BigDecimal("300000.01"));
		// Pull-to-refresh reloads the list to pick up the holding added straight in the store.
		sub.listView.setRefreshing(true);
		AppDriver.waitUntil("the second holding", () -> sub.adapter.getCount() == 2);
		// 326585.01 = 1085 + 300000.01 + 25500.00, the new holding's pending income at the same
		// 8.5% that gives 85 on 1000.
		assertEquals("326585.01", sub.totalNumberView.getText().toString());
	}

	@Test
	public void floatHoldingsShowTotalsAndOpenTheManagePage() {
		// Product 3 is counted under the float total, not in the fixed-term list.
		investor("3", "20000");
		MainActivity main = assets();
		AppDriver.waitUntil("the float total", () -> "20000.00".equals(text(main, R.id.tab3_fudongshouyi_content)));
		main.findViewById(R.id.tab3_fudongshouyi).performClick();
		FloatInvestmentListActivity list = AppDriver.follow(main, FloatInvestmentListActivity.class).get();
		AppDriver.waitUntil("the float holdings", () -> list.listAdapter.getCount() > 0);
		// The header 24800.00 is the 20000.00 held plus 4800.00 accumulated income.
		assertEquals("24800.00", text(list, R.id.float_investment_list_header_jine));
		assertEquals("20000.00元", list.holdingCapitalText.getText().toString());
		assertEquals("4800.00元", list.accumulatedIncomeText.getText().toString());
		View row = list.listAdapter.getView(0, null, (ListView) list.listView.getRefreshableView());
		assertEquals("2年", text(row, R.id.financial_detail_touzhiqixian));
		row.findViewById(R.id.float_detai_cunxuguanli).performClick();
		WebViewActivity web = AppDriver.follow(list, WebViewActivity.class).get();
		assertTrue(web.getIntent().getStringExtra("url_key").contains("/manage/pid/3/"));
		// A link to another site opens in the browser, not in this view.
		shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://www.example.com/");
		// Only the outside link leaves: it becomes an ACTION_VIEW intent, while the web view's
		// last loaded URL is still the manage page.
		assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
		assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("/manage/pid/3/"));
	}

	@Test
	public void newContinuanceVersionShowsARedDotUntilItsPageIsOpened() {
		investor("8", "1000");
		FinacialDetailSubTitle sub = cubeHoldings();
		View row = row(sub);
		assertTrue(row.findViewById(R.id.float_detai_cunxuguanli).isEnabled());
		// Product 8's row has its manage button enabled and shows the red dot before its page has
		// been opened.
		assertEquals(View.VISIBLE, row.findViewById(R.id.float_detai_reddot).getVisibility());
		row.findViewById(R.id.float_detai_cunxuguanli).performClick();
		WebViewActivity web = AppDriver.follow(sub, WebViewActivity.class).get();
		// Fetches the page behind the URL to check its content, not just that a URL was passed.
		assertTrue(HttpUtils.getData(web.getIntent().getStringExtra("url_key")).contains("已按期支付利息"));
		// A freshly opened list no longer shows the dot, so opening the page clears it.
		assertEquals(View.GONE, row(cubeHoldings()).findViewById(R.id.float_detai_reddot).getVisibility());
	}

	@Test
	public void sevenDayRecordsListTheInvestments() {
		Store.User u = investor("5", "500", "5", "300");
		Seven_Detail_Activity seven = fromAssets(R.id.tab3_happyenjoyseven, Seven_Detail_Activity.class).get();
		// Two investments in product 5 give two records, and the first is the later 300.00 one, so
		// records come newest first.
		AppDriver.waitUntil("the records", () -> seven.items.size() == 2);
		// 800.00 = 500 + 300, and no profit has accrued yet.
		assertEquals("800.00", seven.investText.getText().toString());
		assertEquals("0.00", seven.profitText.getText().toString());
		assertEquals("300.00", seven.items.get(0).getInvest());
		assertEquals("5.2%", seven.items.get(0).getRor());

		// a load-more that the server refuses ends its wait
		Server.store.newToken(u);
		// A new token in the store leaves the app holding an old one, so the load-more request
		// gets the TOKEN超时 answer. The load-more footer is the third child of the scroll view's
		// content.
		TextView footer = (TextView) ((ViewGroup) seven.scrollView.getChildAt(0)).getChildAt(2);
		footer.performClick();
		AppDriver.awaitDialog("TOKEN超时");
		// After the refusal the footer's label returns to its idle text instead of staying in a
		// loading state.
		assertEquals("点击加载更多", footer.getText().toString());
	}

	@Test
	public void prizesListTheActivityInvestments() {
		investor("8", "2000", "1", "1000");
		MyJiangpinActivity prizes = fromAssets(R.id.tab3_wodejiangpin, MyJiangpinActivity.class).get();
		AppDriver.waitUntil("the prizes", () -> prizes.adapter.getCount() > 0);
		// Of the product 8 and product 1 investments, only one gives a prize row: the activity
		// investment.
		assertEquals(1, prizes.adapter.getCount());
		View row = prizes.adapter.getView(0, null, null);
		assertEquals("稳盈宝活动专享投资活动", text(row, R.id.item_my_jiangpin_name));
		assertEquals("50元红包", text(row, R.id.item_my_jiangpin_jine));
		assertEquals("申请领奖", text(row, R.id.item_my_jiangpin_status));
	}

	/** The plan list from the assets tab, then the house of its first row. */
	static GoufangActivity house() {
		MainActivity main = assets();
		// The plan entry only shows with a product 7 holding, so this waits for it rather than
		// clicking early.
		AppDriver.waitUntil("the plan entry", () -> main.findViewById(R.id.tab3_lejiajihua).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.tab3_lejiajihua).performClick();
		PersonActivity person = AppDriver.follow(main, PersonActivity.class).get();
		AppDriver.waitUntil("the houses", () -> person.listAdapter.getCount() == 1);
		ListView houses = (ListView) person.findViewById(R.id.lejia_listview);
		assertTrue(AppDriver.texts(houses.getAdapter().getView(0, null, houses)).contains("示例花园"));
		// A null view at position 0 still fires the list's item listener for the first house.
		houses.performItemClick(null, 0, 0);
		GoufangActivity goufang = AppDriver.follow(person, GoufangActivity.class).get();
		AppDriver.waitUntil("the investments in the house", () -> goufang.listAdapter.getCount() == 1);
		return goufang;
	}

	static View houseRow(GoufangActivity goufang) {
		return goufang.listAdapter.getView(0, null, (ListView) goufang.findViewById(R.id.goufang_listv));
	}

	@Test
	public void planListOpensTheProfitsOfAHouse() {
		// Puts 100000 in product 7, the holding every plan test uses.
		investor("7", "100000");
		GoufangActivity goufang = house();
		// listKey is the key the house screen was opened with.
		assertEquals("1", goufang.listKey);
		// The row joins the house name, two spaces and the amount with cents.
		assertTrue(AppDriver.texts(houseRow(goufang)).contains("示例花园  100000.00元"));
	}

	@Test
	public void profitRecordsOfAPlanInvestment() {
		investor("7", "100000");
		GoufangActivity goufang = house();
		houseRow(goufang).performClick();
		DetailActivity detail = AppDriver.follow(goufang, DetailActivity.class).get();
		// Five profit records are expected for the 100000 holding.
		AppDriver.waitUntil("the profit records", () -> detail.listAdapter.getCount() == 5);
		assertEquals("示例花园", detail.buildNameText.getText().toString());
		// 1.80万元 is 18000 yuan in units of ten thousand, and nothing has been settled yet.
		assertEquals("1.80万元", detail.totalProfitText.getText().toString());
		assertEquals("0.00元", detail.setProfitText.getText().toString());
		assertEquals("750.00", detail.items.get(0).getProfit());
	}

	@Test
	public void exitProfitExplanationPerYear() {
		investor("7", "100000");
		GoufangActivity goufang = house();
		houseRow(goufang).findViewById(R.id.row_right).performClick();
		OutProfitActivity out = AppDriver.follow(goufang, OutProfitActivity.class).get();
		ListView rows = (ListView) out.findViewById(R.id.out_explain_list);
		AppDriver.waitUntil("the exit rows", () -> rows.getAdapter().getCount() == 2);
		// The second exit row shows 118000.00元 = 100000 principal + 18000 total profit.
		assertTrue(AppDriver.texts(rows.getAdapter().getView(1, null, rows)).contains("118000.00元"));
	}

	@Test
	public void yesterdayAndTotalIncome() {
		Store.User u = investor("1", "1000", "3", "10000");
		// Sets the product 1 investment to status "3" straight in the store, the same status the
		// redeem test's repaid row uses; the income screen then lists two rows.
		Server.store.investments.stream().filter(i -> i.user == u && "1".equals(i.product.get("id"))).forEach(i -> i.status = "3");
		YesterdayIncomeDetailActivity income = fromAssets(R.id.pie_layout, YesterdayIncomeDetailActivity.class).get();
		AppDriver.waitUntil("the income", () -> income.adapter.getCount() == 2);
		assertEquals("0.00", income.yesterdayIncomeView.getText().toString());
		// Yesterday's income is 0.00, while the profit shown is the 85.00 earned on the 1000 in
		// product 1.
		assertEquals("85.00元", income.yesterdayProfitView.getText().toString());
		assertTrue(AppDriver.texts(income.adapter.getView(1, null, income.profitList)).contains("85.00元"));
	}

	@Test
	public void assetBreakdownAddsRevenue() {
		investor("1", "1000", "6", "500");
		FinancialDetailActivity detail = fromAssets(R.id.tab3_title, FinancialDetailActivity.class).get();
		AppDriver.waitUntil("the breakdown", () -> detail.cubeAmountView.getText().length() > 0);
		assertEquals("1085.00", detail.cubeAmountView.getText().toString());
		// The account is 100000 − 1500, and the total is 1085 + 98500 + 500 = 100085.00.
		assertEquals("98500.00", detail.accountAmountView.getText().toString());
		// The fund holding counts too.
		assertEquals("100085.00", detail.totalAssetView.getText().toString());
	}

	@Test
	public void redeemButtonOnlyForHeldInvestmentsBeforeRepayTime() {
		// A repay time one minute in the past, in seconds since the epoch.
		long past = System.currentTimeMillis() / 1000 - 60;
		// Five holdings: 4000 in product 1 with no repay time, 10000 in product 3 with none, 1000
		// in product 1 past its repay time, and 2000 and 3000 in the seeded product 1.
		Store.User u = investor(like("1", "repay_time", ""), "4000", like("3", "repay_time", ""), "10000",
				like("1", "repay_time", String.valueOf(past)), "1000", "1", "2000", "1", "3000");
		// Amounts are matched with intValue, so only the 2000 holding may equal 2000 here.
		Server.store.investments.stream().filter(i -> i.user == u && i.amount.intValue() == 2000).forEach(i -> i.status = "3");
		FinacialDetailSubTitle sub = cubeHoldings();
		// Four rows, since the product 3 holding goes to the float list. Rows come newest first:
		// 3000 held, 2000 repaid, 1000 due, then 4000 with no repay time.
		AppDriver.waitUntil("four rows", () -> sub.adapter.getCount() == 4);
		ListView list = (ListView) sub.listView.getRefreshableView();
		Button held = (Button) sub.adapter.getView(0, null, list).findViewById(R.id.floatdetail_shenqingshuhui);
		Button repaid = (Button) sub.adapter.getView(1, null, list).findViewById(R.id.floatdetail_shenqingshuhui);
		Button due = (Button) sub.adapter.getView(2, null, list).findViewById(R.id.floatdetail_shenqingshuhui);
		assertTrue(held.isEnabled());
		assertFalse(repaid.isEnabled());
		assertEquals("申请赎回", repaid.getText().toString());
		assertFalse(due.isEnabled());
		assertEquals("不可赎回", due.getText().toString());
		// Without a repay time the button stays off; a recycled row that showed a label gets its own.
		assertEquals("不可赎回", text(sub.adapter.getView(3, null, list), R.id.floatdetail_shenqingshuhui));
		// The due row's root view is passed back as convertView for position 0, so the reused view
		// must get row 0's label.
		assertEquals("申请赎回", text(sub.adapter.getView(0, (View) due.getParent(), list), R.id.floatdetail_shenqingshuhui));

		FloatInvestmentListActivity floats = fromAssets(R.id.tab3_fudongshouyi, FloatInvestmentListActivity.class).get();
		AppDriver.waitUntil("the float holding", () -> floats.listAdapter.getCount() == 1);
		View row = floats.listAdapter.getView(0, null, (ListView) floats.listView.getRefreshableView());
		// The float holding without a repay time shows —— in place of a date.
		assertEquals("——", text(row, R.id.financial_detail_huankuanshijian));
		assertEquals("不可赎回", text(row, R.id.floatdetail_shenqingshuhui));
	}

	@Test
	public void emptyHoldingsAndRecordsSayNoData() {
		investor();
		// Opened directly, because cubeHoldings would wait for a row that never comes.
		FinacialDetailSubTitle sub = fromAssets(R.id.tab3_qianyunlicai, FinacialDetailSubTitle.class).get();
		// An empty answer is reported by the 暂无数据 toast, and the total still reads 0.00元.
		AppDriver.waitUntil("the empty answer", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0.00元", sub.totalNumberView.getText().toString());
		assertEquals(0, sub.adapter.getCount());

		Seven_Detail_Activity seven = fromAssets(R.id.tab3_happyenjoyseven, Seven_Detail_Activity.class).get();
		// With no records, the list ends at once with the all-loaded toast.
		AppDriver.waitUntil("the empty records", () -> "已加载完全部数据".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(seven.items.isEmpty());
	}
}
