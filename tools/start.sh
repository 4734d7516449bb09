#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) from the launcher activity, driven from standard input
# (see com.core.lib.AppShell in src/test/java for the commands).
# The phone runs in China time; CLDR names the zone "GMT+08:00" as Android does, which DateTimeUtil reads back.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -Dbuild.dir="${BUILD_DIR:-$PWD/target}" test-compile dependency:build-classpath -Dmdep.outputFile="${BUILD_DIR:-$PWD/target}/test-cp.txt" -Dmdep.includeScope=test < /dev/null
exec java ${JAVA_OPTS:-} --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Duser.timezone=Asia/Shanghai -Djava.locale.providers=CLDR -cp "${BUILD_DIR:-$PWD/target}/test-classes:${BUILD_DIR:-$PWD/target}/classes:$(cat "${BUILD_DIR:-$PWD/target}/test-cp.txt")" com.core.lib.AppShell
