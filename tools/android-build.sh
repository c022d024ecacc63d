#!/usr/bin/env bash
# The Android side of the Maven build (generate-sources):
#  1. jetifies the main AARs that are not AndroidX (old support-library bytecode), unpacks every AAR
#     dependency and puts its classes into target/classes (test AARs: target/test-classes);
#  2. stages target/included-src, the source tree that kotlinc and javac compile: src/main/java less the
#     files that the pom's outside.build property lists (given here in $OUTSIDE_BUILD);
#  3. runs aapt v1 on the app's and the AARs' resources, making R for the app's package and for each
#     package in $2, and the resource APK that Robolectric reads.
#  4. when the server stand-in's port is not the one that res/values names (18080; its IM server
#     takes the next port), overlays the app's server settings with those ports.
# Usage: android-build.sh <project dir> <build dir> <extra packages, colon-separated> <server port>
set -euo pipefail
base=$1
target=$2
extra_packages=$3
port=${4:-18080}
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar dir> <classes dir>
    local aar name dir
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$target/aar/unpacked/$name
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
            # aapt v1 refuses a format on a framework attribute inside declare-styleable.
            [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec \
                sed -i -E 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
        fi
        mkdir -p "$2"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$2" && jar xf "$jar")
        done
        # aapt reads the resources of the main AARs only.
        if [ "$2" = "$target/classes" ]; then
            if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
                res_args+=(-S "$dir/res")
            fi
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            [ -n "$package" ] && extra_packages="$extra_packages:$package"
        fi
    done
    return 0
}

# Old support-library AARs are rewritten to AndroidX once, in place.
jetify_args=()
for aar in "$target"/aar/main/*.aar; do
    case $(basename "$aar") in
        androidx.*|com.google.android.material.*) ;;
        *) [ -e "$aar.jetified" ] || jetify_args+=("$aar" "$aar.out") ;;
    esac
done
if [ ${#jetify_args[@]} -gt 0 ]; then
    java -cp "$target/jetifier/*" "$base/tools/Jetify.java" "${jetify_args[@]}"
    for ((i = 0; i < ${#jetify_args[@]}; i += 2)); do
        mv "${jetify_args[i+1]}" "${jetify_args[i]}"
        touch "${jetify_args[i]}.jetified"
    done
fi

res_args=(-S "$base/src/main/res")
if [ "$port" != 18080 ]; then
    mkdir -p "$target/android/port-res/values"
    sed -n -e "s|http://127.0.0.1:18080/|http://127.0.0.1:$port/|p" -e "s|ws://127.0.0.1:18081/|ws://127.0.0.1:$((port + 1))/|p" \
        "$base"/src/main/res/values/*.xml \
        | sed '1i <resources>' | sed '$a </resources>' > "$target/android/port-res/values/port.xml"
    res_args=(-S "$target/android/port-res" "${res_args[@]}")
fi
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

# The sources in the build: links to src/main/java, less the files still outside it.
rm -rf "$target/included-src"
mkdir -p "$target"
cp -rs "$base/src/main/java" "$target/included-src"
for path in ${OUTSIDE_BUILD:-}; do
    if [ ! -e "$base/src/main/java/$path" ]; then
        echo "android-build.sh: outside.build names $path, which is not under src/main/java" >&2
        exit 1
    fi
    rm -f "$target/included-src/$path"
done

gen=$target/generated-sources/aapt
mkdir -p "$gen" "$target/android"
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$extra_packages" -J "$gen" -F "$target/android/resources.ap_"

# Where Robolectric finds the manifest and the resource APK.
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=cn.telvozo.quadalio
EOF
