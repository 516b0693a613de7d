/*
 * Maps between the language labels shown to the user and their two-letter codes. Each Languages
 * constant pairs a label with a code. getShortName walks values() in declaration order and turns a
 * chosen label into a code, the form that TranslateTask and Speech put into their requests.
 */
package com.solnenor.learnitalian.utility;

/**
 * Languages offered by the translation screen: the spinner label and its ISO 639-1 code.
 */
public class Language {

    /**
     * Declaration order is alphabetical by label, and values() returns that order, so any list
     * built from values() shows it as written.
     */
    public enum Languages {
        ARABIC("Arabic", "ar"),
        BULGARIAN("Bulgarian", "bg"),
        CATALAN("Catalan", "ca"),
        CHINESE("Chinese", "zh"),
        CROATIAN("Croatian", "hr"),
        CZECH("Czech", "cs"),
        DANISH("Danish", "da"),
        DUTCH("Dutch", "nl"),
        ENGLISH("English", "en"),
        FILIPINO("Filipino", "tl"),
        FINNISH("Finnish", "fi"),
        FRENCH("French", "fr"),
        GERMAN("German", "de"),
        GREEK("Greek", "el"),
        INDONESIAN("Indonesian", "id"),
        ITALIAN("Italian", "it"),
        JAPANESE("Japanese", "ja"),
        KOREAN("Korean", "ko"),
        LITHUANIAN("Lithuanian", "lt"),
        NORWEGIAN("Norwegian", "no"),
        POLISH("Polish", "pl"),
        PORTUGUESE("Portuguese", "pt"),
        RUSSIAN("Russian", "ru"),
        SERBIAN("Serbian", "sr"),
        SLOVENIAN("Slovenian", "sl"),
        SPANISH("Spanish", "es"),
        SWEDISH("Swedish", "sv"),
        TURKISH("Turkish", "tr"),
        UKRAINIAN("Ukrainian", "uk"),
        VIETNAMESE("Vietnamese", "vi");

        private final String longName;
        private final String shortName;

        Languages(String longName, String shortName) {
            this.longName = longName;
            this.shortName = shortName;
        }

        public String getLongName() {
            return longName;
        }

        public String getShortName() {
            return shortName;
        }
    }

    /**
     * Code of the language whose label is longName; null for a label not in Languages.
     */
    public static String getShortName(String longName) {
        for (Languages language : Languages.values()) {
            // The match is exact and case-sensitive: "english" or " English" returns null. A null
            // longName also returns null, because equals(null) is false.
            if (language.getLongName().equals(longName)) {
                return language.getShortName();
            }
        }
        return null;
    }
}
