/*
 * Starts the shared service once, then inspects what its startup left behind. The tests cover the
 * log levels and the console format, the managed executor's threads, the security-check storage
 * and the metrics endpoint. They also check the JSON readers and writers, the Qute data and the
 * GraphQL client mapping. Finally they check that values recorded at startup under keys are the
 * very objects the Arc container returns for their types.
 */
package org.kie.kogito.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.jboss.logmanager.ExtHandler;
import org.jboss.logmanager.LogContext;
import org.jboss.logmanager.formatters.PatternFormatter;
import org.jboss.logmanager.handlers.ConsoleHandler;
import org.jboss.resteasy.reactive.common.core.Serialisers;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.qute.Engine;
import io.quarkus.qute.runtime.MessageBundleRecorder.BundleContext;
import io.quarkus.qute.runtime.QuteRecorder.QuteContext;
import io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.JacksonBasicMessageBodyReader;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.check.AuthenticatedCheck;
import io.quarkus.security.runtime.interceptor.check.DenyAllCheck;
import io.quarkus.security.runtime.interceptor.check.PermitAllCheck;
import io.quarkus.security.runtime.interceptor.check.RolesAllowedCheck;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.smallrye.graphql.client.runtime.GraphQLClientSupport;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.vertx.core.Vertx;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.Router;

/** What the startup tasks set up inside the started service. */
class StartupTasksTest {

    /**
     * Service.start does nothing when the application is already running, so test classes in the
     * same JVM share one instance.
     */
    @BeforeAll
    static void start() {
        Service.start();
    }

    @Test
    void loggingFollowsApplicationProperties() {
        LogContext logs = LogContext.getLogContext();
        // Only org.apache.kafka has its level checked directly. The clients child logger is
        // checked through isLoggable, so it has to let WARNING through but not INFO.
        assertEquals(Level.WARNING.intValue(), logs.getLogger("org.apache.kafka").getLevel().intValue());
        assertTrue(logs.getLogger("org.apache.kafka.clients").isLoggable(Level.WARNING));
        assertTrue(!logs.getLogger("org.apache.kafka.clients").isLoggable(Level.INFO));
        // Only handlers nested one level under an ExtHandler on the root logger are searched, and
        // the last ConsoleHandler found is kept. If none is found, console stays null and the
        // pattern check below throws a NullPointerException.
        ConsoleHandler console = null;
        for (Handler handler : logs.getLogger("").getHandlers()) {
            for (Handler child : handler instanceof ExtHandler ? ((ExtHandler) handler).getHandlers() : new Handler[0]) {
                console = child instanceof ConsoleHandler ? (ConsoleHandler) child : console;
            }
        }
        assertEquals("%d{HH:mm:ss,SSS} %-5p [%c{3.}] (%t) %s%e%n", ((PatternFormatter) console.getFormatter()).getPattern());
    }

    @Test
    void managedExecutorRunsWorkOnThePool() throws Exception {
        ManagedExecutor executor = Arc.container().instance(ManagedExecutor.class).get();
        // The supplier runs on the executor and get() blocks for its result. The thread-name
        // prefix shows that the work ran on the pool rather than on the caller.
        String thread = executor.supplyAsync(() -> Thread.currentThread().getName()).get();
        assertTrue(thread.startsWith("executor-thread-"), thread);
    }

    @Test
    void securityChecksAnswerEachInterceptor() {
        String intercept = "javax.interceptor.InvocationContext";
        assertChecks("DenyAllInterceptor", DenyAllCheck.class, intercept);
        assertChecks("RolesAllowedInterceptor", RolesAllowedCheck.class, intercept);
        assertChecks("AuthenticatedInterceptor", AuthenticatedCheck.class, intercept);
        assertChecks("PermitAllInterceptor", PermitAllCheck.class, intercept);
    }

    /**
     * The storage is looked up by class name, method name and parameter type names. Both the
     * constructor ("<init>" with no parameters) and intercept(InvocationContext) must map to the
     * given check type.
     */
    private static void assertChecks(String interceptor, Class<?> check, String parameter) {
        String name = "io.quarkus.security.runtime.interceptor." + interceptor;
        assertInstanceOf(check, SecurityCheckRecorder.getStorage()
                .getSecurityCheck(new MethodDescription(name, "<init>", new String[0])));
        assertInstanceOf(check, SecurityCheckRecorder.getStorage()
                .getSecurityCheck(new MethodDescription(name, "intercept", new String[] { parameter })));
    }

