package com.welnevik.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class SubBlock {
    private Long id;
    private Long chainId;
    private String txId;
    /**
     * Smart contract data as a JSON string.
     */
    private String data;
}
