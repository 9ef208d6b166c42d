/*
 * Looks up each command-line argument as a customer number through a CustomerImpl shared by all
 * lookups, and prints one line per argument: the first and last name, or the exception's message
 * when that lookup fails.
 */
import javax.resource.ResourceException;

import sample.cics.Customer;
import sample.cics.CustomerImpl;
import sample.cics.data.CustomerInfo;

public class GetCustomer {

    public static void main(String[] args) throws ResourceException {
        Customer customer = new CustomerImpl();
        for (String number : args) {
            CustomerInfo info = new CustomerInfo();
            info.setCustomerNumber(number);
            try {
                info = customer.getCustomer(info);
                System.out.println(number + ": " + info.getFirstName() + " " + info.getLastName());
            } catch (ResourceException e) {
                System.out.println(number + ": " + e.getMessage());
            }
        }
    }
}
