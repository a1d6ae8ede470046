/*
 * Writes the data of events from three messaging channels as JSON documents into three Infinispan
 * caches, with one cache and one protobuf message type per channel. Each handler picks its cache
 * and type and calls store, and the Uni it returns completes or fails with the asynchronous put.
 */
package org.kie.kogito.index.messaging;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.kie.kogito.index.event.KogitoCloudEvent;
import org.kie.kogito.index.event.KogitoJobCloudEvent;
import org.kie.kogito.index.event.KogitoProcessCloudEvent;
import org.kie.kogito.index.event.KogitoUserTaskCloudEvent;
import org.kie.kogito.index.infinispan.JsonCaches;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.smallrye.mutiny.Uni;

/** Keeps the data of each incoming event in its cache, keyed by the document's id. */
@ApplicationScoped
public class ReactiveMessagingEventConsumer {

    /**
     * Source of the remote cache manager, asked again for each stored event.
     */
    private final InfinispanClientProducer infinispan;

    @Inject
    public ReactiveMessagingEventConsumer(InfinispanClientProducer infinispan) {
        this.infinispan = infinispan;
    }

    @Incoming("kogito-processinstances-events")
    public Uni<Void> onProcessInstanceEvent(KogitoProcessCloudEvent event) {
        return store("processinstances", "org.kie.kogito.index.model.ProcessInstance", event);
    }

    @Incoming("kogito-usertaskinstances-events")
    public Uni<Void> onUserTaskInstanceEvent(KogitoUserTaskCloudEvent event) {
        return store("usertaskinstances", "org.kie.kogito.index.model.UserTaskInstance", event);
    }

    @Incoming("kogito-jobs-events")
    public Uni<Void> onJobEvent(KogitoJobCloudEvent event) {
        return store("jobs", "org.kie.kogito.index.model.Job", event);
    }

    private Uni<Void> store(String cache, String type, KogitoCloudEvent event) {
        // The supplier runs only on subscription, so nothing is written until the returned Uni is
        // subscribed.
        return Uni.createFrom().completionStage(() -> {
            // _type is set first and setAll then copies each data field over it, so a _type in the
            // data would win. Job data {"id":"a1"} becomes
            // {"_type":"org.kie.kogito.index.model.Job","id":"a1"}.
            ObjectNode document = JsonNodeFactory.instance.objectNode().put("_type", type);
            document.setAll(event.getData());
            // The key is the text of the data's id field, so the data needs an id, and a later
            // event with the same id replaces the whole document.
            return JsonCaches.cache(infinispan.remoteCacheManager(), cache)
                    .putAsync(document.get("id").asText(), document.toString());
        }).replaceWithVoid();
    }
}
