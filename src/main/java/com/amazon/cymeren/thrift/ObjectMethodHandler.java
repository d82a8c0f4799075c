/*
 * Serves as the invocation handler of dynamic proxies, answering only methods that
 * java.lang.Object declares and throwing UnsupportedOperationException for any other. invoke
 * checks the name and parameter types against Object, then dispatches by name to overridable obj*
 * hooks.
 */
package com.amazon.cymeren.thrift;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ObjectMethodHandler implements java.lang.reflect.InvocationHandler {

	public ObjectMethodHandler() {
	}

	public int objHashCode(Object proxy) {
		// Depends only on the handler: its hashCode plus 124, so every proxy sharing this handler
		// hashes alike.
		return hashCode() + MAGIC;
	}

	public boolean objEquals(Object proxy, Object obj) {
		return proxy == obj;
	}

	protected Object objClone(Object proxy) throws CloneNotSupportedException {
		Class<? extends Object> clazz = proxy.getClass();
		InvocationHandler handler = Proxy.getInvocationHandler(proxy);
        // The copy shares this handler, so it hashes like the original yet is unequal to it under
        // objEquals.
        return Proxy.newProxyInstance(clazz.getClassLoader(),
                clazz.getInterfaces(), handler);
	}

	public String objToString(Object proxy) {
		return proxy.getClass().getName();
	}

	protected void objFinalize(Object proxy) throws Throwable {
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {
		String name = m.getName();
		try {
			Object.class.getDeclaredMethod(name, m.getParameterTypes());
		} catch (NoSuchMethodException e) {
			throw new UnsupportedOperationException("Bad Method Call:"
					+ name);
		}
		if (name.equals("hashCode")) {
			return objHashCode(proxy);
		} else if (name.equals("equals")) {
			return objEquals(proxy, args[0]);
		} else if (name.equals("clone")) {
			return objClone(proxy);
		} else if (name.equals("toString")) {
			return objToString(proxy);
		} else if (name.equals("finalize")) {
			objFinalize(proxy);
			return null;
		} else {
			// Object methods such as wait or notify pass the check above but end here.
			throw new UnsupportedOperationException("Bad Method Call:"
					+ name);
		}
	}

	private static final int MAGIC = 124;
}
