/*
 * Runs the generated main class in a child JVM that uses this test's classpath and port 8181, with
 * the output and error streams merged. A reader thread collects that output while the test waits
 * up to 60 s for the startup line. The test then sends SIGTERM and checks both the stop message
 * and the exit code.
 */
package org.kie.kogito.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The start command's main class starts the service on its host and port, and SIGTERM stops it. */
class ServiceProcessTest {

    @Test
    void startsListensAndStopsOnSigterm() throws Exception {
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
                "-cp", System.getProperty("java.class.path"), "-Dquarkus.http.port=8181",
                "-Dkafka.bootstrap.servers=127.0.0.1:1", "io.quarkus.runner.GeneratedMain")
                .redirectErrorStream(true).start();
        // The reader thread appends to this list while the test thread streams over it, and the
        // copy-on-write list keeps those two from colliding.
        List<String> output = new CopyOnWriteArrayList<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream())).lines()
                .forEach(output::add));
        reader.start();
        long end = System.currentTimeMillis() + 60_000;
        // The loop ends on a "started in" line or when 60 s run out. A timeout does not fail here,
        // but the next assertion then reports the collected output.
        while (output.stream().noneMatch(line -> line.contains("started in")) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(output.stream().anyMatch(line -> line.contains("Listening on: http://127.0.0.1:8181")),
                output::toString);
        // Destroying the process requests normal termination, which on POSIX systems is SIGTERM.
        process.toHandle().destroy();
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        // Waiting for the reader lets it drain the last lines, so the stop message is in the list
        // before it is checked.
        reader.join(5_000);
        assertTrue(output.stream().anyMatch(line -> line.contains("data-index-service stopped in")), output::toString);
        assertEquals(143, process.exitValue()); // 128 + SIGTERM, after the shutdown hooks ran
    }
}
