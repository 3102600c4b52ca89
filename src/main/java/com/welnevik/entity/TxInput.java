package com.welnevik.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TxInput {
    private Long id;
    private Long transactionId;
    /**
     * Hash of the transaction whose output this input spends, and that output's index.
     */
    private String txHash;
    private Integer txOut;
    private String pubKey;
}
