package brisato.server;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's state, in memory: users with their tokens, and the products seeded at start.
 * Product values are strings, as the app reads them (api.md §0.3); money in yuan except fund_money
 * (in units of 10 000 yuan); times in epoch seconds.
 */
public class Store {

	static final SecureRandom RANDOM = new SecureRandom();

	public static class User {
		public final String uid;
		public String mobile;
		public String password;
		public String token;
		/** Tokens replaced by a later login: a call signed with one of them answers "TOKEN超时". */
		public final List<String> oldTokens = new ArrayList<String>();
		public String name = "";
		public String idNumber = "";
		public String email = "";
		public String hfbId;
		public String payPassword = "";
		/** The uid of the user whose invite code this one registered with (REGISTER_URL yxinvitecode), else null; ExperienceRoutes pays the inviter rewards from this user's investments. */
		public String inviterUid;
		/** Registration time, epoch seconds: 注册时间 in the invite list; the welcome experience grant dates from it (ExperienceRoutes). */
		public final long created = Server.now();
		/** Money the user can spend, in yuan. */
		public BigDecimal balance = BigDecimal.ZERO;
		/** The balance history, newest last: type, amount (signed, yuan), time (epoch seconds), remark. */
		public final List<Map<String, String>> balanceLog = new ArrayList<Map<String, String>>();
		/** Product id → the version whose continuance page (存续管理) the user last opened. */
		public final Map<String, String> seenVersions = new LinkedHashMap<String, String>();

		User(String uid) {
			this.uid = uid;
		}
	}

	/** One purchase of a product with money from the balance. */
	public static class Investment {
		public final String id;
		public final User user;
		public final Map<String, String> product;
		public final BigDecimal amount;
		/** Epoch seconds. */
		public final long time;
		/** "1" invested, "2" earning, "3" repaid or redeemed. */
		public String status = "1";

		Investment(String id, User user, Map<String, String> product, BigDecimal amount, long time) {
			this.id = id;
			this.user = user;
			this.product = product;
			this.amount = amount;
			this.time = time;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final List<Investment> investments = new ArrayList<Investment>();
	/** Products by id, in the order they were added. */
	public final Map<String, Map<String, String>> products = new LinkedHashMap<String, Map<String, String>>();
	private int nextUid = 10001;
	private int nextProduct = 1;

	Store() {
		seed();
	}

	public synchronized User createUser(String mobile, String password) {
		User u = new User(String.valueOf(nextUid++));
		u.mobile = mobile;
		u.password = password;
		u.hfbId = String.valueOf(20000 + users.size() + 1);
		newToken(u);
		users.put(u.uid, u);
		return u;
	}

	public synchronized User userByMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile != null && u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	/** Issues a fresh random token (login); the one before it becomes expired. */
	public synchronized String newToken(User u) {
		if (u.token != null) {
			u.oldTokens.add(u.token);
		}
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		u.token = sb.toString();
		return u.token;
	}

	/** Moves money into (positive) or out of (negative) the balance and logs it. */
	public synchronized void addBalance(User u, BigDecimal amount, String type, String remark) {
		u.balance = u.balance.add(amount);
		Map<String, String> e = new LinkedHashMap<String, String>();
		e.put("type", type);
		e.put("amount", amount.toPlainString());
		e.put("time", String.valueOf(Server.now()));
		e.put("remark", remark);
		u.balanceLog.add(e);
	}

	/** Records a purchase paid from the balance (the caller has checked the rules). */
	public synchronized Investment invest(User u, Map<String, String> product, BigDecimal amount) {
		addBalance(u, amount.negate(), "invest", product.get("name"));
		Investment i = new Investment(String.valueOf(investments.size() + 1), u, product, amount, Server.now());
		investments.add(i);
		return i;
	}

	public synchronized Map<String, String> product(String id) {
		return id == null ? null : products.get(id);
	}

	/** Adds a product from key/value pairs; it gets the next id. */
	Map<String, String> addProduct(String type, String... kv) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("id", String.valueOf(nextProduct++));
		p.put("type", type);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		products.put(p.get("id"), p);
		return p;
	}

	/** Adds a product like the one with this id, with these fields changed; it gets the next id. */
	private void addLike(String id, String... kv) {
		Map<String, String> p = addProduct(products.get(id).get("type"), kv);
		for (Map.Entry<String, String> e : products.get(id).entrySet()) {
			p.putIfAbsent(e.getKey(), e.getValue());
		}
	}

