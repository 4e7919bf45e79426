/*
 * Sends a filled CT-e OS to a local SEFAZ simulator while a GreenMail SMTP server catches the
 * mail; both are started once for the class. Each test fills the form with CTe_OS.Preencher and
 * clicks validate, which saves the record and builds the XML, before sending. An authorization
 * must record the situation and protocol, write the procCTe file, advance the sequence by one and
 * mail the tomador. A rejection must leave no status, file or sequence change, and a missing
 * certificate alias must stop before anything is sent.
 */
package cte;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import simuladores.Simulador_SEFAZ;
import testes.Dialogos;
import variaveis.Class_Variaveis_CTe;

class Class_CTe_Envio_XML_CTeTest {

    /**
     * Shared by all tests in the class; created in Iniciar and stopped in Parar.
     */
    private static GreenMail smtp;

    @BeforeAll
    static void Iniciar() throws Exception {
        Simulador_SEFAZ.start(8443);
        // Bound to loopback on the port the code under test mails to, so its messages land here.
        smtp = new GreenMail(new ServerSetup(Class_Variaveis_CTe.MAIL_PORT, "127.0.0.1", "smtp"));
        // The login matches the configured user and password, so the authenticated send is
        // accepted.
        smtp.setUser(Class_Variaveis_CTe.MAIL_USER, Class_Variaveis_CTe.MAIL_USER, Class_Variaveis_CTe.MAIL_PASS);
        smtp.start();
    }

    @AfterAll
    static void Parar() {
        smtp.stop();
        Simulador_SEFAZ.stop();
    }

    @BeforeEach
    void Dialogo() {
        // Runs before each test, so the assertions on Dialogos.MENSAGENS count only that test's
        // dialogs.
        Dialogos.Iniciar();
    }

    private static String Sequencia() throws Exception {
        // The sequence counter is read before and after a send to see whether it moved.
        return CTe_OS.Valor("select NUMERO_SEQ_CTE from SEQUENCIA_CTE");
    }

    @Test
    void Autorizada_guarda_protocolo_arquivos_e_envia_email() throws Exception {
        int numero = CTe_OS.Preencher();
        Interface_CTe.btn_validar_xml.doClick();
        // Key and sequence are read after validation but before sending, so they describe the
        // state the send starts from.
        String chave = Interface_CTe.txt_cte_chave_acesso.getText(), sequencia = Sequencia();
        Interface_CTe.btn_enviar_cte.doClick();
        Dialogos.Esperar("100 - Autorizado o uso do CT-e");
        assertEquals("Autorizada", CTe_OS.Valor("select CTE_STATUS_SITUACAO from CTE_STATUS where CTE_ID = ?", Interface_CTe.CTE_ID));
        String protocolo = CTe_OS.Valor("select CTE_STATUS_PROT_AUT from CTE_STATUS where CTE_ID = ?", Interface_CTe.CTE_ID);
        String proc = Files.readString(new File(Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/" + chave + "-procCTe.xml").toPath());
        assertTrue(proc.contains("<CTeOS versao=\"3.00\"") && proc.contains("<nProt>" + protocolo + "</nProt>") && proc.contains("<chCTe>" + chave), proc);
        // Exactly one step: a sequence of 41 before the send must read 42 after it.
        assertEquals(Integer.parseInt(sequencia) + 1, Integer.parseInt(Sequencia()));
        // Waits up to ten seconds for one message.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals(Interface_CTe.txt_tomador_mail.getText().trim(), mail.getAllRecipients()[0].toString());
        String corpo = GreenMailUtil.getWholeMessage(mail);
        // The body must name both attachments, the PDF named by the number and the procCTe XML
        // named by the key.
        assertTrue(corpo.contains(numero + ".pdf") && corpo.contains(chave + "-procCTe.xml"));
    }

    @Test
    void Rejeicoes_nao_guardam_nada() throws Exception {
        CTe_OS.Preencher();
        String chave = Interface_CTe.txt_cte_chave_acesso.getText();
        // Replaces the check digit with another digit so the key no longer matches its body: '0'
        // becomes '1' and any other digit becomes '0', for example "...7" becomes "...0".
        Interface_CTe.txt_cte_chave_acesso.setText(chave.substring(0, 43) + (chave.charAt(43) == '0' ? '1' : '0'));
        Interface_CTe.btn_validar_xml.doClick();
        String sequencia = Sequencia();
        Interface_CTe.btn_enviar_cte.doClick();
        assertFalse(Dialogos.Esperar("Rejei").startsWith("100"));
        // A rejected send writes no CTE_STATUS row for the saved record.
        assertNull(CTe_OS.Valor("select CTE_STATUS_SITUACAO from CTE_STATUS where CTE_ID = ?", Interface_CTe.CTE_ID));
        assertEquals(sequencia, Sequencia());
        // The file name uses the altered key that was actually sent.
        assertFalse(new File(Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/" + Interface_CTe.txt_cte_chave_acesso.getText() + "-procCTe.xml").exists());

        // Queries a receipt number the simulator never issued and expects a rejection motive back.
        Class_CTe_Consultar_XML.Envio_XML("419999999999999");
        assertNotEquals("104", Class_CTe_Consultar_XML.STATUS);
        assertTrue(Class_CTe_Consultar_XML.MOTIVO.startsWith("Rejei"), Class_CTe_Consultar_XML.MOTIVO);
    }

    @Test
    void Certificado_ausente_nao_envia() throws Exception {
        CTe_OS.Preencher();
        Interface_CTe.btn_validar_xml.doClick();
        String alias = Class_Variaveis_CTe.CERTIFICADO_ALIAS;
        // An alias not found in the certificate store; the finally restores the real one even if
        // Envio_XML throws, so later tests still sign.
        Class_Variaveis_CTe.CERTIFICADO_ALIAS = "outro certificado";
        try {
            Class_CTe_Envio_XML_CTe.Envio_XML(Interface_CTe.XML);
        } finally {
            Class_Variaveis_CTe.CERTIFICADO_ALIAS = alias;
        }
        // One dialog only, and neither a receipt nor a status was recorded.
        assertEquals(1, Dialogos.MENSAGENS.size());
        assertNull(Class_CTe_Envio_XML_CTe.RECIBO);
        assertNull(Class_CTe_Envio_XML_CTe.STATUS);
    }
}
