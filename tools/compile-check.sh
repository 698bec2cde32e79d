#!/usr/bin/env bash
# Helpers' compile check: snapshots the tree into /tmp/cc and compiles it there, one run at a time.
exec 9>/tmp/compile-check.lock; flock 9
mkdir -p /tmp/cc
rsync -a --delete --exclude target --exclude .git /work/main/ /tmp/cc/
cd /tmp/cc && mvn -B compile > /tmp/cc/build.log 2>&1
grep -E '^\[ERROR\] .*(\.kt|\.java|\.xml)|^e: |ERROR:|error:' /tmp/cc/build.log | sed 's#/tmp/cc/##' | sort -u | head -${1:-600}
echo "(full log: /tmp/cc/build.log)"
