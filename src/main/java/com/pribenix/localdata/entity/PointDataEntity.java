/*
 * Plain holder for one JSON string and a boxed Long id, shaped like APMDataEntity.
 */
package com.pribenix.localdata.entity;


public class PointDataEntity {
    public Long id;
    public String json;

    public PointDataEntity(Long id, String json) {
        this.id = id;
        this.json = json;
    }

    /**
     * Leaves both id and json null.
     */
    public PointDataEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
