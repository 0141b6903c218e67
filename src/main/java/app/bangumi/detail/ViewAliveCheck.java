package app.bangumi.detail;

import kotlin.jvm.functions.Function0;

/** Whether a posted focus step of a list may still act (the list still has its view); true or false. */
public interface ViewAliveCheck extends Function0 {
}
