/*
 * Fills the end-of-service city combo box with the cities of one state, then copies one city's
 * IBGE code and postal code into two text fields, both read from the CIDADES table through
 * Class_Conexao. Each combo entry ends with the CIDADE_ID in parentheses, the same key
 * Get_Cep_Ibge looks up.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Cidade_UF_Termino {

	protected static void Lista_Cidades(String uf) {
		try {
			// Old entries are cleared first, so choosing another state replaces the list rather
			// than appending; if the query fails the box stays empty.
			Interface_CTe.txt_termino_prestacao_cidade.removeAllItems();
			try (Connection conn = Class_Conexao.GetConnection();
					PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_ID, CIDADE_NOME from CIDADES where CIDADE_UF=? order by CIDADE_NOME")) {
				Pstmt.setString(1, uf);
				try (ResultSet rs = Pstmt.executeQuery()) {
					String nome;
					Integer id;
					while (rs.next()) {
						nome = rs.getString("CIDADE_NOME");
						id = rs.getInt("CIDADE_ID");
						// Rows arrive sorted by name; a row named Recife with id 42 is shown as
						// "Recife (42)".
						Interface_CTe.txt_termino_prestacao_cidade.addItem(nome + " (" + id + ")");
					}
				}
			}
		} catch (Exception e) {
			// Any connection or SQL error is shown in a dialog and swallowed, and nothing reports
			// it to the caller.
			JOptionPane.showMessageDialog(null, e.toString());
		}
	}
	
	protected static void Get_Cep_Ibge(String id) {
		try {
			String ibge;
			String cep;
			try (Connection conn = Class_Conexao.GetConnection();
					PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_IBGE, CIDADE_CEP from CIDADES where CIDADE_ID=?")) {
				Pstmt.setString(1, id);
				try (ResultSet rs = Pstmt.executeQuery()) {
					// Only the first matching row is used; with no match both fields keep their
					// previous text.
					if (rs.next()) {
						ibge = rs.getString("CIDADE_IBGE");
						cep = rs.getString("CIDADE_CEP");
						Interface_CTe.txt_termino_prestacao_ibge.setText(ibge);
						Interface_CTe.txt_termino_prestacao_cep.setText(cep);
					}
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
		}
	}

}
