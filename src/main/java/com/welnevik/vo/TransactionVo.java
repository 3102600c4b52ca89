/*
 * Wraps a Transaction entity with input views, output entities, a confirmation count and a
 * fastjson object, through Lombok accessors and builder.
 */
package com.welnevik.vo;

import com.alibaba.fastjson.JSONObject;
import com.welnevik.entity.Transaction;
import com.welnevik.entity.TxOut;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TransactionVo {

    private Transaction transaction;
    private List<TxInputVo> txInputs;
    private List<TxOut> txOuts;
    /**
     * Boxed, so it stays null until set.
     */
    private Long confirmNum;
    private JSONObject smartContract;
}
