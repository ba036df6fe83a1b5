#!/bin/bash
# Does what Android's build tools would, with Debian's aapt: unpacks the AARs that Maven copied,
# makes R.java and the linked resource package (with the assets), and writes the two files that
# point Robolectric at them and at the android-all jar ($1). Run by the build (pom.xml).
set -e
t=target
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    for aar in $t/aar/$scope/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
    done
done
# Debian's framework-res (API 29) lacks android:lStar (API 31), which androidx.core declares.
sed -i '/android:lStar/d' $t/aar/main/core/res/values/values.xml
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay \
    --extra-packages androidx.recyclerview:androidx.core:androidx.customview.poolingcontainer \
    -M src/main/AndroidManifest.xml -S src/main/res -S $t/aar/main/recyclerview/res \
    -S $t/aar/main/core/res -S $t/aar/main/customview-poolingcontainer/res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_custom_package=com.minotro.photosketch
END
echo "org.robolectric\:android-all\:15-robolectric-14663667-2=$1" > $t/test-classes/robolectric-deps.properties
