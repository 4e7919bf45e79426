/*
 * Drives the issued CT-e list window end to end against the database and the Simulador_SEFAZ
 * started with port 8443. Rows go straight into CTE_DADOS, CTE_STATUS and CTE_EMISSOR, the window
 * is built, and its table and buttons are worked the way a user would work them. Clicks run on the
 * event thread, and the modal dialogs they open are answered by Dialogos, whose OUTROS handler
 * each test sets just before the click it belongs to. Ids, Selecionar and Filtrar read and steer
 * the static Table, so they only work after an Interface_CTe_Notas_Emitidas has been created.
 * Permission flags in Class_Variaveis_CTe are set by each test that needs them.
 */
package cte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acesso_restrito.Interface_Acesso_Restrito;
import acesso_restrito.Interface_Acesso_Restrito_Test;

import banco_de_dados.Class_Conexao;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import simuladores.Simulador_SEFAZ;
import testes.Dialogos;
import variaveis.Class_Variaveis_CTe;

class Interface_CTe_Notas_Emitidas_Test {

    /**
     * The simulator is started once for the whole class, because Autorizada in several tests sends
     * to it, and Parar stops it after the last test.
     */
    @BeforeAll
    static void Sefaz() throws Exception {
        Simulador_SEFAZ.start(8443);
    }

    @AfterAll
    static void Parar() {
        Simulador_SEFAZ.stop();
    }

    /**
     * Resets Dialogos so that messages, answers and an OUTROS handler left by an earlier test do
     * not leak into this one.
     */
    @BeforeEach
    void Iniciar() {
        Dialogos.Iniciar();
    }

    /** A number not used before. */
    private static int Numero() {
        // For a non-negative nanoTime, the remainder lies in 0 to 899999999, so adding 100000000
        // gives nine digits. For example, a remainder of 5 yields 100000005. Tests that need
        // several numbers add 1 and 2 to one result.
        return (int) (System.nanoTime() % 900000000) + 100000000;
    }

    /** An access key with a right check digit for the number. */
    private static String Chave(int numero) {
        // With a nine-digit number between the two fixed parts, the base is 43 characters long,
        // and the appended check digit makes 44.
        String base = "4126121122233300018157001" + numero + "112345678";
        return base + Class_CTe_Gera_Chave_Acesso.modulo11(base);
    }

    /** Saves an issued CT-e of model 57 with its status row and emitter; returns its id. */
    private static int Salvar(int numero, String chave, String situacao, String protocolo) throws Exception {
        // All three inserts share one connection. The status and emitter rows are keyed by the id
        // that the returning clause of the first insert hands back, so CTE_DADOS must be written
        // first.
        try (Connection conn = Class_Conexao.GetConnection();
             PreparedStatement d = conn.prepareStatement("insert into CTE_DADOS (CTE_DADOS_MODELO, CTE_DADOS_SERIE, CTE_DADOS_NUMERO, CTE_DADOS_DATA_EMISSAO, CTE_DADOS_CHAVE) values (57, 1, ?, current_timestamp, ?) returning CTE_DADOS_ID");
             PreparedStatement s = conn.prepareStatement("insert into CTE_STATUS (CTE_ID, CTE_STATUS_SITUACAO, CTE_STATUS_PROT_AUT) values (?, ?, ?)");
             PreparedStatement e = conn.prepareStatement("insert into CTE_EMISSOR (CTE_ID, CTE_EMISSOR_CNPJ) values (?, '11222333000181')")) {
            d.setInt(1, numero);
            d.setString(2, chave);
            int id;
            try (ResultSet rs = d.executeQuery()) {
                rs.next();
                id = rs.getInt(1);
            }
            s.setInt(1, id);
            // A null situacao stores a status row with no status, which the list test uses to
            // check that such CT-e are hidden.
            s.setString(2, situacao);
            s.setString(3, protocolo);
            s.executeUpdate();
            e.setInt(1, id);
            e.executeUpdate();
            return id;
        }
    }

