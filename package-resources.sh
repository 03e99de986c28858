#!/bin/sh
# Packages the manifest, src/main/res and the npm packages' files into target/app.apk with aapt2, at the ids R.java holds.
set -e
out=target/resources
rm -rf $out && mkdir -p $out/npm/raw $out/npm/drawable
npm ci --omit=peer --no-audit --no-fund
# node_modules/a/B-c.ttf becomes node_modules_a_bc.ttf: lower case, / as _, other characters dropped
copy() { dir=$1; shift; for f in "$@"; do cp "$f" $out/npm/$dir/$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).${f##*.}; done; }
copy raw node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf node_modules/@expo-google-fonts/tajawal/*/Tajawal_*.ttf
copy drawable node_modules/@react-navigation/elements/lib/module/assets/*-icon.png node_modules/@react-navigation/elements/lib/module/assets/*-mask.png
awk '/class [a-z]+ \{/ { type = $5 } / = 0x/ { name = $4; if (type == "style") gsub("_", ".", name); print "net.pelviza.app:" type "/" name " = " substr($6, 1, 10) }' \
  src/main/java/net/pelviza/app/R.java > $out/stable-ids.txt
aapt2 compile --dir src/main/res -o $out/app.zip
aapt2 compile --dir $out/npm -o $out/npm.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --stable-ids $out/stable-ids.txt -o target/app.apk $out/app.zip $out/npm.zip
