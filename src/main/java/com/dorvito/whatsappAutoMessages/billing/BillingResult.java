/*
 * Holds an in-app billing response code and a readable message; code 0 counts as success and every
 * other code as failure.
 */
package com.dorvito.whatsappAutoMessages.billing;

public final class BillingResult {
    int code;
    String message;

    public BillingResult(int responseCode, String message) {
        this.code = responseCode;
        // A blank message falls back to the code's description; otherwise the description is
        // appended in parentheses after the given text.
        if (message == null || message.trim().length() == 0)
            this.message = BillingHelper.getResponseDesc(responseCode);
        else
            this.message = message + " (response: " + BillingHelper.getResponseDesc(responseCode) + ")";
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    public final String toString() {
        return (new StringBuilder("IabResult: ")).append(message).toString();
    }
}
