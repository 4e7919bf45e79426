/*
 * Builds the CT-e entry form as tabs of titled panels and wires its inputs to the Class_CTe_*
 * routines that fill, check, save and send it. initComponents lays out each panel with Painel,
 * Campo, Largo and Colocar, attaches the handlers, and finally hooks every input under the tabs to
 * Class_CTe_Desabilita_Validacao. The order of use is Validar XML first, which saves the CT-e and
 * keeps its id and XML in CTE_ID and XML. Visualizar DACTE and Enviar CT-e then read those two
 * fields. All components are static, so building a second instance rebinds them to the new form's
 * widgets, and every routine then works on that newest form.
 */
package cte;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The CT-e entry form. Its components are static because the Class_CTe_* routines read and fill
 * them directly.
 */
public class Interface_CTe extends javax.swing.JInternalFrame {

    /**
     * UF() takes the first two characters of the selected item, so every entry must begin with its
     * two-letter code followed by " - ".
     */
    private static final String[] UFS = { "AC - Acre", "AL - Alagoas", "AP - Amapá", "AM - Amazonas", "BA - Bahia", "CE - Ceará", "DF - Distrito Federal", "ES - Espírito Santo", "GO - Goiás", "MA - Maranhão", "MT - Mato Grosso", "MS - Mato Grosso do Sul", "MG - Minas Gerais", "PA - Pará", "PB - Paraíba", "PR - Paraná", "PE - Pernambuco", "PI - Piauí", "RJ - Rio de Janeiro", "RN - Rio Grande do Norte", "RS - Rio Grande do Sul", "RO - Rondônia", "RR - Roraima", "SC - Santa Catarina", "SP - São Paulo", "SE - Sergipe", "TO - Tocantins" };
    /**
     * This is the number of label/field pairs per row. Each pair occupies two grid columns, so a
     * full row spans six GridBag columns.
     */
    private static final int COLUNAS = 3;

    public Interface_CTe() {
        // initComponents must run first, because every call after it reaches static components
        // that stay null until it creates them.
        initComponents();
        // These are the same routines that the type combos and check boxes call when they change.
        // Running them here applies them to the starting selections before the user touches
        // anything.
        Class_CTe_Tipo_Tomador.Informacoes_Tomador();
        Class_CTe_Tipo_Remetente.Informacoes_Remetente();
        Class_CTe_Tipo_Expedidor.Informacoes_Expedidor();
        Class_CTe_Tipo_Recebedor.Informacoes_Recebedor();
        Class_CTe_Tipo_Destinatario.Informacoes_Destinatario();
        Class_CTe_Informar_Veiculo.Informar_Veiculo();
        Class_CTe_Documento_Anterior.Tipo_Documento_Anterior();
        Class_CTe_Informacoes_Emissor.GetData();
        Class_CTe_Informacoes_Pre_Definidas.Informacoes();
        // The issue date defaults to the moment the form opens.
        txt_cte_data_emissao.setDate(new java.util.Date());
        // Runs last because it reads the selected model. Desabilita_Validacao has already hooked
        // txt_cte_chave_acesso by this point, so filling the key here also calls Desabilitar.
        Gerar_Chave();
    }

    /**
     * Builds the tabs in on-screen order, then attaches the handlers, then adds the change hooks.
     * Because the hooks come last, the initial texts and selections set while building do not call
     * Desabilitar.
     */
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("CT-e");

        // Each Campo call takes the panel's next slot. The order of these calls is therefore the
        // on-screen order, filling rows of three pairs from left to right.
        JPanel ide = Painel("Identificação");
        // The handlers compare the selected model as the strings "57" and "67", and so does
        // Class_CTe_Envio_XML_CTe.Autorizar.
        txt_cte_modelo = Campo(ide, "Modelo:", Combo("57", "67"));
        // Series, number, numeric code and check digit are read-only because Gerar_Chave fills
        // them from the key it generates.
        txt_cte_serie = Campo(ide, "Série:", Fixo());
        txt_cte_numero = Campo(ide, "Número:", Fixo());
        txt_cte_codigo_numerico = Campo(ide, "Código numérico:", Fixo());
        txt_cte_digito_verificador = Campo(ide, "Dígito verificador:", Fixo());
        txt_cte_data_emissao = Campo(ide, "Data de emissão:", Data());
        // Largo gives the key a whole row. If the current row is partly filled, it first moves to
        // the start of the next row.
        txt_cte_chave_acesso = Largo(ide, "Chave de acesso:", Fixo());
        txt_cte_cfop = Campo(ide, "CFOP:", Texto());
        txt_cte_natureza_operacao = Campo(ide, "Natureza da operação:", Texto());
        txt_cte_modal = Campo(ide, "Modal:", Combo("01 - Rodoviário", "02 - Aéreo", "03 - Aquaviário", "04 - Ferroviário", "05 - Dutoviário", "06 - Multimodal"));
        txt_cte_tipo_servico = Campo(ide, "Tipo de serviço:", Combo("0 - Normal", "1 - Subcontratação", "2 - Redespacho", "3 - Redespacho Intermediário", "4 - Serviço Vinculado a Multimodal", "6 - Transporte de Pessoas", "7 - Transporte de Valores", "8 - Excesso de Bagagem"));
        txt_cte_tipo_cte = Campo(ide, "Tipo do CT-e:", Combo("0 - CT-e Normal", "1 - CT-e de Complemento de Valores", "2 - CT-e de Anulação", "3 - CT-e Substituto"));
        txt_cte_forma_emissao = Campo(ide, "Forma de emissão:", Combo("1 - Normal", "4 - EPEC pela SVC", "5 - Contingência FSDA", "7 - Autorização pela SVC-RS", "8 - Autorização pela SVC-SP"));
        txt_cte_forma_impressao = Campo(ide, "Forma de impressão:", Combo("1 - Retrato", "2 - Paisagem"));
        radio_retirar_sim = Radio("Sim", buttonGroup1);
        radio_retirar_nao = Radio("Não", buttonGroup1);
        // One button of the pair starts selected, so the choice is never empty.
        radio_retirar_sim.setSelected(true);
        Campo(ide, "Retira?", Linha(radio_retirar_sim, radio_retirar_nao));
        JPanel anulacao = Painel("Anulação");
        txt_chave_cte_anulada = Campo(anulacao, "Chave do CT-e anulado:", Texto());
        txt_data_anulacao = Campo(anulacao, "Data da declaração:", Data());
        JPanel local = Painel("Local de emissão");
        // UF() starts the combo with no selection. The matching city list stays empty until the
        // user picks a UF.
        txt_local_emissao_uf = Campo(local, "UF:", UF());
        // City combos start empty. Picking a UF fills them through Lista_Cidades with items ending
        // in " (id)", which Cidade later reads back.
        txt_local_emissao_cidade = Campo(local, "Cidade:", Combo());
        txt_local_emissao_cep = Campo(local, "CEP:", Texto());
        txt_local_emissao_ibge = Campo(local, "IBGE:", Texto());
        JPanel inicio = Painel("Início da prestação");
        txt_inicio_prestacao_uf = Campo(inicio, "UF:", UF());
        txt_inicio_prestacao_cidade = Campo(inicio, "Cidade:", Combo());
        txt_inicio_prestacao_cep = Campo(inicio, "CEP:", Texto());
        txt_inicio_prestacao_ibge = Campo(inicio, "IBGE:", Texto());
        JPanel termino = Painel("Término da prestação");
        txt_termino_prestacao_uf = Campo(termino, "UF:", UF());
        txt_termino_prestacao_cidade = Campo(termino, "Cidade:", Combo());
        txt_termino_prestacao_cep = Campo(termino, "CEP:", Texto());
        txt_termino_prestacao_ibge = Campo(termino, "IBGE:", Texto());
        Aba("Dados da CT-e", ide, anulacao, local, inicio, termino);

