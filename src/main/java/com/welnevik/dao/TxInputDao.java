/*
 * MyBatis mapper that lists the inputs of one transaction in ascending id order; an unknown
 * transaction id gives an empty list.
 */
package com.welnevik.dao;

import com.welnevik.entity.TxInput;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface TxInputDao {

    @Select("select * from tx_input where transaction_id = #{transactionId} order by id")
    List<TxInput> findByTransactionId(@Param("transactionId") Long transactionId);
}
