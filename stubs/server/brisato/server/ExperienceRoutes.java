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
 * Experience money and invitation routes of the server stand-in. Every user is granted experience
 * money (体验金) at registration, to be invested within GRANT_DAYS in the experience offer; the interest
 * goes to the balance when the term ends. An inviter earns REBATE of every investment that the users
 * who registered with its invite code (Store.User.inviterUid) make, and withdraws it to the balance.
 */
public class ExperienceRoutes {

	static final int BONUS = 5000;
	static final int ROR = 8;
	static final int DAY = 5;
	static final int GRANT_DAYS = 30;
	static final String OFFER = "体验金专享标";
	static final BigDecimal REBATE = new BigDecimal("0.01");
	static final long DAY_S = 86400;

	/** One grant of experience money; status 1 can be invested, 2 invested, 3 expired, 4 term ended (interest paid). */
	public static class Grant {
		public final String rid;
		public final int bonus;
		public final long created;
		public long expdate;
		public String status = "1";
		/** Epoch seconds of the investment, 0 before. */
		public long investTime;
		public BigDecimal profit = BigDecimal.ZERO;

		Grant(String rid, int bonus, long created) {
			this.rid = rid;
			this.bonus = bonus;
			this.created = created;
			this.expdate = created + GRANT_DAYS * DAY_S;
		}
	}

	private static final Map<String, List<Grant>> grants = new LinkedHashMap<String, List<Grant>>();
	/** Reward withdrawals by uid: created, cnyprofit. */
	private static final Map<String, List<Map<String, String>>> extracts = new LinkedHashMap<String, List<Map<String, String>>>();
	private static int nextRid = 1;

	static void register() {
		Server.route(ApiUrls.EXPERIENCE_INFO_URL, ExperienceRoutes::info);
		Server.route(ApiUrls.EXPERIENCE_INVEST_URL.substring(0, ApiUrls.EXPERIENCE_INVEST_URL.indexOf("/id/")), ExperienceRoutes::check);
		Server.route(ApiUrls.EXPERIENCE_DETAIL, ExperienceRoutes::detail);
		Server.route(ApiUrls.BUY_EXPERIENCE, ExperienceRoutes::buy);
		Server.route(ApiUrls.EXPERIENCE_OBTAIN_LIST, ExperienceRoutes::obtainList);
		Server.route(ApiUrls.EXPERIENCE_INVESTMENT_LIST, ExperienceRoutes::investList);
		Server.route(ApiUrls.QR_INFO, ExperienceRoutes::qr);
		Server.route(ApiUrls.INVITE_STATS, ExperienceRoutes::stats);
		Server.route(ApiUrls.WITHDRAW_BONUS, ExperienceRoutes::withdraw);
		Server.route(ApiUrls.EXTRACT_RECORD_LIST, ExperienceRoutes::extractList);
		Server.route(ApiUrls.INVITE_LIST_URL, ExperienceRoutes::inviteList);
		Server.route(ApiUrls.FRIEND_INFO_URL, ExperienceRoutes::friend);
	}

	/** The user's grants, newest last (the registration grant made on first use), brought up to date: expiry and the end of the term. */
	public static List<Grant> grants(Store.User u) {
		synchronized (Server.store) {
			List<Grant> list = grants.get(u.uid);
			if (list == null) {
				list = new ArrayList<Grant>();
				list.add(new Grant(String.valueOf(nextRid++), BONUS, u.created));
				grants.put(u.uid, list);
			}
			for (Grant g : list) {
				if ("1".equals(g.status) && Server.now() > g.expdate) {
					g.status = "3";
				} else if ("2".equals(g.status) && Server.now() >= g.investTime + DAY * DAY_S) {
					g.status = "4";
					Server.store.addBalance(u, g.profit, "experience", OFFER + "收益");
				}
			}
			return list;
		}
	}

	static Grant current(Store.User u) {
		List<Grant> list = grants(u);
		return list.get(list.size() - 1);
	}

