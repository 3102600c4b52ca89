/*
 * Calls the explorer's read endpoints through MockMvc and checks their JSON against a seeded chain
 * of three blocks and three transactions. With the tail size property at 2, tail lists show the
 * two newest items. Searches and lookups that miss must return their ErrorEnum code, and a bad
 * parameter must return the generic code with the field's message. The last test captures standard
 * output to check the log lines written around a handler call.
 */
package com.welnevik.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

/**
 * Blocks, transactions, lookups and search, on the rows of seed.sql (rolled back after each test).
 */
@SpringBootTest(properties = "dappley.tail.num=2")
@AutoConfigureMockMvc
@Transactional
@Sql("/seed.sql")
class ExplorerReadTest {
    /**
     * The miner addresses that responses show for the seeded blocks in place of their stored hex
     * keys; RewardTest reuses MINER_2 as a valid wallet.
     */
    static final String MINER_1 = "9DEG5VoLtwU2reBFs5mpiXajwrM97ik9q";
    static final String MINER_2 = "9Dahte2Aud3fh9XXb4fHfp1EhWYuRmQYE";

    @Autowired
    MockMvc mvc;

    @Test
    void tailBlocksAreNewestFirstWithMinerAddresses() throws Exception {
        // A tail size of 2 gives the two highest indexes, 3 then 2, each with its miner shown as
        // an address.
        mvc.perform(get("/getTailBlocks"))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data[*].index", contains(3, 2)))
                .andExpect(jsonPath("$.data[*].miner", contains(MINER_1, MINER_2)));
    }

    @Test
    void subChainBlocksAreOnlyThoseOfTheChain() throws Exception {
        // Only sub-blocks of chain 7 are listed, newest id first.
        mvc.perform(get("/getSubChainBlocks").param("chainId", "7"))
                .andExpect(jsonPath("$.data[*].txId", contains("x", "t2")));
    }

    @Test
    void tailTransactionsCarryInputsOutputsConfirmationsAndContract() throws Exception {
        // The newest transaction, t3, expects 0 confirmations and no contract. t2, which sits in
        // block 3 on a chain of height 3, expects 1. Its input carries the amount 100, which the
        // input row does not store, along with the public key as an address, and its contract call
        // has key k1.
        mvc.perform(get("/getTailTransactions"))
                .andExpect(jsonPath("$.data[*].transaction.hash", contains("t3", "t2")))
                .andExpect(jsonPath("$.data[0].confirmNum").value(0))
                .andExpect(jsonPath("$.data[0].smartContract", nullValue()))
                .andExpect(jsonPath("$.data[1].confirmNum").value(1))
                .andExpect(jsonPath("$.data[1].txInputs[*].amount", contains(100)))
                .andExpect(jsonPath("$.data[1].txInputs[0].pubKey").value("CJN8VqGEccJwTGSEiADWtnyvkgKPc8Y1b"))
                .andExpect(jsonPath("$.data[1].txOuts[*].pubKeyHash", contains(MINER_2)))
                .andExpect(jsonPath("$.data[1].smartContract.key").value("k1"));
    }

