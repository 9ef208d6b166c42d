/*
 * Fetches a customer record by calling a CICS program through the JCA Common Client Interface. The
 * constructor builds an ECI managed connection factory, installs its connection factory and makes
 * a default connection spec. getCustomer picks the connection and interaction specs, falling back
 * to defaults, and passes them to invoke. invoke uses an injected connection if one is set, or
 * else opens its own and closes it afterwards, and it records the interaction spec last used.
 */
package sample.cics;

import com.ibm.connector2.cics.ECIConnectionSpec;
import com.ibm.connector2.cics.ECIInteractionSpec;
import com.ibm.connector2.cics.ECIManagedConnectionFactory;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceAdapterMetaData;

import sample.cics.data.CustomerInfo;

public class CustomerImpl implements Customer {

    //Proxy state
    private ConnectionSpec typeLevelConnectionSpec;
    /**
     * Holds the spec from the latest invoke, and getInteractionSpec prefers it over the configured
     * one.
     */
    private InteractionSpec invokedInteractionSpec;
    private InteractionSpec interactionSpec;
    private ConnectionSpec connectionSpec;
    private Connection connection;
    private ConnectionFactory connectionFactory;

    @Override
    public CustomerInfo getCustomer(CustomerInfo arg) throws ResourceException {
        //variables necessary for invoking the pattern
        ConnectionSpec cs;
        InteractionSpec is;
        cs = getConnectionSpec();
        is = interactionSpec;

        try {
            // A spec given through setConnectionSpec overrides the ECIConnectionSpec made in
            // initializeBinding.
            if (cs == null) {
                cs = getTypeLevelConnectionSpec();
            }
            // With no interaction spec configured, a fresh one with function name taderc99 is
            // built on each call and is never stored in interactionSpec.
            if (is == null) {
                is = new ECIInteractionSpec();
                ((ECIInteractionSpec)is).setFunctionName("taderc99");
            }
        } catch (Exception e) {
            // Only the message is kept, so the original cause is dropped.
            throw new ResourceException(e.getMessage());
        }

        // The adapter fills this empty record only when it supports input-and-output execution.
        CustomerInfo output = new CustomerInfo();

        return (CustomerInfo) invoke(cs, is, arg, output);

    }

    public ConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

    public void setConnectionFactory(ConnectionFactory newConnectionFactory) {
        connectionFactory = newConnectionFactory;
        // Clearing the connection makes the next invoke open one from the new factory.
        connection = null;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection newConnection) {
        connection = newConnection;
    }

    public ConnectionSpec getConnectionSpec() {
        return connectionSpec;
    }

    public void setConnectionSpec(ConnectionSpec newConnectionSpec) {
        connectionSpec = newConnectionSpec;
    }

    public InteractionSpec getInteractionSpec() {
        return (invokedInteractionSpec != null ? invokedInteractionSpec : interactionSpec);
    }

    public void setInteractionSpec(InteractionSpec newInteractionSpec) {
        interactionSpec = newInteractionSpec;
    }

    protected Record invoke(
        ConnectionSpec cs,
        InteractionSpec is,
        Record arg,
        Record output)
        throws ResourceException {

        Connection conn = getConnection();
        ConnectionFactory cf = getConnectionFactory();
        // Only a connection opened here is closed in the finally block, and an injected one stays
        // open.
        boolean localConnection = conn == null;
        if (localConnection && cf != null) {
            if (cs != null) {
                conn = cf.getConnection(cs);
            } else {
                conn = cf.getConnection();
            }
        }

        // With neither a connection nor a factory, nothing runs and the untouched output record is
        // returned.
        if (conn != null) {
            Interaction interaction = conn.createInteraction();
            try {
                // The three-argument execute is used when no metadata is available.
                boolean executeInOut = true;
                if (cf != null) {
                    ResourceAdapterMetaData raMD = cf.getMetaData();
                    if (raMD != null) {
                        executeInOut = raMD.supportsExecuteWithInputAndOutputRecord();
                    }
                }
                if (executeInOut) {
                    interaction.execute(is, arg, output);
                } else {
                    // This form returns a new record that replaces the caller's output.
                    output = interaction.execute(is, arg);
                }

            } finally {
                interaction.close();
                if (localConnection) {
                    conn.close();
                }
                // This is set even when execute throws, so it reflects the attempted spec.
                invokedInteractionSpec = is;
            }
        }
        return output;
    }

    protected void initializeBinding()  throws ResourceException {
        ECIManagedConnectionFactory mcf = new ECIManagedConnectionFactory();

        try {
            mcf.setConnectionURL("connectionURL");
            mcf.setPassword("password"); // Specify a unique value here.
            mcf.setServerName("serverName"); // Specify a unique value here.
            mcf.setUserName("userName"); // Specify a unique value here.

        } catch (Exception e) {
            throw new ResourceException(e.getMessage());
        }

        // Going through the setter also clears any held connection.
        setConnectionFactory((ConnectionFactory) mcf.createConnectionFactory());

        typeLevelConnectionSpec = new ECIConnectionSpec();

    }

    public CustomerImpl() throws ResourceException {
        initializeBinding();

    }

    private ConnectionSpec getTypeLevelConnectionSpec() {
        return typeLevelConnectionSpec;
    }
}
