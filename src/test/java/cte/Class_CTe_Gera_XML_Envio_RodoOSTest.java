/*
 * Checks the XML built for a CT-e OS by parsing the output of Gerar_XML and reading single values
 * with XPath. The first test covers identification fields, the tomador as a CNPJ or a CPF chosen
 * by the number of digits, the rodoOS modal, and the annulment group replacing the normal group.
 * The second test maps each ICMS situation index to the element and CST it produces.
 */
package cte;

import static cte.Interface_CTe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import testes.Dialogos;

class Class_CTe_Gera_XML_Envio_RodoOSTest {

    /**
     * Base path for the relative paths passed to X.
     */
    private static final String INF = "/enviCTe/CTeOS/infCte/";

    @BeforeEach
    void iniciar() {
        Dialogos.Iniciar();
    }

    private static Document Gerar() throws Exception {
        String xml = Class_CTe_Gera_XML_Envio_RodoOS.Gerar_XML();
        // The string is parsed into a DOM so that it can be queried with XPath.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    private static String X(Document d, String caminho) throws Exception {
        // Paths starting with "/" and function expressions such as count(...) are used as given,
        // so those must include INF themselves. Any other path is appended to INF, so "ide/mod"
        // becomes "/enviCTe/CTeOS/infCte/ide/mod".
        return XPathFactory.newInstance().newXPath().evaluate(caminho.startsWith("/") || caminho.contains("(") ? caminho : INF + caminho, d);
    }

    @Test
    void ideTomadorPorDigitosRodoOSEAnulacao() throws Exception {
        int numero = CTe_OS.Preencher();
        Document d = Gerar();
        // cUF is the first two digits of the company city's IBGE code.
        String uf = CTe_OS.Valor("select CIDADE_IBGE from INF_EMPRESA inner join CIDADES on EMPRESA_CIDADE = CIDADE_ID").substring(0, 2);
        // The form values are converted on the way out: the accented nature of operation comes out
        // unaccented, "1.500,00" becomes "1500.00" and "40,0000" becomes "40.0000". dhEmi is
        // compared by its date part only.
        String[][] esperados = { { "@Id", "CTe" + txt_cte_chave_acesso.getText() }, { "ide/cUF", uf }, { "ide/mod", "67" }, { "ide/serie", "1" },
            { "ide/nCT", "" + numero }, { "ide/cDV", txt_cte_digito_verificador.getText() }, { "ide/cCT", txt_cte_codigo_numerico.getText() },
            { "ide/tpAmb", "" + Class_CTe_Ambiente_Envio.Ambiente_Envio() }, { "ide/natOp", "Prestacao de servico de transporte" }, { "ide/tpCTe", "0" },
            { "ide/cMunIni", "4106902" }, { "ide/xMunFim", "Joinville" }, { "ide/UFFim", "SC" }, { "substring(" + INF + "ide/dhEmi, 1, 10)", new SimpleDateFormat("yyyy-MM-dd").format(txt_cte_data_emissao.getDate()) },
            { "toma/CNPJ", "45781290000196" }, { "count(" + INF + "toma/CPF)", "0" }, { "vPrest/vTPrest", "1500.00" }, { "infCTeNorm/infServico/infQ/qCarga", "40.0000" },
            { "infCTeNorm/infModal/rodoOS/TAF", "123456789012" }, { "infCTeNorm/infModal/rodoOS/veic/prop/CPF", "52998224725" },
            { "infCTeNorm/infModal/rodoOS/infFretamento/tpFretamento", "1" }, { "count(" + INF + "infCteAnu)", "0" } };
        for (String[] e : esperados) {
            assertEquals(e[1], X(d, e[0]), e[0]);
        }

        // A punctuated CPF typed into the CNPJ field: the generator keeps its 11 digits and writes
        // a CPF element instead of CNPJ.
        txt_tomador_cnpj.setText("529.982.247-25");
        d = Gerar();
        assertEquals("52998224725", X(d, "toma/CPF"));
        assertEquals("0", X(d, "count(" + INF + "toma/CNPJ)"));

        // Index 2 makes tpCTe 2, which needs the annulled key and the declaration date; the XML
        // then carries infCteAnu and no infCTeNorm.
        txt_cte_tipo_cte.setSelectedIndex(2);
        txt_chave_cte_anulada.setText("41260111222333000181670010000000011000000010");
        // Month 0 is January, so this is 2026-01-31.
        txt_data_anulacao.setDate(new GregorianCalendar(2026, 0, 31).getTime());
        d = Gerar();
        assertEquals("41260111222333000181670010000000011000000010", X(d, "infCteAnu/chCte"));
        assertEquals("2026-01-31", X(d, "infCteAnu/dEmi"));
        assertEquals("2", X(d, "ide/tpCTe"));
        assertEquals("0", X(d, "count(" + INF + "infCTeNorm)"));
        assertTrue(Dialogos.MENSAGENS.isEmpty(), Dialogos.MENSAGENS::toString);
    }

    @Test
    void grupoDoIcmsPeloIndice() throws Exception {
        CTe_OS.Preencher();
        // Each pair is a combo index and the expected element name followed by its CST; for
        // example, index 2 must give ICMS45 with CST 40.
        String[][] grupos = { { "0", "ICMS00 00" }, { "2", "ICMS45 40" }, { "3", "ICMS45 41" }, { "4", "ICMS45 51" }, { "6", "ICMS90 90" },
            { "7", "ICMSOutraUF 90" }, { "8", "ICMSSN 90" } };
        for (String[] g : grupos) {
            txt_icms_situacao_tributaria.setSelectedIndex(Integer.parseInt(g[0]));
            Document d = Gerar();
            // name() reads the single child element of imp/ICMS, and CST is read from inside that
            // same child.
            assertEquals(g[1], X(d, "name(" + INF + "imp/ICMS/*)") + " " + X(d, "imp/ICMS/*/CST"), g[0]);
        }
    }
}
