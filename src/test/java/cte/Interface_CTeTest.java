/*
 * Uses the CT-e window as a user would, with one main window for the class and a new Interface_CTe
 * opened before each test. The tests cover issuer data and the access key on open and after a
 * model change, UF and city lists that fill CEP and IBGE, party types that lock and clear fields,
 * party and vehicle search windows that fill the form, and previous-document tables that empty
 * when unchecked. Rows are inserted through Valor, and Digitos makes their documents, names and
 * plates unique. Escolher_Linha finds the open search window with Achar, types a filter, presses
 * Enter and double-clicks the single remaining row.
 */
package cte;

import static org.junit.jupiter.api.Assertions.*;

import banco_de_dados.Class_Conexao;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Dialogos;

class Interface_CTeTest {

    @BeforeAll
    static void Principal() {
        // Created once, because every form opens in its desktop pane and Escolher_Linha looks for
        // search windows there.
        new Interface_Principal().setVisible(true);
    }

    @BeforeEach
    void Abrir() {
        Dialogos.Iniciar();
        // A new form per test, with the dialog log reset first.
        Interface_Principal.Abrir(new Interface_CTe());
    }

    /** First value of the query's first row. */
    private static String Valor(String sql, Object... valores) throws Exception {
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement p = conn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                p.setObject(i + 1, valores[i]);
            }
            // Unlike CTe_OS.Valor this uses executeQuery, so each statement must return rows; the
            // inserts below end in "returning" for that reason.
            try (ResultSet rs = p.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** Digits not used before, n of them. */
    private static String Digitos(int n) {
        // Milliseconds and nanoseconds are joined and the last n digits taken, so the
        // fast-changing nanosecond digits come last. For example, a string ending "...483920157"
        // gives "920157" for n = 6. n must not exceed the string's length.
        String t = "" + System.currentTimeMillis() + System.nanoTime();
        return t.substring(t.length() - n);
    }

    /** What the user does: picks the item that starts with the text and closes the list. */
    private static void Escolher(JComboBox<String> combo, String inicio) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).startsWith(inicio)) {
                combo.setSelectedIndex(i);
                // Closing the popup fires the listeners that fill the dependent fields.
                combo.firePopupMenuWillBecomeInvisible();
                return;
            }
        }
        fail("no item " + inicio);
    }

    private static <T> T Achar(Container c, Class<T> classe) {
        for (Component k : c.getComponents()) {
            // Depth-first, in component order: a match is returned at once, otherwise the search
            // descends into containers. The result is null when nothing matches.
            T t = classe.isInstance(k) ? classe.cast(k) : k instanceof Container ? Achar((Container) k, classe) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Double-clicks the first row of the open search window of that class. */
    private static void Escolher_Linha(Class<?> janela, String filtro) {
        for (JInternalFrame f : Interface_Principal.jDesktopPane1.getAllFrames()) {
            // The class must match exactly, so subclasses are not found, and hidden windows of
            // that class are skipped.
            if (f.getClass() == janela && f.isVisible()) {
                if (filtro != null) {
                    // The first text field in the window is taken as its filter field.
                    JTextField t = Achar(f, JTextField.class);
                    t.setText(filtro);
                    // Enter goes straight to the field's key listeners rather than through the
                    // event queue, so the search has run before the table is read.
                    for (java.awt.event.KeyListener k : t.getKeyListeners()) {
                        k.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                    }
                }
                JTable t = Achar(f, JTable.class);
                // The filter must narrow the list to exactly one row.
                assertEquals(1, t.getRowCount());
                // A double click (click count 2) at point 5,5 lands in the first row; the window
                // closes on the choice, as the next check confirms.
                t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
                assertFalse(f.isVisible());
                return;
            }
        }
        fail("no open " + janela.getSimpleName());
    }

    @Test
    void abreComEmissorFiscoEChaveENovaChaveAoTrocarOModelo() throws Exception {
        // The form shows the company CNPJ as digits only.
        assertEquals(Valor("select EMPRESA_CNPJ from INF_EMPRESA").replaceAll("[^0-9]", ""), Interface_CTe.txt_emissor_cnpj.getText());
        String cidade = Valor("select EMPRESA_CIDADE from INF_EMPRESA");
        // City items end with "(id)", and UF items start with the two-letter code.
        assertTrue(String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).endsWith("(" + cidade + ")"));
        assertEquals(Valor("select CIDADE_UF from CIDADES where CIDADE_ID = ?", cidade), String.valueOf(Interface_CTe.txt_emissor_uf.getSelectedItem()).substring(0, 2));
        assertEquals(Valor("select CTE_INF_CPL from CTE_INF_PRE_DEFINIDAS"), Interface_CTe.txt_inf_add_fisco.getText());
        assertNotNull(Interface_CTe.txt_cte_data_emissao.getDate());
        // For each model the key must hold 44 digits, with the model at indexes 20 and 21, the
        // CNPJ at 6 to 19, the numeric code at 35 to 42 and the check digit last, computed by
        // modulo11 over the first 43.
        for (String modelo : new String[] { "57", "67" }) {
            Interface_CTe.txt_cte_modelo.setSelectedItem(modelo);
            String chave = Interface_CTe.txt_cte_chave_acesso.getText();
            assertTrue(chave.matches("[0-9]{44}"), chave);
            assertEquals(modelo, chave.substring(20, 22));
            assertEquals(Interface_CTe.txt_emissor_cnpj.getText(), chave.substring(6, 20));
            assertEquals(String.valueOf(Class_CTe_Gera_Chave_Acesso.modulo11(chave.substring(0, 43))), Interface_CTe.txt_cte_digito_verificador.getText());
            assertEquals(chave.substring(35, 43), Interface_CTe.txt_cte_codigo_numerico.getText());
        }
        assertTrue(Dialogos.MENSAGENS.isEmpty(), Dialogos.MENSAGENS.toString());
        // locked on open; a change turns the DACTE and the send off again
        assertFalse(Interface_CTe.txt_tomador_cnpj.isEnabled() || Interface_CTe.txt_documento_ant_cpf.isEnabled() || Interface_CTe.txt_rodoviario_veic_placa.isEnabled());
        assertFalse(Interface_CTe.btn_visualizar_dacte.isEnabled() || Interface_CTe.btn_enviar_cte.isEnabled());
        Interface_CTe.btn_enviar_cte.setEnabled(true);
        Interface_CTe.txt_cte_cfop.setText("5353");
        assertFalse(Interface_CTe.btn_enviar_cte.isEnabled());
    }

    @Test
    void ufListaCidadesECidadePreencheCepEIbge() throws Exception {
        // A full "Joinville (id)" label selects exactly that city, even if other names start the
        // same way.
        String id = Valor("select CIDADE_ID from CIDADES where CIDADE_IBGE = '4209102'");
        Escolher(Interface_CTe.txt_remetente_uf, "SC");
        Escolher(Interface_CTe.txt_remetente_cidade, "Joinville (" + id + ")");
        assertEquals("89201000", Interface_CTe.txt_remetente_cep.getText());
        assertEquals("4209102", Interface_CTe.txt_remetente_ibge.getText());
        Escolher(Interface_CTe.txt_local_emissao_uf, "PR");
        // The list holds exactly the cities stored for PR.
        assertEquals(Integer.parseInt(Valor("select count(*) from CIDADES where CIDADE_UF = 'PR'")), Interface_CTe.txt_local_emissao_cidade.getItemCount());
        // The "(" keeps names that merely begin with Londrina from matching.
        Escolher(Interface_CTe.txt_local_emissao_cidade, "Londrina (");
        assertEquals("86010000", Interface_CTe.txt_local_emissao_cep.getText());
        assertEquals("4113700", Interface_CTe.txt_local_emissao_ibge.getText());
    }

    @Test
    void tiposTravamELimpamOsCampos() {
        Interface_CTe.txt_remetente_razao.setText("Alguém");
        Escolher(Interface_CTe.txt_remetente_uf, "SC");
        // Index 1 locks the remetente fields and clears them, including the UF selection; index 0
        // unlocks them again.
        Interface_CTe.txt_tipo_remetente.setSelectedIndex(1);
        assertFalse(Interface_CTe.txt_remetente_razao.isEnabled() || Interface_CTe.txt_remetente_uf.isEnabled());
        assertEquals("", Interface_CTe.txt_remetente_razao.getText());
        assertEquals(-1, Interface_CTe.txt_remetente_uf.getSelectedIndex());
        Interface_CTe.txt_tipo_remetente.setSelectedIndex(0);
        assertTrue(Interface_CTe.txt_remetente_razao.isEnabled());

        // Only "4 - Outros" opens the tomador's own fields; switching to another type locks them
        // and clears the name.
        Interface_CTe.txt_tipo_tomador.setSelectedItem("4 - Outros");
        assertTrue(Interface_CTe.txt_tomador_razao.isEnabled() && Interface_CTe.txt_tomador_cidade.isEnabled());
        Interface_CTe.txt_tomador_razao.setText("Outro tomador");
        Interface_CTe.txt_tipo_tomador.setSelectedItem("3 - Destinatário");
        assertFalse(Interface_CTe.txt_tomador_razao.isEnabled());
        assertEquals("", Interface_CTe.txt_tomador_razao.getText());
    }

    @Test
    void buscaPreencheAParteDeClienteEDeFornecedor() throws Exception {
        // 14-digit CNPJ and 11-digit CPF. Each name digit is shifted by 17 into a letter, '0' to
        // 'A' and '9' to 'J', so the only digit in the name is the trailing 1.
        String cnpj = "9" + Digitos(13), cpf = "8" + Digitos(10), nome = "Fornecedor Form " + Digitos(6).chars().mapToObj(c -> "" + (char) (c + 17)).collect(Collectors.joining()) + " 1";
        String joinville = Valor("select CIDADE_ID from CIDADES where CIDADE_IBGE = '4209102'");
        String maringa = Valor("select CIDADE_ID from CIDADES where CIDADE_IBGE = '4115200'");
        // The stored IE "254.111" and CEP "89201-555" must come back on the form as digits only.
        Valor("insert into CLIENTES (CLIENTE_TIPO, CLIENTE_DOCUMENTO, CLIENTE_RG_IE, CLIENTE_NOME, CLIENTE_FANTASIA, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                + "CLIENTE_BAIRRO, CLIENTE_CEP, CLIENTE_IBGE, CLIENTE_TELEFONE, CLIENTE_EMAIL, CLIENTE_CIDADE) values ('J', ?, '254.111', 'Cliente Form', 'Form', "
                + "'Rua A', '10', 'Centro', '89201-555', '4209102', '47 3333', 'a@b.c', ?) returning CLIENTE_ID", cnpj, joinville);
        Valor("insert into FORNECEDORES (FORNECEDOR_TIPO, FORNECEDOR_DOCUMENTO, FORNECEDOR_NOME, FORNECEDOR_LOGRADOURO, FORNECEDOR_NUMERO, FORNECEDOR_BAIRRO, "
                + "FORNECEDOR_CEP, FORNECEDOR_IBGE, FORNECEDOR_TELEFONE, FORNECEDOR_CIDADE) values ('F', ?, ?, 'Rua B', '20', 'Zona 1', '87020-111', '4115200', '44 1234', ?) "
                + "returning FORNECEDOR_ID", cpf, nome, maringa);

        Interface_CTe.txt_remetente_cnpj.setText(cnpj);
        Interface_CTe.btn_buscar_remetente.doClick();
        // No filter is typed, so the window must already show just the one party for the document
        // in the field.
        Escolher_Linha(Interface_CTe_Busca_Parte.class, null);
        assertEquals("Cliente Form", Interface_CTe.txt_remetente_razao.getText());
        assertEquals("254111", Interface_CTe.txt_remetente_ie.getText());
        assertEquals("89201555", Interface_CTe.txt_remetente_cep.getText());
        assertTrue(String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).endsWith("(" + joinville + ")"));

        // a name whose digit is also a client's and a supplier's id is searched as a name
        Interface_CTe.btn_buscar_remetente.doClick();
        // "Fornecedor " is 11 characters, so the filter is "form abcdef 1"-style text, lower case,
        // and must still find the mixed-case name.
        Escolher_Linha(Interface_CTe_Busca_Parte.class, nome.substring(11).toLowerCase());
        assertEquals(nome, Interface_CTe.txt_remetente_razao.getText());

        Interface_CTe.txt_remetente_razao.setText("");
        Interface_CTe.txt_remetente_cnpj.setText(cpf);
        Interface_CTe.btn_buscar_remetente.doClick();
        Escolher_Linha(Interface_CTe_Busca_Parte.class, null);
        assertEquals(nome, Interface_CTe.txt_remetente_razao.getText());
        // No IE was stored for the supplier, so the field ends up empty.
        assertEquals("", Interface_CTe.txt_remetente_ie.getText());
        assertEquals("PR - Paraná", Interface_CTe.txt_remetente_uf.getSelectedItem());
        assertTrue(String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).endsWith("(" + maringa + ")"));

        // the expedidor's city is selected in its own list and the remetente's list is left alone
        Interface_CTe.btn_buscar_expedidor.doClick();
        // The client's CNPJ typed as the filter selects the client for the expedidor.
        Escolher_Linha(Interface_CTe_Busca_Parte.class, cnpj);
        assertEquals(cnpj, Interface_CTe.txt_expedidor_cnpj.getText());
        assertTrue(String.valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).endsWith("(" + joinville + ")"));
        assertTrue(String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).endsWith("(" + maringa + ")"));
        assertTrue(Dialogos.MENSAGENS.isEmpty(), Dialogos.MENSAGENS.toString());
    }

    @Test
    void buscaDeVeiculoPreencheProprioEDeTerceiro() throws Exception {
        // Own vehicle "F" and third-party vehicle "G" plates with unique digits; the third party's
        // renavam is "8" plus its plate digits.
        String propria = "F" + Digitos(6), terceiro = "G" + Digitos(6), renavam = "9" + Digitos(10);
        Valor("insert into VEICULOS (VEICULO_RNTRC, VEICULO_RENAVAM, VEICULO_PLACA, VEICULO_UF, VEICULO_PERTENCE) values ('11111111', ?, ?, 'PR', 'S') returning VEICULO_ID",
                renavam, propria);
        Valor("insert into VEICULOS (VEICULO_RNTRC, VEICULO_RENAVAM, VEICULO_PLACA, VEICULO_UF, VEICULO_PERTENCE, VEICULO_PROP_CPF, VEICULO_PROP_RNTRC, "
                + "VEICULO_PROP_IE, VEICULO_PROP_NOME, VEICULO_PROP_UF, VEICULO_PROP_TIPO) values ('22222222', ?, ?, 'SC', 'N', '12345678909', '33333333', '', "
                + "?, 'SC', '1') returning VEICULO_ID", "8" + terceiro.substring(1), terceiro, "Dono " + terceiro);
        Interface_CTe.check_informar_veiculo.doClick();

        // Starting from "not owned" lets the first pick prove an own vehicle switches the choice
        // back and locks the owner fields.
        Interface_CTe.check_veiculo_pertence_nao.doClick();
        Interface_CTe.btn_buscar_veiculo.doClick();
        // Filtered by renavam, then by owner name in lower case, then by plate.
        Escolher_Linha(Interface_CTe_Busca_Veiculo.class, renavam);
        assertEquals(propria, Interface_CTe.txt_rodoviario_veic_placa.getText());
        assertEquals("PR - Paraná", Interface_CTe.txt_rodoviario_veic_uf.getSelectedItem());
        assertTrue(Interface_CTe.check_veiculo_pertence_sim.isSelected());
        assertFalse(Interface_CTe.txt_rodoviario_veic_prop_nome.isEnabled());

        Interface_CTe.btn_buscar_veiculo.doClick();
        Escolher_Linha(Interface_CTe_Busca_Veiculo.class, "dono " + terceiro.toLowerCase());
        assertEquals("8" + terceiro.substring(1), Interface_CTe.txt_rodoviario_veic_renavam.getText());
        assertTrue(Interface_CTe.check_veiculo_pertence_nao.isSelected() && Interface_CTe.txt_rodoviario_veic_prop_nome.isEnabled());
        assertEquals("Dono " + terceiro, Interface_CTe.txt_rodoviario_veic_prop_nome.getText());
        assertEquals("SC - Santa Catarina", Interface_CTe.txt_rodoviario_veic_prop_uf.getSelectedItem());
        assertEquals("1 - TAC Independente", Interface_CTe.txt_rodoviario_veic_prop_tipo.getSelectedItem());

        Interface_CTe.btn_buscar_veiculo.doClick();
        Escolher_Linha(Interface_CTe_Busca_Veiculo.class, propria);
        assertEquals(propria, Interface_CTe.txt_rodoviario_veic_placa.getText());
    }

    @Test
    void documentosAnterioresAdicionadosELimposAoDesmarcar() {
        Interface_CTe.check_documento_anterior.doClick();
        Interface_CTe.txt_documento_ant_papel_tipo.setSelectedIndex(1);
        Interface_CTe.txt_documento_ant_papel_numero.setText("123");
        // Month 0 is January; the table shows the date as dd.MM.yyyy.
        Interface_CTe.txt_documento_ant_papel_data.setDate(new java.util.GregorianCalendar(2026, 0, 31).getTime());
        Interface_CTe.btn_add_documento_ant_papel.doClick();
        assertEquals("31.01.2026", Interface_CTe.Table_Documento_Ant_Papel.getValueAt(0, 4));
        assertEquals("08 - DTA", Interface_CTe.Table_Documento_Ant_Papel.getValueAt(0, 0));
        // A 44-digit key for the electronic list.
        Interface_CTe.txt_documento_ant_eletronico_chave.setText("4".repeat(44));
        Interface_CTe.btn_add_documento_ant_eletronico.doClick();
        assertEquals(1, Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount());

        // Unchecking the option empties both tables and disables adding.
        Interface_CTe.check_documento_anterior.doClick();
        assertEquals(0, Interface_CTe.Table_Documento_Ant_Papel.getRowCount() + Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount());
        assertFalse(Interface_CTe.btn_add_documento_ant_papel.isEnabled());
    }
}
