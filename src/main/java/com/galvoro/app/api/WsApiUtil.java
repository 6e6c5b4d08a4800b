/*
 * Sends one SOAP 1.1 request through ksoap2 and returns the text of its result. loadSoapObject
 * wraps a request code and an XML payload as properties of a RequestSubmit call in the SERVICE_NS
 * namespace. It posts the call over HTTP to the given URL and reads the result property back out
 * of the response body.
 */
package com.galvoro.app.api;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsApiUtil {
	
	static final String SERVICE_NS = "http://www.medical-service.example";

	public static void main(String[] args) {
		
	}

	public static String loadSoapObject(String url, String requestCode, String requestXML) throws Exception {

		String methodName = "RequestSubmit";
		// Stays null when the envelope carries no response, so callers must handle a null return.
		String retData = null;

		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		request.addProperty("RequestCode", requestCode);
		request.addProperty("RequestXML", requestXML);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
		envelope.bodyOut = request;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(url);


		try {

			// The SOAP action is the namespace and method name joined by a slash.
			androidHttpTransport.call(SERVICE_NS + "/" + methodName, envelope);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				// The result property name is built from the method name, giving
				// "RequestSubmitResult".
				Object property = result.getProperty(methodName+"Result");
				retData = property.toString();
			}
		} catch (IOException e) {
			throw e;
		} catch (XmlPullParserException e2) {
			throw e2;
		} catch (Exception e3) {
			throw e3;
		}
		
		return retData;
	}

}
