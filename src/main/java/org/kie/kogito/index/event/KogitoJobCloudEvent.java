/*
 * Job event type, used only as the parameter type of the job channel's consumer.
 */
package org.kie.kogito.index.event;

public class KogitoJobCloudEvent extends KogitoCloudEvent {
}
