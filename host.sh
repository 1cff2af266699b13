#!/usr/bin/env bash
# Builds the mod and starts the host example in the folder given (default ./run); lines on standard input are typed in.
set -e
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}
log=$(mktemp)
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime >"$log" 2>&1 || { cat "$log" >&2; exit 1; }
exec "$JAVA_HOME/bin/java" -cp "target/classes:$(cat target/classpath.txt)" host.Host "${1:-run}"
