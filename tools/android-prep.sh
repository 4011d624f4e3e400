#!/bin/bash
# Unpack the project's AAR dependencies, put their classes on Maven's class paths
# and run aapt (v1) to make R.java (app + library packages) and a resource apk.
# Usage: android-prep.sh <basedir> <builddir> <framework-res.apk>
# Inputs made by maven-dependency-plugin:build-classpath:
#   <builddir>/aar/main.txt  AARs of scope compile/provided (Maven order)
#   <builddir>/aar/all.txt   AARs of every scope (test-only ones = all - main)
set -euo pipefail
base=$1 build=$2 fw=$3
aar=$build/aar
classes=$build/classes test_classes=$build/test-classes
mkdir -p "$classes" "$test_classes" "$build/generated-sources/aapt"

IFS=: read -ra main <<< "$(cat "$aar/main.txt")"
IFS=: read -ra all <<< "$(cat "$aar/all.txt")"

unpack() { # <aar file> -> prints the directory it was unpacked into
  local d="$aar/$(basename "$1" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
  echo "$d"
}
classes_to() { # <unpacked dir> <dest>: classes.jar and libs/*.jar
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

res_args=(-S "$base/src/main/res")
pkgs=()
for f in "${main[@]}"; do
  [ -n "$f" ] || continue
  d=$(unpack "$f")
  classes_to "$d" "$classes"
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # a library needs its own R class when its R.txt is not empty
  # (old AARs have no R.txt: then when its res/ holds any file)
  if [ -s "$d/R.txt" ] || { [ ! -e "$d/R.txt" ] && [ -n "$(find "$d/res" -type f 2>/dev/null | head -n1)" ]; }; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
for f in "${all[@]}"; do
  [ -n "$f" ] || continue
  case ":$(cat "$aar/main.txt"):" in *":$f:"*) continue ;; esac
  d=$(unpack "$f")
  classes_to "$d" "$test_classes"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$fw" \
  -J "$build/generated-sources/aapt" \
  --extra-packages "$extra" \
  -F "$build/resources.ap_"
