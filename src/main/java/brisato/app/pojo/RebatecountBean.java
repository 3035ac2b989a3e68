/*
 * Gson maps the reply's data object onto Data, whose four totals (cny, count, cny_load,
 * cny_noload) stay strings.
 */
package brisato.app.pojo;

/**
 * Gson reply of INVITE_STATS: invitation reward totals.
 */
public class RebatecountBean {

    /**
     * Null when the reply lacks a data object, so getData() callers must check it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String cny;
        private String count;
        private String cny_load;
        private String cny_noload;

        public String getCny() {
            return cny;
        }

        public String getCount() {
            return count;
        }

        public String getCny_load() {
            return cny_load;
        }

        public String getCny_noload() {
            return cny_noload;
        }
    }
}
