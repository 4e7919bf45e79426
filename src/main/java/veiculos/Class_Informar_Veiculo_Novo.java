/*
 * Runs when the ownership checkboxes of the new-vehicle screen change, and sets the state of its
 * owner fields. With the 'nao' box selected, the six owner fields become editable. With the 'sim'
 * box selected, they are disabled and cleared, so Save_Veiculo inserts empty owner data.
 */
package veiculos;

public class Class_Informar_Veiculo_Novo {
    
    protected static void Informar_Veiculo (){
        
        // Checking 'nao' before 'sim' means 'nao' decides when both are selected; if neither is,
        // no field is touched.
        if (Interface_Novo_Veiculo.check_veiculo_pertence_nao.isSelected()){
            Interface_Novo_Veiculo.txt_veic_prop_cpf.setEnabled(true);
            Interface_Novo_Veiculo.txt_veic_prop_rntrc.setEnabled(true);
            Interface_Novo_Veiculo.txt_veic_prop_ie.setEnabled(true);
            Interface_Novo_Veiculo.txt_veic_prop_nome.setEnabled(true);
            Interface_Novo_Veiculo.txt_veic_prop_uf.setEnabled(true);
            Interface_Novo_Veiculo.txt_veic_prop_tipo.setEnabled(true);
        }else if (Interface_Novo_Veiculo.check_veiculo_pertence_sim.isSelected()){
            Interface_Novo_Veiculo.txt_veic_prop_cpf.setEnabled(false);
            Interface_Novo_Veiculo.txt_veic_prop_rntrc.setEnabled(false);
            Interface_Novo_Veiculo.txt_veic_prop_ie.setEnabled(false);
            Interface_Novo_Veiculo.txt_veic_prop_nome.setEnabled(false);
            Interface_Novo_Veiculo.txt_veic_prop_uf.setEnabled(false);
            Interface_Novo_Veiculo.txt_veic_prop_tipo.setEnabled(false);
            
            Interface_Novo_Veiculo.txt_veic_prop_cpf.setText("");
            Interface_Novo_Veiculo.txt_veic_prop_rntrc.setText("");
            Interface_Novo_Veiculo.txt_veic_prop_ie.setText("");
            Interface_Novo_Veiculo.txt_veic_prop_nome.setText("");
            // Clearing the selection makes getSelectedItem return null, which Save_Veiculo turns
            // into an empty owner UF and type.
            Interface_Novo_Veiculo.txt_veic_prop_uf.setSelectedIndex(-1);
            Interface_Novo_Veiculo.txt_veic_prop_tipo.setSelectedIndex(-1);
        }
        
    }    
    
}
