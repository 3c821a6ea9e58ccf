#!/usr/bin/env bash
# Fails the build when the app's code names a resource (R.<type>.<name>, or com.veldevan.work360.R.<type>.<name>)
# that aapt's R lacks. Reads every file under the source dir.
# Called by Maven after aapt-package.sh (maven-antrun-plugin, phase generate-sources); see pom.xml.
#   $1 source dir (src/main/java)   $2 R.txt written by aapt
set -euo pipefail
export LC_ALL=C
src=$1 rtxt=$2

[ -f "$rtxt" ] || { echo "check-r-names: $rtxt not found" >&2; exit 1; }

# "type name" of each symbol in R.txt ("int anim enter 0x7f..", "int[] styleable ActionBar {..}")
known=$(awk '{ print $2 " " $3 }' "$rtxt" | sort -u)
# R.<type>.<name> not qualified by another package (android.R.id.home is the framework's)
named=$(grep -rhoE '([A-Za-z0-9_]+\.)*R\.[a-z]+\.[A-Za-z0-9_]+' "$src" |
  grep -E '^(com\.veldevan\.work360\.)?R\.' | sed -E 's/^.*R\.([a-z]+)\.([A-Za-z0-9_]+)$/\1 \2/' | sort -u)
missing=$(comm -23 <(echo "$named") <(echo "$known"))
[ -z "$missing" ] || { echo "$missing" | awk '{ print "check-r-names: missing from the resources: R." $1 "." $2 }' >&2; exit 1; }
echo "check-r-names: $(echo "$named" | grep -c .) resource names in the code, all in R"
