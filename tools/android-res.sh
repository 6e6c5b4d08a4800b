#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths, builds the resources and the
# R classes with Debian's aapt2 against framework-res.apk, writes Robolectric's test_config.properties and
# links the sources that are in the build (src/main/java less build-excludes.txt) into target/src-in.
# Arguments: app package, extra R packages (':'-separated).
set -euo pipefail
APP_PKG="$1"; EXTRA_PKGS="${2:-}"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r

# 1. AARs: classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes)
unpack() { # aar dest
  local aar="$1" dest="$2" dir="$T/aar/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
  done
  return 0
}
IFS=':' read -ra AARS <<< "$(cat $T/aars.txt)"
IFS=':' read -ra TEST_AARS <<< "$(cat $T/test-aars.txt)"
stamp="$T/aar/.stamp"
if [ ! -f "$stamp" ] || ! cmp -s "$stamp" <(cat $T/aars.txt $T/test-aars.txt) || [ ! -d $T/classes/androidx ]; then
  for a in "${AARS[@]}"; do [ -n "$a" ] && unpack "$a" $T/classes; done
  for a in "${TEST_AARS[@]}"; do
    [ -n "$a" ] || continue
    case ":$(cat $T/aars.txt):" in *":$a:"*) ;; *) unpack "$a" $T/test-classes ;; esac
  done
  cat $T/aars.txt $T/test-aars.txt > "$stamp"
fi

# 2. resources: aapt2 compile each AAR's res and the app's, then one link
pkgs=()
overlays=()
assets=()
for a in "${AARS[@]}"; do
  [ -n "$a" ] || continue
  dir="$T/aar/$(basename "$a" .aar)"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$dir/res.flata" ] || aapt2 compile --dir "$dir/res" -o "$dir/res.flata"
    overlays=(-R "$dir/res.flata" "${overlays[@]}")
    pkgs+=("$pkg")
  fi
done
rm -f $T/app-res.flata
aapt2 compile --dir src/main/res -o $T/app-res.flata
[ -d src/main/assets ] && assets+=(-A src/main/assets)
[ -d $T/webjar-assets ] && assets+=(-A $T/webjar-assets)
extra=$(printf '%s\n' "${pkgs[@]}" ${EXTRA_PKGS//:/ } | grep -v "^$APP_PKG\$" | sort -u | paste -sd: -)
stable=()
[ -f src/main/res-ids.txt ] && stable=(--stable-ids src/main/res-ids.txt)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" -R $T/app-res.flata "${assets[@]}" \
  --java $T/generated-sources/r --custom-package "$APP_PKG" --extra-packages "$extra" \
  --output-text-symbols $T/R.txt --emit-ids $T/res-ids.txt "${stable[@]}" \
  -o $T/resources.ap_

# 3. Robolectric's view of the app
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
EOF

# 4. the sources in the build: src/main/java less the entries of build-excludes.txt
rm -rf $T/src-in; mkdir -p $T/src-in
excl=$(grep -v '^\s*\(#\|$\)' build-excludes.txt 2>/dev/null | sed 's#/*$##' || true)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort > $T/src-all.txt
if [ -n "$excl" ]; then
  printf '%s\n' "$excl" | sed 's#^src/main/java/##' > $T/src-excl.txt
  awk 'NR==FNR{e[$0]=1;next}{p=$0;out=0;while(1){if(p in e){out=1;break};i=match(p,/\/[^\/]*$/);if(!i)break;p=substr(p,1,i-1)}if(!out)print}' \
    $T/src-excl.txt $T/src-all.txt > $T/src-in.txt
else
  cp $T/src-all.txt $T/src-in.txt
fi
while read -r f; do
  mkdir -p "$T/src-in/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/src-in/$f"
done < $T/src-in.txt
echo "android-res: $(wc -l < $T/src-in.txt) of $(wc -l < $T/src-all.txt) source files in the build"
