#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs to
# target/aars/{main,test}/*.aar during initialize.
#  1. extracts each AAR; the contents of its classes.jar (and libs/*.jar) go into target/classes
#     (main AARs) or target/test-classes (test-only AARs), so javac and surefire see them;
#  2. runs Debian's aapt over src/main/res + every AAR's res/ to write R.java for the app package,
#     the extra app packages and every AAR package (same ids everywhere), plus target/resources.ap_
#     (binary resources + binary manifest) that Robolectric loads through test_config.properties.
set -euo pipefail
base=$1; target=$2; fw=$3; extra_app_pkgs=${4:-}
aars=$target/aars
gen=$target/generated-sources/aapt
mkdir -p "$target/classes" "$target/test-classes"
rm -rf "$gen" "$aars/x"; mkdir -p "$gen"

explode() { # $1 = scope (main|test), $2 = class output dir
  local a x j
  for a in "$aars/$1"/*.aar; do
    [ -f "$a" ] || continue
    x=$aars/x/$1/$(basename "$a" .aar)
    mkdir -p "$x"
    unzip -qo "$a" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$2"
    done
  done
}
explode main "$target/classes"
explode test "$target/test-classes"

# AAR res/ is written for aapt2; rewrite the two aapt2-only forms seen so far for aapt (v1):
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="f" name="android:y"/>     -> <attr name="android:y"/>  (no re-definition of a framework attr)
for v in "$aars"/x/main/*/res/values*/*.xml; do
  [ -f "$v" ] || continue
  sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
         -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' "$v"
done

res_args=(-S "$base/src/main/res")
pkgs=$extra_app_pkgs
for x in "$aars"/x/main/*/; do
  x=${x%/}
  # old support-library AARs (only ARouter's android.support.v4 calls need them): classes only
  case $(basename "$x") in com.android.support.*|android.arch.*) continue;; esac
  if [ -d "$x/res" ]; then res_args+=(-S "$x/res"); fi
  # an AAR's classes.jar refers to <its package>.R but ships only R.txt: generate that R too
  if [ -s "$x/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ]; then pkgs=${pkgs:+$pkgs:}$p; fi
  fi
done
assets_args=()
if [ -d "$base/src/main/assets" ]; then assets_args=(-A "$base/src/main/assets"); fi

cmd=(aapt package -f -m --auto-add-overlay --no-crunch
  -M "$base/src/main/AndroidManifest.xml"
  "${res_args[@]}" "${assets_args[@]}"
  -I "$fw"
  -J "$gen"
  --extra-packages "$pkgs"
  -F "$target/resources.ap_")
printf '%q ' "${cmd[@]}" > "$target/aapt-command.txt"
"${cmd[@]}"
