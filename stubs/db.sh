#!/usr/bin/env bash
# Stand-in for the DB2 server of the ERP: a PostgreSQL cluster on this machine holding the ERP
# tables (schema.sql), the programs XJOF002 and XJOF003 of library SAGAPGM as procedures
# (programs.sql) and seed data (seed.sql).
# Creates the cluster if needed, starts it if it is not running, and loads the database if it is
# missing. With --reset the database is dropped and loaded again.
# Settings: PELLADEX_DB_PORT (5433), PELLADEX_DB_DIR (/tmp/pelladex-db).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
port=${PELLADEX_DB_PORT:-5433}
dir=${PELLADEX_DB_DIR:-/tmp/pelladex-db}
bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)

as_owner() {
	if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}

if [ ! -s "$dir/PG_VERSION" ]; then
	mkdir -p "$dir"
	[ "$(id -u)" = 0 ] && chown postgres "$dir"
	as_owner "$bin/initdb" -D "$dir" -A trust -U postgres -E UTF8 >/dev/null
fi
if ! as_owner "$bin/pg_ctl" -D "$dir" status >/dev/null 2>&1; then
	as_owner "$bin/pg_ctl" -D "$dir" -l "$dir/server.log" -w \
		-o "-p $port -k /tmp -c listen_addresses=localhost" start >/dev/null
fi

export PGOPTIONS="-c client_min_messages=warning"
psql=(psql -h localhost -p "$port" -U postgres -v ON_ERROR_STOP=1 -q -X)
if [ "${1:-}" = "--reset" ]; then
	"${psql[@]}" -c "drop database if exists pelladex" >/dev/null
fi
if [ -z "$("${psql[@]}" -tAc "select 1 from pg_database where datname='pelladex'")" ]; then
	"${psql[@]}" -c "do \$\$ begin if not exists (select from pg_roles where rolname='pelladex') then create role pelladex login password 'pelladex'; end if; end \$\$"
	"${psql[@]}" -c "create database pelladex owner pelladex"
	for f in schema programs seed; do
		"${psql[@]}" -U pelladex -d pelladex -f "$here/$f.sql" >/dev/null
	done
fi
echo "replacement database ready on localhost:$port"
