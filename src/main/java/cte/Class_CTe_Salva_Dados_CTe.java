/*
 * Saves a CT-e form from the Swing screen into the database as one CTE_DADOS row plus rows in
 * twenty-three child tables keyed by the new id. Salvar_Informacoes opens the shared connection
 * and turns off auto-commit. It asks Verifica_Numero_CTe whether the number may be used, lets
 * Remove_Registros delete the earlier rows for that number, inserts the header and then calls each
 * Save_* method in a fixed chain. Every helper reads the static fields of Interface_CTe directly
 * and writes through the same static conn, so the helpers only work while Salvar_Informacoes holds
 * that connection open. A helper that fails shows its own dialog and returns false, and the caller
 * then rolls back everything, deletions included.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

public class Class_CTe_Salva_Dados_CTe
{
    /**
     * Set by Salvar_Informacoes at the start of every save and read by every private method here.
     * It carries the one transaction that the deletes and inserts share. On each path after the
     * connection is obtained, Salvar_Informacoes closes it, or tries to, before returning.
     */
    protected static Connection conn;
    
    /**
     * Saves the whole CT-e form. It checks the number, clears any earlier rows with that number,
     * inserts CTE_DADOS and then writes the child tables under the new id. It returns the new
     * CTE_DADOS_ID. It returns 0 when the number is refused, the removal fails or the insert
     * returns no row. All of it is one transaction: when a save below fails or an exception reaches
     * the catch, it is rolled back, the earlier rows of the number stay, and 0 is returned.
     */
    protected static Integer Salvar_Informacoes() 
    {
        // Stays 0 on every refused or failed path. Only a row returned by the header insert sets
        // it, and it goes back to 0 when a later step or the commit fails. A caller can therefore
        // treat any value above 0 as a committed save.
        Integer id = 0;
        try 
        {
            conn = Class_Conexao.GetConnection();
            // With auto-commit off, the deletions of Remove_Registros and all inserts stay pending
            // until the single commit below. That lets a failing Save_* method undo the removal of
            // the older rows as well.
            conn.setAutoCommit(false);
            
            // Runs before anything is written. When it refuses, only a select has run on this
            // connection.
            if(Verifica_Numero_CTe() == true)
            {
                if(Remove_Registros() == true)
                {
                    // The emission date goes through this pattern and back. Formatting and parsing
                    // again keeps whole seconds and drops the milliseconds, so a chosen time of
                    // 14:03:07.450 is stored as 14:03:07.000.
                    SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                        
                    // The returning clause makes the insert hand back the generated CTE_DADOS_ID
                    // as a result set, which is why it runs with executeQuery further down. The
                    // twenty-eight placeholders are filled in column order below.
                    try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DADOS (CTE_DADOS_MODELO, CTE_DADOS_SERIE, CTE_DADOS_NUMERO, CTE_DADOS_DATA_EMISSAO, CTE_DADOS_CFOP, CTE_DADOS_NATUREZA_OPERACAO, CTE_DADOS_CODIGO_NUMERICO, CTE_DADOS_DIGITO_VERIFICADOR, CTE_DADOS_CHAVE, CTE_DADOS_MODAL, CTE_DADOS_TIPO_SERVICO, CTE_DADOS_FORMA_PAGAMENTO, CTE_DADOS_TIPO_CTE, CTE_DADOS_FORMA_EMISSAO, CTE_DADOS_FORMA_IMPRESSAO, CTE_DADOS_CIDADE_EMISSAO, CTE_DADOS_CEP_EMISSAO, CTE_DADOS_IBGE_EMISSAO, CTE_DADOS_CIDADE_INICIO, CTE_DADOS_CEP_INICIO, CTE_DADOS_IBGE_INICIO, CTE_DADOS_CIDADE_TERMINO, CTE_DADOS_CEP_TERMINO, CTE_DADOS_IBGE_TERMINO, CTE_DADOS_RETIRAR_AEROPORTO, CTE_DADOS_INF_ADD_FISCO,CTE_DADOS_CHAVE_ANULA,CTE_DADOS_DATA_ANULA) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning CTE_DADOS_ID"))
                    {
                        // Becomes S only when the yes radio button is selected. Every other state
                        // of the group, including no selection, stores N.
                        String retirar_aeroporto = "N";
                        if(Interface_CTe.radio_retirar_sim.isSelected() == true)
                        {
                            retirar_aeroporto = "S";
                        }

                        // City code is the number inside the last parentheses of the selected item
                        Integer cidade_emissao = 0;
                        // With no city selected the index is -1 and the code 0 is stored. A
                        // selected item with no opening parenthesis makes lastIndexOf return -1
                        // and substring throw. An item with no digit after its last parenthesis
                        // gives parseInt an empty string. Either exception ends in this method's
                        // catch. Example: an item ending in "(12)" gives the substring "(12)", the
                        // digits "12" and the code 12.
                        if(Interface_CTe.txt_local_emissao_cidade.getSelectedIndex() > -1)
                        {
                            Integer index = String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).lastIndexOf("(");
                            Integer size = String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).length();
                            cidade_emissao = Integer.parseInt(String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));
                        }

                        // Same extraction as the emission city, applied to the start and end
                        // cities of the service. Each defaults to 0 when its combo has no
                        // selection.
                        Integer cidade_inicio = 0;
                        if(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedIndex() > -1)
                        {
                            Integer index = String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).lastIndexOf("(");
                            Integer size = String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).length();
                            cidade_inicio = Integer.parseInt(String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));
                        }

                        Integer cidade_termino = 0;
                        if(Interface_CTe.txt_termino_prestacao_cidade.getSelectedIndex() > -1)
                        {
                            Integer index = String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).lastIndexOf("(");
                            Integer size = String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).length();
                            cidade_termino = Integer.parseInt(String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));
                        }

                        // The whole text of the selected model item is parsed as an integer, so
                        // the items must be plain numbers. A null selection becomes the text
                        // "null" and fails parsing.
                        Pstmt.setInt(1, Integer.parseInt(String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem())));

                        // Every non-digit is stripped before parsing, so a masked value such as "0
                        // 01" becomes 1. A field with no digits leaves an empty string, and
                        // parseInt throws NumberFormatException. The outer catch then rolls back
                        // the whole save. The same rule holds for the number, CFOP, numeric code
                        // and check digit below.
                        Pstmt.setInt(2, Integer.parseInt(Interface_CTe.txt_cte_serie.getText().replaceAll("[^0-9]", "")));

                        Pstmt.setInt(3, Integer.parseInt(Interface_CTe.txt_cte_numero.getText().replaceAll("[^0-9]", "")));

                        // Unlike the cancellation date further down, this value keeps its time of
                        // day. Only the fraction of a second is lost in the round trip through df.
                        Pstmt.setTimestamp(4, new Timestamp(df.parse(df.format(Interface_CTe.txt_cte_data_emissao.getDate())).getTime()));

                        Pstmt.setInt(5, Integer.parseInt(Interface_CTe.txt_cte_cfop.getText().replaceAll("[^0-9]", "")));

                        Pstmt.setString(6, Interface_CTe.txt_cte_natureza_operacao.getText().trim());

                        Pstmt.setInt(7, Integer.parseInt(Interface_CTe.txt_cte_codigo_numerico.getText().replaceAll("[^0-9]", "")));

                        Pstmt.setInt(8, Integer.parseInt(Interface_CTe.txt_cte_digito_verificador.getText().replaceAll("[^0-9]", "")));

                        // Stored as trimmed text rather than parsed, so the key keeps any leading
                        // zeros and its full length.
                        Pstmt.setString(9, Interface_CTe.txt_cte_chave_acesso.getText().trim());

                        // Only the first two characters of the selected modal item are stored, so
                        // the item text must start with a two-character code. A shorter item makes
                        // substring throw, and the save is rolled back by the outer catch.
                        Pstmt.setString(10, String.valueOf(Interface_CTe.txt_cte_modal.getSelectedItem()).substring(0, 2));

                        // This combo keeps only the first character of its item text, and so do
                        // the CT-e type, emission form and print form combos below. Each item text
                        // must therefore start with its one-character code.
                        Pstmt.setString(11, String.valueOf(Interface_CTe.txt_cte_tipo_servico.getSelectedItem()).substring(0, 1));

                        // The payment form column always receives an empty string; no form field
                        // is read for it.
                        Pstmt.setString(12, "");

                        Pstmt.setString(13, String.valueOf(Interface_CTe.txt_cte_tipo_cte.getSelectedItem()).substring(0, 1));

                        Pstmt.setString(14, String.valueOf(Interface_CTe.txt_cte_forma_emissao.getSelectedItem()).substring(0, 1));

                        Pstmt.setString(15, String.valueOf(Interface_CTe.txt_cte_forma_impressao.getSelectedItem()).substring(0, 1));

                        // The city codes worked out above go in as plain integers, with 0 meaning
                        // no selection. The CEP and IBGE fields beside each go in as digit-only
                        // strings, so a masked CEP such as "12.345-678" is stored as "12345678".
                        Pstmt.setInt(16, cidade_emissao);

                        Pstmt.setString(17, Interface_CTe.txt_local_emissao_cep.getText().replaceAll("[^0-9]", ""));

                        Pstmt.setString(18, Interface_CTe.txt_local_emissao_ibge.getText().replaceAll("[^0-9]", ""));

                        Pstmt.setInt(19, cidade_inicio);

                        Pstmt.setString(20, Interface_CTe.txt_inicio_prestacao_cep.getText().replaceAll("[^0-9]", ""));

                        Pstmt.setString(21, Interface_CTe.txt_inicio_prestacao_ibge.getText().replaceAll("[^0-9]", ""));

                        Pstmt.setInt(22, cidade_termino);

                        Pstmt.setString(23, Interface_CTe.txt_termino_prestacao_cep.getText().replaceAll("[^0-9]", ""));

                        Pstmt.setString(24, Interface_CTe.txt_termino_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
                        
                        Pstmt.setString(25, retirar_aeroporto);
                        
                        Pstmt.setString(26, Interface_CTe.txt_inf_add_fisco.getText().trim());
                        
                        // A blank or all-space cancelled-key field stores SQL NULL instead of an
                        // empty string. The column is therefore NULL for every CT-e saved with
                        // that field empty.
                        if(!Interface_CTe.txt_chave_cte_anulada.getText().trim().isEmpty())
                        {
                            Pstmt.setString(27, Interface_CTe.txt_chave_cte_anulada.getText().trim());
                        }
                        else
                        {
                            Pstmt.setNull(27, Types.VARCHAR);
                        }
                        
                        // With no date chosen, the column is NULL. Otherwise the round trip
                        // through the day-only pattern drops the time of day, so a date picked at
                        // 16:45 is stored as that day at midnight in the JVM's default time zone.
                        if(Interface_CTe.txt_data_anulacao.getDate() != null)
                        {
                            SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
                            Pstmt.setDate(28, new java.sql.Date(date.parse(date.format(Interface_CTe.txt_data_anulacao.getDate())).getTime()));
                        }
                        else
                        {
                            Pstmt.setNull(28, Types.DATE);
                        }

                        // The result set holds at most the one returned id. If no row comes back,
                        // id stays 0 and the branch below rolls back.
                        try (ResultSet rs = Pstmt.executeQuery()) 
                        {
                            if (rs.next()) 
                            {
                                id = rs.getInt(1);
                            }
                        }
                    }
                    
                    // Each Save_* method receives this id as CTE_ID. They all read the form
                    // directly, so nothing else passes between them.
                    if(id > 0)
                    {
                        // The saves run in this order, and && stops at the first one that returns
                        // false. That Save_* method has already shown its own dialog, and the
                        // whole save is rolled back.
                        if(Save_Status(id) && Save_Emissor(id) && Save_Tomador(id) && Save_Remetente(id) && Save_Expedidor(id) && Save_Recebedor(id) && Save_Destinatario(id) && Save_Servicos(id) && Save_ICMS(id) && Save_Inf_Carga(id) && Save_Quantidades(id) && Save_Documento_NFe(id) && Save_Documento_NF(id) && Save_Documento_Outros(id) && Save_Documento_Ant(id) && Save_Documento_Ant_Papel(id) && Save_Documento_Ant_Eletronico(id) && Save_Rodoviario(id) && Save_RodoviarioOS(id) && Save_Faturas(id) && Save_Duplicatas(id) && Save_Veiculo(id) && Save_Seguro(id))
                        {
                            // The commit is reached only after all twenty-three helpers returned
                            // true. Closing right after it ends this save's use of the static
                            // conn.
                            conn.commit();
                            conn.close();
                        }
                        else
                        {
                            // The header already inserted is undone by the rollback, so its id is
                            // reset to 0 and not returned to the caller.
                            id = 0;
                            conn.rollback();
                            conn.close();
                        }
                    }
                    else
                    {
                        // No id came back, so no child row is written, the removal is rolled back
                        // and no message is shown.
                        conn.rollback();
                        conn.close();
                    }
                }
                else
                {
                    // Remove_Registros has already shown the exception text. This rollback undoes
                    // any deletions it managed before failing, and the dialog after it gives the
                    // user the general message.
                    conn.rollback();
                    conn.close();
                    JOptionPane.showMessageDialog(null, "Falha ao atualizar informações da CT-e no Banco de Dados!");
                }
            }
            else
            {
                // Only the number check's select ran on this connection, so it is closed without a
                // rollback.
                conn.close();
                JOptionPane.showMessageDialog(null, "Já foi emitida uma CT-e com essa numeração, favor alterá-la!");
            }
        } 
        catch (Exception e) 
        {
            // Reached by any exception that no helper handles. Examples are a
            // StringIndexOutOfBoundsException from a substring on a combo item, a
            // NumberFormatException or ParseException from a header field, or a failing commit.
            // The dialog shows the exception's toString.
            JOptionPane.showMessageDialog(null, e.toString());
            id = 0;
            // Failures of the rollback or close here are ignored, so the method still returns 0.
            try { conn.rollback(); conn.close(); } catch (Exception ex) { }
        }
        return id;
    }
    
    /**
     * Writes one CTE_STATUS row that names only CTE_ID, leaving every other column to the table's
     * handling of unspecified columns. If CTE_STATUS_SITUACAO ends up null, Verifica_Numero_CTe
     * accepts this number again later, and the next save replaces this CT-e. Because Exception is
     * caught, any failure here stays inside this method and shows only as false.
     */
    private static boolean Save_Status(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_STATUS (CTE_ID) values (?)"))
            {
                Pstmt.setInt(1, cte_id);
                Pstmt.execute();
            }
        } 
        catch (Exception e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes the single issuer row. Unlike the other parties, it is always filled from the form,
     * and no city selection just stores city 0. Only SQLException and NumberFormatException are
     * caught, so a substring failure on the city text goes up to Salvar_Informacoes instead.
     */
    private static boolean Save_Emissor(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_EMISSOR (CTE_ID, CTE_EMISSOR_CNPJ, CTE_EMISSOR_RAZAO, CTE_EMISSOR_FANTASIA, CTE_EMISSOR_IE, CTE_EMISSOR_LOGRADOURO, CTE_EMISSOR_BAIRRO, CTE_EMISSOR_NUMERO, CTE_EMISSOR_COMPLEMENTO, CTE_EMISSOR_CIDADE, CTE_EMISSOR_CEP, CTE_EMISSOR_IBGE, CTE_EMISSOR_TELEFONE) values(?,?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                Integer cidade = 0;
                if(Interface_CTe.txt_emissor_cidade.getSelectedIndex() > -1)
                {
                    Integer index = String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).lastIndexOf("(");
                    Integer size = String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).length();
                    cidade = Integer.parseInt(String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));
                }
                
                Pstmt.setInt(1, cte_id);
                // CNPJ, IE, CEP, IBGE and phone are reduced to digits, so masked input such as
                // "(11) 2345-6789" is stored as "1123456789". The name and address fields are only
                // trimmed.
                Pstmt.setString(2, Interface_CTe.txt_emissor_cnpj.getText().replaceAll("[^0-9]", ""));
                Pstmt.setString(3, Interface_CTe.txt_emissor_razao.getText().trim());
                Pstmt.setString(4, Interface_CTe.txt_emissor_fantasia.getText().trim());
                Pstmt.setString(5, Interface_CTe.txt_emissor_ie.getText().replaceAll("[^0-9]", ""));
                Pstmt.setString(6, Interface_CTe.txt_emissor_logradouro.getText().trim());
                Pstmt.setString(7, Interface_CTe.txt_emissor_bairro.getText().trim());
                Pstmt.setString(8, Interface_CTe.txt_emissor_numero.getText().trim());
                Pstmt.setString(9, Interface_CTe.txt_emissor_complemento.getText().trim());
                Pstmt.setInt(10, cidade);
                Pstmt.setString(11, Interface_CTe.txt_emissor_cep.getText().replaceAll("[^0-9]", ""));
                Pstmt.setString(12, Interface_CTe.txt_emissor_ibge.getText().replaceAll("[^0-9]", ""));
                Pstmt.setString(13, Interface_CTe.txt_emissor_fone.getText().replaceAll("[^0-9]", ""));
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes the single taker row in one of two shapes, chosen by the city combo. With a city
     * chosen, every field comes from the form. Without one, only the taker type and the IE
     * indicator are kept, and every other column is NULL, whatever the text fields hold.
     */
    private static boolean Save_Tomador(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_TOMADOR (CTE_ID, CTE_TOMADOR_SERVICO, CTE_TOMADOR_IND_IE, CTE_TOMADOR_CNPJ, CTE_TOMADOR_RAZAO, CTE_TOMADOR_FANTASIA, CTE_TOMADOR_IE, CTE_TOMADOR_LOGRADOURO, CTE_TOMADOR_BAIRRO, CTE_TOMADOR_NUMERO, CTE_TOMADOR_COMPLEMENTO, CTE_TOMADOR_CIDADE, CTE_TOMADOR_CEP, CTE_TOMADOR_IBGE, CTE_TOMADOR_TELEFONE, CTE_TOMADOR_EMAIL) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                if(Interface_CTe.txt_tomador_cidade.getSelectedIndex() > -1)
                {
                    Integer index = String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).lastIndexOf("(");
                    Integer size = String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).length();
                    Integer cidade = Integer.parseInt(String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));

                    Pstmt.setInt(1, cte_id);
                    // Both the taker type and the IE indicator are the first character of the
                    // selected item, parsed as an integer, so items must start with a digit. A
                    // letter there throws NumberFormatException, which this method catches and
                    // reports. An empty item text makes substring throw an exception that is not
                    // caught here and reaches Salvar_Informacoes.
                    Pstmt.setInt(2, Integer.parseInt(String.valueOf(Interface_CTe.txt_tipo_tomador.getSelectedItem()).substring(0, 1)));

                    Pstmt.setInt(3, Integer.parseInt(String.valueOf(Interface_CTe.txt_indicador_ie_tomador.getSelectedItem()).substring(0, 1)));

                    Pstmt.setString(4, Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(5, Interface_CTe.txt_tomador_razao.getText().trim());

                    Pstmt.setString(6, Interface_CTe.txt_tomador_fantasia.getText().trim());
                    // The IE is stored exactly as typed, neither trimmed nor reduced to digits,
                    // unlike the issuer's IE.
                    Pstmt.setString(7, Interface_CTe.txt_tomador_ie.getText());
                    Pstmt.setString(8, Interface_CTe.txt_tomador_logradouro.getText().trim());
                    Pstmt.setString(9, Interface_CTe.txt_tomador_bairro.getText().trim());
                    Pstmt.setString(10, Interface_CTe.txt_tomador_numero.getText().trim());
                    Pstmt.setString(11, Interface_CTe.txt_tomador_complemento.getText().trim());
                    Pstmt.setInt(12, cidade);
                    Pstmt.setString(13, Interface_CTe.txt_tomador_cep.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(14, Interface_CTe.txt_tomador_ibge.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(15, Interface_CTe.txt_tomador_fone.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(16, Interface_CTe.txt_tomador_mail.getText().trim());
                }
                else
                {
                    // Type and indicator are still parsed in this branch, so the same combo rules
                    // apply even when no city is chosen.
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setInt(2, Integer.parseInt(String.valueOf(Interface_CTe.txt_tipo_tomador.getSelectedItem()).substring(0, 1)));
                    Pstmt.setInt(3, Integer.parseInt(String.valueOf(Interface_CTe.txt_indicador_ie_tomador.getSelectedItem()).substring(0, 1)));
                    Pstmt.setNull(4, Types.VARCHAR);
                    Pstmt.setNull(5, Types.VARCHAR);

                    Pstmt.setNull(6, Types.VARCHAR);
                    Pstmt.setNull(7, Types.VARCHAR);
                    Pstmt.setNull(8, Types.VARCHAR);
                    Pstmt.setNull(9, Types.VARCHAR);
                    Pstmt.setNull(10, Types.VARCHAR);
                    Pstmt.setNull(11, Types.VARCHAR);
                    // Column 12 is the city, an integer column, hence Types.INTEGER, while the
                    // text columns use VARCHAR.
                    Pstmt.setNull(12, Types.INTEGER);
                    Pstmt.setNull(13, Types.VARCHAR);
                    Pstmt.setNull(14, Types.VARCHAR);
                    Pstmt.setNull(15, Types.VARCHAR);
                    Pstmt.setNull(16, Types.VARCHAR);
                }
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one sender row that is all-or-nothing on the city combo. A selected city makes every
     * column come from the form, and no selection makes every column except CTE_ID NULL. The
     * expedidor, recebedor and destinatario methods below follow the same two shapes with their
     * own fields and tables.
     */
    private static boolean Save_Remetente(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_REMETENTE (CTE_ID, CTE_REMETENTE_CNPJ, CTE_REMETENTE_RAZAO, CTE_REMETENTE_FANTASIA, CTE_REMETENTE_IE, CTE_REMETENTE_LOGRADOURO, CTE_REMETENTE_BAIRRO, CTE_REMETENTE_NUMERO, CTE_REMETENTE_COMPLEMENTO, CTE_REMETENTE_CIDADE, CTE_REMETENTE_CEP, CTE_REMETENTE_IBGE, CTE_REMETENTE_TELEFONE, CTE_REMETENTE_EMAIL) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                if(Interface_CTe.txt_remetente_cidade.getSelectedIndex() > -1)
                {
                    Integer index = String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).lastIndexOf("(");
                    Integer size = String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).length();
                    // A selected item without an opening parenthesis throws
                    // StringIndexOutOfBoundsException. This method does not catch it, so
                    // Salvar_Informacoes reports it and rolls back.
                    Integer cidade = Integer.parseInt(String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));

                    Pstmt.setInt(1, cte_id);

                    Pstmt.setString(2, Interface_CTe.txt_remetente_cnpj.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(3, Interface_CTe.txt_remetente_razao.getText().trim());

                    Pstmt.setString(4, Interface_CTe.txt_remetente_fantasia.getText().trim());
                    // The IE goes in as typed, untrimmed and with any mask characters kept; the
                    // other three party methods do the same.
                    Pstmt.setString(5, Interface_CTe.txt_remetente_ie.getText());
                    Pstmt.setString(6, Interface_CTe.txt_remetente_logradouro.getText().trim());
                    Pstmt.setString(7, Interface_CTe.txt_remetente_bairro.getText().trim());
                    Pstmt.setString(8, Interface_CTe.txt_remetente_numero.getText().trim());
                    Pstmt.setString(9, Interface_CTe.txt_remetente_complemento.getText().trim());
                    Pstmt.setInt(10, cidade);
                    Pstmt.setString(11, Interface_CTe.txt_remetente_cep.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(12, Interface_CTe.txt_remetente_ibge.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(13, Interface_CTe.txt_remetente_fone.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(14, Interface_CTe.txt_remetente_mail.getText().trim());
                }
                else
                {
                    Pstmt.setInt(1, cte_id);

                    Pstmt.setNull(2, Types.VARCHAR);
                    Pstmt.setNull(3, Types.VARCHAR);

                    Pstmt.setNull(4, Types.VARCHAR);
                    Pstmt.setNull(5, Types.VARCHAR);
                    Pstmt.setNull(6, Types.VARCHAR);
                    Pstmt.setNull(7, Types.VARCHAR);
                    Pstmt.setNull(8, Types.VARCHAR);
                    Pstmt.setNull(9, Types.VARCHAR);
                    Pstmt.setNull(10, Types.INTEGER);
                    Pstmt.setNull(11, Types.VARCHAR);
                    Pstmt.setNull(12, Types.VARCHAR);
                    Pstmt.setNull(13, Types.VARCHAR);
                    Pstmt.setNull(14, Types.VARCHAR);
                }
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Same all-or-nothing shape as the sender, writing CTE_EXPEDIDOR from the expedidor fields.
     */
    private static boolean Save_Expedidor(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_EXPEDIDOR (CTE_ID, CTE_EXPEDIDOR_CNPJ, CTE_EXPEDIDOR_RAZAO, CTE_EXPEDIDOR_FANTASIA, CTE_EXPEDIDOR_IE, CTE_EXPEDIDOR_LOGRADOURO, CTE_EXPEDIDOR_BAIRRO, CTE_EXPEDIDOR_NUMERO, CTE_EXPEDIDOR_COMPLEMENTO, CTE_EXPEDIDOR_CIDADE, CTE_EXPEDIDOR_CEP, CTE_EXPEDIDOR_IBGE, CTE_EXPEDIDOR_TELEFONE, CTE_EXPEDIDOR_EMAIL) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                if(Interface_CTe.txt_expedidor_cidade.getSelectedIndex() > -1)
                {
                    Integer index = String.valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).lastIndexOf("(");
                    Integer size = String.valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).length();
                    Integer cidade = Integer.parseInt(String.valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));

                    Pstmt.setInt(1, cte_id);

                    Pstmt.setString(2, Interface_CTe.txt_expedidor_cnpj.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(3, Interface_CTe.txt_expedidor_razao.getText().trim());

                    Pstmt.setString(4, Interface_CTe.txt_expedidor_fantasia.getText().trim());

                    Pstmt.setString(5, Interface_CTe.txt_expedidor_ie.getText());
                    Pstmt.setString(6, Interface_CTe.txt_expedidor_logradouro.getText().trim());
                    Pstmt.setString(7, Interface_CTe.txt_expedidor_bairro.getText().trim());
                    Pstmt.setString(8, Interface_CTe.txt_expedidor_numero.getText().trim());
                    Pstmt.setString(9, Interface_CTe.txt_expedidor_complemento.getText().trim());
                    Pstmt.setInt(10, cidade);
                    Pstmt.setString(11, Interface_CTe.txt_expedidor_cep.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(12, Interface_CTe.txt_expedidor_ibge.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(13, Interface_CTe.txt_expedidor_fone.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(14, Interface_CTe.txt_expedidor_mail.getText().trim());
                }
                else
                {
                    Pstmt.setInt(1, cte_id);

                    Pstmt.setNull(2, Types.VARCHAR);
                    Pstmt.setNull(3, Types.VARCHAR);

                    Pstmt.setNull(4, Types.VARCHAR);

                    Pstmt.setNull(5, Types.VARCHAR);
                    Pstmt.setNull(6, Types.VARCHAR);
                    Pstmt.setNull(7, Types.VARCHAR);
                    Pstmt.setNull(8, Types.VARCHAR);
                    Pstmt.setNull(9, Types.VARCHAR);
                    Pstmt.setNull(10, Types.INTEGER);
                    Pstmt.setNull(11, Types.VARCHAR);
                    Pstmt.setNull(12, Types.VARCHAR);
                    Pstmt.setNull(13, Types.VARCHAR);
                    Pstmt.setNull(14, Types.VARCHAR);
                }
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Same all-or-nothing shape as the sender, writing CTE_RECEBEDOR from the recebedor fields.
     */
    private static boolean Save_Recebedor(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_RECEBEDOR (CTE_ID, CTE_RECEBEDOR_CNPJ, CTE_RECEBEDOR_RAZAO, CTE_RECEBEDOR_FANTASIA, CTE_RECEBEDOR_IE, CTE_RECEBEDOR_LOGRADOURO, CTE_RECEBEDOR_BAIRRO, CTE_RECEBEDOR_NUMERO, CTE_RECEBEDOR_COMPLEMENTO, CTE_RECEBEDOR_CIDADE, CTE_RECEBEDOR_CEP, CTE_RECEBEDOR_IBGE, CTE_RECEBEDOR_TELEFONE, CTE_RECEBEDOR_EMAIL) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                if(Interface_CTe.txt_recebedor_cidade.getSelectedIndex() > -1)
                {
                    Integer index = String.valueOf(Interface_CTe.txt_recebedor_cidade.getSelectedItem()).lastIndexOf("(");
                    Integer size = String.valueOf(Interface_CTe.txt_recebedor_cidade.getSelectedItem()).length();
                    Integer cidade = Integer.parseInt(String.valueOf(Interface_CTe.txt_recebedor_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));

                    Pstmt.setInt(1, cte_id);

                    Pstmt.setString(2, Interface_CTe.txt_recebedor_cnpj.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(3, Interface_CTe.txt_recebedor_razao.getText().trim());

                    Pstmt.setString(4, Interface_CTe.txt_recebedor_fantasia.getText().trim());

                    Pstmt.setString(5, Interface_CTe.txt_recebedor_ie.getText());
                    Pstmt.setString(6, Interface_CTe.txt_recebedor_logradouro.getText().trim());
                    Pstmt.setString(7, Interface_CTe.txt_recebedor_bairro.getText().trim());
                    Pstmt.setString(8, Interface_CTe.txt_recebedor_numero.getText().trim());
                    Pstmt.setString(9, Interface_CTe.txt_recebedor_complemento.getText().trim());
                    Pstmt.setInt(10, cidade);
                    Pstmt.setString(11, Interface_CTe.txt_recebedor_cep.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(12, Interface_CTe.txt_recebedor_ibge.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(13, Interface_CTe.txt_recebedor_fone.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(14, Interface_CTe.txt_recebedor_mail.getText().trim());
                }
                else
                {
                    Pstmt.setInt(1, cte_id);

                    Pstmt.setNull(2, Types.VARCHAR);
                    Pstmt.setNull(3, Types.VARCHAR);

                    Pstmt.setNull(4, Types.VARCHAR);

                    Pstmt.setNull(5, Types.VARCHAR);
                    Pstmt.setNull(6, Types.VARCHAR);
                    Pstmt.setNull(7, Types.VARCHAR);
                    Pstmt.setNull(8, Types.VARCHAR);
                    Pstmt.setNull(9, Types.VARCHAR);
                    Pstmt.setNull(10, Types.INTEGER);

                    Pstmt.setNull(11, Types.VARCHAR);
                    Pstmt.setNull(12, Types.VARCHAR);
                    Pstmt.setNull(13, Types.VARCHAR);
                    Pstmt.setNull(14, Types.VARCHAR);
                }
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Same all-or-nothing shape as the sender, writing CTE_DESTINATARIO, whose columns use the
     * CTE_DEST_ prefix, from the destinatario fields.
     */
    private static boolean Save_Destinatario(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DESTINATARIO (CTE_ID, CTE_DEST_CNPJ, CTE_DEST_RAZAO, CTE_DEST_FANTASIA, CTE_DEST_IE, CTE_DEST_LOGRADOURO, CTE_DEST_BAIRRO, CTE_DEST_NUMERO, CTE_DEST_COMPLEMENTO, CTE_DEST_CIDADE, CTE_DEST_CEP, CTE_DEST_IBGE, CTE_DEST_TELEFONE, CTE_DEST_EMAIL) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                if(Interface_CTe.txt_destinatario_cidade.getSelectedIndex() > -1)
                {
                    Integer index = String.valueOf(Interface_CTe.txt_destinatario_cidade.getSelectedItem()).lastIndexOf("(");
                    Integer size = String.valueOf(Interface_CTe.txt_destinatario_cidade.getSelectedItem()).length();
                    Integer cidade = Integer.parseInt(String.valueOf(Interface_CTe.txt_destinatario_cidade.getSelectedItem()).substring(index, size).replaceAll("[^0-9]", ""));

                    Pstmt.setInt(1, cte_id);

                    Pstmt.setString(2, Interface_CTe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(3, Interface_CTe.txt_destinatario_razao.getText().trim());

                    Pstmt.setString(4, Interface_CTe.txt_destinatario_fantasia.getText().trim());

                    Pstmt.setString(5, Interface_CTe.txt_destinatario_ie.getText());
                    Pstmt.setString(6, Interface_CTe.txt_destinatario_logradouro.getText().trim());
                    Pstmt.setString(7, Interface_CTe.txt_destinatario_bairro.getText().trim());
                    Pstmt.setString(8, Interface_CTe.txt_destinatario_numero.getText().trim());
                    Pstmt.setString(9, Interface_CTe.txt_destinatario_complemento.getText().trim());
                    Pstmt.setInt(10, cidade);
                    Pstmt.setString(11, Interface_CTe.txt_destinatario_cep.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(12, Interface_CTe.txt_destinatario_ibge.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(13, Interface_CTe.txt_destinatario_fone.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(14, Interface_CTe.txt_destinatario_mail.getText().trim());
                }
                else
                {
                    Pstmt.setInt(1, cte_id);

                    Pstmt.setNull(2, Types.VARCHAR);
                    Pstmt.setNull(3, Types.VARCHAR);

                    Pstmt.setNull(4, Types.VARCHAR);

                    Pstmt.setNull(5, Types.VARCHAR);
                    Pstmt.setNull(6, Types.VARCHAR);
                    Pstmt.setNull(7, Types.VARCHAR);
                    Pstmt.setNull(8, Types.VARCHAR);
                    Pstmt.setNull(9, Types.VARCHAR);
                    Pstmt.setNull(10, Types.INTEGER);

                    Pstmt.setNull(11, Types.VARCHAR);
                    Pstmt.setNull(12, Types.VARCHAR);
                    Pstmt.setNull(13, Types.VARCHAR);
                    Pstmt.setNull(14, Types.VARCHAR);
                }
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one CTE_SERVICOS row per row of Table_Servicos, reusing one statement and overwriting
     * its parameters on each pass. An empty table writes nothing and still returns true. Column 0
     * is the description and column 1 the value.
     */
    private static boolean Save_Servicos(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_SERVICOS (CTE_ID, CTE_SERVICO_DESC, CTE_SERVICO_VALOR) values(?,?,?)"))
            {
                for(int i = 0; i < Interface_CTe.Table_Servicos.getRowCount(); i++)
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Servicos.getValueAt(i, 0)).trim());
                    // Only the comma is turned into a point, so a cell holding "12,50" becomes
                    // 12.5. A cell such as "1.234,56" becomes "1.234.56" and fails to parse. The
                    // first failing row stops the loop, and the caller's rollback undoes the rows
                    // written before it.
                    Pstmt.setDouble(3, Double.parseDouble(String.valueOf(Interface_CTe.Table_Servicos.getValueAt(i, 1)).trim().replace(",", ".")));
                    Pstmt.execute();
                }
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes the single tax row from the tax text fields and the situation combo. Every numeric
     * field must hold a number. An empty field gives parseDouble an empty string and throws
     * NumberFormatException, and the whole save is rolled back after the dialog.
     */
    private static boolean Save_ICMS(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_ICMS (CTE_ID, CTE_ICMS_TOTAL_PRESTACAO, CTE_ICMS_TOTAL_RECEBER, CTE_ICMS_SITUACAO_TRIB, CTE_ICMS_RED_BC, CTE_ICMS_VALOR_BC, CTE_ICMS_ALIQ, CTE_ICMS_VALOR, CTE_ICMS_VALOR_PRESUMIDO, CTE_ICMS_BC_ST_RETIDO, CTE_ICMS_VALOR_ST_RETIDO, CTE_ICMS_OUT_UF_BC, CTE_ICMS_OUT_UF_PERC_PART, CTE_ICMS_OUT_UF_PERC_POBR, CTE_ICMS_OUT_UF_VAL_POBR, CTE_ICMS_OUT_UF_PERC_INTERNO, CTE_ICMS_OUT_UF_VAL_INTERNO, CTE_ICMS_OUT_UF_PERC_INTEREST, CTE_ICMS_OUT_UF_VAL_INTEREST, CTE_ICMS_VALOR_TOTAL_TRIBUTOS) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                Pstmt.setInt(1, cte_id);

                // These text fields use the Brazilian format: every dot is dropped as a thousands
                // separator and the comma becomes the decimal point. So "1.234,56" becomes 1234.56
                // and "0,00" becomes 0.0, while a value typed as "12.5" becomes 125.
                Pstmt.setDouble(2, Double.parseDouble(Interface_CTe.txt_servico_total_prestacao.getText().replace(".", "").replace(",", ".")));

                Pstmt.setDouble(3, Double.parseDouble(Interface_CTe.txt_servico_valor_receber.getText().replace(".", "").replace(",", ".")));

                // The tax situation is the whole text of the selected item, not a prefix, unlike
                // the codes taken from other combos.
                Pstmt.setString(4, String.valueOf(Interface_CTe.txt_icms_situacao_tributaria.getSelectedItem()));

                Pstmt.setDouble(5, Double.parseDouble(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(6, Double.parseDouble(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(7, Double.parseDouble(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(8, Double.parseDouble(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", ".")));
                
                Pstmt.setDouble(9, Double.parseDouble(Interface_CTe.txt_icms_credito_presumido.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(10, Double.parseDouble(Interface_CTe.txt_icms_retido_bc.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(11, Double.parseDouble(Interface_CTe.txt_icms_retido_valor.getText().replace(".", "").replace(",", ".")));
                
                Pstmt.setDouble(12, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_bc.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(13, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_perc_partilha.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(14, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_perc_pobreza.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(15, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_valor_pobreza.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(16, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_aliq_interna.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(17, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_valor_interno.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(18, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_aliq_interestadual.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(19, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_valor_interestadual.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(20, Double.parseDouble(Interface_CTe.txt_icms_valor_total_tributos.getText().replace(".", "").replace(",", ".")));
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes the one cargo row. The value field follows the same dot-and-comma rule as the tax
     * fields, and an empty value field fails the save.
     */
    private static boolean Save_Inf_Carga(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_INF_CARGA (CTE_ID, CTE_INF_CARGA_VALOR, CTE_INF_CARGA_PROD_PREDOM, CTE_INF_CARGA_OUTRAS_CARACT) values(?,?,?,?)"))
            {
                Pstmt.setInt(1, cte_id);

                Pstmt.setDouble(2, Double.parseDouble(Interface_CTe.txt_carga_valor.getText().replace(".", "").replace(",", ".")));
                Pstmt.setString(3, Interface_CTe.txt_carga_predominante.getText().trim());
                Pstmt.setString(4, Interface_CTe.txt_carga_outras_caracter.getText().trim());
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one row per row of Table_Quantidades. The unit code is the first two characters of
     * column 0, the measure type is the text of column 1, and the amount in column 2 only has its
     * comma swapped, so "3,5" becomes 3.5. A unit cell shorter than two characters throws an
     * exception this method does not catch, and it ends in Salvar_Informacoes' catch.
     */
    private static boolean Save_Quantidades(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_QUANTIDADES (CTE_ID, CTE_QUANTIDADES_COD_MEDIDA, CTE_QUANTIDADES_TIPO_MEDIDA, CTE_QUANTIDADES_QNT) values(?,?,?,?)"))
            {
                for(int i = 0; i < Interface_CTe.Table_Quantidades.getRowCount(); i++)
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 0)).trim().substring(0, 2));
                    Pstmt.setString(3, String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 1)).trim());
                    Pstmt.setDouble(4, Double.parseDouble(String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 2)).trim().replace(",", ".")));
                    Pstmt.execute();
                }
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one CTE_DOC_NFE row per key in Table_Documentos_NFe, each stored as trimmed text.
     * Because Exception is caught, any failure ends here as a dialog and false.
     */
    private static boolean Save_Documento_NFe(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DOC_NFE (CTE_ID, CTE_DOC_NFE_CHAVE) values (?,?)"))
            {
                for(int i = 0; i < Interface_CTe.Table_Documentos_NFe.getRowCount(); i++)
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documentos_NFe.getValueAt(i, 0)).trim());
                    Pstmt.execute();
                }
            }
        } 
        catch (Exception e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one CTE_DOC_NF row per row of Table_Documentos_Nota_Fiscal, eleven values each. Dates
     * must be dotted day.month.year text, and the model is the first two characters of its cell.
     * The CFOP cell must be a plain integer, since nothing strips it, and the six amounts only
     * have their comma swapped.
     */
    private static boolean Save_Documento_NF(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DOC_NF (CTE_ID, CTE_DOC_NF_SERIE, CTE_DOC_NF_NUMERO, CTE_DOC_NF_DATA, CTE_DOC_NF_MODELO, CTE_DOC_NF_CFOP, CTE_DOC_NF_BC_ICMS, CTE_DOC_NF_VALOR_ICMS, CTE_DOC_NF_BC_ICMS_ST, CTE_DOC_NF_VALOR_ICMS_ST, CTE_DOC_NF_VALOR_PROD, CTE_DOC_NF_VALOR_NOTA) values (?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                // SimpleDateFormat is lenient by default, so a day number out of range rolls over
                // into the next month instead of failing. Only text that does not follow the
                // dotted pattern throws ParseException.
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                
                for(int i = 0; i < Interface_CTe.Table_Documentos_Nota_Fiscal.getRowCount(); i++)
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 0)).trim());
                    Pstmt.setString(3, String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 1)).trim());
                    // The parsed value is midnight of that day in the default time zone, passed on
                    // as a java.sql.Date.
                    Pstmt.setDate(4, new java.sql.Date(df.parse(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 2)).trim()).getTime()));
                    Pstmt.setString(5, String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 3)).trim().substring(0, 2));
                    Pstmt.setInt(6, Integer.parseInt(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 4)).trim()));
                    Pstmt.setDouble(7, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 5)).trim().replace(",", ".")));
                    Pstmt.setDouble(8, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 6)).trim().replace(",", ".")));
                    Pstmt.setDouble(9, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 7)).trim().replace(",", ".")));
                    Pstmt.setDouble(10, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 8)).trim().replace(",", ".")));
                    Pstmt.setDouble(11, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 9)).trim().replace(",", ".")));
                    Pstmt.setDouble(12, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 10)).trim().replace(",", ".")));
                    Pstmt.execute();
                }
            }
        } 
        catch (SQLException | ParseException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes CTE_DOC_OUTROS rows from Table_Documentos_Outros, one per table row. Unlike the other
     * document tables, each of the five cells may be blank. A cell that is blank after trimming
     * becomes SQL NULL of the matching type, and only a filled cell is parsed.
     */
    private static boolean Save_Documento_Outros(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DOC_OUTROS (CTE_ID, CTE_DOC_OUTROS_TIPO, CTE_DOC_OUTROS_DESCR, CTE_DOC_OUTROS_NUMERO, CTE_DOC_OUTROS_DATE, CTE_DOC_OUTROS_VALOR) values(?,?,?,?,?,?)"))
            {
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                
                for(int i = 0; i < Interface_CTe.Table_Documentos_Outros.getRowCount(); i++)
                {
                    Pstmt.setInt(1, cte_id);

                    if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 0)).trim().isEmpty())
                    {
                        // A filled type cell keeps its first two characters. A one-character cell
                        // throws StringIndexOutOfBoundsException, which this method does not
                        // catch.
                        Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 0)).trim().substring(0, 2));
                    }
                    else
                    {
                        Pstmt.setNull(2, Types.VARCHAR);
                    }
                    
                    if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 1)).trim().isEmpty())
                    {
                        Pstmt.setString(3, String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 1)).trim());
                    }
                    else
                    {
                        Pstmt.setNull(3, Types.VARCHAR);
                    }
                    
                    if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 2)).trim().isEmpty())
                    {
                        Pstmt.setString(4, String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 2)).trim());
                    }
                    else
                    {
                        Pstmt.setNull(4, Types.VARCHAR);
                    }
                    
                    if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 3)).trim().isEmpty())
                    {
                        Pstmt.setDate(5, new java.sql.Date(df.parse(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 3)).trim()).getTime()));
                    }
                    else
                    {
                        Pstmt.setNull(5, Types.DATE);
                    }
                    
                    if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 4)).trim().isEmpty())
                    {
                        // The amount only has its comma swapped, so "7,25" becomes 7.25.
                        Pstmt.setDouble(6, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 4)).trim().replace(",", ".")));
                    }
                    else
                    {
                        Pstmt.setNull(6, Types.NUMERIC);
                    }
                    
                    Pstmt.execute();
                }
            }
        } 
        catch (SQLException | ParseException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Always writes exactly one CTE_DOC_ANT row. It is filled from the form when
     * check_documento_anterior is selected, and all NULL apart from CTE_ID when it is not. The CPF
     * field goes into CTE_DOC_ANT_CNPJ reduced to digits, and the UF is the first two characters
     * of the selected item.
     */
    private static boolean Save_Documento_Ant(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DOC_ANT (CTE_ID, CTE_DOC_ANT_CNPJ, CTE_DOC_ANT_IE, CTE_DOC_ANT_UF, CTE_DOC_ANT_RAZAO) values(?,?,?,?,?)"))
            {
                if(Interface_CTe.check_documento_anterior.isSelected())
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, Interface_CTe.txt_documento_ant_cpf.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(3, Interface_CTe.txt_documento_ant_ie.getText().replaceAll("[^0-9]", ""));
                    Pstmt.setString(4, String.valueOf(Interface_CTe.txt_documento_ant_uf.getSelectedItem()).substring(0, 2));
                    Pstmt.setString(5, Interface_CTe.txt_documento_ant_razao.getText().trim());
                }
                else
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setNull(2, Types.VARCHAR);
                    Pstmt.setNull(3, Types.VARCHAR);
                    Pstmt.setNull(4, Types.VARCHAR);
                    Pstmt.setNull(5, Types.VARCHAR);
                }
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one CTE_DOC_ANT_PAP row per row of Table_Documento_Ant_Papel. The type is the first
     * two characters of column 0, series, sub-series and number are stored as trimmed text, and
     * column 4 is a dotted day.month.year date. Only SQLException and ParseException are caught,
     * so a substring failure goes on to Salvar_Informacoes.
     */
    private static boolean Save_Documento_Ant_Papel(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DOC_ANT_PAP (CTE_ID, CTE_DOC_ANT_PAP_TIPO, CTE_DOC_ANT_PAP_SERIE, CTE_DOC_ANT_PAP_SUBSERIE, CTE_DOC_ANT_PAP_NUMERO, CTE_DOC_ANT_PAP_DATE) values(?,?,?,?,?,?)"))
            {
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                
                for(int i = 0; i < Interface_CTe.Table_Documento_Ant_Papel.getRowCount(); i++)
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 0)).trim().substring(0, 2));
                    Pstmt.setString(3, String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 1)).trim());
                    Pstmt.setString(4, String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 2)).trim());
                    Pstmt.setString(5, String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 3)).trim());
                    Pstmt.setDate(6, new java.sql.Date(df.parse(String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 4)).trim()).getTime()));
                    Pstmt.execute();
                }
            }
        } 
        catch (SQLException | ParseException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one CTE_DOC_ANT_ELE row per key in Table_Documento_Ant_Eletronico, trimmed. An empty
     * table writes nothing and returns true.
     */
    private static boolean Save_Documento_Ant_Eletronico(Integer cte_id)
    {
        boolean info = true;
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DOC_ANT_ELE (CTE_ID, CTE_DOC_ANT_ELE_CHAVE) values(?,?)"))
            {
                for(int i = 0; i < Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount(); i++)
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documento_Ant_Eletronico.getValueAt(i, 0)).trim());
                    Pstmt.execute();
                }
            }
        } 
        catch (Exception e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one CTE_RODOVIARIO row in which only the RNTRC comes from the form. The other columns
     * get fixed values: 0 for CTE_RODOVIARIO_IND_LOTACAO, the current day as the delivery date,
     * and empty text for the driver name and CPF.
     */
    private static boolean Save_Rodoviario(Integer cte_id)
    {
        boolean info = true;
        
        try 
        {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_RODOVIARIO (CTE_ID, CTE_RODOVIARIO_RNTRC, CTE_RODOVIARIO_IND_LOTACAO, CTE_RODOVIARIO_DATA_ENTREGA, CTE_RODOVIARIO_MOTORISTA, CTE_RODOVIARIO_MOTORISTA_CPF) values(?,?,?,?,?,?)"))
            {
                Pstmt.setInt(1, cte_id);
                Pstmt.setString(2, Interface_CTe.txt_rodoviario_rntrc.getText().trim());
                Pstmt.setInt(3, 0);
                // Formatting the current moment and parsing it back through the day-only pattern
                // cuts the time. The stored date is today at midnight in the JVM's default time
                // zone, whatever the clock reads at the save.
                Pstmt.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                Pstmt.setString(5, "");
                Pstmt.setString(6, "");
                Pstmt.execute();
            }
        } 
        catch (Exception e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes one CTE_RODOVIARIO_OS row from four form fields. The cargo quantity follows the
     * dot-and-comma rule, so "1.000,5" becomes 1000.5, and an empty quantity fails the save.
     * Because Exception is caught, any failure stays inside this method.
     */
    private static boolean Save_RodoviarioOS(Integer cte_id) 
    {
        boolean info = true;
        
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_RODOVIARIO_OS (CTE_ID,CTE_RODOVIARIO_OS_TAF,CTE_RODOVIARIO_OS_REG_ESTADUAL,CTE_RODOVIARIO_OS_SERVICO,CTE_RODOVIARIO_OS_CARGA) values(?,?,?,?,?)"))
            {
                Pstmt.setInt(1, cte_id);
                Pstmt.setString(2, Interface_CTe.txt_taf.getText().trim());
                Pstmt.setString(3, Interface_CTe.txt_registro_estadual.getText().trim());
                Pstmt.setString(4, Interface_CTe.txt_servico_prestado.getText().trim());
                Pstmt.setDouble(5, Double.parseDouble(Interface_CTe.txt_quantidade_carga.getText().replace(".", "").replace(",", ".")));
                Pstmt.execute();
            }
        } 
        catch (Exception e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    /**
     * Writes exactly one CTE_VEICULO row in one of three shapes. With check_informar_veiculo
     * unticked, every column except CTE_ID is NULL. With it ticked and check_veiculo_pertence_nao
     * unticked, RENAVAM, plate and UF are filled, pertence is S and the owner columns are NULL.
     * With both ticked, the owner columns are filled too and pertence is N.
     */
    private static boolean Save_Veiculo(Integer cte_id) 
    {
        boolean info = true;
        
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_VEICULO (CTE_ID, CTE_VEICULO_RENAVAM, CTE_VEICULO_PLACA, CTE_VEICULO_TARA, CTE_VEICULO_CAPACIDADE_KG, CTE_VEICULO_CAPACIDADE_M3, CTE_VEICULO_TIPO_RODADO, CTE_VEICULO_TIPO_CARROCERIA, CTE_VEICULO_TIPO_VEICULO, CTE_VEICULO_TIPO_PROPRIETARIO, CTE_VEICULO_UF, CTE_VEICULO_PERTENCE, CTE_VEICULO_PROP_CPF, CTE_VEICULO_PROP_RNTRC, CTE_VEICULO_PROP_IE, CTE_VEICULO_PROP_NOME, CTE_VEICULO_PROP_UF, CTE_VEICULO_PROP_TIPO,CTE_VEICULO_PROP_TAF,CTE_VEICULO_PROP_REG_ESTADUAL) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"))
            {
                if(Interface_CTe.check_informar_veiculo.isSelected())
                {
                    String pertence = "S";
                    if(Interface_CTe.check_veiculo_pertence_nao.isSelected())
                    {
                        pertence = "N";
                    }
                    
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, Interface_CTe.txt_rodoviario_veic_renavam.getText().trim());
                    Pstmt.setString(3, Interface_CTe.txt_rodoviario_veic_placa.getText().trim());
                    // Tare, the two capacities, rolling type, body type, vehicle type and owner
                    // type are not read from the form here. They get 0, 0, 0, empty text, empty
                    // text, the text "0" and empty text.
                    Pstmt.setDouble(4, 0);
                    Pstmt.setDouble(5, 0);
                    Pstmt.setDouble(6, 0);
                    Pstmt.setString(7, "");
                    Pstmt.setString(8, "");
                    Pstmt.setString(9, "0");
                    Pstmt.setString(10, "");
                    // The UF is the first two characters of the selected item, so an empty item
                    // throws and ends in this method's catch.
                    Pstmt.setString(11, String.valueOf(Interface_CTe.txt_rodoviario_veic_uf.getSelectedItem()).substring(0, 2));
                    Pstmt.setString(12, pertence);

                    if(Interface_CTe.check_veiculo_pertence_nao.isSelected())
                    {
                        Pstmt.setString(13, Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", ""));
                        Pstmt.setString(14, Interface_CTe.txt_rodoviario_veic_prop_rntrc.getText().trim());
                        Pstmt.setString(15, Interface_CTe.txt_rodoviario_veic_prop_ie.getText().replaceAll("[^0-9]", ""));
                        Pstmt.setString(16, Interface_CTe.txt_rodoviario_veic_prop_nome.getText().trim());
                        Pstmt.setString(17, String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_uf.getSelectedItem()).substring(0, 2));
                        // The owner type is the first character of the selected item, parsed as an
                        // integer. A non-digit there throws NumberFormatException, which the catch
                        // below reports.
                        Pstmt.setInt(18, Integer.parseInt(String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_tipo.getSelectedItem()).substring(0, 1)));
                        // The owner's TAF and state registration are stored exactly as typed,
                        // untrimmed.
                        Pstmt.setString(19, Interface_CTe.txt_taf_prop.getText());
                        Pstmt.setString(20, Interface_CTe.txt_registro_estadual_prop.getText());
                    }
                    else
                    {
                        Pstmt.setNull(13, Types.VARCHAR);
                        Pstmt.setNull(14, Types.VARCHAR);
                        Pstmt.setNull(15, Types.VARCHAR);
                        Pstmt.setNull(16, Types.VARCHAR);
                        Pstmt.setNull(17, Types.VARCHAR);
                        Pstmt.setNull(18, Types.INTEGER);
                        Pstmt.setNull(19, Types.VARCHAR);
                        Pstmt.setNull(20, Types.VARCHAR);
                    }
                }
                else
                {
                    Pstmt.setInt(1, cte_id);
                    
                    Pstmt.setNull(2, Types.VARCHAR);
                    Pstmt.setNull(3, Types.VARCHAR);
                    Pstmt.setNull(4, Types.NUMERIC);
                    Pstmt.setNull(5, Types.NUMERIC);
                    Pstmt.setNull(6, Types.NUMERIC);
                    Pstmt.setNull(7, Types.VARCHAR);
                    Pstmt.setNull(8, Types.VARCHAR);
                    Pstmt.setNull(9, Types.VARCHAR);
                    Pstmt.setNull(10, Types.VARCHAR);
                    
                    Pstmt.setNull(11, Types.VARCHAR);
                    Pstmt.setNull(12, Types.VARCHAR);
                    Pstmt.setNull(13, Types.VARCHAR);
                    Pstmt.setNull(14, Types.VARCHAR);
                    Pstmt.setNull(15, Types.VARCHAR);
                    Pstmt.setNull(16, Types.VARCHAR);
                    Pstmt.setNull(17, Types.VARCHAR);
                    Pstmt.setNull(18, Types.INTEGER);
                    Pstmt.setNull(19, Types.VARCHAR);
                    Pstmt.setNull(20, Types.VARCHAR);
                }
                Pstmt.execute();
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }

    /**
     * Writes exactly one CTE_FATURAS row even when no invoice is filled in. A blank number becomes
     * NULL, but the three amounts are always parsed, so each must hold a number such as "0,00".
     * The net amount comes from its own field as typed, not computed here from value minus
     * discount.
     */
    private static boolean Save_Faturas(Integer cte_id) 
    {
        boolean info = true;
        
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_FATURAS (CTE_ID, CTE_FATURAS_NUMERO, CTE_FATURAS_VALOR, CTE_FATURAS_DESCONTO, CTE_FATURAS_VALOR_LIQUIDO) values(?,?,?,?,?)"))
            {
                Pstmt.setInt(1, cte_id);
                if(!Interface_CTe.txt_fatura_numero.getText().trim().isEmpty())
                {
                    Pstmt.setString(2, Interface_CTe.txt_fatura_numero.getText().trim());
                }
                else
                {
                    Pstmt.setNull(2, Types.VARCHAR);
                }
                Pstmt.setDouble(3, Double.parseDouble(Interface_CTe.txt_fatura_valor.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(4, Double.parseDouble(Interface_CTe.txt_fatura_desconto.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(5, Double.parseDouble(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", ".")));
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }

    /**
     * Writes one CTE_DUPLICATAS row per table row: the number as text, the due date as dotted
     * day.month.year text, and the amount with its comma swapped. A ParseException or
     * NumberFormatException ends the loop with a dialog and false.
     */
    private static boolean Save_Duplicatas(Integer cte_id) 
    {
        boolean info = true;
        try 
        {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_DUPLICATAS (CTE_ID, CTE_DUPLICATAS_NUMERO, CTE_DUPLICATAS_VENCIMENTO, CTE_DUPLICATAS_VALOR) values(?,?,?,?)"))
            {
                for(int i = 0; i < Interface_CTe.Table_Duplicatas.getRowCount(); i++)
                {
                    Pstmt.setInt(1, cte_id);
                    Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 0)).trim());
                    Pstmt.setDate(3, new java.sql.Date(df.parse(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 1)).trim()).getTime()));
                    Pstmt.setDouble(4, Double.parseDouble(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 2)).trim().replace(",", ".")));
                    Pstmt.execute();
                }
            }
        } 
        catch (SQLException | ParseException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
    
    // True when no CT-e with this number exists yet or the existing one has no status
    private static boolean Verifica_Numero_CTe()
    {
        // Starts false, so any exception returns false. After this method's own dialog, the caller
        // then also shows its duplicate-number message.
        boolean info = false;
        try 
        {
            // Joins status to header by id and looks only at the first row the query returns; when
            // several headers share the number, the others are not examined.
            try(PreparedStatement Pstmt = conn.prepareStatement("select CTE_STATUS_SITUACAO from CTE_STATUS inner join CTE_DADOS on CTE_STATUS.CTE_ID = CTE_DADOS.CTE_DADOS_ID where CTE_DADOS_NUMERO=?"))
            {
                Pstmt.setString(1, Interface_CTe.txt_cte_numero.getText().trim());
                try(ResultSet rs = Pstmt.executeQuery())
                {
                    // A header with no status row gives no row from the inner join, so it counts
                    // as free just like an unused number. A row with a non-null
                    // CTE_STATUS_SITUACAO refuses the number.
                    if(rs.next())
                    {
                        if(rs.getString(1) == null)
                        {
                            info = true;
                        }
                    }
                    else
                    {
                        info = true;
                    }
                }
            }
        } 
        catch (Exception e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }
    
    /**
     * Finds the header id for the form's number and deletes that id's rows from the same
     * twenty-three child tables the Save_* methods fill, then the header itself. With no header
     * for the number, nothing is deleted and true is returned. Any exception shows a dialog and
     * returns false. Statements already run stay pending in the transaction until the caller rolls
     * back.
     */
    private static boolean Remove_Registros()
    {
        boolean info = true;
        try 
        {
            Integer ID = null;
            try(PreparedStatement Pstmt = conn.prepareStatement("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO=?"))
            {
                Pstmt.setString(1, Interface_CTe.txt_cte_numero.getText().trim());
                try(ResultSet rs = Pstmt.executeQuery())
                {
                    // Only the first id returned is used. Boxing it keeps null meaning that no
                    // header has this number.
                    if(rs.next())
                    {
                        ID = rs.getInt(1);
                    }
                }
            }
                
            if(ID != null)
            {
                // The child tables are cleared one statement each. The header row in CTE_DADOS is
                // removed only after all of them.
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_VEICULO where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_TOMADOR where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_STATUS where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_SERVICOS where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_RODOVIARIO where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_RODOVIARIO_OS where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_REMETENTE where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_RECEBEDOR where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_QUANTIDADES where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_INF_CARGA where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_ICMS where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_FATURAS where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_EXPEDIDOR where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_EMISSOR where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DUPLICATAS where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DOC_OUTROS where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DOC_NFE where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DOC_NF where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DOC_ANT_PAP where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DOC_ANT_ELE where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DOC_ANT where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DESTINATARIO where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_SEGURO where CTE_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
                
                // The header is matched on CTE_DADOS_ID, where the child tables above are matched
                // on CTE_ID.
                try(PreparedStatement Pstmt = conn.prepareStatement("delete from CTE_DADOS where CTE_DADOS_ID='"+ID+"'"))
                {
                    Pstmt.executeUpdate();
                }
            }
        } 
        catch (Exception e) 
        {
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Writes one CTE_SEGURO row. The responsible party is stored as the combo's selected index,
     * not its text, so the first item stores 0 and no selection stores -1. The cargo value follows
     * the dot-and-comma rule and must not be empty.
     */
    private static boolean Save_Seguro(Integer cte_id) 
    {
        boolean info = true;
        
        try 
        {
            try(PreparedStatement Pstmt = conn.prepareStatement("insert into CTE_SEGURO (CTE_ID, CTE_SEGURO_RESPONSAVEL, CTE_SEGURO_NOME_SEGURADORA, CTE_SEGURO_NUMERO_APOLICE, CTE_SEGURO_NUMERO_AVERBACAO, CTE_SEGURO_VALOR_CARGA) values(?,?,?,?,?,?)"))
            {
                Pstmt.setInt(1, cte_id);
                Pstmt.setInt(2, Interface_CTe.txt_seguro_resp_seguro.getSelectedIndex());
                Pstmt.setString(3, Interface_CTe.txt_seguro_nome_seguradora.getText().trim());
                Pstmt.setString(4, Interface_CTe.txt_seguro_numero_apolice.getText().trim());
                Pstmt.setString(5, Interface_CTe.txt_seguro_numero_averbacao.getText().trim());
                Pstmt.setDouble(6, Double.parseDouble(Interface_CTe.txt_seguro_valor_carga.getText().replace(".", "").replace(",", ".")));
                Pstmt.execute();
            }
        } 
        catch (SQLException | NumberFormatException e) 
        {
            JOptionPane.showMessageDialog(null, e.toString());
            info = false;
        }
        return info;
    }
}
