/*
 * Gson maps the data array onto rows of bonus, created, expdate and status, all strings read by
 * getters.
 */
package brisato.app.pojo;

import java.util.List;

/**
 * Gson reply of EXPERIENCE_OBTAIN_LIST: experience money grants.
 */
public class TiYanJinObtainListBean {

    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public static class data {
        private String bonus;
        private String created;
        /**
         * expdate is text; nothing here compares it with created or with the current time.
         */
        private String expdate;
        private String status;

        public String getBonus() {
            return bonus;
        }

        public String getCreated() {
            return created;
        }

        public String getExpdate() {
            return expdate;
        }

        public String getStatus() {
            return status;
        }
    }
}
