/*
 * Builds ResponseVo results: code 0 with optional data on success, or code 1 with a plain or
 * validation message on failure. A BaseException is reported with its ErrorEnum's own code and
 * message.
 */
package com.welnevik.util;

import com.welnevik.exceptions.BaseException;
import com.welnevik.vo.ResponseVo;

import java.util.stream.Collectors;

import org.springframework.validation.BindingResult;

public class ResponseUtil {
    public static final int SUCCESS_CODE = 0;
    public static final int FAIL_CODE = 1;

    public static ResponseVo buildSuccessResponse() {
        return buildSuccessResponse(null);
    }

    public static ResponseVo buildSuccessResponse(Object data) {
        return new ResponseVo(SUCCESS_CODE, "success", data);
    }

    public static ResponseVo buildFailResponse() {
        return new ResponseVo(FAIL_CODE, "fail", null);
    }

    /**
     * Joins each field error as "field: message", separated by "; ". An example is "pageNum: must
     * be greater than or equal to 1". Only field errors are read, so with none the message is
     * empty.
     */
    public static ResponseVo buildFailResponse(BindingResult result) {
        String msg = result.getFieldErrors().stream()
                .map(error -> error.getField() + ": " + error.getDefaultMessage())
                .collect(Collectors.joining("; "));
        return new ResponseVo(FAIL_CODE, msg, null);
    }

    /**
     * Puts the enum's code in place of FAIL_CODE, so a missing block reports 1002.
     */
    public static ResponseVo buildFailResponse(BaseException e) {
        return new ResponseVo(e.getErrorEnum().getCode(), e.getErrorEnum().getMsg(), null);
    }
}
