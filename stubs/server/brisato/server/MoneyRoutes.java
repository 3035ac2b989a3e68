/*
 * Keeps bank cards, recharge bills and withdrawals in in-memory lists of string maps, and each row
 * carries its owner's uid. heepayOrder opens a bill with status "0" after the same refusals as the
 * recharge check. Only payLatestBill marks the user's newest such bill "1" and credits its money
 * through Store.addBalance. withdraw checks the pay password, that the card belongs to the user,
 * an amount above 10 and at most 1000000, and the balance; it then debits the balance and records
 * a row marked as in progress. The list route serves any of the three lists, newest first,
 * filtered by uid.
 */
package brisato.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;

/**
 * Money routes of the server stand-in: recharge, withdrawal, bank cards, balance history.
 * The recharge is paid through Heepay (billing): a bill stays unpaid unless a test's own call
 * (payLatestBill) stands in for Heepay's notice that it was paid, which credits the balance.
 */
public class MoneyRoutes {

	/** Withdrawal limits, in yuan: more than the minimum, at most the maximum per withdrawal. */
	static final BigDecimal WITHDRAW_MIN = BigDecimal.TEN;
	static final BigDecimal WITHDRAW_MAX = new BigDecimal("1000000");

	/** The bank catalogue (BANK_LIST_URL, keys "2".."18"): code, name. */
	static final String[][] BANKS = { { "ICBC", "工商银行" }, { "ABC", "农业银行" }, { "BOC", "中国银行" },
			{ "CCB", "建设银行" }, { "COMM", "交通银行" }, { "CMB", "招商银行" }, { "CITIC", "中信银行" },
			{ "CEB", "光大银行" }, { "HXB", "华夏银行" }, { "CMBC", "民生银行" }, { "GDB", "广发银行" },
			{ "SPDB", "浦发银行" }, { "CIB", "兴业银行" }, { "PAB", "平安银行" }, { "PSBC", "邮政储蓄银行" },
			{ "BOB", "北京银行" }, { "BOS", "上海银行" } };

	/** Provinces (CITY_LIST_URL / REGION_LIST): code, name, then city code and name pairs. */
	static final String[][] REGIONS = { { "110000", "北京市", "110100", "北京" }, { "310000", "上海市", "310100", "上海" },
			{ "440000", "广东省", "440100", "广州", "440300", "深圳" }, { "330000", "浙江省", "330100", "杭州", "330200", "宁波" },
			{ "320000", "江苏省", "320100", "南京", "320500", "苏州" } };

	/** Bank cards, recharges and withdrawals, oldest first; each row holds its owner's "uid". */
	static final List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
	static final List<Map<String, String>> recharges = new ArrayList<Map<String, String>>();
	static final List<Map<String, String>> withdrawals = new ArrayList<Map<String, String>>();

	static void register() {
		Server.route(ApiUrls.RECHARGE_URL, MoneyRoutes::rechargeCheck);
		Server.route(ApiUrls.HEEPAY_ORDER_URL, MoneyRoutes::heepayOrder);
		Server.route("/pay/huifubao/return", MoneyRoutes::heepayReturn);
		Server.route(ApiUrls.RECHARGE_LIST_URL, r -> list(r, recharges));
		Server.route(ApiUrls.WITHDRAW_INIT, Server::balance);
		Server.route(ApiUrls.WITHDRAW_URL, Server::balance);
		Server.route(ApiUrls.WITHDRAW, MoneyRoutes::withdraw);
		Server.route(ApiUrls.WITHDRAW_RECORDS, r -> list(r, withdrawals));
		Server.route(ApiUrls.BANKCARD_URL, r -> list(r, cards));
		Server.route(ApiUrls.BANK_LIST_URL, MoneyRoutes::banks);
		Server.route(ApiUrls.CITY_LIST_URL, MoneyRoutes::regions);
		Server.route(ApiUrls.ADD_BANK_CARD_URL, MoneyRoutes::addCard);
		Server.route(ApiUrls.ASSET_DETAIL, MoneyRoutes::ledger);
		Server.route(ApiUrls.ASSET_DETAIL_URL, MoneyRoutes::assetDetail);
	}

	/**
	 * Tests only, standing in for Heepay's notice to the server: the user's newest unpaid recharge
	 * bill is paid, so its money is credited. False when there is none.
	 */
	public static boolean payLatestBill(Store.User u) {
		synchronized (Server.store) {
			for (int i = recharges.size() - 1; i >= 0; i--) {
				Map<String, String> bill = recharges.get(i);
				if (bill.get("uid").equals(u.uid) && "0".equals(bill.get("status"))) {
					bill.put("status", "1");
					bill.put("realcny", bill.get("money"));
					Server.store.addBalance(u, new BigDecimal(bill.get("money")), "recharge", "充值");
					return true;
				}
			}
			return false;
		}
	}

