/*
 * Sends the place-of-issue UF and city choices to the shared routines in
 * Class_CTe_Cidade_UF_Destinatario, passing the txt_local_emissao_* components so that the results
 * land there.
 */
package cte;

/**
 * Cities, CEP and IBGE of the place of issue (txt_local_emissao_*).
 */
public class Class_CTe_Cidade_UF_Local_Emissao {

    protected static void Lista_Cidades(String uf) {
        Class_CTe_Cidade_UF_Destinatario.Lista(Interface_CTe.txt_local_emissao_cidade, uf);
    }

    protected static void Get_Cep_Ibge(String id) {
        Class_CTe_Cidade_UF_Destinatario.Cep_Ibge(id, Interface_CTe.txt_local_emissao_cep, Interface_CTe.txt_local_emissao_ibge);
    }
}
