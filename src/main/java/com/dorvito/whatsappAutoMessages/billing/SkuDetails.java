package com.dorvito.whatsappAutoMessages.billing;

/**
 * An item's store listing. The inventory keeps a map of these; the app queries none, so the
 * map stays empty.
 */
public final class SkuDetails {
}