    @Test
    void metricsAnswerInPrometheusText() throws Exception {
        // Asks for text/plain and expects a 200 status, a text/plain content type and the
        // Prometheus TYPE line for the JVM uptime gauge.
        var response = Service.HTTP.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(Service.URL + "/q/metrics"))
                .header("Accept", "text/plain").build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("text/plain"));
        assertTrue(response.body().contains("# TYPE base_jvm_uptime_seconds gauge"), response::body);
    }

    @Test
    void clientSerialisersHoldTheJsonReadersAndWriters() {
        // The value recorded under this key is cast to Serialisers, and a ClassCastException fails
        // the test if it is anything else.
        Serialisers serialisers = (Serialisers) Service.value("proxykey138");
        MediaType json = MediaType.APPLICATION_JSON_TYPE;
        assertClasses(serialisers.findWriters(null, JsonObject.class, json), VertxJsonObjectBasicMessageBodyWriter.class,
                ClientJacksonMessageBodyWriter.class);
        assertClasses(serialisers.findWriters(null, JsonArray.class, json), VertxJsonArrayBasicMessageBodyWriter.class,
                ClientJacksonMessageBodyWriter.class);
        assertClasses(serialisers.findReaders(null, JsonObject.class, json), VertxJsonObjectBasicMessageBodyReader.class,
                JacksonBasicMessageBodyReader.class);
        assertClasses(serialisers.findReaders(null, JsonArray.class, json), VertxJsonArrayBasicMessageBodyReader.class,
                JacksonBasicMessageBodyReader.class);
    }

    /**
     * Compares only a prefix of the list: its first entries must be exactly the given classes, in
     * that order. For example, with two expected classes, a found list of [A, B, C] passes when A
     * and B match. A list shorter than the expected classes makes subList throw.
     */
    private static void assertClasses(List<?> instances, Class<?>... classes) {
        List<?> found = instances.stream().map(Object::getClass).toList();
        assertEquals(List.of(classes), found.subList(0, classes.length));
    }

    @Test
    void quteContextHoldsResolversAndTheCacheTemplate() throws Exception {
        QuteContext qute = Arc.container().instance(QuteContext.class).get();
        // Both counts are exact: 20 resolver classes and a single template path.
        assertEquals(20, qute.getResolverClasses().size());
        assertEquals(List.of("kogito-cache-default.xml"), qute.getTemplatePaths());
        String template = new String(getClass().getResourceAsStream("/templates/kogito-cache-default.xml").readAllBytes(),
                StandardCharsets.UTF_8);
        // The template is rendered with a new Engine built with defaults, not with the service's
        // own engine. Setting name to "jobs" must yield a local-cache element named jobs.
        String xml = Engine.builder().addDefaults().build().parse(template).data("name", "jobs").render();
        assertTrue(xml.contains("<local-cache name=\"jobs\">"), xml);
        assertNotNull(Arc.container().instance(BundleContext.class).get());
    }

    @Test
    void graphqlClientSupportHasTheEmptyNameMapping() {
        // The mapping must be present but empty.
        assertEquals(0, Arc.container().instance(GraphQLClientSupport.class).get()
                .getShortNamesToQualifiedNamesMapping().size());
    }

    @Test
    void publishedValuesResolveAsBeans() {
        // Each recorded value is a Supplier. assertSame needs what it supplies to be the identical
        // instance that the container returns for the same type and qualifier.
        assertSame(supplied("proxykey49"), bean(EventLoopGroup.class, MainEventLoopGroup.Literal.INSTANCE));
        assertSame(supplied("proxykey50"), bean(EventLoopGroup.class, BossEventLoopGroup.Literal.INSTANCE));
        assertSame(supplied("proxykey46"), bean(Vertx.class));
        assertSame(supplied("proxykey112"), bean(Router.class));
        assertSame(supplied("proxykey113"), bean(io.vertx.mutiny.ext.web.Router.class));
        assertSame(supplied("proxykey114"), bean(GraphQLClientSupport.class));
        // These types are only checked to resolve to an instance of themselves, with no recorded
        // value to compare against.
        for (Class<?> type : List.of(SmallRyeManagedExecutor.class, BasicAuthenticationMechanism.class,
                TenantConfigBean.class, DefaultTokenIntrospectionUserInfoCache.class,
                SmallRyeReactiveMessagingContext.class, QuteContext.class, BundleContext.class)) {
            assertInstanceOf(type, bean(type));
        }
        // Service.start passes an empty array, but this only checks that a String array bean
        // exists under that qualifier.
        assertInstanceOf(String[].class, bean(String[].class, new CommandLineArgumentsLiteral()));
    }

    private static Object supplied(String key) {
        return ((Supplier<?>) Service.value(key)).get();
    }

    /**
     * With no qualifiers given, the container resolves the bean by type alone.
     */
    private static Object bean(Class<?> type, Annotation... qualifiers) {
        return Arc.container().instance(type, qualifiers).get();
    }

    /**
     * An AnnotationLiteral subclass gives a runtime instance of the qualifier annotation, which
     * cannot be created with new. It is the qualifier argument passed when looking up the
     * command-line arguments bean.
     */
    static final class CommandLineArgumentsLiteral extends javax.enterprise.util.AnnotationLiteral<CommandLineArguments>
            implements CommandLineArguments {
    }
}
