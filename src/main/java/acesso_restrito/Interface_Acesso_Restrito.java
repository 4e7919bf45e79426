/*
 * Modal login dialog that puts an action in the calling window behind a second user's credentials.
 * initComponents builds the form. Clicking Entrar, or pressing Enter in the password field, runs
 * btn_entrarActionPerformed, which looks the typed login and password up through Class_Conexao; on
 * a match it sets the static PERMISSION_SUCESS flag and disposes the dialog. A caller opens the
 * dialog modally, waits for it to close, then reads the flag. The constructor clears the flag
 * first, so a grant from an earlier dialog does not carry into a new one.
 */
package acesso_restrito;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Interface_Acesso_Restrito extends javax.swing.JDialog {

    /** True once a user with the right to authorise has entered; the caller resets it. */
    public static boolean PERMISSION_SUCESS = false;

    public Interface_Acesso_Restrito(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Reset before the form exists, so closing this dialog without a successful login leaves
        // the flag false, whatever an earlier dialog set.
        PERMISSION_SUCESS = false;
        initComponents();
        // Runs after initComponents, whose pack() gives the dialog its size; a null argument
        // centres it on the screen rather than over the parent.
        setLocationRelativeTo(null);
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txt_usuario = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txt_senha = new javax.swing.JPasswordField();
        btn_entrar = new javax.swing.JButton();

        // Closing the window only disposes the dialog and never touches PERMISSION_SUCESS, so the
        // caller sees a refusal.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Acesso Restrito");
        setResizable(false);

        jPanel1.setBackground(new java.awt.Color(252, 252, 252));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Usuário com permissão de acesso", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12)));

        jLabel1.setFont(new java.awt.Font("Verdana", 0, 12));
        jLabel1.setText("Usuário:");
        txt_usuario.setFont(new java.awt.Font("Verdana", 0, 14));

        jLabel2.setFont(new java.awt.Font("Verdana", 0, 12));
        jLabel2.setText("Senha:");
        txt_senha.setFont(new java.awt.Font("Verdana", 0, 14));
        // Pressing Enter in the password field submits the form just as clicking Entrar does.
        txt_senha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_entrarActionPerformed(evt);
            }
        });

        btn_entrar.setFont(new java.awt.Font("Verdana", 0, 12));
        btn_entrar.setText("Entrar");
        btn_entrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_entrarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns with 10-pixel margins: labels on the left; on the right the fields, which
        // start 220 pixels wide and stretch, above a fixed 100-pixel button aligned to the
        // trailing edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(txt_usuario, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(txt_senha)
                    .addComponent(btn_entrar, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );
        // Rows are baseline-aligned so each label lines up with the text of its field; the button
        // is fixed at 30 pixels high.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(txt_usuario, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txt_senha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_entrar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
        );

        getContentPane().add(jPanel1);
        // Sizes the dialog to the preferred sizes of the layout; setResizable(false) above keeps
        // it at that size.
        pack();
    }

    /** Grants the access only to a user whose login and password match a row that may authorise. */
    private void btn_entrarActionPerformed(java.awt.event.ActionEvent evt) {
        // Try-with-resources closes the result set, the statement and the connection in reverse
        // order on every path, including the error branch.
        try (Connection conn = Class_Conexao.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select USUARIO_AUTORIZA from USUARIOS where USUARIO_LOGIN = ? and USUARIO_SENHA = ?")) {
            // Login and password are bound as parameters, so the typed text is passed as values
            // rather than spliced into the SQL.
            Pstmt.setString(1, txt_usuario.getText());
            // getPassword returns a char array, which is turned into a String for the JDBC
            // parameter.
            Pstmt.setString(2, new String(txt_senha.getPassword()));
            try (ResultSet rs = Pstmt.executeQuery()) {
                // Only the first matching row is read. No row, or a USUARIO_AUTORIZA that is null
                // or anything other than exactly "S" (for example "s" or "N"), falls to the
                // refusal branch. Calling equals on the literal keeps a null column from throwing.
                if (rs.next() && "S".equals(rs.getString(1))) {
                    PERMISSION_SUCESS = true;
                    // Disposing the modal dialog returns control to the caller that opened it,
                    // which can now read the flag.
                    dispose();
                } else {
                    // Only the password is cleared, so the login stays filled in for another try.
                    txt_senha.setText("");
                    JOptionPane.showMessageDialog(null, "Usuário ou senha inválidos, ou usuário sem permissão!");
                }
            }
        } catch (Exception e) {
            // Any failure, such as a connection or SQL error, is shown as the text of the
            // exception and leaves the flag unchanged.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * These component fields are static, so each dialog replaces them in its initComponents and
     * the handler reads the ones created most recently.
     */
    protected static javax.swing.JButton btn_entrar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    protected static javax.swing.JPasswordField txt_senha;
    protected static javax.swing.JTextField txt_usuario;
}
