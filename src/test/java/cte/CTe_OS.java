/*
 * Drives the CT-e form for the tests the way a user would. Preencher opens a form inside the main
 * window and sets each combo through Escolher and each text field directly. It then picks the
 * tomador by an id read with Valor and finally calls Numero to stamp a new number into the access
 * key the form already generated. The counter ultimo is shared by every call in the run, so each
 * filled form gets a distinct number. Valor also serves the other tests for plain reads, updates
 * and inserts against the database.
 */
package cte;

import static cte.Interface_CTe.*;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import principal.Interface_Principal;

/** Test helper: the CT-e form opened as the program does and filled as a user would for a CT-e OS that passes validation. */
final class CTe_OS {

    /**
     * Only static helpers, so no instances.
     */
    private CTe_OS() {
    }

    /** Numbers not used before (by earlier runs either): from the clock at first use, one up each time. */
    private static int ultimo = (int) (System.currentTimeMillis() % 800_000_000L) + 100_000_000;

    /** Opens a new form (and the main window if there is none), fills it as a CT-e OS with a new number and returns that number. */
    static int Preencher() throws Exception {
        // The form is opened inside the main window's desktop pane, so that window has to exist
        // first.
        if (Interface_Principal.jDesktopPane1 == null) {
            new Interface_Principal().setVisible(true);
        }
        Interface_Principal.Abrir(new Interface_CTe());
        Object[][] campos = { { txt_cte_modelo, "67" }, { txt_cte_cfop, "5353" }, { txt_cte_natureza_operacao, "Prestação de serviço de transporte" },
            { txt_local_emissao_uf, "PR" }, { txt_local_emissao_cidade, "Curitiba (" }, { txt_inicio_prestacao_uf, "PR" }, { txt_inicio_prestacao_cidade, "Curitiba (" },
            { txt_termino_prestacao_uf, "SC" }, { txt_termino_prestacao_cidade, "Joinville (" }, { txt_tipo_tomador, "4" },
            { txt_tipo_remetente, "Não" }, { txt_tipo_expedidor, "Não" }, { txt_tipo_recebedor, "Não" }, { txt_tipo_destinatario, "Não" },
            { txt_servico_total_prestacao, "1.500,00" }, { txt_servico_valor_receber, "1.500,00" }, { txt_servico_prestado, "Fretamento de ônibus" },
            { txt_quantidade_carga, "40,0000" }, { txt_icms_situacao_tributaria, "00" }, { txt_icms_bc, "1.500,00" }, { txt_icms_aliquota, "12,00" },
            { txt_icms_valor, "180,00" }, { txt_seguro_resp_seguro, "4" }, { txt_taf, "123456789012" }, { txt_rodoviario_rntrc, "12345678" },
            { txt_rodoviario_veic_renavam, "12345678901" }, { txt_rodoviario_veic_placa, "ABC1D23" }, { txt_rodoviario_veic_uf, "PR" },
            { txt_taf_prop, "210987654321" }, { txt_rodoviario_veic_prop_cpf, "52998224725" }, { txt_rodoviario_veic_prop_rntrc, "87654321" },
            { txt_rodoviario_veic_prop_ie, "9012345678" }, { txt_rodoviario_veic_prop_nome, "José Proprietário" }, { txt_rodoviario_veic_prop_uf, "SC" },
            { txt_rodoviario_veic_prop_tipo, "1" } };
        // Clicked before the loop so the vehicle and owner fields are enabled when the loop fills
        // them.
        check_informar_veiculo.doClick();
        check_veiculo_pertence_nao.doClick();
        // Entries run in array order, and each UF comes before its city because picking a UF loads
        // that state's city list.
        for (Object[] c : campos) {
            // City items read "Name (id)", so a prefix such as "Curitiba (" selects the city
            // without knowing its id.
            if (c[0] instanceof JComboBox) {
                Escolher((JComboBox<?>) c[0], (String) c[1]);
            } else {
                ((JTextComponent) c[0]).setText((String) c[1]);
            }
        }
        // The tomador is the client with this CNPJ; if no such client exists, Valor returns null
        // and that null is passed on.
        Class_CTe_Informacoes_Tomador.GetTomador("C", Valor("select CLIENTE_ID from CLIENTES where CLIENTE_DOCUMENTO = '45781290000196'"));
        ((DefaultTableModel) Table_Servicos.getModel()).addRow(new Object[] { "Frete", "1500,00" });
        txt_rodoviario_data_viag.setDate(new java.util.Date());
        // Pre-increment, so the first number is one above the clock-based start and is also the
        // value returned.
        Numero(++ultimo);
        return ultimo;
    }

    /** Gives the form that CT-e number, in its field and in the access key (with the key's check digit). */
    static void Numero(int numero) {
        // Keeps the 25 characters before the number and the 9 after it, and drops the old check
        // digit at index 43. The number fills indexes 25 to 33, zero padded, so 42 becomes
        // "000000042". The field must already hold at least 43 characters.
        String chave = txt_cte_chave_acesso.getText().substring(0, 25) + String.format("%09d", numero) + txt_cte_chave_acesso.getText().substring(34, 43);
        // The check digit is computed over the 43-character body and appended as the 44th
        // character.
        String dv = String.valueOf(Class_CTe_Gera_Chave_Acesso.modulo11(chave));
        txt_cte_numero.setText(String.valueOf(numero));
        txt_cte_chave_acesso.setText(chave + dv);
        txt_cte_digito_verificador.setText(dv);
    }

    /** What the user does: picks the first item that starts with the text and closes the list. */
    static void Escolher(JComboBox<?> combo, String inicio) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (String.valueOf(combo.getItemAt(i)).startsWith(inicio)) {
                combo.setSelectedIndex(i);
                // Fires the popup-closing listeners as a user closing the list would, so the
                // form's reactions to a choice run.
                combo.firePopupMenuWillBecomeInvisible();
                return;
            }
        }
        // A missing item fails the calling test instead of leaving the previous selection in
        // place.
        throw new AssertionError("no item " + inicio);
    }

    /** First value of the query's first row, or null. */
    static String Valor(String sql, Object... valores) throws Exception {
        // Each call opens its own connection and closes it together with the statement.
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement p = conn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                p.setObject(i + 1, valores[i]);
            }
            // execute returns false for updates and plain inserts, so those calls return null; an
            // insert with "returning" yields a row.
            if (!p.execute()) {
                return null;
            }
            try (ResultSet rs = p.getResultSet()) {
                // Only the first column of the first row is read, as text; an empty result gives
                // null.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
