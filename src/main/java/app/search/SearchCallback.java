package app.search;

import kotlin.jvm.functions.Function0;

/** A condition of the search page: ConditionCheck of the given variant, as a Boolean. */
public final class SearchCallback implements Function0<Boolean> {
    private final ConditionCheck delegate;

    public SearchCallback(SearchController controller, int variant) {
        this.delegate = new ConditionCheck(controller, variant);
    }

    @Override
    public Boolean invoke() {
        return (Boolean) delegate.c();
    }
}
