#!/usr/bin/env bash
# Part of the build: pom.xml runs it after copying the AARs into target/aar. It unpacks them, puts
# their classes beside the app's, has Debian's aapt write R (the app's and each library's) and the
# resource apk, and tells Robolectric where that apk and the manifest are.
set -eu
t=$PWD/target
res=""; packages=""
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    # Robolectric brings the androidx.test ones: their classes are for the tests alone, with no resources.
    case ${d##*/} in androidx.test.*) (cd "$t/test-classes" && jar xf "$d/classes.jar"); continue;; esac
    if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && jar xf "$d/classes.jar"); fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -f "$d/R.txt" ]; then packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=myco.android.database
END
