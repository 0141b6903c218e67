/*
 * Click listener that hands its stored text to a one-argument callback each time the view is
 * clicked.
 */
package app.search;

import android.view.View;

public final class KeywordClickListener implements View.OnClickListener {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final String text;

    public KeywordClickListener(kotlin.jvm.functions.Function1 function1, String str, int i) {
        this.kind = i;
        this.callback = function1;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        // Every kind, including values other than 0 and 1, ends in the same callback.invoke(text)
        // call.
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = this.callback;
                C3.j.g(function1, "$onClick");
                String str = this.text;
                C3.j.g(str, "$keyword");
                // The callback's return value is dropped, and an exception it throws leaves
                // onClick on the main thread.
                function1.invoke(str);
                return;
            case 1:
                kotlin.jvm.functions.Function1 function12 = this.callback;
                C3.j.g(function12, "$onClick");
                String str2 = this.text;
                C3.j.g(str2, "$label");
                function12.invoke(str2);
                return;
            default:
                kotlin.jvm.functions.Function1 function13 = this.callback;
                C3.j.g(function13, "$onClick");
                String str3 = this.text;
                C3.j.g(str3, "$keyword");
                function13.invoke(str3);
                return;
        }
    }
}
