#!/usr/bin/env bash
# Fails the build when the app's code names a resource (R.<type>.<name>, or com.veldevan.work360.R.<type>.<name>)
# that aapt's R lacks. Reads every file under the source dir, the ones kept out of compilation too.
# Called by Maven after aapt-package.sh (maven-antrun-plugin, phase generate-sources); see pom.xml.
#   $1 source dir (src/main/java)   $2 R.txt written by aapt   $3 resource types only warned about, e.g. "id layout"
#      (pom property r.check.warn.types; empty = every type fails the build)
set -euo pipefail
export LC_ALL=C
src=$1 rtxt=$2 warn_types=" ${3:-} "

[ -f "$rtxt" ] || { echo "check-r-names: $rtxt not found" >&2; exit 1; }

# "type name" of each symbol in R.txt ("int anim enter 0x7f..", "int[] styleable ActionBar {..}")
known=$(awk '{ print $2 " " $3 }' "$rtxt" | sort -u)
# R.<type>.<name> not qualified by another package (android.R.id.home is the framework's)
named=$(grep -rhoE '([A-Za-z0-9_]+\.)*R\.[a-z]+\.[A-Za-z0-9_]+' "$src" |
  grep -E '^(com\.veldevan\.work360\.)?R\.' | sed -E 's/^.*R\.([a-z]+)\.([A-Za-z0-9_]+)$/\1 \2/' | sort -u)

errors=0 warnings=0
while read -r type name; do
  [ -n "$type" ] || continue
  if [[ $warn_types == *" $type "* ]]; then
    echo "check-r-names: warning: R.$type.$name is named in the code but missing from the resources" >&2
    warnings=$((warnings + 1))
  else
    echo "check-r-names: error: R.$type.$name is named in the code but missing from the resources" >&2
    errors=$((errors + 1))
  fi
done < <(comm -23 <(echo "$named") <(echo "$known"))

echo "check-r-names: $(echo "$named" | grep -c .) resource names in the code, $errors missing, $warnings missing but only warned (types:${warn_types% })"
[ "$errors" -eq 0 ]
