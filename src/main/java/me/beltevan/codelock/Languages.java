/*
 * Seeds the language file with built-in text for EN, ES and DE. setLanguages adds a language's
 * full set of keys only when its top-level section is missing and calls saveLang after each
 * addition. Entries already present, edited ones included, are kept.
 */
package me.beltevan.codelock;

import org.bukkit.configuration.file.FileConfiguration;

public class Languages {

    FileConfiguration lConfig;
    LanguageClass lClass = new LanguageClass();

    /**
     * Writes the eight text keys for one supported code, and any other code writes nothing. In the
     * lore, "--" marks a line break that Keypad splits on. signText is the first-line marker
     * ChestEvents uses to recognise lock signs.
     */
    public void addLanguage(String lang){
        lConfig = lClass.getLang();
        switch (lang) {
            case "EN":
                lConfig.set("EN.keyPadName", "&a&lKeypad");
                lConfig.set("EN.keyPadLore", "&6Right Click a chest to--&6place a keypad on it");
                lConfig.set("EN.setCodeTitle", "&cSet Code");
                lConfig.set("EN.unlockTitle", "&cKeypad");
                lConfig.set("EN.accept", "&a&lAccept");
                lConfig.set("EN.reset", "&e&lReset");
                lConfig.set("EN.cancel", "&4&lCancel");
                lConfig.set("EN.signText", "&9[Locked]");
                break;
            case "ES":
                lConfig.set("ES.keyPadName", "&a&lCódigo de bloqueo");
                lConfig.set("ES.keyPadLore", "&6Haga clic derecho en--&6un cofre para colocar un código de bloqueo en él");
                lConfig.set("ES.setCodeTitle", "&cEstablecer código");
                lConfig.set("ES.unlockTitle", "&cCódigo de bloqueo");
                lConfig.set("ES.accept", "&a&lConfirmar");
                lConfig.set("ES.reset", "&e&lReajustar");
                lConfig.set("ES.cancel", "&4&lCancelar");
                lConfig.set("ES.signText", "&9[Bloqueado]");
                break;
            case "DE":
                lConfig.set("DE.keyPadName", "&a&lTastenfeld");
                lConfig.set("DE.keyPadLore", "&66Klicken Sie mit der rechten Maustaste--&6auf eine Tastenn um eine Tastenfeldn darauf zu platzierens");
                lConfig.set("DE.setCodeTitle", "&cCode einstellen");
                lConfig.set("DE.unlockTitle", "&cTastenfeld");
                lConfig.set("DE.accept", "&a&lAkzeptieren");
                lConfig.set("DE.reset", "&e&lZurücksetzen");
                lConfig.set("DE.cancel", "&4&lAufheben");
                lConfig.set("DE.signText", "&9[Verschlossen]");
                break;
        }
    }

    /**
     * Presence is tested for the top-level section only, so a section that lacks one key is not
     * filled in.
     */
    public void setLanguages(){
        lConfig = lClass.getLang();
        if (!lConfig.contains("EN")){
            addLanguage("EN");
            lClass.saveLang();
        }
        if (!lConfig.contains("ES")){
            addLanguage("ES");
            lClass.saveLang();
        }
        if (!lConfig.contains("DE")){
            addLanguage("DE");
            lClass.saveLang();
        }
    }
}
