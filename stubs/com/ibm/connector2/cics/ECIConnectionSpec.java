// Stand-in for the CICS ECI resource adapter's connection spec.
package com.ibm.connector2.cics;

import javax.resource.cci.ConnectionSpec;

public class ECIConnectionSpec implements ConnectionSpec {
}
