#!/usr/bin/env bash
# Checks src/main/res (with the libraries' res) with aapt, as the build does, without touching target/.
# Usage: bash tools/aapt-check.sh   (after one build has exploded the AARs into target/aar-exploded)
cd "$(dirname "$0")/.." || exit 2
tmp=$(mktemp -d)
libs=$(for d in target/aar-exploded/main/*/res; do printf -- '-S %s ' "$d"; done)
aapt package -f -m --auto-add-overlay --no-crunch -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $libs -J "$tmp" -F "$tmp/r.apk" 2>&1 | grep -v "nothing matches overlay\|^$" | head -40
rc=${PIPESTATUS[0]}
rm -rf "$tmp"
exit "$rc"
