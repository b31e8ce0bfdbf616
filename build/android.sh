#!/usr/bin/env bash
# Does what Maven cannot for this Android app: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, links the resources with aapt 1 into R and an .ap_ file,
# writes Robolectric's test config, and makes the backend stand-in's TLS keys.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
packages=()
resdirs=()
assets=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 reads an older resource syntax than these AARs use
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  fi
  case $name in
    monitor-*) classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    resdirs+=(-S "$dir/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
cat > "$target/aapt.sh" <<SCRIPT
#!/usr/bin/env bash
# Links the app's resources into \$1: R sources and resources.ap_
set -e
mkdir -p "\$1"
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" -I $framework -S "$base/src/main/res" ${resdirs[*]} ${assets[*]} \\
  --auto-add-overlay -F "\$1/resources.ap_" -J "\$1" --extra-packages $extra
SCRIPT
bash "$target/aapt.sh" "$gen"
cp "$gen/resources.ap_" "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talvotra.app
PROPS
sh "$base/stubs/backend/make-keys.sh" "$target/stub-tls"
