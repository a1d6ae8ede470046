/*
 * Sets up two routes on the path /graphql. For each, it creates a handler from a class name and
 * stores it in the context. It then builds a RouteMatcher from the path, a null second argument,
 * three empty string arrays and an integer, and creates a route function from that matcher and the
 * handler stored under proxykey65. The two matchers differ only in their final integer, 1 and then
 * 2.
 */
package io.quarkus.deployment.steps;

import io.quarkus.vertx.web.runtime.VertxWebRecorder;
import io.vertx.core.Handler;

public class ReactiveRoutesProcessor$addAdditionalRoutes1263278936 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ReactiveRoutesProcessor.addAdditionalRoutes");
        deploy_0(context, new Object[11/*0-10*/]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        locals[0/*recorder*/] = new VertxWebRecorder(); //io.quarkus.vertx.web.runtime.VertxWebRecorder
        VertxWebRecorder vertxWebRecorder = (io.quarkus.vertx.web.runtime.VertxWebRecorder) locals[0];
        // The handler created here goes only to proxykey118; the route function below reads the
        // handler stored under proxykey65.
        context.putValue("proxykey118", vertxWebRecorder.createHandler("org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer_RouteHandler_apolloWSHandler_3cc71fae961a9a12f769f79a30d514bb38e4ac54"));
        locals[1] = new String[0];
        locals[2] = new String[0];
        locals[3] = new String[0];
        // The arrays are passed in slot order 2, 3, 1; all three are empty, so that order makes no
        // difference to their contents.
        String[] proxy0 = (String[]) locals[2]; // java.lang.String[]
        String[] proxy1 = (String[]) locals[3]; // java.lang.String[]
        String[] proxy2 = (String[]) locals[1]; // java.lang.String[]
        // The final argument is 1 here and 2 in the second matcher; otherwise the two matchers are
        // built from the same values.
        locals[4] = new io.quarkus.vertx.web.runtime.RouteMatcher("/graphql", null, proxy0, proxy1, proxy2, 1);
        locals[5] = (io.quarkus.vertx.web.runtime.RouteMatcher) locals[4];
        context.putValue("proxykey120", vertxWebRecorder.createRouteFunction((io.quarkus.vertx.web.runtime.RouteMatcher) locals[5], (Handler) context.getValue("proxykey65")));
        // The second handler goes to proxykey121 and, like the first, is not passed to
        // createRouteFunction.
        context.putValue("proxykey121", vertxWebRecorder.createHandler("org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer_RouteHandler_graphQLHandler_034cb31bd975343875f35d49853f5fa273e4711e"));
        locals[6] = new String[0];
        locals[7] = new String[0];
        locals[8] = new String[0];
        String[] proxy5 = (String[]) locals[7]; // java.lang.String[]
        String[] proxy6 = (String[]) locals[8]; // java.lang.String[]
        String[] proxy7 = (String[]) locals[6]; // java.lang.String[]
        locals[9] = new io.quarkus.vertx.web.runtime.RouteMatcher("/graphql", null, proxy5, proxy6, proxy7, 2);
        locals[10] = (io.quarkus.vertx.web.runtime.RouteMatcher) locals[9];
        // Both route functions take the handler under proxykey65, which must already be in the
        // context; they are stored under proxykey120 and proxykey122.
        context.putValue("proxykey122", vertxWebRecorder.createRouteFunction((io.quarkus.vertx.web.runtime.RouteMatcher) locals[10], (Handler) context.getValue("proxykey65")));

    }

}
