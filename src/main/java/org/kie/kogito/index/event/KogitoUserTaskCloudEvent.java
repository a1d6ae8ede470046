/*
 * User task event type, used as the parameter type of the user task channel's consumer.
 */
package org.kie.kogito.index.event;

public class KogitoUserTaskCloudEvent extends KogitoCloudEvent {
}