	/** EXPERIENCE_INFO_URL {uid}: the current grant and the totals (TiYanJinBean). */
	private static void info(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		BigDecimal invest = BigDecimal.ZERO;
		BigDecimal profit = BigDecimal.ZERO;
		BigDecimal hprofit = BigDecimal.ZERO;
		for (Grant g : grants(u)) {
			if ("2".equals(g.status)) {
				invest = invest.add(BigDecimal.valueOf(g.bonus));
				profit = profit.add(g.profit);
			} else if ("4".equals(g.status)) {
				hprofit = hprofit.add(g.profit);
			}
		}
		Grant g = current(u);
		Map<String, String> total = new LinkedHashMap<String, String>();
		total.put("invest", Server.yuan(invest));
		total.put("profit", Server.yuan(profit));
		total.put("hprofit", Server.yuan(hprofit));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("rid", g.rid);
		data.put("status", g.status);
		data.put("bonus", String.valueOf(g.bonus));
		data.put("total", total);
		data.put("ror", String.valueOf(ROR));
		data.put("day", String.valueOf(DAY));
		data.put("ror_time", g.investTime == 0 ? "投资当日" : Server.date(g.investTime));
		r.ok(data);
	}

	/** The user's grant rid if it can be invested, else null after answering why not. */
	private static Grant investable(Server.Req r, Store.User u, String rid) throws IOException {
		Grant g = current(u);
		if (rid != null && !rid.equals(g.rid)) {
			r.fail("体验金不存在");
		} else if ("3".equals(g.status)) {
			r.fail("体验金已过期");
		} else if (!"1".equals(g.status)) {
			r.fail("体验金已投资");
		} else {
			return g;
		}
		return null;
	}

