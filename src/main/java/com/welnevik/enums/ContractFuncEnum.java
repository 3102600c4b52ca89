/*
 * Pairs each contract function with the string stored in func_name.
 */
package com.welnevik.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The contract function names that contract_call rows record.
 */
@Getter
@AllArgsConstructor
public enum ContractFuncEnum {
    SET("set"),
    DELETE("delete");

    private final String value;

    /**
     * Does an exact, case-sensitive linear search. A null or unknown name throws
     * IllegalArgumentException rather than returning null.
     */
    public static ContractFuncEnum getByValue(String value) {
        for (ContractFuncEnum funcEnum : values()) {
            if (funcEnum.value.equals(value)) {
                return funcEnum;
            }
        }
        throw new IllegalArgumentException("unknown contract function: " + value);
    }
}
