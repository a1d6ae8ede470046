/*
 * Configures context propagation at run time and then creates a managed executor on top of the
 * executor stored under proxykey40 by the ThreadPoolSetup createExecutor task, so that task has to
 * run first. The result is stored under proxykey48, where the SyntheticBeansProcessor initRuntime
 * task maps it to the managed-executor bean id.
 */
package io.quarkus.deployment.steps;

public class SmallRyeContextPropagationProcessor$build1300494616 implements
        io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        Object[] locals = new Object[1]; // Enough for 1 variables
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] locals) {

        locals[0] = new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder();
        java.util.concurrent.ExecutorService executor = (java.util.concurrent.ExecutorService) context
                .getValue("proxykey40");
        io.quarkus.runtime.ShutdownContext shutdownContext = (io.quarkus.runtime.ShutdownContext) context
                .getValue("io.quarkus.runtime.ShutdownContext");
        io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder recorder = (io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder) locals[0];
        // configureRuntime runs before initializeManagedExecutor, and both calls receive the
        // executor read from proxykey40.
        recorder.configureRuntime(executor, shutdownContext);
        java.util.concurrent.ExecutorService managedExecutorDelegate = (java.util.concurrent.ExecutorService) context
                .getValue("proxykey40");
        java.lang.Object managedExecutor = recorder
                .initializeManagedExecutor(managedExecutorDelegate);
        context.putValue("proxykey48", managedExecutor);

    }
}
