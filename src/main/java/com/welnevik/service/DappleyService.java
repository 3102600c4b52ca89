/*
 * Serves a block explorer's queries and its test-coin faucet. Block, transaction and contract-call
 * records are read through the DAOs and reshaped into view objects, and miner and output
 * public-key hashes are rewritten in place from hex into addresses. parseTxVo is the shared
 * assembly step: single-transaction lookups, lists and pages all use it, and it in turn gathers
 * inputs, outputs, confirmation count and any sub-block contract data. init runs at bean startup
 * and points the Dappley SDK at the configured server nodes, which getReward relies on to send
 * coins. The paged queries call PageHelper.startPage just before their list query so that only
 * that query is paged.
 */
package com.welnevik.service;

import com.alibaba.fastjson.JSON;
import com.welnevik.config.mybatis.PageBean;
import com.welnevik.dao.BlockDao;
import com.welnevik.dao.ContractCallDao;
import com.welnevik.dao.ContractConfigDao;
import com.welnevik.dao.RewardDao;
import com.welnevik.dao.SubBlockDao;
import com.welnevik.dao.TransactionDao;
import com.welnevik.dao.TxInputDao;
import com.welnevik.dao.TxOutDao;
import com.welnevik.entity.Block;
import com.welnevik.entity.ContractCall;
import com.welnevik.entity.ContractConfig;
import com.welnevik.entity.Reward;
import com.welnevik.entity.SubBlock;
import com.welnevik.entity.Transaction;
import com.welnevik.entity.TxInput;
import com.welnevik.entity.TxOut;
import com.welnevik.enums.ContractFuncEnum;
import com.welnevik.enums.ErrorEnum;
import com.welnevik.exceptions.BaseException;
import com.welnevik.util.ResponseUtil;
import com.welnevik.validate.domain.HashValidate;
import com.welnevik.validate.domain.IndexValidate;
import com.welnevik.validate.domain.MatchValidate;
import com.welnevik.validate.domain.PageValidate;
import com.welnevik.validate.domain.WalletValidate;
import com.welnevik.vo.BlockVo;
import com.welnevik.vo.ResponseVo;
import com.welnevik.vo.TransactionVo;
import com.welnevik.vo.TxInputVo;
import com.dappley.java.core.po.SendTxResult;
import com.dappley.java.core.po.ServerNode;
import com.dappley.java.core.util.AddressUtil;
import com.dappley.java.core.util.HexUtil;
import com.dappley.java.sdk.Dappley;
import com.dappley.java.sdk.config.Configuration;
import com.github.pagehelper.PageHelper;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DappleyService {

    private static final Logger log = LoggerFactory.getLogger(DappleyService.class);

    /**
     * Accepts digit strings that reach a non-zero digit before any zero: "120" matches, while "0"
     * and "012" do not and are looked up as hashes.
     */
    private static String match = "[1-9]*[1-9][0-9]*";

    /**
     * Row limit shared by every tail query: blocks, sub-chain blocks, transactions and contract
     * calls.
     */
    @Value("${dappley.tail.num}")
    private int tailNum;

    /**
     * Sender address, coin amount as a decimal string and hex-encoded signing key for faucet
     * payouts in getReward.
     */
    @Value("${dappley.reward.from}")
    private String from;

    @Value("${dappley.reward.amount}")
    private String amount;

    @Value("${dappley.reward.privateKey}")
    private String privateKey;

    @Autowired
    private BlockDao blockDao;

    @Autowired
    private SubBlockDao subBlockDao;

    @Autowired
    private TransactionDao transactionDao;

    @Autowired
    private TxOutDao txOutDao;

    @Autowired
    private TxInputDao txInputDao;

    @Autowired
    private RewardDao rewardDao;

    @Autowired
    private ContractCallDao contractCallDao;

    @Autowired
    private ContractConfigDao contractConfigDao;

    /**
     * 初始化数据
     */
    @PostConstruct
    private void init() {

        /* 设置节点、数据加载方式 */
        final ServerNode[] serverNodes = Configuration.getInstance().getServerNodes();
        // Runs once at startup so that Dappley.sendTransaction in getReward has server nodes to
        // reach.
        Dappley.init(Dappley.DataMode.REMOTE_ONLINE, serverNodes);
    }

    /**
     * 根据高度查询区块信息
     *
     * @param validate
     * @return
     */
    public ResponseVo getBlockByIndex(IndexValidate validate) {
        final Block block = blockDao.findByIndex(validate.getIndex());
        // transformBlock returns null for a null block, so building the view first is harmless
        // when the index is unknown.
        BlockVo vo = transformBlock(block);
        final ResponseVo responseVo;
        if (Objects.nonNull(block)) {
            responseVo = ResponseUtil.buildSuccessResponse(vo);
        } else {
            responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.INDEX_ERROR));
        }
        return responseVo;
    }

    /**
     * 根据hash查询区块信息
     *
     * @param validate
     * @return
     */
    public ResponseVo getBlockByHash(HashValidate validate) {
        final Block block = blockDao.findByHash(validate.getHash());
        BlockVo vo = transformBlock(block);
        final ResponseVo responseVo;
        // Checks the view rather than the block; transformBlock yields null exactly when the block
        // is null, so the outcome is the same.
        if (Objects.nonNull(vo)) {
            responseVo = ResponseUtil.buildSuccessResponse(vo);
        } else {
            responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.INDEX_ERROR));
        }
        return responseVo;
    }

    /**
     * 根据交易hash、区块hash或区块index查询信息
     *
     * @param validate
     * @return
     */
    public ResponseVo getMatchInfo(MatchValidate validate) {
        // The keyword is tried first as a transaction hash; a block by height or by hash is the
        // fallback.
        Transaction tx = transactionDao.findByHash(validate.getKeyWords());
        final ResponseVo responseVo;
        if (Objects.nonNull(tx)) {
            responseVo = ResponseUtil.buildSuccessResponse(parseTxVo(tx));
        } else {
            final Pattern pattern = Pattern.compile(match);
            final Matcher isNum = pattern.matcher(validate.getKeyWords());
            final Block block;
            if (isNum.matches()) {
                // A height beyond the long range names no block.
                final BigInteger index = new BigInteger(validate.getKeyWords());
                // Heights up to Long.MAX_VALUE have a bitLength below 64, while
                // 9223372036854775808 has bitLength 64 and yields no block.
                block = index.bitLength() < Long.SIZE ? blockDao.findByIndex(index.longValue()) : null;
            } else {
                block = blockDao.findByHash(validate.getKeyWords());
            }

            if (Objects.nonNull(block)) {
                BlockVo vo = transformBlock(block);
                responseVo = ResponseUtil.buildSuccessResponse(vo);
            } else {
                responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.KEYWORDS_ERROR));
            }
        }
        return responseVo;
    }

    /**
     * 转换区块结构
     *
     * @param block
     * @return
     */
    public BlockVo transformBlock(Block block) {
        if (Objects.nonNull(block)) {
            // Rewrites the entity's miner field from hex into an address, so the block passed in
            // must still hold the hex form.
            block.setMiner(AddressUtil.getAddressFromPubKeyHash(HexUtil.toBytes(block.getMiner())));
            final List<Transaction> transactions = transactionDao.findByBlockId(block.getId());
            return BlockVo.builder().block(block)
                    .transactions(transactions.stream().map(tx -> {
                        return parseTxVo(tx);
                    }).collect(Collectors.toList()))
                    .build();
        }
        return null;
    }

    /**
     * 查询尾部区块
     *
     * @return
     */
    public List<Block> getTailBlocks() {
        // Each block's miner is converted in place before the list is returned.
        List<Block> blockList = blockDao.findTailBlocks(tailNum);
        blockList.stream().forEach(blc -> {
            blc.setMiner(AddressUtil.getAddressFromPubKeyHash(HexUtil.toBytes(blc.getMiner())));
        });
        return blockList;
    }

    /**
     * 查询子链尾部区块
     *
     * @return
     */
    public List<SubBlock> getSubChainTailBlocks(long chainId) {
        // Sub-chain blocks are returned as stored, without miner conversion.
        return subBlockDao.findTailBlocks(chainId,tailNum);
    }

    /**
     * 查询尾部交易
     *
     * @return
     */
    public List<TransactionVo> getTailTransactions() {
        List<Transaction> txList = transactionDao.findTailTransactions(tailNum);
        return txList.stream().map(tx -> {
            return parseTxVo(tx);
        }).collect(Collectors.toList());
    }

    /**
     * 分页查询区块
     *
     * @param validate
     * @return
     */
    public PageBean<Block> getBlocks(PageValidate validate) {
        // PageHelper pages the next query only, so startPage must come directly before findBlocks;
        // the total comes from a separate unpaged count.
        PageHelper.startPage(validate.getPageNum(), validate.getPageSize());
        final List<Block> blockList = blockDao.findBlocks();
        blockList.stream().forEach(blc -> {
            blc.setMiner(AddressUtil.getAddressFromPubKeyHash(HexUtil.toBytes(blc.getMiner())));
        });
        final int count = blockDao.count();
        // The page bean takes the total row count, not the page's size.
        final PageBean<Block> pageBean = new PageBean<>(validate.getPageNum(), validate.getPageSize(), count);
        pageBean.setItems(blockList);
        return pageBean;
    }

    /**
     * 分页查询交易
     *
     * @param validate
     * @return
     */
    public PageBean<TransactionVo> getTransactions(PageValidate validate) {
        log.info("getTransactions info is 11111");
        // Same paging rule as getBlocks: startPage must directly precede findTransactions.
        PageHelper.startPage(validate.getPageNum(), validate.getPageSize());
        final List<Transaction> txList = transactionDao.findTransactions();
        log.info("getTransactions info is 222222");
        final int count = transactionDao.count();
        final PageBean<TransactionVo> pageBean = new PageBean<>(validate.getPageNum(), validate.getPageSize(), count);
        log.info("getTransactions info is 333333");
        // Each transaction on the page goes through parseTxVo, which runs several more queries per
        // row.
        List<TransactionVo> txVoList = txList.stream().map(tx -> {
            return parseTxVo(tx);
        }).collect(Collectors.toList());
        log.info("getTransactions info is 444444");
        pageBean.setItems(txVoList);
        log.info("getTransactions info is 5555555");
        return pageBean;
    }

    /**
     * 根据Hash查询交易
     *
     * @param validate
     * @return
     */
    public ResponseVo getTransactionByHash(HashValidate validate) {
        final Transaction tx = transactionDao.findByHash(validate.getHash());
        final ResponseVo responseVo;
        if (Objects.nonNull(tx)) {
            responseVo = ResponseUtil.buildSuccessResponse(parseTxVo(tx));
        } else {
            responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.HASH_ERROR));
        }
        return responseVo;
    }

    /**
     * 转换交易输入对象
     *
     * @param tx
     * @return
     */
    public List<TxInputVo> parseTxInput(Transaction tx) {
        final List<TxInput> txInputs = txInputDao.findByTransactionId(tx.getId());
        // Inputs with a blank referenced hash are dropped, since they point at no earlier output.
        return txInputs.stream().filter(input -> {
            return StringUtils.isNotBlank(input.getTxHash());
        }).map(input -> {
            // The input's amount is read from the output it spends, found by the spent
            // transaction's hash and output index.
            TxOut txOut = txOutDao.findByTransactionHashAndIndex(input.getTxHash(), input.getTxOut());
            // The stored public key is parsed as base-16 and turned into the sender's address.
            return TxInputVo.builder().amount(txOut.getAmount())
                    .pubKey(AddressUtil.getUserAddress(new BigInteger(input.getPubKey(), 16)))
                    .build();
        }).collect(Collectors.toList());
    }

    /**
     * 转换交易结构
     *
     * @param tx
     * @return
     */
    public TransactionVo parseTxVo(Transaction tx) {
        log.info("parseTxVo info is 1111111:",tx.getHash());
        // A sub-block is looked up by the transaction hash; when found, its data is parsed as JSON
        // into the smartContract field, otherwise that field is null.
        final SubBlock subBlock = subBlockDao.findByTxId(tx.getHash());
        log.info("parseTxVo info is 222222:"+tx.getId());
        final List<TxOut> txOuts = txOutDao.findByTransactionId(tx.getId());
        log.info("parseTxVo info is 3333333");
        txOuts.stream().forEach(out -> {
            // Output pubKeyHash fields are replaced in place with addresses, so the returned list
            // carries addresses, not hex.
            out.setPubKeyHash(AddressUtil.getAddressFromPubKeyHash(HexUtil.toBytes(out.getPubKeyHash())));
        });
        final TransactionVo vo = TransactionVo.builder().transaction(tx)
                .txInputs(parseTxInput(tx))
                .txOuts(txOuts)
                .confirmNum(getConfirmNum(tx))
                .smartContract(Objects.nonNull(subBlock) ? JSON.parseObject(subBlock.getData()) : null)
                .build();
        log.info("parseTxVo info is 444444");
        return vo;
    }

    /**
     * 获取交易确认次数
     *
     * @param tx
     * @return
     */
    public Long getConfirmNum(Transaction tx) {
        // A transaction with no block id is not yet in a block and counts zero confirmations.
        if (Objects.isNull(tx.getBlcId())) {
            return 0L;
        }
        final Block block = blockDao.findById(tx.getBlcId());
        final Long newHeight = blockDao.findNewHeight();
        // The containing block counts as one confirmation: a transaction in block 100 with newest
        // height 105 gives 105 - 100 + 1 = 6.
        return newHeight - block.getIndex() + 1L;
    }

    /**
     * 申请领取测试币
     *
     * @param validate
     * @return
     */
    public synchronized ResponseVo getReward(WalletValidate validate) {
        ResponseVo responseVo;
        try {

            // Each wallet is rewarded at most once; an existing record rejects the request. Requests
            // run one at a time, so a second one sees the first one's record.
            final Reward reward = rewardDao.findByWallet(validate.getWallet());
            if (Objects.nonNull(reward)) {
                responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.WALLET_ERROR));
            } else {
                // The configured amount is decimal and the private key hexadecimal; a malformed
                // value throws and falls through to the generic failure below.
                final BigInteger amountInt = new BigInteger(amount);
                final BigInteger privateKeyInt = new BigInteger(privateKey, 16);
                final SendTxResult sendTxResult = Dappley.sendTransaction(from, validate.getWallet(),
                        amountInt, privateKeyInt, BigInteger.ONE);
                // A result code of 0 means the send succeeded; only then is the reward recorded,
                // so a failed send leaves the wallet free to ask again.
                if (sendTxResult.getCode() == 0) {
                    rewardDao.add(Reward.builder().wallet(validate.getWallet()).num(amount).build());
                    responseVo = ResponseUtil.buildSuccessResponse();
                } else {
                    log.error("[getReward] send transaction failed, code: {}, msg: {}", sendTxResult.getCode(), sendTxResult.getMsg());
                    responseVo = ResponseUtil.buildFailResponse();
                }
            }
        } catch (Exception e) {
            // Any exception, from parsing, the SDK or the DAO, yields a failure response with no
            // error detail.
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    /**
     * Returns the newest contract calls, at most tailNum of them, filtered by a function name and
     * a key or value.
     */
    public List<ContractCall> getTailContractCallList(String funcName, String keyOrValue) {
        // funcName and keyOrValue are passed to the query unchanged.
        return contractCallDao.findTailList(funcName, keyOrValue, tailNum);
    }

    /**
     * Pages contract calls the same way getBlocks pages blocks: startPage directly before
     * findList, with a separate total count.
     */
    public PageBean<ContractCall> getContractCallList(PageValidate validate) {
        PageHelper.startPage(validate.getPageNum(), validate.getPageSize());
        final List<ContractCall> list = contractCallDao.findList();
        final int count = contractCallDao.count();
        final PageBean<ContractCall> pageBean = new PageBean<>(validate.getPageNum(), validate.getPageSize(), count);
        pageBean.setItems(list);
        return pageBean;
    }

    public ResponseVo getContractCall(String functionName, String key, String value) {
        ResponseVo responseVo;
        try {
            // At most one matching call is expected for the function name, key and value.
            ContractCall contractCall = contractCallDao.findOne(functionName, key, value);
            Map<String, Object> resultMap = new HashMap<>();
            // When nothing matches, the response still succeeds, and its map holds only a null
            // contractCall.
            if (Objects.nonNull(contractCall)) {
                Block block = blockDao.findById(contractCall.getBlcId());
                final Transaction transaction = transactionDao.findByHash(contractCall.getTransactionHash());
                resultMap.put("block", block);
                resultMap.put("transaction", transaction);
                if (block != null) {
                    // The call's block height is filled in from its block, if that block exists,
                    // so the client need not look it up.
                    contractCall.setBlcIndex(block.getIndex());
                }
            }
            resultMap.put("contractCall", contractCall);
            responseVo = ResponseUtil.buildSuccessResponse(resultMap);
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.KEYWORDS_ERROR));
        }
        return responseVo;
    }

    public ResponseVo getContractCallListByKeyPrefix(ContractFuncEnum funcEnum, String keyPrefix, Integer limitSize) {
        ResponseVo responseVo;
        try {
            String functionName = "";
            // A null enum, which the converter produces for unknown names, becomes an empty
            // function name for the query.
            if(funcEnum != null){
                functionName = funcEnum.getValue();
            }
            List<ContractCall> contractCalls = contractCallDao.findListByKeyPrefix(functionName, keyPrefix, limitSize);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("contractCalls", contractCalls);
            // The prefix is echoed back with the results so the caller can pair the response with
            // its request.
            resultMap.put("keyPrefix", keyPrefix);
            responseVo = ResponseUtil.buildSuccessResponse(resultMap);
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.KEYWORDS_ERROR));
        }
        return responseVo;
    }

    public ResponseVo getContractConfig() {
        ResponseVo responseVo;
        try {
            // Only configurations whose status is ON are returned.
            List<ContractConfig> contractConfigs = contractConfigDao.findListByStatus(ContractConfig.StatusEnum.ON.value());
            responseVo = ResponseUtil.buildSuccessResponse(contractConfigs);
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

}
