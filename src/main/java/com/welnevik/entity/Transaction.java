/*
 * A transaction table row; blcId refers to the id column of the block that holds it.
 */
package com.welnevik.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Transaction {
    private Long id;
    private String hash;
    private Long blcId;
}
