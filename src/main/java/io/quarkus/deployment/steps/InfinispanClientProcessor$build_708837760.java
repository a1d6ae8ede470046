/*
 * Builds the settings for the Infinispan Hot Rod client at startup and hands them to
 * InfinispanRecorder. deploy names the current step on the StartupContext, then delegates to
 * deploy_0 with a fresh five-slot scratch array. deploy_0 passes every intermediate value through
 * that array: a ProtoStream marshaller, a Properties object, and the recorder. The Properties
 * receive cache XML configurations, Protobuf schema texts and the marshaller instance, in that
 * mix. The filled Properties then go to configureInfinispan, and its result is stored in the
 * context under a fixed key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.infinispan.client.runtime.InfinispanRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Properties;

import org.infinispan.commons.marshall.ProtoStreamMarshaller;

/**
 * Startup task with no fields of its own. All state for a run lives in the array that deploy
 * creates for each call, so two calls to deploy never share the marshaller, Properties or recorder
 * instances. The class can be run again without carrying values over from an earlier run.
 */
public class InfinispanClientProcessor$build_708837760 implements StartupTask {

    /**
     * Entry point that the startup sequence calls through the StartupTask interface. It only
     * labels the context and allocates the scratch array. All real work happens in deploy_0, which
     * needs that array to be sized for the highest slot index it writes.
     */
    @Override
    public void deploy(StartupContext context) {
        // The step name is set on the context before any value is computed or stored. Anything
        // deploy_0 writes into the context is then done while this name is current. Keep this call
        // ahead of deploy_0 so the label and the stored value stay paired.
        context.setCurrentBuildStepName("InfinispanClientProcessor.build");
        // The array length of 5 must cover slots 0 through 4, which deploy_0 uses for the
        // recorder, the marshaller (twice), and the Properties (twice). Writing a new slot such as
        // locals[5] without enlarging this array throws ArrayIndexOutOfBoundsException at startup.
        // Starting with a new array also means every slot begins as null.
        deploy_0(context, new Object[5]);
    }

