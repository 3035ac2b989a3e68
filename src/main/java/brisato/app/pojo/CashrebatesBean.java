/*
 * Gson fills the data list from the reply's data array. Each element has only created and
 * cnyprofit, read through getters.
 */
package brisato.app.pojo;

import java.util.List;

/**
 * Gson reply of EXTRACT_RECORD_LIST: reward extraction rows.
 */
public class CashrebatesBean {

    /**
     * Stays null when the reply has no data key.
     */
    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public static class data {
        private String created;
        private String cnyprofit;

        public String getCreated() {
            return created;
        }

        public String getCnyprofit() {
            return cnyprofit;
        }
    }
}
