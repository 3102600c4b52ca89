DELETE FROM block; DELETE FROM `transaction`; DELETE FROM tx_input; DELETE FROM tx_out; DELETE FROM sub_block;
DELETE FROM reward; DELETE FROM contract_call; DELETE FROM contract_config;
INSERT INTO block (id, hash, `index`, miner) VALUES (1, 'b1', 1, '5a11111111111111111111111111111111111111'),
    (2, 'b2', 2, '5a22222222222222222222222222222222222222'), (3, 'b3', 3, '5a11111111111111111111111111111111111111');
INSERT INTO `transaction` (id, hash, blc_id) VALUES (1, 't1', 1), (2, 't2', 3), (3, 't3', NULL);
INSERT INTO tx_out (transaction_id, `index`, pub_key_hash, amount) VALUES (1, 0, '5a11111111111111111111111111111111111111', 100),
    (1, 1, '5a22222222222222222222222222222222222222', 5), (2, 0, '5a22222222222222222222222222222222222222', 40);
INSERT INTO tx_input (transaction_id, tx_hash, tx_out, pub_key) VALUES (1, NULL, NULL, NULL), (2, 't1', 0, '04abcdef0123');
INSERT INTO sub_block (chain_id, tx_id, data) VALUES (7, 't2', '{"func":"set","key":"k1"}'), (7, 'x', NULL), (8, 'y', NULL);
INSERT INTO contract_call (id, func_name, `key`, `value`, blc_id, transaction_hash) VALUES (1, 'set', 'k1', 'v1', 3, 't2'),
    (2, 'set', 'k2', 'v2', 3, 't2'), (3, 'delete', 'k1', NULL, 3, 't2'), (4, 'set', 'other', 'v4', 2, 't1');
INSERT INTO contract_config (name, address, status) VALUES ('kv', 'addr1', 1), ('old', 'addr2', 0);
