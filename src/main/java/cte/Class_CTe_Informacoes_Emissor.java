/*
 * Fills the emitter fields of Interface_CTe from the company row in INF_EMPRESA joined to CIDADES,
 * reading columns by name. CNPJ, IE, CEP, IBGE and phone are reduced to digits. The UF and city
 * combo boxes are then selected the same way as the recipient's. If the query returns no rows
 * nothing changes, and any error shows a dialog.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Informacoes_Emissor {

     protected static void GetData(){
        
        try{
            
            
            // No filter is applied, so only the first row the join returns is used.
            try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select * from INF_EMPRESA inner join CIDADES on INF_EMPRESA.EMPRESA_CIDADE = CIDADES.CIDADE_ID");
                ResultSet rs = Pstmt.executeQuery()) {
                                     
                if(rs.next()){
                    
                    // A null in any column passed to replaceAll throws and leaves the later fields
                    // unset.
                    Interface_CTe.txt_emissor_cnpj.setText(rs.getString("EMPRESA_CNPJ").replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_emissor_ie.setText(rs.getString("EMPRESA_IE").replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_emissor_razao.setText(rs.getString("EMPRESA_RAZAO"));
                    Interface_CTe.txt_emissor_fantasia.setText(rs.getString("EMPRESA_FANTASIA"));
               
                    Interface_CTe.txt_emissor_logradouro.setText(rs.getString("EMPRESA_LOGRADOURO"));
                    Interface_CTe.txt_emissor_numero.setText(rs.getString("EMPRESA_NUMERO"));
                    Interface_CTe.txt_emissor_complemento.setText(rs.getString("EMPRESA_COMPLEMENTO"));
                    Interface_CTe.txt_emissor_bairro.setText(rs.getString("EMPRESA_BAIRRO"));
                    Interface_CTe.txt_emissor_cep.setText(rs.getString("EMPRESA_CEP").replaceAll("[^0-9]", ""));                    
                    Interface_CTe.txt_emissor_ibge.setText(rs.getString("EMPRESA_IBGE").replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_emissor_fone.setText(rs.getString("EMPRESA_FONE").replaceAll("[^0-9]", ""));
                    
     
            // Called with the company's UF before both combo loops.
            Class_CTe_Cidade_UF_Emissor.Lista_Cidades(rs.getString("CIDADE_UF"));                                           
                                 
            for(int i = 0; i < Interface_CTe.txt_emissor_uf.getItemCount(); i++){
                
                //pegando os dados (UF) para selecionar no JComboBox
                int index = String.valueOf(Interface_CTe.txt_emissor_uf.getItemAt(i)).indexOf(" -");
                // The text before " -" is the UF, so "PR - Parana" gives "PR". Each item needs "
                // -" or substring throws, and the last match wins because the loop never breaks.
                String UF = String.valueOf(Interface_CTe.txt_emissor_uf.getItemAt(i)).substring(0, index);

                if(rs.getString("CIDADE_UF").equals(UF)){ Interface_CTe.txt_emissor_uf.setSelectedIndex(i);} //FIM                     
                
            }//Fim da estrutura FOR UF                                
                                
            for(int i = 0; i < Interface_CTe.txt_emissor_cidade.getItemCount(); i++){
                                    
                      //pegando os dados (CIDADE) para selecionar no JComboBox
                        int index_cidade = String.valueOf(Interface_CTe.txt_emissor_cidade.getItemAt(i)).lastIndexOf(" (");
                        int size_cidade = String.valueOf(Interface_CTe.txt_emissor_cidade.getItemAt(i)).length();
                        // The digits after the last " (" form the city id, so "Cidade (123)" gives
                        // "123". It is matched against EMPRESA_CIDADE, the join key into CIDADES.
                        String CIDADE = String.valueOf(Interface_CTe.txt_emissor_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                        if(rs.getString("EMPRESA_CIDADE").equals(CIDADE)){ Interface_CTe.txt_emissor_cidade.setSelectedIndex(i);}//FIM
                                    
            }//Fim da estrutura FOR CIDADE                
                    
                    
                }//Fim do IF
     
            }//Fim do Statement stmt e Connection conn
            
        }catch(Exception e){
            // Errors are only shown, and GetData returns normally to its caller.
            JOptionPane.showMessageDialog(null,e.toString());
        }
        
    }//Fim do metodo GetData
     
}//Fim da classe
