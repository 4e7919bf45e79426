/*
 * Loads one party record from the database and copies it into the txt_tomador_* fields of
 * Interface_CTe. The type code picks the source: "C" reads CLIENTES and "F" reads FORNECEDORES,
 * each joined to CIDADES. Both selects return sixteen matching columns in the same order, so the
 * same positional reads fill the form for either source. After the text fields are set,
 * Class_CTe_Cidade_UF_Tomador.Lista_Cidades runs, and then the state and city combos are selected
 * by matching their item text against the row.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Informacoes_Tomador {  
    /**
     * Any failure, including a failed connection, ends in a message dialog instead of propagating.
     * When no row matches the id, the form is left as it was.
     */
    protected static void GetTomador(String tipo, String id) {  
        try {  
            String sql = "";  
            // Only "C" and "F" have a query. In both, column 3 is the document, 4 the RG/IE, 5 the
            // name, 6 the trade name, 7 to 14 the address, phone and mail, 15 the state code and
            // 16 the city id.
            switch (tipo) { 
                case "C":
                    sql = "select CLIENTE_ID, CLIENTE_TIPO, CLIENTE_DOCUMENTO, CLIENTE_RG_IE, "
                        + "CLIENTE_NOME, CLIENTE_FANTASIA, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                        + "CLIENTE_COMPLEMENTO, CLIENTE_BAIRRO, CLIENTE_CEP, CLIENTE_IBGE, "
                        + "CLIENTE_TELEFONE, CLIENTE_EMAIL, CIDADE_UF, CLIENTE_CIDADE from CLIENTES inner join CIDADES "
                        + "on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where CLIENTE_ID=?";   
                    break;  
                case "F":  
                    sql = "select FORNECEDOR_ID, FORNECEDOR_TIPO, FORNECEDOR_DOCUMENTO, FORNECEDOR_RG_IE, "
                        + "FORNECEDOR_NOME, FORNECEDOR_FANTASIA, FORNECEDOR_LOGRADOURO, FORNECEDOR_NUMERO, "
                        + "FORNECEDOR_COMPLEMENTO, FORNECEDOR_BAIRRO, FORNECEDOR_CEP, FORNECEDOR_IBGE, "
                        + "FORNECEDOR_TELEFONE, FORNECEDOR_EMAIL, CIDADE_UF, FORNECEDOR_CIDADE from FORNECEDORES inner join CIDADES "
                        + "on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID where FORNECEDOR_ID=?";  
                    break;  
            }  
            try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                // The id is bound as a string parameter to the single placeholder.
                Pstmt.setString(1, id);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        // Every character that is not a digit is removed, so "12.345-6" becomes
                        // "123456". The same cleanup is applied to IE, CEP, IBGE code and phone.
                        Interface_CTe.txt_tomador_cnpj.setText(rs.getString(3).replaceAll("[^0-9]", ""));
                        // Only type "J" fills IE and trade name. Any other type blanks both, so
                        // values from a previously loaded record do not remain.
                        if (rs.getString(2).equals("J")) {
                            Interface_CTe.txt_tomador_ie.setText(rs.getString(4).replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_tomador_fantasia.setText(rs.getString(6));
                        } else {
                            Interface_CTe.txt_tomador_ie.setText("");
                            Interface_CTe.txt_tomador_fantasia.setText("");
                        }
                        Interface_CTe.txt_tomador_razao.setText(rs.getString(5));
                        Interface_CTe.txt_tomador_logradouro.setText(rs.getString(7));
                        Interface_CTe.txt_tomador_numero.setText(rs.getString(8));
                        Interface_CTe.txt_tomador_complemento.setText(rs.getString(9));
                        Interface_CTe.txt_tomador_bairro.setText(rs.getString(10));
                        Interface_CTe.txt_tomador_cep.setText(rs.getString(11).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_tomador_ibge.setText(rs.getString(12).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_tomador_fone.setText(rs.getString(13).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_tomador_mail.setText(rs.getString(14));
                        // This is passed the state code and runs before the CIDADE loop, so that
                        // loop scans whatever items the city combo holds after this call.
                        Class_CTe_Cidade_UF_Tomador.Lista_Cidades(rs.getString(15));

                        // UF
                        for (int i = 0; i < Interface_CTe.txt_tomador_uf.getItemCount(); i++) {
                            // Each item must contain " -", and the text before it is the state
                            // code: "SP - ..." yields "SP". An item without it gives -1, so
                            // substring throws and the catch below reports it.
                            int index = String.valueOf(Interface_CTe.txt_tomador_uf.getItemAt(i)).indexOf(" -");
                            String UF = String.valueOf(Interface_CTe.txt_tomador_uf.getItemAt(i)).substring(0, index);
                            if (rs.getString(15).equals(UF)) {
                                // There is no break, so if several items match, the last one stays
                                // selected.
                                Interface_CTe.txt_tomador_uf.setSelectedIndex(i);
                            }
                        }

                        // CIDADE
                        for (int i = 0; i < Interface_CTe.txt_tomador_cidade.getItemCount(); i++) {
                            // The city id is taken from the last " (" to the end of the item, with
                            // non-digits removed. "Name (4205)" yields "4205", which is compared
                            // with column 16.
                            int index_cidade = String.valueOf(Interface_CTe.txt_tomador_cidade.getItemAt(i)).lastIndexOf(" (");
                            int size_cidade = String.valueOf(Interface_CTe.txt_tomador_cidade.getItemAt(i)).length();
                            String CIDADE = String.valueOf(Interface_CTe.txt_tomador_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");
                            if (rs.getString(16).equals(CIDADE)) {
                                Interface_CTe.txt_tomador_cidade.setSelectedIndex(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {  
            // toString shows the exception class and message.
            JOptionPane.showMessageDialog(null, exception.toString());  
        }  
    }  
}
