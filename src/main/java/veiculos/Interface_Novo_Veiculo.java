/*
 * Builds a form for a new vehicle and its owner, laying out every label and field through Campo on
 * a six-column grid. On Salvar it checks the required fields before handing over to
 * Class_Veiculos.Save_Veiculo. The controls are protected static fields, so other classes in the
 * package reach them without a reference to the frame, and each new instance replaces them.
 * Formatting comes from the field documents and from key-release handlers that rewrite the text
 * after each key.
 */
package veiculos;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import plugins.Class_Quantidade_Document;
import plugins.Class_Tamanho_Max_Campo;

/** New-vehicle screen: the fields, documents and required-field checks of Interface_Editar_Veiculo, starting empty. */
public class Interface_Novo_Veiculo extends javax.swing.JInternalFrame {

    /**
     * Shared by the vehicle and owner UF lists; each entry is the state abbreviation, a dash and
     * the name.
     */
    private static final String[] UFS = { "AC - Acre", "AL - Alagoas", "AP - Amapá", "AM - Amazonas", "BA - Bahia", "CE - Ceará", "DF - Distrito Federal", "ES - Espírito Santo", "GO - Goiás", "MA - Maranhão", "MT - Mato Grosso", "MS - Mato Grosso do Sul", "MG - Minas Gerais", "PA - Pará", "PB - Paraíba", "PR - Paraná", "PE - Pernambuco", "PI - Piauí", "RJ - Rio de Janeiro", "RN - Rio Grande do Norte", "RS - Rio Grande do Sul", "RO - Rondônia", "RR - Roraima", "SC - Santa Catarina", "SP - São Paulo", "SE - Sergipe", "TO - Tocantins" };
    /**
     * Campo applies this font to every label and field; the Salvar button sets its own size-12
     * font.
     */
    private static final java.awt.Font FONTE = new java.awt.Font("Verdana", 0, 13);

    public Interface_Novo_Veiculo() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel33 = new JPanel(new java.awt.GridBagLayout());
        jPanel34 = new JPanel(new java.awt.GridBagLayout());
        btn_salvar = new javax.swing.JButton();
        txt_rntrc = new javax.swing.JTextField();
        txt_veic_renavam = new javax.swing.JTextField();
        txt_veic_placa = new javax.swing.JTextField();
        txt_veic_tara_kg = new javax.swing.JTextField();
        txt_veic_capacidade_kg = new javax.swing.JTextField();
        txt_veic_capacidade_m3 = new javax.swing.JTextField();
        // Each item starts with a code followed by a dash. All the combos are cleared to no
        // selection further down.
        txt_veic_tipo_rodado = new javax.swing.JComboBox<>(new String[] { "00 - Não Aplicável", "01 - Truck", "02 - Toco", "03 - Cavalo Mecânico", "04 - VAN", "05 - Utilitário", "06 - Outros" });
        txt_veic_tipo_carroceria = new javax.swing.JComboBox<>(new String[] { "00 - Não Aplicável", "01 - Aberta", "02 - Fechada / Baú", "03 - Granelera", "04 - Porta Container", "05 - Sider" });
        txt_veic_tipo_veiculo = new javax.swing.JComboBox<>(new String[] { "0 - Tração", "1 - Reboque" });
        txt_veic_proprietario = new javax.swing.JComboBox<>(new String[] { "P - Próprio", "T - Terceiros" });
        txt_veic_uf = new javax.swing.JComboBox<>(UFS);
        // SIM starts checked, which matches the owner fields being disabled further down.
        check_veiculo_pertence_sim = new javax.swing.JCheckBox("SIM", true);
        check_veiculo_pertence_nao = new javax.swing.JCheckBox("NÃO");
        txt_veic_prop_cpf = new javax.swing.JTextField();
        txt_veic_prop_rntrc = new javax.swing.JTextField();
        txt_veic_prop_ie = new javax.swing.JTextField();
        txt_veic_prop_nome = new javax.swing.JTextField();
        txt_veic_prop_uf = new javax.swing.JComboBox<>(UFS);
        txt_veic_prop_tipo = new javax.swing.JComboBox<>(new String[] { "0 - TAC Agregado", "1 - TAC Independente", "2 - Outros" });

