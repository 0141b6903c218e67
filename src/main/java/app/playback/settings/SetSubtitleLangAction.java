/*
 * Shortcut action with id string set_subtitle_lang holding a language string, compared and hashed
 * by that string.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetSubtitleLangAction extends ShortcutAction {

    public final String lang;

    public SetSubtitleLangAction(String lang) {
        super("set_subtitle_lang");
        C3.j.g(lang, "lang");
        this.lang = lang;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetSubtitleLangAction) && C3.j.c(this.lang, ((SetSubtitleLangAction) obj).lang);
    }

    @Override
    public final int hashCode() {
        // lang is dereferenced directly, so a null lang makes this throw; it is stored untrimmed,
        // so "en" and " en" hash differently.
        return this.lang.hashCode();
    }

    @Override
    public final String toString() {
        return c.g_2.c(new StringBuilder("SetSubtitleLang(lang="), this.lang, ")");
    }
}