    /** Has the stand-in authorise a new CT-e (batch send, then its receipt) and saves it; returns its id. */
    private static int Autorizada() throws Exception {
        int numero = Numero();
        String chave = Chave(numero);
        // The key sent in the batch is the one saved below with the same number, so the
        // authorisation and the saved row describe the same CT-e.
        Class_CTe_Envio_XML_CTe.Envio_XML("<enviCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\"><idLote>1</idLote><CTe><infCte Id=\"CTe" + chave + "\" versao=\"3.00\"/></CTe></enviCTe>");
        // The receipt from the batch send is queried, and the protocol that query yields is
        // stored. Later cancel and correction events therefore carry a protocol the simulator
        // issued.
        Class_CTe_Consultar_XML.Envio_XML(Class_CTe_Envio_XML_CTe.RECIBO);
        return Salvar(numero, chave, "Autorizada", Class_CTe_Consultar_XML.PROTOCOLO);
    }

    private static String Status(int id) throws Exception {
        // Joins situacao and the event sequence with a space, so results read like "Cancelada 1".
        // The expected strings need both columns filled.
        try (Connection conn = Class_Conexao.GetConnection();
             PreparedStatement p = conn.prepareStatement("select CTE_STATUS_SITUACAO || ' ' || CTE_STATUS_SEQ_EVENTO from CTE_STATUS where CTE_ID = ?")) {
            p.setInt(1, id);
            try (ResultSet rs = p.executeQuery()) {
                rs.next();
                return rs.getString(1);
            }
        }
    }

    /** The ids the list shows, top to bottom. */
    private static List<String> Ids() {
        List<String> ids = new ArrayList<>();
        // Column 0 holds the id. Cells are turned into strings to compare with the ids the tests
        // build, and a null cell would read "null".
        for (int r = 0; r < Interface_CTe_Notas_Emitidas.Table.getRowCount(); r++) {
            ids.add(String.valueOf(Interface_CTe_Notas_Emitidas.Table.getValueAt(r, 0)));
        }
        return ids;
    }

    private static void Selecionar(int id) {
        // indexOf gives -1 for an id the list does not show, and JTable rejects -1 with an
        // IllegalArgumentException, so selecting a hidden CT-e fails the test at once.
        int r = Ids().indexOf(String.valueOf(id));
        Interface_CTe_Notas_Emitidas.Table.setRowSelectionInterval(r, r);
    }

    /** Clicks on the event thread, so the modal dialogs it opens are shown and closed there. */
    private static void Clicar(JButton botao) throws Exception {
        // invokeAndWait returns only once doClick has finished, including any modal dialog it
        // showed, so the assertions after a click see its effects.
        SwingUtilities.invokeAndWait(botao::doClick);
    }

