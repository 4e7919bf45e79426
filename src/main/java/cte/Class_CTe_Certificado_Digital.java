/*
 * Both values come straight from Class_Variaveis_CTe. Envio_XML reads the password twice: once to
 * load the Windows store and once to read the private key.
 */
package cte;

import variaveis.Class_Variaveis_CTe;

/** The digital certificate of the Windows store "Windows-MY" named in the settings file. */
public class Class_CTe_Certificado_Digital {

    protected static String Certificado(){
        return Class_Variaveis_CTe.CERTIFICADO_ALIAS;
    }

    protected static String Senha_Certificado(){
        return Class_Variaveis_CTe.CERTIFICADO_SENHA;
    }
}
