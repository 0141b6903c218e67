/*
 * Imports configuration text for a given uid and name. o encodes the text as UTF-8, wraps the
 * bytes in a ByteInput, and passes the List built by C3.j.m to ConfigImporter.importConfig along
 * with the activity. It returns whatever importConfig returns.
 */
package app.settings;

import app.files.ByteInput;
import app.files.ConfigImporter;
import blbl.cat3399.feature.settings.SettingsActivity;

import java.util.List;

import kotlin.text.Charsets;

public final class ImportConfigJob extends u3.h_2 implements B3.p_2 {
    public final SettingsRenderer host;
    public final long uid;
    public final String name;
    public final String content;

    public ImportConfigJob(SettingsRenderer host, long j, String str, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.host = host;
        this.uid = j;
        this.name = str;
        this.content = str2;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((ImportConfigJob) j((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2))
                .o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object obj, kotlin.coroutines.Continuation continuation) {
        // j copies all four values into a fresh instance. Unlike the other jobs here, it does not
        // store the scope argument, which o never reads.
        String str = this.name;
        String str2 = this.content;
        ImportConfigJob job = new ImportConfigJob(
                this.host, this.uid, str, str2, continuation);
        return job;
    }

    @Override
    public final Object o(Object obj) {
        C3.j.q(obj);

        SettingsActivity settingsActivity = this.host.activity;
        // The charset is fixed to UTF-8, so the importer gets the same bytes whatever the platform
        // default charset is.
        byte[] bytes = this.content.getBytes(Charsets.UTF_8);
        C3.j.f(bytes, "getBytes(...)");
        List inputs = C3.j.m(new ByteInput(bytes));
        return ConfigImporter.importConfig(
                settingsActivity, this.uid, this.name,
                inputs);
    }
}
