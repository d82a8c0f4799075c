/*
 * Ends every chain: a dynamic proxy answers every i_2 call by its return type alone. Because a
 * proxy also sends hashCode, equals and toString to its handler, they give 0, false and "". Each
 * JSONObject answer is a new object, so a caller that changes it affects no later call.
 */
package tv.belsario.ui.config.source;

import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * Innermost source: the defaults. Every getter answers the plain default of its type: false, 0,
 * "", an empty JSONObject, or the first constant of an enum.
 */
public class d_2 extends ForwardingConfigSource {

    public d_2() {
        super((i_2) Proxy.newProxyInstance(i_2.class.getClassLoader(), new Class<?>[] {i_2.class},
                (proxy, method, args) -> defaultOf(method.getReturnType())));
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        // An enum with no constants would throw ArrayIndexOutOfBoundsException here.
        if (type.isEnum()) return type.getEnumConstants()[0];
        if (type == Object.class || type == JSONObject.class) return new JSONObject();
        return "";
    }
}
