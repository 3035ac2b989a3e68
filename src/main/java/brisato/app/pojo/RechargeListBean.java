/*
 * Gson reads the data array into Data rows of created, id, status, money and realcny, all strings
 * with getters only.
 */
package brisato.app.pojo;

import java.util.List;

/**
 * Gson reply of RECHARGE_LIST_URL: recharge rows.
 */
public class RechargeListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String created;
        private String id;
        private String status;
        /**
         * money and realcny are separate values as sent, and nothing here relates them.
         */
        private String money;
        private String realcny;

        public String getCreated() {
            return created;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getRealcny() {
            return realcny;
        }
    }
}
