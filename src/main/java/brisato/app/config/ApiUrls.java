/*
 * Holds every server endpoint as a string built on BASE_URL once, when the class loads, grouped by
 * area, plus a few non-URL constants. Most are full paths used as they are. Some end in '/' so an
 * id is appended, and those marked for String.format carry %s slots filled in order. Aliases share
 * one value so different screens can name the same endpoint.
 */
package brisato.app.config;

/**
 * 服务器接口地址。The server address is the one setting (system property "jinmofang.server");
 * every URL is built from BASE_URL. Constants compared with equals() in one task are kept
 * distinct; the ones a screen starts under one name and handles under another are equal.
 */
public class ApiUrls {

	/**
	 * Read once at class load, so setting the property afterwards changes no URL. Every constant
	 * below copies the value it had at that moment, and the default applies when the property is
	 * unset.
	 */
	public static final String BASE_URL = System.getProperty("jinmofang.server", "http://127.0.0.1:18080");

	// 微信 app id and the broadcast that refreshes the experience-money screen after a purchase
	public static final String WX_APP_ID = "wx0000000000000000";
	/**
	 * Alias, so both names always give the same app id.
	 */
	public static final String WECHAT_APP_ID = WX_APP_ID;
	/**
	 * An intent action string, not a URL. EXPERIENCE_INVEST_ACTION is the same value, so a
	 * receiver registered under one name gets broadcasts sent under the other.
	 */
	public static final String ACTION_REFRESH_EXPERIENCE = "brisato.app.action.REFRESH_EXPERIENCE";
	public static final String EXPERIENCE_INVEST_ACTION = ACTION_REFRESH_EXPERIENCE;

	// 用户
	public static final String LOGIN_URL = BASE_URL + "/api/user/login";
	/**
	 * Ends in '/', so the mobile number is appended directly after it, e.g. CAPTCHA_URL + mobile.
	 */
	public static final String CAPTCHA_URL = BASE_URL + "/api/user/captcha/mobile/";
	public static final String REGISTER_URL = BASE_URL + "/api/user/register";
	public static final String SEND_VERIFY_CODE = BASE_URL + "/api/sms/send";
	public static final String FORGET_PW_URL = BASE_URL + "/api/user/forgetpw";
	public static final String CHANGE_PASSWORD = BASE_URL + "/api/user/changepw";
	public static final String USER_INFO = BASE_URL + "/api/user/info";
	public static final String REAL_NAME_URL = BASE_URL + "/api/user/realname";
	public static final String SET_PAY_PASSWORD = BASE_URL + "/api/user/paypw";
	public static final String RESET_PAYPW_CODE_URL = BASE_URL + "/api/user/paypw/code";
	public static final String RESET_PAYPW_URL = BASE_URL + "/api/user/paypw/reset";
	public static final String BIND_MOBILE = BASE_URL + "/api/user/bindmobile";
	public static final String BIND_MOBILE_CODE = BASE_URL + "/api/user/bindmobile/code";
	public static final String USER_SECURE_LEVEL_URL = BASE_URL + "/api/user/securelevel";
	public static final String NEWCARD_CHK_URL = BASE_URL + "/api/user/cardcheck";

	// 产品
	public static final String RECOMMEND_LIST = BASE_URL + "/api/product/recommend";
	public static final String PRODUCT_LIST_URL = BASE_URL + "/api/product/list";
	public static final String CATEGORY_URL = BASE_URL + "/api/product/category";
	/**
	 * Ends in '/', so the insurance id is appended to form the detail request.
	 */
	public static final String INSURANCE_DETAIL_URL = BASE_URL + "/api/insurance/info/id/";
	public static final String APPOINT_URL = BASE_URL + "/api/product/appoint";

