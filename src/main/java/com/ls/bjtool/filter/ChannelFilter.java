/*
 * Runs for every URL, wraps each incoming request and gathers its URI, upper-cased method, client
 * address, headers, JSON body fields and query string into a RequestBean. The bean is passed to
 * HttpUtil.setRequestInfo before the rest of the chain runs, so handlers further down can read it;
 * destroy asks HttpUtil to remove the stored request info.
 */
package com.ls.bjtool.filter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.ls.bjtool.bean.RequestBean;
import com.ls.bjtool.utils.HttpUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 包装所有请求+获取相关信息
 */
@WebFilter(filterName = "requestWrapperFilter", urlPatterns = "/*")
public class ChannelFilter implements Filter {

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // The wrapper is used for every read below and is also what goes down the chain, so the
        // body read here comes from the same object later handlers receive.
        ChannelWrapper requestWrapper = new ChannelWrapper((HttpServletRequest) request);
        RequestBean requestBean = new RequestBean();
        requestBean.setUri(requestWrapper.getRequestURI());
        // Upper-casing means a method sent as "post" is stored as "POST".
        requestBean.setMethod(requestWrapper.getMethod().toUpperCase());
        requestBean.setIp(HttpUtil.getIPAddress(requestWrapper));
        //请求头
        Enumeration<String> headerNames = requestWrapper.getHeaderNames();
        // One entry per header name; getHeader gives only the first value, so a header sent twice
        // keeps just its first value.
        Map<String, String> headers = new HashMap<>();
        while (headerNames.hasMoreElements()) {
            String headerName = headerNames.nextElement();
            String headerValue = requestWrapper.getHeader(headerName);
            headers.put(headerName, headerValue);
        }
        requestBean.setHeadeds(headers);
        String jsonParamBody = requestWrapper.getBody();
        if (!StringUtils.isBlank(jsonParamBody)) {
            // Special-key detection is off, so keys are read as ordinary data; a body that is not
            // a JSON object is skipped.
            try {
                Map<String, String> bodyParameters = JSONObject.parseObject(jsonParamBody, HashMap.class, Feature.DisableSpecialKeyDetect);
                requestBean.setBodyParameters(bodyParameters);
            } catch (JSONException e) {
            }
        }
        String queryString = requestWrapper.getQueryString();
        // An empty or whitespace-only query string leaves the bean's query string unset.
        if (!StringUtils.isBlank(queryString)) {
            requestBean.setQueryString(queryString);
        }
        HttpUtil.setRequestInfo(requestBean);
        chain.doFilter(requestWrapper, response);
    }

    @Override
    public void destroy() {
        HttpUtil.removeRequestInfo();
    }
}
