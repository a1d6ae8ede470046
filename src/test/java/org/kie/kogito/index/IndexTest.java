package org.kie.kogito.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.WebSocket;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.Search;
import org.jboss.logmanager.ExtLogRecord;
import org.jboss.logmanager.LogContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.index.infinispan.JsonCaches;

import io.vertx.core.json.JsonObject;

/** Documents arrive on the channels, are kept in Infinispan and are served over GraphQL. */
class IndexTest {

    /**
     * Shared by every test; it is opened in start and closed in stop.
     */
    static KafkaProducer<String, String> producer;

    @BeforeAll
    static void start() {
        // Both test classes call this in their @BeforeAll.
        Service.start();
        Properties properties = new Properties();
        properties.put("bootstrap.servers", "127.0.0.1:9092");
        // Records are sent without a key, so only the value string matters.
        producer = new KafkaProducer<>(properties, new StringSerializer(), new StringSerializer());
    }

    @AfterAll
    static void stop() {
        producer.close();
    }

    /**
     * Puts a fresh UUID wherever the data says ID and wraps the result in a cloud event envelope
     * whose own id is another UUID, then returns the document id. get() blocks until Kafka
     * acknowledges the record, so a failed send fails the test.
     */
    static String send(String topic, String data) throws Exception {
        String id = UUID.randomUUID().toString();
        String event = "{\"specversion\":\"1.0\",\"id\":\"" + UUID.randomUUID() + "\",\"source\":\"test\",\"data\":"
                + data.replace("ID", id) + "}";
        producer.send(new ProducerRecord<>(topic, event)).get();
        return id;
    }

    /**
     * Waits until the document appears in the cache's JSON view, then reads it again to parse it.
     */
    static JsonObject stored(String cache, String id) throws InterruptedException {
        RemoteCache<String, String> documents = JsonCaches.cache(Service.caches(), cache);
        Service.await(() -> documents.get(id) != null);
        return new JsonObject(documents.get(id));
    }

    @Test
    void schemasAreOnTheServerAndTheCachesAreCreatedIndexed() {
        // Registered schemas appear as keys of the protobuf metadata cache, and a .errors key
        // there would mean a schema failed to register.
        Set<Object> schemas = Service.caches().getCache("___protobuf_metadata").keySet();
        assertTrue(schemas.containsAll(List.of("kogito-index.proto", "kogito-types.proto",
                "org/infinispan/protostream/message-wrapping.proto",
                "org/infinispan/query/remote/client/query.proto")), schemas::toString);
        assertFalse(schemas.contains(".errors"), schemas::toString);
        for (String[] cache : new String[][] { { "jobs", "Job" }, { "processinstances", "ProcessInstance" },
                { "usertaskinstances", "UserTaskInstance" } }) {
            RemoteCache<String, String> documents = JsonCaches.cache(Service.caches(), cache[0]);
            // The results are ignored; the query only has to run against the message type in that
            // cache.
            Search.getQueryFactory(documents).create("from org.kie.kogito.index.model." + cache[1] + " where id = 'x'")
                    .execute().list();
            // fails unless the cache exists on the server with indexing enabled
            Service.caches().administration().reindexCache(cache[0]);
        }
    }

    @Test
    void eventsOnTheThreeChannelsAreStored() throws Exception {
        // Sends one event per channel, and each is checked in its own cache, including a nested
        // node list.
        String job = send("kogito-jobs-events", "{\"id\":\"ID\",\"processId\":\"travels\",\"priority\":3}");
        String process = send("kogito-processinstances-events",
                "{\"id\":\"ID\",\"processId\":\"travels\",\"state\":1,\"nodes\":[{\"id\":\"n1\",\"name\":\"Start\"}]}");
        String task = send("kogito-usertaskinstances-events", "{\"id\":\"ID\",\"name\":\"approve\"}");
        assertEquals(3, stored("jobs", job).getInteger("priority"));
        assertEquals("Start", stored("processinstances", process).getJsonArray("nodes").getJsonObject(0).getString("name"));
        assertEquals("approve", stored("usertaskinstances", task).getString("name"));
        // A second job event with the same id and only a priority replaces the first, so the wait
        // ends once priority reads 4.
        send("kogito-jobs-events", "{\"id\":\"" + job + "\",\"priority\":4}");
        Service.await(() -> new JsonObject(JsonCaches.cache(Service.caches(), "jobs").get(job)).getInteger("priority") == 4);
    }

    @Test
    void malformedRecordIsLoggedAndTheNextIsStored() throws Exception {
        List<String> errors = new CopyOnWriteArrayList<>();
        // Collects the formatted text of every record logged by the messaging channels logger.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                errors.add(((ExtLogRecord) record).getFormattedMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        LogContext.getLogContext().getLogger("io.quarkus.runner.MessagingChannels").addHandler(handler);
        try {
            // This record is not JSON at all, so it cannot be read as a cloud event, and the valid
            // record sent right after it must still be stored.
            producer.send(new ProducerRecord<>("kogito-usertaskinstances-events", "{not json")).get();
            String task = send("kogito-usertaskinstances-events", "{\"id\":\"ID\",\"name\":\"after\"}");
            assertEquals("after", stored("usertaskinstances", task).getString("name"));
            // The logged error has to name the topic and an offset.
            assertTrue(errors.stream().anyMatch(e -> e.contains("kogito-usertaskinstances-events")
                    && e.contains("offset")), errors::toString);
        } finally {
            // Removed in finally so the handler does not outlive this test.
            LogContext.getLogContext().getLogger("io.quarkus.runner.MessagingChannels").removeHandler(handler);
        }
    }

