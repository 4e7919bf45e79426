/*
 * Checks that the DACTE PDFs for a model 67 and a model 57 CT-e are written from database rows and
 * carry the data of those rows. Salvar replaces any earlier rows for a fixed number with a fresh
 * CTE_DADOS row plus its status and tomador rows. Gerar runs one generator and requires that every
 * dialog shown is the success message naming the file. It then reads the PDF text and looks for an
 * image on page 1. The test expects an image on the model 67 document and none on the model 57
 * one.
 */
package cte_documentos;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import banco_de_dados.Class_Conexao;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testes.Dialogos;
import variaveis.Class_Variaveis_CTe;

class Class_Gera_DACTE_Test {

    /**
     * Dialogos closes the message the generator shows, so the test does not block on it.
     */
    @BeforeEach
    void iniciar() {
        Dialogos.Iniciar();
    }

    /** Saves a CT-e with its status and tomador rows (earlier rows of the number are dropped) and returns its id. */
    private static int Salvar(int modelo, int numero, String chave) throws Exception {
        try (Connection conn = Class_Conexao.GetConnection()) {
            // Child rows are removed before the CTE_DADOS rows they point to, matched by number.
            // Reruns with the same fixed numbers therefore start from a single fresh set of rows.
            for (String tabela : List.of("CTE_STATUS", "CTE_TOMADOR")) {
                try (PreparedStatement p = conn.prepareStatement("delete from " + tabela + " where CTE_ID in (select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO=?)")) {
                    p.setInt(1, numero);
                    p.executeUpdate();
                }
            }
            try (PreparedStatement p = conn.prepareStatement("delete from CTE_DADOS where CTE_DADOS_NUMERO=?")) {
                p.setInt(1, numero);
                p.executeUpdate();
            }
            int id;
            try (PreparedStatement p = conn.prepareStatement("insert into CTE_DADOS (CTE_DADOS_MODELO, CTE_DADOS_SERIE, CTE_DADOS_NUMERO, CTE_DADOS_DATA_EMISSAO, CTE_DADOS_CHAVE) values (?, 1, ?, current_timestamp, ?) returning CTE_DADOS_ID")) {
                p.setInt(1, modelo);
                p.setInt(2, numero);
                p.setString(3, chave);
                try (ResultSet rs = p.executeQuery()) {
                    rs.next();
                    id = rs.getInt(1);
                }
            }
            try (PreparedStatement p = conn.prepareStatement("insert into CTE_STATUS (CTE_ID, CTE_STATUS_PROT_AUT) values (?, ?)")) {
                p.setInt(1, id);
                // The protocol is built from the number, so Gerar can look for it in the PDF text.
                p.setString(2, "14126000" + numero);
                p.executeUpdate();
            }
            try (PreparedStatement p = conn.prepareStatement("insert into CTE_TOMADOR (CTE_ID, CTE_TOMADOR_SERVICO, CTE_TOMADOR_RAZAO) values (?, 4, 'Tomador DACTE Ltda')")) {
                p.setInt(1, id);
                p.executeUpdate();
            }
            return id;
        }
    }

    /** Runs the routine and returns whether page 1 of the PDF it wrote holds an image; checks key, number, protocol, tomador. */
    private static boolean Gerar(Runnable rotina, int numero, String chave) throws Exception {
        String caminho = Class_Variaveis_CTe.CAMINHO_SERVIDOR + "xmls cte/" + numero + ".pdf";
        // The old file is deleted first, so loading it afterwards proves that this run wrote it.
        new File(caminho).delete();
        Dialogos.MENSAGENS.clear();
        rotina.run();
        // allMatch also holds when no message was shown. Any message that does appear must be the
        // one naming this path.
        assertTrue(Dialogos.MENSAGENS.stream().allMatch(m -> m.equals("DACTE gerado em: " + caminho)), Dialogos.MENSAGENS::toString);
        try (PDDocument pdf = PDDocument.load(new File(caminho))) {
            String texto = new PDFTextStripper().getText(pdf);
            for (String s : List.of(chave, "Número: " + numero, "14126000" + numero, "Tomador DACTE Ltda")) {
                // On failure, the whole extracted text is reported to show what was written
                // instead.
                assertTrue(texto.contains(s), s + " not in:\n" + texto);
            }
            PDResources r = pdf.getPage(0).getResources();
            // Only the XObjects listed in page 1's own resources are checked. An image nested
            // inside a form XObject or placed on another page is not counted.
            for (COSName n : r.getXObjectNames()) {
                if (r.isImageXObject(n)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    void dacte_os_com_qr_code_e_dacte_sem() throws Exception {
        String chaveOS = "41260112345678000199670010009900671000000017";
        String chave = "41260112345678000199570010009900571000000015";
        // Fixed numbers let Salvar's deletes replace the rows of the previous run.
        int os = Salvar(67, 990067, chaveOS);
        int cte = Salvar(57, 990057, chave);
        assertTrue(Gerar(() -> Class_Gera_DACTE.DACTE_OS(os), 990067, chaveOS));
        assertFalse(Gerar(() -> Class_Gera_DACTE.DACTE(cte), 990057, chave));
    }
}
