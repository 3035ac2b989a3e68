/*
 * Groups the fund detail data: timeStr, the FundInfo product and the TimeData rate. The setters
 * are named setFundInfo and setTimeData, while the getters are getProduct and getRate, and timeStr
 * has no getter.
 */
package brisato.app.model;

import java.io.Serializable;

/**
 * Data part of a fund detail: the product (FundInfo) and its rate (TimeData).
 */
public class FundChart implements Serializable {
    private String timeStr;
    private FundInfo product;
    private TimeData rate;

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setFundInfo(FundInfo product) {
        this.product = product;
    }

    public FundInfo getProduct() {
        return product;
    }

    public void setTimeData(TimeData rate) {
        this.rate = rate;
    }

    public TimeData getRate() {
        return rate;
    }
}
