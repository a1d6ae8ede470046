/*
 * Stand-in server for the data index service's tests and local runs: it launches a real Kafka 3.9.1 broker
 * (from Maven Central) as a single KRaft node on 127.0.0.1, with fresh data at each start. Settings:
 * -Dkafka.port (9092), -Dkafka.controller.port (9093), -Dkafka.data (target/data). SIGTERM stops it cleanly.
 */

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.kafka.common.Uuid;

/**
 * Deletes the data folder, writes a meta.properties with a fresh random cluster id and a
 * server.properties for one node acting as both broker and controller, then starts Kafka's own
 * main on that file.
 */
public class KafkaBroker {

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("kafka.port", 9092);
        int controllerPort = Integer.getInteger("kafka.controller.port", 9093);
        Path data = Path.of(System.getProperty("kafka.data", "target/data")).toAbsolutePath();
        if (Files.exists(data)) {
            try (Stream<Path> paths = Files.walk(data)) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Path logs = Files.createDirectories(data.resolve("logs"));
        Properties meta = new Properties();
        meta.put("version", "1");
        meta.put("node.id", "1");
        meta.put("cluster.id", Uuid.randomUuid().toString());
        store(meta, logs.resolve("meta.properties"));
        Properties broker = new Properties();
        broker.put("process.roles", "broker,controller");
        broker.put("node.id", "1");
        broker.put("controller.quorum.voters", "1@127.0.0.1:" + controllerPort);
        broker.put("listeners", "PLAINTEXT://127.0.0.1:" + port + ",CONTROLLER://127.0.0.1:" + controllerPort);
        broker.put("advertised.listeners", "PLAINTEXT://127.0.0.1:" + port);
        broker.put("controller.listener.names", "CONTROLLER");
        broker.put("listener.security.protocol.map", "PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT");
        broker.put("log.dirs", logs.toString());
        broker.put("num.partitions", "1");
        broker.put("offsets.topic.replication.factor", "1");
        broker.put("transaction.state.log.replication.factor", "1");
        broker.put("transaction.state.log.min.isr", "1");
        broker.put("group.initial.rebalance.delay.ms", "0");
        Path config = data.resolve("server.properties");
        store(broker, config);
        kafka.Kafka.main(new String[] { config.toString() });
    }

    private static void store(Properties properties, Path path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path.toFile())) {
            properties.store(out, null);
        }
    }
}
