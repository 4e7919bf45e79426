/*
 * Picks which supplier search query to use for one free-text input by probing the database with a
 * series of checks in a fixed order: ID, name, phone, mobile, document, then RG/IE. Each check
 * opens its own connection, runs a probe on active suppliers joined to their city, and closes
 * everything before returning. The first check that finds a row decides the returned SQL text,
 * which repeats that check's where clause with the input written into the string. Blank input is
 * overridden with a listing of all active suppliers, and input that matches nothing gives null.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Class_CTe_Filtro_Fornecedores {
  /**
   * Input must not be null, because every branch and the ID check call methods on it.
   */
  protected static String Filtro_Fornecedores(String info) {
    String retorno;
    // Order decides ties: "3333" is taken as an ID if supplier 3333 exists, otherwise as a name if
    // any active supplier name contains it, and only then as a phone number.
    if(Filtro_ID(info))
      retorno = "select FORNECEDOR_ID, FORNECEDOR_NOME, FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO from FORNECEDORES"
              + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
              + " where FORNECEDOR_ID='"+info.replace("'", "''")+"' and FORNECEDOR_ATIVO='S'";
    else if(Filtro_Name(info))
      retorno = "select FORNECEDOR_ID, FORNECEDOR_NOME, FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO from FORNECEDORES"
              + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
              + " where upper(FORNECEDOR_NOME) containing upper('"+info.replace("'", "''")+"') and FORNECEDOR_ATIVO='S'";
    else if(Filtro_Fone(info))
      retorno = "select FORNECEDOR_ID, FORNECEDOR_NOME, FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO, FORNECEDOR_TELEFONE from FORNECEDORES"
              + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
              + " where FORNECEDOR_TELEFONE='"+info.replace("'", "''")+"' and FORNECEDOR_ATIVO='S'";
    else if(Filtro_Celular(info))
      retorno = "select FORNECEDOR_ID, FORNECEDOR_NOME, FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO, FORNECEDOR_CELULAR from FORNECEDORES"
              + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
              + " where FORNECEDOR_CELULAR='"+info.replace("'", "''")+"' and FORNECEDOR_ATIVO='S'";
    else if(Filtro_Documento(info))
      retorno = "select FORNECEDOR_ID, FORNECEDOR_NOME, FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO from FORNECEDORES"
              + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
              + " where FORNECEDOR_DOCUMENTO='"+info.replace("'", "''")+"' and FORNECEDOR_ATIVO='S'";
    else if(Filtro_RG_IE(info))
      retorno = "select FORNECEDOR_ID, FORNECEDOR_NOME, FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO, FORNECEDOR_RG_IE from FORNECEDORES"
              + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
              + " where FORNECEDOR_RG_IE='"+info.replace("'", "''")+"' and FORNECEDOR_ATIVO='S'";
    else
      retorno=null;
    // Runs after the chain, so blank or all-space input always gets the unfiltered list, whatever
    // the checks returned.
    if(info.trim().isEmpty())
      retorno = "select FORNECEDOR_ID, FORNECEDOR_NOME, FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO from FORNECEDORES"
              + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
              + " where FORNECEDOR_ATIVO='S'";
    // Null means no check found an active supplier for the input.
    return retorno;
  }

  /**
   * Only an input of digits alone is looked up, so "Fretes 2" never matches an ID and is left to
   * the name check.
   * Like the other checks, any SQLException counts as no match and the next check runs.
   */
  private static boolean Filtro_ID(String info){
    // The trimmed digits are what get compared, so " 12 " probes ID 12; anything else becomes
    // empty and returns false without opening a connection.
    try{info=info.trim().matches("[0-9]+") ? info.trim() : "";
      if(info.length() > 0)
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select FORNECEDOR_ID, FORNECEDOR_NOME,"
                + " FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO from FORNECEDORES"
                + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
                + " where FORNECEDOR_ID='"+info+"' and FORNECEDOR_ATIVO='S'");
                ResultSet rs = Pstmt.executeQuery()) {
          // True when at least one row exists; the row's values are not read.
          return rs.next();
        }
      else
        return false;
    } catch (SQLException err) {return false;}
  }
  /**
   * Case-insensitive substring match on the untrimmed input, so "fret" finds "Fretes Sul" but "
   * fret" with a leading space needs that space in the name.
   */
  private static boolean Filtro_Name(String info){
    try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select FORNECEDOR_ID, FORNECEDOR_NOME,"
    + " FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO from FORNECEDORES"
    + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
    + " where upper(FORNECEDOR_NOME) containing upper(?) and FORNECEDOR_ATIVO='S'")) {
      Pstmt.setString(1, info);
      try (ResultSet rs = Pstmt.executeQuery()) {
        return rs.next();
      }
    } catch (SQLException err) {return false;}
  }
  /**
   * Exact match on the text as typed, so "(11) 3333-4444" matches only a phone stored in that same
   * format.
   */
  private static boolean Filtro_Fone(String info){
    try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select FORNECEDOR_ID, FORNECEDOR_NOME,"
      + " FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO, FORNECEDOR_TELEFONE from FORNECEDORES"
      + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
      + " where FORNECEDOR_TELEFONE=? and FORNECEDOR_ATIVO='S'")) {
      Pstmt.setString(1, info);
      try (ResultSet rs = Pstmt.executeQuery()) {
        return rs.next();
      }
    } catch (SQLException err) {return false;}
  }
  /**
   * Same exact comparison as the phone check, on the mobile column.
   */
  private static boolean Filtro_Celular(String info){
    try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select FORNECEDOR_ID, FORNECEDOR_NOME,"
      + " FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO, FORNECEDOR_CELULAR from FORNECEDORES"
      + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
      + " where FORNECEDOR_CELULAR=? and FORNECEDOR_ATIVO='S'")) {
      Pstmt.setString(1, info);
      try (ResultSet rs = Pstmt.executeQuery()) {
        return rs.next();
      }
    } catch (SQLException err) {return false;}
  }
  /**
   * Exact match, so a document typed with punctuation matches only if it is stored with the same
   * punctuation.
   */
  private static boolean Filtro_Documento(String info){
    try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select FORNECEDOR_ID, FORNECEDOR_NOME,"
      + " FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO from FORNECEDORES"
      + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
      + " where FORNECEDOR_DOCUMENTO=? and FORNECEDOR_ATIVO='S'")) {
      Pstmt.setString(1, info);
      try (ResultSet rs = Pstmt.executeQuery()) {
        return rs.next();
      }
    } catch (SQLException err) {return false;}
  }
  /**
   * Last probe in the chain; reached only when every earlier check returned false.
   */
  private static boolean Filtro_RG_IE(String info){
    try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select FORNECEDOR_ID, FORNECEDOR_NOME,"
      + " FORNECEDOR_DOCUMENTO, FORNECEDOR_TIPO, FORNECEDOR_RG_IE from FORNECEDORES"
      + " inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID"
      + " where FORNECEDOR_RG_IE=? and FORNECEDOR_ATIVO='S'")) {
      Pstmt.setString(1, info);
      try (ResultSet rs = Pstmt.executeQuery()) {
        return rs.next();
      }
    } catch (SQLException err) {return false;}
  }
}
