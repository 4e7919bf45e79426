/*
 * Sets which vehicle and owner inputs of Interface_CTe can be used, based on the current state of
 * its checkboxes. It is also called at the end of Class_CTe_Informacoes_Veiculo. It works in two
 * stages that must stay in this order. The first follows check_informar_veiculo and, when that box
 * is off, clears the vehicle inputs and ticks check_veiculo_pertence_sim. The second then reads
 * the pertence boxes to either enable the owner inputs or disable and clear them.
 */
package cte;

public class Class_CTe_Informar_Veiculo {
    protected static void Informar_Veiculo() {
        // When the box is checked, this stage only enables inputs. Existing text is kept, so
        // values loaded from the database survive.
        if (Interface_CTe.check_informar_veiculo.isSelected()) {
            Interface_CTe.btn_buscar_veiculo.setEnabled(true);
            Interface_CTe.txt_rodoviario_veic_renavam.setEnabled(true);
            Interface_CTe.txt_rodoviario_veic_placa.setEnabled(true);
            Interface_CTe.txt_rodoviario_veic_uf.setEnabled(true);
            
            Interface_CTe.check_veiculo_pertence_sim.setEnabled(true);
            Interface_CTe.check_veiculo_pertence_nao.setEnabled(true);
        } else {
            Interface_CTe.btn_buscar_veiculo.setEnabled(false);
            Interface_CTe.txt_rodoviario_veic_renavam.setEnabled(false);
            Interface_CTe.txt_rodoviario_veic_placa.setEnabled(false);
            Interface_CTe.txt_rodoviario_veic_uf.setEnabled(false);

            Interface_CTe.check_veiculo_pertence_sim.setEnabled(false);
            Interface_CTe.check_veiculo_pertence_nao.setEnabled(false);

            Interface_CTe.txt_rodoviario_veic_renavam.setText("");
            Interface_CTe.txt_rodoviario_veic_placa.setText("");
            // An index of -1 leaves the combo with no selected item.
            Interface_CTe.txt_rodoviario_veic_uf.setSelectedIndex(-1);
            // Ticking this here means the second stage, which reads the boxes next, clears the
            // owner inputs as well. The exception is if check_veiculo_pertence_nao still reports
            // selected, because that box is tested first.
            Interface_CTe.check_veiculo_pertence_sim.setSelected(true);
        }
        
        // check_veiculo_pertence_nao is tested first, so it wins if both boxes report selected. If
        // neither is selected, the owner inputs are left untouched.
        if (Interface_CTe.check_veiculo_pertence_nao.isSelected()) {
            Interface_CTe.radio_taf_prop.setEnabled(true);
            Interface_CTe.radio_registro_estadual_prop.setEnabled(true);
            // radio_taf_prop is re-selected on every call, which resets any earlier choice of the
            // state registration option. The editability of txt_registro_estadual_prop is not
            // changed on this branch.
            Interface_CTe.radio_taf_prop.setSelected(true);
            Interface_CTe.txt_taf_prop.setEditable(true);
            Interface_CTe.txt_rodoviario_veic_prop_cpf.setEnabled(true);
            Interface_CTe.txt_rodoviario_veic_prop_rntrc.setEnabled(true);
            Interface_CTe.txt_rodoviario_veic_prop_ie.setEnabled(true);
            Interface_CTe.txt_rodoviario_veic_prop_nome.setEnabled(true);
            Interface_CTe.txt_rodoviario_veic_prop_uf.setEnabled(true);
            Interface_CTe.txt_rodoviario_veic_prop_tipo.setEnabled(true);
        } else if (Interface_CTe.check_veiculo_pertence_sim.isSelected()) {
            Interface_CTe.radio_taf_prop.setEnabled(false);
            Interface_CTe.txt_taf_prop.setEditable(false);
            Interface_CTe.radio_registro_estadual_prop.setEnabled(false);
            Interface_CTe.txt_registro_estadual_prop.setEditable(false);
            Interface_CTe.txt_rodoviario_veic_prop_cpf.setEnabled(false);
            Interface_CTe.txt_rodoviario_veic_prop_rntrc.setEnabled(false);
            Interface_CTe.txt_rodoviario_veic_prop_ie.setEnabled(false);
            Interface_CTe.txt_rodoviario_veic_prop_nome.setEnabled(false);
            Interface_CTe.txt_rodoviario_veic_prop_uf.setEnabled(false);
            Interface_CTe.txt_rodoviario_veic_prop_tipo.setEnabled(false);

            Interface_CTe.txt_rodoviario_veic_prop_cpf.setText("");
            Interface_CTe.txt_rodoviario_veic_prop_rntrc.setText("");
            Interface_CTe.txt_rodoviario_veic_prop_ie.setText("");
            Interface_CTe.txt_rodoviario_veic_prop_nome.setText("");
            // Both owner combos lose their selection, matching the emptied text fields.
            Interface_CTe.txt_rodoviario_veic_prop_uf.setSelectedIndex(-1);
            Interface_CTe.txt_rodoviario_veic_prop_tipo.setSelectedIndex(-1);
        }
    }
}
