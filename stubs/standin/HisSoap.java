// Stand-in backend (see StandInServer): the hospitals' SOAP 1.1 service RequestSubmit at
// <serviceUrl>MHC.PublicService.cls (cn.com.miverel.app.api.WsApiUtil over ksoap2). The request
// carries RequestCode and RequestXML (<Request><field>value</field>...</Request>); the answer's
// RequestSubmitResult is <Response><ResultCode>0</ResultCode><ResultDesc>...</ResultDesc>...</Response>.
// Each code is one line: code("20001", req -> HisSoap.ok("<ResultList>...</ResultList>")).
package standin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class HisSoap {

    /** What a request code does with the request's fields; returns the reply's <Response> XML. */
    public interface CodeHandler {
        String handle(Map<String, String> request) throws Exception;
    }

    private static final String NS = "http://js.hisservice.example";
    private static final Map<String, CodeHandler> CODES = new HashMap<>();

    private HisSoap() {
    }

    static void register() {
        CODES.clear();
        // the hospital codes come here, one a line
        for (String prefix : new String[]{"", "/csp", "/dthealth/web"}) {
            StandInServer.route("POST", prefix + "/MHC.PublicService.cls", HisSoap::serve);
        }
    }

    public static void code(String requestCode, CodeHandler handler) {
        if (CODES.put(requestCode, handler) != null) {
            throw new IllegalStateException("two handlers for RequestCode " + requestCode);
        }
    }

    /** a success reply with the given inner XML (e.g. a <ResultList>) */
    public static String ok(String innerXml) {
        return "<Response><ResultCode>0</ResultCode><ResultDesc>成功</ResultDesc>" + innerXml + "</Response>";
    }

    public static String fail(String desc) {
        return "<Response><ResultCode>-1</ResultCode><ResultDesc>" + escape(desc) + "</ResultDesc></Response>";
    }

    private static Object serve(StandInServer.Call call) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document soap = factory.newDocumentBuilder().parse(new ByteArrayInputStream(call.body.getBytes(StandardCharsets.UTF_8)));
        Element submit = (Element) soap.getElementsByTagNameNS("*", "RequestSubmit").item(0);
        String code = text(submit, "RequestCode");
        String xml = text(submit, "RequestXML");
        Map<String, String> request = new LinkedHashMap<>();
        if (!xml.trim().isEmpty()) {
            Element root = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    request.put(n.getNodeName(), n.getTextContent());
                }
            }
        }
        CodeHandler handler = CODES.get(code);
        String result;
        if (handler == null) {
            System.err.println("stand-in server: no SOAP handler for RequestCode " + code);
            result = fail("未知的交易代码：" + code);
        } else {
            try {
                result = handler.handle(request);
            } catch (StandInServer.Fail f) {
                result = fail(f.getMessage());
            }
        }
        return new StandInServer.Reply("text/xml; charset=utf-8",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                        + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                        + "<RequestSubmitResponse xmlns=\"" + NS + "\"><RequestSubmitResult>" + escape(result)
                        + "</RequestSubmitResult></RequestSubmitResponse></soap:Body></soap:Envelope>");
    }

    private static String text(Element parent, String name) {
        Node n = parent == null ? null : parent.getElementsByTagNameNS("*", name).item(0);
        if (n == null && parent != null) {
            n = parent.getElementsByTagName(name).item(0);
        }
        return n == null ? "" : n.getTextContent();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
