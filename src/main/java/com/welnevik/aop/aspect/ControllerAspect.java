/*
 * Logs every call to a method marked with LogAop. Before the call it records the client IP, the
 * target class and method name, and the request parameters as JSON. Around the call it runs the
 * method and logs the return value as JSON. On an Exception it logs the error and returns a
 * generic failure response instead of rethrowing. Both advices use BaseAspect's helpers and so
 * need a live HTTP request on the thread.
 */
package com.welnevik.aop.aspect;

import com.alibaba.fastjson.JSON;
import com.welnevik.aop.BaseAspect;
import com.welnevik.aop.annotation.LogAop;
import com.welnevik.util.ResponseUtil;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ControllerAspect extends BaseAspect {
    private static final Logger log = LoggerFactory.getLogger(ControllerAspect.class);

    /**
     * Binds the matched annotation to the advice parameter named logAop, so both advices must keep
     * that parameter name.
     */
    @Pointcut("@annotation(logAop)")
    public void log(LogAop logAop){

    }

    @Before(value = "log(logAop)")
    public void doBefore(JoinPoint joinPoint,LogAop logAop) throws Exception {
        Map<String, Object> params = getParameters();
        log.info("client ip:{} --> execute[" + joinPoint.getTarget().getClass().getSimpleName() + "-" + joinPoint.getSignature().getName() + "] | request = {}",
                getClientIpAddress(),JSON.toJSONString(params));
    }

    @Around(value = "log(logAop)")
    public Object doAround(ProceedingJoinPoint joinPoint,LogAop logAop) throws Throwable {
        // Only Exception is caught, so Errors and other Throwables still propagate to the caller.
        try {
            Object proceed = joinPoint.proceed(joinPoint.getArgs());
            log.info("client ip:{} --> execute[" + joinPoint.getTarget().getClass().getSimpleName() + "-" + joinPoint.getSignature().getName() + "] | response = {}",
                    getClientIpAddress(),JSON.toJSONString(proceed));
            return proceed;
        } catch (Exception e) {
            log.error("client ip:{} --> execute[" + joinPoint.getTarget().getClass().getSimpleName() + "-" + joinPoint.getSignature().getName() + "] error | exception info = {}",
                    getClientIpAddress(),e.toString());
            return ResponseUtil.buildFailResponse();
        }
    }

}
