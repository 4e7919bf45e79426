/*
 * Shows an internal edit form for one stored vehicle. The constructor builds the Swing components,
 * then Get_Data loads the row whose VEICULO_ID matches the static id into them and picks each
 * combo entry by the leading code of its text. The save button checks the required inputs in a
 * fixed order. When all pass, it calls Class_Veiculos.Update_Veiculo with the same id, then
 * Interface_Veiculos.Get_Veiculos, and closes the frame. The component fields and the id are
 * static and shared by all instances, so VEICULO_ID has to be assigned before construction. The
 * ownership checkboxes and the end of loading all call
 * Class_Informar_Veiculo_Editar.Informar_Veiculo.
 */
package veiculos;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import plugins.Class_Quantidade_Document;
import plugins.Class_Tamanho_Max_Campo;
import plugins.Class_Tres_Casas_Document;

/**
 * As a JInternalFrame the form lives inside a desktop pane rather than in its own top-level
 * window; its close control comes from setClosable(true) in initComponents.
 */
public class Interface_Editar_Veiculo extends javax.swing.JInternalFrame {

    /**
     * Get_Data reads this when the constructor runs, so it must hold the vehicle's id before the
     * frame is created. The save also passes it to Class_Veiculos.Update_Veiculo. Because it is
     * static, every instance of this frame shares it.
     */
    protected static Integer VEICULO_ID;

    /**
     * The order of the two calls matters: Get_Data writes into the static component fields, and
     * initComponents binds those fields to this frame's fresh components. Run first, Get_Data
     * would find them null on the first frame, or still bound to an earlier frame's components,
     * and the loaded values would not reach this form.
     */
    public Interface_Editar_Veiculo() {
        initComponents();
        Get_Data();
    }

    /**
     * Suppresses the unchecked warnings that come from the combo fields being declared with the
     * raw JComboBox type while being created with JComboBox<> and given String models.
     */
    @SuppressWarnings("unchecked"   )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Every component below is created fresh. Because most of these fields are static, each
        // new frame rebinds them, and the handlers of an older frame that is still open then act
        // on this frame's components.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel5 = new javax.swing.JPanel();
        btn_salvar = new javax.swing.JButton();
        jPanel33 = new javax.swing.JPanel();
        jLabel194 = new javax.swing.JLabel();
        txt_veic_renavam = new javax.swing.JTextField();
        jLabel195 = new javax.swing.JLabel();
        txt_veic_placa = new javax.swing.JTextField();
        txt_veic_tara_kg = new javax.swing.JTextField();
        jLabel196 = new javax.swing.JLabel();
        txt_veic_capacidade_kg = new javax.swing.JTextField();
        jLabel203 = new javax.swing.JLabel();
        txt_veic_capacidade_m3 = new javax.swing.JTextField();
        jLabel204 = new javax.swing.JLabel();
        jLabel205 = new javax.swing.JLabel();
        txt_veic_tipo_rodado = new javax.swing.JComboBox<>();
        jLabel208 = new javax.swing.JLabel();
        txt_veic_tipo_carroceria = new javax.swing.JComboBox<>();
        jLabel209 = new javax.swing.JLabel();
        txt_veic_tipo_veiculo = new javax.swing.JComboBox<>();
        jLabel210 = new javax.swing.JLabel();
        txt_veic_proprietario = new javax.swing.JComboBox<>();
        jLabel211 = new javax.swing.JLabel();
        txt_veic_uf = new javax.swing.JComboBox<>();
        jLabel213 = new javax.swing.JLabel();
        check_veiculo_pertence_sim = new javax.swing.JCheckBox();
        check_veiculo_pertence_nao = new javax.swing.JCheckBox();
        jPanel34 = new javax.swing.JPanel();
        jLabel214 = new javax.swing.JLabel();
        txt_veic_prop_cpf = new javax.swing.JTextField();
        jLabel224 = new javax.swing.JLabel();
        txt_veic_prop_rntrc = new javax.swing.JTextField();
        txt_veic_prop_ie = new javax.swing.JTextField();
        jLabel225 = new javax.swing.JLabel();
        txt_veic_prop_uf = new javax.swing.JComboBox<>();
        jLabel226 = new javax.swing.JLabel();
        jLabel227 = new javax.swing.JLabel();
        txt_veic_prop_nome = new javax.swing.JTextField();
        jLabel228 = new javax.swing.JLabel();
        txt_veic_prop_tipo = new javax.swing.JComboBox<>();
        jLabel191 = new javax.swing.JLabel();
        txt_rntrc = new javax.swing.JTextField();

        // Closable adds the frame's close control; in this class only the save path calls
        // Update_Veiculo, so closing runs no update.
        setClosable(true);

        jPanel5.setBackground(new java.awt.Color(252, 252, 252));

