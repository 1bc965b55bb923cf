/*
 * Common reply wrapper: result tells whether the call succeeded, message holds either the payload
 * or a prompt text, and code holds the return code. Because message is typed Object, callers cast
 * or convert it after checking result.
 */
package com.lorretor.educationcph.entity;

/**
 * 接口返回的统一结构，成功时message为数据，失败时为提示信息
 */
public class JsonResultEntity extends BaseEntity {
    private static final long serialVersionUID = 1160941778161705655L;

    //是否成功
    private boolean result;
    //数据或提示信息
    private Object message;
    //返回码
    private String code;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
