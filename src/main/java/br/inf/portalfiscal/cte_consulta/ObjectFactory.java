/*
 * Registry that wraps a TConsReciCTe as the consReciCTe root element, which JAXB needs because
 * that class has no @XmlRootElement.
 */
package br.inf.portalfiscal.cte_consulta;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/cte", name = "consReciCTe")
    public JAXBElement<TConsReciCTe> createConsReciCTe(TConsReciCTe value) {
        // The null scope makes it a global element.
        return new JAXBElement<>(new QName("http://www.portalfiscal.inf.br/cte", "consReciCTe"), TConsReciCTe.class, null, value);
    }
}
