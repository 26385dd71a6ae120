/*
 * Plain holder for a key/value string pair, tagged with an int type and keyed by a nullable Long
 * id.
 */
package com.pribenix.localdata.entity.kdm;


public class SCacheEntity {
    public Long id;
    /**
     * A primitive, so it is 0 after the no-argument constructor.
     */
    public int type;
    public String key;
    public String value;

    public SCacheEntity(Long id, int type, String key, String value) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public SCacheEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
