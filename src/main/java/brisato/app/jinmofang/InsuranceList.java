/*
 * Plain bean for one insurance policy, with string fields and matching getters and setters. Every
 * value, including dates and status, is kept as text.
 */
package brisato.app.jinmofang;

/**
 * One policy of the user's insurance list (USER_INSURANCE_LIST row, keys renamed by
 * UInsuranceListActivity).
 */
public class InsuranceList {
	/**
	 * Field names keep their underscores (begin_date, policy_number), and the accessors follow
	 * them, as in getBegin_date.
	 */
	private String id;
	private String addtime;
	private String begin_date;
	private String insurance_period;
	private String policy_number;
	/**
	 * insurance_id is held apart from id; nothing in this class links the two.
	 */
	private String insurance_id;
	/**
	 * status is free text, and no allowed values are checked here.
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getInsurance_period() {
		return insurance_period;
	}

	public void setInsurance_period(String insurance_period) {
		this.insurance_period = insurance_period;
	}

	public String getPolicy_number() {
		return policy_number;
	}

	public void setPolicy_number(String policy_number) {
		this.policy_number = policy_number;
	}

	public String getInsurance_id() {
		return insurance_id;
	}

	public void setInsurance_id(String insurance_id) {
		this.insurance_id = insurance_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
