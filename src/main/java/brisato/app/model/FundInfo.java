/*
 * Serializable bean of fund product strings, carried inside FundChart. Several accessors do not
 * match their field names, so callers must pick accessors by the field they return rather than by
 * name.
 */
package brisato.app.model;

import java.io.Serializable;

/**
 * Fund product values as the server sends them. The pay type (pay_ror_type) is shown as the
 * "get type" and the detail text as the seven-day detail.
 */
public class FundInfo implements Serializable {
    /**
     * buyMin and fundTerm are text; no number parsing or range check is done here.
     */
    private String buyMin;
    private String fundTerm;
    /**
     * name has a setter but no getter.
     */
    private String name;
    private String payRorType;
    private String riskStr;
    private String rorStartDay;
    private String detail;

    public void setBuyMin(String buyMin) {
        this.buyMin = buyMin;
    }

    public String getBuyMin() {
        return buyMin;
    }

    public void setFundTerm(String fundTerm) {
        this.fundTerm = fundTerm;
    }

    public String getFundTerm() {
        return fundTerm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayRorType(String payRorType) {
        this.payRorType = payRorType;
    }

    public String getGetType() {
        return payRorType;
    }

    public void setRiskStr(String riskStr) {
        this.riskStr = riskStr;
    }

    public String getRiskStr() {
        return riskStr;
    }

    public void setRorStartDay(String rorStartDay) {
        this.rorStartDay = rorStartDay;
    }

    /**
     * The getter ends in a lowercase d (getRorStartday), while the setter is setRorStartDay.
     */
    public String getRorStartday() {
        return rorStartDay;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSevenDetail() {
        return detail;
    }
}
