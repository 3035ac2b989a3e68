/*
 * Stores one payout's money, start and end times and key as strings, each with a setter and getter
 * pair.
 */
package brisato.app.model;

/**
 * One paid-out profit row: amount, period and key.
 */
public class OutProfitItem {
    private String money;
    private String startTime;
    /**
     * startTime and endTime are not compared, so an end before the start is kept as given.
     */
    private String endTime;
    /**
     * key is plain text here, with no uniqueness or format check.
     */
    private String key;

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
