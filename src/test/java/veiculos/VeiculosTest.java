/*
 * Exercises the vehicle register through the main window. Interface_Principal is built once, and
 * each test opens an Interface_Veiculos in its desktop. Novo clicks the new button and fills the
 * static fields of Interface_Novo_Veiculo with fixed values. The button labelled Salvar is then
 * found and clicked, while Dialogos answers and records the messages. Results are checked both in
 * the VEICULOS table through Linha and in the list table through Listado, which is why each
 * vehicle gets a fresh plate from Placa.
 */
package veiculos;

import static org.junit.jupiter.api.Assertions.*;

import banco_de_dados.Class_Conexao;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Dialogos;

class VeiculosTest {

    @BeforeAll
    static void Principal() {
        // Built once, since the tests reach its desktop and Abrir through static members.
        new Interface_Principal();
    }

    @BeforeEach
    void Iniciar() {
        // Dialogos is reset before the list opens, so any message shown while opening is caught by
        // this test.
        Dialogos.Iniciar();
        Interface_Principal.Abrir(new Interface_Veiculos());
    }

    /**
     * Counter that keeps plates made within the same millisecond apart.
     */
    private static int n;

    /** A plate of 7 characters not used before. */
    private static String Placa() {
        // ++n % 10 binds before the addition, so milliseconds times ten plus 1, 2 and so on give
        // ten distinct values per millisecond. The value is written in upper-case base 36, and its
        // last six characters after "T" make seven.
        String t = Long.toString(System.currentTimeMillis() * 10 + ++n % 10, 36).toUpperCase();
        return "T" + t.substring(t.length() - 6);
    }

