/*
 * Tests the request-recording filter in two ways. One test calls the filter directly with a mock
 * request and checks the RequestBean left on the current thread and the body passed down the
 * chain. The other sends real HTTP calls to a server started on a random port.
 */
package com.ls.bjtool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ls.bjtool.bean.RequestBean;
import com.ls.bjtool.filter.ChannelFilter;
import com.ls.bjtool.utils.HttpUtil;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.StreamUtils;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ChannelFilterTest {

    private static final String BODY = "{\"k\":\"v\"}";

    @Autowired
    private TestRestTemplate rest;

    @Test
    void recordsRequestAndPassesBodyOn() throws Exception {
        // The method is given in lower case, while the assertion below expects POST.
        MockHttpServletRequest request = new MockHttpServletRequest("post", "/x");
        request.setQueryString("a=1");
        request.addHeader("token", "t1");
        request.setRemoteAddr("10.0.0.7");
        request.setContent(BODY.getBytes(StandardCharsets.UTF_8));
        MockFilterChain chain = new MockFilterChain();
        new ChannelFilter().doFilter(request, new MockHttpServletResponse(), chain);
        // This is read on the same thread that ran the filter, because the bean is kept per
        // thread.
        RequestBean bean = HttpUtil.getRequestInfo();
        assertEquals("POST", bean.getMethod());
        assertEquals("10.0.0.7", bean.getIp());
        assertEquals("t1", bean.getHeadeds().get("token"));
        assertEquals("v", bean.getBodyParameters().get("k"));
        assertEquals("a=1", bean.getQueryString());
        // The chain's request must still yield the full body, so the filter's own reading must not
        // have used it up.
        assertEquals(BODY, StreamUtils.copyToString(chain.getRequest().getInputStream(), StandardCharsets.UTF_8));
    }

    @Test
    void serviceRunsRequestsThroughFilter() {
        // Each call, including one whose body is not JSON, is expected to come back as 404 rather
        // than a server error.
        assertEquals(404, rest.getForEntity("/x", String.class).getStatusCodeValue());
        assertEquals(404, rest.postForEntity("/x", BODY, String.class).getStatusCodeValue());
        assertEquals(404, rest.postForEntity("/x", "not json", String.class).getStatusCodeValue());
    }
}
