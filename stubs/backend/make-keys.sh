#!/bin/sh
# Makes the stand-in backend's TLS key store (server.p12) and the app's trust store (truststore.p12) in $1,
# for every name in the hosts file beside this script. Does nothing if the key store already exists.
set -e
out=${1:?usage: make-keys.sh OUTPUT_DIR}
here=$(cd "$(dirname "$0")" && pwd)
[ -f "$out/server.p12" ] && exit 0
mkdir -p "$out"
san=$(awk '!/^#/ { for (i = 2; i <= NF; i++) { printf "%sdns:%s", sep, $i; sep = "," } }' "$here/hosts")
keytool -genkeypair -alias stub-backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-backend" \
    -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub-backend -rfc -file "$out/server.pem" \
    -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit
rm -f "$out/truststore.p12"
keytool -importcert -noprompt -alias stub-backend -file "$out/server.pem" \
    -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit
