/*
 * Drives the contract-call and contract-config endpoints through MockMvc against seeded rows and
 * checks the JSON that comes back. Setting the tail size property to 2 cuts tail lists at two
 * rows. Each test starts from the same seeded state, so the expected ids do not depend on test
 * order.
 */
package com.welnevik.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

/**
 * Contract calls and configs, on the rows of seed.sql (rolled back after each test).
 */
@SpringBootTest(properties = "dappley.tail.num=2")
@AutoConfigureMockMvc
@Transactional
@Sql("/seed.sql")
class ContractCallTest {

    @Autowired
    MockMvc mvc;

    @Test
    void tailContractCallsAreNewestFirstAndNarrowedByFunctionAndKeyOrValue() throws Exception {
        // With no filters, the tail is the two newest of the four calls by id: rows 4 and 3.
        mvc.perform(post("/getTailContractCallList"))
                .andExpect(jsonPath("$.data[*].id", contains(4, 3)));
        // Both filters apply: function set plus key or value k1 narrows the result to row 1 alone.
        mvc.perform(post("/getTailContractCallList").param("func", "set").param("keyOrValue", "k1"))
                .andExpect(jsonPath("$.data[*].id", contains(1)));
        // keyOrValue alone matches either column; v2 is found in row 2.
        mvc.perform(post("/getTailContractCallList").param("keyOrValue", "v2"))
                .andExpect(jsonPath("$.data[*].id", contains(2)));
    }

    @Test
    void contractCallPageHasTotalOrNamesTheBadField() throws Exception {
        // Page 2 of size 3 over 4 rows: totalPage is (4 + 3 - 1) / 3 = 2, and with newest first
        // the second page holds only row 1.
        mvc.perform(post("/getContractCallList").param("pageNum", "2").param("pageSize", "3"))
                .andExpect(jsonPath("$.data.totalCount").value(4))
                .andExpect(jsonPath("$.data.totalPage").value(2))
                .andExpect(jsonPath("$.data.items[*].id", contains(1)));
        // A pageNum of 0 breaks the minimum of 1, so the response has the generic code 1 and the
        // field error text.
        mvc.perform(post("/getContractCallList").param("pageNum", "0").param("pageSize", "3"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.msg").value("pageNum: must be greater than or equal to 1"));
    }

    @Test
    void contractCallComesWithBlockAndTransaction() throws Exception {
        // The set call on k1 comes with its block (hash b3) and transaction (t2), and blcIndex 3
        // is taken from that block.
        mvc.perform(post("/getContractCall").param("func", "set").param("key", "k1"))
                .andExpect(jsonPath("$.data.contractCall.value").value("v1"))
                .andExpect(jsonPath("$.data.contractCall.blcIndex").value(3))
                .andExpect(jsonPath("$.data.block.hash").value("b3"))
                .andExpect(jsonPath("$.data.transaction.hash").value("t2"));
        // No delete call has value v1, yet the response is success with a null contractCall rather
        // than an error.
        mvc.perform(post("/getContractCall").param("func", "delete").param("value", "v1"))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data.contractCall", nullValue()));
        // func alone, with neither key nor value, fails with KEYWORDS_ERROR (1003).
        mvc.perform(post("/getContractCall").param("func", "set"))
                .andExpect(jsonPath("$.code").value(1003));
    }

    @Test
    void contractCallsByKeyPrefix() throws Exception {
        // set calls whose key starts with k, newest first: rows 2 and 1. The prefix is echoed back
        // in the data.
        mvc.perform(post("/getContractCallByPrefix").param("func", "set").param("keyPrefix", "k"))
                .andExpect(jsonPath("$.data.keyPrefix").value("k"))
                .andExpect(jsonPath("$.data.contractCalls[*].id", contains(2, 1)));
        // An unrecognised func drops the function filter, so row 3, which the set filter left out,
        // comes back with row 2, cut off at limitSize 2.
        mvc.perform(post("/getContractCallByPrefix").param("func", "unknown").param("keyPrefix", "k").param("limitSize", "2"))
                .andExpect(jsonPath("$.data.contractCalls[*].id", contains(3, 2)));
        // Without a keyPrefix the request fails with 1003.
        mvc.perform(post("/getContractCallByPrefix").param("func", "set"))
                .andExpect(jsonPath("$.code").value(1003));
    }

    @Test
    void contractConfigsAreOnlyThoseSwitchedOn() throws Exception {
        // Only configs switched ON are listed, and among the seeded rows that is just the one
        // named kv.
        mvc.perform(get("/getContractConfig"))
                .andExpect(jsonPath("$.data[*].name", contains("kv")));
    }
}