    private static JInternalFrame Aberta(Class<?> classe) {
        // Only a visible frame of the class counts, so a closed frame still held by the desktop is
        // ignored.
        for (JInternalFrame f : Interface_Principal.jDesktopPane1.getAllFrames()) {
            if (classe.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no open " + classe.getSimpleName());
    }

    /**
     * Depth-first search for a button labelled Salvar. It returns null when there is none, which
     * makes the caller's doClick throw.
     */
    private static JButton Salvar(Container c) {
        for (Component k : c.getComponents()) {
            JButton b = k instanceof JButton && "Salvar".equals(((JButton) k).getText()) ? (JButton) k
                    : k instanceof Container ? Salvar((Container) k) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The first row of the query, as text, or null without a row. */
    private static String[] Linha(String sql, Object valor) throws Exception {
        // The one value is bound with setObject, so each query here must have exactly one
        // placeholder.
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement p = conn.prepareStatement(sql)) {
            p.setObject(1, valor);
            try (ResultSet rs = p.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                // Every column is read with getString, so numbers come back in the database's text
                // form. For example, the tara typed as 1234500 reads 1234.5.
                String[] linha = new String[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < linha.length; i++) {
                    linha[i] = rs.getString(i + 1);
                }
                return linha;
            }
        }
    }

    private static Interface_Novo_Veiculo Novo(String renavam, String placa) {
        Interface_Veiculos.btn_novo.doClick();
        // The new button opens Interface_Novo_Veiculo, whose fields are static and are filled
        // directly.
        Interface_Novo_Veiculo novo = (Interface_Novo_Veiculo) Aberta(Interface_Novo_Veiculo.class);
        Interface_Novo_Veiculo.txt_rntrc.setText("12345678");
        Interface_Novo_Veiculo.txt_veic_renavam.setText(renavam);
        Interface_Novo_Veiculo.txt_veic_placa.setText(placa);
        // Weights are typed as digits with three implied decimals: 1234500 is stored as 1234.5 and
        // 20000000 as 20000.0, as the first test expects.
        Interface_Novo_Veiculo.txt_veic_tara_kg.setText("1234500");
        Interface_Novo_Veiculo.txt_veic_capacidade_kg.setText("20000000");
        Interface_Novo_Veiculo.txt_veic_capacidade_m3.setText("60");
        // Combo indices map to stored codes as the assertions show: rodado 3 gives 03, carroceria
        // 2 gives 02, tipo 0 gives 0, proprietario 1 gives T, and UF 24 gives SP.
        Interface_Novo_Veiculo.txt_veic_tipo_rodado.setSelectedIndex(3);
        Interface_Novo_Veiculo.txt_veic_tipo_carroceria.setSelectedIndex(2);
        Interface_Novo_Veiculo.txt_veic_tipo_veiculo.setSelectedIndex(0);
        Interface_Novo_Veiculo.txt_veic_proprietario.setSelectedIndex(1);
        Interface_Novo_Veiculo.txt_veic_uf.setSelectedIndex(24);
        return novo;
    }

    /** The row of the list whose column holds the text, or -1. */
    private static int Listado(int coluna, String texto) {
        for (int i = 0; i < Interface_Veiculos.tabela_veiculos.getRowCount(); i++) {
            // Cells are compared with equals, so only a cell holding that exact String matches.
            if (texto.equals(Interface_Veiculos.tabela_veiculos.getValueAt(i, coluna))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void novoVeiculoProprioEDeTerceiroSalvoEListado() throws Exception {
        String placa = Placa();
        Interface_Novo_Veiculo novo = Novo("111" + placa, placa);
        Salvar(novo).doClick();
        Dialogos.Esperar("Veículo cadastrado com sucesso!");
        assertFalse(novo.isVisible());
        assertTrue(Listado(1, placa) >= 0);
        // For an owned vehicle, VEICULO_PERTENCE is S, and the owner UF and type stay empty
        // strings.
        assertArrayEquals(new String[] { "111" + placa, "1234.5", "20000.0", "60", "03", "02", "0", "T", "SP", "S", "", "" },
                Linha("select VEICULO_RENAVAM, VEICULO_TARA_KG, VEICULO_CAPACIDADE, VEICULO_CAPACIDADE_M3, VEICULO_TP_RODADO, VEICULO_TP_CARROCERIA, "
                        + "VEICULO_TP_VEICULO, VEICULO_PROP_VEICULO, VEICULO_UF, VEICULO_PERTENCE, VEICULO_PROP_UF, VEICULO_PROP_TIPO from VEICULOS where VEICULO_PLACA = ?", placa));

        String placa2 = Placa();
        novo = Novo("222" + placa2, placa2);
        // Choosing not owned enables the owner fields. UF index 15 is stored as PR and type index
        // 1 as 1.
        Interface_Novo_Veiculo.check_veiculo_pertence_nao.doClick();
        Interface_Novo_Veiculo.txt_veic_prop_cpf.setText("12345678000199");
        Interface_Novo_Veiculo.txt_veic_prop_nome.setText("Transportes Terceiro");
        Interface_Novo_Veiculo.txt_veic_prop_uf.setSelectedIndex(15);
        Interface_Novo_Veiculo.txt_veic_prop_tipo.setSelectedIndex(1);
        Salvar(novo).doClick();
        Dialogos.Esperar("Veículo cadastrado com sucesso!");
        assertTrue(Listado(1, placa2) >= 0);
        assertArrayEquals(new String[] { "N", "12345678000199", "Transportes Terceiro", "PR", "1" },
                Linha("select VEICULO_PERTENCE, VEICULO_PROP_CPF, VEICULO_PROP_NOME, VEICULO_PROP_UF, VEICULO_PROP_TIPO "
                        + "from VEICULOS where VEICULO_PLACA = ?", placa2));
    }

    @Test
    void editarCarregaOVeiculoESalvaAAlteracao() throws Exception {
        // With no row selected, editing stops with a message and opens nothing.
        Interface_Veiculos.btn_editar.doClick();
        Dialogos.Esperar("Selecione um veículo na lista!");

        String placa = Placa();
        Interface_Novo_Veiculo novo = Novo("333" + placa, placa);
        Interface_Novo_Veiculo.check_veiculo_pertence_nao.doClick();
        Interface_Novo_Veiculo.txt_veic_prop_nome.setText("Dono Antigo");
        Interface_Novo_Veiculo.txt_veic_prop_uf.setSelectedIndex(12);
        Interface_Novo_Veiculo.txt_veic_prop_tipo.setSelectedIndex(0);
        Salvar(novo).doClick();
        Dialogos.Esperar("Veículo cadastrado com sucesso!");

        Interface_Veiculos.tabela_veiculos.setRowSelectionInterval(Listado(1, placa), Listado(1, placa));
        Interface_Veiculos.btn_editar.doClick();
        JInternalFrame editar = Aberta(Interface_Editar_Veiculo.class);
        assertEquals("333" + placa, Interface_Editar_Veiculo.txt_veic_renavam.getText());
        // The editor shows the stored tara with Brazilian grouping and three decimals, and the
        // combos show code and name.
        assertEquals("1.234,500", Interface_Editar_Veiculo.txt_veic_tara_kg.getText());
        assertEquals("03 - Cavalo Mecânico", Interface_Editar_Veiculo.txt_veic_tipo_rodado.getSelectedItem());
        assertEquals("SP - São Paulo", Interface_Editar_Veiculo.txt_veic_uf.getSelectedItem());
        assertTrue(Interface_Editar_Veiculo.check_veiculo_pertence_nao.isSelected());
        assertTrue(Interface_Editar_Veiculo.txt_veic_prop_nome.isEnabled());
        assertEquals("Dono Antigo", Interface_Editar_Veiculo.txt_veic_prop_nome.getText());
        assertEquals("MG - Minas Gerais", Interface_Editar_Veiculo.txt_veic_prop_uf.getSelectedItem());

        Interface_Editar_Veiculo.txt_veic_renavam.setText("444" + placa);
        // 987650 with three implied decimals is 987.65. Switching to owned must also clear the
        // owner UF and type in the row.
        Interface_Editar_Veiculo.txt_veic_tara_kg.setText("987650");
        Interface_Editar_Veiculo.check_veiculo_pertence_sim.doClick();
        Salvar(editar).doClick();
        Dialogos.Esperar("Veículo alterado com sucesso!");
        assertFalse(editar.isVisible());
        assertArrayEquals(new String[] { "444" + placa, "987.65", "S", "", "" },
                Linha("select VEICULO_RENAVAM, VEICULO_TARA_KG, VEICULO_PERTENCE, VEICULO_PROP_UF, VEICULO_PROP_TIPO from VEICULOS where VEICULO_PLACA = ?", placa));
        // Column 2 of the list holds the renavam, which now shows the edited value.
        assertTrue(Listado(2, "444" + placa) >= 0);
    }

    @Test
    void proprietarioHabilitaDesabilitaELimpa() {
        // Blank renavam and plate are enough here, since nothing is saved.
        Novo("", "");
        Interface_Novo_Veiculo.check_veiculo_pertence_nao.doClick();
        assertTrue(Interface_Novo_Veiculo.txt_veic_prop_cpf.isEnabled() && Interface_Novo_Veiculo.txt_veic_prop_tipo.isEnabled());
        Interface_Novo_Veiculo.txt_veic_prop_cpf.setText("123");
        Interface_Novo_Veiculo.txt_veic_prop_uf.setSelectedIndex(2);
        // Switching back to owned disables the owner fields and clears their text and UF
        // selection.
        Interface_Novo_Veiculo.check_veiculo_pertence_sim.doClick();
        assertFalse(Interface_Novo_Veiculo.txt_veic_prop_cpf.isEnabled() || Interface_Novo_Veiculo.txt_veic_prop_tipo.isEnabled());
        assertEquals("", Interface_Novo_Veiculo.txt_veic_prop_cpf.getText());
        assertEquals(-1, Interface_Novo_Veiculo.txt_veic_prop_uf.getSelectedIndex());
    }

    @Test
    void renavamVazioPedeOCampoENaoGrava() throws Exception {
        String placa = Placa();
        // A single space counts as an empty renavam: the frame stays open and no row is written
        // for the plate.
        Interface_Novo_Veiculo novo = Novo(" ", placa);
        Salvar(novo).doClick();
        Dialogos.Esperar("Informe o renavam do veículo!");
        assertTrue(novo.isVisible());
        assertNull(Linha("select VEICULO_ID from VEICULOS where VEICULO_PLACA = ?", placa));
    }
}
