/*
 * Plain holder for a code string and an extra string under a nullable Long id.
 */
package com.pribenix.localdata.entity.kdm;


public class ErroEntity {
    public Long id;
    public String code;
    public String extra;

    /**
     * Both strings are stored as given; code comes before extra in the argument list.
     */
    public ErroEntity(Long id, String code, String extra) {
        this.id = id;
        this.code = code;
        this.extra = extra;
    }

    public ErroEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
