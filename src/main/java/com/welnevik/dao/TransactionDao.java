/*
 * MyBatis mapper for transaction rows. The table name is backquoted because transaction is a
 * reserved word in SQL. A block's transactions come in ascending id order, while the tail and full
 * lists run newest first by descending id.
 */
package com.welnevik.dao;

import com.welnevik.entity.Transaction;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface TransactionDao {

    @Select("select * from `transaction` where hash = #{hash}")
    Transaction findByHash(@Param("hash") String hash);

    @Select("select * from `transaction` where blc_id = #{blcId} order by id")
    List<Transaction> findByBlockId(@Param("blcId") Long blcId);

    @Select("select * from `transaction` order by id desc limit #{num}")
    List<Transaction> findTailTransactions(@Param("num") int num);

    @Select("select * from `transaction` order by id desc")
    List<Transaction> findTransactions();

    @Select("select count(*) from `transaction`")
    int count();
}
