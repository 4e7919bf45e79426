/*
 * Provides a Swing internal frame for searching clients and suppliers by typed text and choosing
 * one as the receiver. The search button, or Enter in the text field, runs
 * btn_filtroActionPerformed, which empties the table and then runs Filtro_Clientes followed by
 * Filtro_Fornecedores. Each of those gets its SQL from a filter class, runs it, formats the
 * CPF/CNPJ column and appends rows tagged "C" or "F". Choosing a row by double-click or Enter goes
 * through Setar_Inf to Setar, which passes the tag and id to Class_CTe_Informacoes_Recebedor and
 * closes the frame. The static FILTRO field lets a caller preset the search text, which runs once
 * on the next activation.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class Interface_CTe_Busca_Recebedor extends javax.swing.JInternalFrame 
    {
        /**
         * Static, so it is shared by every instance of this frame. formInternalFrameActivated
         * reads it only when it is non-null and then sets it back to null, so a preset filter runs
         * once.
         */
        protected static String FILTRO = null;
        /**
         * Only used to build the "Selecione um ..." warning that Setar_Inf shows when no row is
         * selected.
         */
        protected String PARTE = "Recebedor";
        
        public Interface_CTe_Busca_Recebedor() {
        
        initComponents();
        
        }    
    
    /**
     * Creates every component and binds each listener to one of the handler methods below. The
     * constructor calls it before anything else because every handler reads the fields it assigns.
     */
    private void initComponents() 
        {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        txt_filtro = new javax.swing.JTextField();
        jToolBar2 = new javax.swing.JToolBar();
        btn_filtro = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabela_info = new javax.swing.JTable();

        setClosable(true);
        // Only activation does anything. It is the hook that applies a preset FILTRO each time the
        // frame comes to the front, and the other callbacks are left empty.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() 
            {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) 
                {
                formInternalFrameActivated(evt);
                }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
                }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
                }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
                }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
                }
            }
        );

        jPanel1.setBackground(new java.awt.Color(252, 252, 252));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Localizar Recebedor", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12)));

        txt_filtro.setFont(new java.awt.Font("Verdana", 0, 14));
        txt_filtro.addFocusListener(new java.awt.event.FocusAdapter() 
            {
            public void focusGained(java.awt.event.FocusEvent evt) 
                {
                txt_filtroFocusGained(evt);
                }
            }
        );       
        // Enter runs the search and Escape closes the frame (see txt_filtroKeyPressed).
        txt_filtro.addKeyListener(new java.awt.event.KeyAdapter() 
            {
            public void keyPressed(java.awt.event.KeyEvent evt) 
                {
                txt_filtroKeyPressed(evt);
                }
            }
        );       

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        btn_filtro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/lupa.png"))); // NOI18N
        btn_filtro.setText("Pesquisar");
        btn_filtro.setFocusable(false);
        btn_filtro.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_filtro.setMaximumSize(new java.awt.Dimension(90, 83));
        btn_filtro.setMinimumSize(new java.awt.Dimension(90, 83));
        btn_filtro.setOpaque(false);
        btn_filtro.setPreferredSize(new java.awt.Dimension(90, 83));
        btn_filtro.addActionListener(new java.awt.event.ActionListener() 
            {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
                {
                btn_filtroActionPerformed(evt);
                }
            }
        );       
        jToolBar2.add(btn_filtro);

        tabela_info.setAutoCreateRowSorter(true);
        tabela_info.setFont(new java.awt.Font("Verdana", 0, 12)); 
        // Setar_Inf reads column 0 (the "C"/"F" tag) and column 1 (the id) by index. Header
        // reordering is turned off further down so these indexes stay valid. The auto row sorter
        // does not affect this, because JTable.getSelectedRow and getValueAt both use view
        // indexes.
        tabela_info.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] { },
            new String [] 
                {"TIPO", "ID", "Nome / Razão", "Cpf / Cnpj"} 
            ) 
            {
                // Every column is read-only. A double-click therefore reaches
                // tabela_infoMouseClicked as a selection instead of opening a cell editor.
                boolean[] canEdit = new boolean []
                    {
                    false, 
                    false, 
                    false, 
                    false
                    };
                public boolean isCellEditable(int rowIndex, int columnIndex) 
                    {
                    return canEdit [columnIndex];
                    }
            }
        );
        tabela_info.setRowHeight(21);
        tabela_info.setSelectionBackground(new java.awt.Color(204, 204, 204));
        tabela_info.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tabela_info.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tabela_info.getTableHeader().setReorderingAllowed(false);         
        tabela_info.addMouseListener(new java.awt.event.MouseAdapter() 
            {
            public void mouseClicked(java.awt.event.MouseEvent evt) 
                {
                tabela_infoMouseClicked(evt);
                }
            }
        ); 
        tabela_info.addKeyListener(new java.awt.event.KeyAdapter() 
            {
            public void keyPressed(java.awt.event.KeyEvent evt) 
                {
                tabela_infoKeyPressed(evt);
                }
            }
        );
        jScrollPane1.setViewportView(tabela_info);
        // The model above always defines four columns, so this guard always passes and indexes 0
        // to 3 exist.
        if (tabela_info.getColumnModel().getColumnCount() > 0) 
            {
            tabela_info.getColumnModel().getColumn(0).setResizable(false);
            tabela_info.getColumnModel().getColumn(1).setResizable(false);
            tabela_info.getColumnModel().getColumn(2).setResizable(false);
            tabela_info.getColumnModel().getColumn(2).setPreferredWidth(400);
            tabela_info.getColumnModel().getColumn(3).setResizable(false);
            tabela_info.getColumnModel().getColumn(3).setPreferredWidth(200);
            }

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(txt_filtro)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_filtro, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
        }

    /**
     * Clearing the rows first keeps a new search from adding to the results of the last one.
     * Clients are queried before suppliers, so client rows always come first. The event is never
     * read, which lets other methods call this with null.
     */
    private void btn_filtroActionPerformed(java.awt.event.ActionEvent evt) 
        {
        DefaultTableModel table = (DefaultTableModel) tabela_info.getModel();
        table.setNumRows(0);
        Filtro_Clientes();
        Filtro_Fornecedores();
        } 

    /**
     * Enter in the filter field starts a search, and Escape closes the whole frame.
     */
    private void txt_filtroKeyPressed(java.awt.event.KeyEvent evt) 
        {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) 
            {
            btn_filtroActionPerformed(null);
            }
        else
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) 
            {
            dispose();
            }
        }

    /**
     * Enter picks the selected row, and Escape moves focus back to the filter field, where
     * txt_filtroFocusGained selects its whole text so the next typing replaces it.
     */
    private void tabela_infoKeyPressed(java.awt.event.KeyEvent evt) 
        {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) 
            {
            Setar_Inf();
            }
        else
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) 
            {
            txt_filtro.grabFocus();
            }
        }

    /**
     * Selecting all text on focus means new input overwrites the old filter instead of being
     * appended to it.
     */
    private void txt_filtroFocusGained(java.awt.event.FocusEvent evt) 
        {
        txt_filtro.selectAll();
        }
    
    /**
     * Only a double-click selects a receiver; a single click just moves the row selection.
     */
    private void tabela_infoMouseClicked(java.awt.event.MouseEvent evt) 
        {
        if (evt.getClickCount() == 2) 
            {
            Setar_Inf();
            }
        }

    /**
     * Does nothing unless a caller has set FILTRO. In that case it loads the text into the field,
     * runs the search and moves focus to the first result, so the user can press Enter at once.
     */
    private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) 
        {
        if (FILTRO != null) 
            {
            txt_filtro.setText(FILTRO);
            btn_filtroActionPerformed(null);
            // The guard is needed because setRowSelectionInterval(0, 0) throws
            // IllegalArgumentException on an empty table.
            if (tabela_info.getRowCount() > 0) 
                {
                tabela_info.setColumnSelectionInterval(0, 0);
                tabela_info.setRowSelectionInterval(0, 0);
                tabela_info.grabFocus();
                }
            // Reset after use, so that later activations, such as coming back from another frame,
            // do not repeat the search.
            FILTRO = null; 
            }
        }
    
    /**
     * getSelectedRow returns -1 when no row is selected, and then only the warning is shown and
     * the frame stays open. Otherwise the tag and id of the row are turned into strings with
     * String.valueOf, passed to Setar, and the frame is disposed.
     */
    private void Setar_Inf()
        {
        if (tabela_info.getSelectedRow() > -1)
            {                        
            String tipo = String.valueOf(tabela_info.getValueAt(tabela_info.getSelectedRow(), 0));
            String id = String.valueOf(tabela_info.getValueAt(tabela_info.getSelectedRow(), 1));
            Setar(tipo, id);
            this.dispose();
            }
        else
            {
            JOptionPane.showMessageDialog(null, "Selecione um " + PARTE + "!");
            }
        }

    /**
     * Receives "C" or "F" as tipo (the table that supplied the row) together with that row's id.
     * Being protected, it can be overridden by a subclass.
     */
    protected void Setar(String tipo, String id)
        {
        Class_CTe_Informacoes_Recebedor.GetRecebedor(tipo, id);
        }

    /**
     * When the filter class returns null, the query is skipped and only supplier rows can appear.
     * The nested try-with-resources closes the ResultSet, the statement and the connection in that
     * order. Any exception, including one from trim() on a null column, stops the loop and is
     * shown in a dialog, and rows added before it stay in the table.
     */
    private void Filtro_Clientes()
        {
        try 
            {
            String sql = Class_CTe_Filtro_Clientes.Filtro_Clientes(txt_filtro.getText());

            if (sql != null)
                {
                DefaultTableModel table = (DefaultTableModel) tabela_info.getModel(); 
                try (Connection conn = Class_Conexao.GetConnection()) 
                    {    
                    try (PreparedStatement Pstmt = conn.prepareStatement(sql)) 
                        {
                        try (ResultSet rs = Pstmt.executeQuery()) 
                            {
                            while (rs.next()) 
                                {
                                // For type "F" an 11-character document is shown as a CPF, so
                                // 12345678901 becomes 123.456.789-01. For type "J" a 14-character
                                // document is shown as a CNPJ, so 12345678000195 becomes
                                // 12.345.678/0001-95. Any other type or length is kept as trimmed.
                                String DOC = rs.getString("CLIENTE_DOCUMENTO").trim();
                            if (rs.getString("CLIENTE_TIPO").trim().equals("F"))
                                {
                                if (DOC.length() == 11)
                                    {
                                    DOC = DOC.substring(0, 3)+"."+DOC.substring(3, 6)+"."+DOC.substring(6, 9)+"-"+DOC.substring(9, 11);
                                    }    
                                }               
                            else 
                                if (rs.getString("CLIENTE_TIPO").trim().equals("J"))
                                    {
                                    if (DOC.length() == 14)
                                        {
                                        DOC = DOC.substring(0, 2)+"."+DOC.substring(2, 5)+"."+DOC.substring(5, 8)+"/"+DOC.substring(8, 12)+"-"+DOC.substring(12, 14);
                                        }    
                                    }
                                // The "C" tag tells Setar which table the id comes from, because
                                // client and supplier ids can share the same values.
                                table.addRow(new Object[] 
                                    {
                                    "C", 
                                    rs.getString("CLIENTE_ID"), 
                                    rs.getString("CLIENTE_NOME").trim(), 
                                    DOC
                                    });
                              // This runs after every added row, so at least one row always exists
                              // and the call is valid. The final effect is that row 0 is selected
                              // and the table has focus.
                              tabela_info.setColumnSelectionInterval(0, 0);
                              tabela_info.setRowSelectionInterval(0, 0);
                              tabela_info.grabFocus();    
                              }
                            }
                        }
                    }
                }
            } 
        catch (Exception ex) 
            {
            JOptionPane.showMessageDialog(null, ex.toString());
            }
        } 

    /**
     * Mirrors Filtro_Clientes for suppliers and appends to the rows the client query left behind.
     * Its own null SQL, exception dialog and resource closing work the same way.
     */
    private void Filtro_Fornecedores()
        {
        try 
            {
            String sql = Class_CTe_Filtro_Fornecedores.Filtro_Fornecedores(txt_filtro.getText());

            if (sql != null)
                {
                DefaultTableModel table = (DefaultTableModel) tabela_info.getModel(); 
                try (Connection conn = Class_Conexao.GetConnection()) 
                    {  
                    try (PreparedStatement Pstmt = conn.prepareStatement(sql)) 
                        {
                        try (ResultSet rs = Pstmt.executeQuery()) 
                            {
                            while (rs.next()) 
                                {
                                // Uses the same CPF (11 characters) and CNPJ (14 characters)
                                // formatting as the client loop, based on FORNECEDOR_TIPO.
                                String DOC = rs.getString("FORNECEDOR_DOCUMENTO").trim();
                                if (rs.getString("FORNECEDOR_TIPO").trim().equals("F"))
                                    {
                                    if (DOC.length() == 11)
                                        {
                                        DOC = DOC.substring(0, 3)+"."+DOC.substring(3, 6)+"."+DOC.substring(6, 9)+"-"+DOC.substring(9, 11);
                                        }    
                                    }               
                                else 
                                    if (rs.getString("FORNECEDOR_TIPO").trim().equals("J"))
                                        {
                                        if (DOC.length() == 14)
                                            {
                                            DOC = DOC.substring(0, 2)+"."+DOC.substring(2, 5)+"."+DOC.substring(5, 8)+"/"+DOC.substring(8, 12)+"-"+DOC.substring(12, 14);
                                            }    
                                        }                    
                                // The "F" tag marks the row as a supplier for Setar.
                                table.addRow(new Object[] 
                                    {
                                    "F", 
                                    rs.getString("FORNECEDOR_ID"), 
                                    rs.getString("FORNECEDOR_NOME").trim(), 
                                    DOC 
                                    });
                                // Selects and focuses row 0 again. That row can be a client row
                                // added earlier, because this loop only appends.
                                tabela_info.setColumnSelectionInterval(0, 0);
                                tabela_info.setRowSelectionInterval(0, 0);
                                tabela_info.grabFocus();  
                                }
                            }
                        }
                    }
                }
            } 
        catch (Exception ex) 
            {
            JOptionPane.showMessageDialog(null, ex.toString());
            }
        }     

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton btn_filtro;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar2;
    /**
     * The handlers cast its model to DefaultTableModel, which holds only because initComponents
     * installs a DefaultTableModel subclass.
     */
    private javax.swing.JTable tabela_info;
    private javax.swing.JTextField txt_filtro;
    
    }
