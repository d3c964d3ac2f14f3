#!/bin/bash
# Resource step: unzips each AAR (classes into target/classes, res for aapt), then Debian's aapt
# makes target/resources.ap_ and R for the app, cn.velmeria.lmkit, the library packages and the
# other R packages the sources import.
set -e
cd "$(dirname "$0")"
mkdir -p target/generated-sources/r target/classes src/main/assets
S=""; P="cn.velmeria.lmkit:com.bun.miitmdid:com.gyf.barlibrary:com.example.videoeditor:cn.velmeria.imagepreview:com.torvedor.imageeditelib:com.torvedor.pushlib"
for f in target/aars/*.aar; do
  n=$(basename "$f" .aar); mkdir -p target/aar/$n
  if [ ! -f target/classes/.aars/$n ] || [ "$f" -nt target/classes/.aars/$n ]; then
    unzip -qo "$f" classes.jar 'res/*' AndroidManifest.xml -d target/aar/$n 2>/dev/null || true
    [ -f target/aar/$n/classes.jar ] && unzip -qo target/aar/$n/classes.jar -d target/classes -x 'META-INF/*' 2>/dev/null
    # Kotlin needs the libraries' module files to see their top-level functions
    [ -f target/aar/$n/classes.jar ] && unzip -qo target/aar/$n/classes.jar 'META-INF/*.kotlin_module' -d target/classes 2>/dev/null || true
    mkdir -p target/classes/.aars && touch target/classes/.aars/$n
  fi
  [ -d target/aar/$n/res ] && S="$S -S target/aar/$n/res"
  p=$(grep -o 'package="[^"]*"' target/aar/$n/AndroidManifest.xml | cut -d'"' -f2); P="$P:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages $P
