#!/usr/bin/env bash
# Packages the manifest and res/ into target/opeltimelog.ap_ with aapt, each resource at the id
# that R.java gives it, and unpacks the classes of androidx.test:monitor for the tests.
# $1: the android-all jar (the framework's resources); $2: the androidx.test:monitor AAR.
set -e
mkdir -p target/public/values target/monitor
awk -F'[ =;]+' 'BEGIN { print "<resources>" } /static final class/ { t = $6 }
  /=0x/ { n = $5; if (t == "style") gsub("_", ".", n)
    printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, $6 }
  END { print "</resources>" }' \
  src/main/java/com/calrodor/opeltimelog/R.java > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/public --auto-add-overlay \
  -I "$1" -F target/opeltimelog.ap_
cd target/monitor && jar xf "$2" classes.jar