    @Test
    void eventSentWhileTheStoreIsDownIsStoredOnceItIsBack() throws Exception {
        // The job is sent while Infinispan is stopped. The 5 s pause gives the service time to
        // receive it before the store comes back, and stored then waits for the document.
        servers("stop", "infinispan");
        String job = send("kogito-jobs-events", "{\"id\":\"ID\",\"status\":\"SCHEDULED\"}");
        Thread.sleep(5000);
        servers("start", "infinispan");
        assertEquals("SCHEDULED", stored("jobs", job).getString("status"));
    }

    static void servers(String action, String name) throws Exception {
        // Runs the stub script with stderr merged into target/servers.log, which each call
        // overwrites, and fails unless the script exits with 0.
        assertEquals(0, new ProcessBuilder("bash", "stubs/servers.sh", action, name).redirectErrorStream(true)
                .redirectOutput(new File("target/servers.log")).start().waitFor());
    }

    /**
     * Writes a document straight into a cache without going through Kafka. ID in the JSON becomes
     * a fresh UUID, and _type is set first, so a _type in the JSON would replace it.
     */
    static String store(String cache, String type, String json) {
        String id = UUID.randomUUID().toString();
        JsonCaches.cache(Service.caches(), cache).put(id, new JsonObject().put("_type", "org.kie.kogito.index.model." + type)
                .mergeIn(new JsonObject(json.replace("ID", id))).encode());
        return id;
    }

    @Test
    void graphqlQueriesReturnTheStoredDocuments() throws Exception {
        // 1700000000000 is above 2147483647, so this checks that a long value comes back whole.
        String job = store("jobs", "Job", "{\"id\":\"ID\",\"status\":\"SCHEDULED\",\"expirationTime\":1700000000000}");
        String process = store("processinstances", "ProcessInstance",
                "{\"id\":\"ID\",\"processName\":\"Travels\",\"error\":{\"message\":\"boom\"}}");
        String task = store("usertaskinstances", "UserTaskInstance",
                "{\"id\":\"ID\",\"potentialUsers\":[\"ann\"],\"comments\":[{\"content\":\"ok\"}]}");
        // The match is on exact JSON text, so the fields must come back in the order the query
        // names them.
        assertTrue(Service.graphql("{ Jobs { id status expirationTime } }")
                .contains("{\"id\":\"" + job + "\",\"status\":\"SCHEDULED\",\"expirationTime\":1700000000000}"));
        assertTrue(Service.graphql("{ ProcessInstances { id processName error { message } } }")
                .contains("{\"id\":\"" + process + "\",\"processName\":\"Travels\",\"error\":{\"message\":\"boom\"}}"));
        assertTrue(Service.graphql("{ UserTaskInstances { id potentialUsers comments { content } } }")
                .contains("{\"id\":\"" + task + "\",\"potentialUsers\":[\"ann\"],\"comments\":[{\"content\":\"ok\"}]}"));
    }

    @Test
    void unknownFieldReturnsGraphqlErrors() throws Exception {
        // A field the schema lacks yields an errors array whose first message names that field.
        JsonObject answer = new JsonObject(Service.graphql("{ Jobs { id unknownField } }"));
        assertTrue(answer.getJsonArray("errors").getJsonObject(0).getString("message").contains("unknownField"));
    }

    @Test
    void apolloWebSocketClientGetsTheSameData() throws Exception {
        String job = store("jobs", "Job", "{\"id\":\"ID\",\"status\":\"RUNNING\"}");
        CompletableFuture<String> data = new CompletableFuture<>();
        // graphql-ws is the subprotocol the Apollo handler speaks. The listener ignores every
        // message except the first of type data, whose payload completes the future.
        WebSocket socket = Service.HTTP.newWebSocketBuilder().subprotocols("graphql-ws")
                .buildAsync(URI.create("ws://127.0.0.1:8180/graphql"), new WebSocket.Listener() {
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence text, boolean last) {
                        JsonObject message = new JsonObject(text.toString());
                        if ("data".equals(message.getString("type"))) {
                            data.complete(message.getJsonObject("payload").encode());
                        }
                        // The client is handed the next message only after asking for it, so
                        // without this the listener would stop at the first one.
                        webSocket.request(1);
                        return null;
                    }
                }).get(10, TimeUnit.SECONDS);
        // The protocol requires connection_init before any start message.
        socket.sendText("{\"type\":\"connection_init\",\"payload\":{}}", true).get();
        // Starts operation 1 running the Jobs query, whose result arrives as a data message.
        socket.sendText(new JsonObject(Map.of("id", "1", "type", "start", "payload",
                Map.of("query", "{ Jobs { id status } }"))).encode(), true).get();
        assertTrue(data.get(30, TimeUnit.SECONDS).contains("{\"id\":\"" + job + "\",\"status\":\"RUNNING\"}"));
        socket.sendClose(WebSocket.NORMAL_CLOSURE, "").get();
    }
}
