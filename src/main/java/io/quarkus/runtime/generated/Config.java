/*
 * Builds the SmallRyeConfig, installs it as the process-wide configuration, then fills each config
 * root object by reflection. fill walks a root's class hierarchy, starting at the top. For each
 * config item or group-typed field it computes a property name under the prefix, and value
 * computes what goes in the field. value recurses into groups, optional groups and maps; for a
 * leaf it reads the property, falls back to the item's default and converts the text with the
 * converter that converter picks. keys and segments decide which property names below a map field
 * are map entries. Each root field stays null until readConfig has run.
 */
package io.quarkus.runtime.generated;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.annotations.DefaultConverter;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

/**
 * The config roots the startup tasks and the start read, filled from the registered configuration
 * (application.properties, system properties, environment) under each root's prefix.
 */
public class Config {

    /**
     * Volatile, so roots assigned by readConfig on one thread are seen by others. Each root is
     * replaced as a whole, never changed in place.
     */
    public static volatile io.quarkus.runtime.logging.LogConfig LogConfig;
    public static volatile io.quarkus.runtime.logging.LogBuildTimeConfig LogBuildTimeConfig;
    public static volatile io.quarkus.runtime.console.ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static volatile io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static volatile io.quarkus.runtime.TlsConfig TlsConfig;
    public static volatile io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static volatile io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static volatile io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration;
    public static volatile io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile io.quarkus.runtime.LiveReloadConfig LiveReloadConfig;
    public static volatile io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static volatile io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig InfinispanClientRuntimeConfig;
    public static volatile io.quarkus.jackson.runtime.JacksonBuildTimeConfig JacksonBuildTimeConfig;

    public static void readConfig() {
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        // Registered before the roots are read, so code that reads config through the factory sees
        // this same instance.
        QuarkusConfigFactory.setConfig(config);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        try {
            // A configuration registered earlier is released unless it is this one. If getConfig
            // throws IllegalStateException, nothing is released.
            org.eclipse.microprofile.config.Config old = resolver.getConfig();
            if (old != config) {
                resolver.releaseConfig(old);
            }
        } catch (IllegalStateException ignored) {
        }
        // Log and HTTP each have a runtime root and a build time root under the same prefix. Both
        // read the same properties, each taking only the items its own class declares.
        LogConfig = root(config, new io.quarkus.runtime.logging.LogConfig(), "quarkus.log");
        LogBuildTimeConfig = root(config, new io.quarkus.runtime.logging.LogBuildTimeConfig(), "quarkus.log");
        ConsoleRuntimeConfig = root(config, new io.quarkus.runtime.console.ConsoleRuntimeConfig(), "quarkus.console");
        OidcConfig = root(config, new io.quarkus.oidc.runtime.OidcConfig(), "quarkus.oidc");
        TlsConfig = root(config, new io.quarkus.runtime.TlsConfig(), "quarkus.tls");
        ThreadPoolConfig = root(config, new io.quarkus.runtime.ThreadPoolConfig(), "quarkus.thread-pool");
        VertxConfiguration = root(config, new io.quarkus.vertx.core.runtime.config.VertxConfiguration(), "quarkus.vertx");
        HttpConfiguration = root(config, new io.quarkus.vertx.http.runtime.HttpConfiguration(), "quarkus.http");
        HttpBuildTimeConfig = root(config, new io.quarkus.vertx.http.runtime.HttpBuildTimeConfig(), "quarkus.http");
        LiveReloadConfig = root(config, new io.quarkus.runtime.LiveReloadConfig(), "quarkus.live-reload");
        ShutdownConfig = root(config, new io.quarkus.runtime.shutdown.ShutdownConfig(), "quarkus.shutdown");
        InfinispanClientRuntimeConfig = root(config,
                new io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig(), "quarkus.infinispan-client");
        JacksonBuildTimeConfig = root(config, new io.quarkus.jackson.runtime.JacksonBuildTimeConfig(), "quarkus.jackson");
    }

    /**
     * Fills every config item of the root, its groups (inherited fields included), its optional
     * groups and its maps of named groups, from the given configuration.
     */
    public static <T> T root(SmallRyeConfig config, T root, String prefix) {
        try {
            // fill starts from the root's own class and walks up to its superclasses by itself.
            fill(config, prefix, root, root.getClass());
            return root;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to read the config root " + prefix, e);
        }
    }

