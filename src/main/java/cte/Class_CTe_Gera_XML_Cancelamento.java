package cte;

import banco_de_dados.Class_Conexao;

import cte_documentos.Class_Web_Services_CTe;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Builds the cancellation event XML for one CT-e from its rows in CTE_DADOS, CTE_EMISSOR and
 * CTE_STATUS.
 */
public class Class_CTe_Gera_XML_Cancelamento {

     /**
      * Returns null if any step throws, after showing the error in a dialog. A null column, such
      * as a null emitter CNPJ, fails at replaceAll and also ends in null.
      */
     public static String GeraXML(String cte_id, String motivo){
        
         String XML = null;
         
         try{
            
            // Both calls run before CodigoEstado is read into cOrgao below.
            Class_Web_Services_CTe.Sefaz();
            Class_Web_Services_CTe.UF();
                
            // XXX writes the zone offset with a colon, such as -03:00, or Z when the offset is
            // zero.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX"); 
                
            StringBuilder xml = new StringBuilder();
            // The Id is "ID", then the tpEvento code, the access key and the two-digit sequence
            // "01". It must stay in step with tpEvento 110111 and nSeqEvento 1 below.
            xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
               .append("<envEventoCTe>")
               .append("<eventoCTe versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/cte\">")
               .append("<infEvento Id=\"ID110111").append(Get_Info("CTE_DADOS_CHAVE","CTE_DADOS", cte_id)).append("01\">")
               .append("<cOrgao>").append(Class_Web_Services_CTe.CodigoEstado).append("</cOrgao>")
               .append("<tpAmb>").append(Class_CTe_Ambiente_Envio.Ambiente_Envio()).append("</tpAmb>")
               .append("<CNPJ>").append(Get_Info("CTE_EMISSOR_CNPJ","CTE_EMISSOR", cte_id).replaceAll("[^0-9]", "")).append("</CNPJ>")
               .append("<chCTe>").append(Get_Info("CTE_DADOS_CHAVE","CTE_DADOS", cte_id)).append("</chCTe>")
               .append("<dhEvento>").append(df.format(new Date())).append("</dhEvento>")
               .append("<tpEvento>110111</tpEvento>")
               .append("<nSeqEvento>1</nSeqEvento>")
               .append("<detEvento versaoEvento=\"3.00\">")     
               .append("<evCancCTe>")
               .append("<descEvento>Cancelamento</descEvento>") 
               .append("<nProt>").append(Get_Info("CTE_STATUS_PROT_AUT","CTE_STATUS", cte_id)).append("</nProt>")
               .append("<xJust>").append(Escapa_XML(removeAccents(motivo))).append("</xJust>")
               .append("</evCancCTe>")
               .append("</detEvento>")
               .append("</infEvento>")
               .append("</eventoCTe>")
               .append("</envEventoCTe>");

            XML = xml.toString();
             
         }catch(Exception e){
             JOptionPane.showMessageDialog(null, e.toString());
         }
         
         return XML;
     }
     
    /**
     * NFD splits an accented letter into its base letter plus a combining mark, and the ASCII
     * filter then drops the mark, so "ação" becomes "acao". Any other non-ASCII character is
     * dropped entirely. Null is returned unchanged.
     */
    private static String removeAccents(String str){
       
        if(str != null){
            str = Normalizer.normalize(str, Normalizer.Form.NFD);
            str = str.replaceAll("[^\\p{ASCII}]", ""); 
        }
        
        return str;
    }//Fim rotina removeAccents(String str)
    
    /**
     * Text as XML content: "&", "<" and ">" become entities, so "Frete & pedagio" stays one text
     * node. A null value gives "null", as append does.
     */
    protected static String Escapa_XML(Object valor){
        return String.valueOf(valor).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    
     /**
      * Only cte_id is bound. Column and table are joined into the SQL text, so callers pass fixed
      * names. Returns "" when no row matches and null when the column is null. A failed query
      * shows its error and is thrown on, so GeraXML returns null.
      */
     private static String Get_Info(String colun, String table, String cte_id) throws Exception{
        
        String info = "";
        
        try{

            String sql = "select "+colun+" from "+table+" where CTE_ID = ?";
            // CTE_DADOS is keyed by CTE_DADOS_ID, while the other tables use CTE_ID.
            if(table.equals("CTE_DADOS")){  sql = "select "+colun+" from "+table+" where CTE_DADOS_ID = ?";  }
            
            try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                
                Pstmt.setString(1, cte_id);
                
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if(rs.next()){  info = rs.getString(1);  }
                }
                
            }//Fim do Statement stmt e Connection conn
            
        }catch(Exception e){
            JOptionPane.showMessageDialog(null,e.toString());
            throw e;
        }
    
        return info;
    }//Fim do metodo Get_Info
    
}//Fim da classe
