/*
 * Base for requests that obtain playable items for a ticket. It holds the identifiers given at
 * construction and leaves fetching and cancelling to subclasses, which answer through
 * IVideoInfoCallBack.
 */
package com.pribenix.baseplayer.business.filminfo;

public abstract class PlayRequest {
    private String assetId;
    private String mSkuid;
    private String mSessionId;
    private String roomId;
    private String liveId;
    /**
     * Package-private and ONLINE by default; subclass constructors overwrite it after super
     * returns.
     */
    PlayType mPlayType = PlayType.ONLINE;

    public PlayRequest(String ticketNo,String skuid, String mSessionId, String mRoomId, String mLiveId) {
        this.assetId = ticketNo;
        this.mSessionId=mSessionId;
        this.roomId=mRoomId;
        this.liveId=mLiveId;
        this.mSkuid=skuid;
    }
    public PlayType getPlayType(){
        return mPlayType;
    }
    public String getTicketNo() {
        return assetId;
    }
    public String getmSkuid() {
        return mSkuid;
    }
    public String getmSessionId() {
        return mSessionId;
    }
    public String getRoomId() {
        return roomId;
    }
    public String getLiveId() {
        return liveId;
    }

    public abstract void requestVideo(IVideoInfoCallBack listener);
    public abstract void cancel();
}
