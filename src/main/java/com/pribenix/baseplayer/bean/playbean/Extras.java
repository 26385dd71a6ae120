/*
 * Bundles the per-film playback settings a player needs beyond the media path: decryption inputs,
 * display and narration flags, progress values, casting links and product ids. The constructor
 * fills twelve core fields in its parameter order. All other fields get a value only through
 * setters, so a new instance holds null, zero or the listed defaults until a caller fills them.
 * Most fields are private with a getter and setter, but indexM3u8Url and castLocalUrl are also
 * public.
 */
package com.pribenix.baseplayer.bean.playbean;

public class Extras {
    /**
     * Uses the stream record type from GetFilmInfoBean, not the one nested in SCachFileInfoBean.
     * Only setCastBean assigns it.
     */
    private GetFilmInfoBean.UrlInfoBean castBean;
    private String castHelpLinkUrl;//智能投屏服务的下载地址
    private String isThrowingScreen;//是否支持投屏
    private String clearType;//解编码器"ALL的时候会根据平台找对应编解码器"
    private String ticketNum;//用户的票根号，封禁的key
    private String narratorHead;//语音播放的请求头
    private double filmSize;//影片的大小
    private int isExistNarr;//影片是否有讲解
    private int isNarrator;//是否支持语音播放功能
    private int displayType;// 影片的现实类型，2D还是3D（0 2D   1 3D）
    private int positiveType;//影片的正方向（0 正常  1 反方向）
    private String cert;//解密的证书
    private int filmLength;//影片的总时长
    private String mapUrl;//hls的解密地址
    private String kdmVersion;//秘钥的version，实际是个key
    private long filmId;//影片的ID

    /**
     * Assigned only by setPlayProgress. It is kept apart from currentPoint, and nothing here links
     * the two.
     */
    private int playProgress;
    private int screenType;// 电影的屏幕类型（0 普通 1 巨幕）
    private int showChangeBtn;//是否显示切换分辨率按钮（0 不显示 1 显示）

    /**
     * A plain int here, unlike the PlayType enum held by SplayinfoVideoViewBean. Nothing in this
     * class converts between the two.
     */
    private int playType;//播放类型
    private int currentPoint ;//播放的进度 用于DragSeekbar

    /**
     * Public and also reachable through its getter and setter, so direct writes bypass the
     * accessors.
     */
    public String indexM3u8Url;//智能投屏的数据
    public String castLocalUrl;//智能投屏

    private String codeType;//编解码器
    /**
     * Starts at 0, and the constructor leaves it there.
     */
    private int encryptedType = 0;//秘钥类型
    /**
     * Starts at 0 until setUseProxy changes it.
     */
    private int useProxy = 0;//是否使用代理
    private String notice;
    /**
     * Starts at -1 rather than null, so getSkuId returns -1 until it is set. After setSkuId(null),
     * getSkuId returns null, and unboxing that into a long throws NullPointerException.
     */
    private Long skuId = -1L;
    private String sessionId;//session id

    /**
     * Arguments bind by position: playType, ticketNum, clearType, narratorHead, filmSize,
     * isExistNarr, isNarrator, displayType, positiveType, cert, filmLength, mapUrl. Because many
     * neighbours share a type, swapping two of them still compiles. For example, passing the map
     * URL in the cert slot stores it as cert and leaves mapUrl holding the certificate.
     */
    public Extras(int playType, String ticketNum, String clearType, String narratorHead, double filmSize, int isExistNarr, int isNarrator, int displayType, int positiveType, String cert, int filmLength, String mapUrl) {
        this.clearType = clearType;
        this.ticketNum = ticketNum;
        this.narratorHead = narratorHead;
        this.filmSize = filmSize;
        this.isExistNarr = isExistNarr;
        this.isNarrator = isNarrator;
        this.displayType = displayType;
        this.positiveType = positiveType;
        this.cert = cert;
        this.filmLength = filmLength;
        this.mapUrl = mapUrl;
        this.playType = playType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIndexM3u8Url() {
        return indexM3u8Url;
    }

    public void setIndexM3u8Url(String indexM3u8Url) {
        this.indexM3u8Url = indexM3u8Url;
    }

    public String getCastLocalUrl() {
        return castLocalUrl;
    }

    public void setCastLocalUrl(String castLocalUrl) {
        this.castLocalUrl = castLocalUrl;
    }



    public String getClearType() {
        return clearType;
    }

    public void setClearType(String clearType) {
        this.clearType = clearType;
    }

    public String getNarratorHead() {
        return narratorHead;
    }

    public void setNarratorHead(String narratorHead) {
        this.narratorHead = narratorHead;
    }

    public double getFilmSize() {
        return filmSize;
    }

    public void setFilmSize(double filmSize) {
        this.filmSize = filmSize;
    }

    public int getIsExistNarr() {
        return isExistNarr;
    }

    public void setIsExistNarr(int isExistNarr) {
        this.isExistNarr = isExistNarr;
    }

    public int getIsNarrator() {
        return isNarrator;
    }

    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPositiveType() {
        return positiveType;
    }

    public void setPositiveType(int positiveType) {
        this.positiveType = positiveType;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public int getFilmLength() {
        return filmLength;
    }

    public void setFilmLength(int filmLength) {
        this.filmLength = filmLength;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getShowChangeBtn() {
        return showChangeBtn;
    }

    public void setShowChangeBtn(int showChangeBtn) {
        this.showChangeBtn = showChangeBtn;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    /**
     * Returns the int given to the constructor, or the value from the latest setPlayType call.
     */
    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public int getEncryptedType() {
        return encryptedType;
    }

    public void setEncryptedType(int encryptedType) {
        this.encryptedType = encryptedType;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public String getKdmVersion() {
        return kdmVersion;
    }

    public void setKdmVersion(String kdmVersion) {
        this.kdmVersion = kdmVersion;
    }

    public int getUseProxy() {
        return useProxy;
    }

    public void setUseProxy(int useProxy) {
        this.useProxy = useProxy;
    }

    public String getCastHelpLinkUrl() {
        return castHelpLinkUrl;
    }

    public void setCastHelpLinkUrl(String castHelpLinkUrl) {
        this.castHelpLinkUrl = castHelpLinkUrl;
    }

    public String getIsThrowingScreen() {
        return isThrowingScreen;
    }

    public void setIsThrowingScreen(String isThrowingScreen) {
        this.isThrowingScreen = isThrowingScreen;
    }

    /**
     * Declared after the accessors but behaves like the other fields: it stays null until
     * setFilmName runs.
     */
    private String filmName;

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public GetFilmInfoBean.UrlInfoBean getCastBean() {
        return castBean;
    }

    public void setCastBean(GetFilmInfoBean.UrlInfoBean castBean) {
        this.castBean = castBean;
    }

    /**
     * Returns 0 until setFilmId is called, because the constructor does not set it.
     */
    public long getFilmId() {
        return filmId;
    }

    public void setFilmId(long filmId) {
        this.filmId = filmId;
    }
}
