/*
 * Binds the given endpoint URL to the service name "CteRetRecepcao" in the base stub.
 * cteRetRecepcao passes the operation name, body, header and a fresh empty result object to the
 * inherited Enviar and returns what Enviar returns.
 */
package br.inf.portalfiscal.www.cte.wsdl.cteretrecepcao;

import br.inf.portalfiscal.www.cte.wsdl.Class_Stub_CTe;

import java.io.IOException;

/** Client of the CteRetRecepcao web service (CT-e 3.00). */
public class CteRetRecepcaoStub extends Class_Stub_CTe {

    public static class CteRetRecepcaoResult extends Resultado {
    }

    public CteRetRecepcaoStub(String url) {
        super(url, "CteRetRecepcao");
    }

    public CteRetRecepcaoResult cteRetRecepcao(CteDadosMsg dados, CteCabecMsgE cabec) throws IOException {
        return Enviar("cteRetRecepcao", dados, cabec, new CteRetRecepcaoResult());
    }
}
