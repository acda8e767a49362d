/*
 * Keeps the current request's RequestBean per thread, so code on the same thread can read it
 * without having it passed along.
 */
package com.ls.bjtool.utils;

import com.ls.bjtool.bean.RequestBean;

import javax.servlet.http.HttpServletRequest;

/**
 * 当前请求的信息
 */
public class HttpUtil {

    private static final ThreadLocal<RequestBean> REQUEST_INFO = new ThreadLocal<>();

    public static String getIPAddress(HttpServletRequest request) {
        return request.getRemoteAddr();
    }

    public static void setRequestInfo(RequestBean requestBean) {
        REQUEST_INFO.set(requestBean);
    }

    public static RequestBean getRequestInfo() {
        return REQUEST_INFO.get();
    }

    /**
     * Pooled servlet threads would otherwise carry one request's bean into the next request.
     */
    public static void removeRequestInfo() {
        REQUEST_INFO.remove();
    }
}