    /**
     * Fills the scratch array in a fixed order and reads each value back with a cast before use.
     * Any slot must be written before it is read: reading slot 2 before slot 1 is copied, or slot
     * 4 before the Properties are stored, yields null. Passing null to configureInfinispan or
     * calling put on a null Properties then fails with a NullPointerException. The method takes
     * the array from deploy and returns nothing; its only outward effect is the context value set
     * at the end.
     */
    public void deploy_0(StartupContext context, Object[] locals) {

                  // The Properties object is created first and parked in slot 3. It is only read
                  // back after the marshaller slots are set. Properties extends Hashtable, so a
                  // later put with a null key or a null value would throw NullPointerException
                  // rather than store an empty entry.
                  locals[3] = new Properties();
// One marshaller instance is created here. Slot 1 and slot 2 both refer to this same object, not
// to copies, so anything done to it through either slot is visible through the other.
ProtoStreamMarshaller  marshaller = new ProtoStreamMarshaller();
    // Slot 1 holds the marshaller as a plain Object. The next step copies it into slot 2 with a
    // cast.
    locals[1] = marshaller;
    // The cast does not create a new object; slot 2 ends up as a second reference to the instance
    // already in slot 1. If slot 1 ever held another type, the cast would throw ClassCastException
    // here, before any property is set.
    locals[2] = (ProtoStreamMarshaller) locals[1];

        // The marshaller is read back from slot 2, the copy made above. Slot 2 must be filled
        // before this point.
        ProtoStreamMarshaller  protoMarshaller = (ProtoStreamMarshaller) locals[2];
    // The Properties from slot 3 are read into a local so that the puts below operate on that same
    // shared object. After all puts, the same reference is stored into slot 4.
    Properties  properties = (Properties) locals[3];
properties.put("infinispan.client.hotrod.cache.processidmodel.configuration", "<infinispan> <cache-container shutdown-hook=\"DEFAULT\"> <local-cache name=\"processidmodel\"> <persistence> <file-store/> </persistence> </local-cache> </cache-container> </infinispan>");properties.put("infinispan.client.hotrod.cache.jobs.configuration", "<infinispan> <cache-container shutdown-hook=\"DEFAULT\"> <local-cache name=\"jobs\"> <indexing storage=\"filesystem\" path=\"data-index-jobs\"><indexed-entities> <indexed-entity>org.kie.kogito.index.model.Job</indexed-entity> </indexed-entities> </indexing> <persistence> <file-store/> </persistence> </local-cache> </cache-container> </infinispan>");properties.put("infinispan.client.hotrod.protofile.org/infinispan/protostream/message-wrapping.proto", "syntax = \"proto2\";\n" +
    "\n" +
    "package org.infinispan.protostream;\n" +
    "\n" +
    "/**\n" +
    " * Protobuf messages do not indicate their message type or structure. Readers of protobuf data streams are expected to\n" +
    " * know in advance what message type to expect next in the stream. Also, the wire format is not self-delimiting so the\n" +
    " * length of the next message must be computed based on the known schema so that not too much nor too little is read.\n" +
    " * This is particularly important if a sequence of multiple messages are contained in a stream. A detailed explanation\n" +
    " * is offered here: https://developers.google.com/protocol-buffers/docs/techniques#streaming\n" +
    " * <p>\n" +
    " * WrappedMessage solves this problem of self-describing messages by allowing the stream reader to detect\n" +
    " * the type of the message. Still, only the type name (or type id) is provided but the actual schema is not provided as\n" +
    " * it would not be efficient to carry so much information over the wire with each message. The application is expected\n" +
    " * to have knowledge of the schema and use it once it learns the type name/id.\n" +
    " * <p>\n" +
    " * This is similar to 'google.protobuf.Any' but is also able to handle scalars not just messages.\n" +
    " * <p>\n" +
    " * Fields should ideally arrive in the data stream in the order defined here for efficiency reasons, but implementations\n" +
    " * should be able to deal with any field order.\n" +
    " *\n" +
    " * @TypeId(0)\n" +
    " */\n" +
    "message WrappedMessage {\n" +
    "\n" +
    "   // Exactly one of the following fields is used if the wrapped value is a primitive (scalar) type.\n" +
    "   oneof scalarOrMessage {\n" +
    "      double wrappedDouble = 1;\n" +
    "      float wrappedFloat = 2;\n" +
    "      int64 wrappedInt64 = 3;\n" +
    "      uint64 wrappedUInt64 = 4;\n" +
    "      int32 wrappedInt32 = 5;\n" +
    "      fixed64 wrappedFixed64 = 6;\n" +
    "      fixed32 wrappedFixed32 = 7;\n" +
    "      bool wrappedBool = 8;\n" +
    "      string wrappedString = 9;\n" +
    "      bytes wrappedBytes = 10;\n" +
    "      uint32 wrappedUInt32 = 11;\n" +
    "      sfixed32 wrappedSFixed32 = 12;\n" +
    "      sfixed64 wrappedSFixed64 = 13;\n" +
    "      sint32 wrappedSInt32 = 14;\n" +
    "      sint64 wrappedSInt64 = 15;\n" +
    "\n" +
    "      /** There is no native char type in protobuf so it is mapped to int32. */\n" +
    "      int32 wrappedChar = 20;\n" +
    "\n" +
    "      /** There is no native short type in protobuf so it is mapped to int32. */\n" +
    "      int32 wrappedShort = 21;\n" +
    "\n" +
    "      /** There is no native byte type in protobuf so it is mapped to int32. */\n" +
    "      int32 wrappedByte = 22;\n" +
    "\n" +
    "      /** There is no native Date type in protobuf so it is mapped to int64 (milliseconds). */\n" +
    "      int64 wrappedDateMillis = 23;\n" +
    "\n" +
    "      /**\n" +
    "      * There is no native Instant type in protobuf so it is mapped to an int64 (the seconds) + an int32 (the nanoseconds).\n" +
    "      * The field wrappedInstantNanos must be also present if this field is present.\n" +
    "      * A close equivalent to this, with binary compatible representation, is google.protobuf.Timestamp defined in timestamp.proto.\n" +
    "      */\n" +
    "      int64 wrappedInstantSeconds = 24;\n" +
    "\n" +
    "      /**\n" +
    "       * This is used if the wrapped value is an enum. The actual type is indicated by oneof typeNameOrId, which\n" +
    "       * is required if this field is present.\n" +
    "       */\n" +
    "      int32 wrappedEnum = 18;\n" +
    "\n" +
    "      /**\n" +
    "       * Stores the message's protobuf encoded bytes when the wrapped value is a message type.\n" +
    "       * This is similar to google.protobuf.Any.value field. The actual type is indicated by oneof typeNameOrId, which\n" +
    "       * is required if this field is present.\n" +
    "       */\n" +
    "      bytes wrappedMessage = 17;\n" +
    "\n" +
    "      /**\n" +
    "       * A flag that indicates that the contents of the wrapper is empty/null.\n" +
    "       */\n" +
    "      bool wrappedEmpty = 26;\n" +
    "   }\n" +
    "\n" +
    "   /**\n" +
    "    * The nanoseconds of the Instant. Always present if wrappedInstantSeconds is present.\n" +
    "    * This field is declared outside of scalarOrMessage oneof because it's not legal to have two of the oneof fields\n" +
    "    * present simultaneously in the data stream.\n" +
    "    */\n" +
    "   optional int32 wrappedInstantNanos = 25;\n" +
    "\n" +
    "   /**\n" +
    "    * Stores the fully qualified type name or the optional numeric type id of the payload. This is not used for primitive types\n" +
    "    * (scalars), only for message and enum types.\n" +
    "    */\n" +
    "   oneof typeNameOrId {\n" +
    "\n" +
    "      /**\n" +
    "       * Stores the fully qualified type name if the wrapped value is a message or an enum type.\n" +
    "       * This is similar to google.protobuf.Any.type_url field.\n" +
    "       */\n" +
    "      string wrappedTypeName = 16;\n" +
    "\n" +
    "      /**\n" +
    "       * This is used as an alternative to wrappedTypeName if a unique id was assigned to the type with the TypeId\n" +
    "       * annotation. Values in the range 0..65535 are reserved for internal use by Protostream and other projects\n" +
    "       * from the Infinispan organisation.\n" +
    "       */\n" +
    "      uint32 wrappedTypeId = 19;\n" +
    "   }\n" +
    "\n" +
    "   /**\n" +
    "    * Number of repeated elements. Optional; if present it indicates a container (array or Collection). The value must\n" +
    "    * be positive, or 0 if the array/collection is empty. If this is present, then containerTypeNameOrId and\n" +
    "    * containerMessage must also be present.\n" +
    "    */\n" +
    "   optional uint32 wrappedContainerSize = 27;\n" +
    "\n" +
    "   oneof wrappedContainerTypeNameOrId {\n" +
    "\n" +
    "      /**\n" +
    "       * Stores the fully qualified type name if the container.\n" +
    "       */\n" +
    "      string wrappedContainerTypeName = 28;\n" +
    "\n" +
    "      /**\n" +
    "       * This is used as an alternative to wrappedContainerTypeName if a unique id was assigned to the type with the\n" +
    "       */\n" +
    "      uint32 wrappedContainerTypeId = 29;\n" +
    "   }\n" +
    "\n" +
    "   /**\n" +
    "    * The fields of the container itself. Must always be present when wrappedContainerSize is present. If the container\n" +
    "    * type itself does not have any fields then this will be a zero length bytes field.\n" +
    "    */\n" +
    "   optional bytes wrappedContainerMessage = 30;\n" +
    "}\n");properties.put("infinispan.client.hotrod.protofile.kogito-index.proto", "package org.kie.kogito.index.model;\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message KogitoMetadata {\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional int64 lastUpdate = 1;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated org.kie.kogito.index.model.ProcessInstanceMeta processInstances = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated org.kie.kogito.index.model.UserTaskInstanceMeta userTasks = 3;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message ProcessInstanceMeta {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string processId = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string roles = 3;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string endpoint = 4;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional int32 state = 5;\n" +
    "    optional int64 start = 6;\n" +
    "    optional int64 end = 7;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string rootProcessInstanceId = 8;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string rootProcessId = 9;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string parentProcessInstanceId = 10;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string processName = 11;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional int64 lastUpdate = 12;    \n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string businessKey = 13;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message ProcessInstance {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string processId = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string roles = 3;\n" +
    "    optional string variables = 4;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string endpoint = 5;\n" +
    "    repeated NodeInstance nodes = 6;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional int32 state = 7;\n" +
    "    /* @SortableField */\n" +
    "    optional int64 start = 8;\n" +
    "    /* @SortableField */\n" +
    "    optional int64 end = 9;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string rootProcessInstanceId = 10;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string rootProcessId = 11;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string parentProcessInstanceId = 12;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string processName = 13;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional ProcessInstanceError error = 14;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string addons = 15;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional int64 lastUpdate = 16;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string businessKey = 17;\n" +
    "    repeated Milestone milestones = 18;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message ProcessInstanceError {\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string nodeDefinitionId = 1;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string message = 2;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message NodeInstance {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string name = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string type = 3;\n" +
    "    optional int64 enter = 4;\n" +
    "    optional int64 exit = 5;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string definitionId = 6;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string nodeId = 7;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message Milestone {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string name = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string status = 3;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message UserTaskInstance {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string description = 2;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string name = 3;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string priority = 4;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string processInstanceId = 5;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string processId = 6;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string rootProcessInstanceId = 7;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string rootProcessId = 8;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string state = 9;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string actualOwner = 10;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string adminGroups = 11;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string adminUsers = 12;\n" +
    "    /* @SortableField */\n" +
    "    optional int64 completed = 13;\n" +
    "    /* @SortableField */\n" +
    "    optional int64 started = 14;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string excludedUsers = 15;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string potentialGroups = 16;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string potentialUsers = 17;\n" +
    "    optional string inputs = 18;\n" +
    "    optional string outputs = 19;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string referenceName = 20;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional int64 lastUpdate = 21;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string endpoint = 22;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated Comment comments = 23;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated Attachment attachments = 24;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message UserTaskInstanceMeta {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string description = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string name = 3;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string priority = 4;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string processInstanceId = 5;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string state = 6;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string actualOwner = 7;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string adminGroups = 8;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string adminUsers = 9;\n" +
    "    optional int64 completed = 10;\n" +
    "    optional int64 started = 11;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string excludedUsers = 12;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string potentialGroups = 13;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated string potentialUsers = 14;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string referenceName = 15;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional int64 lastUpdate = 16;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated Comment comments = 17;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    repeated Attachment attachments = 18;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message Comment {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string content = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional int64 updatedAt = 3;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string updatedBy = 4;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message Attachment {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string name = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string content = 3;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional int64 updatedAt = 4;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string updatedBy = 5;\n" +
    "}\n" +
    "\n" +
    "/* @Indexed */\n" +
    "message Job {\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string id = 1;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string processId = 2;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string processInstanceId = 3;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string rootProcessId = 4;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string rootProcessInstanceId = 5;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional int64 expirationTime = 6;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional int32 priority = 7;\n" +
    "    optional string callbackEndpoint = 8;\n" +
    "    optional int64 repeatInterval = 9;\n" +
    "    optional int32 repeatLimit = 10;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string scheduledId = 11;\n" +
    "    /* @SortableField */\n" +
    "    optional int32 retries = 12;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional string status = 13;\n" +
    "    /* @Field(store = Store.YES) @SortableField */\n" +
    "    optional int64 lastUpdate = 14;\n" +
    "    /* @SortableField */\n" +
    "    optional int32 executionCounter = 15;\n" +
    "    optional string endpoint = 16;\n" +
    "    /* @Field(store = Store.YES) */\n" +
    "    optional string nodeInstanceId = 17;\n" +
    "}\n" +
    "");
    // The marshaller is stored as an object value, not as a class name string.
    // Properties.getProperty returns null for non-String values, so this entry can only be read
    // back with get. The next two keys define the processinstances and usertaskinstances caches.
    // Each has its own filesystem index path, and their indexed entities (ProcessInstance,
    // NodeInstance, ProcessInstanceError, Milestone; UserTaskInstance, Comment, Attachment) are
    // all declared in the schema set on the line above. The query schema imports
    // org/infinispan/protostream/message-wrapping.proto, which matches the path suffix of the
    // protofile key set earlier. Hashtable keeps no insertion order, so that link relies on the
    // key name, not on the order of these puts. The final schema declares wrapper messages that
    // each hold a single optional field numbered 1 named data. In it, Date also sets java_package
    // to java.util.
    properties.put("infinispan.client.hotrod.marshaller", protoMarshaller);properties.put("infinispan.client.hotrod.cache.processinstances.configuration", "<infinispan> <cache-container shutdown-hook=\"DEFAULT\"> <local-cache name=\"processinstances\"> <indexing storage=\"filesystem\" path=\"data-index-processinstances\"> <indexed-entities> <indexed-entity>org.kie.kogito.index.model.ProcessInstance</indexed-entity> <indexed-entity>org.kie.kogito.index.model.NodeInstance</indexed-entity> <indexed-entity>org.kie.kogito.index.model.ProcessInstanceError</indexed-entity> <indexed-entity>org.kie.kogito.index.model.Milestone</indexed-entity> </indexed-entities> </indexing> <persistence> <file-store/> </persistence> </local-cache> </cache-container> </infinispan>");properties.put("infinispan.client.hotrod.cache.usertaskinstances.configuration", "<infinispan> <cache-container shutdown-hook=\"DEFAULT\"> <local-cache name=\"usertaskinstances\"> <indexing storage=\"filesystem\" path=\"data-index-usertaskinstances\"><indexed-entities> <indexed-entity>org.kie.kogito.index.model.UserTaskInstance</indexed-entity> <indexed-entity>org.kie.kogito.index.model.Comment</indexed-entity> <indexed-entity>org.kie.kogito.index.model.Attachment</indexed-entity> </indexed-entities> </indexing> <persistence> <file-store/> </persistence> </local-cache> </cache-container> </infinispan>");properties.put("infinispan.client.hotrod.protofile.org/infinispan/query/remote/client/query.proto", "/**********************************************************************************************************************\n" +
    " *                                  REMOTE QUERY RELATED PROTOBUF DEFINITIONS                                         *\n" +
    " *                                                                                                                    *\n" +
    " *         Allocated TypeId range is: [4400 .. 4599] (see org.infinispan.commons.marshall.ProtoStreamTypeIds)         *\n" +
    " *         Actually used range is: [4400 .. 4403]                                                                     *\n" +
    " *********************************************************************************************************************/\n" +
    "\n" +
    "import \"org/infinispan/protostream/message-wrapping.proto\";\n" +
    "\n" +
    "package org.infinispan.query.remote.client;\n" +
    "\n" +
    "/**\n" +
    " * @TypeId(4400)\n" +
    " */\n" +
    "message QueryRequest {\n" +
    "\n" +
    "   /**\n" +
    "    * The query string, in Infinispan's query language aka Ickle (a JP-QL micro-subset with full-text enhancements).\n" +
    "    */\n" +
    "   required string queryString = 1;\n" +
    "\n" +
    "   /**\n" +
    "    * The number of matching results to skip before the first returned result.\n" +
    "    */\n" +
    "   optional int64 startOffset = 3;\n" +
    "\n" +
    "   /**\n" +
    "    * Maximum number of matching results to return.\n" +
    "    */\n" +
    "   optional int32 maxResults = 4;\n" +
    "\n" +
    "   /**\n" +
    "    * Multiple, optional, named parameters. Each name must occur only once.\n" +
    "    */\n" +
    "   repeated NamedParameter namedParameters = 5;\n" +
    "\n" +
    "   message NamedParameter {\n" +
    "\n" +
    "      /**\n" +
    "       * Parameter unique name.\n" +
    "       */\n" +
    "      required string name = 1;\n" +
    "\n" +
    "      /**\n" +
    "       * Parameter value.\n" +
    "       */\n" +
    "      required org.infinispan.protostream.WrappedMessage value = 2;\n" +
    "   }\n" +
    "\n" +
    "   /**\n" +
    "    * EXPERIMENTAL! DO NOT USE! This is the query mode (FETCH / BROADCAST), currently represented as string,\n" +
    "    * but it will be renamed / refactored into an enum, eventually with more possible values, one additional\n" +
    "    * possibility would be NON_INDEXED to force querying without using the index.\n" +
    "    */\n" +
    "   optional string indexedQueryMode = 6;\n" +
    "}\n" +
    "\n" +
    "/**\n" +
    " * @TypeId(4401)\n" +
    " */\n" +
    "message QueryResponse {\n" +
    "\n" +
    "   /**\n" +
    "    * The number of returned results.\n" +
    "    */\n" +
    "   required int32 numResults = 1;\n" +
    "\n" +
    "   /**\n" +
    "    * Indicates presence and size of projections.\n" +
    "    *\n" +
    "    *      0 - no projection\n" +
    "    * 1 .. N - projection with N components\n" +
    "    *    < 0 - illegal value\n" +
    "    */\n" +
    "   required int32 projectionSize = 2;\n" +
    "\n" +
    "   /**\n" +
    "    * The list of matching results. The size should be either numResults, if no projections are used, or numResults *\n" +
    "    * projectionSize otherwise. If projections are used, then each group of projectionSize consecutive elements\n" +
    "    * represent together a row from the result. We use this simple schema in order to avoid bi-dimensional arrays when\n" +
    "    * projections are present.\n" +
    "    */\n" +
    "   repeated org.infinispan.protostream.WrappedMessage results = 3;\n" +
    "\n" +
    "   /**\n" +
    "    * Total number of results that match the query. This is usually larger than numResults due to\n" +
    "    * QueryRequest.startOffset and QueryRequest.maxResults.\n" +
    "    */\n" +
    "   required int64 totalResults = 4;\n" +
    "}\n" +
    "\n" +
    "/**\n" +
    " * @TypeId(4402)\n" +
    " */\n" +
    "message FilterResult {\n" +
    "\n" +
    "   optional bytes instance = 1;\n" +
    "\n" +
    "   repeated org.infinispan.protostream.WrappedMessage projection = 2;\n" +
    "\n" +
    "   repeated org.infinispan.protostream.WrappedMessage sortProjection = 3;\n" +
    "}\n" +
    "\n" +
    "/**\n" +
    " * @TypeId(4403)\n" +
    " */\n" +
    "message ContinuousQueryResult {\n" +
    "\n" +
    "   enum ResultType {\n" +
    "      LEAVING = 0;\n" +
    "      JOINING = 1;\n" +
    "      UPDATED = 2;\n" +
    "   }\n" +
    "\n" +
    "   required ResultType resultType = 1;\n" +
    "\n" +
    "   required bytes key = 2;\n" +
    "\n" +
    "   /* Only present if resultType is JOINING or UPDATED and 'projection' field is missing */\n" +
    "   optional bytes value = 3;\n" +
    "\n" +
    "   /* Only present if resultType is JOINING or UPDATED and 'value' field is missing */\n" +
    "   repeated org.infinispan.protostream.WrappedMessage projection = 4;\n" +
    "}\n" +
    "");properties.put("infinispan.client.hotrod.protofile.kogito-types.proto",
    "syntax = \"proto2\";\n" +
    "\n" +
    "package kogito;\n" +
    "\n" +
    "message String {      \n" +
    "  optional string data = 1;\n" +
    "}\n" +
    "\n" +
    "message Integer {      \n" +
    "  optional int32 data = 1;\n" +
    "}\n" +
    "\n" +
    "message Long {      \n" +
    "  optional int64 data = 1;\n" +
    "}\n" +
    "\n" +
    "message Double {      \n" +
    "  optional double data = 1;\n" +
    "}\n" +
    "\n" +
    "message Float {      \n" +
    "  optional float data = 1;\n" +
    "}\n" +
    "\n" +
    "message Boolean {      \n" +
    "  optional bool data = 1;\n" +
    "}\n" +
    "\n" +
    "message Date {  \n" +
    "  option java_package = \"java.util\";    \n" +
    "  optional int64 data = 1;\n" +
    "}");locals[4] = properties;

    // The recorder is created only after the Properties are complete and stored in slot 4. Its
    // configureInfinispan call therefore receives the fully populated object, including all cache
    // definitions, schemas and the marshaller.
    InfinispanRecorder recorder = new InfinispanRecorder();
    // The recorder is parked in slot 0 so the final call reads both the recorder and its argument
    // from the scratch array, like every other value in this method.
    locals[0] = recorder;

            // The recorder is taken from slot 0 and the Properties from slot 4. These are the same
            // Properties object filled above, not a copy. Whatever configureInfinispan returns is
            // stored in the context under the fixed key, so it is associated with the step name
            // set in deploy. Changing that key string changes where the value can be found in the
            // context. If configureInfinispan throws, nothing is stored and the exception leaves
            // deploy unhandled.
            context.putValue("proxykey74", ((InfinispanRecorder) locals[0]).configureInfinispan((Properties) locals[4]));
    }

}
