/*
 * Creates the GraphQL client support value from a short-name map and stores it under proxykey78,
 * where the SyntheticBeansProcessor initRuntime task wraps it in a supplier.
 */
package io.quarkus.deployment.steps;

public class SmallRyeGraphQLClientProcessor$shortNamesToQualifiedNames_126722486 implements
        io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeGraphQLClientProcessor.shortNamesToQualifiedNames");
        Object[] locals = new Object[3]; // Enough for 3 variables
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] locals) {

        // The map is empty when it is passed on. Slots 1 and 2 both refer to this one HashMap, so
        // anything added through either slot would reach clientSupport.
        locals[1] = new java.util.HashMap();
        java.util.HashMap map = (java.util.HashMap) locals[1];
        locals[2] = map;
        locals[0] = new io.quarkus.smallrye.graphql.client.runtime.SmallRyeGraphQLClientRecorder();
        java.util.Map shortNames = (java.util.Map) locals[2];
        io.quarkus.smallrye.graphql.client.runtime.SmallRyeGraphQLClientRecorder recorder = (io.quarkus.smallrye.graphql.client.runtime.SmallRyeGraphQLClientRecorder) locals[0];
        io.quarkus.runtime.RuntimeValue clientSupport = recorder.clientSupport(shortNames);
        context.putValue("proxykey78", clientSupport);

    }
}
