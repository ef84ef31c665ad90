-- Prosody, the XMPP server that ElizaJabber's runs and tests talk to: the host localhost on
-- 127.0.0.1:5222, plain connections, its accounts and log under target/prosody. From the
-- repository's root:
--   prosodyctl --config eliza-prosody.cfg.lua register eliza localhost secret
--   prosody --config eliza-prosody.cfg.lua
run_as_root = true
data_path = "target/prosody"
certificates = "target/prosody"
log = { info = "target/prosody/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
authentication = "internal_hashed"
modules_enabled = { "roster", "saslauth", "disco" }
modules_disabled = { "s2s" }

VirtualHost "localhost"
