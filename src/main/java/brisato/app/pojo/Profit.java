/*
 * Plain holder for one profit record: fund category, annual profit ratio, the amount in getMoney,
 * start and end dates and asset. All of them are Strings with no parsing or validation, reached
 * through getters and setters; getGetMoney and setGetMoney are the accessors of the field
 * getMoney.
 */
package brisato.app.pojo;

public class Profit
{
    /**
     * Every field starts null, since the no-arg constructor sets nothing.
     */
    private String fundCate;

    private String annualProfitRatio;

    private String getMoney;

    private String dateEnd;

    private String dateStart;

    private String asset;

    public Profit()
    {
        super();
    }

    public String getFundCate()
    {
        return fundCate;
    }

    public void setFundCate(String fundCate)
    {
        this.fundCate = fundCate;
    }

    public String getAnnualProfitRatio()
    {
        return annualProfitRatio;
    }

    public void setAnnualProfitRatio(String annualProfitRatio)
    {
        this.annualProfitRatio = annualProfitRatio;
    }

    public String getGetMoney()
    {
        return getMoney;
    }

    public void setGetMoney(String getMoney)
    {
        this.getMoney = getMoney;
    }

    public String getDateEnd()
    {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd)
    {
        this.dateEnd = dateEnd;
    }

    public String getDateStart()
    {
        return dateStart;
    }

    public void setDateStart(String dateStart)
    {
        this.dateStart = dateStart;
    }

    public String getAsset()
    {
        return asset;
    }

    public void setAsset(String asset)
    {
        this.asset = asset;
    }

}
