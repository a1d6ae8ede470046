/*
 * Lets the messaging runtime call onUserTaskInstanceEvent through the untyped invoke. The bean
 * passed in is cast to the consumer once, and each call casts only its first argument to the user
 * task event.
 */
package org.kie.kogito.index.messaging;

import io.smallrye.reactive.messaging.Invoker;

public class ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onUserTaskInstanceEvent_c135f74b31241036cf71db84a03e6a7951c32571 implements Invoker {

    private final ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onUserTaskInstanceEvent_c135f74b31241036cf71db84a03e6a7951c32571(Object beanInstance) {
        this.beanInstance = (ReactiveMessagingEventConsumer) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        return beanInstance.onUserTaskInstanceEvent((org.kie.kogito.index.event.KogitoUserTaskCloudEvent) args[0]);
    }
}
