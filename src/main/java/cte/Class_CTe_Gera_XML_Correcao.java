/*
 * Builds the XML for a CT-e correction-letter event (tpEvento 110110) as one string. It reads the
 * access key, emitter CNPJ and event sequence from the database through Get_Info, and takes the
 * corrections from the rows of Interface_Console_Correcao_CTe.Table_Correcao.
 * Class_Web_Services_CTe.Sefaz and UF run first, and cOrgao then takes CodigoEstado from that
 * class. Any exception is shown in a dialog, and GeraXML returns null rather than a partly built
 * string.
 */
package cte;

import banco_de_dados.Class_Conexao;

import cte_documentos.Class_Web_Services_CTe;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class Class_CTe_Gera_XML_Correcao {
    
     public static String GeraXML(String cte_id){
        
         String XML = null;
         
         try{
             
            // Both calls run before any append, because the cOrgao element below reads the static
            // Class_Web_Services_CTe.CodigoEstado.
            Class_Web_Services_CTe.Sefaz();
            Class_Web_Services_CTe.UF();
             
            // Timestamp to the second with a zone offset, written as, say, -03:00, or as Z at UTC.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");         
            
            StringBuilder xml = new StringBuilder();
            
            // The Id is ID110110, then the key, then the sequence padded to two digits, so
            // sequence "3" ends it in 03, while nSeqEvento carries the unpadded 3. An empty or
            // null sequence makes parseInt or replaceAll throw, so the method returns null. The
            // CNPJ keeps digits only: "12.345.678/0001-90" becomes "12345678000190".
            xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
               .append("<envEventoCTe>")
               .append("<eventoCTe versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/cte\">")
               .append("<infEvento Id=\"ID110110").append(Get_Info("CTE_DADOS_CHAVE","CTE_DADOS", cte_id))
               .append(String.format("%02d", Integer.parseInt(Get_Info("CTE_STATUS_SEQ_EVENTO","CTE_STATUS", cte_id).replaceAll("[^0-9]", "")))).append("\">")
               .append("<cOrgao>").append(Class_Web_Services_CTe.CodigoEstado).append("</cOrgao>")
               .append("<tpAmb>").append(Class_CTe_Ambiente_Envio.Ambiente_Envio()).append("</tpAmb>")
               .append("<CNPJ>").append(Get_Info("CTE_EMISSOR_CNPJ","CTE_EMISSOR", cte_id).replaceAll("[^0-9]", "")).append("</CNPJ>")
               .append("<chCTe>").append(Get_Info("CTE_DADOS_CHAVE","CTE_DADOS", cte_id)).append("</chCTe>")
               .append("<dhEvento>").append(df.format(new Date())).append("</dhEvento>")
               .append("<tpEvento>110110</tpEvento>")
               .append("<nSeqEvento>").append(Get_Info("CTE_STATUS_SEQ_EVENTO","CTE_STATUS", cte_id).replaceAll("[^0-9]", "")).append("</nSeqEvento>")
               .append("<detEvento versaoEvento=\"3.00\">")     
               .append("<evCCeCTe>")
               .append("<descEvento>Carta de Correcao</descEvento>");
               
               // Adds one infCorrecao per table row, taking columns 0, 1 and 2 as group, field and
               // new value, each escaped as XML text. An empty table adds none.
               for(int i = 0; i < Interface_Console_Correcao_CTe.Table_Correcao.getRowCount(); i++){
                   xml.append("<infCorrecao>");
                   xml.append("<grupoAlterado>").append(Class_CTe_Gera_XML_Cancelamento.Escapa_XML(Interface_Console_Correcao_CTe.Table_Correcao.getValueAt(i, 0))).append("</grupoAlterado>");
                   xml.append("<campoAlterado>").append(Class_CTe_Gera_XML_Cancelamento.Escapa_XML(Interface_Console_Correcao_CTe.Table_Correcao.getValueAt(i, 1))).append("</campoAlterado>");
                   xml.append("<valorAlterado>").append(Class_CTe_Gera_XML_Cancelamento.Escapa_XML(Interface_Console_Correcao_CTe.Table_Correcao.getValueAt(i, 2))).append("</valorAlterado>");
                   xml.append("</infCorrecao>");
               }
               
               
   
               // Fixed condition-of-use text that closes evCCeCTe after all infCorrecao groups. It
               // is appended unescaped and holds no &, < or >.
               xml.append("<xCondUso>A Carta de Correcao e disciplinada pelo Art. 58-B do CONVENIO/SINIEF 06/89: Fica permitida a utilizacao de carta de correcao, para regularizacao de erro ocorrido na emissao de documentos fiscais relativos a prestacao de servico de transporte, desde que o erro nao esteja relacionado com: I - as variaveis que determinam o valor do imposto tais como: base de calculo, aliquota, diferenca de preco, quantidade, valor da prestacao;II - a correcao de dados cadastrais que implique mudanca do emitente, tomador, remetente ou do destinatario;III - a data de emissao ou de saida.</xCondUso>")
               .append("</evCCeCTe>")
               .append("</detEvento>")
               .append("</infEvento>")
               .append("</eventoCTe>")
               .append("</envEventoCTe>");
                 
            XML = xml.toString();
             
         }catch(Exception e){
             JOptionPane.showMessageDialog(null, e.toString());
         }
         
         // Null when anything above threw, including a Get_Info failure or a bad sequence value.
         return XML;
     }
     
     /**
      * Same lookup as in the cancellation builder: "" when no row matches and null for a null
      * column. A failed query shows its error and is thrown on, so GeraXML returns null.
      */
     private static String Get_Info(String colun, String table, String cte_id) throws Exception{
        
        String info = "";
        
        try{

            // Only CTE_DADOS is keyed by CTE_DADOS_ID, and every other table is filtered on
            // CTE_ID.
            String sql = "select "+colun+" from "+table+" where CTE_ID = ?";
            if(table.equals("CTE_DADOS")){  sql = "select "+colun+" from "+table+" where CTE_DADOS_ID = ?";  }
            
            try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                
                Pstmt.setString(1, cte_id);
                
                try (ResultSet rs = Pstmt.executeQuery()) {
                    // Only the first matching row is read.
                    if(rs.next()){  info = rs.getString(1);  }
                }
                
            }//Fim do Statement stmt e Connection conn
            
        }catch(Exception e){
            // The error is shown here and rethrown, so GeraXML's catch shows a second dialog.
            JOptionPane.showMessageDialog(null,e.toString());
            throw e;
        }
    
        return info;
    }//Fim do metodo Get_Info
     
}//Fim da classe
