/*
 * Gathers the values the CT-e sending code reads into static fields. Sefaz copies the three
 * service addresses from the loaded settings, and UF fills Ambiente and the two-digit state code
 * from the emitter's city. The two methods are independent, and each overwrites its fields on
 * every call.
 */
package cte_documentos;

import banco_de_dados.Class_Conexao;

import cte.Class_CTe_Ambiente_Envio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_CTe;

/** Addresses of the SEFAZ web services, the emitter's state code and the environment (tpAmb). */
public class Class_Web_Services_CTe {

    public static String CteRecepcao, CteRetRecepcao, RecepcaoEvento, CodigoEstado;
    public static int Ambiente;

    public static void Sefaz(){
        CteRecepcao = Class_Variaveis_CTe.WS_CTE_RECEPCAO;
        CteRetRecepcao = Class_Variaveis_CTe.WS_CTE_RET_RECEPCAO;
        RecepcaoEvento = Class_Variaveis_CTe.WS_CTE_RECEPCAO_EVENTO;
    }

    /** CodigoEstado: the first two digits of the IBGE code of the emitter's city. */
    public static void UF(){
        // Ambiente is assigned before the query, so it is filled even when the lookup below fails.
        Ambiente = Class_CTe_Ambiente_Envio.Ambiente_Envio();
        try (Connection conn = Class_Conexao.GetConnection();
            PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_IBGE from INF_EMPRESA inner join CIDADES on INF_EMPRESA.EMPRESA_CIDADE = CIDADES.CIDADE_ID");
            ResultSet rs = Pstmt.executeQuery()) {
            // Only the first row is used; with no row CodigoEstado keeps its earlier value. A code
            // such as 12.345-67 becomes 1234567 and then 12, while a null code or one with fewer
            // than two digits throws into the catch below.
            if (rs.next()) {
                CodigoEstado = rs.getString("CIDADE_IBGE").replaceAll("[^0-9]", "").substring(0, 2);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}
