package brisato.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;

/**
 * Holding routes of the server stand-in: assets, holdings, records, income, prizes and plans, computed from the investments.
 * An investment earns its product's yearly rate (ror, %) over its term, from the day after it was made (次日起息): the
 * expected profit is pending until the investment is repaid (status "3"), then received. 乐家 (lejia) investments pay
 * their profit monthly instead. Cube and float holdings can be redeemed before their product's repay_time.
 */
class HoldingRoutes {

	static final long DAY = 86400;
	static final String REDEEM_URL = ApiUrls.BASE_URL + "/api/invest/redeem/id/";
	/** Days a prize can be claimed after the investment that won it. */
	static final int PRIZE_DAYS = 30;

	/** Investments whose redemption was applied for, by investment id. */
	static final Map<String, Boolean> redeeming = new HashMap<String, Boolean>();

	static void register() {
		Server.route(ApiUrls.ASSET_INFO, HoldingRoutes::assetInfo);
		Server.route(ApiUrls.CUBE_DETAIL_LIST, r -> holdings(r, "cube"));
		Server.route(ApiUrls.FLOAT_INVEST_LIST_URL, r -> holdings(r, "float"));
		Server.route(REDEEM_URL, HoldingRoutes::redeem);
		Server.route(ApiUrls.AGREEMENT_URL.substring(0, ApiUrls.AGREEMENT_URL.indexOf("/pid/")), HoldingRoutes::agreement);
		Server.route(ApiUrls.INVEST_RECORDS, HoldingRoutes::sevenRecords);
		Server.route(ApiUrls.INCOME_DETAIL_URL, HoldingRoutes::income);
		Server.route(ApiUrls.MY_JIANGPIN_URL, HoldingRoutes::prizes);
		Server.route(ApiUrls.PERSON_RECORD_URL, HoldingRoutes::builds);
		Server.route(ApiUrls.USER_BUILD_PROFIT_LIST, HoldingRoutes::buildInvestments);
		Server.route(ApiUrls.PRODUCT_DETAIL_URL, HoldingRoutes::profitRecords);
		Server.route(ApiUrls.OUT_PROFIT_URL, HoldingRoutes::outProfit);
	}

	/** The user's investments in products of this type (any type if null), oldest first. */
	static List<Store.Investment> investments(Store.User u, String type) {
		List<Store.Investment> list = new ArrayList<Store.Investment>();
		for (Store.Investment i : Server.store.investments) {
			if (i.user == u && (type == null || type.equals(i.product.get("type")))) {
				list.add(i);
			}
		}
		return list;
	}

	static boolean repaid(Store.Investment i) {
		return "3".equals(i.status);
	}

	/** The term in days: fund_term is in months (cube, lejia), years (float, insurance) or days (seven, fixed 7). */
	static long termDays(Store.Investment i) {
		String type = i.product.get("type");
		long term = Server.whole(i.product.get("fund_term"), 0);
		if ("seven".equals(type)) {
			return 7;
		}
		return "float".equals(type) || "insurance".equals(type) ? term * 365 : term * 365 / 12;
	}

	/** The profit of the given days at the product's yearly rate. */
	static BigDecimal profitOf(Store.Investment i, long days) {
		return i.amount.multiply(Server.money(i.product.get("ror"))).multiply(BigDecimal.valueOf(days))
				.divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
	}

	/** The profit of the whole term. */
	static BigDecimal expected(Store.Investment i) {
		return profitOf(i, termDays(i));
	}

	/** Days of interest so far: from the day after the investment, at most the term. */
	static long daysEarned(Store.Investment i) {
		return repaid(i) ? termDays(i) : Math.min(termDays(i), (Server.now() - i.time) / DAY);
	}

	static BigDecimal received(Store.Investment i) {
		return repaid(i) ? expected(i) : BigDecimal.ZERO;
	}

	static BigDecimal pending(Store.Investment i) {
		return repaid(i) ? BigDecimal.ZERO : expected(i);
	}

