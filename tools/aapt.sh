#!/usr/bin/env bash
# Resources for the Maven build. Unpacks each AAR of target/aar-files into target/aars/NAME and
# its classes into target/classes; then Debian's aapt makes R.java for the app and for each AAR's
# own package (androidx.navigation.common's R stands in the sources), and the resources apk that
# Robolectric reads through com/android/tools/test_config.properties.
# Usage: tools/aapt.sh TARGET_DIR (run from the project root)
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res)
packages=()
mkdir -p "$target/aars" "$target/classes/com/android/tools"
for file in "$target"/aar-files/*.aar; do
  aar=$target/aars/$(basename "$file" .aar)
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar"
    unzip -q -o "$file" -d "$aar"
    # aapt 1 reads neither the <id name=".."/> shorthand nor a format on a framework attribute
    # (AGP's resource merger rewrites both the same way).
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    # nor an @id/ that a layout names before the view that declares it
    find "$aar" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
  fi
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  case "$package" in
    ""|androidx.navigation.common) ;;
    *) packages+=("$package") ;;
  esac
done
out=$target/build-src/r
mkdir -p "$out"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$out" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(readlink -f src/main/AndroidManifest.xml)
android_resource_apk=$(readlink -f "$target/resources.ap_")
android_custom_package=com.evdatec.time2sync
PROPS
