/*
 * Turns one free-text search input into the SQL select used to list active clients.
 * Filtro_Clientes tries the input in a fixed order as a client ID, a name fragment, a phone, a
 * mobile number, a document and an RG/IE. Each check runs its own query on a new connection from
 * Class_Conexao, and the first check that finds an active client decides which select is returned,
 * with the same condition and the input embedded in it. Blank input gives the select for all
 * active clients, and input that no check matches gives null. The string is only built here;
 * running it is left to the caller.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Class_CTe_Filtro_Clientes {
    /**
     * Example: "123" with an active client 123 yields the ID select. "Fretes 2" fails the ID test,
     * so if some active name contains "fretes 2" in any case, the name select is returned. The
     * else-if chain stops at the first match, so one input opens up to six connections.
     */
    protected static String Filtro_Clientes(String info){
        String retorno = null;
        // aspas duplicadas para uso seguro dentro dos literais SQL
        String valor = info.replace("'", "''");
        if (Filtro_ID(info)){
            retorno = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO from CLIENTES " +
                "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                "where CLIENTE_ID='"+valor+"' and CLIENTE_ATIVO='S'";
        } else if (Filtro_Name(info)){
            retorno = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO from CLIENTES " +
                "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                "where upper(CLIENTE_NOME) containing upper('"+valor+"') and CLIENTE_ATIVO='S'";
        } else if (Filtro_Fone(info)){
            retorno = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO, CLIENTE_TELEFONE from CLIENTES " +
                "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                "where CLIENTE_TELEFONE='"+valor+"' and CLIENTE_ATIVO='S'";
        } else if (Filtro_Celular(info)){
            retorno = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO, CLIENTE_CELULAR from CLIENTES " +
                "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                "where CLIENTE_CELULAR='"+valor+"' and CLIENTE_ATIVO='S'";      
        } else if (Filtro_Documento(info)){
            retorno = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO from CLIENTES " +
                "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                "where CLIENTE_DOCUMENTO='"+valor+"' and CLIENTE_ATIVO='S'";                 
        } else if (Filtro_RG_IE(info)){
            retorno = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO, CLIENTE_RG_IE from CLIENTES " +
                "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                "where CLIENTE_RG_IE='"+valor+"' and CLIENTE_ATIVO='S'";    
        } 
        // Runs after the chain, so blank input overrides whatever a check chose. For "   ",
        // Filtro_Name may match, yet the result is still the unfiltered active-clients select.
        if(info.trim().isEmpty()){
            retorno = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO from CLIENTES " +
                "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                "where CLIENTE_ATIVO='S'";            
        }
        // Null when no check matched and the input was not blank.
        return retorno;
    }
    
    /**
     * True only for all-digit input that is the ID of an active client. Input such as "12a"
     * becomes "" and returns false without opening a connection.
     */
    private static boolean Filtro_ID(String info){
        try {
            String text = info;
            // only an input of digits alone is an ID; "Fretes 2" is left to the name check
            text = text.trim().matches("[0-9]+") ? text.trim() : "";
            if (text.length()>0){
                try (Connection conn = Class_Conexao.GetConnection()) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO from CLIENTES " +
                        "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                        "where CLIENTE_ID='"+text+"' and CLIENTE_ATIVO='S'")) {
                        try (ResultSet rs = Pstmt.executeQuery()) {
                            if (rs.next()) {
                                return true;
                            } 
                        }
                    }  
                }
            } else {
                return false;
            }
        } catch (SQLException e) {
            // A database error counts as no match, so Filtro_Clientes moves on to the next kind of
            // check.
            return false;
        }
        // Reached when the ID query returns no row.
        return false;
    }
    
    /**
     * Matches case-insensitively on a substring, so "silva" matches "JOAO SILVA". An empty
     * parameter is contained in every name and so matches any active client.
     */
    private static boolean Filtro_Name(String info){
        try {
            try (Connection conn = Class_Conexao.GetConnection()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO from CLIENTES " +
                    "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                    "where upper(CLIENTE_NOME) containing upper(?) and CLIENTE_ATIVO='S'")) {
                    Pstmt.setString(1, info);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            return true;
                        } 
                    }
                }  
            }
        } catch (SQLException e) {
            return false;
        }
        return false;
    }
    
    /**
     * An exact equality test, so the input must equal the stored phone text character for
     * character.
     */
    private static boolean Filtro_Fone(String info){
        try {
            try (Connection conn = Class_Conexao.GetConnection()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO, CLIENTE_TELEFONE from CLIENTES " +
                    "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                    "where CLIENTE_TELEFONE=? and CLIENTE_ATIVO='S'")) {
                    Pstmt.setString(1, info);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            return true;
                        } 
                    }
                }  
            }
        } catch (SQLException e) {
            return false;
        }
        return false;
    }
    
    /**
     * The same exact-equality test as Filtro_Fone, applied to CLIENTE_CELULAR.
     */
    private static boolean Filtro_Celular(String info){
        try {
            try (Connection conn = Class_Conexao.GetConnection()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO, CLIENTE_CELULAR from CLIENTES " +
                    "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                    "where CLIENTE_CELULAR=? and CLIENTE_ATIVO='S'")) {
                    Pstmt.setString(1, info);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            return true;
                        } 
                    }
                }  
            }
        } catch (SQLException e) {
            return false;
        }
        return false;
    }
        
    /**
     * Exact equality on CLIENTE_DOCUMENTO; reached only when neither the phone nor the mobile
     * check matched.
     */
    private static boolean Filtro_Documento(String info){
        try {
            try (Connection conn = Class_Conexao.GetConnection()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO from CLIENTES " +
                    "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                    "where CLIENTE_DOCUMENTO=? and CLIENTE_ATIVO='S'")) {
                    Pstmt.setString(1, info);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            return true;
                        } 
                    }
                }  
            }
        } catch (SQLException e) {
            return false;
        }
        return false;
    }
    
    /**
     * The last check in the chain: when it returns false and the input is not blank,
     * Filtro_Clientes returns null.
     */
    private static boolean Filtro_RG_IE(String info){
        try {
            try (Connection conn = Class_Conexao.GetConnection()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_TIPO, CLIENTE_RG_IE from CLIENTES " +
                    "inner join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID " +
                    "where CLIENTE_RG_IE=? and CLIENTE_ATIVO='S'")) {
                    Pstmt.setString(1, info);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            return true;
                        } 
                    }
                }  
            }
        } catch (SQLException e) {
            return false;
        }
        return false;
    }    
}
