/*
 * Gson fills data from the reply's data object. There are no setters, so the fields are only ever
 * written by Gson.
 */
package brisato.app.pojo;

/**
 * Gson reply of EXPERIENCE_DETAIL: the experience offer to buy.
 */
public class BuyFinanicalExperienceBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * This type is static nested, so Gson can create it without an outer instance. Every value,
     * including ror and money, stays text.
     */
    public static class Data {
        private String name;
        private String pay_time;
        private String ror;
        private String money;

        public String getName() {
            return name;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getRor() {
            return ror;
        }

        public String getMoney() {
            return money;
        }
    }
}
