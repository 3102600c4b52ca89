/*
 * A reward table row: a wallet and the amount it was given, kept as a string (the test expects
 * "10").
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
public class Reward {
    private Long id;
    private String wallet;
    private String num;
}
