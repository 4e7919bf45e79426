package plugins;

/** Same as Class_Quantidade_Document: digits shown with three decimals in Brazilian notation. */
public class Class_Tres_Casas_Document extends Class_Quantidade_Document {
}
