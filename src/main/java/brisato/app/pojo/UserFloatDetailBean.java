/*
 * Maps a status/msg/data response in which Data holds an Asset summary and a list of Limit rows.
 * Asset keeps invest, setprofit and cny_total_revenue as Strings. Each Limit row keeps its values
 * mostly as Strings, with Nowtime, version, version_show and redeem_success as ints. Every class
 * is a plain bean of getters and setters with no checks. The inner classes are built as bean.new
 * Limit() and the like outside the bean.
 */
package brisato.app.pojo;

import java.util.List;

public class UserFloatDetailBean
{

    /**
     * The int status reads 0 until set, so a missing status cannot be told from an explicit 0.
     */
    private int                status;

    private String             msg;

    /**
     * getData returns null until setData is called, so reading the asset or the list through it
     * needs a null check.
     */
    private Data               data;

    public UserFloatDetailBean()
    {
        super();
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getMsg()
    {
        return this.msg;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    public Data getData()
    {
        return this.data;
    }

    /**
     * One row of the limit list; String fields start null and int fields start 0, since the no-arg
     * constructor sets nothing.
     */
    public class Limit
    {
        /**
         * An int, so it holds a number only and reads 0 until setNowtime is called; the
         * capitalised name is kept in its accessors.
         */
        private int Nowtime;

        public void setNowtime(int Nowtime)
        {
            this.Nowtime = Nowtime;
        }

        public int getNowtime()
        {
            return this.Nowtime;
        }

        /**
         * These fields are declared after the Nowtime accessors, but their place in the class does
         * not affect their use.
         */
        private String id;

        private String product_id;

        private String uid;

        private String islargess;

        /**
         * ror and pror are separate String fields; no accessor computes one from the other.
         */
        private String ror;

        /**
         * Time fields such as loantime, investtime, created, repay_time, redeemstart and
         * redeemstop are kept as text, in whatever form was set.
         */
        private String loantime;

        private String investtime;

        private String invest;

        private String created;

        private String redeems;

        private String profit;

        private String setprofit;

        private String repay_time;

        /**
         * status here is a String and is separate from the enclosing bean's int status.
         */
        private String status;

        private String name;

        private String pror;

        private String fund_term;

        /**
         * version, version_show and redeem_success are ints and read as 0 until set.
         */
        private int version;

        private String redeemstart;

        private String redeemstop;

        private String pay_ror_type;

        /**
         * redeem, redeems, redeem_status, redeem_success and redeem_url are five separate fields;
         * setting one leaves the others as they were.
         */
        private String redeem;

        private String redeem_status;

        private int version_show;

        private int redeem_success;

        private String redeem_url;

        /**
         * The no-arg constructor sets nothing, so every field keeps its default.
         */
        public Limit()
        {
            super();
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return this.id;
        }

        public void setProduct_id(String product_id)
        {
            this.product_id = product_id;
        }

        public String getProduct_id()
        {
            return this.product_id;
        }

        public void setUid(String uid)
        {
            this.uid = uid;
        }

        public String getUid()
        {
            return this.uid;
        }

        public void setIslargess(String islargess)
        {
            this.islargess = islargess;
        }

        public String getIslargess()
        {
            return this.islargess;
        }

        public void setRor(String ror)
        {
            this.ror = ror;
        }

        public String getRor()
        {
            return this.ror;
        }

        public void setLoantime(String loantime)
        {
            this.loantime = loantime;
        }

        public String getLoantime()
        {
            return this.loantime;
        }

        /**
         * This row's invest is separate from the invest in Asset; neither setter updates the
         * other.
         */
        public void setInvest(String invest)
        {
            this.invest = invest;
        }

        public String getInvest()
        {
            return this.invest;
        }

        public void setCreated(String created)
        {
            this.created = created;
        }

        public String getCreated()
        {
            return this.created;
        }

        public void setRedeems(String redeems)
        {
            this.redeems = redeems;
        }

        public String getRedeems()
        {
            return this.redeems;
        }

        public void setSetprofit(String setprofit)
        {
            this.setprofit = setprofit;
        }

        public String getSetprofit()
        {
            return this.setprofit;
        }

        public void setProfit(String profit)
        {
            this.profit = profit;
        }

        public String getProfit()
        {
            return this.profit;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        public String getStatus()
        {
            return this.status;
        }

        public void setInvesttime(String investtime)
        {
            this.investtime = investtime;
        }

        public String getInvesttime()
        {
            return this.investtime;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return this.name;
        }

        public void setPror(String pror)
        {
            this.pror = pror;
        }

        public String getPror()
        {
            return this.pror;
        }

        /**
         * fund_term is text, so any numeric use needs parsing first.
         */
        public void setFund_term(String fund_term)
        {
            this.fund_term = fund_term;
        }

        public String getFund_term()
        {
            return this.fund_term;
        }

        public void setRepay_time(String repay_time)
        {
            this.repay_time = repay_time;
        }

        public String getRepay_time()
        {
            return this.repay_time;
        }

        public void setRedeem(String redeem)
        {
            this.redeem = redeem;
        }

        public String getRedeem()
        {
            return this.redeem;
        }

        public void setVersion(int version)
        {
            this.version = version;
        }

        public int getVersion()
        {
            return this.version;
        }

        /**
         * redeemstart and redeemstop are stored separately, and no accessor checks their order.
         */
        public void setRedeemstart(String redeemstart)
        {
            this.redeemstart = redeemstart;
        }

        public String getRedeemstart()
        {
            return this.redeemstart;
        }

        public void setRedeemstop(String redeemstop)
        {
            this.redeemstop = redeemstop;
        }

        public String getRedeemstop()
        {
            return this.redeemstop;
        }

        public void setPay_ror_type(String pay_ror_type)
        {
            this.pay_ror_type = pay_ror_type;
        }

        public String getPay_ror_type()
        {
            return this.pay_ror_type;
        }

        public void setRedeem_status(String redeem_status)
        {
            this.redeem_status = redeem_status;
        }

        public String getRedeem_status()
        {
            return this.redeem_status;
        }

        public void setVersion_show(int version_show)
        {
            this.version_show = version_show;
        }

        public int getVersion_show()
        {
            return this.version_show;
        }

        /**
         * Ints like this one have no unset state: 0 comes back both when set to 0 and when never
         * set.
         */
        public void setRedeem_success(int redeem_success)
        {
            this.redeem_success = redeem_success;
        }

        public int getRedeem_success()
        {
            return this.redeem_success;
        }

        public void setRedeem_url(String redeem_url)
        {
            this.redeem_url = redeem_url;
        }

        public String getRedeem_url()
        {
            return this.redeem_url;
        }

    }

    /**
     * Summary amounts kept as text; any arithmetic on invest, setprofit or cny_total_revenue needs
     * parsing, which fails on null or non-numeric values.
     */
    public class Asset
    {

        private String invest;

        private String setprofit;

        private String cny_total_revenue;

        public Asset()
        {
            super();
        }

        public void setInvest(String invest)
        {
            this.invest = invest;
        }

        public String getInvest()
        {
            return this.invest;
        }

        public void setSetprofit(String setprofit)
        {
            this.setprofit = setprofit;
        }

        public String getSetprofit()
        {
            return this.setprofit;
        }

        /**
         * cny_total_revenue is stored as given; no accessor computes it from invest or setprofit.
         */
        public void setCny_total_revenue(String cny_total_revenue)
        {
            this.cny_total_revenue = cny_total_revenue;
        }

        public String getCny_total_revenue()
        {
            return this.cny_total_revenue;
        }

    }

    /**
     * Holds the Asset summary and the Limit list; both are null until their setters run.
     */
    public class Data
    {

        private Asset asset;

        private List<Limit> limit;

        /**
         * Keeps the caller's list itself: getLimit returns that same object, so later changes made
         * to it show through.
         */
        public void setLimit(List<Limit> limit)
        {
            this.limit = limit;
        }

        public List<Limit> getLimit()
        {
            return this.limit;
        }

        public void setAsset(Asset asset)
        {
            this.asset = asset;
        }

        public Asset getAsset()
        {
            return this.asset;
        }

    }
}
