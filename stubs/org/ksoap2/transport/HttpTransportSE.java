// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE (not served by any registry): posts
// the envelope as SOAP 1.1 (text/xml, SOAPAction header) and reads the reply's body back into
// envelope.bodyIn. The address goes through the app's server setting (ServerUrl).
package org.ksoap2.transport;

import com.ixveren.network.ServerUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = write((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
        // The address goes through the app's ServerUrl.rewrite first; ksoap2 itself posts to the
        // URL exactly as given.
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrl.rewrite(url)).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(request);
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + code);
        }
        byte[] reply = readAll(in);
        conn.disconnect();
        envelope.bodyIn = read(reply, code);
    }

    private static String write(SoapObject body) {
        // Properties go out as bare elements with no xsi type attributes, whereas ksoap2 by
        // default adds a type attribute to each one.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(SoapEnvelope.ENV).append("\">")
                .append("<v:Header/><v:Body>")
                .append("<n0:").append(body.getName()).append(" xmlns:n0=\"").append(body.getNamespace()).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            sb.append('<').append(name).append('>')
                    .append(escape(value == null ? "" : value.toString()))
                    .append("</").append(name).append('>');
        }
        return sb.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>").toString();
    }

    private static SoapObject read(byte[] reply, int code) throws IOException, XmlPullParserException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(reply));
        } catch (Exception e) {
            throw new XmlPullParserException("HTTP " + code + ", not a SOAP reply: " + e.getMessage());
        }
        Element body = firstElement(doc.getDocumentElement(), "Body");
        Element response = body == null ? null : firstElement(body, null);
        if (response == null) {
            throw new XmlPullParserException("HTTP " + code + ", SOAP reply without a body");
        }
        if ("Fault".equals(response.getLocalName())) {
            Element reason = firstElement(response, "faultstring");
            // A fault is thrown here from call, while ksoap2 stores a SoapFault in bodyIn and lets
            // getResponse throw it.
            throw new IOException("SOAP fault: " + (reason == null ? "" : reason.getTextContent()));
        }
        SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
        for (Node n = response.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                // Each property holds its element's text as a String, where ksoap2 gives a
                // SoapPrimitive or a nested SoapObject.
                result.addProperty(n.getLocalName(), n.getTextContent());
            }
        }
        return result;
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
