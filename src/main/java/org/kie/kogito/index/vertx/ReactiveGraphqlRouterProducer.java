/*
 * Builds one GraphQL engine in the constructor from the schema resource and a wiring that answers
 * the three Query fields from the index caches. It then wraps that engine in an HTTP handler and
 * an Apollo graphql-ws WebSocket handler. Both routes share the /graphql path, and their order
 * decides which runs first. Each query reads every document of its type on a worker thread and
 * hands graphql-java plain maps.
 */
package org.kie.kogito.index.vertx;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.infinispan.JsonCaches;

import graphql.GraphQL;
import graphql.Scalars;
import graphql.schema.DataFetcher;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.vertx.web.Route;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.handler.graphql.ApolloWSHandler;
import io.vertx.ext.web.handler.graphql.GraphQLHandler;

/** Serves the indexed documents over GraphQL at /graphql, over HTTP and over Apollo's graphql-ws protocol. */
@ApplicationScoped
public class ReactiveGraphqlRouterProducer {

    private final Vertx vertx;
    private final InfinispanClientProducer infinispan;
    private final Handler<RoutingContext> graphQL;
    private final Handler<RoutingContext> apolloWS;

    @Inject
    public ReactiveGraphqlRouterProducer(Vertx vertx, InfinispanClientProducer infinispan) {
        this.vertx = vertx;
        this.infinispan = infinispan;
        // GraphQLLong lets the schema carry values past the int range, such as the test's
        // 1700000000000 expiration time.
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(Scalars.GraphQLLong)
                .type("Query", query -> query
                        .dataFetcher("ProcessInstances", all("processinstances", "ProcessInstance"))
                        .dataFetcher("UserTaskInstances", all("usertaskinstances", "UserTaskInstance"))
                        .dataFetcher("Jobs", all("jobs", "Job")))
                .build();
        // The schema is parsed here, so a bad schema fails bean creation rather than a request.
        GraphQL graphql = GraphQL.newGraphQL(new SchemaGenerator()
                .makeExecutableSchema(new SchemaParser().parse(schema()), wiring)).build();
        this.graphQL = GraphQLHandler.create(graphql);
        this.apolloWS = ApolloWSHandler.create(graphql);
    }

    /**
     * Reads the whole resource as UTF-8 text and rethrows an IOException unchecked.
     */
    private static String schema() {
        try (InputStream in = ReactiveGraphqlRouterProducer.class.getResourceAsStream("/graphql/data-index.graphqls")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The query arguments in environment are never read, so each field returns all documents of
     * its type. executeBlocking keeps the synchronous remote query off the event loop. Each JSON
     * string becomes a Map whose keys graphql-java reads as field values.
     */
    private DataFetcher<CompletionStage<List<Map<String, Object>>>> all(String cache, String type) {
        return environment -> vertx.<List<Map<String, Object>>> executeBlocking(promise -> promise.complete(
                JsonCaches.all(infinispan.remoteCacheManager(), cache, "org.kie.kogito.index.model." + type).stream()
                        .map(json -> new JsonObject(json).getMap())
                        .collect(Collectors.toList())))
                .toCompletionStage();
    }

    @Route(path = "/graphql", order = 2)
    public void graphQLHandler(RoutingContext context) {
        graphQL.handle(context);
    }

    /**
     * Order 1 puts the WebSocket handler ahead of the HTTP handler on the same path.
     */
    @Route(path = "/graphql", order = 1)
    public void apolloWSHandler(RoutingContext context) {
        apolloWS.handle(context);
    }
}