	/** EXPERIENCE_INVEST_URL (check/id/<rid>) {uid}: data 1 when the user has a pay password, else 0. */
	private static void check(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u != null && investable(r, u, r.seg("id")) != null) {
			r.ok(u.payPassword.isEmpty() ? 0 : 1);
		}
	}

	/** EXPERIENCE_DETAIL {uid}: the offer the current grant would be invested in. */
	private static void detail(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		Grant g = u == null ? null : investable(r, u, null);
		if (g != null) {
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("name", OFFER);
			data.put("pay_time", Server.date(Server.now() + DAY * DAY_S));
			data.put("ror", String.valueOf(ROR));
			data.put("money", String.valueOf(g.bonus));
			r.ok(data);
		}
	}

	/** BUY_EXPERIENCE {uid, pwpay}: invests the current grant. */
	private static void buy(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		Grant g = u == null ? null : investable(r, u, null);
		if (g == null) {
			return;
		}
		if (u.payPassword.isEmpty()) {
			r.fail("请先设置支付密码");
		} else if (!u.payPassword.equals(r.param("pwpay"))) {
			r.fail("支付密码错误");
		} else {
			g.status = "2";
			g.investTime = Server.now();
			g.profit = BigDecimal.valueOf((long) g.bonus * ROR * DAY).divide(BigDecimal.valueOf(100L * 365), 2, RoundingMode.HALF_UP);
			r.ok("");
		}
	}

	/** EXPERIENCE_OBTAIN_LIST {uid, start, count}: the grants, newest first. */
	private static void obtainList(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Grant g : grants(u)) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("bonus", String.valueOf(g.bonus));
			row.put("created", String.valueOf(g.created));
			row.put("expdate", String.valueOf(g.expdate));
			row.put("status", g.status);
			rows.add(0, row);
		}
		r.ok(Server.page(r, rows, 20, false));
	}

	/** EXPERIENCE_INVESTMENT_LIST {uid, start, count}: the invested grants, newest first; status "1" once the interest is paid. */
	private static void investList(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Grant g : grants(u)) {
			if (g.investTime != 0) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("rname", OFFER);
				row.put("invest", String.valueOf(g.bonus));
				row.put("created", String.valueOf(g.investTime));
				row.put("profit", Server.yuan(g.profit));
				row.put("status", "4".equals(g.status) ? "1" : "0");
				rows.add(0, row);
			}
		}
		r.ok(Server.page(r, rows, 20, false));
	}

	/** QR_INFO uid (signed raw): the invitation link drawn as the QR code and shared. */
	private static void qr(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		String pid = "1";
		for (Map<String, String> p : Server.store.products.values()) {
			if ("cube".equals(p.get("type"))) {
				pid = p.get("id");
				break;
			}
		}
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("url", "http://finance-app.example/wap/cube/id/" + pid + "/uid/" + u.uid + "/");
		data.put("title", "邀请您一起理财");
		data.put("description", "邀请码" + u.uid + "，注册即送" + BONUS + "元体验金");
		r.ok(data);
	}

	/** The users who registered with this user's invite code, in registration order. */
	static List<Store.User> friends(Store.User u) {
		List<Store.User> list = new ArrayList<Store.User>();
		for (Store.User f : Server.store.users.values()) {
			if (u.uid.equals(f.inviterUid)) {
				list.add(f);
			}
		}
		return list;
	}

	/** The reward earned from one friend: REBATE of each of its investments. */
	static BigDecimal reward(Store.User friend) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Store.Investment i : Server.store.investments) {
			if (i.user == friend) {
				sum = sum.add(i.amount.multiply(REBATE));
			}
		}
		return sum;
	}

	static BigDecimal totalReward(Store.User u) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Store.User f : friends(u)) {
			sum = sum.add(reward(f));
		}
		return sum;
	}

	static BigDecimal withdrawn(Store.User u) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, String> e : extracts.getOrDefault(u.uid, List.of())) {
			sum = sum.add(new BigDecimal(e.get("cnyprofit")));
		}
		return sum;
	}

	/** INVITE_STATS {uid}: total reward, friends invited, reward withdrawn and not yet withdrawn. */
	private static void stats(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		BigDecimal total = totalReward(u);
		BigDecimal load = withdrawn(u);
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("cny", Server.yuan(total));
		data.put("count", String.valueOf(friends(u).size()));
		data.put("cny_load", Server.yuan(load));
		data.put("cny_noload", Server.yuan(total.subtract(load)));
		r.ok(data);
	}

	/** WITHDRAW_BONUS {uid}: moves the reward not yet withdrawn to the balance. */
	private static void withdraw(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		BigDecimal amount = totalReward(u).subtract(withdrawn(u)).setScale(2, RoundingMode.DOWN);
		if (amount.signum() <= 0) {
			r.fail("暂无可提取的奖励");
			return;
		}
		Server.store.addBalance(u, amount, "rebate", "邀请奖励提取");
		Map<String, String> e = new LinkedHashMap<String, String>();
		e.put("created", String.valueOf(Server.now()));
		e.put("cnyprofit", Server.yuan(amount));
		extracts.computeIfAbsent(u.uid, k -> new ArrayList<Map<String, String>>()).add(0, e);
		r.ok("");
	}

	/** EXTRACT_RECORD_LIST {uid, start, count}: the reward withdrawals, newest first. */
	private static void extractList(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u != null) {
			r.ok(Server.page(r, extracts.getOrDefault(u.uid, List.of()), 20, false));
		}
	}

	/** INVITE_LIST_URL uid&start&count (signed raw): the friends with the reward from each; an empty object when none. */
	private static void inviteList(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Store.User f : friends(u)) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("invited_uid", f.uid);
			row.put("mobile", f.mobile == null ? "" : f.mobile);
			row.put("email", f.email);
			row.put("created", String.valueOf(f.created));
			row.put("profit", Server.yuan(reward(f)));
			rows.add(row);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (!rows.isEmpty()) {
			data.put("count", String.valueOf(rows.size()));
			data.put("cny", Server.yuan(totalReward(u)));
			data.put("data", Server.page(r, rows, 20, false));
		}
		r.ok(data);
	}

	/** FRIEND_INFO_URL uid&id&start&count (signed raw): an invited friend's investments, newest first. */
	private static void friend(Server.Req r) throws IOException {
		Store.User u = Server.signedUser(r);
		if (u == null) {
			return;
		}
		Store.User f = Server.store.users.get(r.param("id"));
		if (f == null || !u.uid.equals(f.inviterUid)) {
			r.fail("该用户不是您邀请的好友");
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Store.Investment i : Server.store.investments) {
			if (i.user == f) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("id", i.id);
				row.put("uid", f.uid);
				row.put("name", i.product.get("name"));
				row.put("created", String.valueOf(i.time));
				row.put("invest", Server.yuan(i.amount));
				rows.add(0, row);
			}
		}
		List<Map<String, String>> cube = Server.page(r, rows, 20, false);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("cube", cube);
		data.put("count", String.valueOf(cube.size()));
		r.ok(data);
	}
}
