#!/usr/bin/env bash
# Starts and stops the stand-in servers of the data index service, each the real server from Maven Central
# launched by a small program of its own (see README):
#   stubs/infinispan  Infinispan 12.1.7 Hot Rod server on 127.0.0.1:11222
#   stubs/kafka       Kafka 3.9.1 broker (KRaft, single node) on 127.0.0.1:9092, fresh data at each start
# Usage: servers.sh start [NAME] | stop [NAME] | run COMMAND...   (NAME: infinispan or kafka, else both;
#        run: start both, run the command, stop both, exit with its status)
set -u
here=$(cd "$(dirname "$0")" && pwd)

start_one() { # folder, main class, port
    local dir=$here/$1
    mvn -q -B -f "$dir/pom.xml" compile dependency:build-classpath -Dmdep.outputFile="$dir/target/classpath.txt" || return 1
    (cd "$dir" && exec java -cp "target/classes:$(cat target/classpath.txt)" "$2" > target/server.log 2>&1) &
    echo $! > "$dir/target/server.pid"
    for _ in $(seq 1 240); do
        (echo > "/dev/tcp/127.0.0.1/$3") 2>/dev/null && echo "$1 listening on 127.0.0.1:$3" && return 0
        sleep 0.5
    done
    echo "$1 did not start:" >&2
    cat "$dir/target/server.log" >&2
    return 1
}

stop_one() { # folder; SIGTERM lets each server close its stores cleanly
    local pidfile=$here/$1/target/server.pid
    [ -f "$pidfile" ] || return 0
    local pid
    pid=$(cat "$pidfile")
    kill -TERM "$pid" 2>/dev/null
    for _ in $(seq 1 60); do
        kill -0 "$pid" 2>/dev/null || break
        sleep 0.5
    done
    rm -f "$pidfile"
}

start_named() { # name
    case $1 in
        infinispan) start_one infinispan InfinispanServer 11222 ;;
        kafka) start_one kafka KafkaBroker 9092 ;;
    esac
}

case "${1:-}" in
    start)
        for name in ${2:-infinispan kafka}; do
            start_named "$name" || exit 1
        done
        ;;
    stop)
        for name in ${2:-kafka infinispan}; do
            stop_one "$name"
        done
        ;;
    run)
        shift
        if "$0" start; then
            "$@"
            status=$?
        else
            status=1
        fi
        "$0" stop
        exit $status
        ;;
    *)
        echo "usage: $0 start [NAME] | stop [NAME] | run COMMAND..." >&2
        exit 2
        ;;
esac
