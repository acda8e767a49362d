/*
 * Holds one request's path, method, client address, headers, body fields and query string; Lombok
 * generates the accessors.
 */
package com.ls.bjtool.bean;

import java.util.Map;

import lombok.Data;

/**
 * 请求信息
 */
@Data
public class RequestBean {
    private String uri;
    private String method;
    private String ip;
    private Map<String, String> headeds;
    private Map<String, String> bodyParameters;
    private String queryString;
}
