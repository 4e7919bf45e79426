/*
 * Asks the web service for the processing result of a previously sent batch, identified by its
 * receipt number. It opens client-certificate HTTPS from the Windows certificate store, builds a
 * consReciCTe request with JAXB, sends it through CteRetRecepcaoStub to the endpoint taken from
 * Class_Web_Services_CTe, and parses the reply with DOM. Results are left in static fields that
 * callers read after Envio_XML returns, so concurrent calls would overwrite each other's values.
 */
package cte;

import br.inf.portalfiscal.cte_consulta.ObjectFactory;
import br.inf.portalfiscal.cte_consulta.TConsReciCTe;
import br.inf.portalfiscal.www.cte.wsdl.cteretrecepcao.CteRetRecepcaoStub;

import cte_documentos.Class_Web_Services_CTe;
import cte_documentos.SocketFactoryDinamico;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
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

public class Class_CTe_Consultar_XML {

	/**
	 * Shared result fields; a null value means the last call did not get that far or the reply
	 * lacked the tag.
	 */
	protected static String STATUS = null;
	protected static String PROTOCOLO = null;
    protected static String MOTIVO = null;
	protected static String XML_RETORNO = null;
	protected static String DH_RECEBIMENTO;
	
	protected static void Envio_XML(String recibo) {
		try {
	        // Cleared before each query so a failed call leaves nulls instead of the previous
	        // reply's values; DH_RECEBIMENTO is not cleared and keeps its last value until a reply
	        // carries dhRecbto.
	        STATUS        = null;
	        PROTOCOLO     = null;
	        MOTIVO        = null;
	        XML_RETORNO   = null;
	        // Both calls run before CodigoEstado and CteRetRecepcao are read below, which supply
	        // the header's state code and the service URL.
	        Class_Web_Services_CTe.Sefaz();
	        Class_Web_Services_CTe.UF();
			String codEstado = Class_Web_Services_CTe.CodigoEstado;
			String url = Class_Web_Services_CTe.CteRetRecepcao;
			
			// New Instance of the Socket
			String arquivoCacertsGeradoTodosOsEstados = "cacerts";  //Caminho do arquivo "cacerts"
	        // Uses the Windows personal store through the SunMSCAPI provider; getCertificate and
	        // getKey return null when the configured alias is not in the store.
	        KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
	        ks.load(null, Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());
	        String alias = Class_CTe_Certificado_Digital.Certificado();
	        X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);
	        PrivateKey privateKey = (PrivateKey) ks.getKey(alias, Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());
	        SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(certificate, privateKey);
	        socketFactoryDinamico.setFileCacerts(arquivoCacertsGeradoTodosOsEstados);
	        // registerProtocol replaces the "https" handler for the whole JVM, so every later
	        // commons-httpclient https connection uses this certificate, not only this call.
	        Protocol protocol = new Protocol("https", socketFactoryDinamico, 443);
	        Protocol.registerProtocol("https", protocol);

	        // Dados do XML
	        TConsReciCTe consReciCTe = new TConsReciCTe();
	        consReciCTe.setNRec(recibo);
	        // tpAmb is the environment number turned into text; the same version 3.00 is repeated
	        // in the SOAP header below.
	        consReciCTe.setTpAmb(String.valueOf(Class_CTe_Ambiente_Envio.Ambiente_Envio()));
	        consReciCTe.setVersao("3.00");
	        
			// Criar XML a partir do objeto
			JAXBContext context = JAXBContext.newInstance(TConsReciCTe.class);
	        Marshaller marshaller = context.createMarshaller();
	        ObjectFactory factory = new ObjectFactory();
	        JAXBElement<TConsReciCTe> elements = factory.createConsReciCTe(consReciCTe);
	        // Unformatted output with JAXB_FRAGMENT omits the XML declaration and whitespace, so
	        // the string can become an element inside the SOAP body.
	        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
	        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
	        StringWriter sw = new StringWriter();
	        marshaller.marshal(elements, sw);
	        String xml = sw.toString();
	        // Strips the ns2 xmldsig namespace declaration JAXB emits; the pattern includes the
	        // trailing space, so a declaration not followed by a space is left in place.
	        xml = xml.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\" ", "");
	        
