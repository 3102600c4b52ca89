/*
 * Bundles a block view and a transaction view, with Lombok-generated accessors and builder.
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
public class SearchMatchVo {
    private BlockVo blockVo;
    private TransactionVo transactionVo;
}
