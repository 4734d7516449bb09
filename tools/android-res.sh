#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class paths, res for aapt) and runs Debian's aapt over the app's
# res/ plus every AAR's res/. R goes to package `unnamed`; the other names the code reads the same ids under
# (AppResources with its str/Strings, R2, BaseResources, ImageResources) are generated from that one R.java.
set -euo pipefail
shopt -s nullglob
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
GEN="$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$GEN"
S=(); P=()
for aar in "$T"/aar-main/*.aar; do
  n="$(basename "$aar" .aar)"; d="$T/aar/$n"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar" && rm -f META-INF/MANIFEST.MF); fi
    for x in "$d"/res/values*/*.xml; do
      sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' "$x"
    done
    # aapt1 wants a forward reference to an id in a layout written as @+id
    for x in "$d"/res/layout*/*.xml; do sed -i -e 's#"@id/#"@+id/#g' "$x"; done
  fi
  if [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    P+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aar-test/*.aar; do
  n="$(basename "$aar" .aar)"; d="$T/aar/test-$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    if [ -f "$d/classes.jar" ]; then (cd "$T/test-classes" && jar xf "$d/classes.jar" && rm -f META-INF/MANIFEST.MF); fi
  fi
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package unnamed \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$GEN" -F "$T/app-res.apk"
R="$GEN/unnamed/R.java"
for name in R2 BaseResources ImageResources; do
  sed -e "s/public final class R {/public final class $name {/" "$R" > "$GEN/unnamed/$name.java"
done
# AppResources also names its string class `str` and `Strings`
awk '{print} /^    public static final class string \{/{s=1; buf=""} s{buf=buf $0 "\n"} s && /^    \}/{s=0; b=buf; gsub(/class string/, "class str", b); blk1=b; b=buf; gsub(/class string/, "class Strings", b); blk2=b; printf "%s%s", blk1, blk2}' "$R" \
  | sed -e "s/public final class R {/public final class AppResources {/" > "$GEN/unnamed/AppResources.java"
