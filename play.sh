#!/usr/bin/env bash
# Starts the game as a player runs it: the game server's stand-in (stubs/GameServer.java) on
# PORT (8080 unless set), then MicroEmulator's window with the PinBall MIDlet, its HTTP going
# through the stand-in. Closing the window stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8080}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/GameServer.java "$PORT" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
# The stand-in is ready once its port answers.
for _ in $(seq 50); do
	(exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && break
	sleep 0.2
done
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" \
	-cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main PinBall
