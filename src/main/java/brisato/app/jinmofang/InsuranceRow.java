package brisato.app.jinmofang;

/** A row of the user's insurance list: wraps one policy. */
public class InsuranceRow {
	private InsurancePolicy insurance;

	public InsurancePolicy getInsurance() {
		return insurance;
	}

	public void setInsurance(InsurancePolicy insurance) {
		this.insurance = insurance;
	}
}
