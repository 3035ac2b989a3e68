/*
 * Stores the plan's profit, setProfit, totalProfit and totalMoney as strings. The class has
 * setters only, so the values cannot be read back through it.
 */
package brisato.app.model;

/**
 * Profit totals of the home-purchase (购房) plan.
 */
public class GoufangSummary {
    private String profit;
    private String setProfit;
    private String totalProfit;
    private String totalMoney;

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setSetProfit(String setProfit) {
        this.setProfit = setProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
