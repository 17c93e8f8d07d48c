#!/usr/bin/env bash
# The start command: GameActivity under Robolectric, with Unity's calls read one per line from the file
# given, or from standard input. See README.
set -euo pipefail
calls=-
if [ -n "${1:-}" ] && [ "$1" != - ]; then calls=$(realpath "$1"); fi
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote \
    -cp "target/test-classes:target/classes:$(cat target/start.classpath)" start.Main "$calls"
