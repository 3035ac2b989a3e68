/*
 * Holder around one InsuranceList; insurance stays null until setInsurance is called.
 */
package brisato.app.jinmofang;

/** A row of the user's insurance list: wraps one policy. */
public class InsuranceRow {
	private InsuranceList insurance;

	public InsuranceList getInsurance() {
		return insurance;
	}

	public void setInsurance(InsuranceList insurance) {
		this.insurance = insurance;
	}
}
