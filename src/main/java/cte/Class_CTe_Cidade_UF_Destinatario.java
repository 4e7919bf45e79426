/*
 * Each call opens its own connection from Class_Conexao, which try-with-resources closes. Any
 * error is shown in a dialog, and the components keep whatever had been written before the
 * failure.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Loads the cities of a UF into the destinatario city combo box, and fills the destinatario IBGE
 * and CEP fields for one city id. Lista and Cep_Ibge also serve the place of issue.
 */
public class Class_CTe_Cidade_UF_Destinatario {

    protected static void Lista_Cidades(String uf) {
        Lista(Interface_CTe.txt_destinatario_cidade, uf);
    }

    protected static void Get_Cep_Ibge(String id) {
        Cep_Ibge(id, Interface_CTe.txt_destinatario_cep, Interface_CTe.txt_destinatario_ibge);
    }

    // Items are "Name (CIDADE_ID)", as in the other Class_CTe_Cidade_UF_* routines.
    static void Lista(JComboBox<String> cidade, String uf) {
        // The combo is cleared before the query runs, so a failed query or a UF with no cities
        // leaves it empty rather than holding the previous UF's cities.
        cidade.removeAllItems();
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_ID, CIDADE_NOME from CIDADES where CIDADE_UF=? order by CIDADE_NOME")) {
            Pstmt.setString(1, uf);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // Rows are ordered by name. A city named Lapa with id 42 becomes the item
                    // "Lapa (42)", and Interface_CTe.Cidade reads the 42 back from that text.
                    cidade.addItem(rs.getString("CIDADE_NOME") + " (" + rs.getInt("CIDADE_ID") + ")");
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    static void Cep_Ibge(String id, JTextField cep, JTextField ibge) {
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_IBGE, CIDADE_CEP from CIDADES where CIDADE_ID=?")) {
            // The id is bound as a string because Interface_CTe.Cidade cuts it out of the item
            // text as a string.
            Pstmt.setString(1, id);
            try (ResultSet rs = Pstmt.executeQuery()) {
                // Only the first matching row is used. When no row matches, both fields keep their
                // old text.
                if (rs.next()) {
                    ibge.setText(rs.getString("CIDADE_IBGE"));
                    cep.setText(rs.getString("CIDADE_CEP"));
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
}
