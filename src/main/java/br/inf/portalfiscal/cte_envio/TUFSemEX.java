/*
 * State codes without EX; JAXB reads and writes the name of each constant, such as SP.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TUF_sem_EX")
@XmlEnum
public enum TUFSemEX {
    AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO;
}