			// Send
	        OMElement ome = AXIOMUtil.stringToOM(xml);
            CteRetRecepcaoStub.CteDadosMsg dadosMsg = new CteRetRecepcaoStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);
            CteRetRecepcaoStub.CteCabecMsg CTeCabecMsg = new CteRetRecepcaoStub.CteCabecMsg();
            // The header carries the state code and data version; the body carries the consReciCTe
            // element.
            CTeCabecMsg.setCUF(codEstado);
            CTeCabecMsg.setVersaoDados("3.00");
            CteRetRecepcaoStub.CteCabecMsgE CTeCabecMsgE = new CteRetRecepcaoStub.CteCabecMsgE();
            CTeCabecMsgE.setCteCabecMsg(CTeCabecMsg);
	        CteRetRecepcaoStub stub = new CteRetRecepcaoStub(url);
	        CteRetRecepcaoStub.CteRetRecepcaoResult result = stub.cteRetRecepcao(dadosMsg, CTeCabecMsgE);
	        
	        // Load the input XML document, parse it and return an instance of the Document class.
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // DOCTYPE declarations in the reply make parsing fail, so no entities declared by the
            // response are expanded.
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // The reply element is serialized back to a string and reparsed into DOM only to look
            // up tags.
            Document doc = docBuilder.parse(new InputSource(new StringReader(result.getExtraElement().toString())));
	        
    		// Pegar o XML de retorno
    		XML_RETORNO = result.getExtraElement().toString();
    		
    		// Nós do document
    		NodeList nodeListStatus = doc.getDocumentElement().getElementsByTagName("cStat");
    		NodeList nodeListMotivo = doc.getDocumentElement().getElementsByTagName("xMotivo");
    		NodeList nodeListProtocolo = doc.getDocumentElement().getElementsByTagName("nProt");
    		NodeList nodeListDh = doc.getDocumentElement().getElementsByTagName("dhRecbto");
    		
    		// preenchendo o resultado
    		if (nodeListStatus.getLength() > 0) {
    		    // Each match overwrites the field, so the last one in document order wins; a
    		    // batch-level cStat followed by a protocol's cStat leaves the protocol's value.
    		    // With no match the field stays null.
    		    for (int i = 0; i < nodeListStatus.getLength(); i++) {
    		        Element element = (Element) nodeListStatus.item(i);
    		        STATUS = element.getTextContent();
    		    }
    		}
    		// preenchendo o resultado
    		if (nodeListProtocolo.getLength() > 0) {
    		    for (int i = 0; i < nodeListProtocolo.getLength(); i++) {
    		        Element element = (Element) nodeListProtocolo.item(i);
    		        PROTOCOLO = element.getTextContent();
    		    }
    		}
    		// preenchendo o resultado
    		if (nodeListMotivo.getLength() > 0) {
    		    for (int i = 0; i < nodeListMotivo.getLength(); i++) {
    		        Element element = (Element) nodeListMotivo.item(i);
    		        MOTIVO = element.getTextContent();
    		    }
    		}
    		// preenchendo o resultado
    		if (nodeListDh.getLength() > 0) {
    		    for (int i = 0; i < nodeListDh.getLength(); i++) {
    		        Element element = (Element) nodeListDh.item(i);
    		        // Same last-match rule, but because this field is never reset, a reply without
    		        // dhRecbto leaves the older value.
    		        DH_RECEBIMENTO = element.getTextContent();
    		    }
    		}
		} catch (KeyStoreException | NoSuchProviderException | IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableKeyException | JAXBException | XMLStreamException | ParserConfigurationException | SAXException | DOMException ex) {
			JOptionPane.showMessageDialog(null, ex.toString());
		}
	}

}
