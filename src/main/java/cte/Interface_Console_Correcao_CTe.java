/*
 * Builds a correction letter for a CT-e: the user adds group, field and value rows to a read-only
 * table, removes any selected row, and sends. Sending builds the XML from CTE_ID through
 * Class_CTe_Gera_XML_Correcao and hands it to the cancellation console's Enviar_Evento. That call
 * records Corrigida and advances the event sequence only on cStat 135. The table and text fields
 * are static, so they belong to the class rather than to one dialog, and the latest console built
 * owns them.
 */
package cte;

import javax.swing.table.DefaultTableModel;

public class Interface_Console_Correcao_CTe extends javax.swing.JDialog {

    /** The CT-e to correct; the list sets it before building the console. */
    protected static Integer CTE_ID;

    public Interface_Console_Correcao_CTe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Centers the dialog on the screen, since null is passed rather than the parent.
        setLocationRelativeTo(null);
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txt_grupo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txt_campo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txt_valor = new javax.swing.JTextField();
        btn_adicionar = new javax.swing.JButton();
        btn_remover = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        Table_Correcao = new javax.swing.JTable();
        btn_enviar = new javax.swing.JButton();

        // Closing the window disposes it without sending, and a later console builds a fresh,
        // empty table.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Carta de Correção de CT-e");

        jPanel1.setBackground(new java.awt.Color(252, 252, 252));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Correções", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12)));

        jLabel1.setFont(new java.awt.Font("Verdana", 0, 12));
        jLabel1.setText("Grupo:");
        jLabel2.setFont(new java.awt.Font("Verdana", 0, 12));
        jLabel2.setText("Campo:");
        jLabel3.setFont(new java.awt.Font("Verdana", 0, 12));
        jLabel3.setText("Valor:");
        txt_grupo.setFont(new java.awt.Font("Verdana", 0, 14));
        txt_campo.setFont(new java.awt.Font("Verdana", 0, 14));
        txt_valor.setFont(new java.awt.Font("Verdana", 0, 14));

        btn_adicionar.setFont(new java.awt.Font("Verdana", 0, 12));
        btn_adicionar.setText("Adicionar");
        btn_adicionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_adicionarActionPerformed(evt);
            }
        });
        btn_remover.setFont(new java.awt.Font("Verdana", 0, 12));
        btn_remover.setText("Remover");
        btn_remover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_removerActionPerformed(evt);
            }
        });

        Table_Correcao.setFont(new java.awt.Font("Verdana", 0, 12));
        // Cells are not editable, so a row can only be changed by removing it and adding it again.
        Table_Correcao.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] { },
            new String [] {"Grupo", "Campo", "Valor"}
        ) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        Table_Correcao.setRowHeight(21);
        // Single selection keeps Remover to one row at a time.
        Table_Correcao.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        Table_Correcao.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(Table_Correcao);

        btn_enviar.setFont(new java.awt.Font("Verdana", 0, 12));
        btn_enviar.setText("Enviar");
        btn_enviar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_enviarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setAutoCreateGaps(true);
        jPanel1Layout.setAutoCreateContainerGaps(true);
        // Horizontally, the three label and field pairs share one row and the two buttons another.
        // Everything is aligned to the right edge, so Enviar sits at the right under the table,
        // and only the fields and the table widen with the window.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addComponent(txt_grupo, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addComponent(txt_campo, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addComponent(txt_valor, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(btn_adicionar, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_remover, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)
            .addComponent(btn_enviar, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // Vertically, the rows stack in the order fields, buttons, table and Enviar, and only the
        // table grows when the dialog is made taller. Baseline alignment lines each label up with
        // the text in its field.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(txt_grupo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(txt_campo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(txt_valor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_adicionar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_remover, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_enviar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        getContentPane().add(jPanel1);
        pack();
    }

    /**
     * Adds the three texts exactly as typed, empty ones included, with no check. It then clears
     * the fields and puts the cursor back in Grupo for the next correction.
     */
    private void btn_adicionarActionPerformed(java.awt.event.ActionEvent evt) {
        ((DefaultTableModel) Table_Correcao.getModel()).addRow(new Object[] {txt_grupo.getText(), txt_campo.getText(), txt_valor.getText()});
        txt_grupo.setText("");
        txt_campo.setText("");
        txt_valor.setText("");
        txt_grupo.grabFocus();
    }

    private void btn_removerActionPerformed(java.awt.event.ActionEvent evt) {
        // With nothing selected, getSelectedRow is -1 and the click does nothing.
        if (Table_Correcao.getSelectedRow() > -1) {
            ((DefaultTableModel) Table_Correcao.getModel()).removeRow(Table_Correcao.getSelectedRow());
        }
    }

    /** On cStat 135 the CT-e becomes Corrigida and its next letter takes the following sequence. */
    private void btn_enviarActionPerformed(java.awt.event.ActionEvent evt) {
        // Only CTE_ID is passed to the XML builder. The update takes Corrigida as its first
        // parameter and the id as its second, matching how Enviar_Evento binds them. The sequence
        // rises in the same statement as the situation: a CT-e at sequence 1 is at 2 after an
        // accepted letter and stays at 1 after a rejected one.
        if (Interface_Console_Cancelamento_CTe.Enviar_Evento(Class_CTe_Gera_XML_Correcao.GeraXML(String.valueOf(CTE_ID)), CTE_ID, "Corrigida",
                "update CTE_STATUS set CTE_STATUS_SITUACAO = ?, CTE_STATUS_SEQ_EVENTO = CTE_STATUS_SEQ_EVENTO + 1 where CTE_ID = ?")) {
            // Closes only on acceptance; otherwise the rows stay for another try.
            dispose();
        }
    }

    /**
     * Static: each new console replaces these, so code using them reaches the newest dialog's
     * table and fields.
     */
    protected static javax.swing.JTable Table_Correcao;
    protected static javax.swing.JButton btn_adicionar;
    protected static javax.swing.JButton btn_enviar;
    protected static javax.swing.JButton btn_remover;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    protected static javax.swing.JTextField txt_campo;
    protected static javax.swing.JTextField txt_grupo;
    protected static javax.swing.JTextField txt_valor;
}
