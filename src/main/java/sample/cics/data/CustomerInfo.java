/*
 * Holds one customer record and turns it into, or reads it from, a fixed 48-byte COMMAREA in
 * ISO-8859-1. The record's content is the customer number and the two names; write lays these out
 * as blank-padded fields and read cuts them back out and trims them. The record name and short
 * description are kept only for the Record interface and never go into the bytes.
 */
package sample.cics.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.resource.cci.Record;
import javax.resource.cci.Streamable;

// The COMMAREA of program taderc99.
public class CustomerInfo implements Record, Streamable {

    private String recordName;
    private String recordShortDescription;
    /**
     * Empty by default so write pads blanks; a null set through a setter is formatted as the text
     * null.
     */
    private String customerNumber = "";
    private String firstName = "";
    private String lastName = "";

    // Customer number (8), first name (20), last name (20), padded with blanks or cut.
    @Override
    public void write(OutputStream out) throws IOException {
        // Each field is padded or cut to its width, e.g. "1001" becomes "1001" plus four blanks,
        // and ISO-8859-1 gives one byte per char, so the output is 48 bytes.
        out.write(String.format("%-8.8s%-20.20s%-20.20s", customerNumber, firstName, lastName)
            .getBytes(StandardCharsets.ISO_8859_1));
    }

    @Override
    public void read(InputStream in) throws IOException {
        // readNBytes stops early at end of stream, and a string under 28 chars makes the
        // substrings below throw StringIndexOutOfBoundsException.
        String commarea = new String(in.readNBytes(48), StandardCharsets.ISO_8859_1);
        // trim drops the padding, so "1001    " reads back as "1001"; leading blanks go too.
        customerNumber = commarea.substring(0, 8).trim();
        firstName = commarea.substring(8, 28).trim();
        lastName = commarea.substring(28).trim();
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String newCustomerNumber) {
        customerNumber = newCustomerNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String newFirstName) {
        firstName = newFirstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String newLastName) {
        lastName = newLastName;
    }

    @Override
    public String getRecordName() {
        return recordName;
    }

    @Override
    public void setRecordName(String newRecordName) {
        recordName = newRecordName;
    }

    @Override
    public String getRecordShortDescription() {
        return recordShortDescription;
    }

    @Override
    public void setRecordShortDescription(String newRecordShortDescription) {
        recordShortDescription = newRecordShortDescription;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Record extends Cloneable, so Object.clone makes a shallow copy rather than throwing.
        return super.clone();
    }
}
