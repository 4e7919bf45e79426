/*
 * Binding for a general address, used for the taker: the same elements as the issuer address
 * without the phone, in propOrder order.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TEndereco", propOrder = {"xLgr", "nro", "xCpl", "xBairro", "cMun", "xMun", "UF"})
public class TEndereco {

    protected String xLgr, nro, xCpl, xBairro, cMun, xMun;
    // TUf includes EX, so a foreign address can be given.
    protected TUf UF;

    public void setXLgr(String value) { this.xLgr = value; }
    public void setNro(String value) { this.nro = value; }
    public void setXCpl(String value) { this.xCpl = value; }
    public void setXBairro(String value) { this.xBairro = value; }
    public void setCMun(String value) { this.cMun = value; }
    public void setXMun(String value) { this.xMun = value; }
    public void setUF(TUf value) { this.UF = value; }
}
