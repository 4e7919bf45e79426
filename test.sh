#!/usr/bin/env bash
# Installs and starts what the tests need (Firebird 3 with the database, Xvfb), then builds and runs the tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v Xvfb >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq xvfb >/dev/null
fi
bash db/setup.sh
bash stubs/certificados.sh
if [ -z "${DISPLAY:-}" ]; then
  export DISPLAY=:99
  pgrep -f "Xvfb :99" >/dev/null || { Xvfb :99 -screen 0 1600x1000x24 >/dev/null 2>&1 & sleep 1; }
fi
mvn -B --no-transfer-progress test "$@"
