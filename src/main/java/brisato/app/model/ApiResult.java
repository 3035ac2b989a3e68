/*
 * Holds the fund detail reply's status, message and FundChart. Only the chart has a getter, so
 * status and msg cannot be read back through this class.
 */
package brisato.app.model;

import java.io.Serializable;

/**
 * Parsed fund detail reply: status, message and the chart data. Serializable so it can travel in
 * an Intent extra.
 */
public class ApiResult implements Serializable {
    private int status;
    private String msg;
    private FundChart data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(FundChart data) {
        this.data = data;
    }

    public FundChart getData() {
        return data;
    }
}
