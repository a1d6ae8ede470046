/*
 * Registers JSON message body writers and readers with one shared serializer registry for the
 * reactive REST client, then sets up client proxies. It first creates the registry and stores it
 * in the startup context under proxykey138. Six blocks then follow one pattern. Each builds a bean
 * factory from the bean container stored under proxykey126 and stores that factory under its own
 * key. It wraps the factory in a ResourceWriter or ResourceReader for application/json at priority
 * 5000 and registers it for one Java type. The bean container entry must already be in the context
 * when this task runs, since every factory call reads it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jboss.resteasy.reactive.common.model.ResourceReader;
import org.jboss.resteasy.reactive.common.model.ResourceWriter;

public class JaxrsClientReactiveProcessor$setupClientProxies_1043015507 implements io.quarkus.runtime.StartupTask {
    /**
     * Names the step on the context, then runs deploy_0 with a 15-slot array (slots 0 to 14) that
     * holds each object built along the way.
     */
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("JaxrsClientReactiveProcessor.setupClientProxies");
        deploy_0(context, new Object[15/*0-14*/]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        // Slot 0 keeps this one recorder instance, and every recorder call below goes through it.
        locals[0/*jaxrsClientReactiveRecorder*/] = new JaxrsClientReactiveRecorder(); //io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder
        JaxrsClientReactiveRecorder jaxrsClientReactiveRecorder = (JaxrsClientReactiveRecorder) locals[0];
        // The registry is published under proxykey138 before any registration, because each
        // registerWriter and registerReader call below reads it back from the context by that key.
        context.putValue("proxykey138", jaxrsClientReactiveRecorder.createSerializers());
        Object beanContainer = context.getValue("proxykey126"); // io.quarkus.arc.runtime.BeanContainer
        // The factory is written to the context here and read back two lines later in setFactory,
        // so the key string proxykey141 must match in both places.
        context.putValue("proxykey141", jaxrsClientReactiveRecorder.factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter", (io.quarkus.arc.runtime.BeanContainer) beanContainer));
        locals[1/*resourceWriter*/] = new ResourceWriter(); //org.jboss.resteasy.reactive.common.model.ResourceWriter
        ResourceWriter resourceWriter = (ResourceWriter) locals[1];
        resourceWriter.setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        resourceWriter.setFactory((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey141"));
        // The three writers are marked not builtin, while the three readers below are marked
        // builtin; keep each flag with its own entry if blocks are moved.
        resourceWriter.setBuiltin(false);
        // All six entries share priority 5000, so no entry here outranks another by priority
        // alone.
        resourceWriter.setPriority(5000);
        locals[2] = resourceWriter;
        Object proxy138 = context.getValue("proxykey138"); // org.jboss.resteasy.reactive.common.core.Serialisers
        ResourceWriter proxy2 = (ResourceWriter) locals[2]; // org.jboss.resteasy.reactive.common.model.ResourceWriter
        // This writer is registered under java.lang.Object, while the next two target the
        // JsonArray and JsonObject types.
        jaxrsClientReactiveRecorder.registerWriter((org.jboss.resteasy.reactive.common.core.Serialisers) proxy138, "java.lang.Object", proxy2);
        Object beanContainer1 = context.getValue("proxykey126"); // io.quarkus.arc.runtime.BeanContainer
        // Same steps as the first writer, but with its own key proxykey142, so the factory already
        // stored under proxykey141 is not overwritten.
        context.putValue("proxykey142", jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter", (io.quarkus.arc.runtime.BeanContainer) beanContainer1));
        locals[3/*resourceWriter*/] = new ResourceWriter(); //org.jboss.resteasy.reactive.common.model.ResourceWriter
        ResourceWriter resourceWriter1 = (ResourceWriter) locals[3];
        resourceWriter1.setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        resourceWriter1.setFactory((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey142"));
        resourceWriter1.setBuiltin(false);
        resourceWriter1.setPriority(5000);
        locals[4] = resourceWriter1;
        Object proxy3 = context.getValue("proxykey138"); // org.jboss.resteasy.reactive.common.core.Serialisers
        ResourceWriter proxy5 = (ResourceWriter) locals[4]; // org.jboss.resteasy.reactive.common.model.ResourceWriter
        // Each registration casts the object read from proxykey138 again; all six calls receive
        // the same registry instance created at the start.
        jaxrsClientReactiveRecorder.registerWriter((org.jboss.resteasy.reactive.common.core.Serialisers) proxy3, "io.vertx.core.json.JsonArray", proxy5);
        Object beanContainer2 = context.getValue("proxykey126"); // io.quarkus.arc.runtime.BeanContainer
        // Third writer, keyed proxykey143; slots 5 and 6 hold this writer the same way slots 1 and
        // 2 held the first.
        context.putValue("proxykey143", jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter", (io.quarkus.arc.runtime.BeanContainer) beanContainer2));
        locals[5/*resourceWriter*/] = new ResourceWriter(); //org.jboss.resteasy.reactive.common.model.ResourceWriter
        ResourceWriter resourceWriter2 = (ResourceWriter) locals[5];
        resourceWriter2.setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        resourceWriter2.setFactory((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey143"));
        resourceWriter2.setBuiltin(false);
        resourceWriter2.setPriority(5000);
        locals[6] = resourceWriter2;
        Object proxy6 = context.getValue("proxykey138"); // org.jboss.resteasy.reactive.common.core.Serialisers
        ResourceWriter proxy8 = (ResourceWriter) locals[6]; // org.jboss.resteasy.reactive.common.model.ResourceWriter
        jaxrsClientReactiveRecorder.registerWriter((org.jboss.resteasy.reactive.common.core.Serialisers) proxy6, "io.vertx.core.json.JsonObject", proxy8);
        Object beanContainer3 = context.getValue("proxykey126"); // io.quarkus.arc.runtime.BeanContainer
        // The readers repeat the writer steps with keys proxykey144 to proxykey146, but they go
        // through registerReader and set builtin to true.
        context.putValue("proxykey144", jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.JacksonBasicMessageBodyReader", (io.quarkus.arc.runtime.BeanContainer) beanContainer3));
        locals[7/*resourceReader*/] = new ResourceReader(); //org.jboss.resteasy.reactive.common.model.ResourceReader
        ResourceReader resourceReader = (ResourceReader) locals[7];
        resourceReader.setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        resourceReader.setFactory((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey144"));
        resourceReader.setBuiltin(true);
        resourceReader.setPriority(5000);
        locals[8] = resourceReader;
        Object proxy9 = context.getValue("proxykey138"); // org.jboss.resteasy.reactive.common.core.Serialisers
        ResourceReader proxy11 = (ResourceReader) locals[8]; // org.jboss.resteasy.reactive.common.model.ResourceReader
        // As with the writers, the first reader is registered for java.lang.Object and the next
        // two for JsonArray and JsonObject.
        jaxrsClientReactiveRecorder.registerReader((org.jboss.resteasy.reactive.common.core.Serialisers) proxy9, "java.lang.Object", proxy11);
        Object beanContainer4 = context.getValue("proxykey126"); // io.quarkus.arc.runtime.BeanContainer
        context.putValue("proxykey145", jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader", (io.quarkus.arc.runtime.BeanContainer) beanContainer4));
        locals[9/*resourceReader*/] = new ResourceReader(); //org.jboss.resteasy.reactive.common.model.ResourceReader
        ResourceReader resourceReader1 = (ResourceReader) locals[9];
        resourceReader1.setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        resourceReader1.setFactory((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey145"));
        resourceReader1.setBuiltin(true);
        resourceReader1.setPriority(5000);
        locals[10] = resourceReader1;
        Object proxy12 = context.getValue("proxykey138"); // org.jboss.resteasy.reactive.common.core.Serialisers
        ResourceReader proxy14 = (ResourceReader) locals[10]; // org.jboss.resteasy.reactive.common.model.ResourceReader
        jaxrsClientReactiveRecorder.registerReader((org.jboss.resteasy.reactive.common.core.Serialisers) proxy12, "io.vertx.core.json.JsonArray", proxy14);
        Object beanContainer5 = context.getValue("proxykey126"); // io.quarkus.arc.runtime.BeanContainer
        context.putValue("proxykey146", jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader", (io.quarkus.arc.runtime.BeanContainer) beanContainer5));
        locals[11/*resourceReader*/] = new ResourceReader(); //org.jboss.resteasy.reactive.common.model.ResourceReader
        ResourceReader resourceReader2 = (ResourceReader) locals[11];
        resourceReader2.setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        resourceReader2.setFactory((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey146"));
        resourceReader2.setBuiltin(true);
        resourceReader2.setPriority(5000);
        locals[12] = resourceReader2;
        Object proxy15 = context.getValue("proxykey138"); // org.jboss.resteasy.reactive.common.core.Serialisers
        ResourceReader proxy17 = (ResourceReader) locals[12]; // org.jboss.resteasy.reactive.common.model.ResourceReader
        jaxrsClientReactiveRecorder.registerReader((org.jboss.resteasy.reactive.common.core.Serialisers) proxy15, "io.vertx.core.json.JsonObject", proxy17);
        // Slots 13 and 14 hold the same HashMap, which nothing fills, so setupClientProxies gets
        // an empty mutable map first and an immutable empty map second.
        locals[13] = new HashMap();
        locals[14] = (HashMap) locals[13]; // java.util.Map

        Object proxy18 = locals[14];
        Map proxy19;
        proxy19 = Collections.emptyMap();

        // Called after all six registrations; because both maps are empty, no entries are passed
        // in either argument.
        jaxrsClientReactiveRecorder.setupClientProxies((Map) proxy18, proxy19);

    }

}
