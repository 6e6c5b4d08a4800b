/*
 * Sends one SOAP 1.1 RequestSubmit call to the given URL, carrying a request code and an XML
 * string. It returns the RequestSubmitResult property as text and retries when the call throws.
 */
package cn.com.miverel.app.api;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WsApiUtil {

    final static String SERVICE_NS = "http://js.hisservice.example";

    public static String loadSoapObject(String url, String requestCode, String requestXml)
            throws Exception {

        SoapObject request = new SoapObject(SERVICE_NS, "RequestSubmit");
        request.addProperty("RequestCode", requestCode);
        request.addProperty("RequestXML", requestXml);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        HttpTransportSE ht = new HttpTransportSE(url);
        boolean isgo = true;
        String objStr = null;
        // up to 3 attempts when the call throws
        int count = 3;
        // Trace: a first throw drops count from 3 to 2 and a second to 1, retrying each time. A
        // third throw makes it 0 and rethrows, so at most three calls are made.
        while (isgo) {
            isgo = false;
            try {
                ht.call(SERVICE_NS + "/" + "RequestSubmit", envelope);
                // A null response skips the read, so the method returns null instead of failing.
                if (envelope.getResponse() != null) {
                    SoapObject result = (SoapObject) envelope.bodyIn;
                    objStr = result.getProperty("RequestSubmit" + "Result").toString();
                }
            } catch (Exception e) {
                count--;
                if (count > 0) {
                    isgo = true;
                } else {
                    throw e;
                }
            }

        }
        return objStr;
    }

    public static void main(String[] argv) {
    }

}
