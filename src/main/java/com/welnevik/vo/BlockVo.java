/*
 * Pairs a Block entity with a list of transaction view objects; Lombok generates accessors,
 * constructors and builder.
 */
package com.welnevik.vo;

import com.welnevik.entity.Block;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class BlockVo {

    private Block block;
    private List<TransactionVo> transactions;
}
