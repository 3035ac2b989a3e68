package brisato.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;

/** Product routes of the server stand-in: recommendations, category lists, details and product web pages. */
class ProductRoutes {

	/** Float product sub-pages (FudongDetailActivity.openPage) and their titles. */
	private static final String[][] FLOAT_PAGES = { { "detail_pc", "产品简介" }, { "analyze_pc", "行业分析" },
			{ "policy", "投资策略" }, { "measure", "风控措施" }, { "team", "管理公司" }, { "spare", "被投项目" } };

	private static final String[] INSURANCE_INFO = { "name", "ror", "buy_min", "hold_day", "hesitate", "detail", "buy_max",
			"surrender_charge", "die_indemnity", "interest", "direction", "effect_time", "ror_min", "age_limit", "insurance_company" };

	static void register() {
		Server.route(ApiUrls.RECOMMEND_LIST, ProductRoutes::recommend);
		Server.route(ApiUrls.PRODUCT_LIST_URL, ProductRoutes::list);
		Server.route(ApiUrls.CATEGORY_URL, ProductRoutes::list);
		Server.route("/api/wechat/detail", ProductRoutes::detail);
		Server.route("/api/wechat/floatdetail", ProductRoutes::floatPage);
		Server.route(ApiUrls.CONTINUANCE_URL_FORMAT.substring(0, ApiUrls.CONTINUANCE_URL_FORMAT.indexOf('%')), ProductRoutes::continuance);
		Server.route(ApiUrls.INSURANCE_DETAIL_URL, ProductRoutes::insuranceInfo);
	}

	/** The product whose id follows the path segment idKey, if it has this type (any type if null). */
	private static Map<String, String> find(Server.Req r, String idKey, String type) {
		Map<String, String> p = Server.store.product(r.seg(idKey));
		return p == null || (type != null && !p.get("type").equalsIgnoreCase(type)) ? null : p;
	}

	private static void recommend(Server.Req r) throws IOException {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : Server.store.products.values()) {
			if ("1".equals(p.get("is_recommend"))) {
				list.add(p);
			}
		}
		r.ok(list);
	}

	/**
	 * Products of the type in ".../type/<type>". Optional (path segment or field): order=<key>
	 * with sort=asc|desc (numeric), page (from 1) with count; without count, all (CateView sends
	 * only "/page/N", the page number its subclass sets).
	 */
	private static void list(Server.Req r) throws IOException {
		String type = r.seg("type");
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : Server.store.products.values()) {
			if (type == null || p.get("type").equals(type)) {
				list.add(p);
			}
		}
		String order = r.seg("order");
		if (order != null) {
			int dir = "asc".equals(r.seg("sort")) ? 1 : -1;
			list.sort((a, b) -> dir * Double.compare(Server.num(a.get(order)), Server.num(b.get(order))));
		}
		if (r.seg("page") != null && r.seg("count") != null) {
			int count = Math.max(1, (int) Server.num(r.seg("count")));
			int from = Math.max(0, (int) Server.num(r.seg("page")) - 1) * count;
			list = Server.page(list, from, count);
		}
		r.ok(list);
	}

	/** BASE_URL/api/wechat/detail/type/<Cube|Float|Insurance|Fund…>/id/<id>?uid=<uid>: the product's fields. */
	private static void detail(Server.Req r) throws IOException {
		Map<String, String> p = find(r, "id", r.seg("type"));
		if (p == null) {
			r.fail("产品不存在");
		} else {
			r.ok(p);
		}
	}

	/** BASE_URL/api/wechat/floatdetail/id/<id>/type/<page>: one text of a float product as HTML. */
	private static void floatPage(Server.Req r) throws IOException {
		Map<String, String> p = find(r, "id", "float");
		String page = r.seg("type");
		for (String[] fp : FLOAT_PAGES) {
			if (p != null && fp[0].equals(page)) {
				r.html(p.get("name") + " - " + fp[1], "<p>" + Server.esc(p.get(page)) + "</p>");
				return;
			}
		}
		r.html("页面不存在", "");
	}

	/** String.format(CONTINUANCE_URL_FORMAT, product_id, uid): the product's continuance (存续管理) page. */
	private static void continuance(Server.Req r) throws IOException {
		Map<String, String> p = find(r, "pid", null);
		if (p == null) {
			r.html("产品不存在", "");
			return;
		}
		Store.User u = Server.store.users.get(r.seg("uid"));
		if (u != null) {
			u.seenVersions.put(p.get("id"), p.get("version"));
		}
		String repay = p.get("repay_time") == null ? "" : Server.date((long) Server.num(p.get("repay_time")));
		r.html(p.get("name") + " 存续管理", "<p>" + Server.esc(p.get("continuance")) + "</p><table>"
				+ "<tr><td>产品版本</td><td>" + Server.esc(p.get("version")) + "</td></tr>"
				+ "<tr><td>预期年化收益率</td><td>" + Server.esc(p.get("ror")) + "%</td></tr>"
				+ "<tr><td>募集规模</td><td>" + Server.esc(p.get("fund_money")) + "万元</td></tr>"
				+ "<tr><td>到期日</td><td>" + repay + "</td></tr></table>");
	}

	/** INSURANCE_DETAIL_URL + id + "/ajax/1": an insurance product's information. */
	private static void insuranceInfo(Server.Req r) throws IOException {
		Map<String, String> p = find(r, "id", "insurance");
		if (p == null) {
			r.fail("产品不存在");
			return;
		}
		Map<String, String> data = new LinkedHashMap<String, String>();
		for (String k : INSURANCE_INFO) {
			data.put(k, p.get(k));
		}
		data.put("type", p.get("insurance_type"));
		r.ok(data);
	}
}
