/*
 * Holds a list of render devices, each exposing its name, model name, uuid and manufacturer
 * through getters only.
 */
package com.pribenix.baseplayer.bean.playbean;

import java.util.List;

public class RemoteRenderBean {
    public List<RenderBean> devices;

    /**
     * A non-static inner class, so an instance needs an enclosing RemoteRenderBean. No code here
     * assigns its fields.
     */
    public class RenderBean {
        private String name;
        private String modelname;
        private String uuid;
        private String manufacturer;

        public String getName() {
            return name;
        }

        public String getUuid() {
            return uuid;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getModelName() {
            return modelname;
        }

    }
}
