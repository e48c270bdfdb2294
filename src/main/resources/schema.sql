CREATE TABLE receipt_json (
    receipt_detail_id VARCHAR(64),
    json CLOB,
    custom_no VARCHAR(64),
    createtime TIMESTAMP
);
