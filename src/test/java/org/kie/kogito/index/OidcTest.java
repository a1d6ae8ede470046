/*
 * Checks the OIDC tenant the service builds from its own config. It then reruns the OIDC setup
 * step with extra quarkus.oidc properties to see which tenant it builds or why it refuses. setup
 * swaps the static OIDC config for the run and restores it afterwards, so each test and the
 * running service keep the default.
 */
package org.kie.kogito.index;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.quarkus.arc.Arc;
import io.quarkus.deployment.steps.OidcBuildStep$setup_635434700;
import io.quarkus.oidc.OidcTenantConfig;
import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.generated.Config;
import io.smallrye.config.PropertiesConfigSource;

/** The OIDC tenant as the setup task builds it from quarkus.oidc.*. */
class OidcTest {

    @BeforeAll
    static void start() {
        Service.start();
    }

    @Test
    void defaultTenantIsDisabled() {
        // Under the service's own config, the default tenant is off and no static tenants exist.
        OidcTenantConfig tenant = Arc.container().instance(TenantConfigBean.class).get().getDefaultTenant()
                .getOidcTenantConfig();
        assertFalse(tenant.isTenantEnabled());
        assertTrue(Arc.container().instance(TenantConfigBean.class).get().getStaticTenantsConfig().isEmpty());
    }

    @Test
    void enabledTenantWithPublicKeyIsBuilt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The X.509 encoding of a fresh RSA public key, Base64 encoded for the public-key
        // property.
        String key = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        OidcTenantConfig tenant = setup(Map.of("quarkus.oidc.tenant-enabled", "true", "quarkus.oidc.public-key", key))
                .getDefaultTenant().getOidcTenantConfig();
        assertTrue(tenant.isTenantEnabled());
        assertTrue(tenant.getPublicKey().isPresent());
    }

    @Test
    void enabledTenantWithoutKeyOrServerFails() {
        // Enabled with neither a public key nor a server URL, setup throws and names the missing
        // property.
        RuntimeException failure = assertThrows(RuntimeException.class,
                () -> setup(Map.of("quarkus.oidc.tenant-enabled", "true")));
        assertTrue(failure.getMessage().contains("'quarkus.oidc.auth-server-url' property must be configured"),
                failure::getMessage);
    }

    /** Runs the setup task with the service's Vert.x and an OIDC config read with the given properties on top. */
    private static TenantConfigBean setup(Map<String, String> properties) {
        OidcConfig original = Config.OidcConfig;
        try {
            // The given properties sit at ordinal 1000, above the usual sources, and the result is
            // bound under the quarkus.oidc prefix.
            Config.OidcConfig = Config.root(ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                    .withSources(new PropertiesConfigSource(properties, "test", 1000)).build(), new OidcConfig(),
                    "quarkus.oidc");
            StartupContext context = new StartupContext();
            // The fresh context gets the running service's value under proxykey46 before deploy
            // runs.
            context.putValue("proxykey46", Service.value("proxykey46"));
            new OidcBuildStep$setup_635434700().deploy(context);
            // deploy leaves a Supplier under proxykey61, and calling it builds the tenant bean
            // from the swapped config.
            return ((Supplier<TenantConfigBean>) context.getValue("proxykey61")).get();
        } finally {
            // Restored even when setup throws, so the failing case leaves no swapped config
            // behind.
            Config.OidcConfig = original;
        }
    }
}
