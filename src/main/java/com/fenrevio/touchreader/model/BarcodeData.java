/*
 * Holds one scan. Its format name and raw text are set at construction, while the formatted and
 * processed forms stay null until their setters run. SendBarcodeDataService writes all four into
 * its XML message, where any null value becomes the text "null".
 */
package com.fenrevio.touchreader.model;

public class BarcodeData {
    private String format;
    private String originalBarcode;
    private String formattedBarcode;
    private String processedBarcode;

    public BarcodeData(String scanFormat, String text) {
        this.format = scanFormat;
        this.originalBarcode = text;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getOriginalBarcode() {
        return originalBarcode;
    }

    public void setOriginalBarcode(String originalBarcode) {
        this.originalBarcode = originalBarcode;
    }

    public String getFormattedBarcode() {
        return formattedBarcode;
    }

    public void setFormattedBarcode(String formattedBarcode) {
        this.formattedBarcode = formattedBarcode;
    }

    public String getProcessedBarcode() {
        return processedBarcode;
    }

    public void setProcessedBarcode(String processedBarcode) {
        this.processedBarcode = processedBarcode;
    }
}
