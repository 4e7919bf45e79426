/*
 * Lists issued CT-e transport documents in a Swing internal frame and offers DACTE printing,
 * cancellation and correction letters for the selected one. The constructor builds the widgets and
 * then calls Busca_Dados, which fills the shared static table from a join of CTE_DADOS and
 * CTE_STATUS. Typing in the filter field rebuilds the table's row sorter on each key release. The
 * three action handlers read the selected row's ID, status and model columns by fixed index. Each
 * one may first show a restricted-access dialog, and then hands the ID to a printing class or to a
 * console dialog through a static field.
 */
package cte;

import acesso_restrito.Interface_Acesso_Restrito;

import banco_de_dados.Class_Conexao;

import cte_documentos.Class_Gera_DACTE;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import variaveis.Class_Variaveis_CTe;

@SuppressWarnings("serial")
public class Interface_CTe_Notas_Emitidas extends JInternalFrame {

    /**
     * Static, so each new frame replaces it and the static Busca_Dados fills the table of the
     * frame built last.
     */
    protected static JTable Table;
    protected static JButton btn_cancelar_nfe;
    protected static JButton btn_corrigir_nfe;
    protected static JButton btn_imprimir;
    private ButtonGroup buttonGroup1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextField txt_filtro;

    /**
     * initComponents must run first, because Busca_Dados reads Table's model and would fail on a
     * null Table.
     */
    public Interface_CTe_Notas_Emitidas() {
        initComponents();
        Busca_Dados();
    }

