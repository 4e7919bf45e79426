/*
 * Batch sent for authorisation: a versao attribute and one CTeOS element for each TCTeOS added to
 * the list from getCTeOS.
 */
package br.inf.portalfiscal.cte_envio;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TEnviCTe", propOrder = {"CTeOS"})
public class TEnviCTe {

    protected List<TCTeOS> CTeOS;
    @XmlAttribute(name = "versao", required = true)
    protected String versao;

    // Created on the first call; the live list returned is what gets marshalled, in insertion
    // order.
    public List<TCTeOS> getCTeOS() {
        if (CTeOS == null) {
            CTeOS = new ArrayList<TCTeOS>();
        }
        return this.CTeOS;
    }

    public void setVersao(String value) { this.versao = value; }
}
