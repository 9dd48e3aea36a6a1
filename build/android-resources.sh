#!/usr/bin/env bash
# Build step called by pom.xml (generate-sources): explodes the library AARs, puts their classes on the
# class path, makes R for the app and every library with Debian's aapt, and writes the resource package
# and test_config.properties that Robolectric loads.
# Usage: build/android-resources.sh <app package> <target dir>
set -euo pipefail
app_pkg=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/aapt
ap=$target/app-resources.ap_

explode() { # $1: folder of .aar files, $2: classes output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    mark=$2/.aar-$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ] || [ ! -f "$mark" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      # aapt v1 fix-ups of library resources
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
          -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g' {} +
        find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
      fi
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 2>/dev/null
      done
      touch "$mark"
    fi
  done
}
explode "$target/aar-files" "$target/classes"
explode "$target/test-aar-files" "$target/test-classes"

# Resource folders and packages of the runtime libraries (not the test AARs)
res_args=(); pkgs=()
for aar in "$target"/aar-files/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
pkgs+=(com.nortafen.common com.nortafen.sdk)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app_pkg" | paste -sd: -)
mkdir -p src/main/assets "$gen"

stale=1
if [ -f "$ap" ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res src/main/assets "$0" -newer "$ap" 2>/dev/null | head -n 1)" ]; then
  stale=0
fi
if [ $stale = 1 ]; then
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets -I "$framework" \
    -J "$gen" --extra-packages "$extra" -F "$ap"
  # Each library R becomes a thin subclass of the app's R, so javac reads one full copy.
  app_r=$gen/${app_pkg//.//}/R.java
  sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$app_r"
  find "$gen" -name R.java ! -path "$app_r" | while read -r r; do
    pkg=$(sed -n -E 's/^package ([^;]+);/\1/p' "$r")
    {
      echo "package $pkg;"
      echo "public final class R {"
      grep -oE 'public static (final )?class [a-z_]+' "$r" | awk '{print $NF}' | while read -r c; do
        echo "  public static final class $c extends $app_pkg.R.$c {}"
      done
      echo "}"
    } > "$r.tmp" && mv "$r.tmp" "$r"
  done
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$ap
android_custom_package=$app_pkg
EOF
