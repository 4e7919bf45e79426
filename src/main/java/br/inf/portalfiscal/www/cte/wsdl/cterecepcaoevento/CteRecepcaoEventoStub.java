/*
 * Binds the given endpoint URL to the service name "CteRecepcaoEvento" in the base stub.
 * cteRecepcaoEvento passes the operation name, body, header and a fresh empty result object to the
 * inherited Enviar and returns what Enviar returns.
 */
package br.inf.portalfiscal.www.cte.wsdl.cterecepcaoevento;

import br.inf.portalfiscal.www.cte.wsdl.Class_Stub_CTe;

import java.io.IOException;

/** Client of the CteRecepcaoEvento web service (CT-e 3.00). */
public class CteRecepcaoEventoStub extends Class_Stub_CTe {

    public static class CteRecepcaoEventoResult extends Resultado {
    }

    public CteRecepcaoEventoStub(String url) {
        super(url, "CteRecepcaoEvento");
    }

    public CteRecepcaoEventoResult cteRecepcaoEvento(CteDadosMsg dados, CteCabecMsgE cabec) throws IOException {
        return Enviar("cteRecepcaoEvento", dados, cabec, new CteRecepcaoEventoResult());
    }
}
