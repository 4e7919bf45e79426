/*
 * Registry that gives TEnviCTe its enviCTe root element, so a batch can be marshalled through the
 * JAXBElement this returns.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Built once and shared by every call.
     */
    private final static QName _EnviCTe_QNAME = new QName("http://www.portalfiscal.inf.br/cte", "enviCTe");

    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/cte", name = "enviCTe")
    public JAXBElement<TEnviCTe> createEnviCTe(TEnviCTe value) {
        return new JAXBElement<TEnviCTe>(_EnviCTe_QNAME, TEnviCTe.class, null, value);
    }
}
