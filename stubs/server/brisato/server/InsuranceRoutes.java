/*
 * Serves the insurance endpoints from an in-memory list of Order objects; the public test hooks
 * lock on Server.store while they read or change an order. The order() route checks the real name,
 * that the product is on sale, the unit count and the ID number, then adds an unpaid order whose
 * id is the list size plus one. sendCode stores a random six-digit code, and pay succeeds only
 * after approveCardPayment has set cardPaysApproved. Then paid() clears the code, sets status "1",
 * stamps the issue time and derives the policy number from the id, so order "3" becomes
 * "P880000003". A surrender request moves status "1" to "2", and only settleSurrender moves "2" on
 * to "3" or "4".
 */
package brisato.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;

/**
 * Insurance routes of the server stand-in: orders, payment by bank card, policies and surrender.
 * The bank card debit is a billing stand-in: a payment stays unpaid unless a test's own call
 * (approveCardPayment) lets the bank pay that order. The insurer's handling of a surrender request
 * is likewise a test's call (settleSurrender).
 */
public class InsuranceRoutes {

	/** The banks a policy can be paid from (BANK_LIST): code, name. */
	private static final String[][] BANKS = { { "ICBC", "工商银行" }, { "CCB", "建设银行" }, { "ABC", "农业银行" },
			{ "BOC", "中国银行" }, { "CMB", "招商银行" } };

	/** Surrender charge by policy year (the seeded product: 3% the first year, 2% the second, then none). */
	private static final BigDecimal[] SURRENDER_CHARGE = { new BigDecimal("0.03"), new BigDecimal("0.02") };

	/** One insurance order; a paid order is a policy. */
	static class Order {
		final String id;
		final Store.User user;
		final Map<String, String> product;
		final BigDecimal cny;
		final Map<String, String> form = new LinkedHashMap<String, String>();
		String code;
		boolean cardPaysApproved;
		/** "unpaid"; once paid "1" active, "2" surrender requested, "3" surrendered, "4" surrender failed. */
		String status = "unpaid";
		String policyNo;
		String proposalNo;
		long issued;

		Order(String id, Store.User user, Map<String, String> product, int num) {
			this.id = id;
			this.user = user;
			this.product = product;
			this.cny = new BigDecimal(product.get("incre_min")).multiply(BigDecimal.valueOf(num));
		}
	}

	private static final List<Order> orders = new ArrayList<Order>();

	static void register() {
		Server.route(ApiUrls.INSURANCE_ORDER, InsuranceRoutes::order);
		Server.route(ApiUrls.BANK_LIST, InsuranceRoutes::banks);
		Server.route(ApiUrls.SEND_CODE_URL, InsuranceRoutes::sendCode);
		Server.route(ApiUrls.PAY_INSURANCE, InsuranceRoutes::pay);
		Server.route(ApiUrls.USER_INSURANCE_LIST, InsuranceRoutes::policies);
		Server.route(ApiUrls.INSURANCE_DETAIL, InsuranceRoutes::detail);
		Server.route(ApiUrls.SURRENDER_DETAIL, InsuranceRoutes::surrenderDetail);
		Server.route(ApiUrls.SURRENDER_INSURANCE, InsuranceRoutes::surrender);
		Server.route(ApiUrls.ASSET_URL, Server::balance);
		Server.route(ApiUrls.BUY_URL, InsuranceRoutes::buy);
	}

	/** Tests: the payment code last "sent" for this order, or null. */
	public static String payCode(String orderId) {
		synchronized (Server.store) {
			Order o = find(orderId);
			return o == null ? null : o.code;
		}
	}

	/** Tests: the bank pays this order's card debit (without this call the bank answers unpaid). */
	public static void approveCardPayment(String orderId) {
		synchronized (Server.store) {
			find(orderId).cardPaysApproved = true;
		}
	}

	/** Tests: a paid policy of num units of the first seeded insurance product for this real-named user; its order id. */
	public static String issuePolicy(Store.User u, int num) {
		synchronized (Server.store) {
			Order o = new Order(String.valueOf(orders.size() + 1), u, insuranceOnSale("4"), num);
			o.form.put("name", u.name);
			o.form.put("mobile", u.mobile);
			o.form.put("email", u.email);
			orders.add(o);
			paid(o);
			return o.id;
		}
	}

	/** Tests: the policy was issued this many days earlier. */
	public static void backdate(String orderId, int days) {
		synchronized (Server.store) {
			find(orderId).issued -= days * 86400L;
		}
	}

	/** Tests: the insurer settles a requested surrender: done (status 3) or refused (status 4). */
	public static void settleSurrender(String orderId, boolean done) {
		synchronized (Server.store) {
			Order o = find(orderId);
			if ("2".equals(o.status)) {
				o.status = done ? "3" : "4";
			}
		}
	}

