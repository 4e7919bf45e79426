#!/usr/bin/env bash
# Installs Firebird 3 (Debian's firebird3.0-server) when missing, starts it without systemd,
# creates the program's user and database (db/schema.sql + db/data.sql) when the database is missing.
# Usage: bash db/setup.sh        (as root; safe to run again)
set -euo pipefail
cd "$(dirname "$0")"
DB=/var/lib/firebird/3.0/data/cte.fdb
if ! command -v isql-fb >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server >/dev/null
fi
USER_NAME=$(sed -n 's/^DB_USER=//p' ../config/cte.properties)
USER_PASS=$(sed -n 's/^DB_PASSWORD=//p' ../config/cte.properties)
if [ ! -f "$DB" ]; then
  # the package may have started the server: the security database needs it stopped
  pkill -x fbguard || true; pkill -x firebird || true
  for i in $(seq 1 50); do pgrep -x firebird >/dev/null || break; sleep 0.2; done
  # the program's own login, made in the security database by embedded access (server stopped)
  printf "create or alter user %s password '%s';\ngrant create database to user %s;\ncommit;\n" "$USER_NAME" "$USER_PASS" "$USER_NAME" \
    | su firebird -s /bin/sh -c "isql-fb -q -user SYSDBA /var/lib/firebird/3.0/system/security3.fdb" >/dev/null
fi
if ! pgrep -x firebird >/dev/null; then
  pgrep -x fbguard >/dev/null && pkill -x fbguard || true
  mkdir -p /run/firebird3.0 && chown firebird:firebird /run/firebird3.0
  su firebird -s /bin/sh -c "/usr/sbin/fbguard -daemon -forever"
  for i in $(seq 1 50); do (echo > /dev/tcp/127.0.0.1/3050) 2>/dev/null && break; sleep 0.2; done
fi
if [ ! -f "$DB" ]; then
  printf "create database 'localhost:%s' user '%s' password '%s' default character set UTF8;\n" "$DB" "$USER_NAME" "$USER_PASS" \
    | isql-fb -q >/dev/null
  cat schema.sql data.sql | isql-fb -q -bail -ch UTF8 -user "$USER_NAME" -password "$USER_PASS" "localhost:$DB"
fi
echo "firebird ready: localhost:$DB"
