// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (not served by any registry): the SOAP version
// constant and the request/response bodies that HttpTransportSE fills.
package org.ksoap2;

public abstract class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    /** what is sent (a SoapObject) */
    public Object bodyOut;

    /** what came back (a SoapObject holding the response's properties) */
    public Object bodyIn;

    protected SoapEnvelope(int version) {
        this.version = version;
    }
}
