#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpack every AAR listed in $AAR_LIST (one per line or ':'-separated, Maven order) into
#     $AAR_DIR/<name>/ and copy its classes.jar (+ libs/*.jar) into $CLASSES_DIR, so javac and
#     surefire see them; test-only AARs ($TEST_AAR_LIST) go into $TEST_CLASSES_DIR;
#  2. aapt: app res + every AAR's res as overlays -> R.java for the app package and for each
#     library package that has resources (R.txt), and the compiled resources apk $APK;
#  3. write Robolectric's build-system config com/android/tools/test_config.properties.
set -euo pipefail
for v in AAPT FRAMEWORK_RES MANIFEST RES_DIR AAR_LIST TEST_AAR_LIST AAR_DIR CLASSES_DIR TEST_CLASSES_DIR R_DIR APK; do
  [ -n "${!v:-}" ] || { echo "android-prepare.sh: $v is not set" >&2; exit 2; }
done
command -v "$AAPT" >/dev/null || { echo "android-prepare.sh: '$AAPT' not found (apt-get install aapt)" >&2; exit 2; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 2; }

extract() {  # extract ZIP DIR
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && "${JAR:-jar}" xf "$1")
  fi
}

list() { { tr ':' '\n' < "$1"; echo; } | sed '/^[[:space:]]*$/d'; }  # build-classpath writes no final newline

res_args=()
packages=()
rm -rf "$AAR_DIR"
mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

unpack_aars() {  # unpack_aars LIST CLASSES_OUT
  local aar name dir jar
  while IFS= read -r aar; do
    name=$(basename "$aar" .aar)
    dir="$AAR_DIR/$name"
    extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$2"; fi
    done
  done < <(list "$1")
}

unpack_aars "$AAR_LIST" "$CLASSES_DIR"
while IFS= read -r aar; do
  dir="$AAR_DIR/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done < <(list "$AAR_LIST")
unpack_aars "$TEST_AAR_LIST" "$TEST_CLASSES_DIR"

extra_packages=$(IFS=:; echo "${packages[*]}")
mkdir -p "$R_DIR" "$(dirname "$APK")"
assets=()
if [ -d "$(dirname "$MANIFEST")/assets" ]; then assets=(-A "$(dirname "$MANIFEST")/assets"); fi
set -x
"$AAPT" package -f --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$RES_DIR" "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra_packages" \
  -m -J "$R_DIR" \
  -F "$APK"
{ set +x; } 2>/dev/null

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
mkdir -p "$TEST_CLASSES_DIR/com/android/tools"
cat > "$TEST_CLASSES_DIR/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_package
PROPS
