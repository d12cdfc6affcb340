#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class path, res/ to aapt) and builds the
# R classes and the resource APK with Debian's aapt. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
res_args=()
packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qqo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d $T/classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d $T/classes; done
  # support-compat is taken for ARouter's calls only: its resources clash with androidx.core's
  case "$name" in support-compat-*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in $T/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  unzip -qqo "$aar" classes.jar -d $T/aar-x/test && unzip -qqo $T/aar-x/test/classes.jar -d $T/test-classes
done
extra=$(IFS=:; echo "${packages[*]}"):com.jalvimex.login:com.jalvimex.mine:com.jalvimex.common
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/classes/resources.ap_ --extra-packages "$extra"
