/*
 * Looks up cities in the CIDADES table for the txt_inicio_prestacao_* fields of Interface_CTe:
 * Lista_Cidades fills the city list for one UF with "name (id)" items, and Get_Cep_Ibge fills the
 * IBGE and CEP fields for one CIDADE_ID. Each call opens its own connection and shows any failure
 * in a dialog instead of throwing it.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Cidade_UF_Inicio 
{
//---BUSCA AS CIDADES DO UF SELECIONADO
    protected static void Lista_Cidades(String uf)
    {        
        try
        {          
            
            // Cleared before querying, so a failed lookup leaves the list empty rather than still
            // holding the previous UF's cities.
            Interface_CTe.txt_inicio_prestacao_cidade.removeAllItems();

            try
            (
                Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_ID, CIDADE_NOME from CIDADES where CIDADE_UF=? order by CIDADE_NOME");                
            )             
            {                
                Pstmt.setString(1, uf);
                try (ResultSet rs = Pstmt.executeQuery())
                {
                    while (rs.next())
                    {
                        //LISTA CIDADES NO COMBOBOX
                        String nome = rs.getString("CIDADE_NOME");                    
                        Integer id = rs.getInt("CIDADE_ID");
                        // A row named Campinas with id 42 becomes "Campinas (42)"; getInt turns a
                        // NULL id into 0.
                        Interface_CTe.txt_inicio_prestacao_cidade.addItem(nome + " (" + id + ")");
                    }
                }
            }

        }
        catch (Exception ex)
        {
            // Any exception, including a failed connection, ends the method here with a dialog,
            // and the caller gets no signal at all.
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

//---BUSCA O CEP E O IBGE
    protected static void Get_Cep_Ibge(String id) 
    {
    	try
        {               	
        	try
            (
        		Connection conn = Class_Conexao.GetConnection();
        		PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_IBGE, CIDADE_CEP from CIDADES where CIDADE_ID=?");                
            )             
            {                
                Pstmt.setString(1, id);
                try (ResultSet rs = Pstmt.executeQuery())
                {
                    // Only the first matching row is used; when no city matches, both fields keep
                    // their previous text.
                    if (rs.next())
                    {
                    	String ibge = rs.getString("CIDADE_IBGE");
                    	String cep = rs.getString("CIDADE_CEP");
                    	
                    	Interface_CTe.txt_inicio_prestacao_ibge.setText(ibge);
                    	Interface_CTe.txt_inicio_prestacao_cep.setText(cep);
                    }
                }
            }    
    	}
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null, ex.toString());
        }    	
    }    
}
