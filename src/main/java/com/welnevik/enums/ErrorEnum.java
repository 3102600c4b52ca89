/*
 * Business errors, each with the code and message that its failure response carries. The codes
 * start at 1001, apart from ResponseUtil's generic FAIL_CODE of 1.
 */
package com.welnevik.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ErrorEnum {
    HASH_ERROR(1001, "no transaction with this hash"),
    INDEX_ERROR(1002, "no block found"),
    KEYWORDS_ERROR(1003, "nothing matches the keywords"),
    WALLET_ERROR(1004, "this wallet has already been rewarded");

    private final int code;
    private final String msg;
}
