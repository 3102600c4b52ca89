/*
 * MyBatis mapper for block rows. Single lookups by index, hash or id return null when no row
 * matches. Both list queries sort by index descending, so the highest block comes first.
 */
package com.welnevik.dao;

import com.welnevik.entity.Block;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface BlockDao {

    @Select("select * from block where `index` = #{index}")
    Block findByIndex(@Param("index") long index);

    @Select("select * from block where hash = #{hash}")
    Block findByHash(@Param("hash") String hash);

    @Select("select * from block where id = #{id}")
    Block findById(@Param("id") Long id);

    @Select("select * from block order by `index` desc limit #{num}")
    List<Block> findTailBlocks(@Param("num") int num);

    @Select("select * from block order by `index` desc")
    List<Block> findBlocks();

    @Select("select count(*) from block")
    int count();

    /**
     * max returns null, not zero, on an empty table, which is why the type is Long.
     */
    @Select("select max(`index`) from block")
    Long findNewHeight();
}
