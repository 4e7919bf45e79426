/*
 * Subclasses pass the service URL and the WSDL service name to the constructor. They then call
 * Enviar with an operation name, a payload wrapped in CteDadosMsg, a header wrapped in
 * CteCabecMsgE, and an empty result holder. Enviar builds the envelope as text, posts it, checks
 * the HTTP status and parses the reply with Axiom. It leaves the payload element in the
 * extraElement of the holder, for the subclass to read through getExtraElement.
 */
package br.inf.portalfiscal.www.cte.wsdl;

import java.io.IOException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * Shared part of the clients of the CT-e 3.00 web services: posts a SOAP 1.2 message (header
 * cteCabecMsg, body cteDadosMsg) with commons-httpclient, so the "https" Protocol registered by
 * the caller is used, and hands back the service's result element.
 */
public abstract class Class_Stub_CTe {

    public static class CteDadosMsg {
        private OMElement extraElement;
        public void setExtraElement(OMElement extraElement) { this.extraElement = extraElement; }
    }

    public static class CteCabecMsg {
        private String cUF, versaoDados;
        public void setCUF(String cUF) { this.cUF = cUF; }
        public void setVersaoDados(String versaoDados) { this.versaoDados = versaoDados; }
    }

    public static class CteCabecMsgE {
        private CteCabecMsg cteCabecMsg;
        public void setCteCabecMsg(CteCabecMsg cteCabecMsg) { this.cteCabecMsg = cteCabecMsg; }
    }

    public static class Resultado {
        private OMElement extraElement;
        public OMElement getExtraElement() { return extraElement; }
    }

    private final String url, servico;

    protected Class_Stub_CTe(String url, String servico) {
        this.url = url;
        this.servico = servico;
    }

    /** Posts to operation "operacao" and fills "resultado" with the first element of its result. */
    protected <R extends Resultado> R Enviar(String operacao, CteDadosMsg dados, CteCabecMsgE cabec, R resultado) throws IOException {
        // Both the header element and the body element use this namespace: for servico "X" it ends
        // in /cte/wsdl/X, and the action below then ends in /cte/wsdl/X/op for operacao "op".
        String ns = "http://www.portalfiscal.inf.br/cte/wsdl/" + servico;
        CteCabecMsg c = cabec.cteCabecMsg;
        // The header values and the string form of the payload element are inserted into the text
        // as they are.
        String envelope = "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Header>"
                + "<cteCabecMsg xmlns=\"" + ns + "\"><cUF>" + c.cUF + "</cUF><versaoDados>" + c.versaoDados + "</versaoDados></cteCabecMsg>"
                + "</soap12:Header><soap12:Body><cteDadosMsg xmlns=\"" + ns + "\">" + dados.extraElement + "</cteDadosMsg>"
                + "</soap12:Body></soap12:Envelope>";
        PostMethod post = new PostMethod(url);
        try {
            post.setRequestEntity(new StringRequestEntity(envelope, "application/soap+xml; action=\"" + ns + "/" + operacao + "\"", "UTF-8"));
            // Uses a new HttpClient on each call; executeMethod sends the request and returns the
            // status code.
            int status = new HttpClient().executeMethod(post);
            // Any status other than 200, including the 500 that SOAP 1.2 uses for faults, raises
            // an IOException that carries the body text.
            if (status != 200) {
                throw new IOException("HTTP " + status + ": " + post.getResponseBodyAsString());
            }
            OMElement corpo = OMXMLBuilderFactory.createSOAPModelBuilder(post.getResponseBodyAsStream(), "UTF-8").getSOAPEnvelope().getBody();
            // Descends two levels: the first child of the body, then the first child of that
            // element. A body with no element child makes getFirstElement return null, and this
            // line throws.
            OMElement elemento = corpo.getFirstElement().getFirstElement();
            // Forces Axiom to parse the whole element now, because the finally block releases the
            // input stream and a tree built lazily could not be read afterwards.
            elemento.build();
            ((Resultado) resultado).extraElement = elemento;
            return resultado;
        } finally {
            // Runs on success and on failure, freeing the HTTP connection only after the body has
            // been read.
            post.releaseConnection();
        }
    }
}
