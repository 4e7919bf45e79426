/*
 * Saves a CT-e OS filled by Preencher with Salvar_Informacoes, which returns the new CTE_ID or 0
 * when it writes nothing. A first save writes CTE_DADOS, one row in each table of FILHAS and one
 * row per service line. Saving the same number again gives a larger id and removes every row of
 * the earlier id. A save that fails part way leaves the last saved record intact. A record whose
 * status carries a situation blocks saving that number again, with a message.
 */
package cte;

import static cte.Interface_CTe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testes.Dialogos;

class Class_CTe_Salva_Dados_CTeTest {

    /** The child tables Salvar_Informacoes writes one row to for this CT-e OS. */
    private static final List<String> FILHAS = List.of("CTE_STATUS", "CTE_EMISSOR", "CTE_TOMADOR", "CTE_REMETENTE", "CTE_EXPEDIDOR", "CTE_RECEBEDOR",
            "CTE_DESTINATARIO", "CTE_ICMS", "CTE_INF_CARGA", "CTE_DOC_ANT", "CTE_RODOVIARIO", "CTE_RODOVIARIO_OS", "CTE_FATURAS", "CTE_VEICULO", "CTE_SEGURO");

    @BeforeEach
    void iniciar() {
        Dialogos.Iniciar();
    }

    private static String Contar(String tabela, int id) throws Exception {
        // The table name is spliced into the SQL text while the id is bound as a parameter.
        return CTe_OS.Valor("select count(*) from " + tabela + " where CTE_ID = ?", id);
    }

    @Test
    void gravaOCteESubstituiOMesmoNumeroMasRecusaOQueTemSituacao() throws Exception {
        int numero = CTe_OS.Preencher();
        // Any id above zero means the save went through; on failure the dialog messages explain
        // why.
        int primeiro = Class_CTe_Salva_Dados_CTe.Salvar_Informacoes();
        assertTrue(primeiro > 0, Dialogos.MENSAGENS::toString);
        for (String tabela : FILHAS) {
            assertEquals("1", Contar(tabela, primeiro), tabela);
        }
        assertEquals("1", Contar("CTE_SERVICOS", primeiro));
        assertEquals("67 " + txt_cte_chave_acesso.getText(), CTe_OS.Valor("select CTE_DADOS_MODELO || ' ' || CTE_DADOS_CHAVE from CTE_DADOS where CTE_DADOS_ID = ?", primeiro));
        // Tomador type 4 and the client's CNPJ, both as Preencher set them.
        assertEquals("4 45781290000196", CTe_OS.Valor("select CTE_TOMADOR_SERVICO || ' ' || CTE_TOMADOR_CNPJ from CTE_TOMADOR where CTE_ID = ?", primeiro));
        assertEquals("123456789012 Fretamento de ônibus", CTe_OS.Valor("select CTE_RODOVIARIO_OS_TAF || ' ' || CTE_RODOVIARIO_OS_SERVICO from CTE_RODOVIARIO_OS where CTE_ID = ?", primeiro));

        ((DefaultTableModel) Table_Servicos.getModel()).addRow(new Object[] { "Pedágio", "35,50" });
        // Same number, one more service line: the old record is replaced rather than duplicated.
        int segundo = Class_CTe_Salva_Dados_CTe.Salvar_Informacoes();
        assertTrue(segundo > primeiro, Dialogos.MENSAGENS::toString);
        assertEquals("1", CTe_OS.Valor("select count(*) from CTE_DADOS where CTE_DADOS_NUMERO = ?", numero));
        for (String tabela : FILHAS) {
            assertEquals("0", Contar(tabela, primeiro), tabela);
        }
        assertEquals("0", Contar("CTE_SERVICOS", primeiro));
        // 1500,00 plus 35,50 sums to 1535.50; trailing zeros are stripped so the check holds
        // whatever scale the database returns, for example "1535.5000" becomes "1535.5".
        assertEquals("1535.5", CTe_OS.Valor("select sum(CTE_SERVICO_VALOR) from CTE_SERVICOS where CTE_ID = ?", segundo).replaceAll("0+$", ""));
        assertTrue(Dialogos.MENSAGENS.isEmpty(), Dialogos.MENSAGENS::toString);

        // a save that stops half way leaves the rows saved before in place
        txt_cte_serie.setText("");
        // A blank série makes the save return 0, and record segundo keeps both of its service
        // rows.
        assertEquals(0, Class_CTe_Salva_Dados_CTe.Salvar_Informacoes());
        assertEquals("" + segundo, CTe_OS.Valor("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO = ?", numero));
        assertEquals("2", Contar("CTE_SERVICOS", segundo));
        // Drops that failure's message so the next assertion sees only the new one.
        Dialogos.MENSAGENS.clear();

        // An update: Valor returns null here, and only the new situation matters.
        CTe_OS.Valor("update CTE_STATUS set CTE_STATUS_SITUACAO = 'Autorizada' where CTE_ID = ?", segundo);
        // Once the status has a situation, the save is refused with exactly this message and
        // nothing is replaced.
        assertEquals(0, Class_CTe_Salva_Dados_CTe.Salvar_Informacoes());
        assertEquals(List.of("Já foi emitida uma CT-e com essa numeração, favor alterá-la!"), Dialogos.MENSAGENS);
        assertEquals("" + segundo, CTe_OS.Valor("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO = ?", numero));
        assertEquals("2", Contar("CTE_SERVICOS", segundo));
    }
}
