package com.gardatix.aichat.scanner.barcodescanner.model.schema;

/**
 * What the text of a scanned code holds. Stored in the `schema` column by constant name, so the
 * constants must not be renamed.
 */
public enum BarcodeSchema {
    /**
     * Text starting with http:// or https://.
     */
    URL,
    /**
     * Anything else, kept as plain text.
     */
    OTHER
}
