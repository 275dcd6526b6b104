// Stand-in for the price and delivery-time service (part of StandInServer). The rule is this
// stand-in's own, not the real tariffs: a base price and a price per kilo for each service, on the
// larger of the real and the cubic weight (cm³ / 6000), 30 % more and 3 more days between
// regions (first CEP digit), plus 7,50 for mão própria, 6,20 for aviso de recebimento and 1 % of
// a declared value. Errors follow the service's table: -1 unknown service, -2/-3 a CEP that is not
// 8 digits, -4 weight over 30, -5 declared value over 10000, -39 an envelope over 1 kg, then the
// size limits of the chosen format.
package standin;

import java.util.Locale;
import java.util.Map;

final class PriceRule {

    // service code -> base price, price per kilo, days, saturday delivery
    private static final Object[][] SERVICES = {
            {"04014", 21.50, 6.00, 2, "S"}, {"04065", 23.00, 6.00, 2, "S"}, {"04510", 17.00, 3.50, 6, "N"},
            {"04707", 18.50, 3.50, 6, "N"}, {"40169", 35.00, 7.00, 1, "S"}, {"40215", 38.00, 7.50, 1, "S"},
            {"40290", 45.00, 8.00, 1, "S"}};

    static String reply(Map<String, String> f) {
        Object[] service = null;
        for (Object[] s : SERVICES) if (s[0].equals(f.get("nCdServico"))) service = s;
        double weight = number(f.get("nVlPeso")), length = number(f.get("nVlComprimento")), height = number(f.get("nVlAltura"));
        double width = number(f.get("nVlLargura")), diameter = number(f.get("nVlDiametro")), declared = number(f.get("nVlValorDeclarado"));
        String format = f.getOrDefault("nCdFormato", "1"), from = f.getOrDefault("sCepOrigem", ""), to = f.getOrDefault("sCepDestino", "");
        String error = service == null ? "-1" : !from.matches("\\d{8}") ? "-2" : !to.matches("\\d{8}") ? "-3"
                : weight > 30 ? "-4" : declared > 10000 ? "-5" : format.equals("3") && weight > 1 ? "-39" : sizeError(format, length, height, width, diameter);
        if (!error.equals("0")) return xml(f.get("nCdServico"), "0,00", "0", "0,00", "0,00", "0,00", "", "", error, "0,00");
        double billed = Math.max(weight, format.equals("2") ? length * diameter * diameter / 6000 : length * width * height / 6000);
        double price = (double) service[1] + (double) service[2] * Math.ceil(billed);
        int days = (int) service[3];
        if (from.charAt(0) != to.charAt(0)) {
            price *= 1.3;
            days += 3;
        }
        double own = "S".equals(f.get("sCdMaoPropria")) ? 7.50 : 0, ar = "S".equals(f.get("sCdAvisoRecebimento")) ? 6.20 : 0;
        double value = declared * 0.01;
        return xml((String) service[0], money(price + own + ar + value), String.valueOf(days), money(own), money(ar), money(value),
                "S", (String) service[4], "0", money(price));
    }

    private static String sizeError(String format, double length, double height, double width, double diameter) {
        if (format.equals("2")) {
            return length < 18 ? "-30" : diameter < 5 ? "-31" : length > 105 ? "-28" : diameter > 91 ? "-29" : length + 2 * diameter > 200 ? "-32" : "0";
        }
        if (length < 16) return "-22";
        if (width < 11) return "-20";
        if (format.equals("3")) return length > 60 ? "-41" : width > 60 ? "-45" : "0";
        return height < 2 ? "-18" : length > 105 ? "-15" : width > 105 ? "-16" : height > 105 ? "-17" : length + width + height > 200 ? "-23" : "0";
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.replace(',', '.'));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v).replace('.', ',');
    }

    private static String xml(String code, String total, String days, String own, String ar, String value, String home, String saturday,
                              String error, String plain) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Servicos><cServico><Codigo>" + code + "</Codigo><Valor>" + total
                + "</Valor><PrazoEntrega>" + days + "</PrazoEntrega><ValorMaoPropria>" + own + "</ValorMaoPropria><ValorAvisoRecebimento>"
                + ar + "</ValorAvisoRecebimento><ValorValorDeclarado>" + value + "</ValorValorDeclarado><EntregaDomiciliar>" + home
                + "</EntregaDomiciliar><EntregaSabado>" + saturday + "</EntregaSabado><Erro>" + error + "</Erro><MsgErro></MsgErro>"
                + "<ValorSemAdicionais>" + plain + "</ValorSemAdicionais><obsFim></obsFim></cServico></Servicos>";
    }
}
