/*
 * Writes a vehicle record to the VEICULOS table, either inserting it from the new-vehicle screen
 * or updating it from the edit screen. Both methods read the screens' static Swing fields and
 * convert comma-decimal numbers. They bind 18 values in column order and run the statement. Owner
 * fields depend on the state Informar_Veiculo left behind: cleared text and combos with no
 * selection become empty strings. A SQL or number-format failure is shown in a dialog and reported
 * as false. Other runtime exceptions, such as a combo text too short for substring, are not caught
 * and reach the caller.
 */
package veiculos;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Class_Veiculos {

    /**
     * Returns true when the insert ran without a caught exception; the caller gets no generated
     * id.
     */
    protected static boolean Save_Veiculo(){
        // Stays true unless the catch below runs.
        boolean info = true;
        try {
            // Defaults to "S", so "S" is stored whenever the 'nao' box is unselected, including
            // when neither box is selected.
            String pertence = "S";
            if (Interface_Novo_Veiculo.check_veiculo_pertence_nao.isSelected()){
                pertence = "N";
            }
             
            // The statement and then the connection are closed when this block ends, even on
            // failure, before any exception reaches the outer catch.
            try (
                Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("insert into VEICULOS (VEICULO_RNTRC, VEICULO_RENAVAM, "
                        + "VEICULO_PLACA, VEICULO_TARA_KG, VEICULO_CAPACIDADE, VEICULO_CAPACIDADE_M3, VEICULO_TP_RODADO, "
                        + "VEICULO_TP_CARROCERIA, VEICULO_TP_VEICULO, VEICULO_PROP_VEICULO, VEICULO_UF, VEICULO_PERTENCE, "
                        + "VEICULO_PROP_CPF, VEICULO_PROP_RNTRC, VEICULO_PROP_IE, VEICULO_PROP_NOME, "
                        + "VEICULO_PROP_UF, VEICULO_PROP_TIPO) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ){
                Pstmt.setString(1, Interface_Novo_Veiculo.txt_rntrc.getText().trim());
                Pstmt.setString(2, Interface_Novo_Veiculo.txt_veic_renavam.getText().trim());
                Pstmt.setString(3, Interface_Novo_Veiculo.txt_veic_placa.getText().trim());
                // Thousands dots are dropped and the decimal comma becomes a dot: "1.234,56"
                // becomes "1234,56", then "1234.56", which parses to 1234.56. Text such as "abc"
                // throws NumberFormatException.
                Pstmt.setDouble(4, Double.parseDouble(Interface_Novo_Veiculo.txt_veic_tara_kg.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(5, Double.parseDouble(Interface_Novo_Veiculo.txt_veic_capacidade_kg.getText().replace(".", "").replace(",", ".")));
                // Cubic capacity must be a whole number after trimming: "12" gives 12, while
                // "12,5" throws NumberFormatException and the insert is not run.
                Pstmt.setInt(6, Integer.parseInt(Interface_Novo_Veiculo.txt_veic_capacidade_m3.getText().trim()));
                // Only the leading code of the combo item's text is stored. That is two characters
                // for rodado, carroceria and UF, and one for vehicle type, owner and owner type.
                // An owner UF or type with no selection, as when the vehicle belongs to the issuer,
                // is stored empty.
                Pstmt.setString(7, String.valueOf(Interface_Novo_Veiculo.txt_veic_tipo_rodado.getSelectedItem()).substring(0,2));
                Pstmt.setString(8, String.valueOf(Interface_Novo_Veiculo.txt_veic_tipo_carroceria.getSelectedItem()).substring(0,2));
                Pstmt.setString(9, String.valueOf(Interface_Novo_Veiculo.txt_veic_tipo_veiculo.getSelectedItem()).substring(0,1));
                Pstmt.setString(10, String.valueOf(Interface_Novo_Veiculo.txt_veic_proprietario.getSelectedItem()).substring(0,1));
                Pstmt.setString(11, String.valueOf(Interface_Novo_Veiculo.txt_veic_uf.getSelectedItem()).substring(0,2));
                Pstmt.setString(12, pertence);
                Pstmt.setString(13, Interface_Novo_Veiculo.txt_veic_prop_cpf.getText().trim());
                Pstmt.setString(14, Interface_Novo_Veiculo.txt_veic_prop_rntrc.getText().trim());
                Pstmt.setString(15, Interface_Novo_Veiculo.txt_veic_prop_ie.getText().trim());
                Pstmt.setString(16, Interface_Novo_Veiculo.txt_veic_prop_nome.getText().trim());
                // The null check is needed because String.valueOf on a null item yields the text
                // "null", which would be stored as "nu".
                Pstmt.setString(17, Interface_Novo_Veiculo.txt_veic_prop_uf.getSelectedItem() == null ? "" : String.valueOf(Interface_Novo_Veiculo.txt_veic_prop_uf.getSelectedItem()).substring(0,2));
                Pstmt.setString(18, Interface_Novo_Veiculo.txt_veic_prop_tipo.getSelectedItem() == null ? "" : String.valueOf(Interface_Novo_Veiculo.txt_veic_prop_tipo.getSelectedItem()).substring(0,1));
                // The boolean returned by execute is ignored; success is judged only by the
                // absence of an exception.
                Pstmt.execute();
            }
        } catch (SQLException | NumberFormatException e) {
            info = false;
            // The dialog has no parent component and shows the exception's class name and message;
            // nothing is retried.
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }
    
    /**
     * Uses the same field mapping as Save_Veiculo, read from the edit screen. It returns true even
     * when no row has this VEICULO_ID, because the update count is not checked.
     */
    protected static boolean Update_Veiculo(Integer veiculo_id){
        // Set to false only by the catch, so any run that avoids a caught exception reports
        // success.
        boolean info = true;
        try {
            String pertence = "S";
            // Same rule as the insert: only a selected 'nao' box stores "N".
            if (Interface_Editar_Veiculo.check_veiculo_pertence_nao.isSelected()){
                pertence = "N";
            }
             
            // The id is concatenated into the SQL text inside quotes, so id 7 gives where
            // VEICULO_ID='7'. Only the 18 SET values are bound as parameters.
            try (
                Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("update VEICULOS set VEICULO_RNTRC=?, VEICULO_RENAVAM=?, "
                        + "VEICULO_PLACA=?, VEICULO_TARA_KG=?, VEICULO_CAPACIDADE=?, VEICULO_CAPACIDADE_M3=?, "
                        + "VEICULO_TP_RODADO=?, VEICULO_TP_CARROCERIA=?, VEICULO_TP_VEICULO=?, VEICULO_PROP_VEICULO=?, VEICULO_UF=?, VEICULO_PERTENCE=?, "
                        + "VEICULO_PROP_CPF=?, VEICULO_PROP_RNTRC=?, VEICULO_PROP_IE=?, VEICULO_PROP_NOME=?, "
                        + "VEICULO_PROP_UF=?, VEICULO_PROP_TIPO=? where VEICULO_ID='"+ veiculo_id +"'");
            ){
                Pstmt.setString(1, Interface_Editar_Veiculo.txt_rntrc.getText().trim());
                Pstmt.setString(2, Interface_Editar_Veiculo.txt_veic_renavam.getText().trim());
                Pstmt.setString(3, Interface_Editar_Veiculo.txt_veic_placa.getText().trim());
                // Same conversion as the insert: "2.500,00" becomes "2500.00" and parses to
                // 2500.0.
                Pstmt.setDouble(4, Double.parseDouble(Interface_Editar_Veiculo.txt_veic_tara_kg.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(5, Double.parseDouble(Interface_Editar_Veiculo.txt_veic_capacidade_kg.getText().replace(".", "").replace(",", ".")));
                // A decimal or empty cubic capacity throws NumberFormatException here, so no
                // update is sent.
                Pstmt.setInt(6, Integer.parseInt(Interface_Editar_Veiculo.txt_veic_capacidade_m3.getText().trim()));
                Pstmt.setString(7, String.valueOf(Interface_Editar_Veiculo.txt_veic_tipo_rodado.getSelectedItem()).substring(0,2));
                Pstmt.setString(8, String.valueOf(Interface_Editar_Veiculo.txt_veic_tipo_carroceria.getSelectedItem()).substring(0,2));
                Pstmt.setString(9, String.valueOf(Interface_Editar_Veiculo.txt_veic_tipo_veiculo.getSelectedItem()).substring(0,1));
                Pstmt.setString(10, String.valueOf(Interface_Editar_Veiculo.txt_veic_proprietario.getSelectedItem()).substring(0,1));
                Pstmt.setString(11, String.valueOf(Interface_Editar_Veiculo.txt_veic_uf.getSelectedItem()).substring(0,2));
                Pstmt.setString(12, pertence);
                Pstmt.setString(13, Interface_Editar_Veiculo.txt_veic_prop_cpf.getText().trim());
                Pstmt.setString(14, Interface_Editar_Veiculo.txt_veic_prop_rntrc.getText().trim());
                Pstmt.setString(15, Interface_Editar_Veiculo.txt_veic_prop_ie.getText().trim());
                Pstmt.setString(16, Interface_Editar_Veiculo.txt_veic_prop_nome.getText().trim());
                // An owner combo cleared by Informar_Veiculo has a null item and is saved as an
                // empty string.
                Pstmt.setString(17, Interface_Editar_Veiculo.txt_veic_prop_uf.getSelectedItem() == null ? "" : String.valueOf(Interface_Editar_Veiculo.txt_veic_prop_uf.getSelectedItem()).substring(0,2));
                Pstmt.setString(18, Interface_Editar_Veiculo.txt_veic_prop_tipo.getSelectedItem() == null ? "" : String.valueOf(Interface_Editar_Veiculo.txt_veic_prop_tipo.getSelectedItem()).substring(0,1));
                Pstmt.executeUpdate();
            }
        } catch (SQLException | NumberFormatException e) {
            // The failure is shown to the user, and the false return lets the caller keep the edit
            // screen open.
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }
    
}
