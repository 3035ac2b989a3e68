/*
 * Converts server JSON strings into model objects with org.json, one static method per response
 * shape. Each method reads fixed keys with the throwing getters, so a missing key or a wrong type
 * aborts the parse. The list methods then return null rather than a partial list, while
 * parseFundDetail returns a partly filled result. Two methods turn timestamps in seconds into
 * yyyy-MM-dd strings.
 */
package brisato.app.json;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brisato.app.model.FundChart;
import brisato.app.model.FundInfo;
import brisato.app.model.ApiResult;
import brisato.app.model.DetailItem;
import brisato.app.model.PersonInfo;
import brisato.app.model.BuildInfo;
import brisato.app.model.TimeData;
import brisato.app.model.DetailModel;
import brisato.app.model.GoufangSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	public static ApiResult parseFundDetail(String json) {
		ApiResult result = null;
		try {
			// The result is created before any JSON is read, so a JSONException returns an
			// ApiResult holding whatever was set before the failing key, not null. For example, a
			// missing "timedata" leaves status, msg and timestr set, with the FundChart attached
			// but its FundInfo and TimeData empty.
			result = new ApiResult();
			JSONObject jsonObject = new JSONObject(json);
			result.setStatus(jsonObject.getInt("status"));
			result.setMsg(jsonObject.getString("msg"));

			FundChart fundChart = new FundChart();
			result.setData(fundChart);

			// The outer "data" object holds "timestr", an inner "data" object with the product
			// fields, and a "timedata" object.
			JSONObject jsonData = jsonObject.getJSONObject("data");
			FundInfo fundInfo = new FundInfo();
			TimeData timeData = new TimeData();
			fundChart.setTimeStr(jsonData.getString("timestr"));
			fundChart.setFundInfo(fundInfo);
			fundChart.setTimeData(timeData);

			JSONObject jsonProduct = jsonData.getJSONObject("data");
			JSONObject jsonTimeData = jsonData.getJSONObject("timedata");
			fundInfo.setBuyMin(jsonProduct.getString("buy_min"));
			fundInfo.setFundTerm(jsonProduct.getString("fund_term"));
			fundInfo.setName(jsonProduct.getString("name"));
			fundInfo.setPayRorType(jsonProduct.getString("pay_ror_type"));
			fundInfo.setRiskStr(jsonProduct.getString("riskstr"));
			fundInfo.setRorStartDay(jsonProduct.getString("ror_startday"));
			fundInfo.setDetail(jsonProduct.getString("detail"));

			timeData.setId(jsonTimeData.getString("id"));
			timeData.setRor(jsonTimeData.getString("ror"));
			timeData.setFundMoneyOver(jsonTimeData.getString("fund_money_over"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static List<PersonInfo> parseUserList(String json) {
		// Returns an empty list when data is an empty array, and null, rather than a partial list,
		// if any key is missing.
		List<PersonInfo> lists = new ArrayList<PersonInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			// Every entry carries the top-level status; a missing status returns null.
			String status = jsonObject.getString("status");
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject jsonData = jsonArray.getJSONObject(index);
				PersonInfo detail = new PersonInfo();
				// Only the uid of each element is read; any other keys in it are ignored.
				detail.setUid(jsonData.getInt("uid"));
				detail.setStatus(status);
				lists.add(detail);
				Log.d("detail----*******>", "detail---->" + lists.size());
				Log.d("detail----*******>", "detail---->" + lists.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}

	/**
	 * 解析楼盘列表
	 */
	public static List<BuildInfo> parseBuildList(String json) {
		// Reads the array at data.list; an empty array gives an empty list, and any missing field
		// in any element gives null.
		List<BuildInfo> lists = new ArrayList<BuildInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonData = jsonObject.getJSONObject("data");
			JSONArray jsonArray = jsonData.getJSONArray("list");
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject jsonItem = jsonArray.getJSONObject(index);
				BuildInfo detail = new BuildInfo();
				detail.setAddress(jsonItem.getString("address"));
				detail.setBuildName(jsonItem.getString("buildname"));
				detail.setBid(jsonItem.getString("bid"));
				detail.setId(jsonItem.getString("id"));
				detail.setProvince(jsonItem.getString("province"));
				lists.add(detail);
				Log.d("lists----*******>", "lists---->" + lists.size());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}

	/**
	 * 解析用户购买的楼盘信息
	 */
	public static List<DetailModel> parseBuildInfoList(String json) {
		// Reads the same data.list keys as parseDatedBuildList but keeps ror_startday and
		// audittime as the raw strings, without converting them to dates.
		List<DetailModel> lists = new ArrayList<DetailModel>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonData = jsonObject.getJSONObject("data");
			JSONArray jsonArray = jsonData.getJSONArray("list");
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject jsonItem = jsonArray.getJSONObject(index);
				DetailModel detail = new DetailModel();
				detail.setBuildName(jsonItem.getString("buildname"));
				detail.setRorStartDay(jsonItem.getString("ror_startday"));
				detail.setTotalMoney(jsonItem.getString("total_money"));
				detail.setYearProfit(jsonItem.getString("year_profit"));
				detail.setAuditTime(jsonItem.getString("audittime"));
				detail.setId(jsonItem.getString("id"));
				detail.setTotalProfit(jsonItem.getString("total_profit"));
				detail.setProfit(jsonItem.getString("profit"));
				detail.setSetProfit(jsonItem.getString("setprofit"));
				detail.setStatus(jsonItem.getString("status"));
				detail.setLetterId(jsonItem.getString("letterid"));
				lists.add(detail);
				Log.d("userbuild----*******>", "lists---->" + lists.size());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}

	/**
	 * 解析收益汇总
	 */
	public static List<GoufangSummary> parseProfitSummary(String json) {
		// Wraps the single summary read from data.data in a list of size one, or returns null on a
		// JSONException.
		List<GoufangSummary> profitList = new ArrayList<GoufangSummary>();
		GoufangSummary profitSummary = new GoufangSummary();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonData = jsonObject.getJSONObject("data");
			JSONObject jsonSummary = jsonData.getJSONObject("data");
			profitSummary.setProfit(jsonSummary.getString("profit"));
			profitSummary.setSetProfit(jsonSummary.getString("setprofit"));
			profitSummary.setTotalProfit(jsonSummary.getString("total_profit"));
			profitSummary.setTotalMoney(jsonSummary.getString("total_money"));
			profitList.add(profitSummary);
			Log.i("profitList*********>>>>", "profitList" + profitList.size());
		} catch (JSONException e) {
			e.printStackTrace();
			profitList = null;
		}
		return profitList;
	}

	public static List<DetailModel> parseDatedBuildList(String response) {
		try {
			List<DetailModel> details = new ArrayList<DetailModel>();
			JSONObject jsonObject = new JSONObject(response);
			// Only a status equal to the string "1" is parsed; any other status returns null, the
			// same as a parse failure.
			boolean status = jsonObject.getString("status").equals("1");
			if (status) {
				// One formatter serves the whole loop; it uses the device's default time zone and
				// locale, so the same timestamp can give different days on different devices.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				JSONObject objData = jsonObject.getJSONObject("data");
				JSONArray jsonArr = objData.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject json = (JSONObject) jsonArr.get(i);
					DetailModel detail = new DetailModel();
					detail.setBuildName(json.getString("buildname"));
					String starttime = json.getString("ror_startday");
					String audittime = json.getString("audittime");
					// Timestamps are in seconds and are multiplied by 1000 for Date; for example,
					// "86400" is 1970-01-02 in UTC. Long.valueOf throws NumberFormatException for
					// non-numeric text, and the JSONException handler does not catch it.
					String start = sdf.format(new Date(Long.valueOf(starttime)
							* 1000));
					String audit = sdf.format(new Date(Long.valueOf(audittime)
							* 1000));
					detail.setRorStartDay(start);
					detail.setTotalMoney(json.getString("total_money"));
					detail.setYearProfit(json.getString("year_profit"));
					detail.setAuditTime(audit);
					detail.setId(json.getString("id"));
					detail.setTotalProfit(json.getString("total_profit"));
					detail.setProfit(json.getString("profit"));
					detail.setSetProfit(json.getString("setprofit"));
					detail.setStatus(json.getString("status"));
					detail.setLetterId(json.getString("letterid"));
					details.add(detail);
				}

				return details;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static List<DetailItem> parseProfitRecords(String response) {
		Log.i("InfoLog", "response传回来进行解析的地方："+response);
		List<DetailItem> detailItems = new ArrayList<DetailItem>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject data = jsonObject.getJSONObject("data");
			// Reads the array at data.profit; each element supplies id, profit and created.
			JSONArray profitData = data.getJSONArray("profit");
			for (int i = 0; i < profitData.length(); i++) {
				JSONObject object = profitData.getJSONObject(i);
				DetailItem detailItem = new DetailItem();
				detailItem.setId(object.getString("id"));
				detailItem.setProfit(object.getString("profit"));
				String timestamp= object.getString("created");
				// A new formatter is built for each element; created is in seconds, so "0" formats
				// as 1970-01-01 in UTC, or as the previous day in zones behind UTC.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String date=sdf.format(new Date(Long.valueOf(timestamp)*1000));
				Log.i("InfoLog", "时间戳："+date);
				detailItem.setDate(date);
				detailItems.add(detailItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException the partly filled list is dropped and null is returned, while an
			// empty profit array returns an empty list.
			detailItems = null;
		}
		
		return detailItems;
	}

}
