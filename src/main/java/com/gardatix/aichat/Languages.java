/*
 * Turns a spinner position into a language's display name, its speech locale tag and its
 * translation code, using three parallel static arrays of 46 entries each. Position 16, for
 * example, gives "Filipino", "fil-PH" and "tl".
 */
package com.gardatix.aichat;

/**
 * The translator's languages. The three lists follow one order: a spinner position gives the
 * language's name, its speech and text-to-speech tag, and its translation code.
 */
public class Languages {

    /**
     * Adding, removing or reordering a name here needs the same change at the same index in both
     * code arrays, or every later position gets another language's codes.
     */
    private static final String[] NAMES = {"Afrikaans", "Albanian", "Arabic", "Armenian", "Azerbaijani",
            "Basque", "Bengali", "Bulgarian", "Catalan", "Chinese", "Croatian", "Czech", "Danish", "Dutch",
            "English", "Estonian", "Filipino", "Finnish", "French", "Galician", "German", "Greek", "Gujarati",
            "Hindi", "Hungarian", "Indonesian", "Italian", "Japanese", "Kannada", "Korean", "Malay", "Marathi",
            "Norwegian", "Polish", "Portuguese", "Romanian", "Russian", "Spanish", "Swedish", "Tamil", "Telugu",
            "Thai", "Turkish", "Ukrainian", "Urdu", "Vietnamese"};

    private static final String[] SPEAK_CODES = {"af-ZA", "sq-AL", "ar-SA", "hy-AM", "az-AZ",
            "eu-ES", "bn-IN", "bg-BG", "ca-ES", "zh-CN", "hr-HR", "cs-CZ", "da-DK", "nl-NL",
            "en-IN", "et-EE", "fil-PH", "fi-FI", "fr-FR", "gl-ES", "de-DE", "el-GR", "gu-IN",
            "hi-IN", "hu-HU", "id-ID", "it-IT", "ja-JP", "kn-IN", "ko-KR", "ms-MY", "mr-IN",
            "nb-NO", "pl-PL", "pt-PT", "ro-RO", "ru-RU", "es-ES", "sv-SE", "ta-IN", "te-IN",
            "th-TH", "tr-TR", "uk-UA", "ur-PK", "vi-VN"};

    private static final String[] TRANSLATE_CODES = {"af", "sq", "ar", "hy", "az",
            "eu", "bn", "bg", "ca", "zh-CN", "hr", "cs", "da", "nl",
            "en", "et", "tl", "fi", "fr", "gl", "de", "el", "gu",
            "hi", "hu", "id", "it", "ja", "kn", "ko", "ms", "mr",
            "no", "pl", "pt", "ro", "ru", "es", "sv", "ta", "te",
            "th", "tr", "uk", "ur", "vi"};

    static String[] getSpeakLang() {
        // A copy is handed out, so a caller that edits the returned array cannot change the names
        // the other lookups rely on.
        return NAMES.clone();
    }

    static String getSpeakLangCode(int position) {
        // Only positions 0 to 45 are valid; any other index throws ArrayIndexOutOfBoundsException.
        // Position 14 gives "en-IN".
        return SPEAK_CODES[position];
    }

    /**
     * Uses the same position as getSpeakLangCode, but the codes differ in form: position 14 gives
     * "en", and position 16 gives "tl" rather than "fil".
     */
    static String getsptrCode(int position) {
        return TRANSLATE_CODES[position];
    }
}
