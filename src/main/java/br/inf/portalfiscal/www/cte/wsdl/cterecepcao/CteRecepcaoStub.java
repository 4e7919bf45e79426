/*
 * Binds the given endpoint URL to the service name "CteRecepcao" in the base stub. cteRecepcaoLote
 * passes the operation name, body, header and a fresh empty result object to the inherited Enviar
 * and returns what Enviar returns.
 */
package br.inf.portalfiscal.www.cte.wsdl.cterecepcao;

import br.inf.portalfiscal.www.cte.wsdl.Class_Stub_CTe;

import java.io.IOException;

/** Client of the CteRecepcao web service (CT-e 3.00). */
public class CteRecepcaoStub extends Class_Stub_CTe {

    public static class CteRecepcaoLoteResult extends Resultado {
    }

    public CteRecepcaoStub(String url) {
        super(url, "CteRecepcao");
    }

    public CteRecepcaoLoteResult cteRecepcaoLote(CteDadosMsg dados, CteCabecMsgE cabec) throws IOException {
        return Enviar("cteRecepcaoLote", dados, cabec, new CteRecepcaoLoteResult());
    }
}
