#!/usr/bin/env bash
# Starts Gestione commerciale: the replacement database (stubs/db.sh) if it is not running, then
# the application under Equinox on the bundles of runtime/target/plugins (built if missing).
# Settings: PELLADEX_DB_PORT (5433), PELLADEX_WORKSPACE (~/.pelladex-sell, the preferences).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
bash "$here/stubs/db.sh"
plugins="$here/runtime/target/plugins"
[ -d "$plugins" ] || (cd "$here" && mvn -B -q -DskipTests install)
conf="$here/runtime/target/configuration"
mkdir -p "$conf"
bundles=()
for jar in "$plugins"/*.jar; do
	case "$(basename "$jar")" in
		org.eclipse.osgi-*) ;;
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) bundles+=("reference:file:$jar@2:start") ;;
		org.eclipse.core.runtime-*|com.pelladex.*) bundles+=("reference:file:$jar@start") ;;
		*) bundles+=("reference:file:$jar") ;;
	esac
done
cat > "$conf/config.ini" <<EOC
osgi.bundles=$(IFS=,; echo "${bundles[*]}")
osgi.bundles.defaultStartLevel=4
eclipse.product=com.pelladex.sell.product
eclipse.application=org.eclipse.e4.ui.workbench.swt.E4Application
osgi.framework.activeThreadType=daemon
EOC
exec java -Dpelladex.db.url="jdbc:postgresql://localhost:${PELLADEX_DB_PORT:-5433}/pelladex" \
	-Dpelladex.db.user=pelladex -Dpelladex.db.password=pelladex \
	-cp "$(ls "$plugins"/org.eclipse.osgi-*.jar)" org.eclipse.core.runtime.adaptor.EclipseStarter \
	-configuration "$conf" -data "${PELLADEX_WORKSPACE:-$HOME/.pelladex-sell}" -clean -consoleLog -clearPersistedState "$@"
