/*
 * Searches the VEICULOS table by plate, RENAVAM or owner name and lists the matches in a read-only
 * table. Enter or a double click on a row hands its id to Class_CTe_Informacoes_Veiculo and closes
 * the window. The constructor runs the search once with the empty filter. Enter in the filter
 * searches again and moves focus to the table, and Escape backs out one step at a time.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Vehicle search of the CT-e (made as Interface_CTe_Busca_Recebedor): the chosen VEICULOS row goes
 * to Class_CTe_Informacoes_Veiculo.
 */
public class Interface_CTe_Busca_Veiculo extends javax.swing.JInternalFrame {

    public Interface_CTe_Busca_Veiculo() {
        initComponents();
        // Fills the table straight away; the handler ignores its event, so null is passed.
        btn_filtroActionPerformed(null);
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel(new java.awt.BorderLayout(5, 5));
        txt_filtro = new javax.swing.JTextField();
        btn_filtro = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabela_info = new javax.swing.JTable();

        setClosable(true);
        jPanel1.setBackground(new java.awt.Color(252, 252, 252));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Localizar Veículo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12)));

        txt_filtro.setFont(new java.awt.Font("Verdana", 0, 14));
        txt_filtro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_filtroKeyPressed(evt);
            }
        });

        btn_filtro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/lupa.png"))); // NOI18N
        btn_filtro.setText("Pesquisar");
        btn_filtro.setFocusable(false);
        btn_filtro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_filtroActionPerformed(evt);
            }
        });

        tabela_info.setFont(new java.awt.Font("Verdana", 0, 12));
        // Column 0 holds the Integer boxed from rs.getInt, which Setar_Inf casts back. Cells are
        // not editable, so that value stays an Integer.
        tabela_info.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "ID", "Placa", "Renavam", "UF", "Proprietário" }) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabela_info.setRowHeight(21);
        // Single selection, so Setar_Inf deals with one row.
        tabela_info.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tabela_info.getTableHeader().setReorderingAllowed(false);
        tabela_info.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabela_infoMouseClicked(evt);
            }
        });
        tabela_info.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tabela_infoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabela_info);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(618, 242));

        javax.swing.JPanel filtro = new javax.swing.JPanel(new java.awt.BorderLayout(5, 5));
        filtro.setOpaque(false);
        filtro.add(txt_filtro);
        filtro.add(btn_filtro, java.awt.BorderLayout.EAST);
        jPanel1.add(filtro, java.awt.BorderLayout.NORTH);
        jPanel1.add(jScrollPane1);
        getContentPane().add(jPanel1);

        pack();
    }

    private void btn_filtroActionPerformed(java.awt.event.ActionEvent evt) {
        DefaultTableModel table = (DefaultTableModel) tabela_info.getModel();
        // Clears earlier results so that a new search replaces them rather than appending to them.
        table.setNumRows(0);
        String filtro = txt_filtro.getText().trim();
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select VEICULO_ID, VEICULO_PLACA, VEICULO_RENAVAM, VEICULO_UF, VEICULO_PERTENCE, VEICULO_PROP_NOME from VEICULOS "
                        + "where upper(VEICULO_PLACA) containing upper(cast(? as varchar(60))) or VEICULO_RENAVAM containing cast(? as varchar(60)) or upper(VEICULO_PROP_NOME) containing upper(cast(? as varchar(60))) order by VEICULO_PLACA")) {
            // The same trimmed text fills all three placeholders. Plate and owner name are matched
            // case-insensitively through upper, and the RENAVAM is matched as typed.
            for (int i = 1; i <= 3; i++) {
                Pstmt.setString(i, filtro);
            }
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // The owner column shows Emitente when VEICULO_PERTENCE is S, otherwise
                    // VEICULO_PROP_NOME, which shows as empty when it is null.
                    table.addRow(new Object[] { rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), "S".equals(rs.getString(5)) ? "Emitente" : rs.getString(6) });
                }
            }
            // Preselects the first row so that Enter in the table right after a search picks it.
            if (table.getRowCount() > 0) {
                tabela_info.setRowSelectionInterval(0, 0);
            }
        } catch (Exception ex) {
            // Any connection or SQL error is only shown, and the table stays cleared.
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    private void txt_filtroKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter runs the search, then moves focus to the table so the arrow keys and Enter can
        // pick a row.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            btn_filtroActionPerformed(null);
            tabela_info.grabFocus();
        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
            // Escape in the filter closes the window without choosing a vehicle.
            dispose();
        }
    }

    private void tabela_infoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            Setar_Inf();
        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
            // Escape in the table only returns to the filter, so a second Escape is needed to
            // close the window.
            txt_filtro.grabFocus();
        }
    }

    private void tabela_infoMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double click chooses; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            Setar_Inf();
        }
    }

    private void Setar_Inf() {
        // getSelectedRow is -1 when nothing is selected, which is the case after a search that
        // found no rows.
        if (tabela_info.getSelectedRow() > -1) {
            Class_CTe_Informacoes_Veiculo.Informacoes_Veiculo((Integer) tabela_info.getValueAt(tabela_info.getSelectedRow(), 0));
            // Closes only after the id has been handed over.
            this.dispose();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione um Veículo!");
        }
    }

    private javax.swing.JButton btn_filtro;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tabela_info;
    private javax.swing.JTextField txt_filtro;
}
