#!/usr/bin/env bash
# Makes the test certificates for the stand-ins (the Windows certificate store and SEFAZ) with keytool:
#   stubs/cliente.p12      the company's certificate (alias/password: CERTIFICADO_ALIAS/CERTIFICADO_SENHA
#                          of config/cte.properties), read through the "Windows-MY" stand-in
#   stubs/sefaz.p12        the stand-in server's certificate (CN=localhost), password "simulador"
#   stubs/sefaz-confia.p12 what the server trusts: the company's certificate, password "simulador"
#   cacerts                the trust store the program reads (server's certificate), password "changeit"
# Usage: bash stubs/certificados.sh   (does nothing when all four exist)
set -euo pipefail
cd "$(dirname "$0")/.."
ALIAS=$(sed -n 's/^CERTIFICADO_ALIAS=//p' config/cte.properties)
SENHA=$(sed -n 's/^CERTIFICADO_SENHA=//p' config/cte.properties)
if [ -f stubs/cliente.p12 ] && [ -f stubs/sefaz.p12 ] && [ -f stubs/sefaz-confia.p12 ] && [ -f cacerts ]; then
  echo "certificados prontos"; exit 0
fi
rm -f stubs/cliente.p12 stubs/sefaz.p12 stubs/sefaz-confia.p12 cacerts
TMP=$(mktemp -d); trap 'rm -rf "$TMP"' EXIT
k() { local out; out=$(keytool -noprompt "$@" 2>&1) || { echo "$out" >&2; return 1; }; }
k -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias "$ALIAS" -dname "CN=TRANSPORTADORA TESTE LTDA:00000000000191, O=ICP-Brasil, C=BR" \
  -storetype PKCS12 -keystore stubs/cliente.p12 -storepass "$SENHA" -keypass "$SENHA"
k -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias sefaz -dname "CN=localhost, O=SEFAZ simulador, C=BR" \
  -ext san=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore stubs/sefaz.p12 -storepass simulador -keypass simulador
k -exportcert -alias "$ALIAS" -keystore stubs/cliente.p12 -storepass "$SENHA" -file "$TMP/cliente.cer"
k -exportcert -alias sefaz -keystore stubs/sefaz.p12 -storepass simulador -file "$TMP/sefaz.cer"
k -importcert -alias cliente -file "$TMP/cliente.cer" -storetype PKCS12 -keystore stubs/sefaz-confia.p12 -storepass simulador
k -importcert -alias sefaz -file "$TMP/sefaz.cer" -storetype PKCS12 -keystore cacerts -storepass changeit
echo "certificados criados"
