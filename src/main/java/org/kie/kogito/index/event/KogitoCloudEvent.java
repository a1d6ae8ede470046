package org.kie.kogito.index.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** A cloud event whose data is the document to index; its other attributes are not kept. */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class KogitoCloudEvent {

    private ObjectNode data;

    public ObjectNode getData() {
        return data;
    }

    public void setData(ObjectNode data) {
        this.data = data;
    }
}
