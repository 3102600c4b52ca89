/*
 * Holds a version string and a block height, with Lombok-generated accessors, constructors and
 * builder.
 */
package com.welnevik.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class BlockInfoVo {
    private String version;
    /**
     * Primitive, so it reads 0 when built without a value.
     */
    private long height;
}
