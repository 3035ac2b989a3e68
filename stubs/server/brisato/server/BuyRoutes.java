package brisato.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;

/** Buying routes of the server stand-in: balance, purchases with the pay password, appointments. */
public class BuyRoutes {

	/** Appointments with an adviser (APPOINT_URL): id, type, name, tel, time; tests read them. */
	public static final List<Map<String, String>> appointments = new ArrayList<Map<String, String>>();

	static void register() {
		Server.route(ApiUrls.USER_BALANCE, Server::balance);
		Server.route(ApiUrls.BUY_PRODUCT, r -> buy(r, "product_id", false));
		Server.route(ApiUrls.BUY_FLOAT_PRODUCT, r -> buy(r, "product_id", true));
		Server.route(ApiUrls.INVEST_REQUEST_URL, r -> buy(r, "id", false));
		Server.route(ApiUrls.APPOINT_URL, BuyRoutes::appoint);
	}

	/**
	 * Signed "uid&money&<idField>&pwpay": pays money from the balance into the product (float
	 * products only through BUY_FLOAT_PRODUCT, the others not), after checking the pay password,
	 * that the product is on sale, the minimum, what it has left and the balance.
	 */
	private static void buy(Server.Req r, String idField, boolean isFloat) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Map<String, String> p = Server.store.product(r.param(idField));
		BigDecimal amount = Server.money(String.valueOf(r.param("money")));
		if (p == null || isFloat != "float".equals(p.get("type"))) {
			r.fail("产品不存在");
		} else if (u.payPassword == null || u.payPassword.isEmpty()) {
			r.fail("请先设置支付密码");
		} else if (!u.payPassword.equals(r.param("pwpay"))) {
			r.fail("支付密码错误");
		} else if (!"1".equals(p.get("status"))) {
			r.fail("该产品当前不可购买");
		} else if (amount == null || amount.compareTo(new BigDecimal(p.get("buy_min"))) < 0) {
			r.fail("至少投资" + p.get("buy_min") + "元");
		} else if (amount.compareTo(new BigDecimal(p.get("fund_money_over"))) > 0) {
			r.fail("产品可投金额不足，最多可投" + p.get("fund_money_over") + "元");
		} else if (amount.compareTo(u.balance) > 0) {
			r.fail("账户余额不足，请先充值");
		} else {
			p.put("fund_money_over", new BigDecimal(p.get("fund_money_over")).subtract(amount).stripTrailingZeros().toPlainString());
			Server.store.invest(u, p, amount);
			r.ok(null);
		}
	}

	/** Unsigned "id&type&name&tel": records an appointment with an adviser for the product. */
	private static void appoint(Server.Req r) throws IOException {
		String name = r.param("name");
		String tel = r.param("tel");
		if (Server.store.product(r.param("id")) == null) {
			r.fail("产品不存在");
		} else if (name == null || name.trim().isEmpty() || tel == null || !tel.trim().matches("[0-9+\\-]{7,15}")) {
			r.fail("请填写正确的姓名和电话号码");
		} else {
			Map<String, String> a = new LinkedHashMap<String, String>();
			a.put("id", r.param("id"));
			a.put("type", r.param("type"));
			a.put("name", name);
			a.put("tel", tel.trim());
			a.put("time", String.valueOf(Server.now()));
			appointments.add(a);
			r.ok(null);
		}
	}
}
