/*
 * Plain holder for the content and type of one scanned code. Both fields are set through setters
 * and stay null until then.
 */
package com.telnotix.hamster.model;

/**
 * A scanned code and what kind of code it was.
 */
public class ScanRecord {

    private String content;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
