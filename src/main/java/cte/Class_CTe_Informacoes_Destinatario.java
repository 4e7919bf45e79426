/*
 * Fills the recipient fields of Interface_CTe from one client row (tipo "C") or one supplier row
 * (tipo "F"), each joined to CIDADES for its UF. Document, IE, CEP, IBGE and phone are reduced to
 * digits. The UF and city combo boxes are then selected by matching their item text against the
 * row. Any error, including a null column reaching replaceAll, shows a dialog and stops, leaving
 * the fields set so far.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Informacoes_Destinatario {

     protected static void GetDestinatario(String tipo, String id){

        try{

            String sql = "";

            // Both queries return the same 16 columns in the same order, so the reading code below
            // works by index for either type.
            switch(tipo){

                case "C":   sql = "select CLIENTE_ID, CLIENTE_TIPO, CLIENTE_DOCUMENTO, CLIENTE_RG_IE, CLIENTE_NOME, CLIENTE_FANTASIA, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, CLIENTE_COMPLEMENTO, CLIENTE_BAIRRO, CLIENTE_CEP, CLIENTE_IBGE, CLIENTE_TELEFONE, CLIENTE_EMAIL, CIDADE_UF, CLIENTE_CIDADE from CLIENTES inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where CLIENTE_ID=?"; break;

                case "F":   sql = "select FORNECEDOR_ID, FORNECEDOR_TIPO, FORNECEDOR_DOCUMENTO, FORNECEDOR_RG_IE, FORNECEDOR_NOME, FORNECEDOR_FANTASIA, FORNECEDOR_LOGRADOURO, FORNECEDOR_NUMERO, FORNECEDOR_COMPLEMENTO, FORNECEDOR_BAIRRO, FORNECEDOR_CEP, FORNECEDOR_IBGE, FORNECEDOR_TELEFONE, FORNECEDOR_EMAIL, CIDADE_UF, FORNECEDOR_CIDADE from FORNECEDORES inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID where FORNECEDOR_ID=?"; break;             

            }//Fim da estrutura SWITCH CASE

             try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement(sql)) {

                Pstmt.setString(1, id);

                try (ResultSet rs = Pstmt.executeQuery()) {

                if(rs.next()){

                    Interface_CTe.txt_destinatario_cnpj.setText(rs.getString(3).replaceAll("[^0-9]", ""));

                    //CONDIÇÃO PARA SABER SE É J OU F
                    if(rs.getString(2).equals("J")){
                         // Only type J rows fill IE and trade name, and any other type clears both
                         // fields.
                         Interface_CTe.txt_destinatario_ie.setText(rs.getString(4).replaceAll("[^0-9]", ""));
                         Interface_CTe.txt_destinatario_fantasia.setText(rs.getString(6));
                     }else{
                         Interface_CTe.txt_destinatario_ie.setText("");
                         Interface_CTe.txt_destinatario_fantasia.setText("");
                    }//FIM DA CONDIÇÃO TIPO J OU F
                    Interface_CTe.txt_destinatario_razao.setText(rs.getString(5));
                    Interface_CTe.txt_destinatario_logradouro.setText(rs.getString(7));
                    Interface_CTe.txt_destinatario_numero.setText(rs.getString(8));
                    Interface_CTe.txt_destinatario_complemento.setText(rs.getString(9));
                    Interface_CTe.txt_destinatario_bairro.setText(rs.getString(10));
                    Interface_CTe.txt_destinatario_cep.setText(rs.getString(11).replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_destinatario_ibge.setText(rs.getString(12).replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_destinatario_fone.setText(rs.getString(13).replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_destinatario_mail.setText(rs.getString(14));

                    // Called with the UF (column 15) before the combo loops below.
                    Class_CTe_Cidade_UF_Destinatario.Lista_Cidades(rs.getString(15));

                    for(int i = 0; i < Interface_CTe.txt_destinatario_uf.getItemCount(); i++){

                        //pegando os dados (UF) para selecionar no JComboBox
                        int index = String.valueOf(Interface_CTe.txt_destinatario_uf.getItemAt(i)).indexOf(" -");
                        // The UF is the item text before " -", so "PR - Parana" gives "PR". Every
                        // item must contain " -" or substring throws. The loop does not stop at a
                        // match, so the last matching item stays selected.
                        String UF = String.valueOf(Interface_CTe.txt_destinatario_uf.getItemAt(i)).substring(0, index);

                        if(rs.getString(15).equals(UF)){ Interface_CTe.txt_destinatario_uf.setSelectedIndex(i);} //FIM                        

                    }//Fim da estrutura FOR UF

                    for(int i = 0; i < Interface_CTe.txt_destinatario_cidade.getItemCount(); i++){

                        //pegando os dados (CIDADE) para selecionar no JComboBox
                        int index_cidade = String.valueOf(Interface_CTe.txt_destinatario_cidade.getItemAt(i)).lastIndexOf(" (");
                        int size_cidade = String.valueOf(Interface_CTe.txt_destinatario_cidade.getItemAt(i)).length();
                        // The city id is the digits from the last " (" to the end, so "Cidade
                        // (123)" gives "123". It is compared with column 16, the city id joined to
                        // CIDADES. An item without " (" makes substring throw.
                        String CIDADE = String.valueOf(Interface_CTe.txt_destinatario_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                        if(rs.getString(16).equals(CIDADE)){ Interface_CTe.txt_destinatario_cidade.setSelectedIndex(i);}//FIM
                        
                    }//Fim da estrutura FOR CIDADE

                }//Fim do IF

                }//Fim do ResultSet

             }//Fim da Connection e Statement

        }catch(Exception e){
            // Any failure ends here as a dialog, and nothing is rethrown to the caller.
            JOptionPane.showMessageDialog(null,e.toString());
        }//Fim do Try Catch

    }//Fim do metodo GetDestinatario

}//Fim da classe
