#!/usr/bin/env bash
# Unpacks the aars Maven copied to target/aar (classes into target/classes), then
# compiles the app's and the libraries' resources with Debian's aapt into R.java
# files and target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
res_args=()
packages=()
for aar in "$out"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt 1 knows no <id> tag, and merges the -S folders by file path
        find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        for f in "$dir"/res/values*/*.xml; do
            [ -e "$f" ] || continue
            mv "$f" "$(dirname "$f")/$name-$(basename "$f")"
        done
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
