/*
 * Pairs a public key string with an amount, using Lombok-generated accessors and builder.
 */
package com.welnevik.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigInteger;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TxInputVo {

    private String pubKey;
    /**
     * BigInteger holds amounts of any size, beyond the range of long.
     */
    private BigInteger amount;
}
