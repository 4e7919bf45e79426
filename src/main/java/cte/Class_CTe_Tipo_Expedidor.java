/*
 * Locks or unlocks the expedidor block of the Interface_CTe form, driven by the index chosen in
 * txt_tipo_expedidor. When index 1 is chosen, Informacoes_Expedidor clears and disables the
 * fourteen expedidor components; for any other index it re-enables them. It has no state of its
 * own and reads and writes only static components of Interface_CTe, which must already be assigned
 * before the call.
 */
package cte;

public class Class_CTe_Tipo_Expedidor {
    
    /**
     * Protected and static, so callable from within package cte without creating an instance.
     */
    protected static void Informacoes_Expedidor() {
       
        // Only index 1 triggers the wipe. Index 0, higher indexes and -1 when nothing is selected
        // all enable the block instead.
        if (Interface_CTe.txt_tipo_expedidor.getSelectedIndex() == 1) {
            Interface_CTe.txt_expedidor_cnpj.setText("");
            Interface_CTe.txt_expedidor_ie.setText("");
            Interface_CTe.txt_expedidor_razao.setText("");
            Interface_CTe.txt_expedidor_fantasia.setText("");
            Interface_CTe.txt_expedidor_logradouro.setText("");
            Interface_CTe.txt_expedidor_numero.setText("");
            Interface_CTe.txt_expedidor_complemento.setText("");
            Interface_CTe.txt_expedidor_bairro.setText("");
            Interface_CTe.txt_expedidor_cep.setText("");
            Interface_CTe.txt_expedidor_ibge.setText("");
            // The uf and cidade selectors have no text to blank, so index -1 is used to leave
            // neither with a chosen entry.
            Interface_CTe.txt_expedidor_uf.setSelectedIndex(-1);
            Interface_CTe.txt_expedidor_cidade.setSelectedIndex(-1);
            Interface_CTe.txt_expedidor_fone.setText("");
            Interface_CTe.txt_expedidor_mail.setText("");

            // Disabling every component after clearing it means the emptied block cannot be
            // refilled until the selection moves off index 1.
            Interface_CTe.txt_expedidor_cnpj.setEnabled(false);
            Interface_CTe.txt_expedidor_ie.setEnabled(false);
            Interface_CTe.txt_expedidor_razao.setEnabled(false);
            Interface_CTe.txt_expedidor_fantasia.setEnabled(false);
            Interface_CTe.txt_expedidor_logradouro.setEnabled(false);
            Interface_CTe.txt_expedidor_numero.setEnabled(false);
            Interface_CTe.txt_expedidor_complemento.setEnabled(false);
            Interface_CTe.txt_expedidor_bairro.setEnabled(false);
            Interface_CTe.txt_expedidor_cep.setEnabled(false);
            Interface_CTe.txt_expedidor_ibge.setEnabled(false);
            Interface_CTe.txt_expedidor_uf.setEnabled(false);
            Interface_CTe.txt_expedidor_cidade.setEnabled(false);
            Interface_CTe.txt_expedidor_fone.setEnabled(false);
            Interface_CTe.txt_expedidor_mail.setEnabled(false);

        } else {

            // This branch only enables. Values cleared by an earlier index-1 call are not brought
            // back, and existing text is kept.
            Interface_CTe.txt_expedidor_cnpj.setEnabled(true);
            Interface_CTe.txt_expedidor_ie.setEnabled(true);
            Interface_CTe.txt_expedidor_razao.setEnabled(true);
            Interface_CTe.txt_expedidor_fantasia.setEnabled(true);
            Interface_CTe.txt_expedidor_logradouro.setEnabled(true);
            Interface_CTe.txt_expedidor_numero.setEnabled(true);
            Interface_CTe.txt_expedidor_complemento.setEnabled(true);
            Interface_CTe.txt_expedidor_bairro.setEnabled(true);
            Interface_CTe.txt_expedidor_cep.setEnabled(true);
            Interface_CTe.txt_expedidor_ibge.setEnabled(true);
            Interface_CTe.txt_expedidor_uf.setEnabled(true);
            Interface_CTe.txt_expedidor_cidade.setEnabled(true);
            Interface_CTe.txt_expedidor_fone.setEnabled(true);
            Interface_CTe.txt_expedidor_mail.setEnabled(true);

        }

    }
}
