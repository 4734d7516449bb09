#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) from the launcher activity, driven from standard input
# (see com.core.lib.AppShell in src/test/java for the commands).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.core.lib.AppShell
