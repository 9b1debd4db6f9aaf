#!/usr/bin/env bash
# Before compiling: copies the sources named in build/app/sources.txt from src/main/java to target/src,
# with the stand-ins of stubs/app (a source root of their own, see README),
# links the app's res/ with the libraries' res/ through aapt into R.java (target/src) and the resource apk
# (target/resources.ap_), and writes the test config that tells Robolectric where that apk is.
set -euo pipefail
app=$1; root=$(cd "$app/../.." && pwd); t=$app/target; libs=$root/build/libs/target
# The application id; R keeps the manifest's package (com.welsaza.android.wuerth.wuerthapp).
application_id=example.shopapp.android
rm -rf "$t/src" && mkdir -p "$t/src" "$t/test-classes/com/android/tools"
(cd "$root/src/main/java" && grep -v -e '^#' -e '^$' "$app/sources.txt" | while read -r pat; do
  for f in $pat; do [ -f "$f" ] && cp --parents "$f" "$t/src/"; done; done)
[ -d "$root/stubs/app" ] && cp -r "$root/stubs/app/." "$t/src/"
res=(-S "$root/src/main/res"); pkgs=app:app.subscriptions:loyalty:com.belritra.datacapture.barcode
while read -r name pkg; do res+=(-S "$libs/res/$name"); pkgs=$pkgs:$pkg; done < "$libs/packages.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A "$root/src/main/assets" --extra-packages "$pkgs" \
  --rename-manifest-package "$application_id" -J "$t/src" -F "$t/resources.ap_"
sed "s/package=\"com.welsaza.android.wuerth.wuerthapp\"/package=\"$application_id\"/" "$root/src/main/AndroidManifest.xml" > "$t/AndroidManifest.xml"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$t/resources.ap_
android_merged_manifest=$t/AndroidManifest.xml
android_custom_package=com.welsaza.android.wuerth.wuerthapp
EOT
# androidx.core reads the index of android:lStar, which the API 29 framework lacks: it is its twin lStar's
find "$t/src" -name R.java -exec sed -i -E 's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
