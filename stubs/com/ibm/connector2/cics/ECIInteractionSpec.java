// Stand-in for the CICS ECI resource adapter's interaction spec: names the program to link to.
package com.ibm.connector2.cics;

import javax.resource.cci.InteractionSpec;

public class ECIInteractionSpec implements InteractionSpec {

    private String functionName;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String newFunctionName) {
        functionName = newFunctionName;
    }
}