    @Test
    void blockAndTransactionPagesAreNewestFirstWithTotal() throws Exception {
        // Page 2 of size 2 over 3 blocks: totalPage is (3 + 2 - 1) / 2 = 2, and the last page
        // holds block 1 alone, mined by MINER_1.
        mvc.perform(post("/getBlocks").param("pageNum", "2").param("pageSize", "2"))
                .andExpect(jsonPath("$.data.totalCount").value(3))
                .andExpect(jsonPath("$.data.totalPage").value(2))
                .andExpect(jsonPath("$.data.items[*].miner", contains(MINER_1)));
        // Transaction pages run newest first too, and each item wraps the transaction with its
        // details.
        mvc.perform(post("/getTransactions").param("pageNum", "1").param("pageSize", "2"))
                .andExpect(jsonPath("$.data.totalCount").value(3))
                .andExpect(jsonPath("$.data.items[*].transaction.hash", contains("t3", "t2")));
        // A pageSize of 0 is rejected by validation with code 1 and the field's message.
        mvc.perform(post("/getBlocks").param("pageNum", "1").param("pageSize", "0"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.msg").value("pageSize: must be greater than or equal to 1"));
        // An absent pageSize fails the not-null rule, which has its own message.
        mvc.perform(post("/getTransactions").param("pageNum", "1"))
                .andExpect(jsonPath("$.msg").value("pageSize: must not be null"));
    }

    @Test
    void blockByIndexHasItsTransactionsOrFails() throws Exception {
        // Block 1 holds only t1, which has no inputs and 3 confirmations, while t2 in block 3 has
        // 1.
        mvc.perform(get("/getBlockByIndex").param("index", "1"))
                .andExpect(jsonPath("$.data.block.miner").value(MINER_1))
                .andExpect(jsonPath("$.data.transactions[*].transaction.hash", contains("t1")))
                .andExpect(jsonPath("$.data.transactions[0].txInputs", empty()))
                .andExpect(jsonPath("$.data.transactions[0].confirmNum").value(3));
        // Index 9 lies beyond the three blocks, so the lookup fails with INDEX_ERROR (1002).
        mvc.perform(get("/getBlockByIndex").param("index", "9"))
                .andExpect(jsonPath("$.code").value(1002));
        // A missing index is caught by validation and reported with the field's name.
        mvc.perform(get("/getBlockByIndex"))
                .andExpect(jsonPath("$.msg").value("index: must not be null"));
    }

    @Test
    void blockByHashOrFails() throws Exception {
        // Block b2 has no transactions, and the list comes back empty rather than null.
        mvc.perform(get("/getBlockByHash").param("hash", "b2"))
                .andExpect(jsonPath("$.data.block.index").value(2))
                .andExpect(jsonPath("$.data.transactions", empty()));
        // An unknown block hash gets the same 1002 as an unknown index.
        mvc.perform(get("/getBlockByHash").param("hash", "nope"))
                .andExpect(jsonPath("$.code").value(1002));
    }

    @Test
    void transactionByHashOrHashError() throws Exception {
        // t2 belongs to the block whose id is 3.
        mvc.perform(get("/getTransactionByHash").param("hash", "t2"))
                .andExpect(jsonPath("$.data.transaction.blcId").value(3));
        // An unknown transaction hash fails with HASH_ERROR (1001).
        mvc.perform(get("/getTransactionByHash").param("hash", "nope"))
                .andExpect(jsonPath("$.code").value(1001));
    }

    @Test
    void matchInfoTriesTransactionThenHeightThenBlockHash() throws Exception {
        // Keywords are first tried as a transaction hash, and t1 matches one.
        mvc.perform(get("/getMatchInfo").param("keyWords", "t1"))
                .andExpect(jsonPath("$.data.transaction.hash").value("t1"));
        // 2 is not a transaction hash, so it is read as a block height and finds b2.
        mvc.perform(get("/getMatchInfo").param("keyWords", "2"))
                .andExpect(jsonPath("$.data.block.hash").value("b2"));
        // b3 is neither a transaction hash nor a height, so it is matched as a block hash.
        mvc.perform(get("/getMatchInfo").param("keyWords", "b3"))
                .andExpect(jsonPath("$.data.block.index").value(3));
        // 02 gives 1003 even though block 2 exists, so a height with a leading zero does not count
        // as a match.
        mvc.perform(get("/getMatchInfo").param("keyWords", "02"))
                .andExpect(jsonPath("$.code").value(1003));
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void handlerCallsAreLoggedWithClientAddressParametersAndResponse(CapturedOutput output) throws Exception {
        // The response body is not checked here; the request only has to produce the two log
        // lines.
        mvc.perform(get("/getSubChainBlocks").param("chainId", "8"));
        // The expected prefix has MockMvc's default client address, then the controller and the
        // handler method, whose name differs from the URL path.
        String call = "client ip:127.0.0.1 --> execute[DappleyController-getSubChainTailBlocks] | ";
        // Request parameters are logged as JSON, with their values kept as strings.
        assertTrue(output.getOut().contains(call + "request = {\"chainId\":\"8\"}"), output.getOut());
        // Only the start of the logged response is matched: code 0 and a first row of chain 8.
        // Passing the output as the failure message shows the whole log when a check fails.
        assertTrue(output.getOut().contains(call + "response = {\"code\":0,\"data\":[{\"chainId\":8,"), output.getOut());
    }
}