        JPanel emi = Painel("Emissor");
        txt_emissor_cnpj = Campo(emi, "CNPJ:", Texto());
        txt_emissor_ie = Campo(emi, "IE:", Texto());
        txt_emissor_razao = Campo(emi, "Razão social:", Texto());
        txt_emissor_fantasia = Campo(emi, "Nome fantasia:", Texto());
        txt_emissor_logradouro = Campo(emi, "Logradouro:", Texto());
        txt_emissor_numero = Campo(emi, "Número:", Texto());
        txt_emissor_complemento = Campo(emi, "Complemento:", Texto());
        txt_emissor_bairro = Campo(emi, "Bairro:", Texto());
        txt_emissor_uf = Campo(emi, "UF:", UF());
        txt_emissor_cidade = Campo(emi, "Cidade:", Combo());
        txt_emissor_cep = Campo(emi, "CEP:", Texto());
        txt_emissor_ibge = Campo(emi, "IBGE:", Texto());
        txt_emissor_fone = Campo(emi, "Fone:", Texto());
        Aba("Emissor", emi);

        JPanel tom = Painel("Tomador do serviço");
        txt_tipo_tomador = Campo(tom, "Tomador:", Combo("0 - Remetente", "1 - Expedidor", "2 - Recebedor", "3 - Destinatário", "4 - Outros"));
        txt_indicador_ie_tomador = Campo(tom, "Indicador da IE:", Combo("1 - Contribuinte ICMS", "2 - Contribuinte isento de inscrição", "9 - Não contribuinte"));
        // A button is placed as a field with an empty label. Colocar leaves buttons at their
        // natural width instead of stretching them.
        btn_buscar_tomador = Campo(tom, "", Botao("Buscar"));
        txt_tomador_cnpj = Campo(tom, "CPF/CNPJ:", Texto());
        txt_tomador_ie = Campo(tom, "IE:", Texto());
        txt_tomador_razao = Campo(tom, "Nome / Razão social:", Texto());
        txt_tomador_fantasia = Campo(tom, "Nome fantasia:", Texto());
        txt_tomador_logradouro = Campo(tom, "Logradouro:", Texto());
        txt_tomador_numero = Campo(tom, "Número:", Texto());
        txt_tomador_complemento = Campo(tom, "Complemento:", Texto());
        txt_tomador_bairro = Campo(tom, "Bairro:", Texto());
        txt_tomador_uf = Campo(tom, "UF:", UF());
        txt_tomador_cidade = Campo(tom, "Cidade:", Combo());
        txt_tomador_cep = Campo(tom, "CEP:", Texto());
        txt_tomador_ibge = Campo(tom, "IBGE:", Texto());
        txt_tomador_fone = Campo(tom, "Fone:", Texto());
        txt_tomador_mail = Campo(tom, "E-mail:", Texto());
        Aba("Tomador", tom);

        JPanel rem = Painel("Remetente");
        txt_tipo_remetente = Campo(rem, "Remetente:", Combo("Declarado", "Não declarado"));
        btn_buscar_remetente = Campo(rem, "", Botao("Buscar"));
        txt_remetente_cnpj = Campo(rem, "CPF/CNPJ:", Texto());
        txt_remetente_ie = Campo(rem, "IE:", Texto());
        txt_remetente_razao = Campo(rem, "Nome / Razão social:", Texto());
        txt_remetente_fantasia = Campo(rem, "Nome fantasia:", Texto());
        txt_remetente_logradouro = Campo(rem, "Logradouro:", Texto());
        txt_remetente_numero = Campo(rem, "Número:", Texto());
        txt_remetente_complemento = Campo(rem, "Complemento:", Texto());
        txt_remetente_bairro = Campo(rem, "Bairro:", Texto());
        txt_remetente_uf = Campo(rem, "UF:", UF());
        txt_remetente_cidade = Campo(rem, "Cidade:", Combo());
        txt_remetente_cep = Campo(rem, "CEP:", Texto());
        txt_remetente_ibge = Campo(rem, "IBGE:", Texto());
        txt_remetente_fone = Campo(rem, "Fone:", Texto());
        txt_remetente_mail = Campo(rem, "E-mail:", Texto());
        Aba("Remetente", rem);

        JPanel exp = Painel("Expedidor");
        txt_tipo_expedidor = Campo(exp, "Expedidor:", Combo("Declarado", "Não declarado"));
        btn_buscar_expedidor = Campo(exp, "", Botao("Buscar"));
        txt_expedidor_cnpj = Campo(exp, "CPF/CNPJ:", Texto());
        txt_expedidor_ie = Campo(exp, "IE:", Texto());
        txt_expedidor_razao = Campo(exp, "Nome / Razão social:", Texto());
        txt_expedidor_fantasia = Campo(exp, "Nome fantasia:", Texto());
        txt_expedidor_logradouro = Campo(exp, "Logradouro:", Texto());
        txt_expedidor_numero = Campo(exp, "Número:", Texto());
        txt_expedidor_complemento = Campo(exp, "Complemento:", Texto());
        txt_expedidor_bairro = Campo(exp, "Bairro:", Texto());
        txt_expedidor_uf = Campo(exp, "UF:", UF());
        txt_expedidor_cidade = Campo(exp, "Cidade:", Combo());
        txt_expedidor_cep = Campo(exp, "CEP:", Texto());
        txt_expedidor_ibge = Campo(exp, "IBGE:", Texto());
        txt_expedidor_fone = Campo(exp, "Fone:", Texto());
        txt_expedidor_mail = Campo(exp, "E-mail:", Texto());
        Aba("Expedidor", exp);

        JPanel rec = Painel("Recebedor");
        txt_tipo_recebedor = Campo(rec, "Recebedor:", Combo("Declarado", "Não declarado"));
        btn_buscar_recebedor = Campo(rec, "", Botao("Buscar"));
        txt_recebedor_cnpj = Campo(rec, "CPF/CNPJ:", Texto());
        txt_recebedor_ie = Campo(rec, "IE:", Texto());
        txt_recebedor_razao = Campo(rec, "Nome / Razão social:", Texto());
        txt_recebedor_fantasia = Campo(rec, "Nome fantasia:", Texto());
        txt_recebedor_logradouro = Campo(rec, "Logradouro:", Texto());
        txt_recebedor_numero = Campo(rec, "Número:", Texto());
        txt_recebedor_complemento = Campo(rec, "Complemento:", Texto());
        txt_recebedor_bairro = Campo(rec, "Bairro:", Texto());
        txt_recebedor_uf = Campo(rec, "UF:", UF());
        txt_recebedor_cidade = Campo(rec, "Cidade:", Combo());
        txt_recebedor_cep = Campo(rec, "CEP:", Texto());
        txt_recebedor_ibge = Campo(rec, "IBGE:", Texto());
        txt_recebedor_fone = Campo(rec, "Fone:", Texto());
        txt_recebedor_mail = Campo(rec, "E-mail:", Texto());
        Aba("Recebedor", rec);

        JPanel des = Painel("Destinatário");
        txt_tipo_destinatario = Campo(des, "Destinatário:", Combo("Declarado", "Não declarado"));
        btn_buscar_destinatario = Campo(des, "", Botao("Buscar"));
        txt_destinatario_cnpj = Campo(des, "CPF/CNPJ:", Texto());
        txt_destinatario_ie = Campo(des, "IE:", Texto());
        txt_destinatario_razao = Campo(des, "Nome / Razão social:", Texto());
        txt_destinatario_fantasia = Campo(des, "Nome fantasia:", Texto());
        txt_destinatario_logradouro = Campo(des, "Logradouro:", Texto());
        txt_destinatario_numero = Campo(des, "Número:", Texto());
        txt_destinatario_complemento = Campo(des, "Complemento:", Texto());
        txt_destinatario_bairro = Campo(des, "Bairro:", Texto());
        txt_destinatario_uf = Campo(des, "UF:", UF());
        txt_destinatario_cidade = Campo(des, "Cidade:", Combo());
        txt_destinatario_cep = Campo(des, "CEP:", Texto());
        txt_destinatario_ibge = Campo(des, "IBGE:", Texto());
        txt_destinatario_fone = Campo(des, "Fone:", Texto());
        txt_destinatario_mail = Campo(des, "E-mail:", Texto());
        Aba("Destinatário", des);

