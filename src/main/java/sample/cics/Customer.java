/*
 * Declares a lookup that takes a CustomerInfo and returns a CustomerInfo, or throws
 * ResourceException.
 */
package sample.cics;

import javax.resource.ResourceException;

import sample.cics.data.CustomerInfo;

public interface Customer {

    CustomerInfo getCustomer(CustomerInfo arg) throws ResourceException;
}
