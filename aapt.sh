#!/bin/bash
# Makes R for the app, its control library and the AndroidX packages, and the resource package
# that Robolectric reads (target/app.ap_), from src/main/res and the AARs that Maven resolved.
set -e
out=target/aars; rm -rf "$out"; mkdir -p "$out" target/classes target/generated-sources/r
res=(); pkgs=com.pelletro.mylibrary
for aar in $(tr ':' ' ' < target/aars.txt); do
  d="$out/$(basename "$aar" .aar)"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$pkgs" -F target/app.ap_
