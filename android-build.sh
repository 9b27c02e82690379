#!/usr/bin/env bash
# Run by the build (antrun): unpacks the Android libraries that Maven copied into target/dependency
# onto the class path, makes the R classes with Debian's aapt and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target c=$PWD/target/classes a=$PWD/target/aar g=$PWD/target/gen
rm -rf "$a" "$g" && mkdir -p "$a" "$g" "$c/com/android/tools"
res=() pkgs=()
for f in "$t"/dependency/*.jar; do unzip -qo "$f" -d "$c" -x 'module-info.class' 'META-INF/versions/*'; done
for f in "$t"/dependency/*.aar; do
  n=$a/$(basename "$f" .aar)
  unzip -qo "$f" -d "$n"
  [ -f "$n/classes.jar" ] && unzip -qo "$n/classes.jar" -d "$c" -x 'module-info.class' 'META-INF/versions/*'
  [ -d "$n/res" ] || continue
  # aapt v1 knows framework attributes up to API 29 and no <id name=".."/> form
  find "$n/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"/d' -e 's/ android:lStar="[^"]*"//g' \
    -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
  res+=(-S "$n/res")
  [ -s "$n/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$g" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d "$c" $(find "$g" -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" net.alrotix.feature.navigation.drawer.dropdown \
  >"$c/com/android/tools/test_config.properties"
