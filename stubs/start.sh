#!/usr/bin/env bash
# Start command: builds the app, then StartApp (stubs/robolectric) starts the portal stand-in on
# 127.0.0.1 with stubs/portal-data and launches the app's launcher under Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" StartApp
