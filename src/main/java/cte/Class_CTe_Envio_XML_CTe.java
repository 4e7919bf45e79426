/*
 * Sends a CT-e batch over https to the reception service, using the client certificate from the
 * Windows store. The answer's cStat, xMotivo and nRec go into three static fields, which the form
 * reads after the call. Autorizar later joins the sent CT-e with the protCTe from the receipt
 * query into a proc file, marks the CT-e as authorised, advances the numbering, produces the DACTE
 * and sends the mail. Both methods show any exception in a dialog and return normally.
 */
package cte;

import br.inf.portalfiscal.www.cte.wsdl.cterecepcao.CteRecepcaoStub;

import banco_de_dados.Class_Conexao;

import cte_documentos.Class_Gera_DACTE;
import cte_documentos.Class_Web_Services_CTe;
import cte_documentos.SocketFactoryDinamico;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.commons.httpclient.protocol.Protocol;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import variaveis.Class_Variaveis_CTe;

/**
 * Sends the enviCTe batch built at validation to the authority and keeps the answer's status,
 * message and receipt; Autorizar stores an authorised CT-e.
 */
public class Class_CTe_Envio_XML_CTe {
    /**
     * These hold the results of the last Envio_XML call. Each one is null when its tag is missing
     * or the call failed.
     */
    protected static String STATUS = null, MOTIVO = null, RECIBO = null;

    protected static void Envio_XML(String xml) {
        // The fields are cleared first so that values from an earlier send never survive a failed
        // one. The form treats a non-null RECIBO as a successful send.
        STATUS = null;
        MOTIVO = null;
        RECIBO = null;
        try {
            // Class_Web_Services_CTe.CodigoEstado and CteRecepcao are read below, and only after
            // these two calls have run.
            Class_Web_Services_CTe.Sefaz();
            Class_Web_Services_CTe.UF();
            // The SunMSCAPI provider reads the Windows certificate store, so this send works only
            // on Windows.
            KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
            ks.load(null, Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());
            String alias = Class_CTe_Certificado_Digital.Certificado();
            X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);
            PrivateKey privateKey = (PrivateKey) ks.getKey(alias, Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());
            SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(certificate, privateKey);
            socketFactoryDinamico.setFileCacerts("cacerts");
            // Registers the https handler for all of commons-httpclient in this process, on port
            // 443. Every later https request made through that library therefore presents this
            // certificate.
            Protocol.registerProtocol("https", new Protocol("https", socketFactoryDinamico, 443));

            // The enviCTe text becomes the body's extra element. The header carries the state code
            // and layout version 3.00.
            OMElement ome = AXIOMUtil.stringToOM(xml);
            CteRecepcaoStub.CteDadosMsg dadosMsg = new CteRecepcaoStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);
            CteRecepcaoStub.CteCabecMsg cteCabecMsg = new CteRecepcaoStub.CteCabecMsg();
            cteCabecMsg.setCUF(Class_Web_Services_CTe.CodigoEstado);
            cteCabecMsg.setVersaoDados("3.00");
            CteRecepcaoStub.CteCabecMsgE cteCabecMsgE = new CteRecepcaoStub.CteCabecMsgE();
            cteCabecMsgE.setCteCabecMsg(cteCabecMsg);
            CteRecepcaoStub stub = new CteRecepcaoStub(Class_Web_Services_CTe.CteRecepcao);
            CteRecepcaoStub.CteRecepcaoLoteResult result = stub.cteRecepcaoLote(dadosMsg, cteCabecMsgE);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // DOCTYPE declarations are refused, so an answer that contains one makes parse throw,
            // and the call ends in the dialog below with all three fields null.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(result.getExtraElement().toString())));
            STATUS = Texto(doc, "cStat");
            MOTIVO = Texto(doc, "xMotivo");
            RECIBO = Texto(doc, "nRec");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    private static String Texto(Document doc, String tag) {
        org.w3c.dom.NodeList lista = doc.getElementsByTagName(tag);
        // Returns the text of the last element with that name, or null when there is none.
        return lista.getLength() > 0 ? lista.item(lista.getLength() - 1).getTextContent() : null;
    }

    /**
     * After cStat 100: writes "xmls cte/<key>-procCTe.xml" (the sent CT-e with its protCTe), sets
     * the CT-e's status to Autorizada with its protocol, advances SEQUENCIA_CTE, writes the DACTE
     * of its model and mails both files.
     */
    protected static void Autorizar(Integer cte_id, String xml, String retorno, String protocolo) {
        try {
            // The key and model are read from the form, so the form must still show the CT-e that
            // is being authorised.
            String chave = Interface_CTe.txt_cte_chave_acesso.getText().trim();
            String modelo = String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem());
            String documento = modelo.equals("67") ? "CTeOS" : "CTe";
            // Cuts from "<CTe " to the end of the closing tag. documento.length() + 3 adds the
            // "</" and ">": that is 3 + 3 = 6 for CTe and 5 + 3 = 8 for CTeOS.
            String cte = xml.substring(xml.indexOf("<" + documento + " "), xml.indexOf("</" + documento + ">") + documento.length() + 3);
            // 10 is the length of "</protCTe>", so the slice ends just after the last closing tag.
            String prot = retorno.substring(retorno.indexOf("<protCTe"), retorno.lastIndexOf("</protCTe>") + 10);
            String proc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + (modelo.equals("67") ? "cteOSProc" : "cteProc")
                    + " versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/cte\">" + cte + prot
                    + "</" + (modelo.equals("67") ? "cteOSProc" : "cteProc") + ">";
            File pasta = new File(Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/");
            // Creates the folder when it is missing. A file that already exists under the same key
            // is overwritten.
            pasta.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(pasta, chave + "-procCTe.xml"))) {
                out.write(proc.getBytes(StandardCharsets.UTF_8));
            }
            // The file is written before these updates, so a failed write leaves the database
            // unchanged. The status update runs before the sequence is advanced.
            try (Connection conn = Class_Conexao.GetConnection();
                 PreparedStatement status = conn.prepareStatement("update CTE_STATUS set CTE_STATUS_SITUACAO=?, CTE_STATUS_PROT_AUT=? where CTE_ID=?");
                 PreparedStatement sequencia = conn.prepareStatement("update SEQUENCIA_CTE set NUMERO_SEQ_CTE = NUMERO_SEQ_CTE + 1")) {
                status.setString(1, "Autorizada");
                status.setString(2, protocolo);
                status.setInt(3, cte_id);
                status.executeUpdate();
                sequencia.executeUpdate();
            }
            // Model "67" gets DACTE_OS and every other model gets DACTE. The form's Visualizar
            // DACTE makes the same split but tests for "57" instead.
            if (modelo.equals("67")) {
                Class_Gera_DACTE.DACTE_OS(cte_id);
            } else {
                Class_Gera_DACTE.DACTE(cte_id);
            }
            Class_CTe_Envio_XML_Email.Enviar_Email();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}
