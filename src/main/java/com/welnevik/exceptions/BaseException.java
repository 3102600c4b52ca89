/*
 * Unchecked exception that carries an ErrorEnum; the enum's message becomes the exception message,
 * and ResponseUtil reports the enum's code.
 */
package com.welnevik.exceptions;

import com.welnevik.enums.ErrorEnum;
import lombok.Getter;

@Getter
public class BaseException extends RuntimeException {
    private final ErrorEnum errorEnum;

    public BaseException(ErrorEnum errorEnum) {
        super(errorEnum.getMsg());
        this.errorEnum = errorEnum;
    }
}
