/*
 * Sends a CT-e event XML to the SEFAZ event reception web service over HTTPS with a client
 * certificate, and keeps the reply's key fields in static fields. Envio_XML first asks
 * Class_Web_Services_CTe for the endpoint and state code, then takes the certificate and key from
 * the Windows store and registers a process-wide "https" protocol with them. It then wraps the XML
 * in an Axis2 stub message with a header, sends it, and parses the reply with DOM. Callers read
 * PROTOCOLO, MOTIVO, STATUS, CHAVE and DOC after the call returns.
 */
package cte;

import br.inf.portalfiscal.www.cte.wsdl.cterecepcaoevento.CteRecepcaoEventoStub;

import cte_documentos.Class_Web_Services_CTe;
import cte_documentos.SocketFactoryDinamico;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.commons.httpclient.protocol.Protocol;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Class_CTe_Envio_XML_Evento {
    /**
     * Results of the most recent Envio_XML call; being static, they are shared by all callers, and
     * each call overwrites them.
     */
    protected static String PROTOCOLO = null, MOTIVO = null, STATUS = null, CHAVE = null;
    /**
     * The whole parsed reply, so callers can read elements beyond the four extracted fields.
     */
    protected static Document DOC = null;
    
    /**
     * Reports only through the static fields; the listed checked exceptions are shown in a dialog
     * instead of being thrown to the caller.
     */
    protected static void Envio_XML(String xml){
        try {
            // Cleared first so that a failed send never leaves values from an earlier event
            // readable.
            PROTOCOLO = null;
            MOTIVO = null;
            STATUS = null;
            CHAVE = null;
            DOC = null;
            /* SEFAZ */
            Class_Web_Services_CTe.Sefaz();
            /* ESTADO */
            Class_Web_Services_CTe.UF();
            // Read only after Sefaz() and UF() have run, because these values are taken from
            // Class_Web_Services_CTe right after those calls.
            String codigoDoEstado = Class_Web_Services_CTe.CodigoEstado;
            String url = Class_Web_Services_CTe.RecepcaoEvento;
            /* ACESSO AO ARQUIVO cacerts */
            String arquivoCacertsGeradoTodosOsEstados = "cacerts";            
            // "Windows-MY" through the SunMSCAPI provider is the current user's Windows
            // certificate store, so this path needs Windows; loading with a null stream reads the
            // store itself rather than a file.
            KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
            ks.load(null, Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());
            /* SELEÇÃO DO CERTIFICADO */
            String alias = Class_CTe_Certificado_Digital.Certificado();
            X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);
            // The key is fetched under the same alias as the certificate, so both come from one
            // store entry.
            PrivateKey privateKey = (PrivateKey) ks.getKey(alias, Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());
            /* AUTORIZAÇÕES PARA ACESSO AO SEFAZ */
            SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(certificate, privateKey);
            // The socket factory gets the client certificate and key, plus the trust store file
            // name "cacerts".
            socketFactoryDinamico.setFileCacerts(arquivoCacertsGeradoTodosOsEstados);
            Protocol protocol = new Protocol("https", socketFactoryDinamico, 443);
            // Registering replaces the JVM-wide "https" handler of Commons HttpClient, so later
            // HTTPS calls through it in this process also present this certificate.
            Protocol.registerProtocol("https", protocol);
            //=============== PROCESSO DE ENVIO DO EVENTO DO CT-e ==============//
            OMElement ome = AXIOMUtil.stringToOM(xml);
            // Obtendo lista com todos os elementos com o nome CTe
            Iterator<?> children = ome.getChildrenWithLocalName("CTe");
            // Percorrendo a lista com os elementos CTe
            while (children.hasNext()) {
                // Only direct children of the root named CTe are visited, and each gets an xmlns
                // attribute with the CTe namespace.
                OMElement omElement = (OMElement) children.next();
                if (omElement!=null && "CTe".equals(omElement.getLocalName())){
                    omElement.addAttribute("xmlns", "http://www.portalfiscal.inf.br/cte", null);
                }
            }
            // Cria o dados da mensagem
            CteRecepcaoEventoStub.CteDadosMsg dadosMsg = new CteRecepcaoEventoStub.CteDadosMsg();
            // Adiciona o objeto ome no XML do corpo da mensagem
            dadosMsg.setExtraElement(ome);
            // Cria o cabeçalho da mensagem com a versão e o código do Estado
            CteRecepcaoEventoStub.CteCabecMsg cteCabecMsg = new CteRecepcaoEventoStub.CteCabecMsg();
            cteCabecMsg.setCUF(codigoDoEstado);
            // The header always declares data version 3.00, whatever version the passed XML
            // carries.
            cteCabecMsg.setVersaoDados("3.00");
            // Cria o cabeçalho
            CteRecepcaoEventoStub.CteCabecMsgE cteCabecMsgE = new CteRecepcaoEventoStub.CteCabecMsgE();
            cteCabecMsgE.setCteCabecMsg(cteCabecMsg);
            // Cria a instância para o acesso ao webService pela classe Stub
            CteRecepcaoEventoStub stub =new CteRecepcaoEventoStub(url);
            // Chama o método para enviar o XML do evento para a SEFAZ
            CteRecepcaoEventoStub.CteRecepcaoEventoResult result = stub.cteRecepcaoEvento(dadosMsg, cteCabecMsgE);
//======================= LEITURA DO RETORNO DA SEFAZ ======================================================================//
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // With DOCTYPE declarations disallowed, a reply containing one fails with SAXException
            // and ends up in the dialog.
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // The reply OMElement is serialised to text and parsed again into a W3C DOM so that
            // getElementsByTagName can search it.
            Document doc = docBuilder.parse(new InputSource(new StringReader(result.getExtraElement().toString())));
            DOC = doc;
            // getElementsByTagName matches descendants at any depth, not only direct children of
            // the root.
            NodeList NodeListProtocolo = doc.getDocumentElement().getElementsByTagName("nProt");
            NodeList NodeListMotivo = doc.getDocumentElement().getElementsByTagName("xMotivo");
            NodeList NodeListStatus = doc.getDocumentElement().getElementsByTagName("cStat");
            NodeList NodeListChave = doc.getDocumentElement().getElementsByTagName("chCTe");
            // If a tag occurs more than once, each pass overwrites the field, so the last one in
            // document order wins: with two cStat elements holding A and B, STATUS ends as B. If
            // the tag is absent, the field stays null.
            if (NodeListProtocolo.getLength() > 0){
                for (int i=0; i<NodeListProtocolo.getLength(); i++){
                    //PROTOCOLO DO EVENTO
                    Element element = (Element) NodeListProtocolo.item(i);
                    PROTOCOLO = element.getTextContent();
                }
            }
            if (NodeListMotivo.getLength() > 0){
                for (int i=0; i<NodeListMotivo.getLength(); i++){
                    Element element = (Element) NodeListMotivo.item(i);
                    MOTIVO = element.getTextContent();
                }
            }
            if (NodeListStatus.getLength() > 0){
                for (int i=0; i<NodeListStatus.getLength(); i++){
                    Element element = (Element) NodeListStatus.item(i);
                    STATUS = element.getTextContent();
                }
            }
            if (NodeListChave.getLength() > 0){
                for (int i=0; i<NodeListChave.getLength(); i++){
                    Element element = (Element) NodeListChave.item(i);
                    CHAVE = element.getTextContent();
                }
            }
//======================= LEITURA DO RETORNO DA SEFAZ (FIM) ================================================================//
            } catch (KeyStoreException | NoSuchProviderException | IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableKeyException | XMLStreamException | ParserConfigurationException | SAXException | DOMException e) {
                // Fields not reached before the failure stay null, so callers must cope with nulls
                // after an error.
                JOptionPane.showMessageDialog(null,e.toString());
            }
    }
}
