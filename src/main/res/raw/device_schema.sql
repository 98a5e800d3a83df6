-- The device database, created once by DeviceManager (statements end with a semicolon)
CREATE TABLE devices (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    sn TEXT,
    ip TEXT,
    port INTEGER,
    user_name TEXT,
    pass_word TEXT,
    type INTEGER,
    preview_type INTEGER,
    channel_count INTEGER,
    login_type INTEGER
);
CREATE TABLE channels (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    device_id INTEGER,
    num INTEGER
);