	// 购买
	public static final String USER_BALANCE = BASE_URL + "/api/account/balance";
	public static final String BUY_PRODUCT = BASE_URL + "/api/invest/buy";
	/**
	 * Fund purchases post to the general buy endpoint; FUND_REQUEST_URL and BUY_PRODUCT are equal.
	 */
	public static final String FUND_REQUEST_URL = BUY_PRODUCT;
	/**
	 * Float products and the seven-day product each have their own buy path, separate from
	 * BUY_PRODUCT.
	 */
	public static final String BUY_FLOAT_PRODUCT = BASE_URL + "/api/invest/buyfloat";
	public static final String INVEST_REQUEST_URL = BASE_URL + "/api/invest/buyseven";
	public static final String ASSET_URL = BASE_URL + "/api/account/cny";
	public static final String BUY_URL = BASE_URL + "/api/insurance/buy";

	// 资产
	public static final String ASSET_INFO = BASE_URL + "/api/account/asset";
	/**
	 * ASSET_DETAIL and ASSET_DETAIL_URL are separate paths despite the similar names, so swapping
	 * them changes which data comes back.
	 */
	public static final String ASSET_DETAIL = BASE_URL + "/api/account/ledger";
	public static final String ASSET_DETAIL_URL = BASE_URL + "/api/account/assetdetail";
	public static final String CUBE_DETAIL_LIST = BASE_URL + "/api/invest/cube";
	public static final String FLOAT_INVEST_LIST_URL = BASE_URL + "/api/invest/float";
	public static final String INCOME_DETAIL_URL = BASE_URL + "/api/account/income";
	public static final String INVEST_RECORDS = BASE_URL + "/api/invest/seven";
	public static final String PERSON_RECORD_URL = BASE_URL + "/api/lejia/builds";
	public static final String USER_BUILD_PROFIT_LIST = BASE_URL + "/api/lejia/mine";
	public static final String PRODUCT_DETAIL_URL = BASE_URL + "/api/lejia/profits";
	public static final String OUT_PROFIT_URL = BASE_URL + "/api/lejia/outprofit";
	// String.format: product_id, invest, profit, uid
	public static final String AGREEMENT_URL = BASE_URL + "/api/wechat/agreement/pid/%s/invest/%s/profit/%s/uid/%s";
	/**
	 * The same four-slot template as AGREEMENT_URL, filled in the same order, e.g.
	 * String.format(INVEST_AGREEMENT_URL, pid, invest, profit, uid).
	 */
	public static final String INVEST_AGREEMENT_URL = AGREEMENT_URL;
	// String.format: product_id, uid
	public static final String DURATION_MANAGE_URL = BASE_URL + "/api/wechat/manage/pid/%s/uid/%s";
	/**
	 * The same two-slot template as DURATION_MANAGE_URL: product id first, then uid.
	 */
	public static final String CONTINUANCE_URL_FORMAT = DURATION_MANAGE_URL;

	// 银行卡、充值、提现
	public static final String BANKCARD_URL = BASE_URL + "/api/bankcard/list";
	/**
	 * BANK_CARD and BANKCARD_URL name the same card-list endpoint.
	 */
	public static final String BANK_CARD = BANKCARD_URL;
	public static final String BANK_LIST_URL = BASE_URL + "/api/bank/catalog";
	/**
	 * BANK_LIST and BANK_LIST_URL are different paths, one for the bank catalogue and one for the
	 * pay list, not aliases.
	 */
	public static final String BANK_LIST = BASE_URL + "/api/bank/paylist";
	public static final String CITY_LIST_URL = BASE_URL + "/api/region/list";
	/**
	 * REGION_LIST is the same endpoint as CITY_LIST_URL; both serve the region data handed to the
	 * picker screen.
	 */
	public static final String REGION_LIST = CITY_LIST_URL;
	public static final String ADD_BANK_CARD_URL = BASE_URL + "/api/bankcard/add";
	public static final String RECHARGE_URL = BASE_URL + "/api/recharge/check";
	/**
	 * RECHARGE_INIT and RECHARGE_SUBMIT both equal RECHARGE_URL, so equals() cannot tell the two
	 * recharge steps apart by URL alone.
	 */
	public static final String RECHARGE_INIT = RECHARGE_URL;
	public static final String RECHARGE_SUBMIT = RECHARGE_URL;
	/**
	 * Ends in '?', so the query string is appended straight after it.
	 */
	public static final String HEEPAY_ORDER_URL = BASE_URL + "/api/recharge/heepay?";
	public static final String RECHARGE_LIST_URL = BASE_URL + "/api/recharge/list";
	/**
	 * WITHDRAW_INIT, WITHDRAW and WITHDRAW_URL are three distinct paths, so a task can tell them
	 * apart with equals().
	 */
	public static final String WITHDRAW_INIT = BASE_URL + "/api/withdraw/init";
	public static final String WITHDRAW = BASE_URL + "/api/withdraw/apply";
	public static final String WITHDRAW_URL = BASE_URL + "/api/withdraw/simple";
	public static final String WITHDRAW_RECORDS = BASE_URL + "/api/withdraw/list";

