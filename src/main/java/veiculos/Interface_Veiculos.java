/*
 * Shows every vehicle in a read-only table and opens the new and edit screens from it. The table
 * is loaded when the window is built and is reloaded through the static Get_Veiculos, which the
 * new-vehicle form calls after saving. Editar hands the chosen vehicle's id to the editor through
 * the static Interface_Editar_Veiculo.VEICULO_ID and then opens the editor.
 */
package veiculos;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class Interface_Veiculos extends javax.swing.JInternalFrame {

    public Interface_Veiculos() {
        initComponents();
        Get_Veiculos();
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btn_novo = new javax.swing.JButton();
        btn_editar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabela_veiculos = new javax.swing.JTable();

        setClosable(true);
        setResizable(true);
        setTitle("Veículos");

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btn_novo.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        btn_novo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/novo.png"))); // NOI18N
        btn_novo.setText("Novo");
        btn_novo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_novoActionPerformed(evt);
            }
        });
        jPanel1.add(btn_novo);

        btn_editar.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        btn_editar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/editar.png"))); // NOI18N
        btn_editar.setText("Editar");
        btn_editar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_editarActionPerformed(evt);
            }
        });
        jPanel1.add(btn_editar);

        tabela_veiculos.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        // Every cell is read-only, so double-clicking a row never starts an edit.
        tabela_veiculos.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Código", "Placa", "Renavam", "RNTRC", "UF", "Pertence" }) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        // Single selection makes getSelectedRow the one chosen vehicle.
        tabela_veiculos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tabela_veiculos);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
        setSize(760, 400);
    }

    private void btn_novoActionPerformed(java.awt.event.ActionEvent evt) {
        principal.Interface_Principal.Abrir(new Interface_Novo_Veiculo());
    }

    private void btn_editarActionPerformed(java.awt.event.ActionEvent evt) {
        // With nothing selected, getSelectedRow is -1 and only a message appears.
        if (tabela_veiculos.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(null, "Selecione um veículo na lista!");
        } else {
            // Column 0 holds the Integer from getInt, so the cast holds, and with no sorter the
            // view rows match the model rows. The id is assigned before the editor is created.
            Interface_Editar_Veiculo.VEICULO_ID = (Integer) tabela_veiculos.getValueAt(tabela_veiculos.getSelectedRow(), 0);
            principal.Interface_Principal.Abrir(new Interface_Editar_Veiculo());
        }
    }

    /** Reloads the list with every VEICULOS row. */
    public static void Get_Veiculos() {
        DefaultTableModel modelo = (DefaultTableModel) tabela_veiculos.getModel();
        // Clearing first keeps repeated reloads from duplicating rows.
        modelo.setRowCount(0);
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select VEICULO_ID, VEICULO_PLACA, VEICULO_RENAVAM, VEICULO_RNTRC, "
                        + "VEICULO_UF, VEICULO_PERTENCE from VEICULOS order by VEICULO_ID");
                ResultSet rs = Pstmt.executeQuery()) {
            while (rs.next()) {
                // Only S shows SIM; any other value, null included, shows NÃO.
                modelo.addRow(new Object[] { rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                    "S".equals(rs.getString(6)) ? "SIM" : "NÃO" });
            }
        } catch (Exception e) {
            // On an error the rows read so far stay in the table, and the message shows the
            // exception text.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    protected static javax.swing.JButton btn_editar;
    protected static javax.swing.JButton btn_novo;
    /**
     * Static so that Get_Veiculos can reach the table without an instance; a new list window
     * replaces it.
     */
    protected static javax.swing.JTable tabela_veiculos;
}
