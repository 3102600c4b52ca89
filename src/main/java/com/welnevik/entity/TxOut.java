/*
 * One transaction output: its position within the transaction, the public key hash it pays to, and
 * its amount as a BigInteger, so large values cannot overflow.
 */
package com.welnevik.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigInteger;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TxOut {
    private Long id;
    private Long transactionId;
    private Integer index;
    private String pubKeyHash;
    private BigInteger amount;
}
