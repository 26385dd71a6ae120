/*
 * Generic response envelope of code, message and payload, where success means the code equals
 * zero. The payload goes through a custom JSON adapter factory, and toJson serializes the whole
 * envelope with a new Gson each call.
 */
package com.jess.arms.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.jess.arms.utils.BaseJsonDataEmptyStringAdapterFactory;

import java.io.Serializable;

public class BaseDataBean<T> implements Serializable {

    public static final int CODE_SUCCESS = 0;//成功响应码


    public int code;
    public String msg;

    @JsonAdapter(BaseJsonDataEmptyStringAdapterFactory.class)
    public T data;

    public boolean success() {
        return code == CODE_SUCCESS;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }

    public String codeStr(){
        return code + "";
    }

}
