/*
 * Locks or unlocks the recebedor block of the Interface_CTe form according to the index selected
 * in txt_tipo_recebedor. Informacoes_Recebedor clears and disables the fourteen recebedor
 * components when index 1 is chosen, and enables them otherwise. All state it touches lives in
 * static components of Interface_CTe, so they must be assigned before it is called. Repeated calls
 * are harmless, since each one sets every component's state anew.
 */
package cte;

public class Class_CTe_Tipo_Recebedor {
    
    /**
     * Protected and static, so other classes in package cte can run it directly on each selection
     * change.
     */
    protected static void Informacoes_Recebedor() {
       
        // Index 1 is the single locking case. Index 0, indexes above 1 and -1 with nothing
        // selected all go to the else branch.
        if (Interface_CTe.txt_tipo_recebedor.getSelectedIndex() == 1) {
            Interface_CTe.txt_recebedor_cnpj.setText("");
            Interface_CTe.txt_recebedor_ie.setText("");
            Interface_CTe.txt_recebedor_razao.setText("");
            Interface_CTe.txt_recebedor_fantasia.setText("");
            Interface_CTe.txt_recebedor_logradouro.setText("");
            Interface_CTe.txt_recebedor_numero.setText("");
            Interface_CTe.txt_recebedor_complemento.setText("");
            Interface_CTe.txt_recebedor_bairro.setText("");
            Interface_CTe.txt_recebedor_cep.setText("");
            Interface_CTe.txt_recebedor_ibge.setText("");
            // Selection index -1 clears uf and cidade, since they are selectors and setText does
            // not apply to them.
            Interface_CTe.txt_recebedor_uf.setSelectedIndex(-1);
            Interface_CTe.txt_recebedor_cidade.setSelectedIndex(-1);
            Interface_CTe.txt_recebedor_fone.setText("");
            Interface_CTe.txt_recebedor_mail.setText("");

            // The block ends both empty and uneditable, so no earlier recebedor input remains
            // while index 1 is chosen.
            Interface_CTe.txt_recebedor_cnpj.setEnabled(false);
            Interface_CTe.txt_recebedor_ie.setEnabled(false);
            Interface_CTe.txt_recebedor_razao.setEnabled(false);
            Interface_CTe.txt_recebedor_fantasia.setEnabled(false);
            Interface_CTe.txt_recebedor_logradouro.setEnabled(false);
            Interface_CTe.txt_recebedor_numero.setEnabled(false);
            Interface_CTe.txt_recebedor_complemento.setEnabled(false);
            Interface_CTe.txt_recebedor_bairro.setEnabled(false);
            Interface_CTe.txt_recebedor_cep.setEnabled(false);
            Interface_CTe.txt_recebedor_ibge.setEnabled(false);
            Interface_CTe.txt_recebedor_uf.setEnabled(false);
            Interface_CTe.txt_recebedor_cidade.setEnabled(false);
            Interface_CTe.txt_recebedor_fone.setEnabled(false);
            Interface_CTe.txt_recebedor_mail.setEnabled(false);

        } else {

            // Re-enabling does not restore cleared values. Fields emptied by a previous index-1
            // call stay empty, and any other text is kept.
            Interface_CTe.txt_recebedor_cnpj.setEnabled(true);
            Interface_CTe.txt_recebedor_ie.setEnabled(true);
            Interface_CTe.txt_recebedor_razao.setEnabled(true);
            Interface_CTe.txt_recebedor_fantasia.setEnabled(true);
            Interface_CTe.txt_recebedor_logradouro.setEnabled(true);
            Interface_CTe.txt_recebedor_numero.setEnabled(true);
            Interface_CTe.txt_recebedor_complemento.setEnabled(true);
            Interface_CTe.txt_recebedor_bairro.setEnabled(true);
            Interface_CTe.txt_recebedor_cep.setEnabled(true);
            Interface_CTe.txt_recebedor_ibge.setEnabled(true);
            Interface_CTe.txt_recebedor_uf.setEnabled(true);
            Interface_CTe.txt_recebedor_cidade.setEnabled(true);
            Interface_CTe.txt_recebedor_fone.setEnabled(true);
            Interface_CTe.txt_recebedor_mail.setEnabled(true);

        }

    }
}
