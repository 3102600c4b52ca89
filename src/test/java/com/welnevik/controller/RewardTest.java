/*
 * Tests the reward endpoint through MockMvc and reads the reward table with JdbcTemplate to see
 * what was stored. One test runs the steps in order, because the duplicate check depends on the
 * row that the first claim writes: success, repeat, bad address, then missing wallet.
 */
package com.welnevik.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

/**
 * The test-coin reward, sent through the SDK stand-in; rows are rolled back after the test.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
@Sql("/seed.sql")
class RewardTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    void walletIsRewardedOnceAndOnlyWhenTheSendSucceeds() throws Exception {
        // MINER_2 is a well-formed address, so sending to it succeeds.
        String wallet = ExplorerReadTest.MINER_2;
        mvc.perform(get("/getReward").param("wallet", wallet))
                .andExpect(jsonPath("$.code").value(0));
        // The first claim stores its amount as the string 10.
        assertEquals("10", jdbcTemplate.queryForObject("select num from reward where wallet = ?", String.class, wallet));
        // A second claim for the same wallet fails with WALLET_ERROR (1004).
        mvc.perform(get("/getReward").param("wallet", wallet))
                .andExpect(jsonPath("$.code").value(1004));

        // Swapping the last character for F breaks the address checksum, so the send is refused
        // and the generic fail response comes back.
        String badWallet = wallet.substring(0, wallet.length() - 1) + "F";
        mvc.perform(get("/getReward").param("wallet", badWallet))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.msg").value("fail"));
        // Only the successful claim left a row, so a failed send records nothing.
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from reward", Integer.class));
        // With no wallet at all, validation rejects the request and names the field.
        mvc.perform(get("/getReward"))
                .andExpect(jsonPath("$.msg").value("wallet: must not be blank"));
    }
}
