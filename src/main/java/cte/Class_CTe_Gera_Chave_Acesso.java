/*
 * Builds a 44-digit CTe access key from the current month, company CNPJ and state, the next CTe
 * sequence number, a random code and a modulo-11 check digit. Gerar_Chave_Acesso reads each
 * database value through Get_Data, pads every part to its fixed width with lpadTo, and appends
 * modulo11 of the 43 digits built so far. The key and its parts are kept in static fields that
 * package code reads after calling Gerar_Chave_Acesso; they hold the last successful run, and they
 * are null until one succeeds.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;

public final class Class_CTe_Gera_Chave_Acesso {
  protected static String CTe_Chave_Acesso;
  protected static String CTe_cNF;
  protected static String CTe_Serie;
  protected static String CTe_Modelo;
  protected static String CTe_Numero;

  /**
   * Key layout is UF 2 + yyMM 4 + CNPJ 14 + model 2 + series 3 + number 9 + emission type 1 + cNF
   * 8 + check digit 1, giving 44 digits. The fields are set only after the key is complete. If the
   * try block throws, a dialog shows and the previous values stay. A company UF that Codigo_UF
   * doesn't know throws there too, so no key is built with a code that isn't a number.
   */
  protected static void Gerar_Chave_Acesso(String modelo){
    SimpleDateFormat sd = new SimpleDateFormat("yyMM");
    Calendar c = new GregorianCalendar();
    String dataAAMM = sd.format(c.getTime());
    String cnpj = Get_Data("EMPRESA_CNPJ", "INF_EMPRESA");
    // Keeps digits only, so "12.345.678/0001-90" becomes "12345678000190", which is 14 digits and
    // fits its slot exactly.
    cnpj=cnpj.replaceAll("[^0-9]", "");
    String uf = Get_Data("CIDADE_UF", "INF_EMPRESA inner join CIDADES on EMPRESA_CIDADE = CIDADES.CIDADE_ID");
    // Trimmed so the switch in Codigo_UF can match a value stored with padding.
    uf=uf.trim();
    try{  String serie = "1";
          String tpEmis = "1";
          String nNF = Get_Data("NUMERO_SEQ_CTE", "SEQUENCIA_CTE");
          // Random value in the range 0 to just under 99999999.
          double cnfValue = Math.random()*99999999;
          // first 8 digits of the random value, decimal point removed
          String cNF = String.valueOf(cnfValue).replace(".", "").substring(0,8);
      StringBuilder chave = new StringBuilder();
        chave.append(lpadTo(Codigo_UF(uf).toString(), 2, '0'));
        chave.append(lpadTo(dataAAMM, 4, '0'));
        chave.append(lpadTo(cnpj, 14, '0'));
        chave.append(lpadTo(modelo, 2, '0'));
        chave.append(lpadTo(serie, 3, '0'));
        // A sequence number longer than 9 digits is cut by lpadTo to its first 9 digits.
        chave.append(lpadTo(String.valueOf(nNF), 9, '0'));
        chave.append(lpadTo(tpEmis, 1, '0'));
        chave.append(lpadTo(cNF, 8, '0'));
        // Runs over the 43 digits appended so far, so the check digit ends up as the 44th.
        chave.append(Class_CTe_Gera_Chave_Acesso.modulo11(String.valueOf(chave)));
      CTe_Chave_Acesso = String.valueOf(chave);
      CTe_cNF = cNF;
      CTe_Modelo = modelo;
      CTe_Serie = serie;
      CTe_Numero = nNF;
    }catch (Exception e){
        JOptionPane.showMessageDialog(null, e.toString());
    }
  }

  /**
   * Weights run 2 to 9 from the rightmost digit and then start again at 2; for "123" this gives
   * 3*2 + 2*3 + 1*4 = 16, and 16 % 11 = 5, so the result is 6. Remainders 0 and 1 both give 0.
   * Characters are read as their code minus '0', so the input should hold digits only.
   */
  public static Integer modulo11(String codigo){
        int total = 0;
        int peso = 2;
        for (int i = 0; i < codigo.length(); i++) {
            total += (codigo.charAt(codigo.length() -1-i) - 48) * peso;
            if (++peso == 10) peso = 2;
        }
     final int resto = total % 11;
        if (resto == 0 || resto == 1)
            return 0;
        else
            return 11 - resto;
    }

  /**
   * Trims, pads on the left up to the width, and keeps only the leftmost characters when the input
   * is longer: ("7", 3, '0') gives "007" and ("12345", 3, '0') gives "123".
   */
  public static String lpadTo(String input, int width, char ch){
    StringBuilder sb = new StringBuilder(input.trim());
    while (sb.length() < width)
        sb.insert(0, ch);
    String strPad = sb.toString();
    if (strPad.length() > width)
        strPad = strPad.substring(0, width);
    return strPad;
}

  /**
   * Matching is case-sensitive, and any abbreviation that is not listed returns null.
   */
  private static Integer Codigo_UF(String UF){
    Integer cUF = null;
    switch(UF){
      case "AC": cUF = 12; break;
      case "AL": cUF = 27; break;
      case "AP": cUF = 16; break;
      case "AM": cUF = 13; break;
      case "BA": cUF = 29; break;
      case "CE": cUF = 23; break;
      case "DF": cUF = 53; break;
      case "ES": cUF = 32; break;
      case "GO": cUF = 52; break;
      case "MA": cUF = 21; break;
      case "MT": cUF = 51; break;
      case "MS": cUF = 50; break;
      case "MG": cUF = 31; break;
      case "PA": cUF = 15; break;
      case "PB": cUF = 25; break;
      case "PR": cUF = 41; break;
      case "PE": cUF = 26; break;
      case "PI": cUF = 22; break;
      case "RR": cUF = 14; break;
      case "RO": cUF = 11; break;
      case "RJ": cUF = 33; break;
      case "RN": cUF = 24; break;
      case "RS": cUF = 43; break;
      case "SC": cUF = 42; break;
      case "SP": cUF = 35; break;
      case "SE": cUF = 28; break;
      case "TO": cUF = 17; break;
      default:
        break;
    }
    return cUF;
  }

  /**
   * Returns the first column of the first row, or "" when there are no rows or the query fails
   * after the dialog is shown. The column and table text go into the SQL as written, which is how
   * callers can pass a join as the table.
   */
  private static String Get_Data(String colun, String table){
    String info="";
    try (Connection conn = Class_Conexao.GetConnection()) {
    try (PreparedStatement Pstmt = conn.prepareStatement("select "+colun+" from "+table)) {
    try (ResultSet rs = Pstmt.executeQuery()) {
      if (rs.next()) {info=rs.getString(1);}
    }}
    } catch(Exception e){JOptionPane.showMessageDialog(null, e.toString());}
    return info;
  }
}
