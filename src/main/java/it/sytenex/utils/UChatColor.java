package it.sytenex.utils;

/**
 * Turns the & colour and format codes of the config messages into the § codes that chat shows.
 */
public class UChatColor {

    public static String translate(String text) {
        return text.replaceAll("&([0-9a-fA-Fk-oK-OrR])", "\u00a7$1");
    }
}
