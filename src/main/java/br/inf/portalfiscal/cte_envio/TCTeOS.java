/*
 * JAXB binding for one CT-e OS document: TCTeOS wraps infCte, whose nested classes mirror the XML
 * tree (ide, emit, toma, vPrest, imp, infCTeNorm or infCteAnu, infRespTec). Callers build the tree
 * from the bottom up, using the setters and, for repeating elements, adding to the lists that the
 * getters create on demand. The field access of the package makes each protected field an element
 * of the same name, written in the order that each @XmlType propOrder gives. Every value is a
 * String or an enum, so JAXB writes text exactly as supplied, and any formatting of numbers or
 * dates is left to the caller; null fields produce no element.
 */
package br.inf.portalfiscal.cte_envio;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import org.w3c.dom.Element;

@XmlType(name = "TCTeOS", propOrder = {"infCte"})
public class TCTeOS {

    protected InfCte infCte;

    public void setInfCte(InfCte value) { this.infCte = value; }

    // propOrder fixes the order of the children. Both infCTeNorm and infCteAnu exist as fields,
    // and whichever is left null is omitted, so the caller decides which one appears.
    @XmlType(name = "", propOrder = {"ide", "emit", "toma", "vPrest", "imp", "infCTeNorm", "infCteAnu", "infRespTec"})
    public static class InfCte {
        protected Ide ide;
        protected Emit emit;
        protected Toma toma;
        protected VPrest vPrest;
        protected Imp imp;
        protected InfCTeNorm infCTeNorm;
        protected InfCteAnu infCteAnu;
        protected TRespTec infRespTec;
        // Written as attributes on infCte rather than as child elements; an attribute left null is
        // omitted from the output.
        @XmlAttribute(name = "versao", required = true)
        protected String versao;
        @XmlAttribute(name = "Id", required = true)
        protected String Id;

        public void setIde(Ide value) { this.ide = value; }
        public void setEmit(Emit value) { this.emit = value; }
        public void setToma(Toma value) { this.toma = value; }
        public void setVPrest(VPrest value) { this.vPrest = value; }
        public void setImp(Imp value) { this.imp = value; }
        public void setInfCTeNorm(InfCTeNorm value) { this.infCTeNorm = value; }
        public void setInfCteAnu(InfCteAnu value) { this.infCteAnu = value; }
        public void setInfRespTec(TRespTec value) { this.infRespTec = value; }
        public void setVersao(String value) { this.versao = value; }
        public void setId(String value) { this.Id = value; }

        // The 28 entries must match the field names exactly, because under field access propOrder
        // names fields; renaming a field without updating this list makes JAXBContext creation
        // fail.
        @XmlType(name = "", propOrder = {"cUF", "cCT", "CFOP", "natOp", "mod", "serie", "nCT", "dhEmi", "tpImp", "tpEmis", "cDV", "tpAmb", "tpCTe", "procEmi", "verProc",
            "cMunEnv", "xMunEnv", "UFEnv", "modal", "tpServ", "indIEToma", "cMunIni", "xMunIni", "UFIni", "cMunFim", "xMunFim", "UFFim", "infPercurso"})
        public static class Ide {
            protected String cUF, cCT, CFOP, natOp, mod, serie, nCT, dhEmi, tpImp, tpEmis, cDV, tpAmb, tpCTe, procEmi, verProc, cMunEnv, xMunEnv;
            // The state fields use TUf, so they also accept EX besides the 27 state codes; the
            // name of the enum constant is written as the text, for example TUf.SP as SP.
            protected TUf UFEnv;
            protected String modal, tpServ, indIEToma, cMunIni, xMunIni;
            protected TUf UFIni;
            protected String cMunFim, xMunFim;
            protected TUf UFFim;
            // Has no setter: callers add items through getInfPercurso.
            protected List<InfPercurso> infPercurso;

            public void setCUF(String value) { this.cUF = value; }
            public void setCCT(String value) { this.cCT = value; }
            public void setCFOP(String value) { this.CFOP = value; }
            public void setNatOp(String value) { this.natOp = value; }
            public void setMod(String value) { this.mod = value; }
            public void setSerie(String value) { this.serie = value; }
            public void setNCT(String value) { this.nCT = value; }
            public void setDhEmi(String value) { this.dhEmi = value; }
            public void setTpImp(String value) { this.tpImp = value; }
            public void setTpEmis(String value) { this.tpEmis = value; }
            public void setCDV(String value) { this.cDV = value; }
            public void setTpAmb(String value) { this.tpAmb = value; }
            public void setTpCTe(String value) { this.tpCTe = value; }
            public void setProcEmi(String value) { this.procEmi = value; }
            public void setVerProc(String value) { this.verProc = value; }
            public void setCMunEnv(String value) { this.cMunEnv = value; }
            public void setXMunEnv(String value) { this.xMunEnv = value; }
            public void setUFEnv(TUf value) { this.UFEnv = value; }
            public void setModal(String value) { this.modal = value; }
            public void setTpServ(String value) { this.tpServ = value; }
            public void setIndIEToma(String value) { this.indIEToma = value; }
            public void setCMunIni(String value) { this.cMunIni = value; }
            public void setXMunIni(String value) { this.xMunIni = value; }
            public void setUFIni(TUf value) { this.UFIni = value; }
            public void setCMunFim(String value) { this.cMunFim = value; }
            public void setXMunFim(String value) { this.xMunFim = value; }
            public void setUFFim(TUf value) { this.UFFim = value; }

