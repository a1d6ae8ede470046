/*
 * Collects the run-time values of synthetic beans into one map and hands it to
 * ArcRecorder.initRuntimeSupplierBeans. First, three RuntimeValue entries from the context,
 * proxykey63, proxykey66 and proxykey78, are turned into suppliers and stored back under
 * proxykey112 to proxykey114. Then eleven bean ids are mapped to values read from the context;
 * three of those values are the new suppliers and one is the raw command-line arguments. Values
 * put by other tasks must already be present, such as the managed executor under proxykey48 and
 * the GraphQL client support under proxykey78.
 */
package io.quarkus.deployment.steps;

public class SyntheticBeansProcessor$initRuntime_975230615 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        Object[] locals = new Object[3]; // Enough for 3 variables
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] locals) {

        locals[0] = new io.quarkus.arc.runtime.ArcRecorder();
        io.quarkus.runtime.RuntimeValue routerValue = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey63");
        io.quarkus.arc.runtime.ArcRecorder recorder = (io.quarkus.arc.runtime.ArcRecorder) locals[0];
        // The suppliers are stored under keys 112 to 114 before the map is filled, because the map
        // entries for the two routers and the client support read those keys back.
        java.lang.Object routerSupplier = recorder.createSupplier(routerValue);
        context.putValue("proxykey112", routerSupplier);
        java.lang.Object mutinyRouterSupplier = recorder.createSupplier((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey66"));
        context.putValue("proxykey113", mutinyRouterSupplier);
        java.lang.Object clientSupportSupplier = recorder.createSupplier((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey78"));
        context.putValue("proxykey114", clientSupportSupplier);
        // Synthetic bean identifier to the value that provides the bean at runtime
        locals[1] = new java.util.HashMap();
        java.util.HashMap beans = (java.util.HashMap) locals[1];
        // Every put uses a distinct bean id, so no entry overwrites another and the map ends with
        // 11 entries.
        java.lang.Object eventLoopGroup = context.getValue("proxykey50");
        beans.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                eventLoopGroup);
        java.lang.Object vertx = context.getValue("proxykey46");
        beans.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c",
                vertx);
        java.lang.Object mutinyRouter = context.getValue("proxykey113");
        beans.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c",
                mutinyRouter);
        java.lang.Object managedExecutor = context.getValue("proxykey48");
        beans.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c",
                managedExecutor);
        java.lang.Object router = context.getValue("proxykey112");
        beans.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c",
                router);
        java.lang.Object basicAuthenticationMechanism = context.getValue("proxykey21");
        beans
                .put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c",
                        basicAuthenticationMechanism);
        java.lang.Object clientSupport = context.getValue("proxykey114");
        beans
                .put("io_quarkus_smallrye_graphql_client_runtime_GraphQLClientSupport_97d170e1550eee4afc0af065b78cda302a97674c",
                        clientSupport);
        // Unlike the other values, this one is read by the fixed raw command-line-arguments key
        // and is registered under a java.lang.Object bean id.
        java.lang.Object commandLineArgs = context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        beans.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707",
                commandLineArgs);
        // There are two EventLoopGroup beans with different ids, filled from proxykey50 and
        // proxykey49; swapping these keys would swap which bean gets which group.
        java.lang.Object otherEventLoopGroup = context.getValue("proxykey49");
        beans.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                otherEventLoopGroup);
        java.lang.Object tenantConfigBean = context.getValue("proxykey61");
        beans
                .put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c",
                        tenantConfigBean);
        java.lang.Object userInfoCache = context.getValue("proxykey59");
        beans
                .put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c",
                        userInfoCache);
        java.util.Map beanMap = (java.util.HashMap) locals[1];
        locals[2] = beanMap;
        // arcRecorder is the same recorder from slot 0 that created the suppliers above.
        io.quarkus.arc.runtime.ArcRecorder arcRecorder = (io.quarkus.arc.runtime.ArcRecorder) locals[0];
        java.util.Map supplierBeans = (java.util.Map) locals[2];
        arcRecorder.initRuntimeSupplierBeans(supplierBeans);

    }
}
