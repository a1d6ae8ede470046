/*
 * Asks the SmallRye metrics recorder for two handlers for the path /q/metrics and stores them
 * under proxykey130 and proxykey131.
 */
package io.quarkus.deployment.steps;

public class SmallRyeMetricsProcessor$createRoute_1606649290 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeMetricsProcessor.createRoute");
        Object[] locals = new Object[1]; // Enough for 1 variables
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] locals) {

        locals[0] = new io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder();
        io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder recorder = (io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder) locals[0];
        // Both calls use the same recorder instance and the same path; only the context key that
        // receives the result differs.
        java.lang.Object handler = recorder
                .handler("/q/metrics");
        context.putValue("proxykey130", handler);
        java.lang.Object handler1 = recorder
                .handler("/q/metrics");
        context.putValue("proxykey131", handler1);

    }
}
