/*
 * A contract_config row with its status code. StatusEnum gives the codes, OFF as 0 and ON as 1,
 * which status queries compare against.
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
public class ContractConfig {
    private Long id;
    private String name;
    private String address;
    /**
     * A null status counts as neither OFF nor ON.
     */
    private Integer status;

    public enum StatusEnum {
        OFF(0), ON(1);

        private final int value;

        StatusEnum(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
