/*
 * Builds the list of beans handed to the Arc container. Each Bean pairs an identifier, a scope,
 * its types and qualifiers with a Supplier that makes the instance. Ordinary beans construct their
 * class directly or through a producer, and resolve their own dependencies from Arc.container()
 * only when they are first created, so they can be created only once the container runs. Synthetic
 * beans read their value from ArcRecorder.supplierMap under their identifier, so a startup task
 * must have put a Supplier there before such a bean is first created. The one request scoped bean
 * gets a client proxy that forwards each call to the instance of the current request.
 */
package io.quarkus.arc.setup;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Singleton;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.context.ThreadContext;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.jackson.ObjectMapperCustomizer;
import io.quarkus.jackson.runtime.ObjectMapperProducer;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.qute.runtime.MessageBundleRecorder;
import io.quarkus.qute.runtime.QuteRecorder;
import io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.JacksonBasicMessageBodyReader;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;
import io.quarkus.smallrye.graphql.client.runtime.GraphQLClientSupport;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.smallrye.context.SmallRyeThreadContext;
import io.smallrye.metrics.MetricsRequestHandler;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.RoutingContext;

/**
 * The beans of this application, as the container's generated provider would register them: the framework
 * beans the startup tasks and the start look up, the synthetic beans whose values the tasks publish, and the
 * application's own beans.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    /**
     * Suffix appended to a type's underscored name to form the identifier of each unqualified
     * synthetic bean. It must equal the key under which the Supplier is stored in
     * ArcRecorder.supplierMap, because creation looks the Supplier up by that identifier.
     */
    static final String DEFAULT = "_97d170e1550eee4afc0af065b78cda302a97674c";

    @Override
    public Components getComponents() {
        // The order of registration is not a dependency order: beans reach each other lazily
        // through the container, inside their factories.
        List<InjectableBean<?>> beans = new ArrayList<>();
        // Application scoped, so the container's context calls the constructor once, on first use.
        beans.add(new Bean<>("MetricsRequestHandler", ApplicationScoped.class, MetricsRequestHandler::new,
                MetricsRequestHandler.class));
        Bean<CurrentVertxRequest> currentVertxRequest = new Bean<>("CurrentVertxRequest", RequestScoped.class,
                CurrentVertxRequest::new, CurrentVertxRequest.class);
        // With the proxy set, get returns it instead of asking the request context. Injecting
        // CurrentVertxRequest therefore works even outside a request, and each call on it resolves
        // the current request's instance.
        currentVertxRequest.proxy = new CurrentVertxRequest_ClientProxy(currentVertxRequest);
        beans.add(currentVertxRequest);
        // Built once by the Jackson producer from the registered ObjectMapperCustomizer beans and
        // the Jackson build time config. Config.readConfig must already have filled that config,
        // or a null is passed.
        beans.add(new Bean<>("ObjectMapper", Singleton.class, () -> new ObjectMapperProducer().objectMapper(
                Arc.container().select(ObjectMapperCustomizer.class),
                Config.JacksonBuildTimeConfig), ObjectMapper.class));
        // Both Jackson body handlers share the singleton ObjectMapper, which is looked up when
        // each handler is first created.
        beans.add(new Bean<>("ClientJacksonMessageBodyWriter", Singleton.class,
                () -> new ClientJacksonMessageBodyWriter(objectMapper()), ClientJacksonMessageBodyWriter.class));
        beans.add(new Bean<>("JacksonBasicMessageBodyReader", Singleton.class,
                () -> new JacksonBasicMessageBodyReader(objectMapper()), JacksonBasicMessageBodyReader.class));
        // Exposes the config root that was already read as a bean. The field is read at creation,
        // so the bean is null if Config.readConfig has not run by then.
        beans.add(new Bean<>("InfinispanClientRuntimeConfig", Singleton.class, () -> Config.InfinispanClientRuntimeConfig,
                InfinispanClientRuntimeConfig.class));
        // infinispan() fills the producer's two fields by reflection instead of by container
        // injection.
        beans.add(new Bean<>("InfinispanClientProducer", ApplicationScoped.class, Default_ComponentsProvider::infinispan,
                InfinispanClientProducer.class));
        // Registered under both SmallRyeThreadContext and ThreadContext, so either type resolves
        // to the same singleton instance.
        beans.add(new Bean<>("SmallRyeThreadContext", Singleton.class,
                () -> new SmallRyeContextPropagationProvider().getAllThreadContext(), SmallRyeThreadContext.class,
                ThreadContext.class));
        // The consumer takes the Infinispan producer bean as its constructor argument, resolved
        // when the consumer is first created.
        beans.add(new Bean<>("ddebb831d8014af1c20bb2a53961eb0e73871e3e", ApplicationScoped.class,
                () -> new org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer(
                        Arc.container().instance(InfinispanClientProducer.class).get()),
                org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer.class));
        // Needs the Vertx synthetic bean, so it can be created only after the Vertx supplier has
        // been placed in the supplier map.
        beans.add(new Bean<>("ReactiveGraphqlRouterProducer", ApplicationScoped.class,
                () -> new org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer(
                        Arc.container().instance(Vertx.class).get(),
                        Arc.container().instance(InfinispanClientProducer.class).get()),
                org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer.class));
        // Synthetic beans: each takes its value from the supplier the startup tasks published under its identifier.
        synthetic(beans, "io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                BossEventLoopGroup.Literal.INSTANCE, EventLoopGroup.class);
        // The two event loop groups share the type EventLoopGroup and differ only in qualifier.
        // Because a qualified synthetic bean loses @Default, a lookup must name BossEventLoopGroup
        // or MainEventLoopGroup.
        synthetic(beans, "io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                MainEventLoopGroup.Literal.INSTANCE, EventLoopGroup.class);
        // Unqualified synthetic beans keep @Default and @Any, so a plain lookup of their type
        // finds them.
        synthetic(beans, "io_vertx_core_Vertx" + DEFAULT, null, Vertx.class);
        synthetic(beans, "io_vertx_mutiny_ext_web_Router" + DEFAULT, null, io.vertx.mutiny.ext.web.Router.class);
        // Registered as both the SmallRye executor and the MicroProfile ManagedExecutor.
        synthetic(beans, "io_smallrye_context_SmallRyeManagedExecutor" + DEFAULT, null, SmallRyeManagedExecutor.class,
                ManagedExecutor.class);
        // The Vert.x Router and the Mutiny Router are distinct types with distinct identifiers, so
        // both can be injected without ambiguity.
        synthetic(beans, "io_vertx_ext_web_Router" + DEFAULT, null, Router.class);
        synthetic(beans, "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism" + DEFAULT, null,
                BasicAuthenticationMechanism.class);
        synthetic(beans, "io_quarkus_smallrye_graphql_client_runtime_GraphQLClientSupport" + DEFAULT, null,
                GraphQLClientSupport.class);
        // The arguments bean has type String[] and carries @CommandLineArguments instead of
        // @Default, so an injection point must carry that qualifier to receive it.
        synthetic(beans, "java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", new CommandLineArgumentsLiteral(),
                String[].class);
        synthetic(beans, "io_quarkus_oidc_runtime_TenantConfigBean" + DEFAULT, null, TenantConfigBean.class);
        synthetic(beans, "io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache" + DEFAULT, null,
                DefaultTokenIntrospectionUserInfoCache.class);
        // A nested class keeps its '$' in the identifier.
        synthetic(beans, "io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder"
                + "$SmallRyeReactiveMessagingContext" + DEFAULT, null,
                SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext.class);
        synthetic(beans, "io_quarkus_qute_runtime_QuteRecorder$QuteContext" + DEFAULT, null,
                QuteRecorder.QuteContext.class);
        synthetic(beans, "io_quarkus_qute_runtime_MessageBundleRecorder$BundleContext" + DEFAULT, null,
                MessageBundleRecorder.BundleContext.class);
        return new Components(beans, Collections.emptyList(), Collections.emptyList(), Collections.emptyMap());
    }

    /**
     * Registers a singleton whose creation fetches the Supplier stored under the identifier and
     * returns its value. The map is read at creation, not here, so it may still be empty while the
     * list is built. A null qualifier keeps the default qualifiers.
     */
    private static void synthetic(List<InjectableBean<?>> beans, String identifier, Annotation qualifier,
            Class<?>... types) {
        Bean<Object> bean = new Bean<>(identifier, Singleton.class,
                () -> ((Supplier<?>) ArcRecorder.supplierMap.get(identifier)).get(), types);
        if (qualifier != null) {
            // A qualified bean replaces @Default with its qualifier and keeps @Any.
            bean.qualifiers = Set.of(qualifier, Any.Literal.INSTANCE);
        }
        beans.add(bean);
    }

    /**
     * Resolved through the container on each call. Because the bean is a singleton, every call
     * yields the same instance.
     */
    private static ObjectMapper objectMapper() {
        return Arc.container().instance(ObjectMapper.class).get();
    }

    /**
     * The config is passed as the Instance that select returns, not as the config value itself.
     */
    private static InfinispanClientProducer infinispan() {
        InfinispanClientProducer producer = new InfinispanClientProducer();
        inject(producer, "beanManager", Arc.container().beanManager());
        inject(producer, "infinispanClientRuntimeConfig", Arc.container().select(InfinispanClientRuntimeConfig.class));
        return producer;
    }

    /**
     * Only fields declared on the target's own class are found, not inherited ones. A missing
     * field or refused access becomes an IllegalStateException, so a renamed field fails when the
     * bean is created.
     */
    private static void inject(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class CommandLineArgumentsLiteral extends AnnotationLiteral<CommandLineArguments>
            implements CommandLineArguments {
    }

    /**
     * Minimal InjectableBean. Scope and types are fixed by the constructor, while qualifiers and
     * proxy are set afterwards by getComponents, before the list is handed to the container.
     */
    static final class Bean<T> implements InjectableBean<T> {

        private final String identifier;
        private final Class<? extends Annotation> scope;
        private final Supplier<T> factory;
        private final Class<?> beanClass;
        /**
         * Every bean also has the type Object, added by the constructor.
         */
        private final Set<Type> types = new HashSet<>();
        /**
         * Set.of is immutable, so synthetic replaces the whole set rather than changing it.
         */
        Set<Annotation> qualifiers = Set.of(Default.Literal.INSTANCE, Any.Literal.INSTANCE);
        /**
         * Set only for the request scoped bean. When set, get returns it instead of consulting a
         * context.
         */
        T proxy;

        @SuppressWarnings("unchecked")
        Bean(String identifier, Class<? extends Annotation> scope, Supplier<?> factory, Class<?>... types) {
            this.identifier = identifier;
            this.scope = scope;
            this.factory = (Supplier<T>) factory;
            this.beanClass = types[0];
            Collections.addAll(this.types, types);
            this.types.add(Object.class);
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return scope;
        }

        @Override
        public Set<Type> getTypes() {
            return types;
        }

        @Override
        public Set<Annotation> getQualifiers() {
            return qualifiers;
        }

        @Override
        public Class<?> getBeanClass() {
            return beanClass;
        }

        /**
         * The creational context is not used: the instance comes straight from the factory.
         */
        @Override
        public T create(CreationalContext<T> creationalContext) {
            return factory.get();
        }

        @Override
        public T get(CreationalContext<T> creationalContext) {
            // A request scoped bean is handed out as its client proxy; the other scopes hold one instance.
            return proxy != null ? proxy
                    : Arc.container().getActiveContext(scope).get(this, creationalContext);
        }
    }

    /** The client proxy of the request scoped CurrentVertxRequest: each call goes to the current request's instance. */
    static final class CurrentVertxRequest_ClientProxy extends CurrentVertxRequest {

        /**
         * The bean whose current request instance each call is forwarded to.
         */
        private final InjectableBean<CurrentVertxRequest> bean;

        CurrentVertxRequest_ClientProxy(InjectableBean<CurrentVertxRequest> bean) {
            this.bean = bean;
        }

        /**
         * Resolved anew on every call, so one proxy serves all requests and holds no request state
         * itself.
         */
        private CurrentVertxRequest delegate() {
            return ClientProxies.getDelegate(bean);
        }

        @Override
        public RoutingContext getCurrent() {
            return delegate().getCurrent();
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current) {
            // Setters forward too, so a value set through the proxy lands on the current request's
            // instance only.
            return delegate().setCurrent(current);
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current, Object otherHttpContextObject) {
            return delegate().setCurrent(current, otherHttpContextObject);
        }

        @Override
        public Object getOtherHttpContextObject() {
            return delegate().getOtherHttpContextObject();
        }

        @Override
        public void setOtherHttpContextObject(Object otherHttpContextObject) {
            delegate().setOtherHttpContextObject(otherHttpContextObject);
        }
    }
}
