#!/usr/bin/env bash
# Helpers' test run: copies the tree into /tmp/tc-NAME and runs the given tests there (usage: NAME TEST-PATTERN),
# in a network namespace of its own so that parallel runs' stand-ins don't share the port.
set -u
name="$1"; pattern="$2"; dir="/tmp/tc-$name"
mkdir -p "$dir"
rsync -a --delete --exclude target --exclude .git /work/main/ "$dir/"
cd "$dir" && unshare -n bash -c "ip link set lo up; mvn -B -o test -Dkotlin.compiler.incremental=true -Dtest='$pattern' \
  -Dsurefire.failIfNoSpecifiedTests=false > '$dir/test.log' 2>&1"
grep -E '^\[ERROR\] .*\.(kt|java)|Tests run:|FAIL|BUILD' "$dir/test.log" | sed "s#$dir/##" | head -80
echo "(full log: $dir/test.log; reports: $dir/target/surefire-reports)"
