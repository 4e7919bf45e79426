/*
 * Collects a cancellation justification and sends it as a CT-e event; Enviar_Evento is also used
 * by the correction console. The caller sets CTE_ID first, and the send button builds the XML from
 * that id and the text. The dialog closes only when the authority accepts the event, after the
 * CT-e has been marked Cancelada and the issued list reloaded.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JOptionPane;

public class Interface_Console_Cancelamento_CTe extends javax.swing.JDialog {

    /** The CT-e to cancel; the list sets it before building the console. */
    protected static Integer CTE_ID;

    public Interface_Console_Cancelamento_CTe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Passing null centers the dialog on the screen rather than on the parent.
        setLocationRelativeTo(null);
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txt_justificativa = new javax.swing.JTextArea();
        btn_enviar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cancelamento de CT-e");

        jPanel1.setBackground(new java.awt.Color(252, 252, 252));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Justificativa do cancelamento", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12)));

        txt_justificativa.setFont(new java.awt.Font("Verdana", 0, 14));
        txt_justificativa.setLineWrap(true);
        txt_justificativa.setWrapStyleWord(true);
        jScrollPane1.setViewportView(txt_justificativa);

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
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
            .addComponent(btn_enviar, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_enviar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        getContentPane().add(jPanel1);
        pack();
    }

    private void btn_enviarActionPerformed(java.awt.event.ActionEvent evt) {
        // The justification goes as typed, untrimmed. A null XML, a rejection or no answer leaves
        // the dialog open, so the text can be changed and sent again.
        if (Enviar_Evento(Class_CTe_Gera_XML_Cancelamento.GeraXML(String.valueOf(CTE_ID), txt_justificativa.getText()), CTE_ID, "Cancelada",
                "update CTE_STATUS set CTE_STATUS_SITUACAO = ? where CTE_ID = ?")) {
            dispose();
        }
    }

    /**
     * Sends an event of the CT-e and shows the authority's answer. On cStat 135 it runs sql (the
     * new situation and the CT-e id as its parameters), reloads the list and returns true.
     */
    protected static boolean Enviar_Evento(String xml, Integer id, String situacao, String sql) {
        // A null XML means nothing is sent and nothing is updated.
        if (xml == null) {
            return false;
        }
        Class_CTe_Envio_XML_Evento.Envio_XML(xml);
        // Only cStat 135 counts as accepted; any other code, such as a rejection, is shown but
        // changes nothing in the database.
        boolean aceito = "135".equals(Class_CTe_Envio_XML_Evento.STATUS);
        if (aceito) {
            try (Connection conn = Class_Conexao.GetConnection();
                 PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                // The sql must take the situation as its first parameter and the CT-e id as its
                // second, as the statements of both consoles do.
                Pstmt.setString(1, situacao);
                Pstmt.setInt(2, id);
                Pstmt.executeUpdate();
            } catch (Exception e) {
                // A database error is only shown: the list is still reloaded and true is still
                // returned, since the event was already accepted.
                JOptionPane.showMessageDialog(null, e.toString());
            }
            Interface_CTe_Notas_Emitidas.Busca_Dados();
        }
        // A null STATUS means no answer was recorded, so no message is shown. Otherwise the code
        // and motive are shown, as in 135 followed by " - " and the motive text.
        if (Class_CTe_Envio_XML_Evento.STATUS != null) {
            JOptionPane.showMessageDialog(null, Class_CTe_Envio_XML_Evento.STATUS + " - " + Class_CTe_Envio_XML_Evento.MOTIVO);
        }
        return aceito;
    }

    /**
     * Static, so each console built replaces these shared references.
     */
    protected static javax.swing.JButton btn_enviar;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    protected static javax.swing.JTextArea txt_justificativa;
}
