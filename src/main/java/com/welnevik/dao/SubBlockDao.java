/*
 * MyBatis mapper for sub_block rows: the newest num rows of one chain by descending id, and the
 * row that carries a given transaction id.
 */
package com.welnevik.dao;

import com.welnevik.entity.SubBlock;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface SubBlockDao {

    @Select("select * from sub_block where chain_id = #{chainId} order by id desc limit #{num}")
    List<SubBlock> findTailBlocks(@Param("chainId") long chainId, @Param("num") int num);

    /**
     * With no order by, if several rows share a tx id, any one of them may come back; null when
     * there is none.
     */
    @Select("select * from sub_block where tx_id = #{txId} limit 1")
    SubBlock findByTxId(@Param("txId") String txId);
}
