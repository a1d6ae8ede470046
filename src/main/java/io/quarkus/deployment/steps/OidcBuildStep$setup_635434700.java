/*
 * Runs the main OIDC setup with the OidcConfig and TlsConfig static fields and the supplier under
 * proxykey46, the same entry the token cache task reads. It then stores the result under
 * proxykey61.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.TlsConfig;

import java.util.function.Supplier;

public class OidcBuildStep$setup_635434700 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.setup");
        deploy_0(context, new Object[3/*0-2*/]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        locals[1] = io.quarkus.runtime.generated.Config.OidcConfig;
        locals[2] = io.quarkus.runtime.generated.Config.TlsConfig;
        locals[0/*recorder*/] = new OidcRecorder(); //io.quarkus.oidc.runtime.OidcRecorder
        OidcConfig oidcConfig = (io.quarkus.oidc.runtime.OidcConfig) locals[1];
        // The supplier is read from the context between the two config casts, so its entry must
        // already be present before this task runs.
        Object proxy0 = context.getValue("proxykey46"); // java.util.function.Supplier
        TlsConfig tlsConfig = (io.quarkus.runtime.TlsConfig) locals[2];
        context.putValue("proxykey61", ((OidcRecorder) locals[0]).setup(oidcConfig, (Supplier) proxy0, tlsConfig));

    }

}
