#!/usr/bin/env bash
# Unpacks the AAR libraries (their classes into target/classes, their res for aapt) and runs Debian's aapt:
# the R classes of the app and of every package whose code says R, and the resource apk Robolectric reads.
set -euo pipefail
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r
res=(-S src/main/res)
pkgs=(com.obraren.stepaward.business com.obraren.tool.statistics com.elravo.devicestool com.x.sdk.common)
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $T/classes 2>/dev/null || true; fi
    # aapt v1 does not know the <id name="x"/> tag of newer AARs
    if [ -d "$d/res" ]; then grep -rlZ '<id name=' "$d/res" | xargs -0r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true; fi
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=($(sed -nE 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
for aar in $T/test-aars/*.aar; do unzip -qo "$aar" classes.jar -d $T/test-aars; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
