/*
 * Boots the service in two phases that share one StartupContext. The static initializer reads
 * config, runs the static startup tasks, then creates the Arc container and its BeanContainer, so
 * loading the class already runs all of that. doStart stores the command line arguments, then runs
 * the runtime tasks and recorder calls in an order where each step reads the values that earlier
 * steps stored under proxykey names. It then finalizes the router, starts the HTTP server and
 * starts the messaging channels. doStop closes the channels before the context.
 */
package io.quarkus.runner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.arc.runtime.BeanContainerListener;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Route;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.RoutingContext;

/**
 * The application the generated startup tasks belong to: static init runs the static tasks, doStart the
 * runtime ones, then the routes they produced go onto the router, the HTTP server listens and the channels
 * are consumed.
 */
public class ApplicationImpl extends Application {

    /**
     * Holds every value the tasks exchange. It is set before any task runs, and doStart and doStop
     * both read it.
     */
    public static StartupContext STARTUP_CONTEXT;
    /**
     * Set only when doStart reaches the messaging step.
     */
    private static MessagingChannels channels;

    static {
        // Config is read first because both the tasks and the container read the Config roots.
        Timing.staticInitStarted(false);
        Config.readConfig();
        StartupContext context = new StartupContext();
        STARTUP_CONTEXT = context;
        try {
            // Each task reads and writes values in the context, so a task that relies on another's
            // value must come after it in this list.
            deploy(context, new SmallRyeReactiveMessagingProcessor$build_1403496486(),
                    new QuteProcessor$initialize_2124382597(),
                    new MessageBundleProcessor$initBundleContext87446725(),
                    new SyntheticBeansProcessor$initStatic1190120725(),
                    new InfinispanClientProcessor$build_708837760(),
                    new SecurityProcessor$gatherSecurityChecks_364299317(),
                    new SmallRyeGraphQLClientProcessor$shortNamesToQualifiedNames_126722486());
            context.setCurrentBuildStepName("ArcProcessor.initializeContainer");
            ArcRecorder arcRecorder = new ArcRecorder();
            ArcContainer container = arcRecorder.getContainer(shutdownContext(context));
            List<BeanContainerListener> listeners = new ArrayList<>();
            // The listener that a static task stored under proxykey74 goes to initBeanContainer.
            // If the key is missing, a null is added to the list.
            listeners.add((BeanContainerListener) context.getValue("proxykey74"));
            // The BeanContainer stored under proxykey126 is read back later by finalizeRouter.
            context.putValue("proxykey126", arcRecorder.initBeanContainer(container, listeners));
            // Client proxies are set up only after the bean container exists.
            deploy(context, new JaxrsClientReactiveProcessor$setupClientProxies_1043015507());
        } catch (Throwable t) {
            // Any failure, checked or not, makes class loading fail with
            // ExceptionInInitializerError, so no ApplicationImpl can be constructed.
            throw new ExceptionInInitializerError(t);
        }
    }

    public ApplicationImpl() {
        super(false);
    }

    /**
     * Returns null if nothing stored the shutdown context under that key.
     */
    private static ShutdownContext shutdownContext(StartupContext context) {
        return (ShutdownContext) context.getValue(ShutdownContext.class.getName());
    }