        setClosable(true);
        setTitle("Novo Veículo");

        // The plate takes at most seven characters, and the key-release handler then upper-cases
        // what was typed.
        txt_veic_placa.setDocument(new Class_Tamanho_Max_Campo(7));
        txt_veic_placa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_veic_placaKeyReleased(evt);
            }
        });
        // The document must be set before setText, because a new document starts empty; through
        // the document the 0 shows as 0,000.
        txt_veic_tara_kg.setDocument(new Class_Quantidade_Document());
        txt_veic_tara_kg.setText("0");
        txt_veic_capacidade_kg.setDocument(new Class_Quantidade_Document());
        txt_veic_capacidade_kg.setText("0");
        // This field keeps a plain document, and its key-release handler strips the non-digits
        // instead.
        txt_veic_capacidade_m3.setText("0");
        txt_veic_capacidade_m3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_veic_capacidade_m3KeyReleased(evt);
            }
        });
        txt_veic_prop_cpf.setDocument(new Class_Tamanho_Max_Campo(14));

        for (javax.swing.JTextField campo : new javax.swing.JTextField[] { txt_veic_tara_kg, txt_veic_capacidade_kg, txt_veic_capacidade_m3 }) {
            campo.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        }
        // Index -1 leaves every list blank, so the check in btn_salvarActionPerformed can require
        // a real choice through getSelectedIndex() < 0.
        for (javax.swing.JComboBox combo : new javax.swing.JComboBox[] { txt_veic_tipo_rodado, txt_veic_tipo_carroceria, txt_veic_tipo_veiculo, txt_veic_proprietario, txt_veic_uf, txt_veic_prop_uf, txt_veic_prop_tipo }) {
            combo.setSelectedIndex(-1);
        }
        // The owner fields start disabled because SIM is preselected.
        for (JComponent campo : new JComponent[] { txt_veic_prop_cpf, txt_veic_prop_rntrc, txt_veic_prop_ie, txt_veic_prop_nome, txt_veic_prop_uf, txt_veic_prop_tipo }) {
            campo.setEnabled(false);
        }

        // The group makes the two boxes exclusive, so exactly one stays checked from SIM onward.
        buttonGroup1.add(check_veiculo_pertence_sim);
        buttonGroup1.add(check_veiculo_pertence_nao);
        // Both boxes run the same routine, and it is called after the group has already updated
        // the selection.
        check_veiculo_pertence_sim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_veiculo_pertence_simActionPerformed(evt);
            }
        });
        check_veiculo_pertence_nao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_veiculo_pertence_naoActionPerformed(evt);
            }
        });

        jPanel33.setBorder(javax.swing.BorderFactory.createTitledBorder("Informações do Veículo"));
        jPanel34.setBorder(javax.swing.BorderFactory.createTitledBorder("Proprietário do Veículo"));
        // Coordinates are grid columns and form rows. Campo doubles the row so each label sits
        // above its field, and a span of 6 covers the full width.
        Campo(jPanel33, "RNTRC:", txt_rntrc, 0, 0, 6);
        Campo(jPanel33, "Renavam: *", txt_veic_renavam, 0, 1, 2);
        Campo(jPanel33, "Placa: *", txt_veic_placa, 2, 1, 1);
        Campo(jPanel33, "Tara (KG): *", txt_veic_tara_kg, 3, 1, 1);
        Campo(jPanel33, "Capacidade (KG): *", txt_veic_capacidade_kg, 4, 1, 1);
        Campo(jPanel33, "Capacidade (M³): *", txt_veic_capacidade_m3, 5, 1, 1);
        Campo(jPanel33, "Tipo Rodado: *", txt_veic_tipo_rodado, 0, 2, 2);
        Campo(jPanel33, "Tipo Carroceria: *", txt_veic_tipo_carroceria, 2, 2, 2);
        Campo(jPanel33, "Tipo Veículo: *", txt_veic_tipo_veiculo, 4, 2, 2);
        Campo(jPanel33, "Tipo de Proprietário Veículo: *", txt_veic_proprietario, 0, 3, 3);
        Campo(jPanel33, "UF: *", txt_veic_uf, 3, 3, 3);
        JPanel pertence = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 0));
        pertence.add(check_veiculo_pertence_sim);
        pertence.add(check_veiculo_pertence_nao);
        // The two boxes share one cell through a left-aligned flow panel.
        Campo(jPanel33, "Veículo pertence a empresa emitente do CT-e?", pertence, 0, 4, 6);
        Campo(jPanel34, "CPF / CNPJ:", txt_veic_prop_cpf, 0, 0, 1);
        Campo(jPanel34, "RNTRC:", txt_veic_prop_rntrc, 1, 0, 1);
        Campo(jPanel34, "Inscr. Estadual:", txt_veic_prop_ie, 2, 0, 2);
        Campo(jPanel34, "Nome:", txt_veic_prop_nome, 0, 1, 4);
        Campo(jPanel34, "UF:", txt_veic_prop_uf, 0, 2, 2);
        Campo(jPanel34, "Tipo do Proprietário:", txt_veic_prop_tipo, 2, 2, 2);
        // The owner panel is nested as a cell with no label in form row 5, across all six columns.
        Campo(jPanel33, null, jPanel34, 0, 5, 6);

        btn_salvar.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        btn_salvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/salvar.png"))); // NOI18N
        btn_salvar.setText("Salvar");
        btn_salvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_salvarActionPerformed(evt);
            }
        });
        JPanel botoes = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        botoes.add(btn_salvar);

        getContentPane().add(jPanel33, java.awt.BorderLayout.CENTER);
        getContentPane().add(botoes, java.awt.BorderLayout.SOUTH);
        // pack sizes the frame to the grid's preferred size; no fixed size is set.
        pack();
    }

    /** Puts a label (when given) and its field below it at column x, row y of the panel, spanning the given columns. */
    private static void Campo(JPanel painel, String rotulo, JComponent campo, int x, int y, int colunas) {
        // One constraints object serves both cells. GridBagLayout copies the constraints on add,
        // so changing c afterwards does not move the label.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        // Form row y uses grid row 2y for the label and 2y+1 for the field, so form row 2 puts
        // labels in grid row 4 and fields in row 5. When there is no label, the label row stays
        // empty.
        c.gridy = y * 2;
        c.gridwidth = colunas;
        // Equal weight lets all the columns share extra width, and fill stretches each component
        // across its cell.
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Space above the label and below the field keeps each label close to its field.
        c.insets = new Insets(3, 5, 0, 5);
        if (rotulo != null) {
            javax.swing.JLabel label = new javax.swing.JLabel(rotulo);
            label.setFont(FONTE);
            painel.add(label, c);
        }
        c.gridy++;
        c.insets = new Insets(0, 5, 3, 5);
        campo.setFont(FONTE);
        if (campo instanceof javax.swing.JTextField) {
            // Selecting all the text on focus means typing replaces the value, so a shown 0,000
            // need not be deleted first.
            campo.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    ((javax.swing.JTextField) evt.getComponent()).selectAll();
                }
            });
        }
        painel.add(campo, c);
    }

    /** Checks the required fields in the order of Interface_Editar_Veiculo, then saves, reloads the list and closes. */
    private void btn_salvarActionPerformed(java.awt.event.ActionEvent evt) {
        // The first empty field in this order decides the message, so the user sees one problem at
        // a time. The m³ check counts digits only.
        String falta = txt_veic_renavam.getText().trim().isEmpty() ? "Informe o renavam do veículo!"
                : txt_veic_placa.getText().trim().isEmpty() ? "Informe a placa do veículo!"
                : txt_veic_capacidade_m3.getText().replaceAll("[^0-9]", "").isEmpty() ? "Informe a capacidade em m³!"
                : txt_veic_tipo_rodado.getSelectedIndex() < 0 ? "Informe o tipo do rodado do veículo!"
                : txt_veic_tipo_carroceria.getSelectedIndex() < 0 ? "Informe o tipo da carroceria do veículo!"
                : txt_veic_tipo_veiculo.getSelectedIndex() < 0 ? "Informe o tipo do veículo!"
                : txt_veic_proprietario.getSelectedIndex() < 0 ? "Informe o tipo de proprietário do veículo!"
                : txt_veic_uf.getSelectedIndex() < 0 ? "Informe a UF do veículo!" : null;
        if (falta != null) {
            JOptionPane.showMessageDialog(null, falta);
        } else if (Class_Veiculos.Save_Veiculo()) {
            JOptionPane.showMessageDialog(null, "Veículo cadastrado com sucesso!");
            // The list is reloaded before closing so the new vehicle appears. Get_Veiculos works
            // on the list screen's static table, which must already have been built.
            Interface_Veiculos.Get_Veiculos();
            dispose();
        }
    }

    private void check_veiculo_pertence_simActionPerformed(java.awt.event.ActionEvent evt) {
        Class_Informar_Veiculo_Novo.Informar_Veiculo();
    }

    private void check_veiculo_pertence_naoActionPerformed(java.awt.event.ActionEvent evt) {
        Class_Informar_Veiculo_Novo.Informar_Veiculo();
    }

    private void txt_veic_capacidade_m3KeyReleased(java.awt.event.KeyEvent evt) {
        // Only key releases trigger this, so text changed without a key stays as it is until the
        // next key.
        txt_veic_capacidade_m3.setText(txt_veic_capacidade_m3.getText().replaceAll("[^0-9]", ""));
    }

    private void txt_veic_placaKeyReleased(java.awt.event.KeyEvent evt) {
        // The whole text is rewritten after each key, and the seven-character document still
        // applies because setText inserts through it.
        txt_veic_placa.setText(txt_veic_placa.getText().toUpperCase());
    }

    private javax.swing.JButton btn_salvar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel jPanel33;
    private javax.swing.JPanel jPanel34;
    /**
     * Static so that other classes can reach the form's controls; each new instance reassigns
     * them.
     */
    protected static javax.swing.JCheckBox check_veiculo_pertence_nao;
    protected static javax.swing.JCheckBox check_veiculo_pertence_sim;
    protected static javax.swing.JTextField txt_rntrc;
    protected static javax.swing.JTextField txt_veic_capacidade_kg;
    protected static javax.swing.JTextField txt_veic_capacidade_m3;
    protected static javax.swing.JTextField txt_veic_placa;
    protected static javax.swing.JTextField txt_veic_prop_cpf;
    protected static javax.swing.JTextField txt_veic_prop_ie;
    protected static javax.swing.JTextField txt_veic_prop_nome;
    protected static javax.swing.JTextField txt_veic_prop_rntrc;
    protected static javax.swing.JComboBox txt_veic_prop_tipo;
    protected static javax.swing.JComboBox txt_veic_prop_uf;
    protected static javax.swing.JComboBox txt_veic_proprietario;
    protected static javax.swing.JTextField txt_veic_renavam;
    protected static javax.swing.JTextField txt_veic_tara_kg;
    protected static javax.swing.JComboBox txt_veic_tipo_carroceria;
    protected static javax.swing.JComboBox txt_veic_tipo_rodado;
    protected static javax.swing.JComboBox txt_veic_tipo_veiculo;
    protected static javax.swing.JComboBox txt_veic_uf;
}
