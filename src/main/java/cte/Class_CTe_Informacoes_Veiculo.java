/*
 * Loads one vehicle row by id into the road-transport fields of Interface_CTe, then calls
 * Class_CTe_Informar_Veiculo.Informar_Veiculo to set which inputs are enabled. The
 * VEICULO_PERTENCE flag decides the path: "S" only ticks check_veiculo_pertence_sim, while any
 * other value ticks check_veiculo_pertence_nao and also fills the owner fields. The boxes must be
 * ticked before that final call, because it reads them to decide whether the owner inputs stay
 * enabled or get cleared.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_CTe_Informacoes_Veiculo {
    protected static void Informacoes_Veiculo(Integer id) {
        try {
            String pertence;
            try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select * from VEICULOS where VEICULO_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    // With no matching row, nothing on the form changes and Informar_Veiculo is
                    // not called.
                    if (rs.next()) {
                        pertence = rs.getString("VEICULO_PERTENCE");
                        Interface_CTe.txt_rodoviario_rntrc.setText(rs.getString("VEICULO_RNTRC"));
                        Interface_CTe.txt_rodoviario_veic_renavam.setText(rs.getString("VEICULO_RENAVAM"));
                        Interface_CTe.txt_rodoviario_veic_placa.setText(rs.getString("VEICULO_PLACA"));
                        // Items are matched on their first two characters against VEICULO_UF.
                        // Items shorter than two characters are skipped so substring cannot throw,
                        // and break keeps the first match.
                        for (int i = 0; i < Interface_CTe.txt_rodoviario_veic_uf.getItemCount(); i++) {
                            if (String.valueOf(Interface_CTe.txt_rodoviario_veic_uf.getItemAt(i)).length() >= 2) {
                                if (String.valueOf(Interface_CTe.txt_rodoviario_veic_uf.getItemAt(i)).substring(0, 2).equals(rs.getString("VEICULO_UF"))) {
                                    Interface_CTe.txt_rodoviario_veic_uf.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }

                        // VEICULO FOR DE TERCEIROS
                        if (!pertence.equals("S")) {
                            Interface_CTe.check_veiculo_pertence_nao.setSelected(true);

                            // Owner values are loaded only on this branch. On the "S" branch they
                            // are left for Informar_Veiculo to clear.
                            Interface_CTe.txt_rodoviario_veic_prop_cpf.setText(rs.getString("VEICULO_PROP_CPF"));
                            Interface_CTe.txt_rodoviario_veic_prop_rntrc.setText(rs.getString("VEICULO_PROP_RNTRC"));
                            Interface_CTe.txt_rodoviario_veic_prop_ie.setText(rs.getString("VEICULO_PROP_IE"));
                            Interface_CTe.txt_rodoviario_veic_prop_nome.setText(rs.getString("VEICULO_PROP_NOME"));

                            for (int i = 0; i < Interface_CTe.txt_rodoviario_veic_prop_uf.getItemCount(); i++) {
                                if (String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_uf.getItemAt(i)).length() >= 2) {
                                    if (String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_uf.getItemAt(i)).substring(0, 2).equals(rs.getString("VEICULO_PROP_UF"))) {
                                        Interface_CTe.txt_rodoviario_veic_prop_uf.setSelectedIndex(i);
                                        break;
                                    }
                                }
                            }

                            // The owner type is matched on the first character of each item, so an
                            // item starting with "F" matches the value "F".
                            for (int i = 0; i < Interface_CTe.txt_rodoviario_veic_prop_tipo.getItemCount(); i++) {
                                if (String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_tipo.getItemAt(i)).length() >= 1) {
                                    if (String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_tipo.getItemAt(i)).substring(0, 1).equals(rs.getString("VEICULO_PROP_TIPO"))) {
                                        Interface_CTe.txt_rodoviario_veic_prop_tipo.setSelectedIndex(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            Interface_CTe.check_veiculo_pertence_sim.setSelected(true);
                        }
                        // This runs after the box is ticked. If check_informar_veiculo is not
                        // selected, the call blanks the RENAVAM, plate and UF just loaded and
                        // ticks check_veiculo_pertence_sim. If check_veiculo_pertence_nao is
                        // selected, it also selects radio_taf_prop.
                        Class_CTe_Informar_Veiculo.Informar_Veiculo();
                    }
                }
            }
        } catch (Exception exception) {
            // Database errors, and any exception from the form updates above, end here as a
            // dialog.
            JOptionPane.showMessageDialog(null, exception.toString());
        }
    }
}
