/*
 * Process instance event type, used as the parameter type of the process instance channel's
 * consumer.
 */
package org.kie.kogito.index.event;

public class KogitoProcessCloudEvent extends KogitoCloudEvent {
}
