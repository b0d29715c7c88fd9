-- Tables of the "base_cache" database; safe to load again.
CREATE TABLE IF NOT EXISTS base_sys_parameter (
    param_no         VARCHAR(64)   NOT NULL,
    param_item_name  VARCHAR(64)   NOT NULL,
    param_item_value VARCHAR(1024),
    is_encrypt       CHAR(1)       NOT NULL DEFAULT '0',
    PRIMARY KEY (param_no, param_item_name)
);

CREATE TABLE IF NOT EXISTS base_enum (
    enum_no    VARCHAR(64)  NOT NULL,
    item_value VARCHAR(64)  NOT NULL,
    item_name  VARCHAR(255),
    sort_no    INT          NOT NULL DEFAULT 0,
    is_dynamic CHAR(1)      NOT NULL DEFAULT '0',
    PRIMARY KEY (enum_no, item_value)
);