        btn_salvar.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        // The icon comes from the classpath resource /imagens/salvar.png; if that resource is
        // absent, getResource yields null and the ImageIcon constructor throws, so the frame
        // cannot be built.
        btn_salvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/salvar.png"))); // NOI18N
        btn_salvar.setText("Salvar");
        btn_salvar.setBorder(null);
        btn_salvar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btn_salvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_salvar.setOpaque(false);
        // The button's only listener; all validation and the update call live in
        // btn_salvarActionPerformed.
        btn_salvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_salvarActionPerformed(evt);
            }
        });

        jPanel33.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Informações do Veículo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12))); // NOI18N
        jPanel33.setOpaque(false);

        jLabel194.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel194.setText("Renavam: *");

        txt_veic_renavam.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // Selecting the whole text on focus means a first keystroke replaces the loaded renavam
        // instead of being appended to it; the other text fields below use the same pattern.
        txt_veic_renavam.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_renavamFocusGained(evt);
            }
        });

        jLabel195.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel195.setText("Placa: *");

        txt_veic_placa.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // The plate field gets a Class_Tamanho_Max_Campo document built with the argument 7, and
        // the key handler below rewrites its text in upper case after each key release.
        txt_veic_placa.setDocument(new Class_Tamanho_Max_Campo(7));
        txt_veic_placa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_placaFocusGained(evt);
            }
        });
        txt_veic_placa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_veic_placaKeyReleased(evt);
            }
        });

        txt_veic_tara_kg.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        txt_veic_tara_kg.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // This text goes into the field's default document and is dropped when setDocument swaps
        // in a new document on the next line; only the following setText("0") lands in the
        // Class_Quantidade_Document. Get_Data swaps the document again, so this "0" stays only if
        // loading stops before the tara is written.
        txt_veic_tara_kg.setText("0,000");
        txt_veic_tara_kg.setDocument(new Class_Quantidade_Document());
        txt_veic_tara_kg.setText("0");
        txt_veic_tara_kg.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_tara_kgFocusGained(evt);
            }
        });

        jLabel196.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel196.setText("Tara (KG): *");

        txt_veic_capacidade_kg.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        txt_veic_capacidade_kg.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Same sequence as the tara field: the "0,000" is lost with the replaced document and "0"
        // is the starting text until Get_Data replaces the document.
        txt_veic_capacidade_kg.setText("0,000");
        txt_veic_capacidade_kg.setDocument(new Class_Quantidade_Document());
        txt_veic_capacidade_kg.setText("0");
        txt_veic_capacidade_kg.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_capacidade_kgFocusGained(evt);
            }
        });

        jLabel203.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel203.setText("Capacidade (KG): *");

        txt_veic_capacidade_m3.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        txt_veic_capacidade_m3.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The m3 field keeps its default document. Its digits-only rule comes from the key handler
        // alone, so text placed by setText, such as the stored value in Get_Data, is not filtered.
        txt_veic_capacidade_m3.setText("0");
        txt_veic_capacidade_m3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_capacidade_m3FocusGained(evt);
            }
        });
        txt_veic_capacidade_m3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_veic_capacidade_m3KeyReleased(evt);
            }
        });

        jLabel204.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel204.setText("Capacidade (M³): *");

        jLabel205.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel205.setText("Tipo Rodado: *");

        txt_veic_tipo_rodado.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // Each entry starts with the two-character code that Get_Data compares with
        // VEICULO_TP_RODADO, so new entries must keep the "NN - text" shape for stored values to
        // be found.
        txt_veic_tipo_rodado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "00 - Não Aplicável", "01 - Truck", "02 - Toco", "03 - Cavalo Mecânico", "04 - VAN", "05 - Utilitário", "06 - Outros" }));
        // Starting with no selection (-1) lets the save check tell whether a choice was made;
        // Get_Data changes it only when a stored code matches an entry.
        txt_veic_tipo_rodado.setSelectedIndex(-1);

        jLabel208.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel208.setText("Tipo Carroceria: *");

        txt_veic_tipo_carroceria.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // Codes are again the first two characters, matched against VEICULO_TP_CARROCERIA; a
        // stored "05" selects index 5, "05 - Sider".
        txt_veic_tipo_carroceria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "00 - Não Aplicável", "01 - Aberta", "02 - Fechada / Baú", "03 - Granelera", "04 - Porta Container", "05 - Sider" }));
        txt_veic_tipo_carroceria.setSelectedIndex(-1);

        jLabel209.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel209.setText("Tipo Veículo: *");

        txt_veic_tipo_veiculo.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // Here only the first character is compared, with VEICULO_TP_VEICULO: "0" selects index 0
        // and "1" selects index 1.
        txt_veic_tipo_veiculo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0 - Tração", "1 - Reboque" }));
        txt_veic_tipo_veiculo.setSelectedIndex(-1);

        jLabel210.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel210.setText("Tipo de Proprietário Veículo: *");

        txt_veic_proprietario.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // Matched by first character against VEICULO_PROP_VEICULO, so the stored values that
        // select an entry are "P" and "T".
        txt_veic_proprietario.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "P - Próprio", "T - Terceiros" }));
        txt_veic_proprietario.setSelectedIndex(-1);

        jLabel211.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel211.setText("UF: *");

        txt_veic_uf.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // The 27 UF entries are matched by their two-letter prefix against VEICULO_UF; a stored
        // "SP" selects "SP - São Paulo" at index 24.
        txt_veic_uf.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "AC - Acre", "AL - Alagoas", "AP - Amapá", "AM - Amazonas", "BA - Bahia", "CE - Ceará", "DF - Distrito Federal", "ES - Espírito Santo", "GO - Goiás", "MA - Maranhão", "MT - Mato Grosso", "MS - Mato Grosso do Sul", "MG - Minas Gerais", "PA - Pará", "PB - Paraíba", "PR - Paraná", "PE - Pernambuco", "PI - Piauí", "RJ - Rio de Janeiro", "RN - Rio Grande do Norte", "RS - Rio Grande do Sul", "RO - Rondônia", "RR - Roraima", "SC - Santa Catarina", "SP - São Paulo", "SE - Sergipe", "TO - Tocantins" }));
        txt_veic_uf.setSelectedIndex(-1);

        jLabel213.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel213.setText("Veículo pertence a empresa emitente do CT-e?");

        // Both boxes join buttonGroup1, which keeps at most one of them selected, so they act as a
        // yes/no pair. SIM starts selected and Get_Data sets the pair again from VEICULO_PERTENCE.
        buttonGroup1.add(check_veiculo_pertence_sim);
        check_veiculo_pertence_sim.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        check_veiculo_pertence_sim.setSelected(true);
        check_veiculo_pertence_sim.setText("SIM");
        check_veiculo_pertence_sim.setOpaque(false);
        // Swing fires this ActionEvent for user clicks, not for setSelected calls. That is why
        // Get_Data calls Informar_Veiculo itself after setting the boxes.
        check_veiculo_pertence_sim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_veiculo_pertence_simActionPerformed(evt);
            }
        });

        buttonGroup1.add(check_veiculo_pertence_nao);
        check_veiculo_pertence_nao.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        check_veiculo_pertence_nao.setText("NÃO");
        check_veiculo_pertence_nao.setOpaque(false);
        check_veiculo_pertence_nao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_veiculo_pertence_naoActionPerformed(evt);
            }
        });

        jPanel34.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Proprietário do Veículo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12))); // NOI18N
        jPanel34.setOpaque(false);

        jLabel214.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel214.setText("CPF / CNPJ:");

        txt_veic_prop_cpf.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // The owner fields all start disabled; when the vehicle is not owned, Get_Data fills them
        // while they are still disabled and only afterwards calls Informar_Veiculo.
        txt_veic_prop_cpf.setEnabled(false);
        txt_veic_prop_cpf.setDocument(new Class_Tamanho_Max_Campo(14));
        txt_veic_prop_cpf.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_prop_cpfFocusGained(evt);
            }
        });

        jLabel224.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel224.setText("RNTRC:");

        txt_veic_prop_rntrc.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        txt_veic_prop_rntrc.setEnabled(false);
        txt_veic_prop_rntrc.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_prop_rntrcFocusGained(evt);
            }
        });

        txt_veic_prop_ie.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        txt_veic_prop_ie.setEnabled(false);
        txt_veic_prop_ie.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_prop_ieFocusGained(evt);
            }
        });

        jLabel225.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel225.setText("Inscr. Estadual:");

        txt_veic_prop_uf.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // Same 27-entry UF list as the vehicle's, matched against VEICULO_PROP_UF; like the other
        // owner fields it starts empty and disabled.
        txt_veic_prop_uf.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "AC - Acre", "AL - Alagoas", "AP - Amapá", "AM - Amazonas", "BA - Bahia", "CE - Ceará", "DF - Distrito Federal", "ES - Espírito Santo", "GO - Goiás", "MA - Maranhão", "MT - Mato Grosso", "MS - Mato Grosso do Sul", "MG - Minas Gerais", "PA - Pará", "PB - Paraíba", "PR - Paraná", "PE - Pernambuco", "PI - Piauí", "RJ - Rio de Janeiro", "RN - Rio Grande do Norte", "RS - Rio Grande do Sul", "RO - Rondônia", "RR - Roraima", "SC - Santa Catarina", "SP - São Paulo", "SE - Sergipe", "TO - Tocantins" }));
        txt_veic_prop_uf.setSelectedIndex(-1);
        txt_veic_prop_uf.setEnabled(false);

        jLabel226.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel226.setText("UF:");

        jLabel227.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel227.setText("Nome:");

        txt_veic_prop_nome.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        txt_veic_prop_nome.setEnabled(false);
        txt_veic_prop_nome.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_veic_prop_nomeFocusGained(evt);
            }
        });

        jLabel228.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel228.setText("Tipo do Proprietário:");

        txt_veic_prop_tipo.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // Matched by first character against VEICULO_PROP_TIPO, so "0", "1" and "2" are the stored
        // values that select an entry.
        txt_veic_prop_tipo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0 - TAC Agregado", "1 - TAC Independente", "2 - Outros" }));
        txt_veic_prop_tipo.setSelectedIndex(-1);
        txt_veic_prop_tipo.setEnabled(false);

        // Owner panel layout: CPF/CNPJ, RNTRC and IE side by side on the first row, Nome across
        // the full width, then UF and owner type; fixed 5-pixel gaps pad the edges.
        javax.swing.GroupLayout jPanel34Layout = new javax.swing.GroupLayout(jPanel34);
        jPanel34.setLayout(jPanel34Layout);
        jPanel34Layout.setHorizontalGroup(
            jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel34Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel34Layout.createSequentialGroup()
                        .addComponent(jLabel227)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel34Layout.createSequentialGroup()
                        .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel34Layout.createSequentialGroup()
                                .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel226)
                                    .addComponent(txt_veic_prop_uf, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel228)
                                    .addComponent(txt_veic_prop_tipo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addComponent(txt_veic_prop_nome, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel34Layout.createSequentialGroup()
                                .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel214)
                                    .addComponent(txt_veic_prop_cpf))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel224)
                                    .addComponent(txt_veic_prop_rntrc))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel225)
                                    .addComponent(txt_veic_prop_ie))))
                        .addGap(5, 5, 5))))
        );
        // Vertically each label sits 3 pixels above its field, the rows are separated by small
        // fixed gaps, and the panel ends 5 pixels below the UF and type row.
        jPanel34Layout.setVerticalGroup(
            jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel34Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel34Layout.createSequentialGroup()
                        .addComponent(jLabel225)
                        .addGap(3, 3, 3)
                        .addComponent(txt_veic_prop_ie, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel34Layout.createSequentialGroup()
                        .addComponent(jLabel224)
                        .addGap(3, 3, 3)
                        .addComponent(txt_veic_prop_rntrc, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel34Layout.createSequentialGroup()
                        .addComponent(jLabel214)
                        .addGap(3, 3, 3)
                        .addComponent(txt_veic_prop_cpf, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel227)
                .addGap(2, 2, 2)
                .addComponent(txt_veic_prop_nome, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(txt_veic_prop_uf, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_veic_prop_tipo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel34Layout.createSequentialGroup()
                        .addGroup(jPanel34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel226)
                            .addComponent(jLabel228))
                        .addGap(26, 26, 26)))
                .addGap(5, 5, 5))
        );

        jLabel191.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        jLabel191.setText("RNTRC:");

        txt_rntrc.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
        // The vehicle RNTRC field gets the same select-all-on-focus handler; nothing filters it
        // while typing and the save checks do not test it.
        txt_rntrc.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_rntrcFocusGained(evt);
            }
        });

        // Vehicle panel layout, top to bottom: RNTRC; renavam, placa, tara, capacity in KG, m3 and
        // tipo rodado; carroceria, tipo veículo, owner type and UF; the ownership question; and
        // finally the nested owner panel across the full width.
        javax.swing.GroupLayout jPanel33Layout = new javax.swing.GroupLayout(jPanel33);
        jPanel33.setLayout(jPanel33Layout);
        jPanel33Layout.setHorizontalGroup(
            jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel34, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel33Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel33Layout.createSequentialGroup()
                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel191)
                            .addGroup(jPanel33Layout.createSequentialGroup()
                                .addComponent(jLabel213)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(check_veiculo_pertence_sim)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(check_veiculo_pertence_nao)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel33Layout.createSequentialGroup()
                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(txt_rntrc, javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel33Layout.createSequentialGroup()
                                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(txt_veic_renavam)
                                    .addGroup(jPanel33Layout.createSequentialGroup()
                                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel194)
                                            .addComponent(jLabel208))
                                        .addGap(0, 56, Short.MAX_VALUE))
                                    .addComponent(txt_veic_tipo_carroceria, 0, 176, Short.MAX_VALUE))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addGroup(jPanel33Layout.createSequentialGroup()
                                        .addComponent(jLabel209)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                    .addComponent(txt_veic_tipo_veiculo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(jPanel33Layout.createSequentialGroup()
                                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel195)
                                            .addComponent(txt_veic_placa, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel196)
                                            .addComponent(txt_veic_tara_kg, javax.swing.GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE))))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(txt_veic_proprietario, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel33Layout.createSequentialGroup()
                                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(txt_veic_capacidade_kg, javax.swing.GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                                            .addComponent(jLabel203, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGap(10, 10, 10)
                                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(jPanel33Layout.createSequentialGroup()
                                                .addComponent(jLabel204)
                                                .addGap(0, 2, Short.MAX_VALUE))
                                            .addComponent(txt_veic_capacidade_m3)))
                                    .addComponent(jLabel210, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel205)
                                    .addComponent(jLabel211)
                                    .addComponent(txt_veic_uf, 0, 210, Short.MAX_VALUE)
                                    .addComponent(txt_veic_tipo_rodado, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addGap(5, 5, 5))))
        );
        jPanel33Layout.setVerticalGroup(
            jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel33Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel33Layout.createSequentialGroup()
                        .addComponent(jLabel191)
                        .addGap(26, 26, 26))
                    .addComponent(txt_rntrc, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel33Layout.createSequentialGroup()
                        .addComponent(jLabel196)
                        .addGap(3, 3, 3)
                        .addComponent(txt_veic_tara_kg, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel33Layout.createSequentialGroup()
                        .addComponent(jLabel195)
                        .addGap(3, 3, 3)
                        .addComponent(txt_veic_placa, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel33Layout.createSequentialGroup()
                        .addComponent(jLabel194)
                        .addGap(3, 3, 3)
                        .addComponent(txt_veic_renavam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel33Layout.createSequentialGroup()
                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel205, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel203)
                                .addComponent(jLabel204)))
                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel33Layout.createSequentialGroup()
                                .addGap(3, 3, 3)
                                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(txt_veic_capacidade_m3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txt_veic_tipo_rodado, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(txt_veic_capacidade_kg, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(5, 5, 5)
                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel33Layout.createSequentialGroup()
                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel208)
                            .addComponent(jLabel209)
                            .addComponent(jLabel210))
                        .addGap(3, 3, 3)
                        .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(txt_veic_tipo_carroceria, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_veic_tipo_veiculo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txt_veic_proprietario, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel33Layout.createSequentialGroup()
                        .addComponent(jLabel211)
                        .addGap(26, 26, 26))
                    .addComponent(txt_veic_uf, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel213)
                    .addComponent(check_veiculo_pertence_sim)
                    .addComponent(check_veiculo_pertence_nao))
                .addGap(5, 5, 5)
                .addComponent(jPanel34, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        // Outer panel: the vehicle panel takes all spare space and the save button sits below it
        // at 78 by 33 pixels, 3 pixels from the edge.
        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel33, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(btn_salvar, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jPanel33, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(btn_salvar, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3))
        );

        // The content pane holds only jPanel5, with zero gaps around it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // pack sizes the frame from the preferred sizes computed by the layouts above.
        pack();
    }// </editor-fold>                        

    /**
     * Checks the required inputs in a fixed order and stops at the first failure with a message
     * naming that input: renavam, placa, m3 capacity, tipo rodado, carroceria, tipo veículo, owner
     * type, then UF. The update runs only when all eight pass. The owner panel fields, RNTRC, tara
     * and capacity in KG take no part in these checks.
     */
    private void btn_salvarActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // trim() makes text made only of spaces count as empty.
        if (!txt_veic_renavam.getText().trim().isEmpty()) {
            if (!txt_veic_placa.getText().trim().isEmpty()) {
                // Only digits count here. "abc" or " " reduce to an empty string and bring up the
                // m3 message, while "12,5" reduces to "125" and passes.
                if (!txt_veic_capacidade_m3.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
                    // getSelectedIndex returns -1 when nothing is chosen. That is the state
                    // initComponents sets, and Get_Data leaves it in place when a stored code
                    // matches no entry.
                    if (txt_veic_tipo_rodado.getSelectedIndex() > -1) {
                        if (txt_veic_tipo_carroceria.getSelectedIndex() > -1) {
                            if (txt_veic_tipo_veiculo.getSelectedIndex() > -1) {
                                if (txt_veic_proprietario.getSelectedIndex() > -1) {
                                    if (txt_veic_uf.getSelectedIndex() > -1) {

                                        // Update_Veiculo receives only the id. When it returns
                                        // false, this method shows nothing and the frame stays
                                        // open with the entered values.
                                        if (Class_Veiculos.Update_Veiculo(VEICULO_ID)) {
                                            JOptionPane.showMessageDialog(null, "Veículo alterado com sucesso!");
                                            // Interface_Veiculos.Get_Veiculos runs only after a
                                            // successful update, and before the frame is disposed.
                                            Interface_Veiculos.Get_Veiculos();
                                            // dispose removes this frame, but the static component
                                            // fields keep referring to its components until
                                            // another frame is created.
                                            dispose();

                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Informe a UF do veículo!");
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, "Informe o tipo de proprietário do veículo!");

                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "Informe o tipo do veículo!");
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "Informe o tipo da carroceria do veículo!");
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Informe o tipo do rodado do veículo!");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Informe a capacidade em m³!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Informe a placa do veículo!");
            }
        } else {
            // Renavam is checked first, so its message appears even when other inputs are missing
            // as well.
            JOptionPane.showMessageDialog(null, "Informe o renavam do veículo!");
        }
    }                                          

    private void txt_veic_renavamFocusGained(java.awt.event.FocusEvent evt) {                                             
        txt_veic_renavam.selectAll();
    }                                            

    private void txt_veic_placaFocusGained(java.awt.event.FocusEvent evt) {                                           
        txt_veic_placa.selectAll();
    }                                          

    /**
     * With the whole value selected, typing into a tara of "0" replaces it rather than extending
     * it to something like "05".
     */
    private void txt_veic_tara_kgFocusGained(java.awt.event.FocusEvent evt) {                                             
        txt_veic_tara_kg.selectAll();
    }                                            

    private void txt_veic_capacidade_kgFocusGained(java.awt.event.FocusEvent evt) {                                                   
        txt_veic_capacidade_kg.selectAll();
    }                                                  

    private void txt_veic_capacidade_m3FocusGained(java.awt.event.FocusEvent evt) {                                                   
        txt_veic_capacidade_m3.selectAll();
    }                                                  

    /**
     * Both boxes call the same routine. By the time actionPerformed runs, the button group has
     * already moved the selection to the clicked box, so the new choice is in place when the
     * routine is called.
     */
    private void check_veiculo_pertence_simActionPerformed(java.awt.event.ActionEvent evt) {                                                           
        Class_Informar_Veiculo_Editar.Informar_Veiculo();
    }                                                          

    /**
     * Same call as the SIM box; this class has no separate handling for NÃO.
     */
    private void check_veiculo_pertence_naoActionPerformed(java.awt.event.ActionEvent evt) {                                                           
        Class_Informar_Veiculo_Editar.Informar_Veiculo();
    }                                                          

    private void txt_veic_prop_cpfFocusGained(java.awt.event.FocusEvent evt) {                                              
        txt_veic_prop_cpf.selectAll();
    }                                             

    private void txt_veic_prop_rntrcFocusGained(java.awt.event.FocusEvent evt) {                                                
        txt_veic_prop_rntrc.selectAll();
    }                                               

    private void txt_veic_prop_ieFocusGained(java.awt.event.FocusEvent evt) {                                             
        txt_veic_prop_ie.selectAll();
    }                                            

    private void txt_veic_prop_nomeFocusGained(java.awt.event.FocusEvent evt) {                                               
        txt_veic_prop_nome.selectAll();
    }                                              

    private void txt_rntrcFocusGained(java.awt.event.FocusEvent evt) {                                      
        txt_rntrc.selectAll();
    }                                     

    /**
     * Removes every non-digit after each key release, so typing "12.5" leaves "125". setText
     * rewrites the whole field even when nothing was removed.
     */
    private void txt_veic_capacidade_m3KeyReleased(java.awt.event.KeyEvent evt) {                                                   
        txt_veic_capacidade_m3.setText(txt_veic_capacidade_m3.getText().replaceAll("[^0-9]", ""));
    }                                                  

    /**
     * Upper-cases the whole plate after each key release, so "abc1d23" becomes "ABC1D23"; the
     * rewritten text goes back in through the field's Class_Tamanho_Max_Campo document.
     */
    private void txt_veic_placaKeyReleased(java.awt.event.KeyEvent evt) {                                           
        txt_veic_placa.setText(txt_veic_placa.getText().toUpperCase());
    }                                          

    /**
     * Loads the row for VEICULO_ID into the static fields and must run after initComponents has
     * created them. Try-with-resources closes the result set, statement and connection in reverse
     * order, whether or not an exception occurs. When no row matches, every field keeps its
     * initComponents default (tara and capacity "0", combos empty, SIM selected) and
     * Informar_Veiculo is not called.
     */
    private static void Get_Data() {

        try (Connection conn = Class_Conexao.GetConnection()) {

            // The id is written into the query text inside quotes and the statement has no bound
            // parameters; a null VEICULO_ID turns into the text 'null' in the query.
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from VEICULOS where VEICULO_ID='" + VEICULO_ID + "'")) {

                try (ResultSet rs = Pstmt.executeQuery()) {

                    // Only the first matching row is read; if more rows match, the rest are
                    // ignored.
                    if (rs.next()) {

                        // Kept in a local for the ownership branch further down.
                        String pertence = rs.getString("VEICULO_PERTENCE");

                        // Each setText replaces the field's current content with the column's
                        // text.
                        txt_rntrc.setText(rs.getString("VEICULO_RNTRC"));
                        txt_veic_renavam.setText(rs.getString("VEICULO_RENAVAM"));
                        txt_veic_placa.setText(rs.getString("VEICULO_PLACA"));
                        // The document is swapped to Class_Tres_Casas_Document before setText so
                        // that the digits pass through it; the "0" set in initComponents goes away
                        // with the old document.
                        txt_veic_tara_kg.setDocument(new Class_Tres_Casas_Document());
                        // Formats the weight with three decimals, then strips every non-digit,
                        // leaving a digit string whose last three digits are the decimals. For
                        // example, 1250.5 formats as "1250,500" or "1250.500", depending on the
                        // default locale, and becomes "1250500". A SQL NULL reads as 0.0 and
                        // becomes "0000", and a minus sign is stripped as well.
                        txt_veic_tara_kg.setText(String.format("%.03f", rs.getDouble("VEICULO_TARA_KG")).replaceAll("[^0-9]", ""));
                        txt_veic_capacidade_kg.setDocument(new Class_Tres_Casas_Document());
                        // Same three-decimal digit string for the capacity in KG; 30000 becomes
                        // "30000.000" or "30000,000" and then "30000000".
                        txt_veic_capacidade_kg.setText(String.format("%.03f", rs.getDouble("VEICULO_CAPACIDADE")).replaceAll("[^0-9]", ""));
                        // The m3 value goes in as stored, without the digit filter that the key
                        // handler applies while typing.
                        txt_veic_capacidade_m3.setText(rs.getString("VEICULO_CAPACIDADE_M3"));

                        // Selects the entry whose first two characters equal VEICULO_TP_RODADO; a
                        // stored "03" selects index 3, "03 - Cavalo Mecânico". A value without the
                        // leading zero, such as "3", or a NULL matches nothing, because equals is
                        // false for both. The combo then stays at -1, and the save check asks for
                        // it again.
                        for (int i = 0; i < txt_veic_tipo_rodado.getItemCount(); i++) {
                            // The length guard keeps substring from throwing on an entry shorter
                            // than the code.
                            if (String.valueOf(txt_veic_tipo_rodado.getItemAt(i)).length() >= 2) {
                                // getString is called again on each pass; the first match wins and
                                // break ends the search.
                                if (String.valueOf(txt_veic_tipo_rodado.getItemAt(i)).substring(0, 2).equals(rs.getString("VEICULO_TP_RODADO"))) {
                                    txt_veic_tipo_rodado.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }

                        // Same prefix search against VEICULO_TP_CARROCERIA; "02" selects "02 -
                        // Fechada / Baú" at index 2.
                        for (int i = 0; i < txt_veic_tipo_carroceria.getItemCount(); i++) {
                            if (String.valueOf(txt_veic_tipo_carroceria.getItemAt(i)).length() >= 2) {
                                if (String.valueOf(txt_veic_tipo_carroceria.getItemAt(i)).substring(0, 2).equals(rs.getString("VEICULO_TP_CARROCERIA"))) {
                                    txt_veic_tipo_carroceria.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }

                        // A one-character prefix is used here, since these entries start with a
                        // single digit; "1" selects "1 - Reboque".
                        for (int i = 0; i < txt_veic_tipo_veiculo.getItemCount(); i++) {
                            if (String.valueOf(txt_veic_tipo_veiculo.getItemAt(i)).length() >= 1) {
                                if (String.valueOf(txt_veic_tipo_veiculo.getItemAt(i)).substring(0, 1).equals(rs.getString("VEICULO_TP_VEICULO"))) {
                                    txt_veic_tipo_veiculo.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }

                        // Matches the letter prefix, "P" or "T", against VEICULO_PROP_VEICULO.
                        for (int i = 0; i < txt_veic_proprietario.getItemCount(); i++) {
                            if (String.valueOf(txt_veic_proprietario.getItemAt(i)).length() >= 1) {
                                if (String.valueOf(txt_veic_proprietario.getItemAt(i)).substring(0, 1).equals(rs.getString("VEICULO_PROP_VEICULO"))) {
                                    txt_veic_proprietario.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }

                        // Two-letter UF prefix against VEICULO_UF; a stored "MG" selects index 12.
                        for (int i = 0; i < txt_veic_uf.getItemCount(); i++) {
                            if (String.valueOf(txt_veic_uf.getItemAt(i)).length() >= 2) {
                                if (String.valueOf(txt_veic_uf.getItemAt(i)).substring(0, 2).equals(rs.getString("VEICULO_UF"))) {
                                    txt_veic_uf.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }

                        // Only the exact text "S" counts as owned; any other value, such as "N" or
                        // a lower-case "s", takes this branch and loads the owner columns.
                        if (!pertence.equals("S")) {

                            // setSelected does not fire the checkbox's ActionEvent, so this line
                            // does not trigger Informar_Veiculo; that call follows explicitly
                            // after the branch.
                            check_veiculo_pertence_nao.setSelected(true);

                            // The owner fields are filled while still disabled from
                            // initComponents.
                            txt_veic_prop_cpf.setText(rs.getString("VEICULO_PROP_CPF"));
                            txt_veic_prop_rntrc.setText(rs.getString("VEICULO_PROP_RNTRC"));
                            txt_veic_prop_ie.setText(rs.getString("VEICULO_PROP_IE"));
                            txt_veic_prop_nome.setText(rs.getString("VEICULO_PROP_NOME"));

                            // Owner UF is chosen by two-letter prefix against VEICULO_PROP_UF, in
                            // the same way as the vehicle UF.
                            for (int i = 0; i < txt_veic_prop_uf.getItemCount(); i++) {
                                if (String.valueOf(txt_veic_prop_uf.getItemAt(i)).length() >= 2) {
                                    if (String.valueOf(txt_veic_prop_uf.getItemAt(i)).substring(0, 2).equals(rs.getString("VEICULO_PROP_UF"))) {
                                        txt_veic_prop_uf.setSelectedIndex(i);
                                        break;
                                    }
                                }
                            }

                            // Owner type is chosen by first character against VEICULO_PROP_TIPO;
                            // "2" selects "2 - Outros".
                            for (int i = 0; i < txt_veic_prop_tipo.getItemCount(); i++) {
                                if (String.valueOf(txt_veic_prop_tipo.getItemAt(i)).length() >= 1) {
                                    if (String.valueOf(txt_veic_prop_tipo.getItemAt(i)).substring(0, 1).equals(rs.getString("VEICULO_PROP_TIPO"))) {
                                        txt_veic_prop_tipo.setSelectedIndex(i);
                                        break;
                                    }
                                }
                            }

                        } else {
                            // Reasserts SIM, which initComponents already selected; the owner
                            // columns are not read in this case.
                            check_veiculo_pertence_sim.setSelected(true);

                        }

                        // Runs once, after all values and the ownership choice are in place, in
                        // place of the checkbox event that the setSelected calls above did not
                        // fire.
                        Class_Informar_Veiculo_Editar.Informar_Veiculo();

                    }
                }
            }
        } catch (Exception e) {
            // Any failure, from opening the connection to a missing column, ends loading at that
            // point and shows the exception's class and message. Fields written before the failure
            // keep their new values, the rest keep their defaults, and Informar_Veiculo is not
            // reached.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btn_salvar;
    /**
     * Groups the SIM and NÃO boxes so that selecting one deselects the other.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * The checkboxes and input fields below are protected static, so the static Get_Data can write
     * them and other classes in the package can reach them without a frame reference. Each new
     * frame replaces them with its own components.
     */
    protected static javax.swing.JCheckBox check_veiculo_pertence_nao;
    protected static javax.swing.JCheckBox check_veiculo_pertence_sim;
    private javax.swing.JLabel jLabel191;
    private javax.swing.JLabel jLabel194;
    private javax.swing.JLabel jLabel195;
    private javax.swing.JLabel jLabel196;
    private javax.swing.JLabel jLabel203;
    private javax.swing.JLabel jLabel204;
    private javax.swing.JLabel jLabel205;
    private javax.swing.JLabel jLabel208;
    private javax.swing.JLabel jLabel209;
    private javax.swing.JLabel jLabel210;
    private javax.swing.JLabel jLabel211;
    private javax.swing.JLabel jLabel213;
    private javax.swing.JLabel jLabel214;
    private javax.swing.JLabel jLabel224;
    private javax.swing.JLabel jLabel225;
    private javax.swing.JLabel jLabel226;
    private javax.swing.JLabel jLabel227;
    private javax.swing.JLabel jLabel228;
    private javax.swing.JPanel jPanel33;
    private javax.swing.JPanel jPanel34;
    private javax.swing.JPanel jPanel5;
    protected static javax.swing.JTextField txt_rntrc;
    protected static javax.swing.JTextField txt_veic_capacidade_kg;
    protected static javax.swing.JTextField txt_veic_capacidade_m3;
    protected static javax.swing.JTextField txt_veic_placa;
    protected static javax.swing.JTextField txt_veic_prop_cpf;
    protected static javax.swing.JTextField txt_veic_prop_ie;
    protected static javax.swing.JTextField txt_veic_prop_nome;
    protected static javax.swing.JTextField txt_veic_prop_rntrc;
    /**
     * The combo fields use the raw JComboBox type; their items are Strings, which Get_Data reads
     * with String.valueOf and compares by prefix.
     */
    protected static javax.swing.JComboBox txt_veic_prop_tipo;
    protected static javax.swing.JComboBox txt_veic_prop_uf;
    protected static javax.swing.JComboBox txt_veic_proprietario;
    protected static javax.swing.JTextField txt_veic_renavam;
    protected static javax.swing.JTextField txt_veic_tara_kg;
    protected static javax.swing.JComboBox txt_veic_tipo_carroceria;
    protected static javax.swing.JComboBox txt_veic_tipo_rodado;
    protected static javax.swing.JComboBox txt_veic_tipo_veiculo;
    protected static javax.swing.JComboBox txt_veic_uf;
    // End of variables declaration                   
}
