#!/bin/bash
# Run by Maven in generate-sources: unpacks the classes of every AAR that copy-dependencies put
# into target/aar, then links the app's resources with those of the AARs through Debian's aapt
# into R.java and target/makeupeditor.ap_, which Robolectric loads (test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
PKG=daltevel.app.com.makeupeditor
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES_ARGS=()
EXTRA=()
for aar in $T/aar/*.aar; do
  dir=$T/aar-unpacked/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA_PKGS=$(IFS=:; echo "${EXTRA[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -A src/main/assets -I $FRAMEWORK -J $T/generated-sources/r \
  ${EXTRA_PKGS:+--extra-packages $EXTRA_PKGS} -F $T/makeupeditor.ap_
ROOT=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$ROOT/$T/makeupeditor.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
