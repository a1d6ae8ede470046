/*
 * Creates an executor from the thread-pool configuration and stores it under proxykey40, where the
 * SmallRyeContextPropagationProcessor build task reads it. setupRunTime also receives the shutdown
 * context, a thread factory from proxykey30 and a context handler from proxykey23, so those values
 * must already be in the context.
 */
package io.quarkus.deployment.steps;

public class ThreadPoolSetup$createExecutor_1937095500 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        Object[] locals = new Object[2]; // Enough for 2 variables
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] locals) {

        // The configuration comes from a static field, not from the startup context, and is kept
        // in slot 1.
        locals[1] = io.quarkus.runtime.generated.Config.ThreadPoolConfig;
        locals[0] = new io.quarkus.runtime.ExecutorRecorder();
        io.quarkus.runtime.ShutdownContext shutdownContext = (io.quarkus.runtime.ShutdownContext) context
                .getValue("io.quarkus.runtime.ShutdownContext");
        io.quarkus.runtime.ThreadPoolConfig threadPoolConfig = (io.quarkus.runtime.ThreadPoolConfig) locals[1];
        // The launch mode is fixed to NORMAL by name; LaunchMode.valueOf throws
        // IllegalArgumentException for an unknown name.
        io.quarkus.runtime.LaunchMode launchMode = io.quarkus.runtime.LaunchMode
                .valueOf("NORMAL");
        io.quarkus.runtime.ExecutorRecorder recorder = (io.quarkus.runtime.ExecutorRecorder) locals[0];
        java.util.concurrent.ThreadFactory threadFactory = (java.util.concurrent.ThreadFactory) context
                .getValue("proxykey30");
        org.jboss.threads.ContextHandler contextHandler = (org.jboss.threads.ContextHandler) context
                .getValue("proxykey23");
        java.lang.Object executor = recorder
                .setupRunTime(shutdownContext, threadPoolConfig, launchMode, threadFactory, contextHandler);
        context.putValue("proxykey40", executor);

    }
}
