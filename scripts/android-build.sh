#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unpacks the AARs that maven-dependency-plugin copied
# (main ones into target/classes, Robolectric's test-only ones into target/test-classes), then runs
# Debian's aapt over the app's resources and theirs: R for every package that has resources, and
# the resource APK that Robolectric loads through test_config.properties, with the manifest (its
# targetSdkVersion is read from there).
set -euo pipefail
target=$1

unpack() { # $1: folder of copied AARs, $2: classes folder
    mkdir -p "$2"
    find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
        dir=${aar%.aar}
        [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res=()
packages=()
for values in $(find "$target/aars/main" -type d -path '*/res/values' | sort); do
    dir=${values%/res/values}
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

{
    echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_"
    echo "android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml"
} > "$target/test-classes/com/android/tools/test_config.properties"
