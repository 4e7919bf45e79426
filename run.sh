#!/usr/bin/env bash
# Starts the program with its database and the stand-ins: Firebird 3 (database created when
# missing), the test certificates, the SEFAZ stand-in, an SMTP server (GreenMail), then the main window.
set -euo pipefail
cd "$(dirname "$0")"
bash db/setup.sh
bash stubs/certificados.sh
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/cp.txt
CP="target/classes:target/test-classes:$(cat target/cp.txt)"
mkdir -p target/logs
pgrep -f simuladores.Simulador_SEFAZ >/dev/null || java -cp "$CP" simuladores.Simulador_SEFAZ 8443 > target/logs/sefaz.log 2>&1 &
mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory=target
pgrep -f greenmail-standalone >/dev/null || java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap \
  -Dgreenmail.users=cte:cte@transportadora.local -Dgreenmail.users.login=email \
  -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.verbose -jar target/greenmail-standalone-1.6.15.jar > target/logs/smtp.log 2>&1 &
exec java -Duser.timezone=America/Sao_Paulo -Djava.security.properties=stubs/java.security -cp "$CP" principal.Interface_Principal