	/** The reason a recharge of this money is refused, or null. */
	private static String rechargeRefusal(Store.User u, BigDecimal m) {
		if (u.payPassword.isEmpty()) {
			return "请先设置支付密码";
		} else if (u.idNumber.isEmpty()) {
			return "请先实名认证";
		} else if (m == null || m.signum() <= 0) {
			return "请输入正确的充值金额";
		}
		return null;
	}

	/** RECHARGE_URL, signed "uid&money": may this user recharge this money. */
	private static void rechargeCheck(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u != null) {
			String refusal = rechargeRefusal(u, Server.money(String.valueOf(r.param("money"))));
			if (refusal != null) {
				r.fail(refusal);
			} else {
				r.ok(null);
			}
		}
	}

	/**
	 * HEEPAY_ORDER_URL, GET signed "uid&money[&iskj=1]": opens an unpaid bill. With iskj=1 (the
	 * Heepay app) it answers the token and bill ids; without, the Heepay web cashier page.
	 */
	private static void heepayOrder(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		BigDecimal m = Server.money(String.valueOf(r.param("money")));
		String refusal = rechargeRefusal(u, m);
		if (refusal != null) {
			r.fail(refusal);
			return;
		}
		Map<String, String> bill = new LinkedHashMap<String, String>();
		bill.put("uid", u.uid);
		bill.put("id", "HF" + Server.now() + (recharges.size() + 1));
		bill.put("created", String.valueOf(Server.now()));
		bill.put("status", "0");
		bill.put("money", Server.yuan(m));
		bill.put("realcny", "0.00");
		recharges.add(bill);
		if ("1".equals(r.param("iskj"))) {
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("token_id", Store.RANDOM.nextInt(Integer.MAX_VALUE) + bill.get("id"));
			data.put("agent_bill_id", bill.get("id"));
			r.ok(data);
		} else {
			r.html("汇付宝收银台", "<p>订单号：" + bill.get("id") + "</p><p>充值金额：" + bill.get("money")
					+ "元</p><p><a href=\"" + ApiUrls.BASE_URL + "/pay/huifubao/return?bill=" + bill.get("id") + "\">完成支付后返回</a></p>");
		}
	}

	/** The page Heepay returns the payer to: the bill's state as this server knows it. */
	private static void heepayReturn(Server.Req r) throws IOException {
		Map<String, String> bill = null;
		for (Map<String, String> b : recharges) {
			if (b.get("id").equals(r.param("bill"))) {
				bill = b;
			}
		}
		r.html("支付结果", bill == null ? "<p>订单不存在</p>"
				: "<p>订单号：" + bill.get("id") + "</p><p>" + ("1".equals(bill.get("status")) ? "已到账" : "未到账") + "</p>");
	}

	/** A signed list of the user's rows, newest first, from "start" (offset), at most "count". */
	private static void list(Server.Req r, List<Map<String, String>> rows) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (rows.get(i).get("uid").equals(u.uid)) {
				mine.add(rows.get(i));
			}
		}
		r.ok(Server.page(r, mine, 1000, false));
	}

	/** WITHDRAW, signed "uid&money&bank_id&pwpay&type": moves money from the balance to one of the user's cards. */
	private static void withdraw(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Map<String, String> card = null;
		for (Map<String, String> c : cards) {
			if (c.get("uid").equals(u.uid) && c.get("id").equals(r.param("bank_id"))) {
				card = c;
			}
		}
		BigDecimal m = Server.money(String.valueOf(r.param("money")));
		if (u.payPassword.isEmpty()) {
			r.fail("请先设置支付密码");
		} else if (!u.payPassword.equals(r.param("pwpay"))) {
			r.fail("支付密码错误");
		} else if (card == null) {
			r.fail("请先选择提现银行卡");
		} else if (m == null || m.compareTo(WITHDRAW_MIN) <= 0) {
			r.fail("提现金额应大于10元");
		} else if (m.compareTo(WITHDRAW_MAX) > 0) {
			r.fail("单笔最大提现金额不超过100万");
		} else if (m.compareTo(u.balance) > 0) {
			r.fail("可用余额不足");
		} else {
			Server.store.addBalance(u, m.negate(), "withdraw", "提现");
			Map<String, String> w = new LinkedHashMap<String, String>();
			w.put("uid", u.uid);
			w.put("id", "TX" + Server.now() + (withdrawals.size() + 1));
			w.put("created", String.valueOf(Server.now()));
			w.put("bank", card.get("bank"));
			w.put("acnumber", card.get("acnumber"));
			w.put("money", Server.yuan(m));
			w.put("fee", "0.00");
			w.put("amountcny", Server.yuan(m));
			w.put("status", "处理中");
			withdrawals.add(w);
			r.ok(null);
		}
	}

	/** BANK_LIST_URL, signed: the bank catalogue, keys "2".."18", each {en, code, name}. */
	private static void banks(Server.Req r) throws IOException {
		if (Server.signedUser(r) != null) {
			Map<String, Map<String, String>> data = new LinkedHashMap<String, Map<String, String>>();
			for (int i = 0; i < BANKS.length; i++) {
				data.put(String.valueOf(i + 2), Map.of("en", BANKS[i][0], "code", BANKS[i][0], "name", BANKS[i][1]));
			}
			r.ok(data);
		}
	}

	/** CITY_LIST_URL / REGION_LIST, signed: [{"0": code, "1": name, "data": [[code, name, city code, city name]…]}…]. */
	private static void regions(Server.Req r) throws IOException {
		if (Server.signedUser(r) == null) {
			return;
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (String[] p : REGIONS) {
			List<List<String>> cities = new ArrayList<List<String>>();
			for (int i = 2; i + 1 < p.length; i += 2) {
				cities.add(List.of(p[0], p[1], p[i], p[i + 1]));
			}
			data.add(Map.of("0", p[0], "1", p[1], "data", cities));
		}
		r.ok(data);
	}

	/**
	 * ADD_BANK_CARD_URL, signed "category&province&uid&bank&subbank&acnumber&city&name": adds a
	 * withdrawal card in the real name of the user.
	 */
	private static void addCard(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		String bank = null;
		for (String[] b : BANKS) {
			if (b[0].equals(r.param("bank"))) {
				bank = b[1];
			}
		}
		String number = String.valueOf(r.param("acnumber")).trim();
		boolean known = false;
		for (Map<String, String> c : cards) {
			known |= c.get("uid").equals(u.uid) && c.get("acnumber").equals(number);
		}
		if (u.idNumber.isEmpty()) {
			r.fail("请先实名认证");
		} else if (!u.name.equals(r.param("name"))) {
			r.fail("持卡人须与实名认证的姓名一致");
		} else if (bank == null) {
			r.fail("请先选择开户银行");
		} else if (!number.matches("\\d{12,19}")) {
			r.fail("银行卡号应为12至19位数字");
		} else if (String.valueOf(r.param("province")).isBlank() || String.valueOf(r.param("city")).isBlank()) {
			r.fail("请选择分行地址");
		} else if (known) {
			r.fail("该银行卡已添加");
		} else {
			Map<String, String> c = new LinkedHashMap<String, String>();
			c.put("uid", u.uid);
			c.put("id", String.valueOf(cards.size() + 1));
			c.put("bank", bank);
			c.put("subbank", r.param("subbank"));
			c.put("acnumber", number);
			c.put("province", r.param("province"));
			c.put("city", r.param("city"));
			c.put("name", u.name);
			cards.add(c);
			r.reply(1, bank + "尾号" + number.substring(number.length() - 4) + "已绑定为提现银行卡", null);
		}
	}

	/** ASSET_DETAIL, signed "uid&start&count": cny, cny_lock and a page of the balance history, newest first. */
	private static void ledger(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> detail = new ArrayList<Map<String, String>>();
		for (int i = u.balanceLog.size() - 1; i >= 0; i--) {
			Map<String, String> e = u.balanceLog.get(i);
			BigDecimal amount = new BigDecimal(e.get("amount"));
			String remark = e.get("remark");
			detail.add(Map.of("type", remark == null || remark.isEmpty() ? e.get("type") : remark, "created", e.get("time"),
					"cnyupdate", (amount.signum() < 0 ? "" : "+") + Server.yuan(amount)));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("cny", Server.yuan(u.balance));
		data.put("cny_lock", Server.yuan(HoldingRoutes.locked(u)));
		data.put("detail", Server.page(r, detail, 20, false));
		r.ok(data);
	}

	/** ASSET_DETAIL_URL, signed uid: the balance, as cny and as member{cny, cny_lock}, beside the holdings of each kind. */
	private static void assetDetail(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u != null) {
			Map<String, String> member = Map.of("cny", Server.yuan(u.balance), "cny_lock", Server.yuan(HoldingRoutes.locked(u)));
			Map<String, Object> data = new LinkedHashMap<String, Object>(member);
			data.put("member", member);
			data.putAll(HoldingRoutes.holdings(u));
			r.ok(data);
		}
	}
}
