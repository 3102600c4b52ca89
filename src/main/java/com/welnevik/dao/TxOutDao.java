/*
 * MyBatis mapper for transaction outputs: all outputs of one transaction ordered by output index,
 * or a single output found by its transaction's hash and index.
 */
package com.welnevik.dao;

import com.welnevik.entity.TxOut;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface TxOutDao {

    @Select("select * from tx_out where transaction_id = #{transactionId} order by `index`")
    List<TxOut> findByTransactionId(@Param("transactionId") Long transactionId);

    /**
     * The join turns the hash into a transaction id within one query. The result is null when
     * either the hash or the index does not match.
     */
    @Select("select o.* from tx_out o join `transaction` t on o.transaction_id = t.id"
            + " where t.hash = #{txHash} and o.`index` = #{index}")
    TxOut findByTransactionHashAndIndex(@Param("txHash") String txHash, @Param("index") Integer index);
}
