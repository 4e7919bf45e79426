/*
 * Binding for the technical contact: four text elements, namely CNPJ, contact name, e-mail and
 * phone, written in that order and left out when null.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TRespTec", propOrder = {"CNPJ", "xContato", "email", "fone"})
public class TRespTec {

    protected String CNPJ, xContato, email, fone;

    public void setCNPJ(String value) { this.CNPJ = value; }
    public void setXContato(String value) { this.xContato = value; }
    public void setEmail(String value) { this.email = value; }
    public void setFone(String value) { this.fone = value; }
}
