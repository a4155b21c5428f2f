/*
 * Holds a reply that carries only a result code and a message; FixPassBean extends it and adds
 * nothing.
 */
package com.renrenex.supplierflowers.farmer.Bean.base;

/**
 * 只有返回码和提示的返回结果, code "0000" 为成功
 */
public class InfoBaseBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
