#!/bin/bash
# Stand-in chat server for local runs and tests: starts Debian's prosody with prosody.cfg.lua (next to
# this script) unless it already runs, then waits until the XMPP port 5222 accepts connections.
# Exits non-zero when prosody cannot be started or the port does not open.
DIR=$(cd "$(dirname "$0")" && pwd)
RUN=/tmp/twodegrees-prosody
PIDFILE=$RUN/prosody.pid

mkdir -p "$RUN/data" || exit 1

port_open() {
    (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null
}

if ! { [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; }; then
    prosody --config "$DIR/prosody.cfg.lua" -D || exit 1
fi

i=0
while ! port_open; do
    i=$((i + 1))
    if [ "$i" -ge 100 ]; then
        echo "prosody did not open port 5222; see $RUN/prosody.err" >&2
        exit 1
    fi
    sleep 0.2
done
