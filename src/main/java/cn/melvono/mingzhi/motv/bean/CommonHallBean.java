package cn.melvono.mingzhi.motv.bean;

public class CommonHallBean  {


    /**
     * filmId :
     * skuId :
     * spuId :
     * filmName :
     * filmImg :
     * buyNum : 0
     * buyNumAdjust : 0
     * limit : 0
     * hallId :
     * hallName :
     * hallLogoUrl :
     * price :
     * couponDiplay : 0
     */

    public String filmId;
    public String skuId;
    public String spuId;
    public String filmName;
    public String filmImg;
    public int buyNum;
    /**
     * A separate int from buyNum; both default to 0.
     */
    public int buyNumAdjust;
    public int limit;
    public String hallId;
    public String hallName;
    public String hallLogoUrl;
    public String price;
    /**
     * Spelled as in the sample key, so keep the spelling or the key will not match.
     */
    public int couponDiplay;
    /**
     * bugDesc :
     * filmReleaseEndTime :
     * filmReleaseEndTimestamp : 0
     * filmImgHor :
     */

    public String bugDesc;
    public String filmReleaseEndTime;//发行结束时间
    /**
     * Defaults to 0 when the response omits it.
     */
    public long filmReleaseEndTimestamp;//离发行结束时间
    public String filmImgHor;



}
