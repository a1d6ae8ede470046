/*
 * Creates the message bundle context from two new, empty HashMaps and stores the result in the
 * startup context under proxykey92, where later tasks can read it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.qute.runtime.MessageBundleRecorder;

import java.util.HashMap;

public class MessageBundleProcessor$initBundleContext87446725 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("MessageBundleProcessor.initBundleContext");
        deploy_0(context, new Object[5/*0-4*/]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        // Slots 1 and 2 hold one map instance and slots 3 and 4 hold another; the copies in slots
        // 2 and 4 go to createContext, both still empty.
        locals[1] = new HashMap();
        locals[2] = (java.util.HashMap) locals[1];
        locals[3] = new HashMap();
        locals[4] = (java.util.HashMap) locals[3];
        locals[0/*recorder*/] = new MessageBundleRecorder(); //io.quarkus.qute.runtime.MessageBundleRecorder
        HashMap proxy0 = (HashMap) locals[2]; // java.util.Map
        HashMap proxy1 = (HashMap) locals[4]; // java.util.Map
        context.putValue("proxykey92", ((MessageBundleRecorder) locals[0]).createContext(proxy0, proxy1));

    }

}
