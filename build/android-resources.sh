#!/usr/bin/env bash
# Turns the aars that Maven copied into classes and resources, and makes R with Debian's aapt.
# Runs from the project's root in Maven's generate-sources phase.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/rv-public"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/rv-public/values"

res_args=() packages=()
for aar in "$t"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    out=$t/test-classes
    [ -f "$t/aars/$name.aar" ] && out=$t/classes
    dir=$t/aar/$name
    case $name in superrecyclerview-*)
        # built on the old support library: Jetifier rewrites its classes and layouts to androidx
        [ -f "$t/jetifier.classpath" ] || mvn -q -f build/jetifier.xml \
            org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile="$PWD/$t/jetifier.classpath"
        java -cp "$(cat "$t/jetifier.classpath")" build/Jetify.java "$aar" "$t/aar/$name-androidx.aar"
        aar=$t/aar/$name-androidx.aar
    esac
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
    [ "$out" = "$t/classes" ] || continue
    if [ -d "$dir/res" ]; then
        # aapt v1 can't read these forms of the newer library resources
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.recyclerview ]; then
        packages+=("$package")
    fi
done

# The committed androidx.recyclerview R keeps its dimen and id values: pin them in aapt's table.
{
    echo '<resources>'
    awk '/class dimen/{type="dimen"} /class id/{type="id"} /class (attr|styleable)/{type=""}
         type && /static final int/ {gsub(/;/, ""); printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, $5, $7}' \
        src/main/java/androidx/recyclerview/R.java
    echo '</resources>'
} > "$t/rv-public/values/public.xml"

aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res -S "$t/rv-public" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/kpopmv.ap_"

# Comments take half of javac's time on the generated R files.
find "$t/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/kpopmv.ap_
android_custom_package=com.torbelor.kpopmv
PROPS
