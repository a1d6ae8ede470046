#!/usr/bin/env bash
# Builds the data index service and runs it in the foreground; Ctrl-C or SIGTERM stops it.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" io.quarkus.runner.GeneratedMain "$@"
