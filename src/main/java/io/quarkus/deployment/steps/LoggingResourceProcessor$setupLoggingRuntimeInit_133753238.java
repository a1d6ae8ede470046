/*
 * Initializes logging at runtime from three config objects held in static fields of
 * io.quarkus.runtime.generated.Config. It also passes three new empty lists, the runtime value
 * stored in the context under proxykey57, and the NORMAL launch mode. The call stores nothing back
 * into the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit_133753238 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(context, new Object[10/*0-9*/]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        // Slots 1 to 3 hold the config objects; the recorder only takes slot 0 after the lists are
        // made.
        locals[1] = io.quarkus.runtime.generated.Config.LogConfig;
        locals[2] = io.quarkus.runtime.generated.Config.LogBuildTimeConfig;
        locals[3] = io.quarkus.runtime.generated.Config.ConsoleRuntimeConfig;
        // Each of the three lists sits in two slots as one instance (4 and 5, 6 and 7, 8 and 9);
        // the copies in slots 5, 7 and 9 are the ones passed on.
        List proxy0;
        proxy0 = new ArrayList();
        locals[4] = proxy0;
        locals[5] = (ArrayList) proxy0; // java.util.List

        List proxy1;
        proxy1 = new ArrayList();
        locals[6] = proxy1;
        locals[7] = (ArrayList) proxy1; // java.util.List

        List proxy2;
        proxy2 = new ArrayList();
        locals[8] = proxy2;
        locals[9] = (ArrayList) proxy2; // java.util.List

        locals[0/*recorder*/] = new LoggingSetupRecorder(); //io.quarkus.runtime.logging.LoggingSetupRecorder
        LogConfig logConfig = (io.quarkus.runtime.logging.LogConfig) locals[1];
        LogBuildTimeConfig logBuildTimeConfig = (io.quarkus.runtime.logging.LogBuildTimeConfig) locals[2];
        io.quarkus.runtime.console.ConsoleRuntimeConfig consoleRuntimeConfig = (io.quarkus.runtime.console.ConsoleRuntimeConfig) locals[3];
        List proxy3 = (java.util.List) locals[5];
        List proxy4 = (java.util.List) locals[7];
        List proxy5 = (java.util.List) locals[9];
        Object proxy6 = context.getValue("proxykey57"); // io.quarkus.runtime.RuntimeValue
        // The mode is parsed from its constant name, so valueOf would throw
        // IllegalArgumentException if the string did not match a LaunchMode constant.
        LaunchMode launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        ((io.quarkus.runtime.logging.LoggingSetupRecorder) locals[0]).initializeLogging(logConfig, logBuildTimeConfig, consoleRuntimeConfig, false, null, proxy3, proxy4, proxy5, (RuntimeValue) proxy6, launchMode);

    }

}
