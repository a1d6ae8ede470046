/*
 * Lets the messaging runtime call onProcessInstanceEvent through the untyped invoke. The bean
 * passed in is cast to the consumer once, and each call casts only its first argument to the
 * process event.
 */
package org.kie.kogito.index.messaging;

import io.smallrye.reactive.messaging.Invoker;

public class ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onProcessInstanceEvent_2bba8741ff7743b6aa79b22390cf8344cb6ed659 implements Invoker {

    private final ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onProcessInstanceEvent_2bba8741ff7743b6aa79b22390cf8344cb6ed659(Object beanInstance) {
        this.beanInstance = (ReactiveMessagingEventConsumer) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        return beanInstance.onProcessInstanceEvent((org.kie.kogito.index.event.KogitoProcessCloudEvent) args[0]);
    }
}
