#!/bin/sh
# Android resources and AAR classes for a plain Maven build. Run by exec-maven-plugin (generate-sources)
# from the project directory, after maven-dependency-plugin copied every AAR dependency into target/aar/.
#  1. each AAR is unzipped to target/aar-x/<name>/ and its classes.jar (and libs/*.jar) into target/classes;
#  2. Debian's aapt links src/main/res + src/main/assets + every AAR's res/ against framework-res.apk into
#     target/resources.ap_ (read by Robolectric, see test_config.properties) and writes R.java for the
#     app's package and for the package of every AAR that has a non-empty R.txt (library code reads its own R).
set -eu
T="$PWD/target"
rm -rf "$T/aar-x"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
S="" P=""
for f in "$T"/aar/*.aar; do
  [ -f "$f" ] || continue
  d="$T/aar-x/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
R=""; if [ -d src/main/res ]; then R="-S src/main/res"; fi
A=""; if [ -d src/main/assets ]; then A="-A src/main/assets"; fi
X=""; if [ -n "$P" ]; then X="--extra-packages ${P#:}"; fi
# the first -S wins where two define the same resource: the app's own res, then the libraries'
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  $R $S $A $X \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
