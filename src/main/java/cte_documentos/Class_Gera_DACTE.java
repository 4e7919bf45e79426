/*
 * Builds the auxiliary PDF of a CT-e with PDFBox and standard Helvetica, as a flowing list of
 * titled blocks read from the CT-e tables. Gerar opens one connection and one document and keeps
 * them in static fields, together with the current content stream and the vertical position y.
 * Every helper writes at y and moves it down, and Escrever starts a new page when the bottom
 * margin is reached. Because that state is static, one generation must finish before another
 * starts. After saving, the file is opened in the default viewer or its path is shown.
 */
package cte_documentos;

import banco_de_dados.Class_Conexao;

import cte.Class_CTe_Gerar_QR_CODE;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import variaveis.Class_Variaveis_CTe;

/**
 * Writes the DACTE (model 57) or DACTE OS (model 67, with its QR code) of a saved CT-e to
 * CAMINHO_SERVIDOR + "xmls cte/" + number + ".pdf" and shows it.
 */
public class Class_Gera_DACTE {

    /**
     * Sizes are PDF points, 72 to the inch: the 36-point margin is half an inch, and the QR code
     * is drawn as a 100-point square.
     */
    private static final float MARGEM = 36, QR = 100;
    private static final PDRectangle A4 = PDRectangle.A4;
    /**
     * Indexed by CTE_TOMADOR_SERVICO read as a number: 0 gives Remetente, 3 Destinatário and 4
     * Outros.
     */
    private static final String[] TOMADOR = {"Remetente", "Expedidor", "Recebedor", "Destinatário", "Outros"};

    /**
     * Set by Gerar and used by every helper; they are valid only while a Gerar call is running.
     */
    private static Connection conn;
    private static PDDocument doc;
    private static PDPageContentStream cs;
    private static float y;

    public static void DACTE(int id) {
        Gerar(id, false);
    }

    public static void DACTE_OS(int id) {
        Gerar(id, true);
    }

