/*
 * Opens database connections from settings held in Class_Variaveis_CTe.
 */
package banco_de_dados;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import variaveis.Class_Variaveis_CTe;

public class Class_Conexao {

    /** A new connection to the Firebird database named in the settings file; the caller closes it. */
    public static Connection GetConnection() throws SQLException {
        // Each call opens a fresh connection; DriverManager picks the driver from the URL, and
        // failures surface as SQLException.
        return DriverManager.getConnection(Class_Variaveis_CTe.DB_URL, Class_Variaveis_CTe.DB_USER, Class_Variaveis_CTe.DB_PASSWORD);
    }
}
