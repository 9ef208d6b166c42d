// Stand-in for the CICS region that runs taderc99, and for the ECI adapter's connection factory,
// connections and interactions as proxies; their uncalled members throw NotSupportedException.
package com.ibm.connector2.cics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.Streamable;

class CicsRegion implements InvocationHandler {

    // taderc99's customers by number.
    private static final Map<String, String[]> CUSTOMERS = Map.of(
        "1001", new String[] {"Mary", "Jones"},
        "1002", new String[] {"Peter", "Brown"});

    private boolean closed;

    static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        if (closed) {
            throw new ResourceException("Connection is closed");
        }
        switch (method.getName()) {
            case "getConnection":
                return proxy(Connection.class, new CicsRegion());
            // Gives null here, where a CCI connection or connection factory returns its metadata
            // object.
            case "getMetaData":
                return null;
            case "createInteraction":
                return proxy(Interaction.class, this);
            case "close":
                closed = proxy instanceof Connection;
                return null;
            case "execute":
                String program = ((ECIInteractionSpec) args[0]).getFunctionName();
                if (!"taderc99".equals(program)) {
                    throw new ResourceException("Program not found: " + program);
                }
                ByteArrayOutputStream commarea = new ByteArrayOutputStream();
                ((Streamable) args[1]).write(commarea);
                ((Streamable) args[2]).read(new ByteArrayInputStream(taderc99(commarea)));
                return true;
            default:
                throw new NotSupportedException(method.getName());
        }
    }

    // The COMMAREA as CustomerInfo lays it out.
    private static byte[] taderc99(ByteArrayOutputStream commarea) throws ResourceException {
        String number = commarea.toString(StandardCharsets.ISO_8859_1).substring(0, 8).trim();
        String[] name = CUSTOMERS.get(number);
        if (name == null) {
            throw new ResourceException("Customer not found: " + number);
        }
        return String.format("%-8s%-20.20s%-20.20s", number, name[0], name[1])
            .getBytes(StandardCharsets.ISO_8859_1);
    }
}
