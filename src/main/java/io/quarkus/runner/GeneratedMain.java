package io.quarkus.runner;

public class GeneratedMain {

    public static void main(String... args) {
        // The JBoss log manager must be in place before anything logs.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        io.quarkus.runtime.Quarkus.run(args);
    }
}
