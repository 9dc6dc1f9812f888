/*
 * A mutable carrier: the constructor takes only the event name, and the sender fills whichever
 * fields the receiver of that name reads. Fields left unset stay null, 0 or false, so a receiver
 * must only read what its event sets.
 */
package com.caltevio.teachat.bean;

import android.view.View;

import io.agora.rtm.RtmMessage;

/**
 * The EventBus event the screens post to each other. The event name (e.g. "even_new_message",
 * "event_dynamic_delete") says what happened; the other fields carry what that event needs.
 */
public class MessageEvent {

    /**
     * Set only by the constructor; receivers compare it to tell events apart.
     */
    private String event;
    /**
     * 0 unless setPosition was called.
     */
    private int position;
    private String mString;
    private boolean mBoolean;
    /**
     * An untyped payload that the receiver casts to whatever that event sends.
     */
    private Object data;
    private View v;
    private RtmMessage rtmMessage;
    private GiftBean.ResultBean giftBean;
    private SearchBean searchBean;

    public MessageEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public int getPosition() {
        return position;
    }

    public String getmString() {
        return mString;
    }

    public boolean ismBoolean() {
        return mBoolean;
    }

    public Object getData() {
        return data;
    }

    public View getV() {
        return v;
    }

    public RtmMessage getRtmMessage() {
        return rtmMessage;
    }

    public GiftBean.ResultBean getGiftBean() {
        return giftBean;
    }

    public SearchBean getSearchBean() {
        return searchBean;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setmString(String mString) {
        this.mString = mString;
    }

    public void setmBoolean(boolean mBoolean) {
        this.mBoolean = mBoolean;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setV(View v) {
        this.v = v;
    }

    public void setRtmMessage(RtmMessage rtmMessage) {
        this.rtmMessage = rtmMessage;
    }

    public void setGiftBean(GiftBean.ResultBean giftBean) {
        this.giftBean = giftBean;
    }

    public void setSearchBean(SearchBean searchBean) {
        this.searchBean = searchBean;
    }
}
