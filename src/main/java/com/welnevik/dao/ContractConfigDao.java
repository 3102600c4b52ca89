/*
 * MyBatis mapper that lists contract_config rows with a given status, in ascending id order;
 * ContractConfig.StatusEnum holds the status numbers.
 */
package com.welnevik.dao;

import com.welnevik.entity.ContractConfig;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface ContractConfigDao {

    @Select("select * from contract_config where status = #{status} order by id")
    List<ContractConfig> findListByStatus(@Param("status") int status);
}
