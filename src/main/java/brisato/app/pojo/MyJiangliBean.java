/*
 * Gson reads the reply's data array into a list of rows. Each row holds rname, gname, created and
 * status as strings, with no setters.
 */
package brisato.app.pojo;

import java.util.List;

/**
 * Gson reply of MY_JIANGPIN_URL: prize rows.
 */
public class MyJiangliBean {

    /**
     * Stays null, not empty, when the reply carries no data key, so callers must check it before
     * iterating.
     */
    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public static class data {
        private String rname;
        private String gname;
        private String created;
        private String status;

        public String getRname() {
            return rname;
        }

        public String getGname() {
            return gname;
        }

        public String getCreated() {
            return created;
        }

        public String getStatus() {
            return status;
        }
    }
}