    /**
     * Runs the tasks in argument order. The first exception stops the remaining tasks and
     * propagates.
     */
    private static void deploy(StartupContext context, StartupTask... tasks) throws Exception {
        for (StartupTask task : tasks) {
            task.deploy(context);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doStart(String[] args) {
        StartupContext context = STARTUP_CONTEXT;
        // Stored first so that every runtime task can read the arguments.
        context.setCommandLineArguments(args);
        ShutdownContext shutdown = shutdownContext(context);
        try {
            // No banner step belongs to this service: proxykey57 stays unset (null).
            deploy(context, new LoggingResourceProcessor$setupLoggingRuntimeInit_133753238());
            VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
            context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
            // The thread factory (proxykey30) and the context handlers (proxykey23) are stored
            // before the executor task runs.
            context.putValue("proxykey30", vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL));
            context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
            context.putValue("proxykey23", vertxCoreRecorder.executionContextHandler());
            // The executor read below under proxykey40, by configureVertx and finalizeRouter, must
            // be present by the time those run.
            deploy(context, new ThreadPoolSetup$createExecutor_1937095500());
            context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
            List<ThreadContextProvider> providers = new ArrayList<>();
            // Providers and extensions are found through ServiceLoader; if none are found, empty
            // lists are passed.
            ServiceLoader.load(ThreadContextProvider.class).forEach(providers::add);
            List<ContextManagerExtension> extensions = new ArrayList<>();
            ServiceLoader.load(ContextManagerExtension.class).forEach(extensions::add);
            new SmallRyeContextPropagationRecorder().configureStaticInit(providers, extensions);
            deploy(context, new SmallRyeContextPropagationProcessor$build1300494616());
            context.setCurrentBuildStepName("VertxCoreProcessor.build");
            // Vert.x is built with the shared executor and tied to the shutdown context. The value
            // stored here is read back below as a Supplier<Vertx>.
            context.putValue("proxykey46", vertxCoreRecorder.configureVertx(Config.VertxConfiguration, LaunchMode.NORMAL,
                    shutdown, new ArrayList<>(), (ExecutorService) context.getValue("proxykey40")));
            context.setCurrentBuildStepName("VertxCoreProcessor.eventLoops");
            context.putValue("proxykey49", vertxCoreRecorder.mainSupplier());
            context.putValue("proxykey50", vertxCoreRecorder.bossSupplier());
            VertxHttpRecorder httpRecorder = new VertxHttpRecorder();
            Supplier<Vertx> vertx = (Supplier<Vertx>) context.getValue("proxykey46");
            context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
            // The router is created here, but routes are added only below. proxykey63 holds it,
            // and the Mutiny router under proxykey66 is created from that same value.
            context.putValue("proxykey63", httpRecorder.initializeRouter(vertx));
            context.putValue("proxykey66", httpRecorder.createMutinyRouter((RuntimeValue<Router>) context.getValue("proxykey63")));
            context.setCurrentBuildStepName("VertxHttpProcessor.createBodyHandler");
            context.putValue("proxykey65", httpRecorder.createBodyHandler(Config.HttpConfiguration));
            context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
            // Basic authentication is set up from the build time HTTP config and stored under
            // proxykey21.
            context.putValue("proxykey21", new HttpSecurityRecorder().setupBasicAuth(Config.HttpBuildTimeConfig));
            context.setCurrentBuildStepName("SmallRyeMetricsProcessor.registerBaseAndVendorMetrics");
            SmallRyeMetricsRecorder metricsRecorder = new SmallRyeMetricsRecorder();
            metricsRecorder.registerBaseMetrics();
            metricsRecorder.registerVendorMetrics();
            // These runtime tasks run before the router is finalized, because the routes added
            // below read the values that tasks store under proxykey118 to proxykey131.
            deploy(context, new OidcBuildStep$addDefaultCacheBean1770137752(),
                    new OidcBuildStep$setup_635434700(),
                    new SmallRyeMetricsProcessor$createRoute_1606649290(),
                    new ReactiveRoutesProcessor$addAdditionalRoutes1263278936(),
                    new SyntheticBeansProcessor$initRuntime_975230615());

            context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
            RuntimeValue<Router> router = (RuntimeValue<Router>) context.getValue("proxykey63");
            // Each route function creates a route on the router, which then gets the handler
            // stored under the second key. A missing key fails with a NullPointerException and
            // aborts the start.
            route(router.getValue(), context, "proxykey120", "proxykey118");
            route(router.getValue(), context, "proxykey122", "proxykey121");
            // The metrics endpoint is served at the exact path and at every path below it, by two
            // separately stored handlers.
            router.getValue().route("/q/metrics").handler((Handler<RoutingContext>) context.getValue("proxykey130"));
            router.getValue().route("/q/metrics/*").handler((Handler<RoutingContext>) context.getValue("proxykey131"));
            // finalizeRouter receives the bean container, the Mutiny router, the body handler and
            // the executor from the context, with "/" as the root path.
            httpRecorder.finalizeRouter((BeanContainer) context.getValue("proxykey126"), null, new ArrayList<>(), vertx,
                    Config.LiveReloadConfig, Optional.empty(), router,
                    (RuntimeValue<io.vertx.mutiny.ext.web.Router>) context.getValue("proxykey66"), "/", LaunchMode.NORMAL,
                    false, (Handler<RoutingContext>) context.getValue("proxykey65"), Config.HttpConfiguration,
                    httpRecorder.createGracefulShutdownHandler(), Config.ShutdownConfig,
                    (ExecutorService) context.getValue("proxykey40"));
            context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
            // The server starts only after the router is finalized, and the event loop thread
            // count is computed from the Vert.x config.
            httpRecorder.startServer(vertx, shutdown, Config.HttpBuildTimeConfig, Config.HttpConfiguration,
                    LaunchMode.NORMAL, false, true, vertxCoreRecorder.calculateEventLoopThreads(Config.VertxConfiguration),
                    List.of("graphql-ws"), false);

            context.setCurrentBuildStepName("ShutdownBuildSteps.setupShutdown");
            new ShutdownRecorder().setListeners(new ArrayList<>(), Config.ShutdownConfig);
            context.setCurrentBuildStepName("InfinispanClientProcessor.cacheManager");
            // Forces the Infinispan producer bean to be created, and its remote cache manager
            // built, before the channels start consuming.
            io.quarkus.arc.Arc.container().instance(InfinispanClientProducer.class).get().remoteCacheManager();
            context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.start");
            // The channels start last, after HTTP and the cache client. A failure here still fails
            // the whole start.
            channels = new MessagingChannels();
            channels.start();
            Timing.printStartupTime(getName(), null, "2.4.2.Final", "cdi, infinispan-client, kafka-client, oidc, "
                    + "qute, reactive-routes, smallrye-context-propagation, smallrye-graphql-client, smallrye-metrics, "
                    + "smallrye-reactive-messaging, vertx, vertx-web-graphql", "prod", false, false);
        } catch (Throwable t) {
            // Every failure in the runtime steps is wrapped in a single RuntimeException.
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @SuppressWarnings("unchecked")
    private static void route(Router router, StartupContext context, String routeKey, String handlerKey) {
        ((Function<Router, Route>) context.getValue(routeKey)).apply(router)
                .handler((Handler<RoutingContext>) context.getValue(handlerKey));
    }

    @Override
    protected void doStop() {
        // channels is null when start failed before the messaging step, or never ran.
        if (channels != null) {
            channels.close();
        }
        // The startup context is closed only after each consumer thread has been woken and joined.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "data-index-service";
    }
}
