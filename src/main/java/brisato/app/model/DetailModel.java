/*
 * Holds one invested building's values as strings. Every field has a setter, but only some have
 * getters. Amounts such as totalMoney, yearProfit, totalProfit and profit stay unparsed text, so
 * any arithmetic or formatting happens outside this class.
 */
package brisato.app.model;

/**
 * One invested building row with its amounts and dates, as the server sends them.
 */
public class DetailModel {
    private String id;
    private String buildName;
    /**
     * rorStartDay, auditTime, setProfit and letterId have setters only, so none of them can be
     * read back through this class.
     */
    private String rorStartDay;
    private String totalMoney;
    private String yearProfit;
    private String auditTime;
    private String totalProfit;
    private String profit;
    /**
     * Because the field is named setProfit, its setter is named setSetProfit.
     */
    private String setProfit;
    /**
     * status is returned exactly as sent; no values are checked here.
     */
    private String status;
    /**
     * letterId is kept alongside id, with no link between them in this class.
     */
    private String letterId;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setRorStartDay(String rorStartDay) {
        this.rorStartDay = rorStartDay;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setYearProfit(String yearProfit) {
        this.yearProfit = yearProfit;
    }

    public String getYearProfit() {
        return yearProfit;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfit() {
        return profit;
    }

    public void setSetProfit(String setProfit) {
        this.setProfit = setProfit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setLetterId(String letterId) {
        this.letterId = letterId;
    }

}
