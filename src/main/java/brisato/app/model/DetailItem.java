/*
 * Holds one profit record as three strings with setters and getters. profit and date are not
 * parsed, so the code that shows them does any formatting.
 */
package brisato.app.model;

/**
 * One profit record row (id, profit, date) of a building detail list.
 */
public class DetailItem {
    private String id;
    private String profit;
    private String date;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfit() {
        return profit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
