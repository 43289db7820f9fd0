#!/usr/bin/env bash
# Links the app's res/ with every unpacked AAR's res/ using aapt v1 against API-29 framework-res.
# Outputs:  target/generated-sources/r/**/R.java   (app package + one R per library package)
#           target/resources.ap_                   (binary resource APK Robolectric loads)
#           target/generated-test-resources/robolectric/com/android/tools/test_config.properties
# usage: aapt-package.sh BASEDIR TARGETDIR APP_PACKAGE FRAMEWORK_RES_APK [EXTRA_PACKAGES(colon-separated)]
set -euo pipefail
base=$1; target=$2; app_pkg=$3; framework=$4; extra_app_pkgs=${5:-}
manifest=$base/src/main/AndroidManifest.xml
app_res=$base/src/main/res
aars=$target/aar/main
gen=$target/generated-sources/r
apk=$target/resources.ap_
cfgdir=$target/generated-test-resources/robolectric/com/android/tools

rm -rf "$gen"; mkdir -p "$gen" "$cfgdir"
res_args=(-S "$app_res")
pkgs=()
# aar/main.txt (dependency:build-classpath): the AAR files in Maven's resolution order (a library before the ones it depends on),
# so that with aapt's left-to-right precedence an app/library override wins over its dependency
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  f=$(basename "$aar" .aar)                     # e.g. appcompat-1.3.1
  d=$aars/$f                                    # unpacked by aar-unpack.sh
  [ -d "$d" ] || { echo "aapt-package: no unpacked dir for $aar" >&2; continue; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done < <(tr ":" "\n" < "$target/aar/main.txt")
[ -n "$extra_app_pkgs" ] && pkgs+=($(echo "$extra_app_pkgs" | tr ':' ' '))
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$gen" -F "$apk" \
  --extra-packages "$extra"

cat > "$cfgdir/test_config.properties" <<CFG
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
CFG
echo "aapt-package: linked $(( ${#res_args[@]} / 2 )) res dirs; R for $app_pkg + ${#pkgs[@]} extra packages"
