/*
 * Builds method-level security checks for four interceptor classes and registers them with one
 * builder, which is then finalized. A SecurityCheckRecorder makes eight checks, two each of
 * roles-allowed, permit-all, authenticated and deny-all, and each check is stored in the startup
 * context under its own key. The builder is stored the same way. Each of the eight addMethod calls
 * reads the builder and one check back by key, pairing an interceptor's no-argument constructor or
 * its intercept(InvocationContext) method with the check that matches that interceptor. create is
 * called last, on the same builder.
 */
package io.quarkus.deployment.steps;

/**
 * Runs as one startup task and keeps no fields; all state passes through the StartupContext
 * key/value store and the per-run locals array.
 */
public class SecurityProcessor$gatherSecurityChecks_364299317 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        // Slot use: 0 holds the recorder, 1 and 2 the role arrays, and 3 to 10 the eight parameter
        // arrays, so adding a call that needs a new slot means enlarging this array.
        Object[] locals = new Object[11]; // Enough for 11 variables
        deploy_0(context, locals);
    }

    // Registers a security check for the constructor and the intercept method of each security interceptor.
    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] locals) {

        // This single recorder instance makes every check and the builder, and it also runs the
        // final create call.
        locals[0] = new io.quarkus.security.runtime.SecurityCheckRecorder();
        // Slots 1 and 2 hold separate one-element role arrays, one for each roles-allowed check,
        // so the constructor check and the intercept check are built from distinct arrays.
        locals[1] = new java.lang.String[] { "" };
        java.lang.String[] roles = (java.lang.String[]) locals[1];
        io.quarkus.security.runtime.SecurityCheckRecorder recorder = (io.quarkus.security.runtime.SecurityCheckRecorder) locals[0];
        io.quarkus.security.spi.runtime.SecurityCheck rolesAllowedCheck = recorder.rolesAllowed(roles);
        // Keys proxykey80 to proxykey87 each hold one check, and the two checks of each kind come
        // from separate recorder calls, one for the constructor entry and one for the intercept
        // entry.
        context.putValue("proxykey80", rolesAllowedCheck);
        locals[2] = new java.lang.String[] { "" };
        java.lang.String[] roles1 = (java.lang.String[]) locals[2];
        io.quarkus.security.spi.runtime.SecurityCheck rolesAllowedInterceptCheck = recorder.rolesAllowed(roles1);
        context.putValue("proxykey81", rolesAllowedInterceptCheck);
        io.quarkus.security.spi.runtime.SecurityCheck permitAllCheck = recorder.permitAll();
        context.putValue("proxykey82", permitAllCheck);
        io.quarkus.security.spi.runtime.SecurityCheck permitAllInterceptCheck = recorder.permitAll();
        context.putValue("proxykey83", permitAllInterceptCheck);
        io.quarkus.security.spi.runtime.SecurityCheck authenticatedCheck = recorder.authenticated();
        context.putValue("proxykey84", authenticatedCheck);
        io.quarkus.security.spi.runtime.SecurityCheck authenticatedInterceptCheck = recorder.authenticated();
        context.putValue("proxykey85", authenticatedInterceptCheck);
        io.quarkus.security.spi.runtime.SecurityCheck denyAllCheck = recorder.denyAll();
        context.putValue("proxykey86", denyAllCheck);
        io.quarkus.security.spi.runtime.SecurityCheck denyAllInterceptCheck = recorder.denyAll();
        context.putValue("proxykey87", denyAllInterceptCheck);
        // The builder is stored under proxykey89, and every addMethod call below reads it back by
        // that key, so all eight entries are added to the same builder.
        io.quarkus.runtime.RuntimeValue builder = recorder.newBuilder();
        context.putValue("proxykey89", builder);
        // Constructor entries use the method name <init> with an empty parameter-type array, while
        // intercept entries use the single type javax.interceptor.InvocationContext, held in slots
        // 4, 6, 8 and 10.
        locals[3] = new java.lang.String[] {};
        java.lang.String[] parameters1 = (java.lang.String[]) locals[3];
        io.quarkus.runtime.RuntimeValue builder1 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        io.quarkus.security.spi.runtime.SecurityCheck check1 = (io.quarkus.security.spi.runtime.SecurityCheck) context
                .getValue("proxykey86");
        // Pairing: DenyAllInterceptor gets keys 86 and 87, RolesAllowedInterceptor gets 80 and 81,
        // AuthenticatedInterceptor gets 84 and 85, and PermitAllInterceptor gets 82 and 83.
        // Changing a key here changes which check is registered for that method.
        recorder.addMethod(builder1, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "<init>", parameters1, check1);
        locals[4] = new java.lang.String[] { "javax.interceptor.InvocationContext" };
        java.lang.String[] parameters2 = (java.lang.String[]) locals[4];
        io.quarkus.runtime.RuntimeValue builder2 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        io.quarkus.security.spi.runtime.SecurityCheck check2 = (io.quarkus.security.spi.runtime.SecurityCheck) context
                .getValue("proxykey87");
        recorder.addMethod(builder2, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "intercept", parameters2, check2);
        locals[5] = new java.lang.String[] {};
        java.lang.String[] parameters3 = (java.lang.String[]) locals[5];
        io.quarkus.runtime.RuntimeValue builder3 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        io.quarkus.security.spi.runtime.SecurityCheck check3 = (io.quarkus.security.spi.runtime.SecurityCheck) context
                .getValue("proxykey80");
        recorder.addMethod(builder3,
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", parameters3,
                check3);
        locals[6] = new java.lang.String[] { "javax.interceptor.InvocationContext" };
        java.lang.String[] parameters4 = (java.lang.String[]) locals[6];
        io.quarkus.runtime.RuntimeValue builder4 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        io.quarkus.security.spi.runtime.SecurityCheck check4 = (io.quarkus.security.spi.runtime.SecurityCheck) context
                .getValue("proxykey81");
        recorder.addMethod(builder4,
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept",
                parameters4, check4);
        locals[7] = new java.lang.String[] {};
        java.lang.String[] parameters5 = (java.lang.String[]) locals[7];
        io.quarkus.runtime.RuntimeValue builder5 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        io.quarkus.security.spi.runtime.SecurityCheck check5 = (io.quarkus.security.spi.runtime.SecurityCheck) context
                .getValue("proxykey84");
        recorder.addMethod(builder5,
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", parameters5,
                check5);
        locals[8] = new java.lang.String[] { "javax.interceptor.InvocationContext" };
        java.lang.String[] parameters6 = (java.lang.String[]) locals[8];
        io.quarkus.runtime.RuntimeValue builder6 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        io.quarkus.security.spi.runtime.SecurityCheck check6 = (io.quarkus.security.spi.runtime.SecurityCheck) context
                .getValue("proxykey85");
        recorder.addMethod(builder6,
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept",
                parameters6, check6);
        locals[9] = new java.lang.String[] {};
        java.lang.String[] parameters7 = (java.lang.String[]) locals[9];
        io.quarkus.runtime.RuntimeValue builder7 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        io.quarkus.security.spi.runtime.SecurityCheck check7 = (io.quarkus.security.spi.runtime.SecurityCheck) context
                .getValue("proxykey82");
        recorder.addMethod(builder7,
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", parameters7,
                check7);
        locals[10] = new java.lang.String[] { "javax.interceptor.InvocationContext" };
        java.lang.String[] parameters8 = (java.lang.String[]) locals[10];
        io.quarkus.runtime.RuntimeValue builder8 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        io.quarkus.security.spi.runtime.SecurityCheck check8 = (io.quarkus.security.spi.runtime.SecurityCheck) context
                .getValue("proxykey83");
        recorder.addMethod(builder8,
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept",
                parameters8, check8);
        io.quarkus.runtime.RuntimeValue builder9 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey89");
        // Called once, after all eight addMethod calls, so the builder it receives already holds
        // every entry; its return value is not kept.
        recorder.create(builder9);

    }
}