        JPanel ser = Painel("Valores da prestação");
        // Money fields start as "0,00", with a comma as the decimal mark, and Valor aligns them to
        // the right.
        txt_servico_total_prestacao = Campo(ser, "Valor total da prestação:", Valor("0,00"));
        txt_servico_valor_receber = Campo(ser, "Valor a receber:", Valor("0,00"));
        txt_servico_prestado = Campo(ser, "Serviço prestado (CT-e OS):", Texto());
        // This quantity starts with four decimals rather than the two used for money.
        txt_quantidade_carga = Campo(ser, "Quantidade (CT-e OS):", Valor("0,0000"));
        JPanel icms = Painel("ICMS");
        txt_icms_situacao_tributaria = Largo(icms, "Situação tributária:", Combo("00 - Tributação normal", "20 - BC reduzida", "40 - Isenção", "41 - Não tributada", "51 - Diferido", "60 - Cobrado por substituição tributária", "90 - Outros", "90 - Devido à UF de origem da prestação", "SN - Simples Nacional"));
        txt_icms_reducao_bc = Campo(icms, "% Redução da BC:", Valor("0,00"));
        txt_icms_bc = Campo(icms, "Base de cálculo:", Valor("0,00"));
        txt_icms_aliquota = Campo(icms, "Alíquota:", Valor("0,00"));
        txt_icms_valor = Campo(icms, "Valor do ICMS:", Valor("0,00"));
        txt_icms_credito_presumido = Campo(icms, "Crédito presumido:", Valor("0,00"));
        txt_icms_retido_bc = Campo(icms, "BC do ICMS retido:", Valor("0,00"));
        txt_icms_retido_valor = Campo(icms, "Valor do ICMS retido:", Valor("0,00"));
        txt_icms_valor_total_tributos = Campo(icms, "Valor total dos tributos:", Valor("0,00"));
        JPanel outra = Painel("ICMS devido à UF de término (partilha)");
        txt_icms_outra_uf_bc = Campo(outra, "Base de cálculo:", Valor("0,00"));
        txt_icms_outra_uf_perc_partilha = Campo(outra, "% Partilha:", Valor("0,00"));
        txt_icms_outra_uf_perc_pobreza = Campo(outra, "% Fundo de pobreza:", Valor("0,00"));
        txt_icms_outra_uf_valor_pobreza = Campo(outra, "Valor fundo de pobreza:", Valor("0,00"));
        txt_icms_outra_uf_aliq_interna = Campo(outra, "Alíquota interna:", Valor("0,00"));
        txt_icms_outra_uf_valor_interno = Campo(outra, "Valor UF de término:", Valor("0,00"));
        txt_icms_outra_uf_aliq_interestadual = Campo(outra, "Alíquota interestadual:", Valor("0,00"));
        txt_icms_outra_uf_valor_interestadual = Campo(outra, "Valor UF de início:", Valor("0,00"));
        JPanel fed = Painel("Tributos federais");
        // Largo gives the check box a full row, with an empty label in front of it.
        check_tributos_federais = Largo(fed, "", new javax.swing.JCheckBox("Informar tributos federais"));
        txt_tributos_pis = Campo(fed, "PIS:", Valor("0,00"));
        txt_tributos_cofins = Campo(fed, "COFINS:", Valor("0,00"));
        txt_tributos_ir = Campo(fed, "IR:", Valor("0,00"));
        txt_tributos_inss = Campo(fed, "INSS:", Valor("0,00"));
        txt_tributos_csll = Campo(fed, "CSLL:", Valor("0,00"));
        JPanel fisco = Painel("Informações adicionais");
        // The text area sits inside a scroll pane. Desabilita_Validacao still reaches it by
        // recursing into the scroll pane and its viewport as containers.
        txt_inf_add_fisco = new javax.swing.JTextArea(4, 60);
        txt_inf_add_fisco.setLineWrap(true);
        Largo(fisco, "Ao fisco:", new javax.swing.JScrollPane(txt_inf_add_fisco));
        // A Tabela panel can be passed to Aba like any field panel, so tables and panels stack in
        // the same single column of the tab.
        Aba("Serviços e Impostos", Tabela("Componentes do valor da prestação", Table_Servicos = new JTable(), true, "Descrição", "Valor"), ser, icms, outra, fed, fisco);

        JPanel car = Painel("Carga");
        txt_carga_valor = Campo(car, "Valor da carga:", Valor("0,00"));
        txt_carga_predominante = Campo(car, "Produto predominante:", Texto());
        txt_carga_outras_caracter = Campo(car, "Outras características:", Texto());
        JPanel seg = Painel("Seguro");
        txt_seguro_resp_seguro = Campo(seg, "Responsável:", Combo("0 - Remetente", "1 - Expedidor", "2 - Recebedor", "3 - Destinatário", "4 - Emitente do CT-e", "5 - Tomador do serviço", "Não informar"));
        txt_seguro_nome_seguradora = Campo(seg, "Seguradora:", Texto());
        txt_seguro_numero_apolice = Campo(seg, "Número da apólice:", Texto());
        txt_seguro_numero_averbacao = Campo(seg, "Número da averbação:", Texto());
        txt_seguro_valor_carga = Campo(seg, "Valor da carga:", Valor("0,00"));
        // Each table is created inline and assigned to its static field while the tab is built, so
        // the field is set before any handler can run.
        Aba("Carga e Documentos", car, Tabela("Quantidades", Table_Quantidades = new JTable(), true, "Código da medida", "Tipo da medida", "Quantidade"),
                Tabela("NF-e", Table_Documentos_NFe = new JTable(), true, "Chave"),
                Tabela("Notas fiscais", Table_Documentos_Nota_Fiscal = new JTable(), true, "Série", "Número", "Data", "Modelo", "CFOP", "BC ICMS", "Valor ICMS", "BC ICMS ST", "Valor ICMS ST", "Valor dos produtos", "Valor da nota"),
                Tabela("Outros documentos", Table_Documentos_Outros = new JTable(), true, "Tipo", "Descrição", "Número", "Data", "Valor"), seg);

        JPanel ant = Painel("Emitente do documento anterior");
        check_documento_anterior = Largo(ant, "", new javax.swing.JCheckBox("Informar documentos anteriores"));
        txt_documento_ant_cpf = Campo(ant, "CPF/CNPJ:", Texto());
        txt_documento_ant_ie = Campo(ant, "IE:", Texto());
        txt_documento_ant_uf = Campo(ant, "UF:", UF());
        txt_documento_ant_razao = Largo(ant, "Nome / Razão social:", Texto());
        JPanel pap = Painel("Documento em papel");
        txt_documento_ant_papel_tipo = Campo(pap, "Tipo:", Combo("07 - ATRE", "08 - DTA", "09 - Conhecimento Aéreo Internacional", "10 - Conhecimento - Carta de Porte Internacional", "11 - Conhecimento Avulso", "12 - TIF", "13 - BL"));
        txt_documento_ant_papel_serie = Campo(pap, "Série:", Texto());
        txt_documento_ant_papel_subserie = Campo(pap, "Subsérie:", Texto());
        txt_documento_ant_papel_numero = Campo(pap, "Número:", Texto());
        txt_documento_ant_papel_data = Campo(pap, "Data de emissão:", Data());
        btn_add_documento_ant_papel = Campo(pap, "", Botao("Adicionar"));
        // Passing false gives this table no add/remove buttons. Its rows come only from the
        // Adicionar button above it, through btn_add_documento_ant_papelActionPerformed.
        Largo(pap, "", Tabela("", Table_Documento_Ant_Papel = new JTable(), false, "Tipo", "Série", "Subsérie", "Número", "Data"));
        JPanel ele = Painel("Documento eletrônico");
        txt_documento_ant_eletronico_chave = Campo(ele, "Chave:", Texto());
        btn_add_documento_ant_eletronico = Campo(ele, "", Botao("Adicionar"));
        Largo(ele, "", Tabela("", Table_Documento_Ant_Eletronico = new JTable(), false, "Chave"));
        Aba("Documentos Anteriores", ant, pap, ele);