	private static Order find(String id) {
		for (Order o : orders) {
			if (o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** The signed user's own order named by the field "id", or null after answering status 0. */
	private static Order ownOrder(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return null;
		}
		Order o = find(r.param("id"));
		if (o == null || o.user != u) {
			r.fail("订单不存在");
			return null;
		}
		return o;
	}

	/** The insurance product on sale with this id, else null. */
	private static Map<String, String> insuranceOnSale(String id) {
		Map<String, String> p = Server.store.product(id);
		return p != null && "insurance".equals(p.get("type")) && "1".equals(p.get("status")) ? p : null;
	}

	/** INSURANCE_ORDER: uid&mobile&email&name&cardno&birthday&sex&province&city&address&zip&num&product_id&sign → data.id. */
	private static void order(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Map<String, String> p = insuranceOnSale(r.param("product_id"));
		int num = Server.whole(r.param("num"), -1);
		String email = r.param("email"), zip = r.param("zip");
		if (u.idNumber.isEmpty()) {
			r.fail("请先实名认证");
		} else if (p == null) {
			r.fail("该保险产品不存在或已停售");
		} else if (num < 1 || num > Server.whole(p.get("buy_max"), -1)) {
			r.fail("购买份数须在1到" + p.get("buy_max") + "份之间");
		} else if (email == null || email.isEmpty() || zip == null || zip.isEmpty()) {
			r.fail("邮箱或者邮编不能为空");
		} else if (!u.idNumber.equals(r.param("cardno"))) {
			r.fail("身份证号与实名信息不符");
		} else {
			Order o = new Order(String.valueOf(orders.size() + 1), u, p, num);
			for (String k : new String[] { "mobile", "email", "name", "cardno", "birthday", "sex", "province", "city", "address", "zip" }) {
				o.form.put(k, r.param(k) == null ? "" : r.param(k));
			}
			orders.add(o);
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("id", o.id);
			data.put("cny", o.cny.toPlainString());
			r.ok(data);
		}
	}

	/** BANK_LIST: the banks keyed "1".."n", each {code, name}. */
	private static void banks(Server.Req r) throws IOException {
		if (Server.signedUser(r) == null) {
			return;
		}
		Map<String, Map<String, String>> data = new LinkedHashMap<String, Map<String, String>>();
		for (int i = 0; i < BANKS.length; i++) {
			Map<String, String> b = new LinkedHashMap<String, String>();
			b.put("code", BANKS[i][0]);
			b.put("name", BANKS[i][1]);
			data.put(String.valueOf(i + 1), b);
		}
		r.ok(data);
	}

	/** SEND_CODE_URL: id=<order>&sign (no uid: the order's owner signs). A new random code, "sent" by logging. */
	private static void sendCode(Server.Req r) throws IOException {
		Order o = find(r.param("id"));
		if (o == null) {
			r.fail("订单不存在");
		} else if (!Server.verify(r, o.user.token)) {
			r.fail("SIGN错误");
		} else if (!"unpaid".equals(o.status)) {
			r.fail("订单已支付");
		} else {
			o.code = String.format("%06d", Store.RANDOM.nextInt(1000000));
			System.out.println("[sms] " + o.form.get("mobile") + " insurance order " + o.id + " pay code " + o.code);
			r.ok("");
		}
	}

	/** PAY_INSURANCE: uid&id&bankcode&cardcode&code&sign. The bank debits the card only where a test approved it. */
	private static void pay(Server.Req r) throws IOException {
		Order o = ownOrder(r);
		if (o == null) {
			return;
		}
		boolean bank = false;
		for (String[] b : BANKS) {
			bank |= b[0].equals(r.param("bankcode"));
		}
		String card = r.param("cardcode") == null ? "" : r.param("cardcode").trim();
		if (!"unpaid".equals(o.status)) {
			r.fail("订单已支付");
		} else if (!bank) {
			r.fail("请选择银行");
		} else if (!card.matches("\\d{12,19}")) {
			r.fail("银行卡号不正确");
		} else if (o.code == null || !o.code.equals(r.param("code"))) {
			r.fail("验证码错误");
		} else if (!o.cardPaysApproved) {
			r.fail("银行卡扣款未成功，订单未支付");
		} else {
			paid(o);
			r.reply(1, "保单号：" + o.policyNo, null);
		}
	}

	/** The order is paid: the policy is issued and active. */
	private static void paid(Order o) {
		o.code = null;
		o.status = "1";
		o.issued = Server.now();
		o.policyNo = "P" + (880000000L + Long.parseLong(o.id));
		o.proposalNo = "T" + (660000000L + Long.parseLong(o.id));
	}

	private static String statusText(String status) {
		switch (status) {
		case "1":
			return "保障中";
		case "2":
			return "退保申请中";
		case "3":
			return "已退保";
		default:
			return "退保失败";
		}
	}

	/** USER_INSURANCE_LIST: uid&start&count&sign → the user's paid policies, oldest first. */
	private static void policies(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Order o : orders) {
			if (o.user == u && !"unpaid".equals(o.status)) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("id", o.id);
				row.put("confirm_time", Server.date(o.issued));
				row.put("start_time", Server.date(o.issued + 86400));
				row.put("day", o.product.get("insurance_term"));
				row.put("policy_no", o.policyNo);
				row.put("product", o.product.get("name"));
				row.put("status_value", statusText(o.status));
				list.add(row);
			}
		}
		r.ok(Server.page(r, list, list.size(), false));
	}

