#!/usr/bin/env bash
# Runs in generate-sources, after dependency:copy-dependencies has put every AAR in
# target/aars/<scope>/<groupId>.<artifactId>-<version>.aar . Does 4 things:
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (test scope -> target/test-classes)
#  2. aarres.py: rewrites the unzipped AAR res that Debian's aapt (v1, API 29) rejects
#  3. aapt: app res + AAR res -> target/app.ap_ (resources.arsc + binary XML + assets),
#     app R.java (all symbols); rgen.py: one small R.java per library package (its R.txt)
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; A=$T/aar
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

res=(src/main/res); pkgs=()
rm -rf "$A"
for f in $T/aars/*/*.aar; do
  scope=$(basename "$(dirname "$f")"); d=$A/$scope/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  mkdir -p "$out"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ "$scope" = test ]; then continue; fi
  if [ -d "$d/res" ]; then res+=("$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
done
python3 build-tools/aarres.py "${res[@]:1}"   # AAR copies only, not src/main/res

rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r $T/r-txt
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" $(printf -- "-S %s " "${res[@]}") "${assets[@]}" -I "$FRAMEWORK" \
  -J $T/generated-sources/r --output-text-symbols $T/r-txt -F $T/app.ap_
# library R classes: only each AAR's own symbols (its R.txt), ids from the app's table
python3 build-tools/rgen.py $T/r-txt/R.txt $T/generated-sources/r "$APP_PKG" "${pkgs[@]}"

rm -rf $T/aars   # consumed: a version bump without 'mvn clean' must not leave the old AAR behind

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP_PKG
PROPS
