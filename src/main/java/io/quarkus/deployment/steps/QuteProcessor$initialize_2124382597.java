/*
 * Builds the inputs for a template engine context and publishes the created context under
 * proxykey110. createContext receives, in order, a list of 20 class names, a one-entry list
 * holding an XML file name, an empty list, and a map from a name stem to a list of file names.
 * Each collection is built in one locals slot and read back through a second slot that points to
 * the same instance. The recorder is created only after all four inputs are ready.
 */
package io.quarkus.deployment.steps;

import io.quarkus.qute.runtime.QuteRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuteProcessor$initialize_2124382597 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("QuteProcessor.initialize");
        deploy_0(context, new Object[11/*0-10*/]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        // Capacity 20 matches the 20 names added below, so the list never grows; adding more names
        // only costs a resize.
        locals[1] = new ArrayList<String>(20);
        List<String> proxy0 = (java.util.ArrayList<String>) locals[1]; // java.util.List
        // Each entry is a fully qualified class name, and the insertion order here is the order
        // createContext sees.
        proxy0.add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_takeLast_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        proxy0.add("io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_mod_bd066910099671b808afec3771a44518fddd2bc9");
        proxy0.add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_getByIndex_657afe9a25009c92a9bdafe71a002284cc5c15d2");
        proxy0.add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Namespace_Extension_ValueResolver_714eea0f4c980736bde0065fe73f573487f08e3a_5");
        proxy0.add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_get_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        proxy0.add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_containsKey_c312eb3fc6948f9b67e43528a7682ca853ccafa2");
        proxy0.add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_take_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        proxy0.add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_6");
        proxy0.add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_7");
        proxy0.add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_2");
        proxy0.add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_map_2916869ff3e33525b6b33460e43bcf5d56e2e69c");
        proxy0.add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_20fff29d757fefef0946b2d3432680c31e8cb1e1");
        proxy0.add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_reversed_c79dcd7e0c0c2e87acbcdb6425088ca1593854ca");
        proxy0.add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_5");
        proxy0.add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_0e0c8527d491c736ae8021d28078331a20315a36");
        proxy0.add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_6f657fb2a556a9885d398f282d9ed1dab1b37921");
        proxy0.add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_751439945e2ab1b1668ce644124b107cc3b9867b");
        proxy0.add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_9d2fa65ff1dc33288b60815fc775a809a8f911d2");
        proxy0.add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_3");
        proxy0.add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_get_bc0571c57a00283edd7750dce31b35b7894dab35");
        // Slot 2 refers to the same list as slot 1; slot 2 is the one read back as the first
        // argument.
        locals[2] = (java.util.ArrayList<String>) locals[1];
        // A second list, with capacity 1, holds the single XML file name passed as the second
        // argument.
        locals[3] = new ArrayList<String>(1);
        List<String> proxy1 = (java.util.ArrayList<String>) locals[3]; // java.util.List
        proxy1.add("kogito-cache-default.xml");
        locals[4] = (java.util.ArrayList<String>) locals[3];
        // Slots 5 and 6 hold one empty list, passed unchanged as the third argument.
        locals[5] = new ArrayList<String>();
        locals[6] = (ArrayList) locals[5];

        // The map in slot 9 is created before its value list and filled by the put below; slots 9
        // and 10 refer to the same map.
        locals[9] = new HashMap();
        locals[7] = new ArrayList<String>();
        locals[8] = (ArrayList) locals[7];
        List<String> proxy2 = (java.util.ArrayList<String>) locals[8]; // java.util.List
        // This list is a separate instance from the one in slots 3 and 4, even though both hold
        // the same single name, so changing one leaves the other untouched.
        proxy2.add("kogito-cache-default.xml");
        HashMap proxy3 = (HashMap) locals[9]; // java.util.Map
        // The key is the file name without its .xml suffix, so the map ends up with one entry
        // mapping that stem to a one-element list holding the full file name.
        proxy3.put("kogito-cache-default", (java.util.ArrayList<String>) locals[8]);
        locals[10] = (HashMap) locals[9];

        locals[0/*recorder*/] = new QuteRecorder(); //io.quarkus.qute.runtime.QuteRecorder
        List<String> proxy4 = (java.util.ArrayList<String>) locals[2]; // java.util.List
        List<String> proxy5 = (java.util.ArrayList<String>) locals[4]; // java.util.List
        List<String> proxy6 = (java.util.ArrayList<String>) locals[6]; // java.util.List
        HashMap proxy7 = (HashMap) locals[10]; // java.util.Map
        // The resulting context is stored under proxykey110 so other tasks can read it from the
        // startup context.
        context.putValue("proxykey110", ((QuteRecorder) locals[0]).createContext(proxy4, proxy5, proxy6, proxy7));

    }

}
