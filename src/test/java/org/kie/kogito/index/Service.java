/*
 * Starts the application in this JVM once for all test classes, then gives them helpers that work
 * against it. The helpers read values recorded at startup by key, reach the Infinispan cache
 * manager through the Arc container, post GraphQL queries to the running HTTP server and poll a
 * condition. start() has to run first, because the other helpers read the container or the server
 * that it brings up.
 */
package org.kie.kogito.index;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.infinispan.client.hotrod.RemoteCacheManager;

import io.quarkus.arc.Arc;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.runner.ApplicationImpl;

/** The service, started once for the tests as its start joins it, against the stub servers. */
final class Service {

    static final String URL = "http://127.0.0.1:8180";
    static final HttpClient HTTP = HttpClient.newHttpClient();
    private static ApplicationImpl application;

    /**
     * The lock and the null check let only the first caller build and start the application, and
     * later calls return at once. No test stops it, so the shutdown hook stops it when the JVM
     * exits.
     */
    static synchronized void start() {
        if (application == null) {
            application = new ApplicationImpl();
            application.start(new String[0]);
            Runtime.getRuntime().addShutdownHook(new Thread(application::stop));
        }
    }

    static Object value(String key) {
        return ApplicationImpl.STARTUP_CONTEXT.getValue(key);
    }

    static RemoteCacheManager caches() {
        return Arc.container().instance(InfinispanClientProducer.class).get().remoteCacheManager();
    }

    /**
     * The query is wrapped as a JSON object with a single "query" field. The response body is
     * returned whatever the status code.
     */
    static String graphql(String query) throws Exception {
        String body = new io.vertx.core.json.JsonObject().put("query", query).encode();
        return HTTP.send(HttpRequest.newBuilder(URI.create(URL + "/graphql")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * The condition is checked before each 200 ms sleep, so one that is already true returns at
     * once. Once 60 s have passed, the loop throws after the next failed check.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in 60 s");
            }
            Thread.sleep(200);
        }
    }
}
