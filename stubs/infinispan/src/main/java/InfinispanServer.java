/*
 * Stand-in server for the data index service's tests and local runs: it launches the real Infinispan
 * 12.1.7 Hot Rod server (from Maven Central) on 127.0.0.1, with remote query and the admin operations the
 * client uses to create its caches. Settings: -Dinfinispan.port (11222), -Dinfinispan.data (target/data).
 * SIGTERM stops it cleanly.
 */

import java.nio.file.Path;

import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.globalstate.ConfigurationStorage;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.core.admin.embeddedserver.EmbeddedServerAdminOperationHandler;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;
import org.infinispan.configuration.internal.PrivateGlobalConfigurationBuilder;

public class InfinispanServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("infinispan.port", 11222);
        Path data = Path.of(System.getProperty("infinispan.data", "target/data")).toAbsolutePath();
        GlobalConfigurationBuilder global = new GlobalConfigurationBuilder().nonClusteredDefault();
        global.globalState().enable().persistentLocation(data.toString())
                .configurationStorage(ConfigurationStorage.OVERLAY);
        // Server mode: indexed caches hold protobuf documents, not Java classes.
        global.addModule(PrivateGlobalConfigurationBuilder.class).serverMode(true);
        DefaultCacheManager cacheManager = new DefaultCacheManager(global.build());
        HotRodServer server = new HotRodServer();
        server.start(new HotRodServerConfigurationBuilder().host("127.0.0.1").port(port)
                .adminOperationsHandler(new EmbeddedServerAdminOperationHandler()).build(), cacheManager);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            cacheManager.stop();
        }));
        System.out.println("Hot Rod server listening on 127.0.0.1:" + port + ", data in " + data);
    }
}
