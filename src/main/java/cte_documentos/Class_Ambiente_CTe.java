/*
 * Hands out the CT-e environment setting held in Class_Variaveis_CTe.
 */
package cte_documentos;

import variaveis.Class_Variaveis_CTe;

public class Class_Ambiente_CTe {

    /** "H" for homologação (settings key AMBIENTE), production otherwise. */
    public static String AMBIENTE_CTE(){
        return Class_Variaveis_CTe.AMBIENTE;
    }
}
