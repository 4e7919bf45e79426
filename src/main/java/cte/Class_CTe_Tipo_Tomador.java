/*
 * Locks or unlocks the tomador block of the Interface_CTe form from a code parsed out of the item
 * selected in txt_tipo_tomador, rather than from a raw selector index. Informacoes_Tomador takes
 * the selected item as a String and cuts off its leading code. Only code "4" enables the fourteen
 * tomador components; every other code clears and disables them. It holds no state and works on
 * static components of Interface_CTe, which must be assigned first.
 */
package cte;

public class Class_CTe_Tipo_Tomador {
    
    /**
     * Protected and static, callable from package cte whenever the tomador selection changes.
     */
    protected static void Informacoes_Tomador() {
        
        // The tomador code is the text before " -" in the selected item
        String Tomador = (String) Interface_CTe.txt_tipo_tomador.getSelectedItem();
        // For an item "4 - text", indexOf returns 1 and substring(0, 1) yields "4"; for "10 -
        // text" it returns 2 and yields "10".
        Integer caracter = Tomador.indexOf(" -");
        // An item without " -" gives indexOf -1, and substring then throws
        // StringIndexOutOfBoundsException. A null selection fails earlier with
        // NullPointerException, and a non-String item fails at the cast.
        String codigo_tomador = Tomador.substring(0, caracter);
        
        // The match is on the exact string, so "4" enables the block but "04" or " 4" would lock
        // it like any other code.
        if (codigo_tomador.equals("4") == false) {
            Interface_CTe.txt_tomador_cnpj.setText("");
            Interface_CTe.txt_tomador_ie.setText("");
            Interface_CTe.txt_tomador_razao.setText("");
            Interface_CTe.txt_tomador_fantasia.setText("");
            Interface_CTe.txt_tomador_logradouro.setText("");
            Interface_CTe.txt_tomador_numero.setText("");
            Interface_CTe.txt_tomador_complemento.setText("");
            Interface_CTe.txt_tomador_bairro.setText("");
            Interface_CTe.txt_tomador_cep.setText("");
            Interface_CTe.txt_tomador_ibge.setText("");
            // The uf and cidade selectors are reset with index -1, leaving no entry chosen, since
            // they hold no text.
            Interface_CTe.txt_tomador_uf.setSelectedIndex(-1);
            Interface_CTe.txt_tomador_cidade.setSelectedIndex(-1);
            Interface_CTe.txt_tomador_fone.setText("");
            Interface_CTe.txt_tomador_mail.setText("");

            // Disabling after clearing leaves the tomador block empty and read-only for every code
            // other than "4".
            Interface_CTe.txt_tomador_cnpj.setEnabled(false);
            Interface_CTe.txt_tomador_ie.setEnabled(false);
            Interface_CTe.txt_tomador_razao.setEnabled(false);
            Interface_CTe.txt_tomador_fantasia.setEnabled(false);
            Interface_CTe.txt_tomador_logradouro.setEnabled(false);
            Interface_CTe.txt_tomador_numero.setEnabled(false);
            Interface_CTe.txt_tomador_complemento.setEnabled(false);
            Interface_CTe.txt_tomador_bairro.setEnabled(false);
            Interface_CTe.txt_tomador_cep.setEnabled(false);
            Interface_CTe.txt_tomador_ibge.setEnabled(false);
            Interface_CTe.txt_tomador_uf.setEnabled(false);
            Interface_CTe.txt_tomador_cidade.setEnabled(false);
            Interface_CTe.txt_tomador_fone.setEnabled(false);
            Interface_CTe.txt_tomador_mail.setEnabled(false);

        } else {

            // Enabling restores nothing. Fields cleared by an earlier non-"4" code stay empty, and
            // typed text is kept.
            Interface_CTe.txt_tomador_cnpj.setEnabled(true);
            Interface_CTe.txt_tomador_ie.setEnabled(true);
            Interface_CTe.txt_tomador_razao.setEnabled(true);
            Interface_CTe.txt_tomador_fantasia.setEnabled(true);
            Interface_CTe.txt_tomador_logradouro.setEnabled(true);
            Interface_CTe.txt_tomador_numero.setEnabled(true);
            Interface_CTe.txt_tomador_complemento.setEnabled(true);
            Interface_CTe.txt_tomador_bairro.setEnabled(true);
            Interface_CTe.txt_tomador_cep.setEnabled(true);
            Interface_CTe.txt_tomador_ibge.setEnabled(true);
            Interface_CTe.txt_tomador_uf.setEnabled(true);
            Interface_CTe.txt_tomador_cidade.setEnabled(true);
            Interface_CTe.txt_tomador_fone.setEnabled(true);
            Interface_CTe.txt_tomador_mail.setEnabled(true);

        }

    }
}
