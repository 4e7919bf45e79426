/*
 * Covers the field validation of a CT-e OS. The form as Preencher fills it passes Validar with no
 * dialogs. Each Caso then breaks rules on a freshly filled form and expects Validar to return
 * false with exactly its messages, in order. The second test drives btn_validar_xml. On success
 * the record is saved under CTE_ID, the XML is built and the DACTE and send buttons are enabled,
 * and the DACTE button writes a PDF. A blank required field shows only its message, saves nothing
 * and keeps both buttons off.
 */
package cte;

import static cte.Interface_CTe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testes.Dialogos;
import variaveis.Class_Variaveis_CTe;

class Class_CTe_Valida_CamposTest {

    @BeforeEach
    void iniciar() {
        Dialogos.Iniciar();
    }

    /** A change to the filled CT-e OS and the messages Validar then shows, in order. */
    private record Caso(Runnable mudanca, String... mensagens) {
    }

    @Test
    void cteOsPreenchidoPassaECadaRegraFalhaComSuaMensagem() throws Exception {
        CTe_OS.Preencher();
        assertTrue(Class_CTe_Valida_Campos.Validar(), Dialogos.MENSAGENS::toString);
        assertTrue(Dialogos.MENSAGENS.isEmpty(), Dialogos.MENSAGENS::toString);

        // Cases listing several messages show that Validar reports each failing check it reaches,
        // in this order. The first case clears the nature of operation too, yet only the CFOP
        // message is expected. The tomador document "1234567890" has 10 digits, neither a CPF's 11
        // nor a CNPJ's 14. The spaced annulment key passes the key check, so the date message is
        // the one reached.
        List<Caso> casos = List.of(
            new Caso(() -> { txt_cte_cfop.setText(" "); txt_cte_natureza_operacao.setText(""); }, "Informe o CFOP da CT-e!"),
            // a UF with no city of início
            new Caso(() -> txt_inicio_prestacao_cidade.setSelectedIndex(-1), "Informe a cidade de início da prestação da CT-e!"),
            new Caso(() -> txt_cte_tipo_cte.setSelectedIndex(2), "Informe a chave da CT-e para anulação!"),
            new Caso(() -> { txt_cte_tipo_cte.setSelectedIndex(2); txt_chave_cte_anulada.setText("4126 ".repeat(11)); }, "Informe a data da declaração de anulação do Tomador!"),
            new Caso(() -> txt_tomador_cnpj.setText("1234567890"), "Informe o CPF / CNPJ do tomador da CT-e!"),
            new Caso(() -> txt_tomador_cidade.setSelectedIndex(-1), "Informe a cidade do tomador da CT-e!"),
            new Caso(() -> txt_tipo_remetente.setSelectedItem("Declarado"), "Informe o CPF / CNPJ do remetente da CT-e!"),
            new Caso(() -> txt_servico_total_prestacao.setText("0,00"), "O total da prestação deve ser maior que zero (0,00)!"),
            new Caso(() -> check_documento_anterior.doClick(), "Informe o CPF / CNPJ do emissor do Documento Anterior!",
                "Informe a inscrição estadual do emissor do Documento Anterior!", "Informe a UF do emissor do Documento Anterior!",
                "Informe a razão social do emissor do Documento Anterior!", "Informe um Documento Anterior!"),
            new Caso(() -> txt_taf.setText(""), "Informe o TAF no Modal!"),
            new Caso(() -> radio_registro_estadual.setSelected(true), "Informe o Nº do Registro Estadual no Modal!"),
            new Caso(() -> { txt_servico_prestado.setText(""); txt_quantidade_carga.setText("0,0000"); }, "Informe a descrição do serviço prestado!",
                "A quantidade da carga deve ser maior que 0,000!"),
            // the owner's state registration radio selected with the registration blank
            new Caso(() -> radio_registro_estadual_prop.doClick(), "Informe o Nº do Registro Estadual do Proprietário do Veículo no Modal!"),
            new Caso(() -> { txt_rodoviario_veic_placa.setText(""); txt_rodoviario_veic_uf.setSelectedIndex(-1); }, "Informe a placa do veículo de transporte!",
                "Informe a UF do veículo de transporte!"));
        for (Caso caso : casos) {
            // Every case starts from a new form, so no change carries over from the previous case.
            CTe_OS.Preencher();
            caso.mudanca().run();
            // Clears whatever filling the form produced, so only Validar's messages are compared.
            Dialogos.MENSAGENS.clear();
            // The first expected message labels a failure, so a failing case can be told apart
            // from the others.
            assertFalse(Class_CTe_Valida_Campos.Validar(), caso.mensagens()[0]);
            assertEquals(List.of(caso.mensagens()), Dialogos.MENSAGENS);
        }
    }

    @Test
    void validarXmlSalvaGeraEHabilitaODacteEOEnvio() throws Exception {
        int numero = CTe_OS.Preencher();
        btn_validar_xml.doClick();
        assertTrue(Dialogos.MENSAGENS.isEmpty(), Dialogos.MENSAGENS::toString);
        // Validation saved the record and set CTE_ID to its id.
        assertEquals(String.valueOf(numero), CTe_OS.Valor("select CTE_DADOS_NUMERO from CTE_DADOS where CTE_DADOS_ID = ?", CTE_ID));
        assertTrue(XML.contains("<nCT>" + numero + "</nCT>"), XML);
        assertTrue(btn_visualizar_dacte.isEnabled() && btn_enviar_cte.isEnabled());

        // The PDF is named by the CT-e number, in the servidor folder "xmls cte/".
        File pdf = new File(Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/" + numero + ".pdf");
        btn_visualizar_dacte.doClick();
        assertTrue(pdf.isFile());
        // Removed so a later run's isFile check proves that run wrote it.
        pdf.delete();

        // a blank required field: its message, nothing saved, the buttons stay off
        CTe_OS.Preencher();
        txt_cte_natureza_operacao.setText("");
        // CTE_ID keeps the previous save's id, so it is zeroed to let the check below prove
        // nothing was saved.
        CTE_ID = 0;
        Dialogos.MENSAGENS.clear();
        btn_validar_xml.doClick();
        assertEquals(List.of("Informe a natureza da operação da CT-e!"), Dialogos.MENSAGENS);
        assertEquals(0, CTE_ID);
        // The new form starts with both buttons off, and a failed validation does not turn them
        // on.
        assertFalse(btn_visualizar_dacte.isEnabled() || btn_enviar_cte.isEnabled());
    }
}
