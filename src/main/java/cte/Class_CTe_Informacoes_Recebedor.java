/*
 * Fills the recebedor fields of Interface_CTe from a client ("C") or supplier ("F") record chosen
 * by id. One parameterized query returns sixteen columns, read by index, which fill text fields.
 * Lista_Cidades runs before the state and city combo boxes are selected by parsing their item
 * labels. Any exception stops the work and shows its text in a dialog.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Informacoes_Recebedor
{
    protected static void GetRecebedor(String tipo, String id)
    {      
        // Exceptions are caught only at the end, so an error partway through leaves the fields
        // written so far filled. This includes a NullPointerException from a NULL column.
        try
        {
            String sql = "";
            // Both SELECTs return the same column layout, which lets every getString index below
            // serve either table. An unknown tipo keeps sql as an empty string.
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
                    // If the id matches nothing, no field is changed.
                    if (rs.next())
                    {
                        // replaceAll("[^0-9]", "") strips punctuation. For example, "01.234-567"
                        // becomes "01234567".
                        Interface_CTe.txt_recebedor_cnpj.setText(rs.getString(3).replaceAll("[^0-9]", ""));
                        
                        // Column 2 holds the person type. IE (column 4) and fantasia (column 6)
                        // are filled only for "J" and are cleared otherwise.
                        if (rs.getString(2).equals("J")) { 
                            Interface_CTe.txt_recebedor_ie.setText(rs.getString(4).replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_recebedor_fantasia.setText(rs.getString(6));
                        }
                        else
                        { 
                            Interface_CTe.txt_recebedor_ie.setText("");
                            Interface_CTe.txt_recebedor_fantasia.setText("");
                        }
                        
                        Interface_CTe.txt_recebedor_razao.setText(rs.getString(5));
                        Interface_CTe.txt_recebedor_logradouro.setText(rs.getString(7));
                        Interface_CTe.txt_recebedor_numero.setText(rs.getString(8));
                        Interface_CTe.txt_recebedor_complemento.setText(rs.getString(9));
                        Interface_CTe.txt_recebedor_bairro.setText(rs.getString(10));
                        Interface_CTe.txt_recebedor_cep.setText(rs.getString(11).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_recebedor_ibge.setText(rs.getString(12).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_recebedor_fone.setText(rs.getString(13).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_recebedor_mail.setText(rs.getString(14));
                        
                        // Receives the state code from CIDADE_UF and runs before both selection
                        // loops.
                        Class_CTe_Cidade_UF_Recebedor.Lista_Cidades(rs.getString(15));
                        
                        // UF items start with the state code followed by " -"
                        for (int i = 0; i < Interface_CTe.txt_recebedor_uf.getItemCount(); i++) 
                        {
                            // The state code is the text before " -". For example, "SP - São
                            // Paulo" gives index 2 and "SP". A label without " -" makes substring
                            // throw.
                            int index = String.valueOf(Interface_CTe.txt_recebedor_uf.getItemAt(i)).indexOf(" -");
                            String UF = String.valueOf(Interface_CTe.txt_recebedor_uf.getItemAt(i)).substring(0, index);
                            
                            // Each match calls setSelectedIndex without breaking, so if several
                            // items match, the last one wins.
                            if (rs.getString(15).equals(UF)) { Interface_CTe.txt_recebedor_uf.setSelectedIndex(i); }
                        }
                        
                        // city items end with the city id in parentheses
                        for (int i = 0; i < Interface_CTe.txt_recebedor_cidade.getItemCount(); i++) 
                        {
                            int index_cidade = String.valueOf(Interface_CTe.txt_recebedor_cidade.getItemAt(i)).lastIndexOf(" (");
                            int size_cidade = String.valueOf(Interface_CTe.txt_recebedor_cidade.getItemAt(i)).length();
                            // The id is taken from the last " (" to the end, keeping only digits.
                            // For example, "Centro (42)" yields "42", even if the name itself
                            // contains parentheses.
                            String CIDADE = String.valueOf(Interface_CTe.txt_recebedor_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");
                            
                            // Compared as text against column 16, the city id stored on the
                            // record.
                            if (rs.getString(16).equals(CIDADE)) { Interface_CTe.txt_recebedor_cidade.setSelectedIndex(i); }
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        { JOptionPane.showMessageDialog(null, ex.toString()); }    
    }   
}
