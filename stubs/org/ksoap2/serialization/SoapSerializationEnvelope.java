// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (not served by any
// registry): a SOAP 1.1 envelope whose response is read as a SoapObject.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** the first property of the response, or null when it has none */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        return ((SoapObject) bodyIn).getProperty(0);
    }
}