    @SuppressWarnings({"unchecked", "rawtypes", "unused"})
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        txt_filtro = new JTextField();
        jScrollPane1 = new JScrollPane();
        Table = new JTable();
        btn_imprimir = new JButton();
        btn_cancelar_nfe = new JButton();
        btn_corrigir_nfe = new JButton();
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            public void internalFrameClosing(InternalFrameEvent evt) {
            }

            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });
        jPanel1.setBackground(new java.awt.Color(252, 252, 252));
        jPanel1.setBorder(BorderFactory.createTitledBorder(new LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Conhecimentos de Transportes Eletrônicos Emitidos", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Verdana", 0, 12))); // NOI18N
        txt_filtro.setFont(new Font("Verdana", 0, 14)); // NOI18N
        txt_filtro.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txt_filtroFocusGained(evt);
            }
        });
        txt_filtro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txt_filtroKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                txt_filtroKeyReleased(evt);
            }
        });

        // This default sorter lasts only until the first key release in the filter field, which
        // installs a new sorter with no sort keys. Any sorting chosen by clicking a header is then
        // reset.
        Table.setAutoCreateRowSorter(true);
        Table.setFont(new Font("Verdana", 0, 12)); // NOI18N
        // Column order is a contract with the handlers: index 0 holds the ID that is parsed as
        // int, 3 holds the status compared with "Cancelada", and 5 holds the model compared with
        // 57 and 67.
        Table.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                        "ID", "Número", "Chave de Acesso", "Status", "Data", "Modelo"
                }
        ) {
            boolean[] canEdit = new boolean[]{
                    false, false, false, false, false, false
            };

            // Every cell reports not editable, so the table is read-only and double-clicking never
            // opens an editor.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        Table.setRowHeight(21);
        Table.setSelectionBackground(new java.awt.Color(204, 204, 204));
        Table.setSelectionForeground(new java.awt.Color(0, 0, 0));
        // One selected row at most, so getSelectedRow names the single CT-e every button acts on.
        Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Columns cannot be dragged, so view column indices stay equal to model indices and the
        // fixed indices passed to getValueAt keep pointing at the intended columns.
        Table.getTableHeader().setReorderingAllowed(false);
        Table.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                TableKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(Table);
        // Always true here, since the model was just created with six columns.
        if (Table.getColumnModel().getColumnCount() > 0) {
            Table.getColumnModel().getColumn(0).setResizable(false);
            Table.getColumnModel().getColumn(1).setResizable(false);
            Table.getColumnModel().getColumn(1).setPreferredWidth(130);
            Table.getColumnModel().getColumn(2).setResizable(false);
            Table.getColumnModel().getColumn(2).setPreferredWidth(650);
            Table.getColumnModel().getColumn(3).setResizable(false);
            Table.getColumnModel().getColumn(3).setPreferredWidth(170);
            Table.getColumnModel().getColumn(4).setResizable(false);
            Table.getColumnModel().getColumn(4).setPreferredWidth(150);
            Table.getColumnModel().getColumn(5).setResizable(false);
            Table.getColumnModel().getColumn(5).setPreferredWidth(70);
        }
        btn_imprimir.setFont(new Font("Verdana", 0, 12)); // NOI18N
        btn_imprimir.setIcon(new ImageIcon(getClass().getResource("/imagens/impressora.png"))); // NOI18N
        btn_imprimir.setText("Imprimir DACTE");
        btn_imprimir.setBorder(null);
        btn_imprimir.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btn_imprimir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btn_imprimir.setOpaque(false);
        btn_imprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_imprimirActionPerformed(evt);
            }
        });
        btn_cancelar_nfe.setFont(new Font("Verdana", 0, 12)); // NOI18N
        btn_cancelar_nfe.setIcon(new ImageIcon(getClass().getResource("/imagens/cancelar.png"))); // NOI18N
        btn_cancelar_nfe.setText("Cancelar CT-e");
        btn_cancelar_nfe.setBorder(null);
        btn_cancelar_nfe.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btn_cancelar_nfe.setHorizontalTextPosition(SwingConstants.RIGHT);
        btn_cancelar_nfe.setOpaque(false);
        btn_cancelar_nfe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_cancelar_nfeActionPerformed(evt);
            }
        });
        btn_corrigir_nfe.setFont(new Font("Verdana", 0, 12)); // NOI18N
        btn_corrigir_nfe.setIcon(new ImageIcon(getClass().getResource("/imagens/editar.png"))); // NOI18N
        btn_corrigir_nfe.setText("Carta de Correção");
        btn_corrigir_nfe.setBorder(null);
        btn_corrigir_nfe.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btn_corrigir_nfe.setHorizontalTextPosition(SwingConstants.RIGHT);
        btn_corrigir_nfe.setOpaque(false);
        btn_corrigir_nfe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_corrigir_nfeActionPerformed(evt);
            }
        });
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 924, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addComponent(txt_filtro)
                                .addGap(5, 5, 5))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(3, 3, 3)
                                .addComponent(btn_imprimir, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btn_cancelar_nfe, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btn_corrigir_nfe, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addComponent(txt_filtro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btn_imprimir, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btn_cancelar_nfe, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btn_corrigir_nfe, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                                .addGap(3, 3, 3))
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pack();
    }

    /**
     * Selecting the whole text on focus means the next keystroke replaces the old filter instead
     * of appending to it.
     */
    private void txt_filtroFocusGained(FocusEvent evt) {
        txt_filtro.selectAll();
    }

    /**
     * Each time the frame becomes active, focus goes to the filter, so the user can type at once.
     */
    private void formInternalFrameActivated(InternalFrameEvent evt) {
        txt_filtro.grabFocus();
    }

    /**
     * Runs on every key release. It strips characters from the field itself, then writes the
     * result back only when that changed it, so the user sees the cleaned text and the caret stays
     * where the user put it otherwise. What is left is used as a regex, and most
     * metacharacters are removed first. '.' survives and still matches any one character.
     */
    private void txt_filtroKeyReleased(KeyEvent evt) {
        String filtrado = txt_filtro.getText();
        filtrado = filtrado.replaceAll("[+=*&;%$#@!¨]", "");
        filtrado = filtrado.replaceAll("['\"]", "");
        filtrado = filtrado.replaceAll("\\[", "");
        filtrado = filtrado.replaceAll("\\]", "");
        filtrado = filtrado.replaceAll("[<>()\\{\\}]", "");
        filtrado = filtrado.replaceAll("['\\\\()|+*?^~ªº¹²³£¢¬]", "");
        // Replaces characters outside the '!'..'ÿ' range with a space, including spaces and
        // anything above 'ÿ'. A pair of such characters, with only out-of-range characters between
        // them, counts as one match. For example "ab  cd" becomes "ab cd", because the two spaces
        // match the first alternative and become a single space.
        filtrado = filtrado.replaceAll("[^!-ÿ]{1}[^ -ÿ]{0,}[^!-ÿ]{1}|[^!-ÿ]{1}", " ");
        if (!filtrado.equals(txt_filtro.getText())) {
            txt_filtro.setText(filtrado);
        }
        DefaultTableModel model = (DefaultTableModel) Table.getModel();
        // A fresh sorter is built on every key release, so no filter from the previous keystroke
        // carries over.
        TableRowSorter sorter = new TableRowSorter(model);
        Table.setRowSorter(sorter);
        String text = txt_filtro.getText();
        // An empty field clears the filter and shows all rows.
        if (text.length() == 0) {
            sorter.setRowFilter(null);
        } else {
            // The search goes through the columns in a fixed order, Número, then Chave de Acesso,
            // then Status, then Data, and stops at the first column where at least one row
            // matches. The regex is found anywhere in the cell and ignores case, so "aut" shows a
            // row whose status is "Autorizada" once the earlier columns give no match. ID and
            // Modelo are never searched.
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 1));
            // getRowCount counts the rows left in view after the filter, which is how an empty
            // result is detected.
            if (Table.getRowCount() == 0) {
                sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 2));
                if (Table.getRowCount() == 0) {
                    sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 3));
                    if (Table.getRowCount() == 0) {
                        // The date filter is the last one tried and stays in place even when it
                        // also leaves no rows, so an unmatched text shows an empty table. Dates
                        // are matched in their displayed dd/MM/yyyy form.
                        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 4));
                    }
                }
            }
        }
    }

    /**
     * Enter selects the first visible row and moves focus to the table, and does nothing when the
     * filter left no rows. Escape closes the frame.
     */
    private void txt_filtroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Table.getRowCount() > 0) {
                // Selecting column 0 and row 0 of the view puts the highlight on the top visible
                // row, which after filtering may not be the first model row.
                Table.setColumnSelectionInterval(0, 0);
                Table.setRowSelectionInterval(0, 0);
                Table.grabFocus();
            }
        } else {
            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                this.dispose();
            }
        }
    }

    private void btn_imprimirActionPerformed(ActionEvent evt) {
        // getSelectedRow returns -1 when nothing is selected. It gives a view row, and getValueAt
        // also takes view rows, so the two stay matched under sorting and filtering.
        if (Table.getSelectedRow() > -1) {
            boolean acess = true;
            // When the configuration flag allows printing, the dialog is skipped and acess stays
            // true. Otherwise the outcome depends on the dialog's static flag.
            if (!Class_Variaveis_CTe.CON_ACES_CTE_IMPRIMIR) {
                Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
                view.setVisible(true);
                // The flag is read right after setVisible returns, so this relies on that call
                // blocking until the dialog closes. It is reset to false so that one successful
                // login cannot authorize a later action.
                if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                    Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                    acess = true;
                } else {
                    acess = false;
                }
            }
            if (acess == true) {
                String id = String.valueOf(Table.getValueAt(Table.getSelectedRow(), 0));
                // The Modelo column is parsed as an integer. Model 57 prints a standard DACTE and
                // 67 prints the OS variant. Any other value does nothing and shows no message.
                Integer modelo = Integer.parseInt(String.valueOf(Table.getValueAt(Table.getSelectedRow(), 5)));
                if(modelo == 57) {
                    // The ID read from column 0 as text is parsed back to int for the printing
                    // class.
                    Class_Gera_DACTE.DACTE(Integer.parseInt(id));
                } else if(modelo == 67) {
                    Class_Gera_DACTE.DACTE_OS(Integer.parseInt(id));
                }
            } else {
                JOptionPane.showMessageDialog(null, "Usuário sem permissão de acesso!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma CT-e!");
        }
    }

    /**
     * Flow: check the selection, refuse already-cancelled documents, confirm with the user, check
     * the cancel permission, and then open the cancellation console for the selected ID.
     */
    private void btn_cancelar_nfeActionPerformed(ActionEvent evt) {
        if (Table.getSelectedRow() > -1) {
            String status = String.valueOf(Table.getValueAt(Table.getSelectedRow(), 3));
            // Only the exact text "Cancelada" blocks the action, so rows in any other status,
            // "Estornada" included, may still be cancelled.
            if (!status.equals("Cancelada")) {
                int result = JOptionPane.showConfirmDialog(null, "Deseja cancelar esta CT-e?", "PERGUNTA DO SISTEMA", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (result == JOptionPane.YES_OPTION) {
                    boolean acess = true;
                    // The same permission pattern as printing, gated by the cancel flag. The
                    // static success flag is consumed when it is true.
                    if (!Class_Variaveis_CTe.CON_ACES_CTE_CANCEL) {
                        Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
                        view.setVisible(true);
                        if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                            Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                            acess = true;
                        } else {
                            acess = false;
                        }
                    }
                    if (acess == true) {
                        String id = String.valueOf(Table.getValueAt(Table.getSelectedRow(), 0));
                        // The ID is passed through a static field set before the dialog is built
                        // and shown, so it is in place whichever of the two reads it.
                        Interface_Console_Cancelamento_CTe.CTE_ID = Integer.parseInt(id);
                        Interface_Console_Cancelamento_CTe view = new Interface_Console_Cancelamento_CTe(null, true);
                        view.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(null, "Usuário sem permissão de acesso!");
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Esta CT-e já foi cancelada!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma CT-e!");
        }
    }

    /**
     * Escape in the table returns focus to the filter. A second Escape there closes the frame.
     */
    private void TableKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            txt_filtro.grabFocus();
        }
    }

    /**
     * Same flow as cancellation, but it opens the correction console and checks the correction
     * permission flag.
     */
    private void btn_corrigir_nfeActionPerformed(ActionEvent evt) {
        if (Table.getSelectedRow() > -1) {
            String status = String.valueOf(Table.getValueAt(Table.getSelectedRow(), 3));
            // A cancelled CT-e cannot receive a correction letter. Other statuses, including
            // "Corrigida", pass this check.
            if (!status.equals("Cancelada")) {
                int result = JOptionPane.showConfirmDialog(null, "Deseja emitir uma Carta de Correção para esta CT-e?", "PERGUNTA DO SISTEMA", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (result == JOptionPane.YES_OPTION) {
                    boolean acess = true;
                    if (!Class_Variaveis_CTe.CON_ACES_CTE_CORRECAO) {
                        Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
                        view.setVisible(true);
                        if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                            Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                            acess = true;
                        } else {
                            acess = false;
                        }
                    }
                    if (acess == true) {
                        String id = String.valueOf(Table.getValueAt(Table.getSelectedRow(), 0));
                        // As with cancellation, the selected ID reaches the console only through
                        // this static field.
                        Interface_Console_Correcao_CTe.CTE_ID = Integer.parseInt(id);
                        Interface_Console_Correcao_CTe view = new Interface_Console_Correcao_CTe(null, true);
                        view.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(null, "Usuário sem permissão de acesso!");
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Esta CT-e já foi cancelada!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma CT-e!");
        }
    }

    /**
     * Static, so it can reload the list without a frame reference. It always fills the Table most
     * recently built by initComponents.
     */
    protected static void Busca_Dados() {
        try {
            // Any exception from the cast, the connection, the query or a row goes to the catch
            // below. Rows added before the failure stay in the table.
            DefaultTableModel table = (DefaultTableModel) Table.getModel();
            // Clearing first means that calling this again replaces the rows instead of appending
            // duplicates.
            table.setNumRows(0);
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            // Try-with-resources closes the result set, statement and connection even when a row
            // fails. The inner join plus the not-null filter list only documents that have a
            // status situation, newest ID first.
            try (Connection conn = Class_Conexao.GetConnection();
                 PreparedStatement Pstmt = conn.prepareStatement("select CTE_DADOS_ID, CTE_DADOS_NUMERO, CTE_DADOS_CHAVE, CTE_STATUS_SITUACAO, CTE_DADOS_DATA_EMISSAO, CTE_DADOS_MODELO from CTE_DADOS inner join CTE_STATUS on CTE_DADOS.CTE_DADOS_ID = CTE_STATUS.CTE_ID where CTE_STATUS_SITUACAO is not null order by CTE_DADOS_ID desc");
                 ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // All values are kept as strings except the emission date, which is formatted
                    // as dd/MM/yyyy text. The filter on column 4 matches against that text.
                    table.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), df.format(rs.getDate(5)), rs.getString(6)});
                }
            }
            // Once, after loading: the first row the view shows is selected and the table has
            // focus. With no rows shown, nothing is selected.
            if (Table.getRowCount() > 0) {
                Table.setColumnSelectionInterval(0, 0);
                Table.setRowSelectionInterval(0, 0);
                Table.grabFocus();
            }
            // The renderer is installed again on every load, replacing the previous one. It is
            // registered for Object.class, and DefaultTableModel reports Object for every column,
            // so it applies to all cells.
            Table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // The super call sets the text and the selection colors first. The foreground
                    // is then overwritten, so status colors still show on the selected row instead
                    // of the black selection foreground.
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    // The colour is chosen by the cell's exact text in any column. Only the status
                    // column is expected to hold these words, and any other text is drawn in
                    // near-black.
                    switch (String.valueOf(Table.getValueAt(row, column))) {
                        case "Cancelada":
                            setForeground(Color.RED.darker());
                            break;
                        case "Corrigida":
                            setForeground(Color.ORANGE.darker());
                            break;
                        case "Autorizada":
                            setForeground(Color.GREEN.darker());
                            break;
                        case "Estornada":
                            setForeground(Color.RED.darker());
                            break;
                        default:
                            setForeground(Color.BLACK.darker());
                            break;
                    }
                    return this;
                }
            });
        } catch (Exception e) {
            // Errors are only reported, as the exception's text in a dialog. The table keeps
            // whatever rows were loaded.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}