	// 保险
	public static final String INSURANCE_ORDER = BASE_URL + "/api/insurance/order";
	/**
	 * SUBMIT_INSURANCE is the same value as INSURANCE_ORDER.
	 */
	public static final String SUBMIT_INSURANCE = INSURANCE_ORDER;
	public static final String SEND_CODE_URL = BASE_URL + "/api/insurance/paycode";
	public static final String PAY_INSURANCE = BASE_URL + "/api/insurance/pay";
	/**
	 * BANK_INFO_URL is the pay endpoint itself, so a request sent under either name goes to the
	 * same path.
	 */
	public static final String BANK_INFO_URL = PAY_INSURANCE;
	public static final String USER_INSURANCE_LIST = BASE_URL + "/api/insurance/mine";
	public static final String INSURANCE_DETAIL = BASE_URL + "/api/insurance/order/detail";
	public static final String SURRENDER_DETAIL = BASE_URL + "/api/insurance/surrender/detail";
	public static final String SURRENDER_INSURANCE = BASE_URL + "/api/insurance/surrender";

	// 体验金
	public static final String EXPERIENCE_INFO_URL = BASE_URL + "/api/experience/info";
	// String.format: rid
	public static final String EXPERIENCE_INVEST_URL = BASE_URL + "/api/experience/check/id/%s";
	/**
	 * EXPERIENCE_DETAIL takes no id in its path, unlike EXPERIENCE_INVEST_URL above.
	 */
	public static final String EXPERIENCE_DETAIL = BASE_URL + "/api/experience/detail";
	public static final String BUY_EXPERIENCE = BASE_URL + "/api/experience/buy";
	public static final String EXPERIENCE_INVESTMENT_LIST = BASE_URL + "/api/experience/invests";
	public static final String EXPERIENCE_OBTAIN_LIST = BASE_URL + "/api/experience/grants";

	// 邀请、奖品
	public static final String QR_INFO = BASE_URL + "/api/invite/qr";
	public static final String INVITE_STATS = BASE_URL + "/api/invite/stats";
	public static final String WITHDRAW_BONUS = BASE_URL + "/api/invite/withdraw";
	public static final String EXTRACT_RECORD_LIST = BASE_URL + "/api/invite/extracts";
	public static final String INVITE_LIST_URL = BASE_URL + "/api/invite/list";
	public static final String FRIEND_INFO_URL = BASE_URL + "/api/invite/friend";
	public static final String MY_JIANGPIN_URL = BASE_URL + "/api/prize/list";

	// 版本、关于
	public static final String VERSION_URL = BASE_URL + "/api/app/version";
	/**
	 * CHECK_VERSION is an alias of VERSION_URL.
	 */
	public static final String CHECK_VERSION = VERSION_URL;
	public static final String ABOUT_DETAIL = BASE_URL + "/api/app/about";
}
