package io.quarkus.deployment.steps;

import io.quarkus.qute.runtime.MessageBundleRecorder;

import java.util.HashMap;

public class MessageBundleProcessor$initBundleContext87446725 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("MessageBundleProcessor.initBundleContext");
        deploy_0(context, new Object[5/*0-4*/]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] smallIntArr) {
        // Two separate empty HashMaps. Each is kept in two slots that point to the same instance.
        smallIntArr[1] = new HashMap();
        smallIntArr[2] = (java.util.HashMap) smallIntArr[1];
        smallIntArr[3] = new HashMap();
        smallIntArr[4] = (java.util.HashMap) smallIntArr[3];
        smallIntArr[0/*recorder*/] = new MessageBundleRecorder(); //io.quarkus.qute.runtime.MessageBundleRecorder
        HashMap proxy0 = (HashMap) smallIntArr[2]; // java.util.Map
        HashMap proxy1 = (HashMap) smallIntArr[4]; // java.util.Map
        // The created context is published under proxykey92 so that later tasks can read it from
        // the same StartupContext.
        context.putValue("proxykey92", ((MessageBundleRecorder) smallIntArr[0]).createContext(proxy0, proxy1));

    }

}
