#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.  $1 = ${project.basedir}, $2 = ${project.build.directory}, $3 = app package
set -euo pipefail
BASE=$1; T=$2; PKG=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXCLUDE_PKGS=${R_EXCLUDE_PKGS:-}          # colon-separated packages whose R the app ships itself
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/generated-test-resources/robolectric/com/android/tools"

# 0. unzip AARs (copied by dependency:copy-dependencies): target/aars/<artifact>-<version>/
explode() { # dir-of-.aar-files dest
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); [ -d "$2/$n" ] && [ "$2/$n" -nt "$f" ] && continue
    rm -rf "$2/$n"; unzip -qo "$f" -d "$2/$n"
    sanitize_res "$2/$n/res"
  done
}
# aapt2-era syntax that aapt 1 rejects, rewritten in the unpacked copies only
sanitize_res() {
  [ -d "$1" ] || return 0
  # resource dirs for API >= 30 reference framework symbols that API-29 framework-res lacks
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # aapt 1 cannot resolve forward @id/ references inside a layout: declare them all
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}
explode "$T/aar-files" "$T/aars"
[ -d "$T/aar-files-test" ] && explode "$T/aar-files-test" "$T/aars-test"

# 1. AAR classes.jar (+ libs/*.jar) -> target/classes (main AARs) / target/test-classes (test-only AARs)
unpack_classes() { # dir-of-unpacked-aars dest [dir-to-skip-if-present-there]
  for d in "$1"/*/; do
    [ -n "${3:-}" ] && [ -d "$3/$(basename "$d")" ] && continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
unpack_classes "$T/aars" "$T/classes"; rm -f "$T/classes/module-info.class" "$T/classes/META-INF/versions/"*/module-info.class
[ -d "$T/aars-test" ] && unpack_classes "$T/aars-test" "$T/test-classes" "$T/aars"   # test-only AARs

# 2. aapt: app res first (highest priority), then each AAR's res; R.java for app + every AAR package
S_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && [[ ":$EXCLUDE_PKGS:" != *":$p:"* ]] && EXTRA+=("$p")
done
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd:)
# assets: the app's own, then each AAR's (threetenabp's TZDB.dat)
rm -rf "$T/merged-assets"; mkdir -p "$T/merged-assets"
for d in "$T"/aars/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$T/merged-assets/"; done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets"/. "$T/merged-assets/"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${S_ARGS[@]}" \
  -I "$FW" \
  -A "$T/merged-assets" \
  -J "$T/generated-sources/r" --custom-package "$PKG" \
  --extra-packages "$EXTRA_PKGS" \
  -F "$T/resources.ap_"

# BuildConfig, as the Android build makes it
mkdir -p "$T/generated-sources/r/${PKG//.//}"
cat > "$T/generated-sources/r/${PKG//.//}/BuildConfig.java" <<J
package $PKG;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "${VERSION_NAME:-1.0}";
}
J

# 3. Robolectric binary-resources config
mkdir -p "$T/generated-test-resources/robolectric/com/android/tools"
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$T/merged-assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
