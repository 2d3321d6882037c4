#!/usr/bin/env bash
# Gap report over every source file, left-out ones included; see tools/gaps.py. Never fails.
# Usage: bash tools/gaps.sh [OUT]   (default target/gaps). One report at a time runs (a lock).
cd "$(dirname "$0")/.." || exit 0
exec 9>/tmp/soltator-gaps.lock
flock 9
mkdir -p target
mvn -B -q -Pgaps generate-sources > target/gaps-prepare.log 2>&1 || { tail -20 target/gaps-prepare.log; exit 0; }
python3 tools/gaps.py "$@" || true
exit 0