	/** Income earned so far. */
	static BigDecimal earned(Store.Investment i) {
		return repaid(i) ? expected(i) : profitOf(i, daysEarned(i));
	}

	/** Yesterday's income: one day's interest while the investment earns. */
	static BigDecimal yesterday(Store.Investment i) {
		long days = (Server.now() - i.time) / DAY;
		return !repaid(i) && days >= 1 && days <= termDays(i) ? profitOf(i, 1) : BigDecimal.ZERO;
	}

	/** {money, revenue} of the user's holdings of one product type: principal still held and its pending profit. */
	static Map<String, String> holding(Store.User u, String type) {
		BigDecimal money = BigDecimal.ZERO;
		BigDecimal revenue = BigDecimal.ZERO;
		for (Store.Investment i : investments(u, type)) {
			if (!repaid(i)) {
				money = money.add(i.amount);
				revenue = revenue.add(pending(i));
			}
		}
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("money", Server.yuan(money));
		m.put("revenue", Server.yuan(revenue));
		return m;
	}

	/** The holdings of each product type as ASSET_INFO and ASSET_DETAIL_URL report them: cube, insurance, fund, float, seven. */
	static Map<String, Object> holdings(Store.User u) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (String type : new String[] { "cube", "insurance", "fund", "float", "seven" }) {
			data.put(type, holding(u, type));
		}
		return data;
	}

	/** Money of pending withdrawals (MoneyRoutes): gone from the balance, not yet paid out. */
	static BigDecimal locked(Store.User u) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, String> w : MoneyRoutes.withdrawals) {
			if (u.uid.equals(w.get("uid")) && "处理中".equals(w.get("status"))) {
				sum = sum.add(Server.money(w.get("money")));
			}
		}
		return sum;
	}

	/** ASSET_INFO, signed uid: member{cny, cny_lock}, the holdings, experience money not yet used up, lejiashow. */
	private static void assetInfo(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("member", Map.of("cny", Server.yuan(u.balance), "cny_lock", Server.yuan(locked(u))));
		data.putAll(holdings(u));
		int experience = 0;
		for (ExperienceRoutes.Grant g : ExperienceRoutes.grants(u)) {
			experience += "1".equals(g.status) || "2".equals(g.status) ? g.bonus : 0;
		}
		data.put("experience", String.valueOf(experience));
		BigDecimal profit = BigDecimal.ZERO;
		for (Store.Investment i : investments(u, null)) {
			profit = profit.add(earned(i));
		}
		data.put("profit", Server.yuan(profit));
		// The 乐家 plan entry shows for users who take part in it.
		data.put("lejiashow", investments(u, "lejia").isEmpty() ? 0 : 1);
		r.ok(data);
	}

	/**
	 * CUBE_DETAIL_LIST and FLOAT_INVEST_LIST_URL, signed uid&start&count: the totals and a page of
	 * the user's holdings of that type, newest first, each with its redeem state and redeem_url.
	 */
	private static void holdings(Server.Req r, String type) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Store.Investment> mine = investments(u, type);
		BigDecimal invest = BigDecimal.ZERO;
		BigDecimal profit = BigDecimal.ZERO;
		BigDecimal setprofit = BigDecimal.ZERO;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Store.Investment i : mine) {
			invest = invest.add(repaid(i) ? BigDecimal.ZERO : i.amount);
			profit = profit.add(pending(i));
			setprofit = setprofit.add(received(i));
			rows.add(0, row(i, type));
		}
		rows = Server.page(r, rows, 20, false);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if ("float".equals(type)) {
			// 持仓本金, 累积收益 (all profit, pending and received) and 已收收益.
			data.put("asset", Map.of("invest", Server.yuan(invest), "setprofit", Server.yuan(profit.add(setprofit)), "cny_total_revenue",
					Server.yuan(setprofit)));
			data.put("limit", rows);
		} else {
			data.put("invest", Server.yuan(invest));
			data.put("profit", Server.yuan(profit));
			data.put("setprofit", Server.yuan(setprofit));
			data.put("detail", rows);
		}
		r.ok(data);
	}

	/** One holding row (UserCubeDetailBean.Detail / UserFloatDetailBean.Limit). */
	private static Map<String, Object> row(Store.Investment i, String type) {
		Map<String, String> p = i.product;
		int version = Server.whole(p.get("version"), 0);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Nowtime", "float".equals(type) ? (Object) Server.now() : String.valueOf(Server.now()));
		m.put("id", i.id);
		m.put("product_id", p.get("id"));
		m.put("uid", i.user.uid);
		m.put("islargess", "0");
		m.put("ror", p.get("ror"));
		m.put("loantime", String.valueOf(i.time + DAY));
		m.put("investtime", String.valueOf(i.time));
		m.put("invest", Server.yuan(i.amount));
		m.put("created", String.valueOf(i.time));
		m.put("redeems", redeeming.containsKey(i.id) ? "1" : "0");
		m.put("profit", Server.yuan(pending(i)));
		m.put("setprofit", Server.yuan(received(i)));
		m.put("repay_time", p.get("repay_time"));
		m.put("status", i.status);
		m.put("name", p.get("name"));
		m.put("pror", p.get("ror"));
		m.put("fund_term", p.get("fund_term"));
		m.put("version", version);
		m.put("pay_ror_type", p.get("pay_ror_type"));
		m.put("redeem", "1");
		m.put("redeem_status", redeeming.containsKey(i.id) ? "赎回中" : repaid(i) ? "已还款" : "不可赎回");
		// The red dot: a version above 0 whose continuance page the user has not opened yet.
		m.put("version_show", version > 0 && !p.get("version").equals(i.user.seenVersions.get(p.get("id"))) ? 1 : 0);
		m.put("redeem_success", 1);
		// Held investments get a redeem URL; the button is live while the product has not reached its repay_time.
		m.put("redeem_url", repaid(i) ? "" : REDEEM_URL + i.id);
		if (!"float".equals(type)) {
			m.put("updated", String.valueOf(i.time));
		}
		return m;
	}

	/** REDEEM_URL + investment id, signed uid: applies to redeem one of the user's held cube or float investments before repay_time. */
	private static void redeem(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Store.Investment found = null;
		for (Store.Investment i : investments(u, null)) {
			found = i.id.equals(r.seg("id")) ? i : found;
		}
		String type = found == null ? "" : found.product.get("type");
		if (found == null || !("cube".equals(type) || "float".equals(type))) {
			r.fail("投资记录不存在");
		} else if (repaid(found)) {
			r.fail("该投资已还款");
		} else if (redeeming.containsKey(found.id)) {
			r.fail("已申请赎回，请勿重复提交");
		} else if (Server.whole(found.product.get("repay_time"), 0) <= Server.now()) {
			r.fail("产品已到期，不能赎回");
		} else {
			redeeming.put(found.id, Boolean.TRUE);
			r.ok(null);
		}
	}

	/** AGREEMENT_URL / INVEST_AGREEMENT_URL (product, invest, profit, uid): the investment agreement as HTML. */
	private static void agreement(Server.Req r) throws IOException {
		Map<String, String> p = Server.store.product(r.seg("pid"));
		Store.User u = Server.store.users.get(r.seg("uid"));
		if (p == null || u == null) {
			r.html("协议不存在", "");
			return;
		}
		r.html("投资协议", "<p>甲方（投资人）：" + Server.esc(u.name.isEmpty() ? u.mobile : u.name) + "</p><p>乙方（融资方）："
				+ Server.esc(p.get("finance")) + "</p><p>产品：" + Server.esc(p.get("name")) + "，预期年化收益率 "
				+ Server.esc(p.get("ror")) + "%</p><p>投资金额：" + Server.esc(r.seg("invest")) + "元，预期收益："
				+ Server.esc(r.seg("profit")) + "元</p><p>还款方式：" + Server.esc(p.get("repay_type")) + "</p>");
	}

	/** INVEST_RECORDS, signed uid&start(page)&count: the 乐享7天 totals and a page of its investments, newest first. */
	private static void sevenRecords(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		BigDecimal invest = BigDecimal.ZERO;
		BigDecimal profit = BigDecimal.ZERO;
		BigDecimal sumprofit = BigDecimal.ZERO;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Store.Investment i : investments(u, "seven")) {
			invest = invest.add(repaid(i) ? BigDecimal.ZERO : i.amount);
			profit = profit.add(yesterday(i));
			sumprofit = sumprofit.add(earned(i));
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("invest", Server.yuan(i.amount));
			m.put("investtime", String.valueOf(i.time));
			m.put("loantime", String.valueOf(i.time + termDays(i) * DAY));
			m.put("profit", Server.yuan(earned(i)));
			m.put("ror", i.product.get("ror") + "%");
			m.put("status", i.status);
			rows.add(0, m);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("invest", Server.yuan(invest));
		data.put("profit", Server.yuan(profit));
		data.put("sumprofit", Server.yuan(sumprofit));
		data.put("list", Server.page(r, rows, 10, true));
		r.ok(data);
	}

	/** INCOME_DETAIL_URL, signed uid&mobile: yesterday's income, income so far, and each investment's rate and income so far. */
	private static void income(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		if (!u.mobile.equals(r.param("mobile"))) {
			r.fail("手机号与账户不符");
			return;
		}
		BigDecimal profit = BigDecimal.ZERO;
		BigDecimal total = BigDecimal.ZERO;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Store.Investment i : investments(u, null)) {
			profit = profit.add(yesterday(i));
			total = total.add(earned(i));
			rows.add(0, Map.of("name", i.product.get("name"), "weekend_annual_rate", i.product.get("ror") + "%",
					"weekend_profit_loss", Server.yuan(earned(i))));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("profit", Server.yuan(profit));
		data.put("profit_loss", Server.yuan(total));
		data.put("detail", rows);
		r.ok(data);
	}

	/**
	 * MY_JIANGPIN_URL, signed uid&count&start: a prize for every investment in an activity product (isactivity "1"):
	 * its gift, to be claimed within PRIZE_DAYS (status "1"), after that expired ("4"). Newest first.
	 */
	private static void prizes(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Store.Investment i : investments(u, null)) {
			if ("1".equals(i.product.get("isactivity"))) {
				rows.add(0, Map.of("rname", i.product.get("name") + "投资活动", "gname", String.valueOf(i.product.get("gift")),
						"created", String.valueOf(i.time), "status", Server.now() - i.time > PRIZE_DAYS * DAY ? "4" : "1"));
			}
		}
		r.ok(Server.page(r, rows, 20, false));
	}

	/** PERSON_RECORD_URL, signed uid&count&start: the houses (乐家 products) the user has invested in. */
	private static void builds(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<String> seen = new ArrayList<String>();
		for (Store.Investment i : investments(u, "lejia")) {
			Map<String, String> p = i.product;
			if (!seen.contains(p.get("bid"))) {
				seen.add(p.get("bid"));
				rows.add(Map.of("address", p.get("address"), "buildname", p.get("buildname"), "bid", p.get("bid"), "id", p.get("id"),
						"province", p.get("province")));
			}
		}
		r.ok(Map.of("list", Server.page(r, rows, 10, false)));
	}

	/** The monthly profit payments of a 乐家 investment: for months 1..term, the time due. */
	static List<Long> paydays(Store.Investment i) {
		List<Long> days = new ArrayList<Long>();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis((i.time + DAY) * 1000);
		for (int m = 0; m < Server.whole(i.product.get("fund_term"), 0); m++) {
			c.add(Calendar.MONTH, 1);
			days.add(c.getTimeInMillis() / 1000);
		}
		return days;
	}

	static BigDecimal monthly(Store.Investment i) {
		return i.amount.multiply(Server.money(i.product.get("ror"))).divide(BigDecimal.valueOf(1200), 2, RoundingMode.HALF_UP);
	}

	/** A 乐家 investment's profit already paid: every payment due by now (all once repaid). */
	static BigDecimal lejiaPaid(Store.Investment i) {
		int paid = 0;
		for (long t : paydays(i)) {
			paid += repaid(i) || t <= Server.now() ? 1 : 0;
		}
		return monthly(i).multiply(BigDecimal.valueOf(paid));
	}

	/** The user's 乐家 investment with this id, or null. */
	static Store.Investment lejia(Store.User u, String id) {
		for (Store.Investment i : investments(u, "lejia")) {
			if (i.id.equals(id)) {
				return i;
			}
		}
		return null;
	}

	/** USER_BUILD_PROFIT_LIST, signed uid&count&start(page)&bid: the user's investments in one house. */
	private static void buildInvestments(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Store.Investment i : investments(u, "lejia")) {
			if (i.product.get("bid").equals(r.param("bid"))) {
				BigDecimal total = monthly(i).multiply(BigDecimal.valueOf(paydays(i).size()));
				Map<String, String> m = new LinkedHashMap<String, String>();
				m.put("buildname", i.product.get("buildname"));
				m.put("ror_startday", String.valueOf(i.time + DAY));
				m.put("audittime", String.valueOf(i.time));
				m.put("total_money", Server.yuan(i.amount));
				m.put("year_profit", Server.yuan(monthly(i).multiply(BigDecimal.valueOf(12))));
				m.put("id", i.id);
				m.put("total_profit", Server.yuan(total));
				m.put("profit", Server.yuan(total.subtract(lejiaPaid(i))));
				m.put("setprofit", Server.yuan(lejiaPaid(i)));
				m.put("status", i.status);
				m.put("letterid", "");
				rows.add(0, m);
			}
		}
		r.ok(Map.of("list", Server.page(r, rows, 10, true)));
	}

	/** PRODUCT_DETAIL_URL, signed uid&count&start(page)&id: one 乐家 investment's monthly profit payments and totals. */
	private static void profitRecords(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Store.Investment i = lejia(u, r.param("id"));
		if (i == null) {
			r.fail("投资记录不存在");
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<Long> days = paydays(i);
		for (int n = 0; n < days.size(); n++) {
			rows.add(Map.of("id", i.id + "-" + (n + 1), "profit", Server.yuan(monthly(i)), "created", String.valueOf(days.get(n))));
		}
		BigDecimal total = monthly(i).multiply(BigDecimal.valueOf(days.size()));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("profit", Server.page(r, rows, 5, true));
		data.put("data", Map.of("total_profit", Server.yuan(total), "setprofit", Server.yuan(lejiaPaid(i)), "profit",
				Server.yuan(total.subtract(lejiaPaid(i)))));
		data.put("top", Map.of("buildname", i.product.get("buildname")));
		r.ok(data);
	}

	/**
	 * OUT_PROFIT_URL, signed uid&id&bid: what leaving a 乐家 investment pays, per year of its term: leaving after
	 * year n returns the principal with n years' profit.
	 */
	private static void outProfit(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Store.Investment i = lejia(u, r.param("id"));
		if (i == null || !i.product.get("bid").equals(r.param("bid"))) {
			r.fail("投资记录不存在");
			return;
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis((i.time + DAY) * 1000);
		int months = Server.whole(i.product.get("fund_term"), 0);
		for (int n = 1; n * 12 <= months; n++) {
			String start = Server.date(c.getTimeInMillis() / 1000);
			c.add(Calendar.YEAR, 1);
			data.put(String.valueOf(n), Map.of("money", Server.yuan(i.amount.add(monthly(i).multiply(BigDecimal.valueOf(12L * n)))),
					"startTime", start, "endTime", Server.date(c.getTimeInMillis() / 1000)));
		}
		r.ok(data);
	}
}
