#!/bin/sh
# Maven initialize step, run from the project root: $1 = folder to fill. Hard-links every .java/.kt
# of src/main/java into it, less the files and folders that out-list.txt names (one path a line,
# relative to src/main/java, "# reason" after it; a folder ends in "/").
set -eu
OUT=$1
rm -rf "$OUT"
mkdir -p "$OUT"
cd src/main/java
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort |
  awk 'FILENAME == ARGV[1] { sub(/[ \t]*#.*/, ""); if ($0 != "") out[++n] = $0; next }
       { for (i = 1; i <= n; i++) if ($0 == out[i] || (substr(out[i], length(out[i])) == "/" && index($0, out[i]) == 1)) next; print }' \
    ../../../out-list.txt - > "$OUT.list"
tar cf - -T "$OUT.list" | (cd "$OUT" && tar xf -)
