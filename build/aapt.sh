#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the support AARs on the class path
# (test-only AARs in target/test-aar-classes, which surefire adds) and runs Debian's aapt over
# the app's resources and the AARs' res/, giving the R classes and target/resources.ap_, which
# Robolectric loads.
set -euo pipefail
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-aar-classes $t/generated-sources/r
mapfile -t compile < <(tr ':' '\n' < $t/aars-compile.txt)
mapfile -t tests < <(tr ':' '\n' < $t/aars-test.txt)
res=(-S src/main/res)
packages=dk.meltatec.appoverview:dk.meltatec.rating.dialog:com.talnovio.vector
declare -A seen main
for aar in "${compile[@]}"; do main[$aar]=1; done
i=0
for aar in "${compile[@]}" "${tests[@]}"; do
    [ -n "$aar" ] && [ -z "${seen[$aar]:-}" ] || continue
    seen[$aar]=1
    i=$((i + 1))
    d=$t/aar/$i
    unzip -qo "$aar" -d $d
    out=$t/test-aar-classes
    if [ -n "${main[$aar]:-}" ]; then
        out=$t/classes
        [ -d $d/res ] && res+=(-S $d/res)
        if [ -s $d/R.txt ]; then
            packages+=:$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' $d/AndroidManifest.xml)
        fi
    fi
    for jar in $d/classes.jar $d/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J $t/generated-sources/r -F $t/resources.ap_
