/*
 * Fills the tomador city combo box with a state's cities and copies one city's IBGE code and
 * postal code into the tomador fields, both read from the CIDADES table through Class_Conexao.
 * Each entry ends with the CIDADE_ID in parentheses, the key Get_Cep_Ibge queries by.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Cidade_UF_Tomador {
	
	protected static void Lista_Cidades(String uf) {
		try {
			// Clearing first makes a new state's list replace the old one; on a failed query the
			// box stays empty.
			Interface_CTe.txt_tomador_cidade.removeAllItems();
			try (Connection conn = Class_Conexao.GetConnection();
					PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_ID, CIDADE_NOME from CIDADES where CIDADE_UF=? order by CIDADE_NOME")) {
				Pstmt.setString(1, uf);
				try (ResultSet rs = Pstmt.executeQuery()) {
					String nome;
					Integer id;
					while (rs.next()) {
						nome = rs.getString("CIDADE_NOME");
						id = rs.getInt("CIDADE_ID");
						// Sorted by name; id 7 named Olinda becomes "Olinda (7)".
						Interface_CTe.txt_tomador_cidade.addItem(nome + " (" + id + ")");
					}
				}
			}
		} catch (Exception e) {
			// Errors are shown in a dialog and swallowed.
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
					// With no matching row both fields keep their old text.
					if (rs.next()) {
						ibge = rs.getString("CIDADE_IBGE");
						cep = rs.getString("CIDADE_CEP");
						Interface_CTe.txt_tomador_ibge.setText(ibge);
						Interface_CTe.txt_tomador_cep.setText(cep);
					}
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
		}
	}

}
