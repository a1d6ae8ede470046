/*
 * Sets up the OIDC token cache from the OidcConfig static field and the supplier stored in the
 * context under proxykey46, then publishes the result under proxykey59. getValue returns whatever
 * an earlier task stored under that key, so the supplier entry has to be placed before this task
 * runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;

import java.util.function.Supplier;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
        deploy_0(context, new Object[2/*0-1*/]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        locals[1] = io.quarkus.runtime.generated.Config.OidcConfig;
        locals[0/*oidcRecorder*/] = new OidcRecorder(); //io.quarkus.oidc.runtime.OidcRecorder
        OidcConfig oidcConfig = (io.quarkus.oidc.runtime.OidcConfig) locals[1];
        Object proxy0 = context.getValue("proxykey46"); // java.util.function.Supplier
        context.putValue("proxykey59", ((OidcRecorder) locals[0]).setupTokenCache(oidcConfig, (Supplier) proxy0));

    }

}
