#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs that Maven copied to target/aar
# (their classes into target/classes), makes R for the app, its framework packages and each AAR
# with aapt, makes com.zd.latte.ec.R2 from it for ButterKnife, and tells Robolectric where the
# manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
S=""
P="com.zd.latte:com.zd.latte.ec"
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && S="$S -S $d/res"
  if [ -s "$d/R.txt" ]; then
    P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$P" -F "$T/resources.ap_"
sed 's/public final class R {/public final class R2 {/' "$T/generated-sources/r/com/zd/latte/ec/R.java" \
  > "$T/generated-sources/r/com/zd/latte/ec/R2.java"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
