#!/usr/bin/env bash
# Gap report over every source file, left-out ones included; see tools/gaps.py. Never fails.
# Usage: bash tools/gaps.sh [OUT]   (default target/gaps). Up to three reports run at once.
cd "$(dirname "$0")/.." || exit 0
mkdir -p target
{
  flock 9
  mvn -B -q -Pgaps generate-sources > target/gaps-prepare.log 2>&1 || { tail -20 target/gaps-prepare.log; exit 0; }
} 9>/tmp/soltator-gaps.lock
while :; do
  for slot in 1 2 3; do
    exec 8>"/tmp/soltator-gaps.slot$slot"
    if flock -n 8; then
      python3 tools/gaps.py "$@" || true
      exit 0
    fi
  done
  sleep 3
done
