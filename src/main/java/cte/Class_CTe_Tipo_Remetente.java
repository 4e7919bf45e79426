/*
 * Locks or unlocks the remetente block of the Interface_CTe form from the index chosen in
 * txt_tipo_remetente. With index 1, Informacoes_Remetente clears and disables the fourteen
 * remetente components; with any other index it makes them editable. It keeps nothing itself and
 * works on static components of Interface_CTe, which must be assigned before the call. Because
 * every call rewrites the enabled state of all fourteen components, calling it repeatedly is
 * consistent.
 */
package cte;

public class Class_CTe_Tipo_Remetente {
    
    /**
     * Protected and static, reachable from package cte with no instance.
     */
    protected static void Informacoes_Remetente() {
       
        // Only index 1 clears and locks. Index 0, higher indexes and -1 when no item is selected
        // all unlock the block.
        if (Interface_CTe.txt_tipo_remetente.getSelectedIndex() == 1) {
            Interface_CTe.txt_remetente_cnpj.setText("");
            Interface_CTe.txt_remetente_ie.setText("");
            Interface_CTe.txt_remetente_razao.setText("");
            Interface_CTe.txt_remetente_fantasia.setText("");
            Interface_CTe.txt_remetente_logradouro.setText("");
            Interface_CTe.txt_remetente_numero.setText("");
            Interface_CTe.txt_remetente_complemento.setText("");
            Interface_CTe.txt_remetente_bairro.setText("");
            Interface_CTe.txt_remetente_cep.setText("");
            Interface_CTe.txt_remetente_ibge.setText("");
            // For the uf and cidade selectors, index -1 stands in for blank text and leaves no
            // entry chosen.
            Interface_CTe.txt_remetente_uf.setSelectedIndex(-1);
            Interface_CTe.txt_remetente_cidade.setSelectedIndex(-1);
            Interface_CTe.txt_remetente_fone.setText("");
            Interface_CTe.txt_remetente_mail.setText("");

            // Each component is disabled only after being emptied, so the block cannot keep stale
            // remetente data while index 1 is chosen.
            Interface_CTe.txt_remetente_cnpj.setEnabled(false);
            Interface_CTe.txt_remetente_ie.setEnabled(false);
            Interface_CTe.txt_remetente_razao.setEnabled(false);
            Interface_CTe.txt_remetente_fantasia.setEnabled(false);
            Interface_CTe.txt_remetente_logradouro.setEnabled(false);
            Interface_CTe.txt_remetente_numero.setEnabled(false);
            Interface_CTe.txt_remetente_complemento.setEnabled(false);
            Interface_CTe.txt_remetente_bairro.setEnabled(false);
            Interface_CTe.txt_remetente_cep.setEnabled(false);
            Interface_CTe.txt_remetente_ibge.setEnabled(false);
            Interface_CTe.txt_remetente_uf.setEnabled(false);
            Interface_CTe.txt_remetente_cidade.setEnabled(false);
            Interface_CTe.txt_remetente_fone.setEnabled(false);
            Interface_CTe.txt_remetente_mail.setEnabled(false);

        } else {

            // Nothing is cleared or refilled here. Text wiped by a former index-1 call stays
            // empty, and typed text stays as it was.
            Interface_CTe.txt_remetente_cnpj.setEnabled(true);
            Interface_CTe.txt_remetente_ie.setEnabled(true);
            Interface_CTe.txt_remetente_razao.setEnabled(true);
            Interface_CTe.txt_remetente_fantasia.setEnabled(true);
            Interface_CTe.txt_remetente_logradouro.setEnabled(true);
            Interface_CTe.txt_remetente_numero.setEnabled(true);
            Interface_CTe.txt_remetente_complemento.setEnabled(true);
            Interface_CTe.txt_remetente_bairro.setEnabled(true);
            Interface_CTe.txt_remetente_cep.setEnabled(true);
            Interface_CTe.txt_remetente_ibge.setEnabled(true);
            Interface_CTe.txt_remetente_uf.setEnabled(true);
            Interface_CTe.txt_remetente_cidade.setEnabled(true);
            Interface_CTe.txt_remetente_fone.setEnabled(true);
            Interface_CTe.txt_remetente_mail.setEnabled(true);

        }

    }
}
