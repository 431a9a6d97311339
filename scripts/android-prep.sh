#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources:
#  - unzips each AAR (copied to target/aar-files by maven-dependency-plugin) and merges its classes
#    into target/classes, where kotlinc, javac and surefire all see them;
#  - links src/main/res with every AAR's res using Debian's aapt (v1) against API 29 framework-res:
#    target/resources.ap_ (the resource apk Robolectric loads) and R.java for the app and every
#    library package (target/generated-sources/r);
#  - writes BuildConfig.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
rm -rf "$T/aars"; mkdir -p "$T/aars" "$T/classes"
CLS=$(cd "$T/classes" && pwd)
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"; mkdir -p "$d"
  x "$PWD/$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$PWD/$j" "$CLS"; fi
  done
done
rm -rf "$CLS/META-INF/MANIFEST.MF" "$CLS/module-info.class"
# aapt v1 dialect fixes for AAR res written for aapt2:
#  <id name="x"/>  ->  <item type="id" name="x"/>
#  <attr format=".." name="android:foo"/> inside a styleable -> <attr name="android:foo"/> (v1 sees a redefinition)
find "$T"/aars/*/res -path '*/values*/*.xml' -type f 2>/dev/null | while read -r f; do
  sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
done
# aapt v1 can't resolve forward @id/ references (aapt2 can): predeclare every id listed in each R.txt
for d in "$T"/aars/*/; do
  if [ -s "$d/R.txt" ] && grep -q '^int id ' "$d/R.txt"; then
    mkdir -p "$d/res/values"
    known=$(cat "$d"/res/values/*.xml 2>/dev/null | grep -o '<item [^>]*type="id"[^>]*>' | sed 's/.*name="\([^"]*\)".*/\1/' || true)
    { echo '<resources>'
      awk -v known="$known" 'BEGIN { n = split(known, k, "\n"); for (i = 1; i <= n; i++) seen[k[i]] = 1 }
           $1=="int" && $2=="id" && !($3 in seen) { printf "<item type=\"id\" name=\"%s\"/>\n", $3 }' "$d/R.txt"
      echo '</resources>'; } > "$d/res/values/aapt1_ids.xml"
  fi
done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
res_args=(); pkgs=(com.privarex.resource com.closseli.resource)
for d in "$T"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library needs an R class only if it declares or uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
cat > "$T/generated-sources/r/${APP_PKG//.//}/BuildConfig.java" <<EOF
package $APP_PKG;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
EOF
echo "aapt: linked $(( ${#res_args[@]} / 2 )) library res dirs; R for $APP_PKG and $extra"
