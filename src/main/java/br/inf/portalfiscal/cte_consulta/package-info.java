/**
 * Qualifies the elements of this package in the CT-e namespace and maps that namespace to the
 * empty prefix, so it becomes the default namespace.
 */
@XmlSchema(namespace = "http://www.portalfiscal.inf.br/cte", elementFormDefault = XmlNsForm.QUALIFIED,
        xmlns = @XmlNs(prefix = "", namespaceURI = "http://www.portalfiscal.inf.br/cte"))
package br.inf.portalfiscal.cte_consulta;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
