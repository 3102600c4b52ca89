/*
 * Gives aspects helpers that read the HTTP request bound to the current thread: the client IP,
 * worked out by IpUtil, and the request parameters as a map. The nested HttpContextUtils pulls the
 * request or response from Spring's RequestContextHolder, so these helpers only work while a
 * servlet request is being handled on the calling thread.
 */
package com.welnevik.aop;

import com.welnevik.util.IpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class BaseAspect {

    /**
     * 获取客户端ip地址
     */
    public String getClientIpAddress(){
        HttpServletRequest request = HttpContextUtils.getHttpServletRequest();
        return IpUtil.getIpAddress(request);
    }

    /**
     * 获取请求参数
     */
    public Map<String, Object> getParameters() throws Exception{
        HttpServletRequest request = HttpContextUtils.getHttpServletRequest();
        //参数封装
        Map<String, Object> params = new HashMap<>();
        Map<String, String[]> parameterMap = request.getParameterMap();
        Set<String> keys = parameterMap.keySet();
        for (String k : keys) {
            // getParameter returns only the first value of a repeated key, so a=1&a=2 maps to "1".
            // That text is turned back into ISO-8859-1 bytes and decoded again as UTF-8.
            byte[] parameterValues = request.getParameter(k).getBytes("iso8859-1");
            String v = new String(parameterValues, "utf-8");
            params.put(k, v);
        }

        return params;
    }

    public static class HttpContextUtils {
        public static HttpServletRequest getHttpServletRequest() {
            // Outside a request thread getRequestAttributes returns null, and the chained
            // getRequest call then throws a NullPointerException.
            return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        }

        public static HttpServletResponse getHttpServletResponse() {
            return ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
        }
    }
}
