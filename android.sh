#!/bin/bash
# Unpacks the AAR libraries (classes into the class output, res for aapt), gathers the sources that the build
# compiles (src/main/java and stubs/, less the files listed in build-excludes.txt) and generates R with aapt.
set -e
t=$1; aars=$t/aars; src=$t/sources; mkdir -p $t/classes
rm -rf $src; mkdir -p $src
res=(); pkgs=()
for f in $aars/*.aar; do
  d=${f%.aar}; mkdir -p $d; (cd $d && jar xf $f)
  [ -f $d/classes.jar ] && (cd $t/classes && jar xf $d/classes.jar)
  # Debian's aapt (Android 10) reads no <id> tag in values: write it as an item.
  if [ -d $d/res ]; then
    [ -f $d/res/values/values.xml ] && sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' $d/res/values/values.xml
    res+=(-S $d/res)
  fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
rm -rf $t/classes/META-INF/*.kotlin_module.tmp
# ARouter names the support library's Fragment where an AndroidX build has it jetified
python3 jetify.py $t/classes/com/alibaba/android/arouter/launcher/_ARouter.class
(cd src/main/java && find . -name '*.java' -o -name '*.kt') | sed 's|^\./||' | grep -vxF -f <(grep -v '^#' build-excludes.txt | sed 's|^src/main/java/||') \
  | tar -cf - -C src/main/java -T - | tar -xf - -C $src
[ -d stubs ] && (cd stubs && find . -name '*.java' -o -name '*.kt') | tar -cf - -C stubs -T - | tar -xf - -C $src || true
pkgs+=($(grep -v '^#' r-packages.txt))
aapt package -f -m --auto-add-overlay --extra-packages $(IFS=:; echo "${pkgs[*]}") -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $src -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.quavafen.stepaward
PROPS
