/*
 * Chooses which PlayRequest subclass serves a ticket: a live request, a request for a fully cached
 * film, or an online request. Callers either chain the setters and then call createRequest, or
 * pass everything at once to the static newPlayRequest. Both paths choose in the same order: live
 * first, then a complete cache, then online.
 */
package com.pribenix.baseplayer.business.filminfo;

import android.content.Context;

import com.pribenix.baseplayer.business.cache.FilmCacheUtil;

public class PlayRequestHelper {

    private Context context;

    private String ticketNum;
    private String skuId;
    private String sessionId;
    private String roomId;
    private String liveId;

    /**
     * Only the value 1 selects live playback in createRequest. The default 0, or any other value,
     * falls through to the cache-or-online choice.
     */
    private int playType;

    public PlayRequestHelper(Context context){
        this.context = context;
    }

    public PlayRequestHelper setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    public PlayRequestHelper setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public PlayRequestHelper setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    public PlayRequestHelper setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public PlayRequestHelper setLiveId(String liveId) {
        this.liveId = liveId;
        return this;
    }

    public PlayRequestHelper setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
        return this;
    }

    /**
     * The cache check runs on every call, even when the live branch wins. Fields that were never
     * set stay null and are passed on as null. liveId reaches only the live request, and roomId
     * only the other two.
     */
    public PlayRequest createRequest(){
        boolean cacheRequest;
        cacheRequest = FilmCacheUtil.getInstance().isCacheComplete(ticketNum);

        return playType == 1 ?
                new LiveVideoRequest(context, ticketNum, skuId, sessionId, liveId) :
                (cacheRequest ? new CacheVideoRequest(context, ticketNum, skuId, sessionId, roomId) :
                        new OnlineVideoRequest(context, ticketNum, skuId, sessionId, roomId));
    }

    /**
     * otherId fills whichever slot the chosen request takes: the live id for live playback, the
     * room id otherwise. For example, isLive false with a complete cache yields a
     * CacheVideoRequest built with otherId.
     */
    public static PlayRequest newPlayRequest(Context context, String ticketNum, String skuId, String sessionId, String otherId, boolean isLive) {
        boolean cacheRequest;
        cacheRequest = FilmCacheUtil.getInstance().isCacheComplete(ticketNum);

        return isLive ? new LiveVideoRequest(context, ticketNum, skuId, sessionId, otherId) :
                (cacheRequest ? new CacheVideoRequest(context, ticketNum, skuId, sessionId, otherId) :
                        new OnlineVideoRequest(context, ticketNum, skuId, sessionId, otherId));
    }
}
