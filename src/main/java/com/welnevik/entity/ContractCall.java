package com.welnevik.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ContractCall {
    private Long id;
    private String funcName;
    private String key;
    private String value;
    private Long blcId;
    private String transactionHash;
    /**
     * Not stored: filled from the block that blcId names.
     */
    private Long blcIndex;
}
