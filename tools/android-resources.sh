#!/usr/bin/env bash
# The Android part of the Maven build, run in generate-sources:
# - unpacks each AAR that Maven copied to target/aar: its classes go to target/classes (the test
#   library AARs' classes to target/test-libs/classes), its res/ joins the aapt run;
# - builds mobile.db from src/main/db/mobile.sql and zips it into the merged assets;
# - one aapt run over the app's and every library's res/ writes R for each package and the
#   resource APK that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."

target=target
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$target/aar-unpacked" "$target/test-libs" "$target/generated-sources/r" "$target/assets"
mkdir -p "$target/classes" "$target/test-libs/classes" "$target/generated-sources/r" "$target/assets" \
    "$target/test-classes/com/android/tools"

res_dirs=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-unpacked/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes_dir="$target/classes"
    case "$name" in androidx.test*) classes_dir="$target/test-libs/classes" ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            # 11: the jar has no META-INF to leave out
            unzip -qqo "$jar" -d "$classes_dir" -x 'META-INF/*' || [ $? -eq 11 ]
        fi
    done
    case "$name" in androidx.test*) continue ;; esac
    if [ -d "$dir/res" ]; then
        res_dirs+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

cp -r src/main/assets/. "$target/assets/"
python3 - "$target/assets/mobile.zip" <<'EOF'
import os, sqlite3, sys, tempfile, zipfile
db = os.path.join(tempfile.mkdtemp(), "mobile.db")
connection = sqlite3.connect(db)
with open("src/main/db/mobile.sql", encoding="utf-8") as sql:
    connection.executescript(sql.read())
connection.close()
with zipfile.ZipFile(sys.argv[1], "w", zipfile.ZIP_DEFLATED) as archive:
    archive.write(db, "mobile.db")
EOF

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    "${res_dirs[@]}" \
    -A "$target/assets" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
# The app's Manifest class (its C2D_MESSAGE permission) is committed under src/main/java.
rm -f "$target/generated-sources/r/pro/talriro/dota2/Manifest.java"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$root/$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/$target/assets
android_custom_package=pro.talriro.dota2
EOF
