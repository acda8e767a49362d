/*
 * Wraps a servlet request so its body is read once from the original stream into memory and can
 * then be read again any number of times. Each getInputStream or getReader call builds a fresh
 * reader over that copy, starting at the first byte.
 */
package com.ls.bjtool.filter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * 读取一次请求体，之后可重复读取
 */
public class ChannelWrapper extends HttpServletRequestWrapper {

    private final byte[] body;

    public ChannelWrapper(HttpServletRequest request) throws IOException {
        super(request);
        // 先取表单参数，再读请求体
        request.getParameterMap();
        body = StreamUtils.copyToByteArray(request.getInputStream());
    }

    public String getBody() {
        // Always decodes as UTF-8, whatever charset the request declares.
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public ServletInputStream getInputStream() {
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public int read() {
                return in.read();
            }

            @Override
            public boolean isFinished() {
                // The byte stream's available count is exactly the number of bytes left, so zero
                // means the end.
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                // The data is already in memory, so reads never block.
                return true;
            }

            @Override
            public void setReadListener(ReadListener listener) {
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        return new BufferedReader(new StringReader(getBody()));
    }
}
