#!/bin/sh
# Run by exec-maven-plugin in generate-sources (cwd = project basedir), after
# maven-dependency-plugin copied every AAR of the dependency tree to target/aars.
# 1. each AAR's classes.jar is extracted into target/classes (so it is on every class path);
# 2. aapt compiles src/main/res + every AAR's res into target/resources.ap_ (read by
#    Robolectric via test_config.properties) and writes R.java for the app package and
#    for each AAR package (--extra-packages) into target/generated-sources/r.
set -eu
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
mkdir -p "$T/generated-sources/r" "$T/classes"
S=""; P=""
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aars/$(basename "$aar" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$aar")" classes.jar AndroidManifest.xml res 2>/dev/null || true)
  if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "../../$d/classes.jar"); fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    # aapt (v1) from Android 10 can't read aapt2's <id name=.../> or API 31's android:lStar
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\/>/d' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    # nor a layout's reference to an id that a later view declares
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
# keep the Kotlin module files: they list the AARs' top-level functions (fragment-ktx's extensions)
find "$T/classes/META-INF" -mindepth 1 ! -name '*.kotlin_module' -delete
# shellcheck disable=SC2086
aapt package -f -m --non-constant-id --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S ${P:+--extra-packages ${P#:}} \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
