#!/usr/bin/env bash
# Build helper run by Maven (pom.xml), as there is no Android Gradle plugin here.
#   aars LOCAL_REPO: unpack target/aar-files/*.aar and join their classes into target/aar-classes.jar
#   res FRAMEWORK_APK: compile the AARs' and the app's resources with aapt2, link them into
#        target/app.ap_ and write R.java for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
case "$1" in
aars)
  # ARouter was built against the old support library: its runtime and its annotation processor
  # get the androidx names, as Gradle's jetifier gives them on a device build.
  C=$2/com/alibaba/arouter-compiler/1.5.2-jetified
  if [ ! -f $C/arouter-compiler-1.5.2-jetified.jar ]; then
    mkdir -p $C
    python3 tools/jetify.py $T/route-compiler/arouter-compiler-1.5.2.jar $C/arouter-compiler-1.5.2-jetified.jar
    sed '0,/<version>1.5.2<\/version>/s//<version>1.5.2-jetified<\/version>/' $T/route-compiler/arouter-compiler-1.5.2.pom > $C/arouter-compiler-1.5.2-jetified.pom
  fi
  [ -f $T/aar-classes.jar ] && [ $T/aar-classes.jar -nt pom.xml ] && exit 0
  rm -rf $T/aar $T/aar-classes && mkdir -p $T/aar $T/aar-classes
  for f in $T/aar-files/*.aar; do
    n=$(basename "$f" .aar)
    unzip -q -o "$f" -d $T/aar/$n
    for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
  done
  python3 tools/jetify.py $T/aar-classes/com/alibaba/android/arouter
  (cd $T/aar-classes && jar cf ../aar-classes.jar .)
  ;;
res)
  FW=$2
  rm -rf $T/flat $T/generated-sources/r && mkdir -p $T/flat $T/generated-sources/r
  libs=() pkgs=()
  for d in $T/aar/*/; do
    n=$(basename "$d")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      [ -f $T/flat-cache/$n.zip ] || { mkdir -p $T/flat-cache; aapt2 compile --dir "$d/res" -o $T/flat-cache/$n.zip; }
      libs+=(-R $T/flat-cache/$n.zip)
    fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  aapt2 compile --dir src/main/res -o $T/flat/app.zip
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt2 link -o $T/app.ap_ -I "$FW" --manifest src/main/AndroidManifest.xml \
    --java $T/generated-sources/r --custom-package com.huawei.ywhjzb --extra-packages "$extra" \
    --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 "${libs[@]}" -R $T/flat/app.zip -A src/main/assets
  mkdir -p $T/test-classes/com/android/tools
  cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.huawei.ywhjzb
CFG
  ;;
esac
