/*
 * Immutable holder of three strings, gt, challenge and token, each passed to C3.j.g on
 * construction, with equality over all three and a hash and text form built from the same fields.
 */
package app.feed;

public final class GaiaVgateRegister {
    public final String gt;
    public final String challenge;
    public final String token;

    public GaiaVgateRegister(String gt, String challenge, String token) {
        C3.j.g(gt, "gt");
        C3.j.g(challenge, "challenge");
        C3.j.g(token, "token");
        this.gt = gt;
        this.challenge = challenge;
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GaiaVgateRegister)) {
            return false;
        }
        GaiaVgateRegister gaiaVgateRegister = (GaiaVgateRegister) obj;
        if (!C3.j.c(this.gt, gaiaVgateRegister.gt) || !C3.j.c(this.challenge, gaiaVgateRegister.challenge) || !C3.j.c(this.token, gaiaVgateRegister.token)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // gt and challenge go through c.g_2.a first and token's hash is added last, so equal
        // strings always give equal hashes; gt and token are dereferenced directly here.
        return this.token.hashCode() + c.g_2.a(this.gt.hashCode() * 31, 31, this.challenge);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GaiaVgateRegister(gt=");
        sb.append(this.gt);
        sb.append(", challenge=");
        sb.append(this.challenge);
        sb.append(", token=");
        // The builder, token and the closing parenthesis are passed together to c.g_2.c, whose
        // return value is the text form.
        return c.g_2.c(sb, this.token, ")");
    }
}