	/** A paid order of the signed user, or null after answering status 0. */
	private static Order policy(Server.Req r) throws IOException {
		Order o = ownOrder(r);
		if (o != null && "unpaid".equals(o.status)) {
			r.fail("订单未支付");
			return null;
		}
		return o;
	}

	/** INSURANCE_DETAIL: uid&id&sign → product{name}, insurance{…, status, policy{PolicyValue} for a universal-life policy}. */
	private static void detail(Server.Req r) throws IOException {
		Order o = policy(r);
		if (o == null) {
			return;
		}
		Map<String, Object> insurance = new LinkedHashMap<String, Object>();
		insurance.put("name", o.form.get("name"));
		insurance.put("cny", o.cny.toPlainString());
		insurance.put("email", o.form.get("email"));
		insurance.put("mobile", o.form.get("mobile"));
		insurance.put("policyno", o.policyNo);
		insurance.put("proposalno", o.proposalNo);
		insurance.put("issuedtime", String.valueOf(o.issued));
		insurance.put("status", o.status);
		if ("万能型".equals(o.product.get("insurance_type"))) {
			// The account value in fen: the premium with simple interest at the guaranteed rate (ror_min) per whole day held.
			BigDecimal days = BigDecimal.valueOf((Server.now() - o.issued) / 86400);
			BigDecimal interest = o.cny.multiply(new BigDecimal(o.product.get("ror_min"))).multiply(days).divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
			insurance.put("policy", Map.of("PolicyValue", o.cny.add(interest).movePointRight(2).toBigInteger().toString()));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("product", Map.of("name", o.product.get("name")));
		data.put("insurance", insurance);
		r.ok(data);
	}

	/** SURRENDER_DETAIL: uid&id&sign → insurance.policycharge{AvailableMoney: premium paid, WithdrawMoney: refund}. */
	private static void surrenderDetail(Server.Req r) throws IOException {
		Order o = policy(r);
		if (o == null) {
			return;
		}
		int year = (int) ((Server.now() - o.issued) / (365 * 86400L));
		BigDecimal charge = year < SURRENDER_CHARGE.length ? SURRENDER_CHARGE[year] : BigDecimal.ZERO;
		Map<String, String> policyCharge = new LinkedHashMap<String, String>();
		policyCharge.put("AvailableMoney", o.cny.setScale(2).toPlainString());
		policyCharge.put("WithdrawMoney", Server.yuan(o.cny.multiply(BigDecimal.ONE.subtract(charge))));
		r.ok(Map.of("insurance", Map.of("policycharge", policyCharge)));
	}

	/** SURRENDER_INSURANCE: uid&id&sign: an active policy's surrender is requested (status 2). */
	private static void surrender(Server.Req r) throws IOException {
		Order o = policy(r);
		if (o == null) {
			return;
		}
		if (!"1".equals(o.status)) {
			r.fail("该保单" + statusText(o.status) + "，不能退保");
		} else {
			o.status = "2";
			r.reply(1, "已经申请退保 预计下个工作日处理完成", null);
		}
	}

	/** BUY_URL: uid&money&product_id&pwpay&sign: buys an insurance product by amount from the balance. */
	private static void buy(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Map<String, String> p = Server.store.product(r.param("product_id"));
		BigDecimal money = Server.money(r.param("money"));
		if (p == null || !"insurance".equals(p.get("type"))) {
			r.fail("产品不存在");
		} else if (!"1".equals(p.get("status"))) {
			r.fail("产品不在销售期");
		} else if (money == null || money.signum() <= 0) {
			r.fail("请输入正确的金额");
		} else if (money.compareTo(new BigDecimal(p.get("buy_min"))) < 0) {
			r.fail("最低购买" + p.get("buy_min") + "元");
		} else if (money.compareTo(u.balance) > 0) {
			r.fail("余额不足");
		} else {
			Server.store.invest(u, p, money);
			r.reply(1, "投资成功", null);
		}
	}
}
