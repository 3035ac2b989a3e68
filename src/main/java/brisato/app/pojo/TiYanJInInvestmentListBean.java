/*
 * Gson fills the list from the data array. Each row gives rname, invest, created, profit and
 * status as strings through getters.
 */
package brisato.app.pojo;

import java.util.List;

/**
 * Gson reply of EXPERIENCE_INVESTMENT_LIST: experience investment rows.
 */
public class TiYanJInInvestmentListBean {

    /**
     * Null, not empty, when the reply has no data key.
     */
    private List<data> data;

    public List<data> getData() {
        return data;
    }

    /**
     * This nested type has the same lower-case name as the field, and it is static so rows can be
     * built without an outer instance.
     */
    public static class data {
        private String rname;
        private String invest;
        private String created;
        private String profit;
        private String status;

        public String getRname() {
            return rname;
        }

        public String getInvest() {
            return invest;
        }

        public String getCreated() {
            return created;
        }

        public String getProfit() {
            return profit;
        }

        public String getStatus() {
            return status;
        }
    }
}
