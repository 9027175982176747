#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the aars that copy-dependencies left in target/aars,
# puts their classes on the classpath (target/classes) and makes R.java and the resource table with aapt.
set -e
out=target
mkdir -p $out/classes $out/generated-sources/r
res=(-S src/main/res) packages=()
for aar in $out/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out/classes
    if [ -n "$(find "$dir/res" -name '*.xml' 2>/dev/null)" ]; then
        # Debian's aapt rejects <id name="..."/>
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r -F $out/resources.ap_
