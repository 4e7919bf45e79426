package cte;

import javax.swing.JOptionPane;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.HtmlEmail;

import variaveis.Class_Variaveis_CTe;

public class Class_CTe_Envio_XML_Email {

	/**
	 * Mails the CT-e PDF and its procCTe XML to every party that has an e-mail address in the
	 * form. It returns true only when send() completes.
	 */
	protected static boolean Enviar_Email() {
		// Stays false on any failure, including building the message.
		boolean info = false;
		// The PDF is found by CT-e number and the XML by access key under CAMINHO_SERVIDOR + "xmls
		// cte/". For example, number 123 gives "xmls cte/123.pdf". If a file is missing, attach
		// throws and nothing is sent.
		try {
			// Instancia o email
			HtmlEmail email = new HtmlEmail();
			// Nome do servidor
			email.setHostName(Class_Variaveis_CTe.MAIL_SERVER);
        	// Porta do servidor
			email.setSmtpPort(Class_Variaveis_CTe.MAIL_PORT);
        	// Email do destinatario Se estiver vazio ele ignora o campo
        	if (!Interface_CTe.txt_destinatario_mail.getText().trim().isEmpty()){
        		// Blank fields add no recipient. If all five are blank, send() throws for lack of
        		// a recipient, and false is returned.
        		email.addTo(Interface_CTe.txt_destinatario_mail.getText().trim()); // Opcional
        	}
        	// Email do tomador Se estiver vazio ele ignora o campo
        	if (!Interface_CTe.txt_tomador_mail.getText().trim().isEmpty()){
        		email.addTo(Interface_CTe.txt_tomador_mail.getText().trim()); // Opcional
        	}
        	// Email do remetente Se estiver vazio ele ignora o campo
        	if (!Interface_CTe.txt_remetente_mail.getText().trim().isEmpty()){
        		email.addTo(Interface_CTe.txt_remetente_mail.getText().trim()); // Opcional
        	}
        	// Email do expedidor Se estiver vazio ele ignora o campo
        	if (!Interface_CTe.txt_expedidor_mail.getText().trim().isEmpty()){
        		email.addTo(Interface_CTe.txt_expedidor_mail.getText().trim()); // Opcional
        	}
        	// Email do recebedor Se estiver vazio ele ignora o campo
        	if (!Interface_CTe.txt_recebedor_mail.getText().trim().isEmpty()){
        		email.addTo(Interface_CTe.txt_recebedor_mail.getText().trim()); // Opcional
        	}
        	// Nosso email de envio
        	email.setFrom(Class_Variaveis_CTe.MAIL_USER, Interface_CTe.txt_emissor_razao.getText().trim());
        	// Conexão SSL
        	email.setSSL(Class_Variaveis_CTe.MAIL_SSL);
        	// Conexão TLS
        	email.setTLS(Class_Variaveis_CTe.MAIL_TLS);
        	// Autenticação no servidor
        	email.setAuthentication(Class_Variaveis_CTe.MAIL_USER, Class_Variaveis_CTe.MAIL_PASS);
        	// Habilita o debug
        	email.setDebug(true);
        	// Utilizar acentos
        	email.setCharset("UTF-8");
        	// Titulo do email
        	email.setSubject("Conhecimento de Transporte Eletrônico");
        	// Mensagem
        	email.setHtmlMsg("<html>"
					+ "<font family=\"Verdana\">"
					+ "<p><font color=\"#B70D0D\">Este e-mail foi enviado automaticamente, favor não respondê-lo!</font></p>"
					+ "<p>Em anexo o XML e o PDF do Conhecimento de Transporte Eletrônico emitido pela empresa " + Interface_CTe.txt_emissor_razao.getText().trim() + ".</p>"
					+ "<p>Este Conhecimento de Transporte Eletrônico foi emitido pelo sistema NORTEVIA. Acesse nosso site <a href=\"www.nortevia.example\">www.nortevia.example</a></p>"
					+ "<p><b>Obs.: Os dados contidos neste e-mail são confiáveis e sigilosos.</b></p>"
					+ "</font></html>");
        	
        	// Incluir o pdf no e-mail
        	EmailAttachment attachment = new EmailAttachment();
        	// Caminho do anexo
        	attachment.setPath(Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/" + Interface_CTe.txt_cte_numero.getText().trim() + ".pdf");
        	// Anexo
        	attachment.setDisposition(EmailAttachment.ATTACHMENT);
        	// Anexa
        	email.attach(attachment);
        			
        	// Incluir o xml no e-mail
        	attachment = new EmailAttachment();
        	// Caminho do anexo
        	attachment.setPath(Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/" + Interface_CTe.txt_cte_chave_acesso.getText().trim() + "-procCTe.xml");
        	// Anexo
        	attachment.setDisposition(EmailAttachment.ATTACHMENT);
        	// Anexa
        	email.attach(attachment);
			
        	// Envia 
        	email.send();
        	// Muda a informação
			info = true;
		} catch (Exception e) {
			// Any error, whether in SMTP, an attachment or an address, is shown in a dialog and
			// the method returns false.
			JOptionPane.showMessageDialog(null, e.toString());
		}
		return info;
	}
	
}
