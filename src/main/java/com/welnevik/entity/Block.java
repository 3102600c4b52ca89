package com.welnevik.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Block {
    private Long id;
    private String hash;
    private Long index;
    /**
     * Hex public key hash as stored; the service turns it into an address.
     */
    private String miner;
}
