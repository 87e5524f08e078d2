#!/bin/bash
# Run by maven-antrun-plugin in generate-sources, with the project basedir as $1.
# 1. unzips each AAR copied by maven-dependency-plugin into its own folder
# 2. compiles src/main/res + the res/ of every AAR that has resources with Debian's aapt
#    -> target/generated-sources/r/**/R.java and target/missonupsc.ap_ (resources.arsc,
#       binary manifest, res/, assets/) which Robolectric loads as android_resource_apk
set -euo pipefail
cd "$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

for kind in main test; do
  dest=target/aars; [ "$kind" = test ] && dest=target/aars-test
  mkdir -p "$dest"
  for f in target/aar-files/$kind/*.aar; do
    [ -e "$f" ] || continue
    d="$dest/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f")   # the JDK's jar, as Debian's unzip is optional
  done
done

res_args=()
pkgs=()
for aar in target/aars/*/; do
  # only AARs that really ship resources get an overlay and an R class
  if [ -d "${aar}res" ] && [ -n "$(find "${aar}res" -type f -print -quit)" ]; then
    res_args+=(-S "${aar}res")
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt: library packages with resources: $extra"

mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J target/generated-sources/r \
  -F target/missonupsc.ap_

