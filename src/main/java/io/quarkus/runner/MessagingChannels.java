/*
 * Runs one Kafka consumer thread per mediator configuration. start creates the threads once the
 * container and the ObjectMapper exist, and close stops them. start hands each thread its own
 * consumer, the shared ObjectMapper and that configuration's invoker. close wakes every consumer,
 * so its poll loop ends with a WakeupException and the thread closes its own consumer. Offsets are
 * committed by hand, one record at a time, so a record is passed over only once it has been
 * handled, or has failed for a reason other than an unreachable store.
 */
package io.quarkus.runner;

import java.net.SocketException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.errors.WakeupException;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.eclipse.microprofile.config.ConfigProvider;
import org.infinispan.client.hotrod.exceptions.TransportException;
import org.jboss.logging.Logger;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext;
import io.smallrye.mutiny.Uni;
import io.smallrye.reactive.messaging.Invoker;

/**
 * Stand-in for SmallRye Reactive Messaging's runtime, which can't run here without its generated beans: for
 * each mediator configuration of the messaging context bean, it consumes the Kafka topic named like the channel,
 * decodes each record's JSON into the configuration's payload type, invokes the configuration's invoker on its
 * bean, and commits the record once the returned Uni has completed; a record the store could not be reached for
 * is delivered again.
 */
public class MessagingChannels {

    private static final Logger LOG = Logger.getLogger(MessagingChannels.class);

    /**
     * Kept so that close can wake each consumer: KafkaConsumer is not thread safe, and wakeup is
     * its one call meant for other threads.
     */
    private final List<KafkaConsumer<String, String>> consumers = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    /**
     * Needs the messaging context bean, so its supplier must already be in place.
     * kafka.bootstrap.servers is required: if it is absent, getValue throws before any thread
     * starts.
     */
    public void start() throws ReflectiveOperationException {
        SmallRyeReactiveMessagingContext context = Arc.container().instance(SmallRyeReactiveMessagingContext.class).get();
        ObjectMapper mapper = Arc.container().instance(ObjectMapper.class).get();
        String servers = ConfigProvider.getConfig().getValue("kafka.bootstrap.servers", String.class);
        for (QuarkusMediatorConfiguration configuration : context.getMediatorConfigurations()) {
            // Only the first incoming channel of a configuration is consumed, and the topic read
            // has the channel's name.
            String channel = configuration.getIncoming().get(0);
            InjectableBean<?> bean = Arc.container().bean(configuration.getBeanId());
            // The invoker class must have a public constructor taking Object. It receives the bean
            // instance, looked up once, and is reused for every record.
            Invoker invoker = configuration.getInvokerClass().getConstructor(Object.class)
                    .newInstance(Arc.container().instance(bean).get());
            Properties properties = new Properties();
            properties.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, servers);
            // All channels share one group id. A topic without a committed offset for that group
            // is read from its start.
            properties.put(ConsumerConfig.GROUP_ID_CONFIG, "data-index-service");
            properties.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
            // Auto commit is off: the loop commits each record itself after handling it.
            properties.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, "false");
            KafkaConsumer<String, String> consumer = new KafkaConsumer<>(properties, new StringDeserializer(),
                    new StringDeserializer());
            consumer.subscribe(List.of(channel));
            consumers.add(consumer);
            // The cast requires the payload type to be a plain Class; a parameterized type throws
            // ClassCastException.
            Class<?> payloadType = (Class<?>) configuration.getIngestedPayloadType();
            Thread thread = new Thread(() -> consume(consumer, mapper, payloadType, invoker), channel);
            threads.add(thread);
            thread.start();
        }
    }

    /**
     * Polls with a one second timeout. Records are handled partition by partition, so a seek
     * affects only the partition that failed.
     */
    private static void consume(KafkaConsumer<String, String> consumer, ObjectMapper mapper, Class<?> payloadType,
            Invoker invoker) {
        try {
            while (true) {
                ConsumerRecords<String, String> records = consumer.poll(Duration.ofSeconds(1));
                for (TopicPartition partition : records.partitions()) {
                    for (ConsumerRecord<String, String> record : records.records(partition)) {
                        try {
                            ((Uni<?>) invoker.invoke(mapper.readValue(record.value(), payloadType))).await()
                                    .indefinitely();
                        } catch (Exception e) {
                            if (unreachable(e)) {
                                // The record stays uncommitted and is delivered again.
                                LOG.errorf("Unable to reach the store for the record of topic %s at offset %d: %s",
                                        record.topic(), record.offset(), e.getMessage());
                                // Seeking back to the failed record and leaving this partition's
                                // loop skips its commit, so the next poll returns the record
                                // again. A store outage thus retries the same record until it
                                // succeeds; the later records of that partition in this batch are
                                // fetched again too.
                                consumer.seek(partition, record.offset());
                                break;
                            }
                            // Other failures, such as malformed JSON, are logged, and the record
                            // is then committed anyway, so it is not retried.
                            LOG.errorf(e, "Unable to process the record of topic %s at offset %d", record.topic(),
                                    record.offset());
                        }
                        // The committed offset is the next one to read, hence offset + 1: after
                        // handling offset 41 the group resumes at 42.
                        consumer.commitSync(Map.of(partition, new OffsetAndMetadata(record.offset() + 1)));
                    }
                }
            }
        } catch (WakeupException e) {
            // closing
        } finally {
            // Reached on wakeup and also on any exception escaping poll or commitSync; in the
            // latter case that channel is no longer consumed.
            consumer.close();
        }
    }

    /** Whether the failure is the store being out of reach, not a record it refuses. */
    private static boolean unreachable(Throwable e) {
        // Walks the whole cause chain, so a wrapped transport error still counts: a
        // CompletionException caused by a SocketException gives true.
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof TransportException || cause instanceof SocketException) {
                return true;
            }
        }
        return false;
    }

    public void close() {
        // wakeup makes a poll that is blocked now, or the next poll, throw WakeupException in the
        // consumer's own thread.
        consumers.forEach(KafkaConsumer::wakeup);
        for (Thread thread : threads) {
            try {
                // Waits at most ten seconds per thread, so a thread stuck in a long invocation may
                // still be running when close returns.
                thread.join(10_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
