/*
 * JAXB field binding for a receipt query, written as tpAmb then nRec, with versao as an attribute;
 * a caller sets all three before wrapping the object through ObjectFactory.
 */
package br.inf.portalfiscal.cte_consulta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Query of the result of a CT-e batch by its receipt (consReciCTe, layout 3.00). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TConsReciCTe", propOrder = {"tpAmb", "nRec"})
public class TConsReciCTe {

    // Marshalling writes whatever has been set and leaves out any field that is null.
    @XmlElement(required = true)
    protected String tpAmb;
    @XmlElement(required = true)
    protected String nRec;
    @XmlAttribute(name = "versao", required = true)
    protected String versao;

    public void setTpAmb(String value) { this.tpAmb = value; }

    public void setNRec(String value) { this.nRec = value; }

    public void setVersao(String value) { this.versao = value; }
}
