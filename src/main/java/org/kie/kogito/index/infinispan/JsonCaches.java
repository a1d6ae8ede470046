package org.kie.kogito.index.infinispan;

import java.util.List;

import org.infinispan.client.hotrod.DataFormat;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.Search;
import org.infinispan.commons.dataconversion.MediaType;
import org.infinispan.commons.marshall.UTF8StringMarshaller;

/** The index caches seen as JSON documents, stored and indexed by the server as their protobuf messages. */
public final class JsonCaches {

    private JsonCaches() {
    }

    public static RemoteCache<String, String> cache(RemoteCacheManager manager, String name) {
        RemoteCache<String, String> cache = manager.getCache(name);
        return cache.withDataFormat(DataFormat.builder()
                .valueType(MediaType.APPLICATION_JSON)
                .valueMarshaller(new UTF8StringMarshaller())
                .build());
    }

    /** All documents of the given message type in the cache, as JSON. */
    public static List<String> all(RemoteCacheManager manager, String name, String type) {
        return Search.getQueryFactory(cache(manager, name)).<String> create("from " + type).execute().list();
    }
}
