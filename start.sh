#!/usr/bin/env bash
# Starts the API stand-in on a free local port, then the app under Robolectric against it.
set -euo pipefail
cd "$(dirname "$0")"
port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 stubs/api_server.py "$port" 2>/dev/null &
server=$!
trap 'kill $server' EXIT
mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dkpoprocks.url="http://127.0.0.1:$port/"
