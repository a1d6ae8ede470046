/*
 * Lets the messaging runtime call onJobEvent through the untyped invoke. The bean passed in is
 * cast to the consumer once, and each call casts only its first argument to the job event.
 */
package org.kie.kogito.index.messaging;

import io.smallrye.reactive.messaging.Invoker;

public class ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onJobEvent_ac17d75da3da442677774bfc8f72eb000ffa00fe implements Invoker {

    private final ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onJobEvent_ac17d75da3da442677774bfc8f72eb000ffa00fe(Object beanInstance) {
        this.beanInstance = (ReactiveMessagingEventConsumer) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        return beanInstance.onJobEvent((org.kie.kogito.index.event.KogitoJobCloudEvent) args[0]);
    }
}
