/*
 * An IOException that carries a numeric API code and a message, both folded into its text, as in
 * "Bili API code=7 message=x".
 */
package app.feed;

import java.io.IOException;

public final class BiliApiException extends IOException {
    public final int code;
    public final String apiMessage;

    public BiliApiException(int code, String apiMessage) {
        super("Bili API code=" + code + " message=" + apiMessage);
        C3.j.g(apiMessage, "apiMessage");
        this.code = code;
        this.apiMessage = apiMessage;
    }
}