            // Creates the list on the first call and returns the live list, so the items the
            // caller adds are what gets marshalled, each as a repeated infPercurso element in
            // insertion order; a list that is untouched or empty writes nothing.
            public List<InfPercurso> getInfPercurso() {
                if (infPercurso == null) {
                    infPercurso = new ArrayList<InfPercurso>();
                }
                return this.infPercurso;
            }

            @XmlType(name = "", propOrder = {"UFPer"})
            public static class InfPercurso {
                protected TUf UFPer;

                public void setUFPer(TUf value) { this.UFPer = value; }
            }
        }

        // The address of the issuer uses TEndeEmi, whose UF type TUFSemEX has no EX constant,
        // unlike TEndereco for the taker.
        @XmlType(name = "", propOrder = {"CNPJ", "IE", "xNome", "xFant", "enderEmit"})
        public static class Emit {
            protected String CNPJ, IE, xNome, xFant;
            protected TEndeEmi enderEmit;

            public void setCNPJ(String value) { this.CNPJ = value; }
            public void setIE(String value) { this.IE = value; }
            public void setXNome(String value) { this.xNome = value; }
            public void setXFant(String value) { this.xFant = value; }
            public void setEnderEmit(TEndeEmi value) { this.enderEmit = value; }
        }

        // CNPJ and CPF are independent fields: if both are non-null, both are written, CNPJ first,
        // because neither setter clears the other.
        @XmlType(name = "", propOrder = {"CNPJ", "CPF", "IE", "xNome", "xFant", "fone", "enderToma", "email"})
        public static class Toma {
            protected String CNPJ, CPF, IE, xNome, xFant, fone;
            protected TEndereco enderToma;
            protected String email;

            public void setCNPJ(String value) { this.CNPJ = value; }
            public void setCPF(String value) { this.CPF = value; }
            public void setIE(String value) { this.IE = value; }
            public void setXNome(String value) { this.xNome = value; }
            public void setXFant(String value) { this.xFant = value; }
            public void setFone(String value) { this.fone = value; }
            public void setEnderToma(TEndereco value) { this.enderToma = value; }
            public void setEmail(String value) { this.email = value; }
        }

        // Amounts are plain strings, so the caller formats values such as 1500.00 before setting
        // them.
        @XmlType(name = "", propOrder = {"vTPrest", "vRec"})
        public static class VPrest {
            protected String vTPrest, vRec;

            public void setVTPrest(String value) { this.vTPrest = value; }
            public void setVRec(String value) { this.vRec = value; }
        }

        // ICMS is typed TImpOS, which carries the tax-situation variants; ICMSUFFim and infTribFed
        // are optional groups, left out when null.
        @XmlType(name = "", propOrder = {"ICMS", "vTotTrib", "infAdFisco", "ICMSUFFim", "infTribFed"})
        public static class Imp {
            protected TImpOS ICMS;
            protected String vTotTrib, infAdFisco;
            // The field has the same name as its nested class type; Java resolves the type to the
            // nested class, and JAXB uses the field name as the element name.
            protected ICMSUFFim ICMSUFFim;
            protected InfTribFed infTribFed;

            public void setICMS(TImpOS value) { this.ICMS = value; }
            public void setVTotTrib(String value) { this.vTotTrib = value; }
            public void setInfAdFisco(String value) { this.infAdFisco = value; }
            public void setICMSUFFim(ICMSUFFim value) { this.ICMSUFFim = value; }
            public void setInfTribFed(InfTribFed value) { this.infTribFed = value; }

            @XmlType(name = "", propOrder = {"vBCUFFim", "pFCPUFFim", "pICMSUFFim", "pICMSInter", "vFCPUFFim", "vICMSUFFim", "vICMSUFIni"})
            public static class ICMSUFFim {
                protected String vBCUFFim, pFCPUFFim, pICMSUFFim, pICMSInter, vFCPUFFim, vICMSUFFim, vICMSUFIni;

                public void setVBCUFFim(String value) { this.vBCUFFim = value; }
                public void setPFCPUFFim(String value) { this.pFCPUFFim = value; }
                public void setPICMSUFFim(String value) { this.pICMSUFFim = value; }
                public void setPICMSInter(String value) { this.pICMSInter = value; }
                public void setVFCPUFFim(String value) { this.vFCPUFFim = value; }
                public void setVICMSUFFim(String value) { this.vICMSUFFim = value; }
                public void setVICMSUFIni(String value) { this.vICMSUFIni = value; }
            }

