#!/bin/bash
# Unpacks the AARs (classes onto the class path, res for linking), links the app's resources with
# Debian's aapt into R for each R package the code names, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
T=target; X=$T/aars-x
# R packages the code names besides the app's own and the AARs'
OWN=com.ralvetix.etning:com.lannevel.union.sdk:com.lannevel.adx.sdk:org.litepal:com.sigmob.sdk:cn.jzvd:com.kwad.sdk
mkdir -p $X $T/classes $T/generated-sources/r
pk=(); resargs=()
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$X/$n
  if [ ! -d $d ]; then
    mkdir -p $d; unzip -q -o $a -d $d
    [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
    [ -d $d/res ] && find $d/res -name "*.xml" -path "*values*" -exec sed -i -E "s#<id name=\"([^\"]*)\" */>#<item type=\"id\" name=\"\1\"/>#g" {} +
    [ -d $d/res ] && find $d/res -name "*.xml" -path "*layout*" -exec sed -i "s#\"@id/#\"@+id/#g" {} +
  fi
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then resargs+=(-S $d/res); pk+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)); fi
done
extra=$(IFS=:; echo "${pk[*]}"):$OWN
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.sybetro.vbdf.guo
P