    /** What the user does: types the text in the filter and releases the key. */
    private static List<String> Filtrar(Interface_CTe_Notas_Emitidas lista, String texto) throws Exception {
        // txt_filtro is private, so it is read by reflection from the given instance.
        Field f = Interface_CTe_Notas_Emitidas.class.getDeclaredField("txt_filtro");
        f.setAccessible(true);
        JTextField filtro = (JTextField) f.get(lista);
        filtro.setText(texto);
        // After the text is set, every registered key listener is called directly with a synthetic
        // release event. The list is read only once all of them have returned.
        for (KeyListener l : filtro.getKeyListeners()) {
            l.keyReleased(new KeyEvent(filtro, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        }
        return Ids();
    }

    @Test
    void lista_mais_nova_primeiro_e_filtra_por_numero_chave_e_status() throws Exception {
        // Three consecutive numbers are inserted in order, so the returned id b is newer than a,
        // and c is the newest.
        int n1 = Numero(), n2 = n1 + 1, n3 = n1 + 2;
        int a = Salvar(n1, Chave(n1), "Autorizada", "1"), b = Salvar(n2, Chave(n2), "Corrigida", "2"), c = Salvar(n3, Chave(n3), null, null);
        Interface_CTe_Notas_Emitidas lista = new Interface_CTe_Notas_Emitidas();
        List<String> ids = Ids();
        // c was saved without a status, so the list must leave it out.
        assertFalse(ids.contains("" + c));
        assertTrue(ids.indexOf("" + b) >= 0 && ids.indexOf("" + b) < ids.indexOf("" + a), ids::toString);
        // Ids must strictly fall from top to bottom, which means newest first.
        for (int i = 1; i < ids.size(); i++) {
            assertTrue(Integer.parseInt(ids.get(i - 1)) > Integer.parseInt(ids.get(i)));
        }
        assertEquals(List.of("" + a), Filtrar(lista, "" + n1));
        // substring(20) drops the first 20 characters and keeps the last 24. Those include n2's
        // nine digits, so this partial key still finds b and nothing else.
        assertEquals(List.of("" + b), Filtrar(lista, Chave(n2).substring(20)));
        // Lowercase text must match the status Corrigida, so the status filter ignores case. Rows
        // left by earlier runs may also be Corrigida, hence contains rather than equals.
        List<String> corrigidas = Filtrar(lista, "corrigida");
        assertTrue(corrigidas.contains("" + b) && !corrigidas.contains("" + a));
        // An empty filter must bring back exactly the unfiltered list, in the same order.
        assertEquals(ids, Filtrar(lista, ""));
    }

    @Test
    void imprime_com_permissao_ou_com_usuario_que_autoriza() throws Exception {
        int numero = Numero(), id = Salvar(numero, Chave(numero), "Autorizada", "1");
        // A print writes a PDF named after the CT-e number under CAMINHO_SERVIDOR. Each successful
        // print is proved by deleting that file.
        File pdf = new File(Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/" + numero + ".pdf");
        new Interface_CTe_Notas_Emitidas();
        Class_Variaveis_CTe.CON_ACES_CTE_IMPRIMIR = true;
        Selecionar(id);
        Clicar(Interface_CTe_Notas_Emitidas.btn_imprimir);
        assertTrue(pdf.delete());
        Class_Variaveis_CTe.CON_ACES_CTE_IMPRIMIR = false;
        // Without the flag, the access dialog opens. Disposing it refuses access, so no PDF
        // appears and the denial message is shown.
        Dialogos.OUTROS = JDialog::dispose;
        Clicar(Interface_CTe_Notas_Emitidas.btn_imprimir);
        assertFalse(pdf.exists());
        Dialogos.Esperar("Usuário sem permissão de acesso!");
        // This time the handler logs in through the access dialog with a user the test expects to
        // be allowed, so the PDF is written.
        Dialogos.OUTROS = d -> Interface_Acesso_Restrito_Test.Entrar("gerente", "gerente123");
        Clicar(Interface_CTe_Notas_Emitidas.btn_imprimir);
        assertTrue(pdf.delete());
        // Pins that PERMISSION_SUCESS does not stay true after the granted print.
        assertFalse(Interface_Acesso_Restrito.PERMISSION_SUCESS);
    }

    @Test
    void cancela_so_ct_e_autorizada_e_uma_vez() throws Exception {
        Class_Variaveis_CTe.CON_ACES_CTE_CANCEL = true;
        // id is authorised by the simulator, while recusada is saved directly with protocol "1",
        // which the simulator never issued.
        int id = Autorizada(), numero = Numero(), recusada = Salvar(numero, Chave(numero), "Autorizada", "1");
        Interface_CTe_Notas_Emitidas lista = new Interface_CTe_Notas_Emitidas();
        List<String> todas = Ids();
        // Column 2 holds the key the list shows for id, and it is used as the filter text.
        String chave = String.valueOf(Interface_CTe_Notas_Emitidas.Table.getValueAt(todas.indexOf("" + id), 2));
        // recusada is tried with the full list. Before id, the list is filtered to its key, so the
        // later checks show that the filter and the selection survive the cancel.
        for (int cte : new int[] {recusada, id}) {
            if (cte == id) {
                Filtrar(lista, chave);
            }
            Selecionar(cte);
            // The handler fills the justification in the cancel console and sends it. The text
            // holds an ampersand, a character XML must escape.
            Dialogos.OUTROS = d -> {
                Interface_Console_Cancelamento_CTe.txt_justificativa.setText("Valor do frete & pedágio digitado errado");
                Interface_Console_Cancelamento_CTe.btn_enviar.doClick();
                d.dispose();
            };
            Clicar(Interface_CTe_Notas_Emitidas.btn_cancelar_nfe);
        }
        // The refused attempt and the accepted one each show a message that begins with the code
        // returned.
        Dialogos.Esperar("217 - ");
        Dialogos.Esperar("135 - ");
        // recusada keeps its status, while id becomes Cancelada with sequence 1.
        assertEquals("Autorizada 1", Status(recusada));
        assertEquals("Cancelada 1", Status(id));
        // The list still shows only the filtered row, and column 3 of the selected row shows the
        // new status.
        assertEquals(List.of("" + id), Ids());
        assertEquals("Cancelada", Interface_CTe_Notas_Emitidas.Table.getValueAt(Interface_CTe_Notas_Emitidas.Table.getSelectedRow(), 3));
        assertEquals(todas, Filtrar(lista, ""));
        Selecionar(id);
        // A second cancel must stop at the already-cancelled message. OUTROS still being set shows
        // that no other modal dialog opened, since Dialogos clears it when it hands one over.
        Dialogos.OUTROS = JDialog::dispose;
        Clicar(Interface_CTe_Notas_Emitidas.btn_cancelar_nfe);
        Dialogos.Esperar("Esta CT-e já foi cancelada!");
        assertNotNull(Dialogos.OUTROS);
    }

    @Test
    void duas_cartas_de_correcao_com_sequencia_1_e_2() throws Exception {
        Class_Variaveis_CTe.CON_ACES_CTE_CORRECAO = true;
        int id = Autorizada();
        new Interface_CTe_Notas_Emitidas();
        // A one-element array lets the handler, a lambda, pass the row count back out.
        int[] linhas = new int[1];
        for (String seq : new String[] {"1", "2"}) {
            Selecionar(id);
            // Each round adds two corrections, removes the second row and sends the one left, so
            // every event carries a single correction.
            Dialogos.OUTROS = d -> {
                for (String campo : new String[] {"xObs", "natOp"}) {
                    Interface_Console_Correcao_CTe.txt_grupo.setText("ide");
                    Interface_Console_Correcao_CTe.txt_campo.setText(campo);
                    Interface_Console_Correcao_CTe.txt_valor.setText("Prestação de serviço & frete " + seq);
                    Interface_Console_Correcao_CTe.btn_adicionar.doClick();
                }
                Interface_Console_Correcao_CTe.Table_Correcao.setRowSelectionInterval(1, 1);
                Interface_Console_Correcao_CTe.btn_remover.doClick();
                linhas[0] = Interface_Console_Correcao_CTe.Table_Correcao.getRowCount();
                Interface_Console_Correcao_CTe.btn_enviar.doClick();
            };
            Clicar(Interface_CTe_Notas_Emitidas.btn_corrigir_nfe);
            assertEquals(1, linhas[0]);
            // STATUS must be the accepted code, and nSeqEvento in DOC must follow the round: 1,
            // then 2.
            assertEquals("135", Class_CTe_Envio_XML_Evento.STATUS);
            assertEquals(seq, Class_CTe_Envio_XML_Evento.DOC.getElementsByTagName("nSeqEvento").item(0).getTextContent());
        }
        // After events 1 and 2, the stored sequence reads 3 and the status is Corrigida, which the
        // list also shows in column 3.
        assertEquals("Corrigida 3", Status(id));
        Selecionar(id);
        assertEquals("Corrigida", Interface_CTe_Notas_Emitidas.Table.getValueAt(Interface_CTe_Notas_Emitidas.Table.getSelectedRow(), 3));
    }
}
