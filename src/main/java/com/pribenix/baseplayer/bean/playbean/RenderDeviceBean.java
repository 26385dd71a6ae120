/*
 * Read-only device record with a manufacturer, uuid and model name. No code here assigns the
 * fields.
 */
package com.pribenix.baseplayer.bean.playbean;

/**
 * 返回的设备具体信息
 */

public class RenderDeviceBean {

    private String manufacturer;
    private String uuid;
    private String modelname;

    public String getManufacturer() {
        return manufacturer;
    }

    public String getUuid() {
        return uuid;
    }

    public String getModelName() {
        return modelname;
    }
}
