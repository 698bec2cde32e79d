#!/usr/bin/env bash
# Helpers' test run: copies the tree into /tmp/tc-NAME and runs the given tests there (usage: NAME TEST-PATTERN).
set -u
name="$1"; pattern="$2"; dir="/tmp/tc-$name"
mkdir -p "$dir"
rsync -a --delete --exclude target --exclude .git /work/main/ "$dir/"
cd "$dir" && mvn -B -o test -Dkotlin.compiler.incremental=true -Dtest="$pattern" -Dsurefire.failIfNoSpecifiedTests=false > "$dir/test.log" 2>&1
grep -E '^\[ERROR\] .*\.(kt|java)|Tests run:|FAIL|BUILD' "$dir/test.log" | sed "s#$dir/##" | head -80
echo "(full log: $dir/test.log; reports: $dir/target/surefire-reports)"
