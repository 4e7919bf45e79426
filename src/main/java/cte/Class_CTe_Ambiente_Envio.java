/*
 * Any AMBIENTE_CTE value other than exactly "H", including a lowercase "h", yields 1.
 */
package cte;

import cte_documentos.Class_Ambiente_CTe;

public class Class_CTe_Ambiente_Envio {

    /** tpAmb: 2 for homologação, 1 for production. */
    public static int Ambiente_Envio(){
        return Class_Ambiente_CTe.AMBIENTE_CTE().equals("H") ? 2 : 1;
    }
}