        JPanel rod = Painel("Rodoviário");
        txt_rodoviario_rntrc = Campo(rod, "RNTRC:", Texto());
        // A radio button serves as the field's label. Colocar places any Component given as
        // rotulo, where otherwise it would create a JLabel.
        radio_taf = Radio("TAF:", buttonGroup2);
        // TAF starts selected in the road panel, while txt_taf and txt_registro_estadual both stay
        // editable, since only the owner radios have editability handlers.
        radio_taf.setSelected(true);
        txt_taf = Campo(rod, radio_taf, Texto());
        radio_registro_estadual = Radio("Registro estadual:", buttonGroup2);
        txt_registro_estadual = Campo(rod, radio_registro_estadual, Texto());
        txt_rodoviario_fretamento = Campo(rod, "Fretamento:", Combo("1 - Eventual", "2 - Contínuo"));
        txt_rodoviario_data_viag = Campo(rod, "Data da viagem:", Data());
        JPanel vei = Painel("Veículo");
        check_informar_veiculo = Campo(vei, "", new javax.swing.JCheckBox("Informar veículo"));
        btn_buscar_veiculo = Campo(vei, "", Botao("Buscar veículo"));
        txt_rodoviario_veic_renavam = Campo(vei, "Renavam:", Texto());
        txt_rodoviario_veic_placa = Campo(vei, "Placa:", Texto());
        txt_rodoviario_veic_uf = Campo(vei, "UF:", UF());
        // Check boxes in a ButtonGroup behave like radio buttons: selecting one clears the other.
        // SIM starts selected.
        check_veiculo_pertence_sim = new javax.swing.JCheckBox("SIM", true);
        check_veiculo_pertence_nao = new javax.swing.JCheckBox("NÃO");
        buttonGroup3.add(check_veiculo_pertence_sim);
        buttonGroup3.add(check_veiculo_pertence_nao);
        Campo(vei, "Pertence ao emitente?", Linha(check_veiculo_pertence_sim, check_veiculo_pertence_nao));
        JPanel pro = Painel("Proprietário do veículo");
        // No owner radio starts selected, so both owner fields stay editable until one of the two
        // radio handlers runs.
        radio_taf_prop = Radio("TAF:", buttonGroup4);
        txt_taf_prop = Campo(pro, radio_taf_prop, Texto());
        radio_registro_estadual_prop = Radio("Registro estadual:", buttonGroup4);
        txt_registro_estadual_prop = Campo(pro, radio_registro_estadual_prop, Texto());
        txt_rodoviario_veic_prop_cpf = Campo(pro, "CPF/CNPJ:", Texto());
        txt_rodoviario_veic_prop_rntrc = Campo(pro, "RNTRC:", Texto());
        txt_rodoviario_veic_prop_ie = Campo(pro, "IE:", Texto());
        txt_rodoviario_veic_prop_nome = Campo(pro, "Nome / Razão social:", Texto());
        txt_rodoviario_veic_prop_uf = Campo(pro, "UF:", UF());
        txt_rodoviario_veic_prop_tipo = Campo(pro, "Tipo:", Combo("0 - TAC Agregado", "1 - TAC Independente", "2 - Outros"));
        Aba("Rodoviário", rod, vei, pro, Tabela("Percurso (UF)", Table_Percurso = new JTable(), true, "UF"));

        JPanel fat = Painel("Fatura");
        txt_fatura_numero = Campo(fat, "Número:", Texto());
        txt_fatura_valor = Campo(fat, "Valor original:", Valor("0,00"));
        txt_fatura_desconto = Campo(fat, "Desconto:", Valor("0,00"));
        txt_fatura_valor_liquido = Campo(fat, "Valor líquido:", Valor("0,00"));
        Aba("Cobrança", fat, Tabela("Duplicatas", Table_Duplicatas = new JTable(), true, "Número", "Vencimento", "Valor"));

        // These buttons live outside jTabbedPane1, so Desabilita_Validacao never hooks them.
        btn_validar_xml = Botao("Validar XML");
        btn_visualizar_dacte = Botao("Visualizar DACTE");
        btn_enviar_cte = Botao("Enviar CT-e");
        // DACTE and sending stay disabled until btn_validar_xmlActionPerformed has saved the CT-e
        // and built a non-empty XML.
        btn_visualizar_dacte.setEnabled(false);
        btn_enviar_cte.setEnabled(false);

        // Changing the model generates a new key, because Gerar_Chave passes the selected model to
        // Gerar_Chave_Acesso. The model combo is also hooked by Desabilita_Validacao, so the
        // change calls Desabilitar as well.
        txt_cte_modelo.addActionListener(evt -> txt_cte_modeloActionPerformed(evt));
        // UF and city combos use Ao_Escolher rather than action listeners. Only the user closing
        // the list runs these handlers; selections changed by code do not.
        Ao_Escolher(txt_local_emissao_uf, evt -> txt_local_emissao_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_local_emissao_cidade, evt -> txt_local_emissao_cidadePopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_inicio_prestacao_uf, evt -> txt_inicio_prestacao_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_inicio_prestacao_cidade, evt -> txt_inicio_prestacao_cidadePopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_termino_prestacao_uf, evt -> txt_termino_prestacao_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_termino_prestacao_cidade, evt -> txt_termino_prestacao_cidadePopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_emissor_uf, evt -> txt_emissor_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_emissor_cidade, evt -> txt_emissor_cidadePopupMenuWillBecomeInvisible(evt));
        txt_tipo_tomador.addActionListener(evt -> txt_tipo_tomadorActionPerformed(evt));
        Ao_Escolher(txt_tomador_uf, evt -> txt_tomador_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_tomador_cidade, evt -> txt_tomador_cidadePopupMenuWillBecomeInvisible(evt));
        btn_buscar_tomador.addActionListener(evt -> btn_buscar_tomadorActionPerformed(evt));
        txt_tipo_remetente.addActionListener(evt -> txt_tipo_remetenteActionPerformed(evt));
        Ao_Escolher(txt_remetente_uf, evt -> txt_remetente_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_remetente_cidade, evt -> txt_remetente_cidadePopupMenuWillBecomeInvisible(evt));
        btn_buscar_remetente.addActionListener(evt -> btn_buscar_remetenteActionPerformed(evt));
        txt_tipo_expedidor.addActionListener(evt -> txt_tipo_expedidorActionPerformed(evt));
        Ao_Escolher(txt_expedidor_uf, evt -> txt_expedidor_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_expedidor_cidade, evt -> txt_expedidor_cidadePopupMenuWillBecomeInvisible(evt));
        btn_buscar_expedidor.addActionListener(evt -> btn_buscar_expedidorActionPerformed(evt));
        txt_tipo_recebedor.addActionListener(evt -> txt_tipo_recebedorActionPerformed(evt));
        Ao_Escolher(txt_recebedor_uf, evt -> txt_recebedor_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_recebedor_cidade, evt -> txt_recebedor_cidadePopupMenuWillBecomeInvisible(evt));
        btn_buscar_recebedor.addActionListener(evt -> btn_buscar_recebedorActionPerformed(evt));
        txt_tipo_destinatario.addActionListener(evt -> txt_tipo_destinatarioActionPerformed(evt));
        Ao_Escolher(txt_destinatario_uf, evt -> txt_destinatario_ufPopupMenuWillBecomeInvisible(evt));
        Ao_Escolher(txt_destinatario_cidade, evt -> txt_destinatario_cidadePopupMenuWillBecomeInvisible(evt));
        btn_buscar_destinatario.addActionListener(evt -> btn_buscar_destinatarioActionPerformed(evt));
        check_documento_anterior.addActionListener(evt -> check_documento_anteriorActionPerformed(evt));
        btn_add_documento_ant_papel.addActionListener(evt -> btn_add_documento_ant_papelActionPerformed(evt));
        btn_add_documento_ant_eletronico.addActionListener(evt -> btn_add_documento_ant_eletronicoActionPerformed(evt));
        check_informar_veiculo.addActionListener(evt -> check_informar_veiculoActionPerformed(evt));
        btn_buscar_veiculo.addActionListener(evt -> btn_buscar_veiculoActionPerformed(evt));
        check_veiculo_pertence_sim.addActionListener(evt -> check_veiculo_pertence_simActionPerformed(evt));
        check_veiculo_pertence_nao.addActionListener(evt -> check_veiculo_pertence_naoActionPerformed(evt));
        radio_taf_prop.addActionListener(evt -> radio_taf_propActionPerformed(evt));
        radio_registro_estadual_prop.addActionListener(evt -> radio_registro_estadual_propActionPerformed(evt));
        btn_validar_xml.addActionListener(evt -> btn_validar_xmlActionPerformed(evt));
        btn_visualizar_dacte.addActionListener(evt -> btn_visualizar_dacteActionPerformed(evt));
        btn_enviar_cte.addActionListener(evt -> btn_enviar_cteActionPerformed(evt));
        // Runs after all handlers and initial values are in place. It hooks the models the tables
        // hold right now, so replacing a table's model later would leave that table unhooked.
        Desabilita_Validacao(jTabbedPane1);

