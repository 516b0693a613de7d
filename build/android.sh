#!/usr/bin/env bash
# Android part of an app module's build, run by Maven in generate-sources (exec-maven-plugin):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path, links the app's and the libraries' resources with Debian's aapt (R for the app and
# every library package) and tells Robolectric where the linked app is.
# Usage: android.sh <module dir> <app package>
set -euo pipefail
mod=$1
pkg=$2
t=$mod/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/x"

unpack() { # <aar> <classes dir>
    local d=$t/aar/x/$(basename "$1" .aar)
    if [ ! -f "$d/.done" ]; then
        rm -rf "$d" && mkdir -p "$d"
        unzip -qo "$1" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$2"
        done
        touch "$d/.done"
    fi
}

res=()
pkgs=()
for a in "$t"/aar/main/*.aar; do
    unpack "$a" "$t/classes"
    d=$t/aar/x/$(basename "$a" .aar)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
    fi
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
done
for a in "$t"/aar/test/*.aar; do
    [ -f "$a" ] && unpack "$a" "$t/test-classes"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$mod/src/main/AndroidManifest.xml" \
    -S "$mod/src/main/res" "${res[@]}" \
    -A "$mod/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$mod/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
