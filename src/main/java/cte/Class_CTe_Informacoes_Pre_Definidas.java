/*
 * Loads the preset complementary text into the additional tax information field of Interface_CTe.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Informacoes_Pre_Definidas 
{
    protected static void Informacoes()
    {      
        try
        {        
            try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_INF_PRE_DEFINIDAS")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    // Only the first row is read, so an empty table leaves the field unchanged.
                    // Errors appear in a dialog.
                    if (rs.next()) { Interface_CTe.txt_inf_add_fisco.setText(rs.getString("CTE_INF_CPL")); }
                }
            } 
        }
        catch(Exception ex)
        { JOptionPane.showMessageDialog(null, ex.toString()); }    
    }   
}