            @XmlType(name = "", propOrder = {"vPIS", "vCOFINS", "vIR", "vINSS", "vCSLL"})
            public static class InfTribFed {
                protected String vPIS, vCOFINS, vIR, vINSS, vCSLL;

                public void setVPIS(String value) { this.vPIS = value; }
                public void setVCOFINS(String value) { this.vCOFINS = value; }
                public void setVIR(String value) { this.vIR = value; }
                public void setVINSS(String value) { this.vINSS = value; }
                public void setVCSLL(String value) { this.vCSLL = value; }
            }
        }

        // Body of a normal CT-e: the service description, any number of insurance entries, the
        // modal block and billing.
        @XmlType(name = "", propOrder = {"infServico", "seg", "infModal", "cobr"})
        public static class InfCTeNorm {
            protected InfServico infServico;
            protected List<Seg> seg;
            protected InfModal infModal;
            protected Cobr cobr;

            public void setInfServico(InfServico value) { this.infServico = value; }
            public void setInfModal(InfModal value) { this.infModal = value; }
            public void setCobr(Cobr value) { this.cobr = value; }

            // A lazy, live list like getInfPercurso: add Seg objects to it to get repeated seg
            // elements.
            public List<Seg> getSeg() {
                if (seg == null) {
                    seg = new ArrayList<Seg>();
                }
                return this.seg;
            }

            // infQ is optional, and qCarga is a string, so formatting the quantity is left to the
            // caller.
            @XmlType(name = "", propOrder = {"xDescServ", "infQ"})
            public static class InfServico {
                protected String xDescServ;
                protected InfQ infQ;

                public void setXDescServ(String value) { this.xDescServ = value; }
                public void setInfQ(InfQ value) { this.infQ = value; }

                @XmlType(name = "", propOrder = {"qCarga"})
                public static class InfQ {
                    protected String qCarga;

                    public void setQCarga(String value) { this.qCarga = value; }
                }
            }

            // Each Seg is one insurance entry with three text fields; any field left null is
            // omitted.
            @XmlType(name = "", propOrder = {"respSeg", "xSeg", "nApol"})
            public static class Seg {
                protected String respSeg, xSeg, nApol;

                public void setRespSeg(String value) { this.respSeg = value; }
                public void setXSeg(String value) { this.xSeg = value; }
                public void setNApol(String value) { this.nApol = value; }
            }

            // Holds the modal block as a ready-made DOM Element; @XmlAnyElement writes it as it is
            // inside infModal, with whatever name and namespace the element itself carries.
            @XmlType(name = "", propOrder = {"any"})
            public static class InfModal {
                @XmlAnyElement
                protected Element any;
                // versaoModal is an attribute of infModal, separate from the versao on infCte.
                @XmlAttribute(name = "versaoModal", required = true)
                protected String versaoModal;

                public void setAny(Element value) { this.any = value; }
                public void setVersaoModal(String value) { this.versaoModal = value; }
            }

            // fat is a single optional invoice; dup repeats through getDup.
            @XmlType(name = "", propOrder = {"fat", "dup"})
            public static class Cobr {
                protected Fat fat;
                protected List<Dup> dup;

                public void setFat(Fat value) { this.fat = value; }

                // A lazy, live list like the others; each Dup added becomes one dup element, in
                // insertion order.
                public List<Dup> getDup() {
                    if (dup == null) {
                        dup = new ArrayList<Dup>();
                    }
                    return this.dup;
                }

                // vOrig, vDesc and vLiq are independent strings; nothing here derives vLiq from
                // the other two, so for 100.00 less 10.00 the caller sets 90.00 itself.
                @XmlType(name = "", propOrder = {"nFat", "vOrig", "vDesc", "vLiq"})
                public static class Fat {
                    protected String nFat, vOrig, vDesc, vLiq;

                    public void setNFat(String value) { this.nFat = value; }
                    public void setVOrig(String value) { this.vOrig = value; }
                    public void setVDesc(String value) { this.vDesc = value; }
                    public void setVLiq(String value) { this.vLiq = value; }
                }

                @XmlType(name = "", propOrder = {"nDup", "dVenc", "vDup"})
                public static class Dup {
                    protected String nDup, dVenc, vDup;

                    public void setNDup(String value) { this.nDup = value; }
                    public void setDVenc(String value) { this.dVenc = value; }
                    public void setVDup(String value) { this.vDup = value; }
                }
            }
        }

        // Sits at the same level as infCTeNorm, after it in propOrder; each of the two is written
        // only when set.
        @XmlType(name = "", propOrder = {"chCte", "dEmi"})
        public static class InfCteAnu {
            protected String chCte, dEmi;

            public void setChCte(String value) { this.chCte = value; }
            public void setDEmi(String value) { this.dEmi = value; }
        }
    }
}
