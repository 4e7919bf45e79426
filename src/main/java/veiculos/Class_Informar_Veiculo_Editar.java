/*
 * Enables or locks the owner fields of the vehicle edit screen, based on its two ownership
 * checkboxes. Selecting the 'nao' box opens the six owner fields for input. Selecting the 'sim'
 * box disables them and empties them, so Update_Veiculo later stores empty owner values.
 */
package veiculos;

public class Class_Informar_Veiculo_Editar {

    protected static void Informar_Veiculo (){
        // The 'nao' box is tested first, so it wins if both are selected; with neither selected
        // the method changes nothing.
        if (Interface_Editar_Veiculo.check_veiculo_pertence_nao.isSelected()){
            Interface_Editar_Veiculo.txt_veic_prop_cpf.setEnabled(true);
            Interface_Editar_Veiculo.txt_veic_prop_rntrc.setEnabled(true);
            Interface_Editar_Veiculo.txt_veic_prop_ie.setEnabled(true);
            Interface_Editar_Veiculo.txt_veic_prop_nome.setEnabled(true);
            Interface_Editar_Veiculo.txt_veic_prop_uf.setEnabled(true);
            Interface_Editar_Veiculo.txt_veic_prop_tipo.setEnabled(true);
        }else if (Interface_Editar_Veiculo.check_veiculo_pertence_sim.isSelected()){
            Interface_Editar_Veiculo.txt_veic_prop_cpf.setEnabled(false);
            Interface_Editar_Veiculo.txt_veic_prop_rntrc.setEnabled(false);
            Interface_Editar_Veiculo.txt_veic_prop_ie.setEnabled(false);
            Interface_Editar_Veiculo.txt_veic_prop_nome.setEnabled(false);
            Interface_Editar_Veiculo.txt_veic_prop_uf.setEnabled(false);
            Interface_Editar_Veiculo.txt_veic_prop_tipo.setEnabled(false);
            
            Interface_Editar_Veiculo.txt_veic_prop_cpf.setText("");
            Interface_Editar_Veiculo.txt_veic_prop_rntrc.setText("");
            Interface_Editar_Veiculo.txt_veic_prop_ie.setText("");
            Interface_Editar_Veiculo.txt_veic_prop_nome.setText("");
            // Index -1 leaves the combo with no selection, so getSelectedItem returns null, which
            // the update maps to an empty string.
            Interface_Editar_Veiculo.txt_veic_prop_uf.setSelectedIndex(-1);
            Interface_Editar_Veiculo.txt_veic_prop_tipo.setSelectedIndex(-1);
        }
    }    
    
}