    private static void fill(SmallRyeConfig config, String prefix, Object target, Class<?> cls)
            throws ReflectiveOperationException {
        // Superclass fields are filled first; the recursion stops at a class that extends Object
        // directly.
        if (cls.getSuperclass() != Object.class) {
            fill(config, prefix, target, cls.getSuperclass());
        }
        for (Field field : cls.getDeclaredFields()) {
            ConfigItem item = field.getAnnotation(ConfigItem.class);
            boolean group = field.getType().isAnnotationPresent(ConfigGroup.class);
            // A field is filled if it is a config item or its type is a config group. Static
            // fields are skipped either way.
            if ((item == null && !group) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            // An unannotated group field takes its hyphenated field name: a field tlsConfig under
            // quarkus.http reads quarkus.http.tls-config.
            String name = item == null ? prefix + "." + hyphenate(field.getName()) : name(prefix, field, item);
            // The field gets whatever value returns. For an absent leaf, value hands back the
            // field's current content when it can, so an initializer stays in place.
            field.set(target, value(config, name, field.getGenericType(), field, item, target));
        }
    }

    /**
     * PARENT gives the item its prefix, so its children sit directly under it. For prefix
     * quarkus.log and field minLevel, HYPHENATED_ELEMENT_NAME gives quarkus.log.min-level,
     * ELEMENT_NAME gives quarkus.log.minLevel, and an explicit name "level" gives
     * quarkus.log.level.
     */
    private static String name(String prefix, Field field, ConfigItem item) {
        switch (item.name()) {
            case ConfigItem.PARENT:
                return prefix;
            case ConfigItem.HYPHENATED_ELEMENT_NAME:
                return prefix + "." + hyphenate(field.getName());
            case ConfigItem.ELEMENT_NAME:
                return prefix + "." + field.getName();
            default:
                return prefix + "." + item.name();
        }
    }

    private static Object value(SmallRyeConfig config, String name, Type type, Field field, ConfigItem item,
            Object target) throws ReflectiveOperationException {
        Class<?> raw = raw(type);
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            // Groups are built through their no-argument constructor, made accessible so a private
            // one works, and are filled under the group's own name.
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object group = constructor.newInstance();
            fill(config, name, group, raw);
            return group;
        }
        // An optional group is present only when some property lies below its name; otherwise it
        // is empty and never constructed.
        if (raw == Optional.class && raw(arg(type, 0)).isAnnotationPresent(ConfigGroup.class)) {
            return hasChildren(config, name)
                    ? Optional.of(value(config, name, arg(type, 0), field, item, target))
                    : Optional.empty();
        }
        if (raw == Map.class) {
            // A PARENT map shares its prefix with the enclosing class's items and with the value
            // group's items, so their first segments are kept out of the keys.
            Set<String> skipped = ConfigItem.PARENT.equals(item.name())
                    ? segments(field.getDeclaringClass(), raw(arg(type, 1)))
                    : Set.of();
            Map<String, Object> map = new HashMap<>();
            for (String key : keys(config, name, raw(arg(type, 1)))) {
                if (!skipped.contains(key)) {
                    // A key containing a dot is quoted again so that its properties resolve: key
                    // a.b under quarkus.oidc becomes quarkus.oidc."a.b".
                    String child = name + "." + (key.contains(".") ? "\"" + key + "\"" : key);
                    // Each entry is read recursively with the map's value type, so a map of groups
                    // yields a filled group per key, and a map of strings yields a converted leaf
                    // per key.
                    map.put(key, value(config, child, arg(type, 1), field, item, target));
                }
            }
            return map;
        }
        String text = config.getConfigValue(name).getValue();
        // An empty configured value counts as absent and falls back to the item's default.
        if (text == null || text.isEmpty()) {
            text = ConfigItem.NO_DEFAULT.equals(item.defaultValue()) ? null : item.defaultValue();
        }
        if (text == null || text.isEmpty()) {
            // Absent values without a default become empty optionals, or new empty lists and sets.
            if (raw == Optional.class) {
                return Optional.empty();
            } else if (raw == OptionalInt.class) {
                return OptionalInt.empty();
            } else if (raw == OptionalLong.class) {
                return OptionalLong.empty();
            } else if (raw == OptionalDouble.class) {
                return OptionalDouble.empty();
            } else if (raw == List.class) {
                return new ArrayList<>();
            } else if (raw == Set.class) {
                return new HashSet<>();
            }
            // Any other absent value keeps what the field already holds, when the field's type is
            // exactly this type. Inside a map, or when the types differ, the result is null.
            return field.getDeclaringClass().isInstance(target) && field.getType() == raw ? field.get(target) : null;
        }
        return converter(config, type, field).convert(text);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(SmallRyeConfig config, Type type, Field field) throws ReflectiveOperationException {
        Class<?> raw = raw(type);
        if (raw == Optional.class) {
            return Converters.newOptionalConverter(converter(config, arg(type, 0), field));
        } else if (raw == List.class) {
            return Converters.newCollectionConverter(converter(config, arg(type, 0), field), ArrayList::new);
        } else if (raw == Set.class) {
            return Converters.newCollectionConverter(converter(config, arg(type, 0), field), HashSet::new);
        } else if (raw == OptionalInt.class) {
            // Primitive optionals trim before parsing, so " 8080 " gives OptionalInt.of(8080);
            // text that cannot be parsed throws NumberFormatException.
            return (Converter<OptionalInt>) s -> OptionalInt.of(Integer.parseInt(s.trim()));
        } else if (raw == OptionalLong.class) {
            return (Converter<OptionalLong>) s -> OptionalLong.of(Long.parseLong(s.trim()));
        } else if (raw == OptionalDouble.class) {
            return (Converter<OptionalDouble>) s -> OptionalDouble.of(Double.parseDouble(s.trim()));
        }
        // Element converters are looked up with the same field, so @ConvertWith on an Optional,
        // List or Set field applies to its elements.
        ConvertWith convertWith = field.getAnnotation(ConvertWith.class);
        if (convertWith != null) {
            Constructor<?> constructor = convertWith.value().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (Converter<?>) constructor.newInstance();
        }
        // Enums accept hyphenated names unless the field asks for the default converter.
        if (raw.isEnum() && !field.isAnnotationPresent(DefaultConverter.class)) {
            return new HyphenateEnumConverter(raw);
        }
        // wrap turns a primitive into its box, e.g. int into Integer, because converters are
        // looked up by boxed type. A type without a registered converter makes requireConverter
        // throw.
        return config.requireConverter(MethodType.methodType(raw).wrap().returnType());
    }

    /** The first name segment of each config item of the given classes, to tell them from map keys. */
    private static Set<String> segments(Class<?>... classes) {
        Set<String> names = new HashSet<>();
        for (Class<?> cls : classes) {
            // Walks each class and its superclasses up to Object.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ConfigItem item = field.getAnnotation(ConfigItem.class);
                    if (item == null) {
                        // Any unannotated field contributes its hyphenated name.
                        names.add(hyphenate(field.getName()));
                    } else if (ConfigItem.PARENT.equals(item.name())) {
                        // A PARENT item contributes the segments of its own type instead, since
                        // its items appear directly at this level.
                        names.addAll(segments(field.getType()));
                    } else {
                        // name with an empty prefix yields ".name", so the leading dot is dropped
                        // and only the first segment is kept: an item named "auth.realm"
                        // contributes "auth".
                        names.add(name("", field, item).substring(1).split("\\.")[0]);
                    }
                }
            }
        }
        return names;
    }

    /**
     * The map keys under the name: for a map of groups, only those followed by an item of the group, so that a
     * key other roots or groups use is not taken for an entry.
     */
    private static Set<String> keys(SmallRyeConfig config, String name, Class<?> valueType) {
        // items is null for maps of leaf values, which means every key is accepted.
        Set<String> items = valueType.isAnnotationPresent(ConfigGroup.class) ? segments(valueType) : null;
        Set<String> keys = new HashSet<>();
        String prefix = name + ".";
        for (String property : config.getPropertyNames()) {
            if (property.startsWith(prefix) && property.length() > prefix.length()) {
                String rest = property.substring(prefix.length());
                // A key is either a quoted part ending at its closing quote, or runs up to the
                // next dot. For prefix quarkus.oidc., the rest tenant1.auth-server-url gives key
                // tenant1 with item auth-server-url, and "a.b".client-id gives key a.b once the
                // quotes are removed.
                int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
                // With no dot, or an unclosed quote, the whole rest is the key and there is no
                // item after it.
                end = end <= 0 ? rest.length() : end;
                String item = end < rest.length() ? rest.substring(end + 1).split("\\.")[0] : "";
                // For a map of groups, a key is taken only when the segment after it names an item
                // of the group; a bare key with nothing after it is dropped.
                if (items == null || items.contains(item)) {
                    keys.add(rest.substring(0, end).replace("\"", ""));
                }
            }
        }
        return keys;
    }

    private static boolean hasChildren(SmallRyeConfig config, String name) {
        // String as the value type means no item filter, so any property below the name counts.
        return !keys(config, name, String.class).isEmpty();
    }

    private static Class<?> raw(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }

    private static Type arg(Type type, int index) {
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }

    /**
     * Inserts a hyphen before a capital that follows a lower-case letter, or that ends a run of
     * capitals ahead of a lower-case letter, and lower-cases every character: maxIdleTime gives
     * max-idle-time, and TLSConfig gives tls-config.
     */
    private static String hyphenate(String name) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c) && i > 0 && (!Character.isUpperCase(name.charAt(i - 1))
                    || (i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1))))) {
                result.append('-');
            }
            result.append(Character.toLowerCase(c));
        }
        return result.toString();
    }
}
