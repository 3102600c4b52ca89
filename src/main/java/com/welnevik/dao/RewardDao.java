/*
 * MyBatis mapper for the reward table: it finds a wallet's first row, or null if there is none,
 * and inserts a wallet with its amount.
 */
package com.welnevik.dao;

import com.welnevik.entity.Reward;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface RewardDao {

    @Select("select * from reward where wallet = #{wallet} limit 1")
    Reward findByWallet(@Param("wallet") String wallet);

    /**
     * Returns the count of inserted rows. id is not part of the insert and is not set on the
     * object.
     */
    @Insert("insert into reward (wallet, num) values (#{wallet}, #{num})")
    int add(Reward reward);
}
