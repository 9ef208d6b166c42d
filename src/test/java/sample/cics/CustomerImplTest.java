/*
 * Exercises CustomerImpl against the stub CICS region: lookups through the default binding, a
 * connection set by the caller, replaced specs, and a missing factory. The region knows customers
 * 1001 and 1002 and runs only taderc99, which the assertions rely on.
 */
package sample.cics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.ibm.connector2.cics.ECIConnectionSpec;
import com.ibm.connector2.cics.ECIInteractionSpec;

import java.lang.reflect.Proxy;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;

import org.junit.Test;

import sample.cics.data.CustomerInfo;

public class CustomerImplTest {

    /**
     * Builds a request record with only the customer number set.
     */
    private static CustomerInfo number(String customerNumber) {
        CustomerInfo info = new CustomerInfo();
        info.setCustomerNumber(customerNumber);
        return info;
    }

    @Test
    public void defaultBindingGetsTheName() throws Exception {
        Customer customer = new CustomerImpl();
        CustomerInfo found = customer.getCustomer(number("1001"));
        assertEquals("Mary Jones", found.getFirstName() + " " + found.getLastName());
        // 9999 is not in the region's table, so the lookup throws instead of returning blanks.
        assertThrows(ResourceException.class, () -> customer.getCustomer(number("9999")));
    }

    @Test
    public void setConnectionServesCallsUntilAFactoryIsSet() throws Exception {
        CustomerImpl customer = new CustomerImpl();
        Connection connection = customer.getConnectionFactory().getConnection();
        customer.setConnection(connection);
        customer.getCustomer(number("1001"));
        customer.getCustomer(number("1002"));
        // After the set connection is closed the next call fails, showing that calls go through
        // that connection rather than opening a new one.
        connection.close();
        assertThrows(ResourceException.class, () -> customer.getCustomer(number("1001")));
        // Once a factory is set again, a lookup succeeds after the closed-connection failure
        // above.
        customer.setConnectionFactory(customer.getConnectionFactory());
        assertEquals("Jones", customer.getCustomer(number("1001")).getLastName());
    }

    @Test
    public void setSpecsAreUsedAndTheLocalConnectionIsClosed() throws Exception {
        CustomerImpl customer = new CustomerImpl();
        ConnectionFactory factory = customer.getConnectionFactory();
        // Keeps getConnection's spec and connection.
        Object[] opened = new Object[2];
        // Wraps the real factory so getConnection(spec) stores its spec in opened[0] and its
        // connection in opened[1]; calls with no arguments return null, so the test depends on
        // CustomerImpl passing a spec.
        customer.setConnectionFactory((ConnectionFactory) Proxy.newProxyInstance(
            Connection.class.getClassLoader(), new Class<?>[] {ConnectionFactory.class},
            (proxy, method, args) -> args == null ? null
                : (opened[1] = method.invoke(factory, opened[0] = args[0]))));
        customer.setConnectionSpec(new ECIConnectionSpec());
        ECIInteractionSpec interactionSpec = new ECIInteractionSpec();
        interactionSpec.setFunctionName("taderc98");
        customer.setInteractionSpec(interactionSpec);
        // The region runs only taderc99, so execute throws for taderc98.
        assertThrows(ResourceException.class, () -> customer.getCustomer(number("1001")));
        // Setting null leaves the earlier interaction spec in place, as the next assert checks.
        customer.setInteractionSpec(null);
        assertEquals(interactionSpec, customer.getInteractionSpec());
        assertEquals(customer.getConnectionSpec(), opened[0]);
        // The connection opened for the failed call is closed, since the region rejects any call
        // on a closed connection.
        assertThrows(ResourceException.class, ((Connection) opened[1])::createInteraction);
    }

    @Test
    public void withoutConnectionOrFactoryTheResultIsEmpty() throws Exception {
        CustomerImpl customer = new CustomerImpl();
        // With no factory and no connection set, the lookup returns a record with an empty last
        // name instead of throwing.
        customer.setConnectionFactory(null);
        assertEquals("", customer.getCustomer(number("1001")).getLastName());
    }
}
