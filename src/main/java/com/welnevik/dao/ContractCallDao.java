/*
 * MyBatis mapper for contract_call rows: filtered tail lists, the single newest match and
 * key-prefix lists. Every query sorts by descending id, so the newest call comes first.
 */
package com.welnevik.dao;

import com.welnevik.entity.ContractCall;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface ContractCallDao {

    /**
     * The where element drops the leading "and" when func is blank, so either filter works alone,
     * and with both blank every row can match. For example, func "set" with keyOrValue "k1" leaves
     * only row 1.
     */
    @Select("<script>select * from contract_call <where>"
            + "<if test=\"func != null and func != ''\">func_name = #{func}</if>"
            + "<if test=\"keyOrValue != null and keyOrValue != ''\"> and (`key` = #{keyOrValue} or `value` = #{keyOrValue})</if>"
            + "</where> order by id desc limit #{num}</script>")
    List<ContractCall> findTailList(@Param("func") String func, @Param("keyOrValue") String keyOrValue, @Param("num") int num);

    @Select("select * from contract_call order by id desc")
    List<ContractCall> findList();

    @Select("select count(*) from contract_call")
    int count();

    /**
     * func is always applied, and a blank key or value skips that filter. Only the newest match is
     * returned, or null when nothing matches.
     */
    @Select("<script>select * from contract_call where func_name = #{func}"
            + "<if test=\"key != null and key != ''\"> and `key` = #{key}</if>"
            + "<if test=\"value != null and value != ''\"> and `value` = #{value}</if>"
            + " order by id desc limit 1</script>")
    ContractCall findOne(@Param("func") String func, @Param("key") String key, @Param("value") String value);

    /**
     * The prefix goes into LIKE, so a % or _ inside it acts as a wildcard. A blank func drops the
     * function filter.
     */
    @Select("<script>select * from contract_call where `key` like concat(#{keyPrefix}, '%')"
            + "<if test=\"func != null and func != ''\"> and func_name = #{func}</if>"
            + " order by id desc limit #{limitSize}</script>")
    List<ContractCall> findListByKeyPrefix(@Param("func") String func, @Param("keyPrefix") String keyPrefix, @Param("limitSize") Integer limitSize);
}