        // A JInternalFrame's content pane uses BorderLayout, so the tabs take the centre and the
        // button row takes the bottom.
        getContentPane().add(jTabbedPane1);
        getContentPane().add(Linha(btn_validar_xml, btn_visualizar_dacte, btn_enviar_cte), java.awt.BorderLayout.SOUTH);
        // This is only the starting size. The frame is resizable, and each tab scrolls vertically.
        setSize(1080, 680);
    }

    private void txt_cte_modeloActionPerformed(java.awt.event.ActionEvent evt) {
        Gerar_Chave();
    }

    /**
     * Lista_Cidades clears the city combo before refilling it, so choosing a new UF never keeps
     * the old UF's cities.
     */
    private void txt_local_emissao_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Local_Emissao.Lista_Cidades(UF(txt_local_emissao_uf));
    }

    /**
     * Cidade returns null when no item is selected or the item has no " (". In that case the CEP
     * and IBGE fields keep their current values.
     */
    private void txt_local_emissao_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_local_emissao_cidade) != null) Class_CTe_Cidade_UF_Local_Emissao.Get_Cep_Ibge(Cidade(txt_local_emissao_cidade));
    }

    private void txt_inicio_prestacao_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Inicio.Lista_Cidades(UF(txt_inicio_prestacao_uf));
    }

    private void txt_inicio_prestacao_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_inicio_prestacao_cidade) != null) Class_CTe_Cidade_UF_Inicio.Get_Cep_Ibge(Cidade(txt_inicio_prestacao_cidade));
    }

    private void txt_termino_prestacao_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Termino.Lista_Cidades(UF(txt_termino_prestacao_uf));
    }

    private void txt_termino_prestacao_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_termino_prestacao_cidade) != null) Class_CTe_Cidade_UF_Termino.Get_Cep_Ibge(Cidade(txt_termino_prestacao_cidade));
    }

    private void txt_emissor_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Emissor.Lista_Cidades(UF(txt_emissor_uf));
    }

    private void txt_emissor_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_emissor_cidade) != null) Class_CTe_Cidade_UF_Emissor.Get_Cep_Ibge(Cidade(txt_emissor_cidade));
    }

    /**
     * Re-runs the tomador routine for the new type, the same call the constructor made for the
     * starting type.
     */
    private void txt_tipo_tomadorActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Tipo_Tomador.Informacoes_Tomador();
    }

    private void txt_tomador_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Tomador.Lista_Cidades(UF(txt_tomador_uf));
    }

    private void txt_tomador_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_tomador_cidade) != null) Class_CTe_Cidade_UF_Tomador.Get_Cep_Ibge(Cidade(txt_tomador_cidade));
    }

    /**
     * Buscar is declared for Interface_CTe_Busca_Recebedor, so Interface_CTe_Busca_Parte must be a
     * subtype of it. The string passed matches the tab's title.
     */
    private void btn_buscar_tomadorActionPerformed(java.awt.event.ActionEvent evt) {
        Buscar(new Interface_CTe_Busca_Parte("Tomador"), txt_tomador_cnpj);
    }

    private void txt_tipo_remetenteActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Tipo_Remetente.Informacoes_Remetente();
    }

    private void txt_remetente_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Remetente.Lista_Cidades(UF(txt_remetente_uf));
    }

    private void txt_remetente_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_remetente_cidade) != null) Class_CTe_Cidade_UF_Remetente.Get_Cep_Ibge(Cidade(txt_remetente_cidade));
    }

    private void btn_buscar_remetenteActionPerformed(java.awt.event.ActionEvent evt) {
        Buscar(new Interface_CTe_Busca_Parte("Remetente"), txt_remetente_cnpj);
    }

    private void txt_tipo_expedidorActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Tipo_Expedidor.Informacoes_Expedidor();
    }

    private void txt_expedidor_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Expedidor.Lista_Cidades(UF(txt_expedidor_uf));
    }

    private void txt_expedidor_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_expedidor_cidade) != null) Class_CTe_Cidade_UF_Expedidor.Get_Cep_Ibge(Cidade(txt_expedidor_cidade));
    }

    private void btn_buscar_expedidorActionPerformed(java.awt.event.ActionEvent evt) {
        Buscar(new Interface_CTe_Busca_Parte("Expedidor"), txt_expedidor_cnpj);
    }

    private void txt_tipo_recebedorActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Tipo_Recebedor.Informacoes_Recebedor();
    }

    private void txt_recebedor_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Recebedor.Lista_Cidades(UF(txt_recebedor_uf));
    }

    private void txt_recebedor_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_recebedor_cidade) != null) Class_CTe_Cidade_UF_Recebedor.Get_Cep_Ibge(Cidade(txt_recebedor_cidade));
    }

    private void btn_buscar_recebedorActionPerformed(java.awt.event.ActionEvent evt) {
        // The recebedor uses Interface_CTe_Busca_Recebedor itself, without a party name.
        Buscar(new Interface_CTe_Busca_Recebedor(), txt_recebedor_cnpj);
    }

    private void txt_tipo_destinatarioActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Tipo_Destinatario.Informacoes_Destinatario();
    }

    private void txt_destinatario_ufPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        Class_CTe_Cidade_UF_Destinatario.Lista_Cidades(UF(txt_destinatario_uf));
    }

    private void txt_destinatario_cidadePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (Cidade(txt_destinatario_cidade) != null) Class_CTe_Cidade_UF_Destinatario.Get_Cep_Ibge(Cidade(txt_destinatario_cidade));
    }

    private void btn_buscar_destinatarioActionPerformed(java.awt.event.ActionEvent evt) {
        Buscar(new Interface_CTe_Busca_Parte("Destinatário"), txt_destinatario_cnpj);
    }

    private void check_documento_anteriorActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Documento_Anterior.Tipo_Documento_Anterior();
    }

    /**
     * Adds a row from the paper-document fields exactly as they stand, even when they are blank.
     * The type cell holds the whole item, such as "07 - ATRE". An unset date becomes an empty
     * cell, and a set date is written as dd.MM.yyyy with dots, not the dd/MM/yyyy shown by the
     * chooser. The fields are not cleared afterwards.
     */
    private void btn_add_documento_ant_papelActionPerformed(java.awt.event.ActionEvent evt) {
        java.util.Date data = txt_documento_ant_papel_data.getDate();
        ((DefaultTableModel) Table_Documento_Ant_Papel.getModel()).addRow(new Object[] { txt_documento_ant_papel_tipo.getSelectedItem(), txt_documento_ant_papel_serie.getText(),
            txt_documento_ant_papel_subserie.getText(), txt_documento_ant_papel_numero.getText(), data == null ? "" : new java.text.SimpleDateFormat("dd.MM.yyyy").format(data) });
    }

    /**
     * Adds the key exactly as typed and does not clear the field, so pressing the button twice
     * adds the same key twice.
     */
    private void btn_add_documento_ant_eletronicoActionPerformed(java.awt.event.ActionEvent evt) {
        ((DefaultTableModel) Table_Documento_Ant_Eletronico.getModel()).addRow(new Object[] { txt_documento_ant_eletronico_chave.getText() });
    }

    private void check_informar_veiculoActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Informar_Veiculo.Informar_Veiculo();
    }

    private void btn_buscar_veiculoActionPerformed(java.awt.event.ActionEvent evt) {
        principal.Interface_Principal.Abrir(new Interface_CTe_Busca_Veiculo());
    }

    /**
     * Both ownership boxes re-run Informar_Veiculo, the same routine the informar veículo box
     * calls, so it always sees the current state of all three.
     */
    private void check_veiculo_pertence_simActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Informar_Veiculo.Informar_Veiculo();
    }

    private void check_veiculo_pertence_naoActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Informar_Veiculo.Informar_Veiculo();
    }

    /**
     * The owner's TAF and registro estadual are exclusive: the chosen one becomes editable and the
     * other read-only. Neither field's text is cleared.
     */
    private void radio_taf_propActionPerformed(java.awt.event.ActionEvent evt) {
        txt_taf_prop.setEditable(true);
        txt_registro_estadual_prop.setEditable(false);
    }

    private void radio_registro_estadual_propActionPerformed(java.awt.event.ActionEvent evt) {
        txt_taf_prop.setEditable(false);
        txt_registro_estadual_prop.setEditable(true);
    }

    /**
     * Three checks run in order: the fields must pass Validar, the save must return a positive id,
     * and the XML built afterwards must be non-empty. CTE_ID and XML are assigned even when they
     * fail the check, for example 0 or "". The two buttons are enabled only here, and a failing
     * step leaves them as they were.
     */
    private void btn_validar_xmlActionPerformed(java.awt.event.ActionEvent evt) {
        if (Class_CTe_Valida_Campos.Validar()) {
            CTE_ID = Class_CTe_Salva_Dados_CTe.Salvar_Informacoes();
            if (CTE_ID > 0) {
                XML = Class_CTe_Gera_XML_Envio_RodoOS.Gerar_XML();
                if (!XML.isEmpty()) {
                    btn_visualizar_dacte.setEnabled(true);
                    btn_enviar_cte.setEnabled(true);
                }
            }
        }
    }

    private void btn_visualizar_dacteActionPerformed(java.awt.event.ActionEvent evt) {
        // Any model other than "57" gets DACTE_OS.
        if (String.valueOf(txt_cte_modelo.getSelectedItem()).equals("57")) {
            cte_documentos.Class_Gera_DACTE.DACTE(CTE_ID);
        } else {
            cte_documentos.Class_Gera_DACTE.DACTE_OS(CTE_ID);
        }
    }

    /**
     * Sends XML. When the send returns a receipt, the receipt is queried, and on cStat "100"
     * Autorizar stores the authorised CT-e and the send button is disabled so the same XML cannot
     * be sent again from this form. The message shows the query's status when there was a receipt,
     * and the send's status otherwise. A null status, as after an exception already shown by
     * Envio_XML, shows no message.
     */
    private void btn_enviar_cteActionPerformed(java.awt.event.ActionEvent evt) {
        Class_CTe_Envio_XML_CTe.Envio_XML(XML);
        String status = Class_CTe_Envio_XML_CTe.STATUS, motivo = Class_CTe_Envio_XML_CTe.MOTIVO;
        if (Class_CTe_Envio_XML_CTe.RECIBO != null) {
            Class_CTe_Consultar_XML.Envio_XML(Class_CTe_Envio_XML_CTe.RECIBO);
            status = Class_CTe_Consultar_XML.STATUS;
            motivo = Class_CTe_Consultar_XML.MOTIVO;
            if ("100".equals(status)) {
                Class_CTe_Envio_XML_CTe.Autorizar(CTE_ID, XML, Class_CTe_Consultar_XML.XML_RETORNO, Class_CTe_Consultar_XML.PROTOCOLO);
                btn_enviar_cte.setEnabled(false);
            }
        }
        if (status != null) {
            JOptionPane.showMessageDialog(null, status + " - " + motivo);
        }
    }

    /** A new access key for the selected model, shown in its parts. */
    private static void Gerar_Chave() {
        // Gerar_Chave_Acesso leaves its results in static fields of Class_CTe_Gera_Chave_Acesso,
        // which are read right after the call.
        Class_CTe_Gera_Chave_Acesso.Gerar_Chave_Acesso(String.valueOf(txt_cte_modelo.getSelectedItem()));
        String chave = Class_CTe_Gera_Chave_Acesso.CTe_Chave_Acesso;
        txt_cte_chave_acesso.setText(chave);
        txt_cte_codigo_numerico.setText(Class_CTe_Gera_Chave_Acesso.CTe_cNF);
        txt_cte_serie.setText(Class_CTe_Gera_Chave_Acesso.CTe_Serie);
        txt_cte_numero.setText(Class_CTe_Gera_Chave_Acesso.CTe_Numero);
        // The check digit shown is the key's last character.
        txt_cte_digito_verificador.setText(chave.substring(chave.length() - 1));
    }

    /** Opens a party's search window, searching at once for the CPF/CNPJ already typed. */
    private static void Buscar(Interface_CTe_Busca_Recebedor janela, JTextField documento) {
        // FILTRO is a static field of Interface_CTe_Busca_Recebedor. A blank field leaves whatever
        // value an earlier search set there.
        if (!documento.getText().trim().isEmpty()) {
            Interface_CTe_Busca_Recebedor.FILTRO = documento.getText().trim();
        }
        principal.Interface_Principal.Abrir(janela);
    }

    /** The user's choice in a UF or city combo (its list closing); changes made by code don't call it. */
    private static void Ao_Escolher(JComboBox<String> combo, java.util.function.Consumer<javax.swing.event.PopupMenuEvent> handler) {
        // popupMenuWillBecomeInvisible also fires when the list closes through Esc or a click
        // elsewhere, so the handler can run again with an unchanged selection.
        combo.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) { }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) { handler.accept(evt); }
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) { }
        });
    }

    /** The UF code of the selected item ("PR - Paraná" gives "PR"), or null with none. */
    private static String UF(JComboBox<String> uf) {
        // An index of -1, which UF() sets at creation, gives null. Any other selection gives its
        // first two characters.
        return uf.getSelectedIndex() < 0 ? null : String.valueOf(uf.getSelectedItem()).substring(0, 2);
    }

    /** The city id inside the selected item's last parentheses, or null with none. */
    private static String Cidade(JComboBox<String> cidade) {
        String item = cidade.getSelectedIndex() < 0 ? "" : String.valueOf(cidade.getSelectedItem());
        // For "Nome (Bairro) (42)" the result is "42": only the last " (" counts, and the id runs
        // up to the last ")".
        return item.lastIndexOf(" (") < 0 ? null : item.substring(item.lastIndexOf(" (") + 2, item.lastIndexOf(")"));
    }

    /** Every input under the container calls Class_CTe_Desabilita_Validacao.Desabilitar() when it changes. */
    private static void Desabilita_Validacao(java.awt.Container painel) {
        // Walks the component tree. Text components, combos, toggle buttons (check boxes and
        // radios) and tables each get a listener. A table's listener sits on its current model, so
        // cell edits and added or removed rows all trigger it.
        for (Component c : painel.getComponents()) {
            if (c instanceof javax.swing.text.JTextComponent) {
                ((javax.swing.text.JTextComponent) c).getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
                    // Any insert, removal or attribute change calls Desabilitar, including setText
                    // calls made by code.
                    public void insertUpdate(javax.swing.event.DocumentEvent evt) { Class_CTe_Desabilita_Validacao.Desabilitar(); }
                    public void removeUpdate(javax.swing.event.DocumentEvent evt) { Class_CTe_Desabilita_Validacao.Desabilitar(); }
                    public void changedUpdate(javax.swing.event.DocumentEvent evt) { Class_CTe_Desabilita_Validacao.Desabilitar(); }
                });
            } else if (c instanceof JComboBox) {
                ((JComboBox<?>) c).addActionListener(evt -> Class_CTe_Desabilita_Validacao.Desabilitar());
            } else if (c instanceof javax.swing.JToggleButton) {
                ((javax.swing.JToggleButton) c).addActionListener(evt -> Class_CTe_Desabilita_Validacao.Desabilitar());
            } else if (c instanceof JTable) {
                ((JTable) c).getModel().addTableModelListener(evt -> Class_CTe_Desabilita_Validacao.Desabilitar());
            } else if (c instanceof java.awt.Container) {
                // The Container branch comes last because combos, tables and text components are
                // containers too, and would otherwise be walked instead of hooked. Recursion
                // reaches fields inside nested panels, scroll panes and date choosers.
                Desabilita_Validacao((java.awt.Container) c);
            }
        }
    }

    // ---- layout: titled panels of label + field pairs, COLUNAS pairs a row

    private static JPanel Painel(String titulo) {
        // The "posicao" property counts the label/field slots taken so far in this panel. Colocar
        // reads it and advances it.
        JPanel painel = new JPanel(new GridBagLayout());
        painel.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), titulo, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12)));
        painel.putClientProperty("posicao", 0);
        return painel;
    }

    private static <T extends Component> T Campo(JPanel painel, Object rotulo, T campo) {
        // A normal field takes a single pair slot.
        return Colocar(painel, rotulo, campo, 1);
    }

    /** A field that takes a whole row. */
    private static <T extends Component> T Largo(JPanel painel, Object rotulo, T campo) {
        int posicao = (Integer) painel.getClientProperty("posicao");
        // Rounds posicao up to a multiple of COLUNAS. With COLUNAS 3, posicao 4 becomes 6 (the
        // start of the third row) while 3 stays 3. Colocar then advances by 3, so the next field
        // starts a fresh row.
        painel.putClientProperty("posicao", (posicao + COLUNAS - 1) / COLUNAS * COLUNAS);
        return Colocar(painel, rotulo, campo, COLUNAS);
    }

    private static <T extends Component> T Colocar(JPanel painel, Object rotulo, T campo, int largura) {
        int posicao = (Integer) painel.getClientProperty("posicao");
        GridBagConstraints g = new GridBagConstraints();
        // Each pair takes two grid columns, label then field. Slot 4 lands at gridx 2, gridy 1,
        // the second pair of the second row.
        g.gridx = posicao % COLUNAS * 2;
        g.gridy = posicao / COLUNAS;
        g.insets = new Insets(2, 4, 2, 4);
        g.anchor = GridBagConstraints.EAST;
        painel.add(rotulo instanceof Component ? (Component) rotulo : new javax.swing.JLabel(String.valueOf(rotulo)), g);
        g.gridx++;
        // Width 1 gives the field one column. Width COLUNAS gives 5, spanning the rest of the
        // row's label and field columns.
        g.gridwidth = largura * 2 - 1;
        g.weightx = 1;
        g.anchor = GridBagConstraints.WEST;
        // Buttons and check boxes keep their natural width, while other fields stretch across
        // their cell.
        g.fill = campo instanceof javax.swing.AbstractButton ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
        painel.add(campo, g);
        painel.putClientProperty("posicao", posicao + largura);
        return campo;
    }

    /** A tab holding the panels one under the other. */
    private void Aba(String titulo, Component... paineis) {
        // Every panel goes in column 0 with the default relative gridy, so each one lands below
        // the previous one.
        JPanel aba = new JPanel(new GridBagLayout());
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.weightx = 1;
        g.insets = new Insets(3, 3, 3, 3);
        for (Component painel : paineis) {
            aba.add(painel, g);
        }
        // An empty filler with weighty 1 takes the leftover height, which keeps the panels packed
        // at the top rather than spread down the tab.
        g.weighty = 1;
        aba.add(new JPanel(), g);
        javax.swing.JScrollPane rolagem = new javax.swing.JScrollPane(aba);
        // Scrolls 16 pixels per arrow or wheel step.
        rolagem.getVerticalScrollBar().setUnitIncrement(16);
        jTabbedPane1.addTab(titulo, rolagem);
    }

    /** A plain editable table; with linhas, buttons to add an empty row and remove the selected one. */
    private static JPanel Tabela(String titulo, JTable tabela, boolean linhas, String... colunas) {
        // Each table gets a DefaultTableModel. The document handlers depend on this when they cast
        // getModel() to add rows.
        DefaultTableModel modelo = new DefaultTableModel(new Object[][] {}, colunas);
        tabela.setModel(modelo);
        // Stops a cell edit when the table loses focus, so a value typed without pressing Enter is
        // already in the model when another control, such as Validar XML, is clicked.
        tabela.putClientProperty("terminateEditOnFocusLost", true);
        tabela.getTableHeader().setReorderingAllowed(false);
        javax.swing.JScrollPane rolagem = new javax.swing.JScrollPane(tabela);
        rolagem.setPreferredSize(new java.awt.Dimension(400, 110));
        // A titled table reuses Painel for its border and then switches to BorderLayout so the
        // table fills the panel. Its "posicao" counter is never used.
        JPanel painel = titulo.isEmpty() ? new JPanel(new java.awt.BorderLayout()) : Painel(titulo);
        painel.setLayout(new java.awt.BorderLayout());
        painel.add(rolagem);
        if (linhas) {
            javax.swing.JButton adicionar = Botao("Adicionar linha");
            javax.swing.JButton remover = Botao("Remover linha");
            // A new row holds one empty string per column.
            adicionar.addActionListener(evt -> modelo.addRow(java.util.Collections.nCopies(colunas.length, "").toArray()));
            remover.addActionListener(evt -> {
                // Removes a row only when one is selected. No sorter is set, so the view index
                // equals the model index.
                if (tabela.getSelectedRow() > -1) modelo.removeRow(tabela.getSelectedRow());
            });
            painel.add(Linha(adicionar, remover), java.awt.BorderLayout.SOUTH);
        }
        return painel;
    }

    private static JPanel Linha(Component... componentes) {
        JPanel linha = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 4, 0));
        for (Component c : componentes) {
            linha.add(c);
        }
        return linha;
    }

    /**
     * Ten columns is only the preferred width. GridBag stretching decides the width actually
     * shown.
     */
    private static JTextField Texto() {
        return new JTextField(10);
    }

    private static JTextField Fixo() {
        JTextField campo = Texto();
        campo.setEditable(false);
        return campo;
    }

    /**
     * The starting text is only a display default. Nothing here parses the value or enforces the
     * comma format.
     */
    private static JTextField Valor(String zero) {
        JTextField campo = Texto();
        campo.setText(zero);
        campo.setHorizontalAlignment(JTextField.RIGHT);
        return campo;
    }

    private static JComboBox<String> Combo(String... itens) {
        JComboBox<String> combo = new JComboBox<>(itens);
        // The prototype fixes every combo's width to that text, however long or short its items
        // are.
        combo.setPrototypeDisplayValue("1 - Subcontratação");
        return combo;
    }

    private static JComboBox<String> UF() {
        JComboBox<String> uf = Combo(UFS);
        // -1 leaves no item selected, which UF() turns into null and which keeps the city list
        // empty.
        uf.setSelectedIndex(-1);
        return uf;
    }

    private static com.toedter.calendar.JDateChooser Data() {
        com.toedter.calendar.JDateChooser data = new com.toedter.calendar.JDateChooser();
        data.setDateFormatString("dd/MM/yyyy");
        return data;
    }

    /**
     * Adding the button to the group keeps at most one of the group's buttons selected.
     */
    private static javax.swing.JRadioButton Radio(String texto, javax.swing.ButtonGroup grupo) {
        javax.swing.JRadioButton radio = new javax.swing.JRadioButton(texto);
        grupo.add(radio);
        return radio;
    }

    private static javax.swing.JButton Botao(String texto) {
        return new javax.swing.JButton(texto);
    }

    /**
     * buttonGroup3 groups the two ownership check boxes. The other groups hold radio buttons.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.JTabbedPane jTabbedPane1;
    protected static javax.swing.JTable Table_Documento_Ant_Eletronico, Table_Documento_Ant_Papel;
    protected static javax.swing.JTable Table_Documentos_NFe, Table_Documentos_Nota_Fiscal, Table_Documentos_Outros;
    protected static javax.swing.JTable Table_Duplicatas;
    protected static javax.swing.JTable Table_Percurso;
    protected static javax.swing.JTable Table_Quantidades;
    protected static javax.swing.JTable Table_Servicos;
    protected static javax.swing.JButton btn_add_documento_ant_eletronico, btn_add_documento_ant_papel;
    protected static javax.swing.JButton btn_buscar_destinatario, btn_buscar_expedidor, btn_buscar_recebedor, btn_buscar_remetente, btn_buscar_tomador,
            btn_buscar_veiculo;
    protected static javax.swing.JButton btn_enviar_cte;
    /** The id saved and the XML built by the last validation, for the DACTE and the send. */
    protected static Integer CTE_ID = 0;
    /**
     * Stays empty until a validation builds the XML. Envio_XML and Autorizar receive this value,
     * not a freshly built one.
     */
    protected static String XML = "";
    protected static javax.swing.JButton btn_validar_xml;
    protected static javax.swing.JButton btn_visualizar_dacte;
    protected static javax.swing.JCheckBox check_documento_anterior;
    protected static javax.swing.JCheckBox check_informar_veiculo;
    protected static javax.swing.JCheckBox check_tributos_federais;
    protected static javax.swing.JCheckBox check_veiculo_pertence_nao, check_veiculo_pertence_sim;
    protected static javax.swing.JRadioButton radio_registro_estadual, radio_registro_estadual_prop;
    protected static javax.swing.JRadioButton radio_retirar_nao, radio_retirar_sim;
    protected static javax.swing.JRadioButton radio_taf, radio_taf_prop;
    protected static javax.swing.JTextField txt_carga_outras_caracter, txt_carga_predominante, txt_carga_valor;
    protected static javax.swing.JTextField txt_chave_cte_anulada;
    protected static javax.swing.JTextField txt_cte_cfop, txt_cte_chave_acesso, txt_cte_codigo_numerico, txt_cte_digito_verificador,
            txt_cte_natureza_operacao, txt_cte_numero, txt_cte_serie;
    protected static com.toedter.calendar.JDateChooser txt_cte_data_emissao;
    protected static javax.swing.JComboBox<String> txt_cte_forma_emissao, txt_cte_forma_impressao, txt_cte_modal, txt_cte_modelo, txt_cte_tipo_cte,
            txt_cte_tipo_servico;
    protected static com.toedter.calendar.JDateChooser txt_data_anulacao;
    protected static javax.swing.JTextField txt_destinatario_bairro, txt_destinatario_cep, txt_destinatario_cnpj, txt_destinatario_complemento,
            txt_destinatario_fantasia, txt_destinatario_fone, txt_destinatario_ibge, txt_destinatario_ie, txt_destinatario_logradouro,
            txt_destinatario_mail, txt_destinatario_numero, txt_destinatario_razao;
    protected static javax.swing.JComboBox<String> txt_destinatario_cidade, txt_destinatario_uf;
    protected static javax.swing.JTextField txt_documento_ant_cpf, txt_documento_ant_eletronico_chave, txt_documento_ant_ie,
            txt_documento_ant_papel_numero, txt_documento_ant_papel_serie, txt_documento_ant_papel_subserie, txt_documento_ant_razao;
    protected static com.toedter.calendar.JDateChooser txt_documento_ant_papel_data;
    protected static javax.swing.JComboBox<String> txt_documento_ant_papel_tipo, txt_documento_ant_uf;
    protected static javax.swing.JTextField txt_emissor_bairro, txt_emissor_cep, txt_emissor_cnpj, txt_emissor_complemento, txt_emissor_fantasia,
            txt_emissor_fone, txt_emissor_ibge, txt_emissor_ie, txt_emissor_logradouro, txt_emissor_numero, txt_emissor_razao;
    protected static javax.swing.JComboBox<String> txt_emissor_cidade, txt_emissor_uf;
    protected static javax.swing.JTextField txt_expedidor_bairro, txt_expedidor_cep, txt_expedidor_cnpj, txt_expedidor_complemento,
            txt_expedidor_fantasia, txt_expedidor_fone, txt_expedidor_ibge, txt_expedidor_ie, txt_expedidor_logradouro, txt_expedidor_mail,
            txt_expedidor_numero, txt_expedidor_razao;
    protected static javax.swing.JComboBox<String> txt_expedidor_cidade, txt_expedidor_uf;
    protected static javax.swing.JTextField txt_fatura_desconto, txt_fatura_numero, txt_fatura_valor, txt_fatura_valor_liquido;
    protected static javax.swing.JTextField txt_icms_aliquota, txt_icms_bc, txt_icms_credito_presumido, txt_icms_outra_uf_aliq_interestadual,
            txt_icms_outra_uf_aliq_interna, txt_icms_outra_uf_bc, txt_icms_outra_uf_perc_partilha, txt_icms_outra_uf_perc_pobreza,
            txt_icms_outra_uf_valor_interestadual, txt_icms_outra_uf_valor_interno, txt_icms_outra_uf_valor_pobreza, txt_icms_reducao_bc,
            txt_icms_retido_bc, txt_icms_retido_valor, txt_icms_valor, txt_icms_valor_total_tributos;
    protected static javax.swing.JComboBox<String> txt_icms_situacao_tributaria;
    protected static javax.swing.JComboBox<String> txt_indicador_ie_tomador;
    protected static javax.swing.JTextArea txt_inf_add_fisco;
    protected static javax.swing.JTextField txt_inicio_prestacao_cep, txt_inicio_prestacao_ibge;
    protected static javax.swing.JComboBox<String> txt_inicio_prestacao_cidade, txt_inicio_prestacao_uf;
    protected static javax.swing.JTextField txt_local_emissao_cep, txt_local_emissao_ibge;
    protected static javax.swing.JComboBox<String> txt_local_emissao_cidade, txt_local_emissao_uf;
    protected static javax.swing.JTextField txt_quantidade_carga;
    protected static javax.swing.JTextField txt_recebedor_bairro, txt_recebedor_cep, txt_recebedor_cnpj, txt_recebedor_complemento,
            txt_recebedor_fantasia, txt_recebedor_fone, txt_recebedor_ibge, txt_recebedor_ie, txt_recebedor_logradouro, txt_recebedor_mail,
            txt_recebedor_numero, txt_recebedor_razao;
    protected static javax.swing.JComboBox<String> txt_recebedor_cidade, txt_recebedor_uf;
    protected static javax.swing.JTextField txt_registro_estadual, txt_registro_estadual_prop;
    protected static javax.swing.JTextField txt_remetente_bairro, txt_remetente_cep, txt_remetente_cnpj, txt_remetente_complemento,
            txt_remetente_fantasia, txt_remetente_fone, txt_remetente_ibge, txt_remetente_ie, txt_remetente_logradouro, txt_remetente_mail,
            txt_remetente_numero, txt_remetente_razao;
    protected static javax.swing.JComboBox<String> txt_remetente_cidade, txt_remetente_uf;
    protected static com.toedter.calendar.JDateChooser txt_rodoviario_data_viag;
    protected static javax.swing.JComboBox<String> txt_rodoviario_fretamento, txt_rodoviario_veic_prop_tipo, txt_rodoviario_veic_prop_uf,
            txt_rodoviario_veic_uf;
    protected static javax.swing.JTextField txt_rodoviario_rntrc, txt_rodoviario_veic_placa, txt_rodoviario_veic_prop_cpf, txt_rodoviario_veic_prop_ie,
            txt_rodoviario_veic_prop_nome, txt_rodoviario_veic_prop_rntrc, txt_rodoviario_veic_renavam;
    protected static javax.swing.JTextField txt_seguro_nome_seguradora, txt_seguro_numero_apolice, txt_seguro_numero_averbacao, txt_seguro_valor_carga;
    protected static javax.swing.JComboBox<String> txt_seguro_resp_seguro;
    protected static javax.swing.JTextField txt_servico_prestado, txt_servico_total_prestacao, txt_servico_valor_receber;
    protected static javax.swing.JTextField txt_taf, txt_taf_prop;
    protected static javax.swing.JTextField txt_termino_prestacao_cep, txt_termino_prestacao_ibge;
    protected static javax.swing.JComboBox<String> txt_termino_prestacao_cidade, txt_termino_prestacao_uf;
    protected static javax.swing.JComboBox<String> txt_tipo_destinatario, txt_tipo_expedidor, txt_tipo_recebedor, txt_tipo_remetente, txt_tipo_tomador;
    protected static javax.swing.JTextField txt_tomador_bairro, txt_tomador_cep, txt_tomador_cnpj, txt_tomador_complemento, txt_tomador_fantasia,
            txt_tomador_fone, txt_tomador_ibge, txt_tomador_ie, txt_tomador_logradouro, txt_tomador_mail, txt_tomador_numero, txt_tomador_razao;
    protected static javax.swing.JComboBox<String> txt_tomador_cidade, txt_tomador_uf;
    protected static javax.swing.JTextField txt_tributos_cofins, txt_tributos_csll, txt_tributos_inss, txt_tributos_ir, txt_tributos_pis;
}
