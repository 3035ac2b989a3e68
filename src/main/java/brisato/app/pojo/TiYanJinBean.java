/*
 * Maps a status/msg/data response. data holds int rid, status, bonus, ror and day, a ror_time
 * String, and a nested total with float invest, profit and hprofit. The classes are plain getters
 * and setters with no checks. Int and float fields read 0 until set, so an absent value cannot be
 * told from zero.
 */
package brisato.app.pojo;

public class TiYanJinBean {

    private int status;

    private String msg;

    /**
     * The field and its type share the name data; Java keeps type names and variable names apart,
     * so declarations such as setData(data data) compile.
     */
    private data data;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setData(data data) {
        this.data = data;
    }

    public data getData() {
        return this.data;
    }

    /**
     * An inner, not static, class, so code outside a bean instance must create it as bean.new
     * data(); the same holds for total.
     */
    public class data {

        private int rid;

        private int status;

        private int bonus;

        /**
         * Null until setTotal is called, so getTotal().getInvest() throws NullPointerException
         * while total is unset.
         */
        private total total;

        private int ror;

        private int day;

        /**
         * The only String in data; it is kept exactly as set, with no conversion to a time.
         */
        private String ror_time;

        public void setRid(int rid) {
            this.rid = rid;
        }

        public int getRid() {
            return this.rid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return this.status;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public int getBonus() {
            return this.bonus;
        }

        public void setTotal(total total) {
            this.total = total;
        }

        public total getTotal() {
            return this.total;
        }

        public void setRor(int ror) {
            this.ror = ror;
        }

        public int getRor() {
            return this.ror;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getDay() {
            return this.day;
        }

        public void setRor_time(String ror_time) {
            this.ror_time = ror_time;
        }

        public String getRor_time() {
            return this.ror_time;
        }

    }

    /**
     * Float fields, so values such as sums of invest and profit carry float rounding.
     */
    public class total {

        private float invest;

        private float profit;

        private float hprofit;

        public void setInvest(float invest) {
            this.invest = invest;
        }

        public float getInvest() {
            return this.invest;
        }

        public void setProfit(float profit) {
            this.profit = profit;
        }

        public float getProfit() {
            return this.profit;
        }

        public void setHprofit(float hprofit) {
            this.hprofit = hprofit;
        }

        public float getHprofit() {
            return this.hprofit;
        }

    }
}
