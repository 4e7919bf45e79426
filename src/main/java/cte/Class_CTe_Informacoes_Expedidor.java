/*
 * Looks up a client or supplier by id and copies its document, names, address, contact and
 * location data onto the expedidor fields of Interface_CTe. The tipo argument picks the table, one
 * parameterized query returns sixteen columns that are read by position, and the state and city
 * combo boxes are then matched by parsing their item text. Any exception ends in a message dialog.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Informacoes_Expedidor
{
    protected static void GetExpedidor(String tipo, String id)
    {      
        // Fields written before an exception keep their new values. A NULL column passed to
        // replaceAll or equals throws and lands in the dialog.
        try
        {
            String sql = "";
            // Both queries list their columns in the same order, so the positional reads below
            // work for either table. Any tipo other than "C" or "F" leaves sql empty.
            switch (tipo) {
                case "C":
                    sql = "select CLIENTE_ID, CLIENTE_TIPO, CLIENTE_DOCUMENTO, CLIENTE_RG_IE, CLIENTE_NOME, CLIENTE_FANTASIA, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, CLIENTE_COMPLEMENTO, CLIENTE_BAIRRO, "
                            + "CLIENTE_CEP, CLIENTE_IBGE, CLIENTE_TELEFONE, CLIENTE_EMAIL, CIDADE_UF, CLIENTE_CIDADE from CLIENTES inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where CLIENTE_ID=?";
                    break;
                case "F":
                    sql = "select FORNECEDOR_ID, FORNECEDOR_TIPO, FORNECEDOR_DOCUMENTO, FORNECEDOR_RG_IE, FORNECEDOR_NOME, FORNECEDOR_FANTASIA, FORNECEDOR_LOGRADOURO, FORNECEDOR_NUMERO, FORNECEDOR_COMPLEMENTO, FORNECEDOR_BAIRRO, "
                            + "FORNECEDOR_CEP, FORNECEDOR_IBGE, FORNECEDOR_TELEFONE, FORNECEDOR_EMAIL, CIDADE_UF, FORNECEDOR_CIDADE from FORNECEDORES inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID where FORNECEDOR_ID=?";
                    break;
                default:
                    break;
            }
            
            try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                Pstmt.setString(1, id);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    // Only the first row is used. If no row matches, the form keeps whatever it
                    // showed before.
                    if (rs.next())
                    {
                        // Only digits are kept, so "12.345.678/0001-90" becomes "12345678000190".
                        // The CEP, IBGE and phone fields below are filtered the same way.
                        Interface_CTe.txt_expedidor_cnpj.setText(rs.getString(3).replaceAll("[^0-9]", ""));
                        
                        // Only type "J" fills IE and fantasia. Any other type blanks them, so
                        // values from an earlier selection are cleared.
                        if (rs.getString(2).equals("J")) { 
                            Interface_CTe.txt_expedidor_ie.setText(rs.getString(4).replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_expedidor_fantasia.setText(rs.getString(6));
                        }
                        else
                        { 
                            Interface_CTe.txt_expedidor_ie.setText("");
                            Interface_CTe.txt_expedidor_fantasia.setText("");
                        }
                        
                        Interface_CTe.txt_expedidor_razao.setText(rs.getString(5));
                        Interface_CTe.txt_expedidor_logradouro.setText(rs.getString(7));
                        Interface_CTe.txt_expedidor_numero.setText(rs.getString(8));
                        Interface_CTe.txt_expedidor_complemento.setText(rs.getString(9));
                        Interface_CTe.txt_expedidor_bairro.setText(rs.getString(10));
                        Interface_CTe.txt_expedidor_cep.setText(rs.getString(11).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_expedidor_ibge.setText(rs.getString(12).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_expedidor_fone.setText(rs.getString(13).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_expedidor_mail.setText(rs.getString(14));
                        
                        // Called with the state from column 15 before either combo box is scanned.
                        Class_CTe_Cidade_UF_Expedidor.Lista_Cidades(rs.getString(15));
                        
                        // UF items start with the state code followed by " -"
                        for (int i = 0; i < Interface_CTe.txt_expedidor_uf.getItemCount(); i++) 
                        {
                            // For an item like "MG - Minas Gerais", index is 2 and UF becomes
                            // "MG". An item without " -" gives -1, and substring then throws.
                            int index = String.valueOf(Interface_CTe.txt_expedidor_uf.getItemAt(i)).indexOf(" -");
                            String UF = String.valueOf(Interface_CTe.txt_expedidor_uf.getItemAt(i)).substring(0, index);
                            
                            if (rs.getString(15).equals(UF)) { Interface_CTe.txt_expedidor_uf.setSelectedIndex(i); }
                        }
                        
                        // city items end with the city id in parentheses
                        for (int i = 0; i < Interface_CTe.txt_expedidor_cidade.getItemCount(); i++) 
                        {
                            int index_cidade = String.valueOf(Interface_CTe.txt_expedidor_cidade.getItemAt(i)).lastIndexOf(" (");
                            int size_cidade = String.valueOf(Interface_CTe.txt_expedidor_cidade.getItemAt(i)).length();
                            // lastIndexOf uses the final " (", so "Vila Nova (15)" is cut to "
                            // (15)" and filtered down to "15".
                            String CIDADE = String.valueOf(Interface_CTe.txt_expedidor_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");
                            
                            // The loop does not stop at a match, so the last item whose id equals
                            // column 16 stays selected.
                            if (rs.getString(16).equals(CIDADE)) { Interface_CTe.txt_expedidor_cidade.setSelectedIndex(i); }
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        { JOptionPane.showMessageDialog(null, ex.toString()); }    
    }   
}
