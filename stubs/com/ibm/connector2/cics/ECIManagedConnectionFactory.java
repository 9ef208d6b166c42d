// Stand-in for the CICS ECI adapter's managed connection factory; connects to CicsRegion.
package com.ibm.connector2.cics;

import javax.resource.cci.ConnectionFactory;

public class ECIManagedConnectionFactory {

    private String connectionURL;
    private String serverName;
    private String userName;
    private String password;

    public void setConnectionURL(String newConnectionURL) {
        connectionURL = newConnectionURL;
    }

    public void setServerName(String newServerName) {
        serverName = newServerName;
    }

    public void setUserName(String newUserName) {
        userName = newUserName;
    }

    public void setPassword(String newPassword) {
        password = newPassword;
    }

    /**
     * Ignores the stored connection settings, which the real adapter connects with.
     */
    public Object createConnectionFactory() {
        return CicsRegion.proxy(ConnectionFactory.class, new CicsRegion());
    }
}
