/*
 * Builds the reactive messaging context for three event consumers and stores it under proxykey107,
 * where the SyntheticBeansProcessor initStatic task reads it. Each consumer gets a
 * QuarkusMediatorConfiguration with one incoming channel, the event class it accepts, and the
 * method and invoker class to call. All three share fixed settings: subscriber shape, no
 * production, payload consumption, non-blocking execution, post-processing acknowledgement and a
 * Uni return type. Classes are loaded by name through the current thread's context class loader,
 * so any class that loader cannot find stops the whole step. The three configurations go into one
 * list, in job, process-instance, user-task order, and createContext receives that list together
 * with three empty lists.
 */
package io.quarkus.deployment.steps;

public class SmallRyeReactiveMessagingProcessor$build_1403496486 implements
        io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        Object[] locals = new Object[18]; // Enough for 18 variables
        deploy_0(context, locals);
    }

    // Builds one mediator configuration per incoming channel and creates the messaging context from them.
    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] locals) {
        // Every Class.forName call can throw the checked ClassNotFoundException; the catch below
        // passes that, or any other throwable, on unchanged instead of declaring it.
        try {

            // The initial capacity of 3 matches the three configurations added later, and the list
            // is filled only after all three have been built.
            locals[10] = new java.util.ArrayList(3);
            locals[2] = new io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration();
            java.lang.Class[] jobParameterTypes = new java.lang.Class[1];
            // forName with true initializes the class as it is loaded, so static initializers of
            // KogitoJobCloudEvent run here, and a missing class fails the step with
            // ClassNotFoundException.
            jobParameterTypes[0] = java.lang.Class.forName("org.kie.kogito.index.event.KogitoJobCloudEvent",
                    true, java.lang.Thread.currentThread().getContextClassLoader());
            // Each consumer uses three slots in turn: parameter types, then configuration, then
            // the finished configuration. Jobs use slots 1 to 3, process instances 4 to 6 and user
            // tasks 7 to 9.
            locals[1] = jobParameterTypes;
            io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration jobConfiguration = (io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration) locals[2];
            java.util.Collection collection = (java.util.Collection) jobConfiguration
                    .getIncoming();
            collection.add("kogito-jobs-events");
            // The parameter-type array and the ingested payload type name the same class, but each
            // is looked up by its own forName call.
            jobConfiguration.setParameterTypes((java.lang.Class[]) locals[1]);
            // Enum valueOf matches names exactly and throws IllegalArgumentException for an
            // unknown name, so these strings must match the constants of Shape, Production,
            // Consumption and Strategy.
            io.smallrye.reactive.messaging.Shape jobShape = io.smallrye.reactive.messaging.Shape
                    .valueOf("SUBSCRIBER");
            jobConfiguration.setShape(jobShape);
            io.smallrye.reactive.messaging.MediatorConfiguration.Production jobProduction = io.smallrye.reactive.messaging.MediatorConfiguration.Production
                    .valueOf("NONE");
            jobConfiguration.setProduction(jobProduction);
            java.lang.Class jobPayloadType = java.lang.Class.forName(
                    "org.kie.kogito.index.event.KogitoJobCloudEvent", true, java.lang.Thread
                            .currentThread().getContextClassLoader());
            jobConfiguration.setIngestedPayloadType((java.lang.reflect.Type) jobPayloadType);
            jobConfiguration.setMethodName("onJobEvent");
            io.smallrye.reactive.messaging.MediatorConfiguration.Consumption jobConsumption = io.smallrye.reactive.messaging.MediatorConfiguration.Consumption
                    .valueOf("PAYLOAD");
            jobConfiguration.setConsumption(jobConsumption);
            jobConfiguration.setUseBuilderTypes(false);
            jobConfiguration.setBlocking(false);
            java.lang.Class jobInvokerClass = (java.lang.Class) java.lang.Class
                    .forName(
                            "org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onJobEvent_ac17d75da3da442677774bfc8f72eb000ffa00fe",
                            true, java.lang.Thread.currentThread().getContextClassLoader());
            jobConfiguration.setInvokerClass(jobInvokerClass);
            jobConfiguration.setBlockingExecutionOrdered(false);
            // The bean id string is identical in all three configurations, while the method name
            // and the invoker class differ for each consumer.
            jobConfiguration.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            // The return type is loaded by name like the event types, so the Mutiny Uni class must
            // also be visible to the context class loader.
            java.lang.Class jobReturnType = (java.lang.Class) java.lang.Class.forName("io.smallrye.mutiny.Uni",
                    true, java.lang.Thread.currentThread().getContextClassLoader());
            jobConfiguration.setReturnType(jobReturnType);
            org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy jobAcknowledgment = org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy
                    .valueOf("POST_PROCESSING");
            jobConfiguration.setAcknowledgment(jobAcknowledgment);
            // Slot 3 keeps the finished job configuration until the list is filled below.
            locals[3] = jobConfiguration;
            // The process-instance configuration repeats the job steps with its own channel, event
            // class, method name and invoker class; only those values differ.
            locals[5] = new io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration();
            java.lang.Class[] processParameterTypes = new java.lang.Class[1];
            processParameterTypes[0] = java.lang.Class.forName(
                    "org.kie.kogito.index.event.KogitoProcessCloudEvent", true, java.lang.Thread
                            .currentThread().getContextClassLoader());
            locals[4] = processParameterTypes;
            io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration processConfiguration = (io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration) locals[5];
            java.util.Collection collection2 = (java.util.Collection) processConfiguration
                    .getIncoming();
            collection2.add("kogito-processinstances-events");
            processConfiguration.setParameterTypes((java.lang.Class[]) locals[4]);
            io.smallrye.reactive.messaging.Shape processShape = io.smallrye.reactive.messaging.Shape
                    .valueOf("SUBSCRIBER");
            processConfiguration.setShape(processShape);
            io.smallrye.reactive.messaging.MediatorConfiguration.Production processProduction = io.smallrye.reactive.messaging.MediatorConfiguration.Production
                    .valueOf("NONE");
            processConfiguration.setProduction(processProduction);
            java.lang.Class processPayloadType = java.lang.Class.forName(
                    "org.kie.kogito.index.event.KogitoProcessCloudEvent", true, java.lang.Thread
                            .currentThread().getContextClassLoader());
            processConfiguration.setIngestedPayloadType((java.lang.reflect.Type) processPayloadType);
            processConfiguration.setMethodName("onProcessInstanceEvent");
            io.smallrye.reactive.messaging.MediatorConfiguration.Consumption processConsumption = io.smallrye.reactive.messaging.MediatorConfiguration.Consumption
                    .valueOf("PAYLOAD");
            processConfiguration.setConsumption(processConsumption);
            processConfiguration.setUseBuilderTypes(false);
            processConfiguration.setBlocking(false);
            java.lang.Class processInvokerClass = (java.lang.Class) java.lang.Class
                    .forName(
                            "org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onProcessInstanceEvent_2bba8741ff7743b6aa79b22390cf8344cb6ed659",
                            true, java.lang.Thread.currentThread().getContextClassLoader());
            processConfiguration.setInvokerClass(processInvokerClass);
            processConfiguration.setBlockingExecutionOrdered(false);
            processConfiguration.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            java.lang.Class processReturnType = (java.lang.Class) java.lang.Class.forName("io.smallrye.mutiny.Uni",
                    true, java.lang.Thread.currentThread().getContextClassLoader());
            processConfiguration.setReturnType(processReturnType);
            org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy processAcknowledgment = org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy
                    .valueOf("POST_PROCESSING");
            processConfiguration.setAcknowledgment(processAcknowledgment);
            locals[6] = processConfiguration;
            // The user-task configuration follows the same pattern, with the user-task channel,
            // event class, method name and invoker class.
            locals[8] = new io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration();
            java.lang.Class[] userTaskParameterTypes = new java.lang.Class[1];
            userTaskParameterTypes[0] = java.lang.Class.forName(
                    "org.kie.kogito.index.event.KogitoUserTaskCloudEvent", true,
                    java.lang.Thread.currentThread().getContextClassLoader());
            locals[7] = userTaskParameterTypes;
            io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration userTaskConfiguration = (io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration) locals[8];
            java.util.Collection collection3 = (java.util.Collection) userTaskConfiguration
                    .getIncoming();
            collection3.add("kogito-usertaskinstances-events");
            userTaskConfiguration.setParameterTypes((java.lang.Class[]) locals[7]);
            io.smallrye.reactive.messaging.Shape userTaskShape = io.smallrye.reactive.messaging.Shape
                    .valueOf("SUBSCRIBER");
            userTaskConfiguration.setShape(userTaskShape);
            io.smallrye.reactive.messaging.MediatorConfiguration.Production userTaskProduction = io.smallrye.reactive.messaging.MediatorConfiguration.Production
                    .valueOf("NONE");
            userTaskConfiguration.setProduction(userTaskProduction);
            java.lang.Class userTaskPayloadType = java.lang.Class.forName(
                    "org.kie.kogito.index.event.KogitoUserTaskCloudEvent", true,
                    java.lang.Thread.currentThread().getContextClassLoader());
            userTaskConfiguration.setIngestedPayloadType((java.lang.reflect.Type) userTaskPayloadType);
            userTaskConfiguration.setMethodName("onUserTaskInstanceEvent");
            io.smallrye.reactive.messaging.MediatorConfiguration.Consumption userTaskConsumption = io.smallrye.reactive.messaging.MediatorConfiguration.Consumption
                    .valueOf("PAYLOAD");
            userTaskConfiguration.setConsumption(userTaskConsumption);
            userTaskConfiguration.setUseBuilderTypes(false);
            userTaskConfiguration.setBlocking(false);
            java.lang.Class userTaskInvokerClass = (java.lang.Class) java.lang.Class
                    .forName(
                            "org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onUserTaskInstanceEvent_c135f74b31241036cf71db84a03e6a7951c32571",
                            true, java.lang.Thread.currentThread().getContextClassLoader());
            userTaskConfiguration.setInvokerClass(userTaskInvokerClass);
            userTaskConfiguration.setBlockingExecutionOrdered(false);
            userTaskConfiguration.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            java.lang.Class userTaskReturnType = (java.lang.Class) java.lang.Class.forName("io.smallrye.mutiny.Uni",
                    true, java.lang.Thread.currentThread().getContextClassLoader());
            userTaskConfiguration.setReturnType(userTaskReturnType);
            org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy userTaskAcknowledgment = org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy
                    .valueOf("POST_PROCESSING");
            userTaskConfiguration.setAcknowledgment(userTaskAcknowledgment);
            locals[9] = userTaskConfiguration;
            // Slots 10 and 11 both refer to this one list, so the adds through collection4 fill
            // the list that createContext later reads from slot 11.
            java.util.List list = (java.util.List) locals[10];
            java.util.Collection collection4 = (java.util.Collection) list;
            io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration configuration1 = (io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration) locals[3];
            // Adding from slots 3, 6 and 9 in turn orders the list as jobs, process instances,
            // user tasks, and after this step it holds exactly three entries.
            collection4.add(configuration1);
            io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration configuration2 = (io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration) locals[6];
            collection4.add(configuration2);
            io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration configuration3 = (io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration) locals[9];
            collection4.add(configuration3);
            java.util.List configurations = (java.util.List) list;
            locals[11] = configurations;
            // Slots 12 to 17 hold three more new ArrayLists, each stored in two slots; they are
            // still empty when passed as the last three createContext arguments.
            locals[12] = new java.util.ArrayList();
            java.util.ArrayList list2 = (java.util.ArrayList) locals[12];
            locals[13] = list2;
            locals[14] = new java.util.ArrayList();
            java.util.ArrayList list3 = (java.util.ArrayList) locals[14];
            locals[15] = list3;
            locals[16] = new java.util.ArrayList();
            java.util.ArrayList list4 = (java.util.ArrayList) locals[16];
            locals[17] = list4;
            // The recorder is created only after all configurations are built, so a failed class
            // lookup stops the step before any recorder exists.
            locals[0] = new io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder();
            io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder recorder = (io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder) locals[0];
            java.util.List mediatorConfigurations = (java.util.List) locals[11];
            java.util.List secondList = (java.util.List) locals[13];
            java.util.ArrayList thirdList = (java.util.ArrayList) locals[15];
            java.util.ArrayList fourthList = (java.util.ArrayList) locals[17];
            // The first argument carries the three configurations and the other three are empty
            // lists; the casts only re-type the same list objects.
            java.lang.Object messagingContext = recorder
                    .createContext(mediatorConfigurations, secondList, (java.util.List) thirdList, fourthList);
            // Stored under proxykey107 for the SyntheticBeansProcessor initStatic task, which maps
            // it to the messaging-context bean id.
            context.putValue("proxykey107", messagingContext);
        } catch (java.lang.Throwable thrown) {
            // rethrow never returns; the throw here satisfies the compiler's flow analysis, and T
            // is inferred as RuntimeException, so checked exceptions pass without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it performs no type check at run time and the
        // throwable leaves with its own type and stack trace.
        throw (T) thrown;
    }
}
