/*
 * Bean with setter and getter pairs for a building's id, bid, name, address and province, all
 * stored as strings.
 */
package brisato.app.model;

/**
 * One building (楼盘) row of a member's property list; values are kept as the server's strings.
 */
public class BuildInfo {
    private String id;
    /**
     * bid is held apart from id, and this class does not relate the two.
     */
    private String bid;
    private String buildName;
    private String address;
    /**
     * province is plain text, with no check or lookup here.
     */
    private String province;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBid() {
        return bid;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }
}
