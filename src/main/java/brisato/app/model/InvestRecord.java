/*
 * Holds one record's invested amount, invest and loan times, profit, rate and status as strings,
 * each with a setter and a getter.
 */
package brisato.app.model;

/**
 * One 乐享7天 investment record; dates are already formatted as yyyy-MM-dd.
 */
public class InvestRecord {
    private String invest;
    /**
     * investTime and loanTime are returned as set; nothing here checks the yyyy-MM-dd form.
     */
    private String investTime;
    private String loanTime;
    private String profit;
    /**
     * ror is text, with no percent sign added and no number parsing done here.
     */
    private String ror;
    private String status;

    public void setInvest(String invest) {
        this.invest = invest;
    }

    public String getInvest() {
        return invest;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    public String getInvestTime() {
        return investTime;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfit() {
        return profit;
    }

    public void setRor(String ror) {
        this.ror = ror;
    }

    public String getRor() {
        return ror;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
