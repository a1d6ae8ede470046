/*
 * Maps three static-init synthetic bean ids to values already in the startup context and passes
 * the map to ArcRecorder.initStaticSupplierBeans. The messaging context comes from proxykey107,
 * which the reactive messaging build task stores, and the Qute and message-bundle contexts come
 * from proxykey110 and proxykey92.
 */
package io.quarkus.deployment.steps;

public class SyntheticBeansProcessor$initStatic1190120725 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        Object[] locals = new Object[3]; // Enough for 3 variables
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] locals) {

        // Synthetic bean identifier to the value that provides the bean during static init
        locals[1] = new java.util.HashMap();
        java.util.HashMap beans = (java.util.HashMap) locals[1];
        // Each of the three bean ids is distinct, so the map holds exactly three entries.
        java.lang.Object messagingContext = context.getValue("proxykey107");
        beans
                .put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c",
                        messagingContext);
        java.lang.Object quteContext = context.getValue("proxykey110");
        beans
                .put("io_quarkus_qute_runtime_QuteRecorder$QuteContext_97d170e1550eee4afc0af065b78cda302a97674c",
                        quteContext);
        java.lang.Object bundleContext = context.getValue("proxykey92");
        beans
                .put("io_quarkus_qute_runtime_MessageBundleRecorder$BundleContext_97d170e1550eee4afc0af065b78cda302a97674c",
                        bundleContext);
        java.util.Map beanMap = (java.util.HashMap) locals[1];
        locals[2] = beanMap;
        // The recorder is created only after the map is complete, and the map reaches it through
        // slots 1 and 2, which both refer to the same HashMap.
        locals[0] = new io.quarkus.arc.runtime.ArcRecorder();
        io.quarkus.arc.runtime.ArcRecorder recorder = (io.quarkus.arc.runtime.ArcRecorder) locals[0];
        java.util.Map supplierBeans = (java.util.Map) locals[2];
        recorder.initStaticSupplierBeans(supplierBeans);

    }
}
