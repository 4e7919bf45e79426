/*
 * Loads one properties file when the class is first used and exposes each setting as a public
 * static field. Any missing key falls back to the default given beside it.
 */
package variaveis;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * The program's settings, read once from config/cte.properties (or the file named by the system
 * property cte.config) into static fields.
 */
public class Class_Variaveis_CTe {

    public static final Properties CONFIG = new Properties();

    static {
        // This block must stay above the fields. Static initializers run in textual order, so a
        // field placed before it would read an empty CONFIG.
        try (InputStream in = new FileInputStream(System.getProperty("cte.config", "config/cte.properties"))) {
            CONFIG.load(in);
        } catch (IOException e) {
            // A missing or unreadable file only shows a message, and every field then takes its
            // default.
            JOptionPane.showMessageDialog(null, "Arquivo de configuração não encontrado: " + e.getMessage());
        }
    }

    public static String DB_URL = CONFIG.getProperty("DB_URL", "");
    public static String DB_USER = CONFIG.getProperty("DB_USER", "");
    public static String DB_PASSWORD = CONFIG.getProperty("DB_PASSWORD", "");

    public static String CAMINHO_SERVIDOR = CONFIG.getProperty("CAMINHO_SERVIDOR", "./");

    public static String MAIL_SERVER = CONFIG.getProperty("MAIL_SERVER", "");
    /**
     * A non-numeric MAIL_PORT makes parseInt throw, and then the whole class fails to initialize.
     */
    public static int MAIL_PORT = Integer.parseInt(CONFIG.getProperty("MAIL_PORT", "25"));
    public static String MAIL_USER = CONFIG.getProperty("MAIL_USER", "");
    public static String MAIL_PASS = CONFIG.getProperty("MAIL_PASS", "");
    /**
     * parseBoolean gives true only for "true" in any letter case; a missing key gives false.
     */
    public static boolean MAIL_SSL = Boolean.parseBoolean(CONFIG.getProperty("MAIL_SSL"));
    public static boolean MAIL_TLS = Boolean.parseBoolean(CONFIG.getProperty("MAIL_TLS"));

    public static boolean CON_ACES_CTE_IMPRIMIR = Boolean.parseBoolean(CONFIG.getProperty("CON_ACES_CTE_IMPRIMIR"));
    public static boolean CON_ACES_CTE_CANCEL = Boolean.parseBoolean(CONFIG.getProperty("CON_ACES_CTE_CANCEL"));
    public static boolean CON_ACES_CTE_CORRECAO = Boolean.parseBoolean(CONFIG.getProperty("CON_ACES_CTE_CORRECAO"));

    public static String AMBIENTE = CONFIG.getProperty("AMBIENTE", "P");
    public static String CERTIFICADO_ALIAS = CONFIG.getProperty("CERTIFICADO_ALIAS", "");
    public static String CERTIFICADO_SENHA = CONFIG.getProperty("CERTIFICADO_SENHA", "");
    public static String WS_CTE_RECEPCAO = CONFIG.getProperty("WS_CTE_RECEPCAO", "");
    public static String WS_CTE_RET_RECEPCAO = CONFIG.getProperty("WS_CTE_RET_RECEPCAO", "");
    public static String WS_CTE_RECEPCAO_EVENTO = CONFIG.getProperty("WS_CTE_RECEPCAO_EVENTO", "");
}