    private static void Gerar(int id, boolean os) {
        String caminho = null;
        // Cleared so that the first Nova_Pagina does not close a stream left over from an earlier
        // document.
        cs = null;
        try (Connection c = Class_Conexao.GetConnection(); PDDocument pdf = new PDDocument()) {
            conn = c;
            doc = pdf;
            // With no CTE_DADOS row, get(0) throws, the catch shows the error and no file is
            // written.
            Map<String, Object> d = Linhas("select * from CTE_DADOS where CTE_DADOS_ID=?", id).get(0);
            Map<String, Object> status = Linha("CTE_STATUS", id);
            Nova_Pagina();
            // For the OS model with a non-empty QR result, the image file qrcode.png is drawn in
            // the top right corner. On A4 (595.28 by 841.89), its left edge is at 595.28 - 36 -
            // 100 = 459.28 and its bottom at 805.89 - 100 = 705.89.
            if (os && !Class_CTe_Gerar_QR_CODE.QR_CODE(V(d, "CTE_DADOS_CHAVE"), "3.00").isEmpty()) {
                cs.drawImage(PDImageXObject.createFromFile("qrcode.png", doc), A4.getWidth() - MARGEM - QR, y - QR, QR, QR);
            }
            Escrever(os ? "DACTE OS - Documento Auxiliar do Conhecimento de Transporte Eletrônico para Outros Serviços"
                    : "DACTE - Documento Auxiliar do Conhecimento de Transporte Eletrônico", PDType1Font.HELVETICA_BOLD, 11);
            Parte("EMITENTE", "CTE_EMISSOR", "CTE_EMISSOR", id);
            Titulo("IDENTIFICAÇÃO");
            Campos("Modelo", V(d, "CTE_DADOS_MODELO"), "Série", V(d, "CTE_DADOS_SERIE"), "Número", V(d, "CTE_DADOS_NUMERO"), "Emissão", V(d, "CTE_DADOS_DATA_EMISSAO"));
            Campos("CFOP", V(d, "CTE_DADOS_CFOP"), "Natureza da operação", V(d, "CTE_DADOS_NATUREZA_OPERACAO"));
            Campos("Tipo do CT-e", V(d, "CTE_DADOS_TIPO_CTE"), "Tipo do serviço", V(d, "CTE_DADOS_TIPO_SERVICO"), "Modal", V(d, "CTE_DADOS_MODAL"));
            Campos("Início da prestação", Cidade(d.get("CTE_DADOS_CIDADE_INICIO")), "Término da prestação", Cidade(d.get("CTE_DADOS_CIDADE_TERMINO")));
            Campos("Chave de acesso", V(d, "CTE_DADOS_CHAVE"));
            Campos("Protocolo de autorização", status == null || V(status, "CTE_STATUS_PROT_AUT").isEmpty() ? "não autorizado" : V(status, "CTE_STATUS_PROT_AUT"));
            Map<String, Object> tomador = Parte("TOMADOR DO SERVIÇO", "CTE_TOMADOR", "CTE_TOMADOR", id);
            if (!os) {
                // A null or empty CTE_TOMADOR_SERVICO makes parseInt throw, and a value outside 0
                // to 4 indexes past the array. Either one ends generation in the catch below.
                Campos("Tomador do serviço", tomador == null ? "" : TOMADOR[Integer.parseInt(V(tomador, "CTE_TOMADOR_SERVICO"))]);
                Parte("REMETENTE", "CTE_REMETENTE", "CTE_REMETENTE", id);
                Parte("EXPEDIDOR", "CTE_EXPEDIDOR", "CTE_EXPEDIDOR", id);
                Parte("RECEBEDOR", "CTE_RECEBEDOR", "CTE_RECEBEDOR", id);
                // The destinatário's columns are prefixed CTE_DEST, unlike its table name, hence
                // the two separate arguments.
                Parte("DESTINATÁRIO", "CTE_DESTINATARIO", "CTE_DEST", id);
            }
            Titulo("COMPONENTES DO VALOR DA PRESTAÇÃO DO SERVIÇO");
            for (Map<String, Object> s : Linhas("select * from CTE_SERVICOS where CTE_ID=?", id)) {
                Campos(V(s, "CTE_SERVICO_DESC"), V(s, "CTE_SERVICO_VALOR"));
            }
            Map<String, Object> icms = Linha("CTE_ICMS", id);
            if (icms != null) {
                Campos("Valor total da prestação", V(icms, "CTE_ICMS_TOTAL_PRESTACAO"), "Valor a receber", V(icms, "CTE_ICMS_TOTAL_RECEBER"));
                Titulo("INFORMAÇÕES RELATIVAS AO IMPOSTO");
                Campos("Situação tributária", V(icms, "CTE_ICMS_SITUACAO_TRIB"));
                Campos("Base de cálculo", V(icms, "CTE_ICMS_VALOR_BC"), "Alíq. ICMS", V(icms, "CTE_ICMS_ALIQ"), "Valor ICMS", V(icms, "CTE_ICMS_VALOR"), "% Red. BC", V(icms, "CTE_ICMS_RED_BC"));
                Campos("Valor aproximado dos tributos", V(icms, "CTE_ICMS_VALOR_TOTAL_TRIBUTOS"));
            }
            // V returns empty text for a null row, so a missing modal, carga or veículo row only
            // leaves its values out.
            Map<String, Object> rodo = Linha(os ? "CTE_RODOVIARIO_OS" : "CTE_RODOVIARIO", id);
            if (os) {
                Titulo("SERVIÇO");
                Campos("Serviço prestado", V(rodo, "CTE_RODOVIARIO_OS_SERVICO"), "Quantidade", V(rodo, "CTE_RODOVIARIO_OS_CARGA"));
                Titulo("MODAL RODOVIÁRIO");
                Campos("TAF", V(rodo, "CTE_RODOVIARIO_OS_TAF"), "Registro estadual", V(rodo, "CTE_RODOVIARIO_OS_REG_ESTADUAL"));
            } else {
                Map<String, Object> carga = Linha("CTE_INF_CARGA", id);
                Titulo("INFORMAÇÕES DA CARGA");
                Campos("Produto predominante", V(carga, "CTE_INF_CARGA_PROD_PREDOM"), "Outras características", V(carga, "CTE_INF_CARGA_OUTRAS_CARACT"), "Valor da carga", V(carga, "CTE_INF_CARGA_VALOR"));
                for (Map<String, Object> q : Linhas("select * from CTE_QUANTIDADES where CTE_ID=?", id)) {
                    Campos(V(q, "CTE_QUANTIDADES_TIPO_MEDIDA"), V(q, "CTE_QUANTIDADES_QNT"));
                }
                Titulo("MODAL RODOVIÁRIO");
                Campos("RNTRC", V(rodo, "CTE_RODOVIARIO_RNTRC"));
            }
            Map<String, Object> v = Linha("CTE_VEICULO", id);
            Campos("Placa", V(v, "CTE_VEICULO_PLACA"), "RENAVAM", V(v, "CTE_VEICULO_RENAVAM"), "UF", V(v, "CTE_VEICULO_UF"));
            Campos("Proprietário", V(v, "CTE_VEICULO_PROP_NOME"), "CPF/CNPJ", V(v, "CTE_VEICULO_PROP_CPF"), "RNTRC", V(v, "CTE_VEICULO_PROP_RNTRC"), "TAF", V(v, "CTE_VEICULO_PROP_TAF"), "Registro estadual", V(v, "CTE_VEICULO_PROP_REG_ESTADUAL"));
            Titulo("OBSERVAÇÕES");
            Campos("CT-e anulado", V(d, "CTE_DADOS_CHAVE_ANULA"), "Data da anulação", V(d, "CTE_DADOS_DATA_ANULA"));
            Escrever(V(d, "CTE_DADOS_INF_ADD_FISCO"), PDType1Font.HELVETICA, 9);
            // The stream is closed before saving so that the last page's content is written; pdf
            // itself closes when the try ends.
            cs.close();
            caminho = Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/" + V(d, "CTE_DADOS_NUMERO") + ".pdf";
            new File(caminho).getParentFile().mkdirs();
            pdf.save(caminho);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
            // Returns on failure, so the viewer step never runs with a null path.
            return;
        }
        try {
            // Without desktop support, or when opening fails, the path is shown instead.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(new File(caminho));
            } else {
                JOptionPane.showMessageDialog(null, "DACTE gerado em: " + caminho);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "DACTE gerado em: " + caminho);
        }
    }

    /** Writes a party block (name, documents, address) from its table; none when it has no name. */
    private static Map<String, Object> Parte(String titulo, String tabela, String pre, int id) throws SQLException, IOException {
        Map<String, Object> p = Linha(tabela, id);
        // V gives empty text for a null row, so a missing party prints nothing and null is
        // returned, which the tomador check in Gerar handles.
        if (!V(p, pre + "_RAZAO").isEmpty()) {
            Titulo(titulo);
            Escrever(V(p, pre + "_RAZAO"), PDType1Font.HELVETICA_BOLD, 9);
            Campos("CNPJ/CPF", V(p, pre + "_CNPJ"), "IE", V(p, pre + "_IE"), "Fone", V(p, pre + "_TELEFONE"));
            // Empty address parts are dropped before joining: logradouro Rua A, número 10 and
            // bairro Centro with no complemento give Rua A, 10, Centro.
            Campos("Endereço", String.join(", ", Stream.of("_LOGRADOURO", "_NUMERO", "_COMPLEMENTO", "_BAIRRO").map(c -> V(p, pre + c)).filter(c -> !c.isEmpty()).toList()),
                    "Município", Cidade(p.get(pre + "_CIDADE")), "CEP", V(p, pre + "_CEP"));
        }
        return p;
    }

    private static String Cidade(Object id) throws SQLException {
        List<Map<String, Object>> c = Linhas("select CIDADE_NOME, CIDADE_UF from CIDADES where CIDADE_ID=?", id);
        // When no city matches, this gives empty text, which Campos then leaves out.
        return c.isEmpty() ? "" : V(c.get(0), "CIDADE_NOME") + " - " + V(c.get(0), "CIDADE_UF");
    }

    /** The first row of a child table of the CT-e, or null. */
    private static Map<String, Object> Linha(String tabela, int id) throws SQLException {
        // The table name goes into the SQL text, so it must be the literal name of a table that
        // has a CTE_ID column.
        List<Map<String, Object>> l = Linhas("select * from " + tabela + " where CTE_ID=?", id);
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<Map<String, Object>> Linhas(String sql, Object valor) throws SQLException {
        List<Map<String, Object>> linhas = new ArrayList<>();
        try (PreparedStatement Pstmt = conn.prepareStatement(sql)) {
            Pstmt.setObject(1, valor);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    Map<String, Object> m = new HashMap<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        // Keys are the column labels, which for select * are the column names V
                        // looks up.
                        m.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
                    }
                    linhas.add(m);
                }
            }
        }
        return linhas;
    }

    /** A column as text: dates dd/MM/yyyy, decimals as 1.234,56, "" for null or a missing row. */
    private static String V(Map<String, Object> m, String coluna) {
        Object v = m == null ? null : m.get(coluna);
        if (v == null) {
            return "";
        }
        // Timestamp is tested before Date because it is a subclass of java.util.Date and would
        // otherwise lose its time.
        if (v instanceof Timestamp) {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(v);
        }
        if (v instanceof java.util.Date) {
            return new SimpleDateFormat("dd/MM/yyyy").format(v);
        }
        // Decimals with a fractional scale use Brazilian grouping, so 1234.5 becomes 1.234,50. A
        // BigDecimal of scale 0, such as 12, falls through and prints 12.
        if ((v instanceof BigDecimal && ((BigDecimal) v).scale() > 0) || v instanceof Double || v instanceof Float) {
            return String.format(new Locale("pt", "BR"), "%,.2f", ((Number) v).doubleValue());
        }
        return String.valueOf(v).trim();
    }

    /** Writes "label: value" pairs on one line, leaving out empty values. */
    private static void Campos(String... pares) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pares.length; i += 2) {
            // Arguments come as label and value pairs, so their count must be even. A line whose
            // values are all empty gives empty text, and Escrever writes nothing.
            if (!pares[i + 1].isEmpty()) {
                s.append(s.length() > 0 ? "     " : "").append(pares[i]).append(": ").append(pares[i + 1]);
            }
        }
        Escrever(s.toString(), PDType1Font.HELVETICA, 9);
    }

    private static void Titulo(String titulo) throws IOException {
        // Leaves a 6-point gap, draws a rule across the current width, then writes the title below
        // it.
        y -= 6;
        cs.moveTo(MARGEM, y);
        cs.lineTo(MARGEM + Largura(), y);
        cs.stroke();
        Escrever(titulo, PDType1Font.HELVETICA_BOLD, 9);
    }

    private static void Nova_Pagina() throws IOException {
        if (cs != null) {
            cs.close();
        }
        PDPage pagina = new PDPage(A4);
        doc.addPage(pagina);
        cs = new PDPageContentStream(doc, pagina);
        y = A4.getHeight() - MARGEM;
    }

    /** The width left for a line at y: narrower beside the QR code at the top of the first page. */
    private static float Largura() {
        // Within 100 points of the top margin, that is with y above 705.89, the width is 595.28 -
        // 72 - 110 = 413.28; lower down it is 523.28.
        return A4.getWidth() - 2 * MARGEM - (y > A4.getHeight() - MARGEM - QR ? QR + 10 : 0);
    }

    /** Writes text wrapped at the margins, adding pages as needed. */
    private static void Escrever(String texto, PDFont fonte, float tamanho) throws IOException {
        // Line breaks and tabs become spaces, and characters outside printable ASCII and Latin-1
        // become ?. Accented Portuguese letters pass, while other characters that the standard
        // fonts may not encode are replaced.
        String s = texto.replaceAll("[\\r\\n\\t]", " ").replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?").trim();
        while (!s.isEmpty()) {
            // Starts a new page when the next line would fall below the bottom margin.
            if (y < MARGEM + tamanho) {
                Nova_Pagina();
            }
            y -= tamanho + 3;
            int n = s.length();
            // Shortens the line until it fits: back to the last space before n, or by one
            // character when there is none. Width in points is getStringWidth / 1000 × size, so at
            // size 9 and a width of 523.28, text up to about 58,000 font units fits.
            while (n > 1 && fonte.getStringWidth(s.substring(0, n)) / 1000 * tamanho > Largura()) {
                int espaco = s.lastIndexOf(' ', n - 1);
                n = espaco > 0 ? espaco : n - 1;
            }
            cs.beginText();
            cs.setFont(fonte, tamanho);
            cs.newLineAtOffset(MARGEM, y);
            cs.showText(s.substring(0, n));
            cs.endText();
            // The rest is trimmed so the next line does not start with the space it was split at.
            s = s.substring(n).trim();
        }
    }
}
