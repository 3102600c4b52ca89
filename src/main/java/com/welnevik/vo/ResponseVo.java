/*
 * JSON response body: a status code (0 for success, 1 for a generic failure, or an ErrorEnum
 * code), a message, and data that may be null.
 */
package com.welnevik.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ResponseVo {
    private int code;
    private String msg;
    private Object data;
}
