-- Stand-in chat server for local runs and tests: the configuration of Debian's prosody as the app's
-- XMPP server. The app's chat domain is the host name of the backend URL, so the one virtual host is
-- "localhost". Smack 3.2.1 (the app's XMPP library) has no SCRAM and no certificates are set up here,
-- so c2s on 5222 takes SASL PLAIN without TLS. The backend replacement creates accounts by in-band
-- registration, sets up rosters, and reads every message from the archive (mod_mam).
-- Data, pid and log files live under /tmp/twodegrees-prosody, outside the repository.

run_as_root = true
data_path = "/tmp/twodegrees-prosody/data"
pidfile = "/tmp/twodegrees-prosody/prosody.pid"
log = {
    info = "/tmp/twodegrees-prosody/prosody.log";
    error = "/tmp/twodegrees-prosody/prosody.err";
}

-- c2s only, on this machine: no s2s, no http, no TLS (mod_tls is not loaded; no certificates)
certificates = "/tmp/twodegrees-prosody"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_disabled = { "s2s"; "s2s_auth_certs" }

modules_enabled = {
    "roster";
    "saslauth";
    "disco";
    "register";
    "mam";
    "offline";
    "ping";
    "posix";
}

-- passwords kept as given (login = password = chat id), PLAIN allowed on the unencrypted stream
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

-- the backend replacement registers each chat account in-band
allow_registration = true

-- every message to or from a user stays in that user's archive
default_archive_policy = true
archive_expires_after = "never"

VirtualHost "localhost"
