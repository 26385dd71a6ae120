/*
 * Plain holder for two untyped payloads, a base value and an extra value, each stored and returned
 * as is with no checks.
 */
package com.obvano.jsbridge;

public class BaseEvent {
    private Object baseData;
    private Object extraData;

    public Object getBaseData() {
        return baseData;
    }

    public void setBaseData(Object baseData) {
        this.baseData = baseData;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }


}
