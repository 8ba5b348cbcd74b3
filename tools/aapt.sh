#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied to target/aar (and target/aar-test), puts their classes
# on the class path (target/classes, target/test-classes) and links the app's and their resources with aapt:
# R.java for com.garlenix.wifi and each AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
unpack() { # aar, classes dir
    local d=${1%.aar}
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$1" -d "$d"
        # aapt 1 rejects <id name="x"/> in values files; <item type="id" name="x"/> is the same resource.
        [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' {} +
        if [ -f "$d/classes.jar" ]; then
            unzip -qqo "$d/classes.jar" -d "$d/classes" -x 'META-INF/*' 2>/dev/null || true
            # SmartRefreshLayout's classes still name the support library: point them at AndroidX.
            case "$d" in */refresh-*) java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
                --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED tools/Jetify.java "$d/classes" ;; esac
            cp -r "$d/classes/." "$2"
        fi
    fi
    return 0
}
for a in $t/aar/*.aar; do unpack "$a" $t/classes; done
for a in $t/aar-test/*.aar; do unpack "$a" $t/test-classes; done
res=() pkgs=()
for d in $t/aar/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "${d}res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