	private void seed() {
		long now = Server.now();
		long day = 86400;
		addProduct("cube", "name", "稳盈宝12月期", "title", "稳健收益 到期还本", "highlights", "本息担保，12个月到期还本付息",
				"buy_min", "1000", "repay_type", "到期还本付息", "fund_term", "12", "million_income", "2.33",
				"fund_money", "50", "fund_money_over", "320000", "ror", "8.5", "detail", "融资用于企业短期流动资金周转。",
				"risk_controls", "应收账款质押，担保公司全额本息担保。", "files", "借款合同、担保函", "repay_plan", "到期一次性还本付息",
				"secured", "示例融资担保有限公司", "finance", "示例商贸有限公司", "status", "1", "f_name", "示例商贸有限公司",
				"repay_time", String.valueOf(now + 365 * day), "direction", "企业流动资金", "managed_bank", "示例银行",
				"ror_startday", "满标次日起息", "pay_ror_type", "到期付息", "repay_from", "企业经营收入",
				"f_created", "2008", "f_fund", "5000万元", "f_asset_size", "3亿元", "f_industry", "商贸",
				"f_business", "日用品批发", "g_detail", "注册资本一亿元的融资担保公司。", "bank_ror", "1.5",
				"bid_begin", String.valueOf(now - 2 * day), "isactivity", "0", "process", "36", "version", "0",
				"is_recommend", "1");
		addProduct("cube", "name", "稳盈宝6月期", "title", "下周开售", "highlights", "短期灵活，6个月到期",
				"buy_min", "1000", "repay_type", "按月付息到期还本", "fund_term", "6", "million_income", "2.05",
				"fund_money", "30", "fund_money_over", "300000", "ror", "7.5", "detail", "融资用于设备采购。",
				"risk_controls", "设备抵押。", "files", "借款合同", "repay_plan", "按月付息，到期还本", "secured", "",
				"finance", "示例制造有限公司", "status", "0", "f_name", "示例制造有限公司",
				"repay_time", String.valueOf(now + 190 * day), "direction", "设备采购", "managed_bank", "示例银行",
				"ror_startday", "满标次日起息", "pay_ror_type", "按月付息", "repay_from", "企业经营收入",
				"f_created", "2012", "f_fund", "2000万元", "f_asset_size", "1亿元", "f_industry", "制造",
				"f_business", "机械加工", "g_detail", "", "bank_ror", "1.3", "bid_begin", String.valueOf(now + 7 * day),
				"isactivity", "0", "process", "0", "version", "0", "is_recommend", "0");
		addProduct("float", "name", "成长精选1号", "title", "浮动收益 专业管理", "highlights", "专业团队管理，分享企业成长",
				"buy_min", "10000", "repay_type", "到期分配", "fund_term", "2", "million_income", "1200.0",
				"fund_money", "200", "fund_money_over", "1500000", "ror", "12", "detail", "投资于成长期企业股权。",
				"risk_controls", "分散投资，设置止损线。", "files", "基金合同", "repay_plan", "到期一次性分配",
				"secured", "", "finance", "示例资产管理有限公司", "status", "1", "f_name", "示例资产管理有限公司",
				"repay_time", String.valueOf(now + 730 * day), "direction", "企业股权", "managed_bank", "示例银行",
				"ror_startday", "成立日起算", "pay_ror_type", "到期分配", "repay_from", "投资收益",
				"f_created", "2010", "f_fund", "1亿元", "f_asset_size", "20亿元", "f_industry", "资产管理",
				"f_business", "股权投资", "g_detail", "", "bank_ror", "1.5", "bid_begin", String.valueOf(now - 5 * day),
				"isactivity", "0", "process", "25", "version", "1", "risk", "3", "is_recommend", "1",
				"detail_pc", "成长精选1号是一只投资成长期企业股权的浮动收益产品。",
				"analyze_pc", "消费与制造升级行业处于成长期，优质企业估值合理。",
				"policy", "精选行业龙头，分散持有，适时退出。",
				"measure", "单一项目不超过20%，设置预警线与止损线。",
				"team", "示例资产管理有限公司，管理团队从业平均十年以上。",
				"spare", "已投项目：示例科技、示例食品。",
				"continuance", "产品运行正常，最新净值1.08，下次分配日为到期日。");
		addProduct("insurance", "name", "安享年年万能险", "title", "保本保息", "repay_type", "到期领取", "fund_term", "5",
				"million_income", "1.23", "fund_money", "100", "fund_money_over", "800000", "ror", "4.5",
				"buy_min", "1000", "hold_day", "365", "ror_min", "2.5", "interest", "次日起息", "hesitate", "15天",
				"insurance_term", "5年", "notice", "请仔细阅读保险条款。", "insurance_company", "示例人寿保险股份有限公司",
				"buy_max", "1999", "incre_min", "1000", "detail", "万能型保险，保底利率2.5%，按日计息。",
				"surrender_charge", "第一年3%，第二年2%，之后免收", "die_indemnity", "账户价值的105%",
				"direction", "债券与协议存款", "insurance_type", "万能型", "effect_time", "缴费次日零时",
				"age_limit", "18-65周岁", "status", "1", "is_recommend", "0");
		addProduct("seven", "name", "乐享7天", "title", "7天周期 随时转出", "buy_min", "100", "fund_term", "7",
				"pay_ror_type", "到期自动转入余额", "riskstr", "低风险", "ror_startday", "次日起息",
				"detail", "7天一个周期的短期理财。", "ror", "5.2", "fund_money", "100", "fund_money_over", "650000",
				"million_income", "1.42", "status", "1", "is_recommend", "0");
		addProduct("fund", "name", "示例货币基金A", "title", "货币基金", "repay_type", "T+1赎回", "fund_term", "0",
				"million_income", "0.95", "fund_money", "1000", "fund_money_over", "5000000", "ror", "3.5", "risk", "1",
				"buy_min", "100", "financial_term", "无固定期限", "pay_time", "T+1", "cname", "示例基金管理有限公司",
				"fund_code", "000001", "fund_type", "货币型", "status", "1", "is_recommend", "0");
		addProduct("lejia", "name", "乐家计划·示例花园", "title", "买房理财两不误", "bid", "1", "buildname", "示例花园",
				"address", "示例市示例路8号", "province", "示例省", "ror", "9", "buy_min", "10000", "fund_term", "24",
				"fund_money", "500", "fund_money_over", "3000000", "status", "1", "is_recommend", "0");
		// An activity product (each purchase wins its gift, 我的奖品) in its first continuance version (存续管理).
		addLike("1", "name", "稳盈宝活动专享", "title", "投资赢红包", "isactivity", "1", "gift", "50元红包", "version", "1",
				"continuance", "融资方经营正常，已按期支付利息，到期还本。", "is_recommend", "0");
		addLike("4", "name", "安康定期寿险", "title", "身故保障", "insurance_company", "示例保险股份有限公司",
				"buy_max", "500", "detail", "定期寿险，保障期内身故按份赔付。", "insurance_type", "定期寿险");
	}
}
