#!/usr/bin/env bash
# Unpacks target/deps/*.aar: classes (and the androidx jars they need) into one jar, target/android-libs.jar,
# and each library's res/ into target/res/<name>, with its package name in target/packages.txt.
set -euo pipefail
t=$1
rm -rf "$t/classes-tmp" "$t/res" "$t/packages.txt"
mkdir -p "$t/classes-tmp" "$t/res" "$t/aar"
# unzip exits 11 where an archive holds nothing that is asked for
x() { (cd "$1" && unzip -qqo "$2" -x 'META-INF/*') || [ $? = 11 ]; }
# but keeps the Kotlin module files, through which Kotlin finds top-level functions (e.g. core-ktx's View.isVisible)
x() { (cd "$1" && unzip -qqo "$2" -x 'META-INF/*' && { unzip -qqo "$2" 'META-INF/*.kotlin_module' 2>/dev/null || [ $? = 11 ]; }) || [ $? = 11 ]; }
for f in "$t"/deps/*; do
  name=$(basename "$f"); name=${name%.*}
  case "$f" in
    *.aar)
      d="$t/aar/$name"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
      # the libraries built on the old support libraries are pointed at their androidx twins (jetify.rules)
      if [[ $name == com.afollestad.* || $name == me.zhanghai.* ]]; then
        java -cp "$t/deps/org.pantsbuild.jarjar.jar:$t/deps/org.ow2.asm.asm.jar:$t/deps/org.ow2.asm.asm-commons.jar" \
          org.pantsbuild.jarjar.Main process "$(dirname "$0")/jetify.rules" "$d/classes.jar" "$d/classes-jetified.jar"
        mv "$d/classes-jetified.jar" "$d/classes.jar"
        find "$d/res" -name '*.xml' -exec sed -i -E 's/android\.support\.v7\.widget\.(RecyclerView)/androidx.recyclerview.widget.\1/g; s/android\.support\.v7\.widget\.(AppCompat)/androidx.appcompat.widget.\1/g' {} +
      fi
      if [ -f "$d/classes.jar" ]; then x "$t/classes-tmp" "$d/classes.jar"; fi
      for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then x "$t/classes-tmp" "$j"; fi; done
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        cp -r "$d/res" "$t/res/$name"
        # aapt v1 reads ids declared as <item type="id">, not the newer <id> tag
        find "$t/res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
        # nor attributes newer than its framework (API 29): android:lStar goes, its twin lStar stays
        find "$t/res/$name" -path '*/values*' -name '*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        echo "$name $pkg" >> "$t/packages.txt"
      fi;;
    */androidx.*.jar|*/org.jetbrains.kotlinx.*.jar|*/com.google.guava.listenablefuture.jar)
      x "$t/classes-tmp" "$f";;
  esac
done
rm -f "$t/android-libs.jar"
(cd "$t/classes-tmp" && jar cf "$t/android-libs.jar" .)
