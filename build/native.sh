#!/usr/bin/env bash
# Builds the stand-in native library (stubs/jni) for this machine with gcc, run by Maven:
# target/native/libgameshell.so, found through -Djava.library.path by the tests and the start command.
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=${1:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" stubs/jni/gameshell.c \
    -o target/native/libgameshell.so
