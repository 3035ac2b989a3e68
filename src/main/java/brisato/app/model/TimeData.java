/*
 * Serializable holder of a rate record carried in FundChart. Only ror has a getter; id and
 * fundMoneyOver are set but cannot be read back through this class.
 */
package brisato.app.model;

import java.io.Serializable;

/**
 * Rate data of a fund product (timedata of the fund detail).
 */
public class TimeData implements Serializable {
    private String id;
    private String ror;
    private String fundMoneyOver;

    public void setId(String id) {
        this.id = id;
    }

    public void setRor(String ror) {
        this.ror = ror;
    }

    public String getRor() {
        return ror;
    }

    public void setFundMoneyOver(String fundMoneyOver) {
        this.fundMoneyOver = fundMoneyOver;
    }
}
