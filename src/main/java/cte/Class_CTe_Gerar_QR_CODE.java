/*
 * Builds the text for a CT-e QR code from the state's query URL, the access key and
 * Class_Web_Services_CTe.Ambiente. It writes a 600 by 600 PNG of that text to qrcode.png in the
 * working directory and returns the text.
 */
package cte;

import cte_documentos.Class_Web_Services_CTe;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;

public class Class_CTe_Gerar_QR_CODE {
 
    public static String QR_CODE(String chave, String versao){
       
        String qrCode = "";
        
        try {

            Class_Web_Services_CTe.UF();
            String codigoDoEstado = Class_Web_Services_CTe.CodigoEstado;
            String url = "";
            
            System.out.println("codigoDoEstado "+codigoDoEstado);
            // Only state codes 41 and 43 set a URL. Any other code leaves it empty, so the text
            // starts at chCTe=.
            switch(codigoDoEstado){
                
               case "41": url = "http://www.fazenda.pr.gov.br/cte/qrcode?";//PARANA
                          break;
                
               case "43": url = "https://dfe-portal.svrs.rs.gov.br/cte/QRCode?";//RIO GRANDE DO SUL
                          break;
                
            }//Fim da estrutura SWITCH CASE
            
//            chCTe = Chave de acesso do CT-e;
//            tpAmb = Tipo de ambiente (1 - Normal; 2 - Homologação).
            

            String ambiente = String.valueOf(Class_Web_Services_CTe.Ambiente);
            // Key K in environment 2 gives url + "chCTe=K&tpAmb=2".
            String textoQrCode = url + "chCTe=" + chave + "&tpAmb=" + ambiente;   // TEXTO PARA SER CODIFICADO NO QR CODE
            String nomeArquivo = "qrcode.png";

            try (FileOutputStream f = new FileOutputStream(nomeArquivo)) {
                ByteArrayOutputStream out = QRCode.from(textoQrCode).to(ImageType.PNG).withSize(600, 600).stream();
                // This is set before the write, so a failed write still returns the text, while a
                // failure opening the file returns "".
                qrCode = textoQrCode;
                f.write(out.toByteArray());
            }
           
          System.out.println("QR CODE -> "+textoQrCode);
           
        }catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }

        return qrCode;
    }//Fim do método QR_CODE
    
}//Fim da classe
