/*
 * Carries a BillingResult as a checked exception, so billing calls can fail with a response code
 * that callers such as InventoryQueryTask read back from result. The exception message is the
 * result's message.
 */
package com.dorvito.whatsappAutoMessages.billing;

public final class IabException extends Exception {
    BillingResult result;

    private IabException(BillingResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new BillingResult(response, message));
    }

    private IabException(BillingResult r, Exception cause) {
        super(r.message, cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }
}
