/*
 * Locks or unlocks the destinatario block of the Interface_CTe form, driven by the index chosen in
 * txt_tipo_destinatario. When index 1 is chosen, Informacoes_Destinatario wipes and disables the
 * fourteen destinatario components; for any other index it enables them. It keeps no state of its
 * own and works only on static components of Interface_CTe, so those must already be assigned when
 * it runs. Each call sets the enabled state from scratch, so it can be called again whenever the
 * selection changes.
 */
package cte;

public class Class_CTe_Tipo_Destinatario {
    
    /**
     * Protected and static, so classes in package cte such as Interface_CTe can call it without an
     * instance.
     */
    protected static void Informacoes_Destinatario() {
       
        // Only index 1 locks the block. Index 0, any higher index and -1 (nothing selected) all
        // fall to the else branch and leave the block editable.
        if (Interface_CTe.txt_tipo_destinatario.getSelectedIndex() == 1) {
            Interface_CTe.txt_destinatario_cnpj.setText("");
            Interface_CTe.txt_destinatario_ie.setText("");
            Interface_CTe.txt_destinatario_razao.setText("");
            Interface_CTe.txt_destinatario_fantasia.setText("");
            Interface_CTe.txt_destinatario_logradouro.setText("");
            Interface_CTe.txt_destinatario_numero.setText("");
            Interface_CTe.txt_destinatario_complemento.setText("");
            Interface_CTe.txt_destinatario_bairro.setText("");
            Interface_CTe.txt_destinatario_cep.setText("");
            Interface_CTe.txt_destinatario_ibge.setText("");
            // uf and cidade are selectors, not text fields, so they are reset with index -1, which
            // leaves no entry chosen.
            Interface_CTe.txt_destinatario_uf.setSelectedIndex(-1);
            Interface_CTe.txt_destinatario_cidade.setSelectedIndex(-1);
            Interface_CTe.txt_destinatario_fone.setText("");
            Interface_CTe.txt_destinatario_mail.setText("");

            // With every component empty and disabled, nothing typed earlier for this block
            // survives while index 1 stays chosen.
            Interface_CTe.txt_destinatario_cnpj.setEnabled(false);
            Interface_CTe.txt_destinatario_ie.setEnabled(false);
            Interface_CTe.txt_destinatario_razao.setEnabled(false);
            Interface_CTe.txt_destinatario_fantasia.setEnabled(false);
            Interface_CTe.txt_destinatario_logradouro.setEnabled(false);
            Interface_CTe.txt_destinatario_numero.setEnabled(false);
            Interface_CTe.txt_destinatario_complemento.setEnabled(false);
            Interface_CTe.txt_destinatario_bairro.setEnabled(false);
            Interface_CTe.txt_destinatario_cep.setEnabled(false);
            Interface_CTe.txt_destinatario_ibge.setEnabled(false);
            Interface_CTe.txt_destinatario_uf.setEnabled(false);
            Interface_CTe.txt_destinatario_cidade.setEnabled(false);
            Interface_CTe.txt_destinatario_fone.setEnabled(false);
            Interface_CTe.txt_destinatario_mail.setEnabled(false);

        } else {

            // Enabling neither clears nor restores anything. Fields wiped by an earlier index-1
            // call stay empty, and text typed before stays as it was.
            Interface_CTe.txt_destinatario_cnpj.setEnabled(true);
            Interface_CTe.txt_destinatario_ie.setEnabled(true);
            Interface_CTe.txt_destinatario_razao.setEnabled(true);
            Interface_CTe.txt_destinatario_fantasia.setEnabled(true);
            Interface_CTe.txt_destinatario_logradouro.setEnabled(true);
            Interface_CTe.txt_destinatario_numero.setEnabled(true);
            Interface_CTe.txt_destinatario_complemento.setEnabled(true);
            Interface_CTe.txt_destinatario_bairro.setEnabled(true);
            Interface_CTe.txt_destinatario_cep.setEnabled(true);
            Interface_CTe.txt_destinatario_ibge.setEnabled(true);
            Interface_CTe.txt_destinatario_uf.setEnabled(true);
            Interface_CTe.txt_destinatario_cidade.setEnabled(true);
            Interface_CTe.txt_destinatario_fone.setEnabled(true);
            Interface_CTe.txt_destinatario_mail.setEnabled(true);

        }

    }
}
