CREATE TABLE IF NOT EXISTS block (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    hash VARCHAR(128) NOT NULL UNIQUE,
    `index` BIGINT NOT NULL UNIQUE,
    miner VARCHAR(128) NOT NULL
);

CREATE TABLE IF NOT EXISTS `transaction` (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    hash VARCHAR(128) NOT NULL UNIQUE,
    blc_id BIGINT,
    KEY idx_transaction_blc_id (blc_id)
);

CREATE TABLE IF NOT EXISTS tx_input (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    transaction_id BIGINT NOT NULL,
    tx_hash VARCHAR(128),
    tx_out INT,
    pub_key VARCHAR(256),
    KEY idx_tx_input_transaction_id (transaction_id)
);

CREATE TABLE IF NOT EXISTS tx_out (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    transaction_id BIGINT NOT NULL,
    `index` INT NOT NULL,
    pub_key_hash VARCHAR(128) NOT NULL,
    amount DECIMAL(65, 0) NOT NULL,
    KEY idx_tx_out_transaction_id (transaction_id)
);

CREATE TABLE IF NOT EXISTS sub_block (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    chain_id BIGINT NOT NULL,
    tx_id VARCHAR(128),
    data TEXT,
    KEY idx_sub_block_chain_id (chain_id),
    KEY idx_sub_block_tx_id (tx_id)
);

CREATE TABLE IF NOT EXISTS reward (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    wallet VARCHAR(128) NOT NULL UNIQUE,
    num VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS contract_call (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    func_name VARCHAR(64) NOT NULL,
    `key` VARCHAR(255),
    `value` VARCHAR(255),
    blc_id BIGINT,
    transaction_hash VARCHAR(128),
    KEY idx_contract_call_key (`key`)
);

CREATE TABLE IF NOT EXISTS contract_config (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    name VARCHAR(128) NOT NULL,
    address VARCHAR(128),
    status TINYINT NOT NULL
);
