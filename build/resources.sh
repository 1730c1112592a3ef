#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt2 for Robolectric, from the project root: unpacks
# each AAR (its classes onto target/classes), keeps the first commit's R.java ids as stable ids and
# writes target/kedaimaster.ap_ plus the R classes of the libraries' packages.
set -euo pipefail
T=target
GEN=$T/generated-sources/aapt
FLAT=$T/aapt-flat
mkdir -p "$T/aar" "$T/classes" "$FLAT"
rm -rf "$GEN" && mkdir -p "$GEN"

libs=()
packages=()
for aar in $(tr ':' '\n' < $T/aars.txt); do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes" -x "META-INF/*" >/dev/null || true; fi
    done
    if [ -d "$dir/res" ]; then aapt2 compile --dir "$dir/res" -o "$FLAT/$name.zip"; fi
  fi
  if [ -f "$FLAT/$name.zip" ]; then libs+=("$FLAT/$name.zip"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
 # Test-only AARs (androidx.test): their classes go onto the test classpath
for aar in $(tr ':' '\n' < $T/test-aars.txt); do
  mkdir -p "$T/test-classes"
  unzip -q -o -p "$aar" classes.jar > "$T/test-aar.jar" && unzip -q -o "$T/test-aar.jar" -d "$T/test-classes" -x "META-INF/*" >/dev/null 2>&1 || true
done
rm -f "$T/test-aar.jar"
rm -f "$FLAT/app.zip" && aapt2 compile --dir src/main/res -o "$FLAT/app.zip"

# The first commit's R.java: each entry keeps its id (a style's name has dots where R has '_').
styles=$(grep -ho '<style name="[^"]*"' src/main/res/values/*.xml | cut -d'"' -f2 | tr '\n' ' ')
awk -v styles="$styles" '
  BEGIN { n = split(styles, s, " "); for (i = 1; i <= n; i++) { k = s[i]; gsub(/\./, "_", k); style[k] = s[i] } }
  /static final class/ { kind = $5 }
  / int .* = 0x/ { name = $4; id = $6; sub(/;/, "", id)
    if (kind == "style") { if (!(name in style)) next; name = style[name] }
    print "com.dalrilix.kedaimaster:" kind "/" name " = " id }' \
  src/main/java/com/dalrilix/kedaimaster/R.java > $T/stable-ids.txt

aapt2 link -o "$T/kedaimaster.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids $T/stable-ids.txt --auto-add-overlay \
  --java "$GEN" --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libs[@]}" -R "$FLAT/app.zip"
rm -f "$GEN/com/dalrilix/kedaimaster/R.java"
